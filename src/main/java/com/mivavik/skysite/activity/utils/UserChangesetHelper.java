/*
 * Saves changed user details locally. It updates the ProjectsUser row that matches the stored
 * PWUserID, then copies the user name, company name and phone into the default shared preferences,
 * where other code reads them.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.FrameworkUtil;

import java.util.HashMap;

public class UserChangesetHelper {
	private Context mContext;
	
	public UserChangesetHelper(Context ctx) {
		mContext = ctx;
	}
	
	/**
	 * A null user is ignored. Otherwise the database is updated first and the preference copy
	 * second.
	 */
	public void UpdateUserInfo(ProjectsUser puser)
	{
		if(puser!=null)
		{
			HashMap<Object, Object> map=new HashMap<Object, Object>();
			map.put("PWUserID", FrameworkUtil.getPrefLong("PWUserID"));
			
			SQLOperation.recordCount(ProjectsUser.class.getSimpleName());
			SQLOperation.update(puser, map, ProjectsUser.class.getSimpleName());
			SQLOperation.recordCount(ProjectsUser.class.getSimpleName());
			
			SharedPreferences.Editor prefEdit = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
			prefEdit.putString("PWUserName", puser.getUserName());
			prefEdit.putString("PWCompanyName", puser.getCompanyName());
			prefEdit.putString("WorkPhone", puser.getPhone());
			// apply writes the preferences in the background, so readers on this thread see the
			// new values right away but the disk write may finish later.
			prefEdit.apply();
		}
	}
	
	/**
	 * Returns 0 for every changeset, whatever its activity type.
	 */
	public int getUserActivity(final Changeset aChangeset)
	{
		int projectUserActionActivityType = 0;
		aChangeset.getActivityType().intValue();
		return projectUserActionActivityType;
	}
}
