/*
 * Connects the step 2 fragment to its layout. Each annotated view is looked up by ID and cast to
 * its field's type, and the lookup throws if the view is absent. Register button clicks are routed
 * to onRegister through a debouncing listener. unbind clears every bound field, removes the click
 * listener and then lets the base binding clear its own state. A second unbind throws
 * IllegalStateException because target is nulled first.
 */
package com.dalriro.tasker.ui.registerService;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegisterServiceStep2_ViewBinding extends BaseFragment_ViewBinding {
  private RegisterServiceStep2 target;

  /**
   * Held so unbind can detach the click listener from the same view after the fragment's field has
   * been cleared.
   */
  private View mRegisterView;

  public RegisterServiceStep2_ViewBinding(final RegisterServiceStep2 target, View source) {
    super(target, source);

    this.target = target;

    target.mReView = Utils.findRequiredViewAsType(source, R.id.mReView, "field 'mReView'", RecyclerView.class);
    target.mImgService = Utils.findRequiredViewAsType(source, R.id.mImgService, "field 'mImgService'", CircleImageView.class);
    target.mTitleService = Utils.findRequiredViewAsType(source, R.id.mTitleService, "field 'mTitleService'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mRegister, "field 'mRegister' and method 'onRegister'");
    target.mRegister = Utils.castView(view, R.id.mRegister, "field 'mRegister'", Button.class);
    mRegisterView = view;
    // The debouncing listener ignores a click that follows the previous one too quickly, so a fast
    // double tap reaches onRegister once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    target.mLLRegister = Utils.findRequiredViewAsType(source, R.id.mLLRegister, "field 'mLLRegister'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegisterServiceStep2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReView = null;
    target.mImgService = null;
    target.mTitleService = null;
    target.mRegister = null;
    target.mLLRegister = null;

    // Removing the listener drops the reference to target held by the anonymous listener.
    mRegisterView.setOnClickListener(null);
    mRegisterView = null;

    super.unbind();
  }
}
