/*
 * Hosts the bank picker: it sets a FragmentController on the containerBank view and opens
 * AddressBank1Frag. The flow then runs until AddressBank4Frag sets the result and finishes this
 * activity.
 */
package com.dalriro.tasker.ui.menu.wallet.addressbank;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseActivity;
import com.dalriro.tasker.ui.base.FragmentController;

public class AddressBankActivity extends BaseActivity {

    @Override
    protected void initView() {
        setFragmentController(new FragmentController(getSupportFragmentManager(), R.id.containerBank));
        getFragmentController().switchFragment(AddressBank1Frag.class, getOption(null));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_address_bank;
    }
}
