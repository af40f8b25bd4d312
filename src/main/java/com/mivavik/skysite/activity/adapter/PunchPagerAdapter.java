/*
 * Supplies the three punch list tabs to a pager. Each tab's fragment is created the first time its
 * position is requested, and the same instance is returned after that. Phones get shorter tab
 * titles than tablets.
 */
package com.mivavik.skysite.activity.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.skysite.activity.fragment.AllPunchListFragment;
import com.mivavik.skysite.activity.fragment.AssignedPunchListFragment;
import com.mivavik.skysite.activity.fragment.MyPunchListFragment;

public class PunchPagerAdapter extends FragmentStatePagerAdapter {

    Activity mActivity;
    /**
     * The constructor replaces these titles based on the device type.
     */
    private String[] tabtitles = {"My Punchlist","Assigned to me","All Punchlist"};
    /**
     * Holds one fragment per position; it must stay as long as the title array.
     */
    Fragment[] fragmentList = new Fragment[3];


    public PunchPagerAdapter(FragmentManager fm,Activity activity) {
        super(fm);

        mActivity = activity;

        if (FrameworkUtil.isTablet(mActivity)) {
            tabtitles = new String[]{"My Punchlist", "Assigned to me", "All Punchlist"};
        } else {
            tabtitles = new String[]{"My Punch", "Assigned", "All"};
        }
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        return tabtitles.length;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    @Override
    public Fragment getItem(int position) {


            // Caching here means repeated requests for a position return the same fragment.
            if (fragmentList[position] == null) {
                Fragment fragment = null;

                // The page position is used directly as a PunchListMode code to choose the
                // fragment class.
                switch (Enums.PunchListMode.fromCode(position)) {
                    case My_Punch:
                        fragment = new MyPunchListFragment();
                        break;

                    case Ass_Punch:
                        fragment = new AssignedPunchListFragment();
                        break;

                    case All_Punch:
                        fragment = new AllPunchListFragment();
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
