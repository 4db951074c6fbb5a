/*
 * Back-press handling for a fragment that keeps its own child back stack.
 */
package com.lanretor.sunnatenikah.Main_Menu.RelateToFragment_OnBack;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class BackPressImplimentation implements OnBackPressListener {

    private Fragment parentFragment;

    public BackPressImplimentation(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    /**
     * Pops the fragment's own child back stack when it holds something.
     */
    @Override
    public boolean onBackPressed() {
        FragmentManager childFragmentManager = parentFragment.getChildFragmentManager();
        if (childFragmentManager.getBackStackEntryCount() == 0) {
            // Returning false tells the caller nothing was popped, so it can fall back to its own
            // handling.
            return false;
        }
        childFragmentManager.popBackStack();
        return true;
    }
}
