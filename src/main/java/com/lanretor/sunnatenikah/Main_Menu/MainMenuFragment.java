/*
 * Hosts the main screen as a tab bar over a pager of four child fragments: new users, matches,
 * profile and filter. onCreateView finds the views and sends the user to NoInternetActivity when
 * offline. onActivityCreated then builds the adapter, links the tabs to the pager and styles the
 * tabs. Selecting a tab swaps its icon and writes that tab into the static
 * MainMenuActivity.action_type, which setupTabIcons also reads to pick the starting tab. Back
 * presses go to whichever child page is showing, found through the adapter's position map.
 */
package com.lanretor.sunnatenikah.Main_Menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanretor.sunnatenikah.Chat.Chat_Activity;
import com.lanretor.sunnatenikah.CodeClasses.Functions;
import com.lanretor.sunnatenikah.Main_Menu.RelateToFragment_OnBack.OnBackPressListener;
import com.lanretor.sunnatenikah.Main_Menu.RelateToFragment_OnBack.RootFragment;
import com.lanretor.sunnatenikah.Matchs.Matches_F;
import com.lanretor.sunnatenikah.NewUser.NewFilter_F;
import com.lanretor.sunnatenikah.NewUser.NewUsers_F;
import com.lanretor.sunnatenikah.NoInternetActivity.NoInternetActivity;
import com.lanretor.sunnatenikah.Profile.Profile_F;
import com.lanretor.sunnatenikah.R;
import com.lanretor.sunnatenikah.Utils.Utils;

public class MainMenuFragment extends RootFragment implements View.OnClickListener {



