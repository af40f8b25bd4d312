/*
 * Forwards a download-status broadcast to the photo album screen. The forwarding happens only when
 * the context given at construction is a ProjectsMainActivity whose current fragment is a
 * PhotoAlbumFragment. In that case the "download_status" int and "image_name" string extras are
 * handed to the fragment; otherwise the broadcast is dropped.
 */
package com.mivavik.skysite.activity.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mivavik.projectmanagement.album.albumfragments.PhotoAlbumFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;

public class LocalBroadcatReceiver extends BroadcastReceiver{

	/**
	 * Context kept from construction; onReceive decides by this one, not by its own context
	 * argument.
	 */
	private Context mContext;
	
	public LocalBroadcatReceiver(Context context){
		mContext=context;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(mContext instanceof ProjectsMainActivity)
		{
			Fragment fragment =((ProjectsMainActivity) mContext).getCurrentFragment();
			if(fragment instanceof PhotoAlbumFragment)
			{
				Bundle bundle=intent.getExtras();
				int downloadCompleted=bundle.getInt("download_status");
				String imageName=bundle.getString("image_name");
				((PhotoAlbumFragment) fragment).SingleDownloadCompleted(downloadCompleted,imageName);
			}
		}
	}

}
