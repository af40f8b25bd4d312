/*
 * Changeset handler for item type 6 whose database step is empty, so changes routed to it leave
 * local tables unchanged.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.projectmanagement.new_folder_file.AbstractChangeset;

public class PunchChangeset extends AbstractChangeset {
    private Context mContext;

    public PunchChangeset(Context pContext){
        this.mContext = pContext;
        this.mItemType = 6;
    }

    @Override
    protected void executeDbOperations(Changeset pChange, boolean latestVersion) {

    }
}
