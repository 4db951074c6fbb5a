/*
 * Lets a fragment report whether it handled a back press itself.
 */
package com.lanretor.sunnatenikah.Main_Menu.RelateToFragment_OnBack;

public interface OnBackPressListener {
    boolean onBackPressed();
}
