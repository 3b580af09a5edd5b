/*
 * Binds AddressBank3Frag's search box and list from its layout once the base class has bound its
 * own views; unbind clears both and then calls the base unbind.
 */
package com.dalriro.tasker.ui.menu.wallet.addressbank;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class AddressBank3Frag_ViewBinding extends BaseFragment_ViewBinding {
    private AddressBank3Frag target;

    public AddressBank3Frag_ViewBinding(AddressBank3Frag target, View source) {
        super(target, source);

        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchView.class);
        // The layout id list_view fills the field listView; a missing view or a view of another
        // type throws.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        AddressBank3Frag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
        target.listView = null;

        super.unbind();
    }
}
