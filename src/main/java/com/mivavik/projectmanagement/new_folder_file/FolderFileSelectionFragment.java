/*
 * Hosts the folder and file selection screen. newInstance stores a FolderFileConfig in the
 * arguments and onCreate reads it back. onCreateView then inflates the layout and builds a
 * FolderFileSelectionUtility from the view, host activity, config, listener and the activity's
 * fragment manager. The host must implement FolderFileSelectionEvent, which is checked on attach.
 * Back presses and configuration changes are passed to the utility, so they depend on onCreateView
 * having run first.
 */
package com.mivavik.projectmanagement.new_folder_file;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileConfig;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileSelectionUtility;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface.FolderFileSelectionEvent;

import java.io.Serializable;

public class FolderFileSelectionFragment extends Fragment implements Serializable {
    public static final String KEY_LISTENER = "keyListener";

    private FolderFileSelectionEvent folderFileSelectionEvent;
    private FrameLayout fragment_frame;
    private View folderFileView;
    private FolderFileSelectionUtility folderFileUtility;
    private FolderFileConfig folderFileConfig;

    /**
     * A host without the callback interface makes attach throw ClassCastException, so the listener
     * is never left null after a successful attach.
     */
    private void getListenerFromContext(Context mContext) {
        if (mContext instanceof FolderFileSelectionEvent) {
            folderFileSelectionEvent = (FolderFileSelectionEvent) mContext;
        } else {
            throw new ClassCastException("Must implement FolderFileSelectionEvent");
        }
    }

    private void initView() {
        fragment_frame = (FrameLayout) folderFileView.findViewById(R.id.fragment_frame);
    }

    public static FolderFileSelectionFragment newInstance(FolderFileConfig folderFileConfig) {
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putSerializable("CONFIGURATION_PASSING", folderFileConfig);
        FolderFileSelectionFragment fragment = new FolderFileSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public FolderFileSelectionUtility getFolderFileUtility() {
        return folderFileUtility;
    }

    public View getFolderFileView() {
        return folderFileView;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        getListenerFromContext(activity);
    }

    /**
     * In androidx, super.onAttach(Context) also calls onAttach(Activity) when there is a host
     * activity, so the lookup can run twice with the same result.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        getListenerFromContext(context);
    }

    /**
     * The result is whatever the utility reports; calling this before onCreateView has created the
     * utility throws NullPointerException.
     */
    public boolean onBackPressed() {
        return folderFileUtility.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        folderFileUtility.onOrientationChange(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only set when the fragment was built through newInstance; otherwise
        // this line throws.
        folderFileConfig = (FolderFileConfig) getArguments().getSerializable("CONFIGURATION_PASSING");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        folderFileView = inflater.inflate(R.layout.selection_folderfile, container, false);
        initView();

        // A new utility is built on every view creation, and getActivity() supplies both the
        // context and the support fragment manager.
        folderFileUtility = new FolderFileSelectionUtility(folderFileView, getActivity(), folderFileConfig, folderFileSelectionEvent, getActivity().getSupportFragmentManager());

        return folderFileView;
    }
}
