/*
 * Supplies the pages of a tabbed email screen: one tab, My Emails, or two when the user may view
 * project emails. Each page fragment is built on first request, given the shared OutlookCallback,
 * cached in fragmentList and exposed through the public fields.
 */
package com.mivavik.projectmanagement.outlook;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class OutlookPagerAdapter extends FragmentPagerAdapter {
    private String[] tabtitles = null;
    private Fragment[] fragmentList;
    private OutlookCallback outlookCallback;
    private boolean swipeable;
    private boolean canViewProjectEmails;

    public MyEmailsFragment myEmailsFragment;
    public ProjectMailsFragments projectMailsFragments;


    public OutlookPagerAdapter(FragmentManager supportFragmentManager, OutlookCallback outlookCallback, boolean canViewProjectEmails) {
        super(supportFragmentManager);
        this.outlookCallback = outlookCallback;
        this.canViewProjectEmails = canViewProjectEmails;
        if (canViewProjectEmails) {
            tabtitles = new String[]{"My Emails", "Project Emails"};
            fragmentList = new Fragment[2];
        } else {
            tabtitles = new String[]{"My Emails"};
            fragmentList = new Fragment[1];
        }
    }


    @Override
    public int getCount() {
        // Count comes from the titles, which always match fragmentList's length.
        return tabtitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the cached fragment when present. Position 0 is My Emails and 1 is Project
        // Emails, and the array size limits valid positions, so 1 exists only with project access.
        if (fragmentList[position] == null) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = myEmailsFragment = new MyEmailsFragment();
                    ((MyEmailsFragment)fragment).initOutlookCallback(outlookCallback);
                    break;
                case 1:
                    fragment = projectMailsFragments = new ProjectMailsFragments();
                    ((ProjectMailsFragments)fragment).initOutlookCallback(outlookCallback);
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
