/*
 * Supplies the three tabs of the RFI screen to a view pager, with a title and a list fragment for
 * each tab. The titles depend on whether the device counts as a tablet, which only changes the
 * wording of the middle label. Each tab's fragment is built the first time it is asked for and
 * then returned from a per-position cache.
 */
package com.mivavik.skysite.activity.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.skysite.activity.fragment.AllRFIListFragment;
import com.mivavik.skysite.activity.fragment.AssignedRFIListFragment;
import com.mivavik.skysite.activity.fragment.MyRFIListFragment;

public class RFIPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The length of this array sets getCount, so it must match the three cache slots and the three
     * list modes handled in getItem.
     */
    private String tabtitles[] = null;
    Fragment[] fragmentList;

    public RFIPagerAdapter(FragmentManager fm, Activity currentActivity) {
        super(fm);
        if(FrameworkUtil.isTablet(currentActivity)){
            tabtitles = new String[] { "My RFI","Assigned to me","All RFI"};
        }else{
            tabtitles = new String[] { "My RFI","Assigned","All RFI"};
        }
        fragmentList = new Fragment[3];
    }

    @Override
    public int getCount() {
        return tabtitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        if (fragmentList[position] == null) {
            // The position is turned into a list mode, and each of the three modes gets its own
            // fragment class; a mode that matches none of the cases leaves null, which is then
            // cached and returned.
            switch (Enums.RFIListMode.fromCode(position)) {
                case My_RFI:
                    fragment = new MyRFIListFragment();
                    break;
                case Ass_RFI:
                    fragment = new AssignedRFIListFragment();
                    break;
                case All_RFI:
                    fragment = new AllRFIListFragment();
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
