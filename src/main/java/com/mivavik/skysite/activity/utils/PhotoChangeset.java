/*
 * Applies a synced photo change to the local database through PhotoHelper, choosing the action
 * from the change's activity type. When the current user owns the change, types 2 and 3 and type 4
 * each call a different helper update. For changes from other users, type 1 creates the photo, 2
 * and 3 rename it, and 4 and 8 delete it.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.projectmanagement.album.albumhelper.PhotoHelper;
import com.mivavik.projectmanagement.new_folder_file.AbstractChangeset;

public class PhotoChangeset extends AbstractChangeset {

	private Context mContext;


	public PhotoChangeset( Context mContext) {
		super();
		this.mContext = mContext;
		mItemType = 6;
	}

	@Override
	protected void executeDbOperations(Changeset changeset, boolean isOwner) {

		PhotoHelper helper = new PhotoHelper();
		SkysitePhoto photo = changeset.getImage();
		int activityType = changeset.getActivityType();
		if (isOwner) {
			
            switch (activityType) {
            case 2:
            case 3:
            	
            	helper.updatePhotoSkipp(photo);
            	
            	break;
			case 4:
				helper.updatePhotoDeleteSkipp(photo);
				
				break;

			default:
				break;
			}
		} else {
			
			switch (activityType) {
			case 1:
				// new photo
				helper.createNewPhotoinDb(photo);
				
				
				break;
			case 2:
			case 3:
				
				 helper.renamePhotoOnUpdate(photo);		
				
				break;
			case 4:
			case 8:
				
				// Cases 4 and 8 fall through into default, which only breaks, so nothing else runs
				// after the delete.
				helper.deletePhotoonUpdate(photo);
			
				
			default:
				break;
			}
		}
	}

}
