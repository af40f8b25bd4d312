/*
 * Reads a project settings JSON file and stores its punch titles and project settings in the
 * database. getGsonInstance builds the parser; parseProjectSettings opens the file through
 * readJsonInputStreamFromFile, deserializes a ProjectSettings, upserts the punch title list and
 * then the settings list, and deletes the file in every case. Each stored settings entry also
 * renames the matching custom property in the RFI, punch or submittal property table for the same
 * project and user.
 */
package com.mivavik.framework.utils;

import android.annotation.SuppressLint;
import android.database.SQLException;

import com.mivavik.businessobject.models.ProjectSettings;
import com.mivavik.businessobject.models.ProjectSettingsList;
import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.job.JobOperationSQL;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import android.util.Log;

/**
 * Utility class for parsing project settings JSON files
 */
public class ProjectSettingsUtils {
	private static final String TAG = "ProjectSettingsUtils";

	/**
	 * Return gson instance
	 */
	public static Gson getGsonInstance() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		
		// Model fields must carry @Expose to be read or written by this instance.
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		
		gsonBuilder.serializeNulls();
		
		//To enable upper camel case field naming
		gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
		
		//To handle boolean to integer conversion
		gsonBuilder.registerTypeAdapter(Integer.class, new JsonDeserializer<Integer>() {

			@Override
			public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				
				// Lets integer fields accept booleans: "5" gives 5, "true" fails parseInt and
				// gives 1, and "false" or any other non-number text gives 0.
				String jsonValue = json.getAsString();
				int intValue = 0;
				
				try {
					intValue = Integer.parseInt(jsonValue);
				} catch (NumberFormatException e) {
					boolean boolValue = Boolean.parseBoolean(jsonValue);
					intValue = boolValue? 1: 0;
				}
				
				return intValue;
			}
		});
		
		return gsonBuilder.create();
	}
	
	/**
	 * For each entry the current user id is set, the row is upserted with no default values, and
	 * the returned id is stored as the attribute id before the custom property name is updated. An
	 * SQLException skips only that entry; other exceptions are not caught here.
	 */
	public static void insertOrReplaceProjectSettingList(List<ProjectSettingsList> projectSettingsList) {
		
		Object attributeId = null;
		HashMap<Object, Object> queryParams = new HashMap<Object, Object>();
		HashMap<String, Object> defaultValueMap = new HashMap<String, Object>();
		for (ProjectSettingsList projectSettingsObj : projectSettingsList) {
			try {
				
				projectSettingsObj.setPWUserID(FrameworkUtil.getUserId());
				
				attributeId = SQLOperationDataField.updateUsingServerClientId(projectSettingsObj, defaultValueMap);
				// updateUsingServerClientId must return a Long or null here, or the cast throws.
				projectSettingsObj.setAttributeId((Long)attributeId);
				
				updatePunchRFISubmittalCustomAttributes(projectSettingsObj);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void insertOrReplacePunchTitleList(List<PunchTitleList> punchTitleList) {
		
		Object insertedId = null;
		// The insert fields are read once from a blank instance and reused for every row.
		Field[] fieldArray = SQLOperationDataField.getFieldsForInsert(new PunchTitleList());
		HashMap<String, Object> defaultValueMap = new HashMap<String, Object>();
		defaultValueMap.put("IsSynced", 2);
		defaultValueMap.put("InProcess", 2);
		
		for (PunchTitleList punchTitleObj : punchTitleList) {
			
			try {
				
				punchTitleObj.setPWUserID(FrameworkUtil.getUserId());
				// Short descriptions are stored upper-cased, so "wall" becomes "WALL"; a null
				// description throws before the row is written.
				punchTitleObj.setShortDescription(punchTitleObj.getShortDescription().toUpperCase());
				
				insertedId = SQLOperationDataField.updateUsingServerClientId(punchTitleObj, defaultValueMap, fieldArray);
				punchTitleObj.setPunchClientTitleID((Long) insertedId);
				
			}catch (SQLException e) {
				Log.e(TAG, e.getMessage());
			}
		}
	}
	
	@SuppressLint("LongLogTag")
	public static void parseProjectSettings(String filePath) {
		ProjectSettings projectSettings = null;
		InputStreamReader inputStreamReader = null;
		
		try {
			
			inputStreamReader = readJsonInputStreamFromFile(filePath);
			
			// A null reader means the file could not be opened, so nothing is stored but the file
			// is still deleted.
			if (inputStreamReader != null) {
				projectSettings = ProjectSettingsUtils.getGsonInstance().fromJson(inputStreamReader, ProjectSettings.class);
				// Punch titles are stored before settings; an exception in the first list, such as
				// a null list, is caught below and the settings list is then not stored.
				ProjectSettingsUtils.insertOrReplacePunchTitleList(projectSettings.getPunchTitleList());
				ProjectSettingsUtils.insertOrReplaceProjectSettingList(projectSettings.getProjectSettingsList());
			}

		} catch (Exception e) {
			Log.w(TAG, e.getMessage());
		} finally {
			// Runs after success or failure, so a file that failed to parse is not read again.
			FrameworkUtil.deleteFile(filePath);
		}
	}
	
	/**
	* creates an {@link InputStreamReader} for the file at the given path.
	* @param fileName path of the file
	* @return the reader, or null if the file cannot be opened
	*/
	public static InputStreamReader readJsonInputStreamFromFile(String fileName) {
		
		// Any failure to open the file, such as a missing path, leaves this null; the reader uses
		// the platform default charset.
		InputStreamReader inputStreamReader = null;
		
		try {
			File file = new File(fileName);
			FileInputStream fin = new FileInputStream(file);
			
			inputStreamReader = new InputStreamReader(fin);

		} catch (Exception e) {
			// file cannot be opened: null is returned
		}
		
		return inputStreamReader;
	}
	
	/**
	 * Renames one custom property in the table for its module, matched by project, user and custom
	 * property id.
	 */
	private static void updatePunchRFISubmittalCustomAttributes(ProjectSettingsList attributes) {
		
		try {
			
			HashMap<Object, Object> queryParams = new HashMap<Object, Object>();
			
			// Keys 1 to 4 bind the four placeholders in order: new name, project, user, property
			// id.
			queryParams.put(1, attributes.getPropertyName());
			queryParams.put(2, attributes.getPINProjectID());
			queryParams.put(3, attributes.getPWUserID());
			queryParams.put(4, attributes.getPWPProjectCustomPropertyID());
			
			String sql = "";
			
			
			// Only RFI, PUNCH and SUBMITTAL codes update a table; every other module type does
			// nothing.
			switch (Enums.ModuleType.fromCode((int) attributes.getPWPProjectModuleType())) {
			
			case RFI:
				sql = "UPDATE " + DBTables.RFI_PROPERTY + " SET PropertyName=? "
						+ " WHERE PINProjectID = ? AND PWUserID = ? AND PWPProjectCustomPropertyID=?";
				JobOperationSQL.getInstance().updateTable(sql, queryParams);
				break;
				
			case PUNCH:
				sql = "UPDATE " + DBTables.PUNCH_PROPERTIES + " SET PropertyName=? "
						+ " WHERE PINProjectID = ? AND PWUserID = ? AND PWPProjectCustomPropertyID=?";
				JobOperationSQL.getInstance().updateTable(sql, queryParams);
				break;
				
			case SUBMITTAL:
				// The submittal table keeps the name in a differently named column than the RFI
				// and punch tables.
				sql = "UPDATE " + DBTables.SUBMITTAL_PROPERTIES + " SET PWPProjectCustomPropertyName=? "
						+ " WHERE PINProjectID = ? AND PWUserID = ? AND PWPProjectCustomPropertyID=?";
				JobOperationSQL.getInstance().updateTable(sql, queryParams);
				break;

			default:
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
