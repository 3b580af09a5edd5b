/*
 * Binds IntroduceAppFragment's list view from the inflated layout when constructed, and clears it
 * on unbind before the parent binding releases its own views.
 */
package com.dalriro.tasker.ui.menu.app;

import android.view.View;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class IntroduceAppFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IntroduceAppFragment target;

  public IntroduceAppFragment_ViewBinding(IntroduceAppFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rvIntroduceApp = Utils.findRequiredViewAsType(source, R.id.rvIntroduceApp, "field 'rvIntroduceApp'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    IntroduceAppFragment target = this.target;
    // unbind works once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIntroduceApp = null;

    super.unbind();
  }
}
