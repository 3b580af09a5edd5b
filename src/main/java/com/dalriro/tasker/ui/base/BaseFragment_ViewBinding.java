/*
 * Binds BaseFragment's header views, any of which may be missing from a subclass layout, and sends
 * their clicks to onLeft and onRight. unbind clears the three fields and removes only the
 * listeners that were actually set. Calling it a second time throws.
 */
package com.dalriro.tasker.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalriro.tasker.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  private View btLeftView;

  private View btRightView;

  @UiThread
  public BaseFragment_ViewBinding(final BaseFragment target, View source) {
    this.target = target;

    View view;
    // findViewById may return null here. castView then leaves the field null, and the check below
    // attaches no listener.
    view = source.findViewById(R.id.btLeft);
    target.btLeft = Utils.castView(view, R.id.btLeft, "field 'btLeft'", ImageView.class);
    if (view != null) {
      btLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLeft();
        }
      });
    }
    view = source.findViewById(R.id.btRight);
    target.btRight = Utils.castView(view, R.id.btRight, "field 'btRight'", ImageView.class);
    if (view != null) {
      btRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRight();
        }
      });
    }
    // The title has no click handler, so an optional typed lookup is all it needs.
    target.tvTitleHeader = Utils.findOptionalViewAsType(source, R.id.tvTitleHeader, "field 'tvTitleHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btLeft = null;
    target.btRight = null;
    target.tvTitleHeader = null;

    // Only views that were found got a listener, so only those are cleared.
    if (btLeftView != null) {
      btLeftView.setOnClickListener(null);
      btLeftView = null;
    }
    if (btRightView != null) {
      btRightView.setOnClickListener(null);
      btRightView = null;
    }
  }
}
