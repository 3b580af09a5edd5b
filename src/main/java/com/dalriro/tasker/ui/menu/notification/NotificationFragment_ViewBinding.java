/*
 * Butter Knife binding for NotificationFragment. After the base binding runs, the constructor
 * finds the required mReView view by id in the inflated layout and assigns it to the fragment
 * field; unbind clears that field and then unbinds the base.
 */
package com.dalriro.tasker.ui.menu.notification;

import android.view.View;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NotificationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mReView = Utils.findRequiredViewAsType(source, R.id.mReView, "field 'mReView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReView = null;

    super.unbind();
  }
}
