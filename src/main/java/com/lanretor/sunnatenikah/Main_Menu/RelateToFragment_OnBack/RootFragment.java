/*
 * Base fragment for pages; each back press is delegated to a new BackPressImplimentation wrapped
 * around this fragment.
 */
package com.lanretor.sunnatenikah.Main_Menu.RelateToFragment_OnBack;

import android.support.v4.app.Fragment;

public class RootFragment extends Fragment implements OnBackPressListener {

    @Override
    public boolean onBackPressed() {
        return new BackPressImplimentation(this).onBackPressed();
    }
}
