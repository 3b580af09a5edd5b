/*
 * Connects WalletFragment to its inflated layout: the constructor looks up the balance TextView
 * and the two clickable views by id and routes their clicks to onBank and onRegulations. unbind
 * detaches the listeners, nulls every reference and then lets the parent class clear its own
 * bindings.
 */
package com.dalriro.tasker.ui.menu.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class WalletFragment_ViewBinding extends BaseFragment_ViewBinding {
    private WalletFragment target;

    private View mAccountMoneyView;
    private View mReceiveMoneyView;

    public WalletFragment_ViewBinding(final WalletFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing from the layout, and the quoted text
        // names the field or method in that error.
        target.mMoneyWallet = Utils.findRequiredViewAsType(source, R.id.mMoneyWallet, "field 'mMoneyWallet'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mAccountMoney, "method 'onBank'");
        mAccountMoneyView = view;
        // DebouncingOnClickListener ignores a rapid second click, so a double tap does not switch
        // fragments twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBank();
            }
        });
        view = Utils.findRequiredView(source, R.id.mReceiveMoney, "method 'onRegulations'");
        mReceiveMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegulations();
            }
        });
    }

    @Override
    public void unbind() {
        WalletFragment target = this.target;
        // Nulling target below makes a second unbind call fail here instead of touching views that
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMoneyWallet = null;

        mAccountMoneyView.setOnClickListener(null);
        mAccountMoneyView = null;
        mReceiveMoneyView.setOnClickListener(null);
        mReceiveMoneyView = null;

        super.unbind();
    }
}
