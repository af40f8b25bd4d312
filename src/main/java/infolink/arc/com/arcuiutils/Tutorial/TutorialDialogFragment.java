/*
 * The dialog reads a screen id and a page count from its arguments and builds a ViewPager with
 * that many pages. Each page is a new TutorialDetailsFragment that carries the screen id and its
 * own zero-based page number. The close button dismisses the dialog.
 */
package infolink.arc.com.arcuiutils.Tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import infolink.arc.com.arcuiutils.R;

/**
 * Pages through the tutorial of one screen: the arguments give the screen (SCREENID) and the
 * number of pages (PAGESIZE); each page is a TutorialDetailsFragment.
 */
public class TutorialDialogFragment extends DialogFragment {

    /** Whether the pages are laid out for a tablet; set when the dialog builds its view. */
    public static boolean isTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The value is static, so it holds whatever the most recently created dialog read and is
        // shared by all instances.
        isTab = getResources().getBoolean(R.bool.isTablet);
        View view = inflater.inflate(R.layout.tutorial_pager_dialog, container, false);
        // The arguments must be set before the dialog is shown; a missing key reads as 0, and a
        // page count of 0 gives an empty pager.
        final int screenId = getArguments().getInt("SCREENID");
        final int pageSize = getArguments().getInt("PAGESIZE");
        ViewPager pager = view.findViewById(R.id.tutorialPager);
        // The child fragment manager ties the pages to this dialog's lifecycle, and with this
        // behavior only the visible page reaches the resumed state.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // A fresh fragment is built whenever the pager asks for a position, and the
                // adapter restores saved page state itself.
                Bundle args = new Bundle();
                args.putInt("SCREENID", screenId);
                args.putInt("page_no", position);
                TutorialDetailsFragment page = new TutorialDetailsFragment();
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return pageSize;
            }
        });
        view.findViewById(R.id.tutorialClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
