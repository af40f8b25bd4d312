/*
 * Reads a JSON list of roles from a downloaded file and stores each role, followed by each of its
 * privileges, in tables named after the model classes. Every role and every privilege is inserted
 * in its own transaction. An error is logged and does not stop the remaining rows from being
 * saved. deserializeProjectData deletes the file on every path.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;

import com.mivavik.businessobject.models.Privilege;
import com.mivavik.businessobject.models.Role;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.util.Log;

public class PriviledgeHelper {
	
	private Context mContext;
	private static final String TAG = PriviledgeHelper.class.getSimpleName();
	
	public PriviledgeHelper(Context context) {
		mContext = context;
	}
	
		/**
		 * The role id is set on the privilege before its getter list is built, so the link to the
		 * role is written with the row. The insert statement is built from those getters for the
		 * table named Privilege.
		 */
		private void insertOrReplacePreviledgeData(Privilege privilege,long roleID)
	{
		HashMap<String,Object> malformedJsonMapper=new HashMap<String, Object>();
		privilege.setRoleId(roleID);
		List<String> tableColumns=new ArrayList<String>();
		ArrayList<Method> mList = FrameworkUtil.getMethodList(privilege);
		
		SQLiteStatement stmt = FrameworkUtil.getInsertSQLStatement(Privilege.class.getSimpleName(), mList, malformedJsonMapper);
		
		
		try {
			// An exception skips setTransactionSuccessful, so endTransaction rolls back this
			// single insert.
			DbUtils.getInstance().getDBInstance().beginTransaction();
			
			SQLOperation.insertWithSQLStatement(privilege, mList,Privilege.class.getSimpleName() , malformedJsonMapper, stmt);
			
			
			DbUtils.getInstance().getDBInstance().setTransactionSuccessful();
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
		} finally {
			// endTransaction runs on success and on failure. If the insert throws, the transaction
			// is still ended.
			DbUtils.getInstance().getDBInstance().endTransaction();
		}}
		
		
        /**
         * The role row is committed before its privileges. The privileges are still inserted if
         * the role insert failed, because that error is only logged.
         */
        private void insertOrReplaceRoleData(Role role)
{
        	HashMap<String,Object> malformedJsonMapper=new HashMap<String, Object>();
        	Log.d(TAG, role.toString());
        	List<String> tableColumns=new ArrayList<String>();
			ArrayList<Method> mList = FrameworkUtil.getMethodList(role);
			SQLiteStatement stmt = FrameworkUtil.getInsertSQLStatement(Role.class.getSimpleName(), mList, malformedJsonMapper);
			
			
			try {
				DbUtils.getInstance().getDBInstance().beginTransaction();
				SQLOperation.insertWithSQLStatement(role, mList,Role.class.getSimpleName() , malformedJsonMapper, stmt);
				DbUtils.getInstance().getDBInstance().setTransactionSuccessful();
			} catch (Exception e) {
				Log.d(TAG, e.getMessage());
			} finally {
				DbUtils.getInstance().getDBInstance().endTransaction(); 
			}
			
			for (Privilege privilege : role.getPrivileges()) {
				insertOrReplacePreviledgeData(privilege, role.getRoleID());
			}
			
			
			
		}
		
		
		/**
		 * Roles are saved in list order, and each role's privileges are saved right after that
		 * role.
		 */
		private void savePriviledge(List<Role> roles)
{
			for (Role role : roles) {
				insertOrReplaceRoleData(role);
			}
		}
		
		/**
		 * The argument is a path to the downloaded file, not JSON text. Returns true once the list
		 * was parsed and saved, including an empty list. Returns false when parsing yields null or
		 * anything throws.
		 */
		public boolean deserializeProjectData(String response) {

			Type listType = new TypeToken<List<Role>>() {
			}.getType();

			List<Role> roles;
			try {
				Gson gson = ProjectsUtils.getGsonInstance();
				InputStreamReader inputStreamReader = ProjectsUtils
						.getInputStreamReaderFromFile(response);
				roles = gson.fromJson(inputStreamReader, listType);
				// Gson yields null for an empty file; the finally block still deletes the file on
				// this early return.
				if (roles == null)
					return false;

				savePriviledge(roles);

			} catch (Exception e) {
				Log.d(TAG, e.getMessage());
				return false;
			} finally {
				FrameworkUtil.deleteFile(response);
			}

			return true;

		}


}