    public MainMenuFragment() {
    }
    protected Custom_ViewPager pager;
    protected TabLayout tabLayout;
    private ViewPagerAdapter adapter;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);

        context=getContext();
        tabLayout = view.findViewById(R.id.tabs);
        pager=view.findViewById(R.id.viewpager);
        // With four pages and an offscreen limit of 3, every page the user has reached stays
        // attached, so the adapter's map keeps them all.
        pager.setOffscreenPageLimit(3);
        pager.setPagingEnabled(false);
        view.setOnClickListener(this);

        // When offline, the host activity is finished after NoInternetActivity starts, but the
        // inflated view is still returned to the framework.
        if(!new Utils().checkInternetConnectivity(getContext()))
        {
            startActivity(new Intent(getContext(),NoInternetActivity.class));
            getActivity().finish();
        }


        return view;

    }

    @Override
    public void onClick(View v) {
        v.getId();
        Toast.makeText(context, "touched", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child fragment manager nests the pages inside this fragment rather than the
        // activity. The pager comes from onCreateView, so this setup has to run after it.
        adapter = new ViewPagerAdapter(getResources(), getChildFragmentManager());
        pager.setAdapter(adapter);
        // setupWithViewPager creates one tab per page, four here, which setupTabIcons then reads
        // with getTabAt(0) to getTabAt(3). Swapping these two calls would leave those tabs null.
        tabLayout.setupWithViewPager(pager);


        setupTabIcons();

    }

    // Pass the back press on to the current ViewPager child fragment
    @Override
    public boolean onBackPressed() {
        OnBackPressListener currentFragment=null;
            // The cast holds because every page made by getItem is a RootFragment. The lookup
            // yields null for a page that has not been instantiated yet.
            currentFragment = (OnBackPressListener) adapter.getRegisteredFragment(pager.getCurrentItem());

        if (currentFragment != null) {
            return currentFragment.onBackPressed();
        }
        // Returning false tells the caller the back press was not consumed here.
        return false;
    }


    private void setupTabIcons()
    {
        // Inflated with no parent because TabLayout attaches the custom view itself. Tab 0 gets
        // its active icon here because setupWithViewPager already selected it before the listener
        // existed, so the final select() on it fires onTabReselected, not onTabSelected.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tablayout, null);
        ImageView image = view.findViewById(R.id.image);
        image.setImageDrawable(getResources().getDrawable(R.drawable.icon_explore_active));
        tabLayout.getTabAt(0).setCustomView(view);

        View view1 = LayoutInflater.from(context).inflate(R.layout.item_tablayout, null);
        ImageView image1 = view1.findViewById(R.id.image);
        image1.setImageDrawable(getResources().getDrawable(R.drawable.icon_matches_gray));
        tabLayout.getTabAt(1).setCustomView(view1);

        View view2 = LayoutInflater.from(context).inflate(R.layout.item_tablayout, null);
        ImageView image2 = view2.findViewById(R.id.image);
        image2.setImageDrawable(getResources().getDrawable(R.drawable.icon_profile_gray));
        tabLayout.getTabAt(2).setCustomView(view2);

        View view3 = LayoutInflater.from(context).inflate(R.layout.item_tablayout, null);
        ImageView image3= view3.findViewById(R.id.image);
        image3.setImageDrawable(getResources().getDrawable(R.drawable.icon_filter_black));
        tabLayout.getTabAt(3).setCustomView(view3);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                View view =tab.getCustomView();
                // The keyboard is hidden on every tab switch, before the icon changes.
                Functions.hideSoftKeyboard(getActivity());
                ImageView imageView=view.findViewById(R.id.image);

                switch (tab.getPosition()) {

                    case 0:
                        MainMenuActivity.action_type="none";
                        NewUsers_F updateable = new NewUsers_F();
                        // Case 0 asks a new NewUsers_F to run Upadting on another new instance,
                        // passing the activity and this fragment.
                        updateable.Upadting(new NewUsers_F(),getActivity(),MainMenuFragment.this);

                       imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_explore_active));

                        break;
                    case 1:
                        MainMenuActivity.action_type="match";
                        FragmentPagerAdapter fragmentPagerAdapter = new ViewPagerAdapter(getFragmentManager());
                        Fragment frag=  fragmentPagerAdapter.getItem(2);
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_matches_active));
                        break;
                    case 2:
                        MainMenuActivity.action_type="profile";
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_profile_active));
                        break;
                    case 3:
                        MainMenuActivity.action_type="filter";
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_filter_brown));
                        break;


                    }


                // The same view, now with its new icon, is set back on the tab.
                tab.setCustomView(view);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                View view =tab.getCustomView();
                ImageView imageView=view.findViewById(R.id.image);

                switch (tab.getPosition()) {

                    case 0:

                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_explore_gray));
                        break;
                    case 1:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_matches_gray));
                        break;
                    case 2:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_profile_gray));
                        break;
                    case 3:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_filter_black));
                        break;


                }
                tab.setCustomView(view);


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });

        // This runs after the listener is attached, so picking tab 1, 2 or 3 fires onTabUnselected
        // for tab 0 and onTabSelected for the stored tab, and the pager moves with it. Any other
        // value falls back to tab 0. Example: action_type "profile" selects tab 2, which turns its
        // icon active and tab 0's gray.
        if(MainMenuActivity.action_type.equals("profile")) {
            tabLayout.getTabAt(2).select();
        }
        else  if(MainMenuActivity.action_type.equals("match")) {
            tabLayout.getTabAt(1).select();
        }

        else  if(MainMenuActivity.action_type.equals("filter")) {
            tabLayout.getTabAt(3).select();
        }
        else{
            tabLayout.getTabAt(0).select();
        }

    }


    /**
     * Creates the four pages and records each live page by position, so the host can reach the
     * page on screen.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fragmentManager;
        private Resources resources;

        /**
         * Filled in instantiateItem and emptied in destroyItem, so it holds only the pages the
         * adapter currently has.
         */
        SparseArray<Fragment> registeredFragments = new SparseArray<>();


        public ViewPagerAdapter(Resources resources, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
            this.resources = resources;


        }
        /**
         * This constructor leaves fragmentManager and resources unset.
         */
        public ViewPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for any position outside 0 to 3; getCount keeps the pager within that
            // range.
            RootFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new NewUsers_F();

                    break;
                case 1:
                    fragment = new Matches_F();

                    break;
                case 2:
                    fragment = new Profile_F();
                    break;
                case 3:
                    fragment = new NewFilter_F();
                    break;


            }
            return fragment;
        }


        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter calls getItem only when no fragment is already tagged for this
            // position. Recording the page here also catches a page restored by the fragment
            // manager, which getItem alone would miss.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removed before super, so lookups stop returning this page once it is being
            // destroyed.
            registeredFragments.remove(position);

            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

    }



    /**
     * Hands a new Profile_F to Upadting on another new Profile_F, passing the activity and this
     * fragment.
     */
    public void onBack() {
        Profile_F fb = new Profile_F();
        fb.Upadting(new Profile_F(),getActivity(),this);
    }
    /**
     * Opens Chat_Activity, used here as a fragment, in place of the R.id.MainMenuFragment
     * container of the activity's support fragment manager. Sender, receiver, name and picture
     * come from static MainMenuActivity fields, so those must be set before this runs.
     * is_match_exits is always false from here.
     */
    public void chatFragment(){
        Chat_Activity fb = new Chat_Activity();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Four animations: enter and exit when going forward, then enter and exit when the back
        // stack pops.
        ft.setCustomAnimations(R.anim.in_from_right,R.anim.out_to_left,R.anim.in_from_left,R.anim.out_to_right);
        Bundle b = new Bundle();
        b.putString("Sender_Id",MainMenuActivity.user_id);
        b.putString("Receiver_Id", MainMenuActivity.receiverid);
        b.putString("name", MainMenuActivity.title);
        b.putString("picture",MainMenuActivity.Receiver_pic);
        b.putBoolean("is_match_exits",false);
        fb.setArguments(b);
        // The back-stack entry lets a back press pop the chat and bring this screen back.
        ft.addToBackStack(null);
        ft.replace(R.id.MainMenuFragment, fb).commit();
    }

}
