/*
 * Exercises the wallet opened from home's drawer: the balance, the bank-account form with its
 * four-step branch picker, the read-only view of a saved account, and the money-receiving policy
 * page. The picker is an activity started for a result; pick walks one of its four fragments, and
 * the test hands the picker's result back to home itself. bankAccount reads what the server
 * stored.
 */
package com.dalriro.tasker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.dalriro.tasker.adapter.menu.addressbank.AddressBank2Adapter;
import com.dalriro.tasker.adapter.menu.addressbank.AddressBank3Adapter;

import com.dalriro.tasker.model.menu.addressbank.BankModel;
import com.dalriro.tasker.model.menu.addressbank.BankPush;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.ui.menu.wallet.AccountMoneyFragment;
import com.dalriro.tasker.ui.menu.wallet.ReceiveMoneyFragment;
import com.dalriro.tasker.ui.menu.wallet.WalletFragment;
import com.dalriro.tasker.ui.menu.wallet.addressbank.AddressBank1Frag;
import com.dalriro.tasker.ui.menu.wallet.addressbank.AddressBank2Frag;
import com.dalriro.tasker.ui.menu.wallet.addressbank.AddressBank3Frag;
import com.dalriro.tasker.ui.menu.wallet.addressbank.AddressBank4Frag;
import com.dalriro.tasker.ui.menu.wallet.addressbank.AddressBankActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20 and 21: the wallet's balance, a bank account added through the branch picker, the money-receiving policy. */
public class WalletTest extends JobTestBase {
    private void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    private WalletFragment wallet(HomeActivity home) {
        WalletFragment wallet = open(home, R.id.mMoney, WalletFragment.class);
        // The balance loads from the server, so the wallet is returned only once its text is
        // non-empty.
        waitFor("the balance", () -> !text(wallet, R.id.mMoneyWallet).isEmpty());
        return wallet;
    }

    private AccountMoneyFragment accountForm(HomeActivity home) {
        click(wallet(home).getView().findViewById(R.id.mAccountMoney));
        return shown(home, AccountMoneyFragment.class);
    }

    /** On one picker screen: types the search if any, then taps the first row shown, which must read name. */
    private void pick(AddressBankActivity picker, Class<? extends Fragment> screen, String search, String name) {
        Fragment fragment = shown(picker, screen);
        ListView list = fragment.getView().findViewById(R.id.list_view);
        if (search != null) {
            ((SearchView) fragment.getView().findViewById(R.id.search)).setQuery(search, false);
        }
        // Without a search, the first row is ready as soon as the list has children; with one, the
        // filter must narrow the adapter to exactly one row, so row 0 is the match.
        waitFor(name, () -> list.getChildCount() > 0 && (search == null || list.getAdapter().getCount() == 1));
        View row = list.getChildAt(0);
        assertEquals(name, ((TextView) row.findViewById(R.id.tvNameAddressBank)).getText().toString());
        // Clicks row 0 as a tap would, which moves the picker on; after the fourth screen the
        // picker finishes.
        list.performItemClick(row, 0, 0);
        idle();
    }

    private JsonObject bankAccount(String email) {
        // Returns null when the server holds JSON null for bank_account, as before any account is
        // saved.
        return server().account(email).get("bank_account").isJsonNull() ? null
                : server().account(email).getAsJsonObject("bank_account");
    }

