/*
 * Sets the subclass's layout, binds its views, makes a fragment controller for the R.id.container
 * view and then calls initView. Subclasses supply only the layout id and initView.
 */
package com.dalriro.tasker.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dalriro.tasker.R;

public abstract class BaseActivity extends AppCompatActivity {
    private FragmentController fragmentController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Screens that keep their fragments elsewhere set their own controller in initView.
        fragmentController = new FragmentController(getSupportFragmentManager(), R.id.container);
        initView();
    }

    protected abstract int getLayoutID();

    protected abstract void initView();

    public FragmentController getFragmentController() {
        return fragmentController;
    }

    public void setFragmentController(FragmentController fragmentController) {
        this.fragmentController = fragmentController;
    }

    /**
     * Options for showing a fragment with a fade over what is already there: it is added, not
     * replaced, and kept off the back stack, so Back does not remove it.
     */
    protected FragmentController.Option getOption(String tag) {
        return new FragmentController.Option.Builder()
                .setTag(tag)
                .useAnimation(true)
                .addBackStack(false)
                .isTransactionReplace(false)
                .getOption();
    }
}
