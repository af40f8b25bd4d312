/*
 * Stores and reads app version records in the VersionInfo table through one SQLiteDatabase handle.
 * The handle is taken from DbUtils when the class first loads and is shared by every method.
 * insertVersionInfo adds rows, getVersionInfo rebuilds VersionInfo objects column by column, and
 * the three delete methods remove all rows, rows with a given VersionCode, or active rows with a
 * given VersionName. Each method catches Exception itself, so callers see failures only as debug
 * log lines or a shorter list.
 */
package com.mivavik.framework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivavik.businessobject.models.VersionInfo;

import java.util.ArrayList;
import java.util.List;

import android.util.Log;

public class DbForVersionUpdateCheck {
  private static SQLiteDatabase db;

  static 
  {
    // Runs once, on the class's first use, so DbUtils must be able to supply its database by then;
    // the handle is never refreshed afterwards.
    db = DbUtils.getInstance().getDBInstance();
  }
  
	public static void deleteVersionInfo()
	{
		try
		{
			db.execSQL("delete from VersionInfo");
		}
		catch (Exception localException)
		{
			// Prefixing "" turns a null exception message into the text "null" before it reaches
			// Log.d.
			Log.d("cxcx", "" + localException.getMessage());
		}
	}
  
  public static void deleteVersionInfoWhereNotCurrentAndNotInfo(String aVersionCode)
  {
    try
    {
      // Despite the method name, this deletes rows whose VersionCode equals the argument;
      // this is the same VersionCode column that inserts write and reads use.
      db.execSQL("delete from VersionInfo where VersionCode = ?", new Object[] { aVersionCode });
    }
    catch (Exception localException)
    {
      Log.d("cxcx", "" + localException.getMessage());
    }
  }
  
  public static void deleteVersionInfoWithAppVersionName(String aAppVersionName)
  {
	  try
	  {
	    // Removes only active rows (IsActive = 1) with this name; inactive rows with the same name
	    // stay.
	    db.execSQL("delete from VersionInfo where IsActive = 1 AND VersionName = ?", new Object[] { aAppVersionName });
	  }
	   catch(Exception localException)
	  {
		  Log.d("cxcx", "" + localException.getMessage());
	  }
  }
  
  public static List<VersionInfo> getVersionInfo()
  {
    List<VersionInfo> localArrayList = new ArrayList<VersionInfo>();
    try
    {
      Cursor localCursor = db.rawQuery("Select * FROM VersionInfo", new String[0]);
      // An empty table skips the loop and returns an empty list. If a read fails partway, the
      // empty catch below keeps the rows already added and returns them.
      if ((localCursor.getCount() != 0) && (localCursor.moveToFirst()))
      {
        do
        {
          String mVersionName = localCursor.getString(localCursor.getColumnIndex("VersionName"));
          Log.d("VersionName", mVersionName);
          String mVersionCode = localCursor.getString(localCursor.getColumnIndex("VersionCode"));
          Log.d("VersionCode", mVersionCode);
          String mOSMinVersion = localCursor.getString(localCursor.getColumnIndex("OSMinVersion"));
          Log.d("mOSMinVersion", mOSMinVersion);
          String mOSMaxVersion = localCursor.getString(localCursor.getColumnIndex("OSMaxVersion"));
          Log.d("mOSMaxVersion", mOSMaxVersion);
          int mUpdateType = localCursor.getInt(localCursor.getColumnIndex("UpdateType"));
          Log.d("mUpdateType", "" + mUpdateType);
          String mUpdateMessage = localCursor.getString(localCursor.getColumnIndex("UpdateMessage"));
          Log.d("mUpdateMessage", mUpdateMessage);
          String mCreateDate = localCursor.getString(localCursor.getColumnIndex("CreateDate"));
          Log.d("mCreateDate", mCreateDate);
          int mIsActive = localCursor.getInt(localCursor.getColumnIndex("IsActive"));
          Log.d("mIsActive", "" + mIsActive);
          VersionInfo versionInfo = new VersionInfo();
          versionInfo.setVersionCode(mVersionCode);
          versionInfo.setVersionName(mVersionName);
          versionInfo.setOSMinVersion(mOSMinVersion);
          versionInfo.setOSMaxVersion(mOSMaxVersion);
          versionInfo.setUpdateType(mUpdateType);
          versionInfo.setUpdateMessage(mUpdateMessage);
          versionInfo.setCreateDate(mCreateDate);
          versionInfo.setIsActive(mIsActive);
          localArrayList.add(versionInfo);
        }
        while (localCursor.moveToNext());
      }
    }
    catch (Exception localError)
    {
    }
    return localArrayList;
  }
  
  /**
   * Writes one new row with each argument in its own column. Nothing checks for an existing record
   * of the same version, so repeated calls add duplicates unless a table constraint rejects them.
   */
  public static void insertVersionInfo(String aAppVersionName, String aAppVersionCode, String aAppMinCodeName, String aAppMaxCodeName, int aAppUpdateType, String aAppUpdateMessage, String aAppCreateDate, int aIsActive) {
		{
			try 
			{
				ContentValues localContentValues = new ContentValues();
				localContentValues.put("VersionName", aAppVersionName);
				localContentValues.put("VersionCode", aAppVersionCode);
				localContentValues.put("OSMinVersion", aAppMinCodeName);
				localContentValues.put("OSMaxVersion", aAppMaxCodeName);
				localContentValues.put("UpdateType", aAppUpdateType);
				localContentValues.put("UpdateMessage", aAppUpdateMessage);
				localContentValues.put("CreateDate", aAppCreateDate);
				localContentValues.put("IsActive", aIsActive);
				// SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
				// and that result is discarded here.
				db.insert("VersionInfo", null, localContentValues);
			} 
			catch (Exception localException)
			{
				Log.d("cxcx", "" + localException.getMessage());
			}
		}
	}
  
}
