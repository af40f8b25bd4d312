/*
 * Routes a change set of item type 10 to the account helper: the constructor fixes the type and
 * keeps the context, and each database step builds a fresh AccountChnagesetHelper that reads the
 * account activity from the change set.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.projectmanagement.new_folder_file.AbstractChangeset;

/**
 * The account link of the changeset chain (see ChangesetHelper): a change set about the user's
 * account goes to AccountChnagesetHelper. Item type 10, which no other link of the chain takes.
 */
public class AccountChangeset extends AbstractChangeset {
    private Context mContext;

    public AccountChangeset(Context context) {
        super();
        mItemType = 10;
        mContext = context;
    }

    @Override
    protected void executeDbOperations(Changeset aChangeset, boolean isNewEMSObject) {
        // isNewEMSObject is not passed on; the helper gets only the context and the change set.
        new AccountChnagesetHelper(mContext).getAccountActivity(aChangeset);
    }
}
