/*
 * Changeset handler that sets item type 6 and has an empty executeDbOperations, so changes routed
 * to it leave the local database untouched.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.projectmanagement.new_folder_file.AbstractChangeset;

public class RFIChangeSet extends AbstractChangeset {
    private Context mContext;

    public RFIChangeSet(Context pContext){
        this.mContext = pContext;
        this.mItemType = 6;
    }

    @Override
    protected void executeDbOperations(Changeset pChange, boolean latestVersion) {

    }
}