    @Test
    public void walletShowsBalanceAndSavesAccountPickedFromBranches() throws Exception {
        String email = signedIn("wallet", true);
        // The value MenuTest.work returns, formatted with US grouping commas, is the balance the
        // wallet must show, for example 1234567 as 1,234,567.
        String balance = String.format(Locale.US, "%,d", MenuTest.work(api(), 1, 1, 1));
        HomeActivity home = home(true);
        AccountMoneyFragment form = accountForm(home);
        assertEquals(balance, text(shown(home, WalletFragment.class), R.id.mMoneyWallet));
        click(form.getView().findViewById(R.id.mAddressBank));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AddressBankActivity.class.getName(), started.intent.getComponent().getClassName());
        AddressBankActivity picker = launch(AddressBankActivity.class, started.intent);
        pick(picker, AddressBank1Frag.class, null, "Ngan hang thuong mai nha nuoc");
        pick(picker, AddressBank2Frag.class, "bidv", "BIDV");
        pick(picker, AddressBank3Frag.class, null, "Ha Noi");
        pick(picker, AddressBank4Frag.class, "cau", "Chi nhanh Cau Giay");
        assertTrue(picker.isFinishing());
        // The picker's own result code and intent go to home, which passes them on to the form.
        shadowOf(home).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals("Chi nhanh Cau Giay", text(form, R.id.mAddressBank));
        type(form, R.id.mNameBank, "Nguyen Van An");
        type(form, R.id.mNumberBank, "0123456789");
        click(form.getView().findViewById(R.id.btnSaveAccountMoney));
        // The form detaches after a successful save, and only then is the server read.
        waitFor("the wallet again", () -> !form.isAdded());
        JsonObject account = bankAccount(email);
        assertEquals("BIDV", account.get("bank").getAsString());
        assertEquals("Ha Noi", account.get("city").getAsString());
        assertEquals("Chi nhanh Cau Giay", account.get("bank_branch").getAsString());
        assertEquals("0123456789", account.get("bank_account_number").getAsString());
        assertEquals("Nguyen Van An", account.get("owner_name").getAsString());
    }

    @Test
    public void bankFormChecksEachFieldBeforeSaving() throws Exception {
        String email = signedIn("bankform", true);
        HomeActivity home = home(true);
        AccountMoneyFragment form = accountForm(home);
        View save = form.getView().findViewById(R.id.btnSaveAccountMoney);
        // The form checks the bank first, then the number, then the name, and each click fails on
        // the first field still missing.
        click(save);
        assertEquals(home.getString(R.string.bank_empty), ShadowToast.getTextOfLatestToast());
        // A cancelled picker result with no intent leaves the bank field empty.
        form.onActivityResult(AccountMoneyFragment.CODE_BANK, Activity.RESULT_CANCELED, null);
        assertEquals("", text(form, R.id.mAddressBank));
        BankModel branch = new BankModel();
        branch.setNganHang("VCB");
        branch.setTinhThanh("Da Nang");
        branch.setChiNhanh("Chi nhanh Hai Chau");
        // A picked branch arrives with resultCode equal to CODE_BANK, not RESULT_OK, and the
        // BankModel under NameBank.
        form.onActivityResult(AccountMoneyFragment.CODE_BANK, AccountMoneyFragment.CODE_BANK,
                new Intent().putExtra("NameBank", branch));
        click(save);
        assertEquals(home.getString(R.string.account_number_empty), ShadowToast.getTextOfLatestToast());
        type(form, R.id.mNumberBank, "999");
        click(save);
        assertEquals(home.getString(R.string.account_name_empty), ShadowToast.getTextOfLatestToast());
        idle();
        // None of the refused saves reached the server, so it still holds no bank account.
        assertNull(bankAccount(email));
    }

    @Test
    public void savedAccountIsShownReadOnlyAndRefusalIsShown() throws Exception {
        signedIn("bankheld", true);
        BankPush held = new BankPush();
        held.setBank("VCB");
        held.setCity("Ha Noi");
        held.setBank_branch("Chi nhanh Hoan Kiem");
        held.setBank_account_number("111222");
        held.setOwner_name("Tran Thi Binh");
        // Saving an account through the API first makes the form open read-only, filled from it.
        api().add_bank_account(held).execute();
        HomeActivity home = home(true);
        AccountMoneyFragment form = accountForm(home);
        assertEquals("Tran Thi Binh", text(form, R.id.mNameBank));
        assertEquals("111222", text(form, R.id.mNumberBank));
        assertEquals("Chi nhanh Hoan Kiem", text(form, R.id.mAddressBank));
        assertFalse(form.getView().findViewById(R.id.mNameBank).isFocusable());
        assertEquals(View.GONE, form.getView().findViewById(R.id.btnSaveAccountMoney).getVisibility());
        click(form.getView().findViewById(R.id.mAddressBank));
        // With an account saved, the bank field starts no picker.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        // Logging out on the server leaves the saved token stale, so reopening the wallet must
        // show the server's refusal message.
        api().getLogout().execute();
        open(home, R.id.mMoney, WalletFragment.class);
        waitFor("the refusal", () -> "Phiên đăng nhập đã hết hạn".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void formRebuiltWithoutItsAccountTakesANewOne() throws Exception {
        signedIn("bankrebuilt", true);
        ActivityController<HomeActivity> screen = homeController(true);
        accountForm(screen.get());
        // Recreating home rebuilds the form without the account it was given, so it comes back
        // editable and with its save button.
        screen.recreate();
        AccountMoneyFragment form = shown(screen.get(), AccountMoneyFragment.class);
        assertTrue(form.getView().findViewById(R.id.mNameBank).isFocusable());
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.btnSaveAccountMoney).getVisibility());
    }

    @Test
    public void clearedBankSearchShowsEveryRowAgain() {
        AddressBankActivity picker = launch(AddressBankActivity.class);
        pick(picker, AddressBank1Frag.class, null, "Ngan hang thuong mai nha nuoc");
        // Each of the two middle screens must show every row again once the search is cleared;
        // clicking row 0 afterwards moves on to the next screen for the second pass.
        for (Class<? extends Fragment> screen : Arrays.asList(AddressBank2Frag.class, AddressBank3Frag.class)) {
            View view = shown(picker, screen).getView();
            ListView list = view.findViewById(R.id.list_view);
            int all = list.getAdapter().getCount();
            ((SearchView) view.findViewById(R.id.search)).setQuery("bidv", false);
            waitFor("the search", () -> list.getAdapter().getCount() < all);
            Filter filter = screen == AddressBank2Frag.class ? ((AddressBank2Adapter) list.getAdapter()).getFilter()
                    : ((AddressBank3Adapter) list.getAdapter()).getFilter();
            // filter(null) is the cleared-search case each adapter must handle.
            filter.filter(null);
            waitFor("every row", () -> list.getAdapter().getCount() == all);
            list.performItemClick(list.getChildAt(0), 0, 0);
            idle();
        }
    }

    @Test
    public void receivingPolicyLoadsItsPage() throws Exception {
        signedIn("receive", true);
        HomeActivity home = home(true);
        click(wallet(home).getView().findViewById(R.id.mReceiveMoney));
        ReceiveMoneyFragment policy = shown(home, ReceiveMoneyFragment.class);
        WebView page = policy.getView().findViewById(R.id.wvReceive);
        // Only the path ending is checked, so the test does not depend on the server's host.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/chinh-sach-nhan-tien-tasker"));
    }
}
