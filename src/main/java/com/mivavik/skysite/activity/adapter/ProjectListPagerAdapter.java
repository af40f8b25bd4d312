/*
 * Gives the project list pager its three tabs, Favorite, My Projects and Shared, in that order,
 * and a title for each one. Each tab's fragment is created on demand and handed the same
 * ProgressDialogInterface that was passed to the constructor.
 */
package com.mivavik.skysite.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivavik.skysite.activity.fragment.ProjectListFavouriteFragment;
import com.mivavik.skysite.activity.fragment.ProjectListMyProjectsFragment;
import com.mivavik.skysite.activity.fragment.ProjectListSharedFragment;
import com.mivavik.skysite.activity.listeners.ProgressDialogInterface;

public class ProjectListPagerAdapter extends FragmentPagerAdapter {

    ProgressDialogInterface progressDialogInterface;
    /**
     * The array's order must match the cases in getItem: index 0 is the favourite fragment, 1 is
     * my projects and 2 is shared.
     */
    private String[] tabtitles = {"Favorite", "My Projects", "Shared"};

    public ProjectListPagerAdapter(FragmentManager fm, ProgressDialogInterface progressDialogInterface) {
        super(fm);
        this.progressDialogInterface = progressDialogInterface;
    }

    @Override
    public int getCount() {
        return tabtitles.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // Passes straight to the base class, so a page's position counts as unchanged and its
        // existing fragment is kept.
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment manager does not already hold a
        // fragment for the position, so the interface is set once, on each new fragment.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new ProjectListFavouriteFragment();
                ((ProjectListFavouriteFragment) fragment).setProgressDialogInterface(progressDialogInterface);
                break;
            case 1:
                fragment = new ProjectListMyProjectsFragment();
                ((ProjectListMyProjectsFragment) fragment).setProgressDialogInterface(progressDialogInterface);
                break;
            case 2:
                fragment = new ProjectListSharedFragment();
                ((ProjectListSharedFragment) fragment).setProgressDialogInterface(progressDialogInterface);
                break;
            default:
        }
        return fragment;

    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Any position outside 0 to 2 throws an ArrayIndexOutOfBoundsException.
        return tabtitles[position];            //This method returns the title of the tab according to the position we are on the tab
    }

}
