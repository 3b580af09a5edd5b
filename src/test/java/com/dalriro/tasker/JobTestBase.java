package com.dalriro.tasker;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.model.account.FormModel;
import com.dalriro.tasker.model.account.ResponseUserModel;
import com.dalriro.tasker.model.registerService.RequestRegisterServiceModel;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.utils.SharePreferencesLoader;
import com.google.android.material.navigation.NavigationView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowViewGroup;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.TaskerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the replacement server, waiting for its answers on the main looper as a
 * device would, the activity a screen starts next, and an account made through the app's own ApiManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {JobTestBase.DeviceTabHost.class, JobTestBase.DeviceTabSpec.class})
public abstract class JobTestBase {
    /** The device's own TabHost and TabSpec: Robolectric's shadows find no tab widget before the view is attached. */
    @Implements(TabHost.class)
    public static class DeviceTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class DeviceTabSpec {
    }

    private static final AtomicInteger accounts = new AtomicInteger();
    protected static final String PASSWORD = "secret1";

    protected TaskerServer server() {
        return HostApplication.server;
    }

    protected ApiManager api() {
        return AppDalriRo.getInstance().getApiManager();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens home as a login does. */
    protected HomeActivity home(boolean registered) {
        return homeController(registered).get();
    }

    /** Opens home as a login does, with the controller that can have the system recreate it. */
    protected ActivityController<HomeActivity> homeController(boolean registered) {
        return Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("INTENT_MOVE", "login").putExtra("registedService", registered)).setup();
    }

    /** Hands the page a certificate error: its load must be cancelled, never carried on. */
    protected void assertRefusesBadCertificate(WebView page) {
        boolean[] proceeded = {false}, cancelled = {false};
        shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertFalse(proceeded[0]);
        assertTrue(cancelled[0]);
    }

    /** Taps the drawer's item, waits out the app's delay and then for the item's screen. */
    protected <F extends Fragment> F open(HomeActivity home, int item, Class<F> type) {
        ((NavigationView) home.findViewById(R.id.mNavigation)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shown(home, type);
    }

    /** Waits for the next activity the app starts and checks which it is. */
    protected Intent nextStarted(Class<? extends Activity> expected) {
        Intent[] started = new Intent[1];
        waitFor("an activity to start", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Waits until the activity shows a fragment of the type and returns it. */
    protected <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        Object[] found = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Waits for the list's row at the position and returns it. */
    protected RecyclerView.ViewHolder row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    protected String uniqueEmail(String name) {
        return name + accounts.incrementAndGet() + "." + System.nanoTime() + "@example.com";
    }

    protected void saveToken(String token) {
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_SAVE_TOKEN_TASKER", token);
    }

    /**
     * Registers an account through the app's ApiManager and keeps its token as a login does; a tasker
     * also registers the services of category 1 as tasker title 1.
     */
    protected String signedIn(String name, boolean tasker) throws Exception {
        String email = uniqueEmail(name);
        FormModel form = new FormModel();
        form.setName(name);
        form.setEmail(email);
        form.setPassword(PASSWORD);
        form.setTelephone("0912345678");
        ResponseUserModel user = api().registerDalriRo(form).execute().body();
        saveToken(user.getData().getToken());
        if (tasker) {
            RequestRegisterServiceModel request = new RequestRegisterServiceModel();
            request.setCategories(Arrays.asList(1));
            request.setTaskerType(1);
            api().registerService(request).execute();
            RequestRegisterServiceModel services = new RequestRegisterServiceModel();
            services.setServiceIds(Arrays.asList(1, 2));
            api().becomeTasker(services).execute();
        }
        return email;
    }
}
