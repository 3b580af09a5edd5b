/*
 * Wires the search fragment's views by resource id. The constructor runs the parent binding first,
 * then stores the SearchView, the XRecyclerView and a plain View in the fragment's fields. unbind
 * undoes this before handing off to the parent's unbind. Each lookup is required, so a layout that
 * lacks one of these ids fails when binding instead of leaving a null field.
 */
package com.dalriro.tasker.ui.menu.calendar;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CalendarSearchFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CalendarSearchFragment target;

  public CalendarSearchFragment_ViewBinding(CalendarSearchFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mSearch = Utils.findRequiredViewAsType(source, R.id.mSearch, "field 'mSearch'", SearchView.class);
    target.mReView = Utils.findRequiredViewAsType(source, R.id.mReView, "field 'mReView'", XRecyclerView.class);
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
  }

  @Override
  public void unbind() {
    CalendarSearchFragment target = this.target;
    // Clearing target means a second unbind throws here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mReView = null;
    target.mView = null;

    super.unbind();
  }
}
