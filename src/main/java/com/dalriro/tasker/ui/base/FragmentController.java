/*
 * Shows fragments in one container view through a fragment manager. switchFragment builds a
 * fragment from its class. switchFragmentWithInstance applies an Option that picks the animation,
 * add or replace, and the back stack, then commits.
 */
package com.dalriro.tasker.ui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentController {
    private FragmentManager fragmentManager;
    private int containerId;

    public FragmentController(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void switchFragment(Class<? extends Fragment> fragmentClass, Option option) {
        Fragment fragment;
        try {
            // Needs a public no-argument constructor; any failure to create the fragment is
            // rethrown unchecked, so a bad class crashes the switch instead of being skipped.
            fragment = fragmentClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        switchFragmentWithInstance(fragment, option);
    }

    public void switchFragmentWithInstance(Fragment fragment, Option option) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (option.useAnimation) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Replace removes the fragments already in the container; add puts the new one on top, so
        // earlier ones stay alive underneath.
        if (option.transactionReplace) {
            transaction.replace(containerId, fragment, option.tag);
        } else {
            transaction.add(containerId, fragment, option.tag);
        }
        if (option.addBackStack) {
            // The tag also names the back-stack entry, so the entry can be popped by that name; a
            // null tag gives an unnamed entry.
            transaction.addToBackStack(option.tag);
        }
        // Switches also come from onActivityResult and delayed handlers, possibly after the state
        // was saved.
        transaction.commitAllowingStateLoss();
    }

    public static class Option {
        /**
         * The defaults are a null tag and every flag false: no animation, add, and no back stack.
         */
        private String tag;
        private boolean useAnimation;
        private boolean addBackStack;
        private boolean transactionReplace;

        public static class Builder {
            private Option option = new Option();

            public Builder setTag(String tag) {
                option.tag = tag;
                return this;
            }

            public Builder useAnimation(boolean useAnimation) {
                option.useAnimation = useAnimation;
                return this;
            }

            public Builder addBackStack(boolean addBackStack) {
                option.addBackStack = addBackStack;
                return this;
            }

            public Builder isTransactionReplace(boolean transactionReplace) {
                option.transactionReplace = transactionReplace;
                return this;
            }

            /**
             * Returns the same Option each time, so setter calls made after getOption change an
             * Option that was already handed out.
             */
            public Option getOption() {
                return option;
            }
        }
    }
}
