/*
 * Supplies the two tabs of the submittal screen to a view pager, each backed by the same list
 * fragment class set to a different submittal type. The fragment for a position is created once,
 * with its type field set before it is returned, and later requests get the same instance from the
 * cache.
 */
package com.mivavik.skysite.activity.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivavik.framework.utils.Enums;
import com.mivavik.skysite.activity.fragment.SubmittalListFragment;

public class SubmittalPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Two titles make getCount 2, so the pager only asks for positions 0 and 1.
     */
    private String tabtitles[] = new String[] { "My Submittals","All Submittals"};
    Fragment[] fragmentList;
    Activity mActivity;
    public SubmittalPagerAdapter(FragmentManager fm, Activity currentActivity) {
        super(fm);
        fragmentList = new Fragment[3];
        mActivity = currentActivity;
    }

    @Override
    public int getCount() {
        return tabtitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        if (fragmentList[position] == null) {
            // The position is mapped to a list mode, and each branch writes submittalType directly
            // into the new fragment, so the type is set before the pager receives the fragment.
            switch (Enums.SubmittalListMode.fromCode(position)) {
                case My_Submittal:
                    fragment = new SubmittalListFragment();
                    SubmittalListFragment mySubmittalFragment = (SubmittalListFragment)fragment;
                    mySubmittalFragment.submittalType = Enums.SubmittalType.MY_SUBMITTAL;
                    break;
                case All_Submittal:
                    fragment = new SubmittalListFragment();
                    SubmittalListFragment allSubmittalFragment = (SubmittalListFragment)fragment;
                    allSubmittalFragment.submittalType = Enums.SubmittalType.ALL_SUBMITTAL;
                    break;
            }

            fragmentList[position] = fragment;
        }
        return fragmentList[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabtitles[position];
    }
}
