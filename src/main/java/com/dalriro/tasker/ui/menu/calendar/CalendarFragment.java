/*
 * Hosts the schedule screen as two tabs in a FragmentTabHost, showing Tab1_Calendar and
 * Tab2_Calendar, each labelled through a custom indicator view. initView sets the title, applies
 * StatusBarUtil's dark mode, builds the tabs and shows a search button. The search button opens
 * CalendarSearchFragment, and the menu button opens the HomeActivity drawer.
 */
package com.dalriro.tasker.ui.menu.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import butterknife.BindView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.jaeger.library.StatusBarUtil;

public class CalendarFragment extends BaseFragment {

    @BindView(android.R.id.tabhost)
    FragmentTabHost tabHost;

    /**
     * Tab tags; FragmentTabHost uses each tag to find that tab's fragment, so the two must differ.
     */
    private static final String TAB_1 = "LICH_HEN";
    private static final String TAB_2 = "DA_HEN";

    public CalendarFragment() {
    }

    @Override
    protected void initView(View view) {
        setLeftImage(R.drawable.ic_menu_white);
        setTitle(getString(R.string.schedule));
        StatusBarUtil.setDarkMode(getBaseActivity());
        setTab();
        setRightImage(R.drawable.ic_search_white);
        setStateRight(View.VISIBLE);
    }

    private void setTab() {
        // setup must run before any addTab; it ties the tabs to the child fragment manager and to
        // the platform tabcontent container.
        tabHost.setup(getBaseActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        tabHost.getTabWidget().setDividerDrawable(null);

        tabHost.addTab(setIndicator(getBaseActivity(), tabHost.newTabSpec(TAB_1), getString(R.string.appointment_list))
                , Tab1_Calendar.class, null);

        tabHost.addTab(setIndicator(getBaseActivity(), tabHost.newTabSpec(TAB_2), getString(R.string.complete_list))
                , Tab2_Calendar.class, null);

    }

    private TabHost.TabSpec setIndicator(Context ctx, TabHost.TabSpec spec, String title) {
        // Inflated with no parent, so no layout parameters from a parent apply; the returned spec
        // carries this view as its tab label.
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_tabhost_calendar, null);
        TextView label = view.findViewById(R.id.lab);

        label.setText(title);
        return spec.setIndicator(view);
    }

    /**
     * The cast requires this fragment to be hosted by HomeActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public void onLeft() {
        ((HomeActivity) getActivity()).openDrawer();
    }

    @Override
    public void onRight() {
        getFragmentController().switchFragment(CalendarSearchFragment.class, getOption(null));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.calendar_fragment;
    }
}
