/*
 * Handles a profile picture changeset. When the change carries a non-empty image URL, it stores
 * that link locally and downloads the picture through UpdateProfilePictureHelper.
 */
package com.mivavik.skysite.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.projectmanagement.new_folder_file.AbstractChangeset;

public class ProfilePictureChangeset extends AbstractChangeset {
	private Context mContext;
	public ProfilePictureChangeset(Context mContxt) {
		super();
		mItemType = 9;
		mContext = mContxt;
	}

	@Override
	protected void executeDbOperations(Changeset changeset, boolean isOwner) {
		ProfilePictureChangesetHelper changesetHelper = new ProfilePictureChangesetHelper(mContext);
		int action = changesetHelper.getProfilePictureActivity(changeset);
		if (!TextUtils.isEmpty(changeset.getProfileImageUrl())){
			// The cast requires the stored context to be an Activity; any other context throws
			// ClassCastException here.
			UpdateProfilePictureHelper helper = new UpdateProfilePictureHelper((Activity) mContext);
			helper.updateLinkInDB(changeset.getProfileImageUrl());
			helper.downloadProfilePic(changeset.getProfileImageUrl());
		}
	}
}
