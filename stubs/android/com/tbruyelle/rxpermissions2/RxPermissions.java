// Replaces com.github.tbruyelle:rxpermissions (RxPermissions): a small replacement written for this project.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Asks for runtime permissions through a headless child fragment of the given fragment, so the
 * answer reaches that child and not the caller's onRequestPermissionsResult.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Fragment fragment;

    public RxPermissions(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    /** One Permission for all the names: granted if every one is, rationale if a refused one wants it. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), name) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(new Permission(true, false));
                emitter.onComplete();
            } else {
                asker().ask(missing.toArray(new String[0]), emitter);
            }
        });
    }

    private AskFragment asker() {
        FragmentManager manager = fragment.getChildFragmentManager();
        AskFragment asker = (AskFragment) manager.findFragmentByTag(TAG);
        if (asker == null) {
            asker = new AskFragment();
            manager.beginTransaction().add(asker, TAG).commitNow();
        }
        return asker;
    }

    public static class AskFragment extends Fragment {
        private static final int REQUEST = 42;
        /**
         * Holds one emitter at a time, so a second ask before the first answer arrives replaces it
         * and only the newer subscriber gets the result; the library's fragment instead keeps a
         * subject for each permission name.
         */
        private ObservableEmitter<Permission> pending;

        void ask(String[] permissions, ObservableEmitter<Permission> emitter) {
            pending = emitter;
            requestPermissions(permissions, REQUEST);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST || pending == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            boolean rationale = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    rationale |= shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            ObservableEmitter<Permission> emitter = pending;
            pending = null;
            emitter.onNext(new Permission(granted, rationale));
            emitter.onComplete();
        }
    }
}
