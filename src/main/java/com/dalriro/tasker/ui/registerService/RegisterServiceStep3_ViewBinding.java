/*
 * Binds a RegisterServiceStep3 fragment to its layout. The constructor lets the base binding run
 * first, then looks up four required views by id into the fragment's fields. It also attaches a
 * debounced click on the register view that calls onRegister. unbind reverses this, clearing the
 * fields and the listener before the base binding clears its own.
 */
package com.dalriro.tasker.ui.registerService;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegisterServiceStep3_ViewBinding extends BaseFragment_ViewBinding {
  private RegisterServiceStep3 target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View registerView;

  public RegisterServiceStep3_ViewBinding(final RegisterServiceStep3 target, View source) {
    super(target, source);

    this.target = target;

    target.mReView = Utils.findRequiredViewAsType(source, R.id.mReView, "field 'mReView'", RecyclerView.class);
    target.mImgService = Utils.findRequiredViewAsType(source, R.id.mImgService, "field 'mImgService'", CircleImageView.class);
    target.mTitleService = Utils.findRequiredViewAsType(source, R.id.mTitleService, "field 'mTitleService'", TextView.class);
    target.mLLRegister = Utils.findRequiredViewAsType(source, R.id.mLLRegister, "field 'mLLRegister'", LinearLayout.class);
    // Like the typed lookups above, this fails with the given description if the id is absent.
    View view = Utils.findRequiredView(source, R.id.mRegister, "method 'onRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterServiceStep3 target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReView = null;
    target.mImgService = null;
    target.mTitleService = null;
    target.mLLRegister = null;

    registerView.setOnClickListener(null);
    registerView = null;

    super.unbind();
  }
}
