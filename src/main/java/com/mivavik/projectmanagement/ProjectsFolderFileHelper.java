/*
 * Starts ProjectsFolderFileBrowserActivity for result with request code PICK_FROM_FOLDER_FILE,
 * passing the preselected items in a Bundle under the key that activity reads.
 */
package com.mivavik.projectmanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class ProjectsFolderFileHelper
{
    public static final int PICK_FROM_FOLDER_FILE = 13;
    public static final int PICK_FROM_PROJECT_GALLERY = 14;

    /**
     * The reference of calling activity/fragment is needed here.
     *
     * @param sender the calling fragment or activity that receives the result
     * @param selectedList the items that are already selected
     */
    public static void showFolderFileChooser(Object sender, ArrayList<Object> selectedList)
    {
        // Any failure, such as a ClassCastException when the sender is neither a DialogFragment
        // nor an AppCompatActivity, is printed and swallowed, so nothing starts.
        try
        {
            Activity s;
            DialogFragment f = null;
            if (sender instanceof DialogFragment)
            {
                f = (DialogFragment) sender;
                s = f.getActivity();
            }
            else
            {
                s = (AppCompatActivity) sender;
            }
            Intent startIntent = new Intent(s, ProjectsFolderFileBrowserActivity.class);
            Bundle bundle = new Bundle();
            // The key must match ProjectsFolderFileBrowserActivity.FOLDER_FILE_ATTACHMENT_LIST,
            // both for the inner value and for the extra.
            bundle.putSerializable("folderFileAttachmentList", selectedList);
            startIntent.putExtra("folderFileAttachmentList", bundle);
            if (f != null)
            {
                // Starting from the fragment delivers the result to that fragment's
                // onActivityResult instead of the activity's.
                f.startActivityForResult(startIntent, PICK_FROM_FOLDER_FILE);
            }
            else
            {
                s.startActivityForResult(startIntent, PICK_FROM_FOLDER_FILE);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
