/*
 * Applies a user changeset from the server: when the changeset carries a user with contact
 * details, the user is rebuilt and saved to the local user table and preferences through
 * UserChangesetHelper.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.projectmanagement.new_folder_file.AbstractChangeset;

public class UserChangeSet extends AbstractChangeset {
    private Context mContext;

    public UserChangeSet(Context context) {
        super();
        // Sets the inherited item type to 11.
        mItemType = 11;
        mContext = context;
    }


    @Override
    protected void executeDbOperations(Changeset aChangeset, boolean isNewEMSObject) {
        UserChangesetHelper userChangesetHelper = new UserChangesetHelper(mContext);
        aChangeset.getActivityType().intValue();
        ProjectsUser user = null;
        // A changeset without a user or contact leaves user null, so no update is made.
        if (aChangeset.getUser() != null
                && aChangeset.getUser().getContact() != null)
            user = ChangesetUtils.getProjectUserInfo(
                    aChangeset, true);
        if (user != null)
            userChangesetHelper.UpdateUserInfo(user);
    }

}
