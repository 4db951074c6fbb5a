/*
 * Declares one callback, Upadting, which takes a fragment, the activity hosting it and a
 * MainMenuFragment for implementers to act on.
 */
package com.lanretor.sunnatenikah.NewUser.Interface;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lanretor.sunnatenikah.Main_Menu.MainMenuFragment;

public interface Updateable
{
    public void Upadting(Fragment fragment, FragmentActivity activity, MainMenuFragment mainMenuFragment);
}
