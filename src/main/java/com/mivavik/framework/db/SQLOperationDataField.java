/*
 * Persists model objects into SQLite tables named after the class's simple name. It uses
 * reflection over DataField-annotated fields and their public get-prefixed getters to build column
 * values. Inserts collect getter results as trimmed strings in ContentValues, drop the field whose
 * DataField id type is 2, merge caller-supplied extra columns and call insertOrThrow. Updates go
 * either through SQLOperation.update or through a generated UPDATE whose placeholders are bound in
 * the order the SQL lists its columns. The upsert helpers first query for an existing row, by
 * primary keys or by the id type 1 field, and then choose update or insert.
 */
package com.mivavik.framework.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.mivavik.businessobject.models.annotation.DataField;
import com.mivavik.framework.utils.FrameworkUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import android.util.Log;

public class SQLOperationDataField {

	private static final String TAG = SQLOperationDataField.class.getSimpleName();
	/**
	 * Builds a parameterised UPDATE for the class's table. Placeholders appear as set columns
	 * first, then whereFields, then whereFieldValue keys, and updateFromSQLString binds values in
	 * that same order. With no setFields, every field the utility returns for DataField becomes a
	 * title-cased set column. Where names are used as given. Example: setFields [name] and
	 * whereFields [Id] give " UPDATE Cls SET  Name = ? WHERE  Id = ?".
	 */
	public static String generateUpdateSQLString(Class<?> cls,ArrayList<String> whereFields,HashMap<String, Object> whereFieldValue,ArrayList<String> setFields){
		String SQLString;
		String tableName = cls.getSimpleName();
		StringBuilder builder = new StringBuilder();
		builder.append(" UPDATE "+tableName+" SET "); 
		
		ArrayList<String> setFieldsList = null;
		if(setFields==null || setFields.size() ==0){
			setFieldsList = new ArrayList<String>();
			Field[] setFieldsArravalue = FrameworkUtil.getAnnotatedDeclaredFields(cls, DataField.class,true,false);
			for (Field field : setFieldsArravalue) {
				setFieldsList.add(FrameworkUtil.toTitleCase(field.getName()));
			}
		}else{
			setFieldsList = setFields;
		}
		
		for (String setField : setFieldsList) {
			builder.append(" "+ FrameworkUtil.toTitleCase(setField) +" = ?,");
		}
		// Drops the comma after the last set placeholder.
		builder.deleteCharAt(builder.length()-1);
		ArrayList<String> whereFieldsList  =new ArrayList<String> ();
		if(whereFields!=null && whereFields.size() > 0){
			whereFieldsList.addAll(whereFields);
		}
		if(whereFieldValue!=null && whereFieldValue.size() > 0){
			// Keys come in HashMap iteration order. updateFromSQLString walks the same keySet to
			// bind values, so the two orders agree as long as the map is not changed between the
			// calls.
			whereFieldsList.addAll(whereFieldValue.keySet());
		}
		if(whereFieldsList.size() > 0){
			builder.append(" WHERE ");

			for (String string : whereFieldsList) {
				builder.append(" "+string +" = ? AND");
			}
			// strip the trailing " AND"
			int length = builder.length()-1;
			// With the builder ending in "? AND", length points at the D, so deleting from
			// length-3 up to length+1 removes exactly the four characters " AND".
			builder.delete(length-3, length+1);
		
		}
		
		SQLString  = builder.toString();
		return SQLString;
	}
	
	/**
	 * Returns the raw, not title-cased, name of the first declared field whose DataField
	 * uniqueIdType equals type, or null when none matches. getDeclaredFields has no guaranteed
	 * order, so if several fields match, which one is picked is arbitrary.
	 */
	public static String getFieldNamefromIdType(Class<?> cls, int type) {
		String field = null;
		Field[] clsAllFields = cls.getDeclaredFields();
		for (Field classField : clsAllFields) {
			Annotation dbField = null;
			for (Annotation annotation : classField.getDeclaredAnnotations()) {
				if (annotation instanceof DataField) {
					dbField = annotation;
					if (((DataField) dbField).uniqueIdType() == type) {
						field = classField.getName();
						break;
					}
				}
			}
			// The inner break only leaves the annotation loop; this break stops the field scan at
			// the first match.
			if (null != field) {
				break;
			}
		}
		return field;
	}

	public static Field[] getFieldsForInsert(Object data) {
		Class<?> cls = data.getClass();
		return FrameworkUtil.getAnnotatedDeclaredFields(cls, DataField.class,true,true);
	}
	
	/**
	 * Returns the public getters named get plus the title-cased field name for each DataField
	 * field, leaving out the id type 2 field. Fields without such a getter are skipped silently.
	 * The Method-list insert overload derives column names back from these method names.
	 */
	public static ArrayList<Method> getMethodsForInsert(Object data) {
		Class<?> cls = data.getClass();
		Field[] arraylist = FrameworkUtil.getAnnotatedDeclaredFields(cls, DataField.class,true,true);
		ArrayList<Field> setFieldsArravalue = new ArrayList<Field>(Arrays.asList(arraylist));
		ArrayList<Method> listofMethod = new ArrayList<Method>();
		if (setFieldsArravalue.size() > 0) {
			String uniqueFieldName = getFieldNamefromIdType(cls, 2);
			if (!TextUtils.isEmpty(uniqueFieldName)) {
				Field fld = null;
				try {
					// A missing field leaves fld null and the list unchanged.
					fld = cls
							.getDeclaredField(uniqueFieldName);
				} catch (NoSuchFieldException e) {
				}
				if (null != fld) {
					if (setFieldsArravalue.contains(fld)) {
						setFieldsArravalue.remove(fld);
					}
				}

			}

			for (Field field : setFieldsArravalue) {
				String methodName = "get"
						+ FrameworkUtil.toTitleCase(field.getName());
				Method method = null;
				try {
					method = cls.getMethod(methodName);
					listofMethod.add(method);
				} catch (NoSuchMethodException e) {
					continue;
				}
			}
		}

		return listofMethod;
	}
	/**
	 * Collects the title-cased names of declared fields flagged isPrimaryKey. An empty list means
	 * the class has none, and the primary-key helpers then return false.
	 */
	public static ArrayList<String> getPrimaryKeys(Class<?> cls) {

		ArrayList<String> pkeys = new ArrayList<String>();
		Field[] clsAllFields = cls.getDeclaredFields();

		for (Field classField : clsAllFields) {
			Annotation dbField = null;
			for (Annotation annotation : classField.getDeclaredAnnotations()) {
				if (annotation instanceof DataField) {
					dbField = annotation;
					if (((DataField) dbField).isPrimaryKey()) {
						pkeys.add(FrameworkUtil.toTitleCase(classField.getName()));
					}
				}
			}
		}
		return pkeys;
	}
	public static long insert(Object data,HashMap<String, Object> appendFieldValue) {
		Field[] setFieldsArravalue = getFieldsForInsert(data);
		return insert(data, appendFieldValue, setFieldsArravalue);
	}

	/**
	 * Column names are title-cased field names, and every value is stored as its trimmed toString
	 * text. Null getter results are left out, and a getter that is missing or throws is logged and
	 * skipped. Returns the new row ID; insertOrThrow throws rather than returning -1 on failure.
	 */
	public static long insert(Object data,HashMap<String, Object> appendFieldValue,Field[] setFieldsArravalue) {
		ContentValues updateValues = new ContentValues();
		Class<?> cls = data.getClass();
		String tableNmae = cls.getSimpleName();
		for (Field field : setFieldsArravalue) {
			String methodName = "get"
					+ FrameworkUtil.toTitleCase(field.getName());
			try {
				Method method = cls.getMethod(methodName);
				Object value = method.invoke(data);
				if(value!=null){
					updateValues.put(FrameworkUtil.toTitleCase(field.getName()), value.toString().trim());
				}
			} catch (Exception e) {
				Log.d(TAG, e.getMessage());
			}

		}
		// the field with id type 2 is never written on insert
		String uniqueFieldName = getFieldNamefromIdType(cls, 2);
		// The removal happens before the extra values are merged, so appendFieldValue can still
		// supply that column.
		if (null != uniqueFieldName
				&& updateValues.containsKey(FrameworkUtil.toTitleCase((uniqueFieldName)))) {
			updateValues.remove(FrameworkUtil.toTitleCase(uniqueFieldName));
		}

		// Extra columns use their map keys as given, override any same-named getter value, and
		// skip null values.
		if(appendFieldValue!=null){
			Iterator<String> fieldNames = appendFieldValue.keySet().iterator();
			String fieldName = null;
			while(fieldNames.hasNext()){
				fieldName = fieldNames.next();
				if(appendFieldValue.get(fieldName)!=null){
					updateValues.put(fieldName, appendFieldValue.get(fieldName).toString().trim());
				}
				
			}
		}
		return DbUtils.getInstance().getDBInstance().insertOrThrow(tableNmae, null, updateValues);
	
	}
/**
 * Column names come from each method name after its first three characters, title-cased; for
 * example getUserName gives UserName. Unlike the Field overload, it does not remove the id type 2
 * column itself, which getMethodsForInsert already leaves out.
 */
public static long insert(Object data,HashMap<String, Object> appendFieldValue,ArrayList<Method> methodsList) {
		ContentValues updateValues = new ContentValues();
		Class<?> cls = data.getClass();
		String tableNmae = cls.getSimpleName();
		
			for (Method methd : methodsList) {
				try {
					String name = methd.getName().substring(3);
					Object value = methd.invoke(data);
					if (value != null) {
						updateValues.put(FrameworkUtil.toTitleCase(name), value.toString().trim());
					}
				} catch (Exception e) {
					Log.d(TAG, e.getMessage());
				}
			}
	
		if(appendFieldValue!=null){
			Iterator<String> fieldNames = appendFieldValue.keySet().iterator();
			String fieldName = null;
			while(fieldNames.hasNext()){
				fieldName = fieldNames.next();
				if(appendFieldValue.get(fieldName)!=null){
					updateValues.put(fieldName, appendFieldValue.get(fieldName).toString().trim());
				}
				
			}
		}
		return DbUtils.getInstance().getDBInstance().insertOrThrow(tableNmae, null, updateValues);
	
	}

	/**
	 * Reads values for the fields that FrameworkUtil.getAnnotatedDeclaredFieldsUpdate returns. It
	 * keys them by the field name as declared, not title-cased as insert does. It then passes them
	 * with whereClause to SQLOperation.update and returns that count.
	 */
	public static <T> long update(Object data, HashMap<Object, Object> whereClause) {
		Field[] updatedfldNmaes = FrameworkUtil.getAnnotatedDeclaredFieldsUpdate(data.getClass(), DataField.class,true,false);
		
		Class<?> cls = data.getClass();
		String tableNmae = cls.getSimpleName();
		ContentValues updateValues = new ContentValues();
		for (Field field : updatedfldNmaes) {
			String methodName = "get"
					+ FrameworkUtil.toTitleCase(field.getName());
			Method method = null;
			try {
				method = cls.getMethod(methodName);
				Object value = method.invoke(data);
				if(value!=null){
					updateValues.put(field.getName(), value.toString().trim());
				}
			} catch (Exception e) {
				Log.d(TAG, e.getMessage());
			}

		}

		return SQLOperation.update(data,updateValues, whereClause, tableNmae);
	}

	/**
	 * Updates rows matching every whereFieldValue pair. Returns false without touching the
	 * database when the map is null or empty. It also returns false when any step throws, since
	 * the exception is swallowed.
	 */
	public static boolean update(Object data, HashMap<String, Object> whereFieldValue,ArrayList<String> setFields){
		boolean rowUpadated = false;
		Class<?> cls = data.getClass();
		if(whereFieldValue!=null && whereFieldValue.size() > 0){
			String updateSQL=null;
			try{
					updateSQL  =  generateUpdateSQLString(cls,null,whereFieldValue,setFields);
					int rowEffects = updateFromSQLString(updateSQL, data, null, whereFieldValue, setFields);
					if(rowEffects > 0){
						rowUpadated = true;
					}
			}catch(Exception e){
				
			}
			
		}
		return rowUpadated;

	}
	/**
	 * Binds values by position: set fields first, then getter values of whereFields, then
	 * whereFieldValue values, matching the placeholder order of generateUpdateSQLString. Getters
	 * are looked up as get plus the name exactly as listed, so names must already be title-cased
	 * to match. A null getter or map value fails at toString with NullPointerException. Returns
	 * the affected row count from executeUpdateDelete.
	 */
	public static int updateFromSQLString(String updateSQLString, Object dataObject,ArrayList<String> whereFields,HashMap<String, Object> whereFieldValue,ArrayList<String> setFields) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
		int noOfrowsExcuted = -1;
		SQLiteStatement sqlStatement;
		ArrayList<String> fieldValueArrayList = new ArrayList<String>();
		ArrayList<String> setFieldsArravalue = setFields;
		if(setFieldsArravalue==null || setFieldsArravalue.size() ==0){
			setFieldsArravalue = new ArrayList<String>();
			Field[] arraylist = FrameworkUtil.getAnnotatedDeclaredFields(dataObject.getClass(), DataField.class,true,false);
			for (Field field : arraylist) {
				setFieldsArravalue.add(FrameworkUtil.toTitleCase(field.getName()));
			}
		}
		Object reponseData;
		for (String string : setFieldsArravalue) {
			reponseData = dataObject.getClass().getMethod("get"+string, null).invoke(dataObject, null);
			fieldValueArrayList.add(reponseData.toString());
		}
		
		if(whereFields!=null && whereFields.size()>0){
			for (String string : whereFields) {
				reponseData = dataObject.getClass().getMethod("get"+string, null).invoke(dataObject, null);
				fieldValueArrayList.add(reponseData.toString());
			}
		}
		if(whereFieldValue!=null && whereFieldValue.size()>0){
			for(String key : whereFieldValue.keySet()){
				fieldValueArrayList.add(whereFieldValue.get(key).toString());
			}
		}
		sqlStatement = DbUtils.getInstance().getDBInstance().compileStatement(updateSQLString);
		// All values are bound as text, so SQLite column affinity decides how they are compared
		// and stored.
		sqlStatement.bindAllArgsAsStrings(fieldValueArrayList.toArray(new String[]{}));
		noOfrowsExcuted = sqlStatement.executeUpdateDelete();
		return noOfrowsExcuted;
	}
	public static boolean updateInsertUsingPrimaryKey(Object data,HashMap<String, Object> appendFieldValue){
		return  updateInsertUsingPrimaryKey( data, appendFieldValue, getFieldsForInsert(data));
	}
	/**
	 * Queries for a row matching all primary-key values; if one exists it updates that row by the
	 * same keys, otherwise it inserts. Returns false without writing when the class has no primary
	 * key, and true when the update count or the new row ID is positive. A key getter that throws,
	 * or a failing SELECT, sends the object down the insert path.
	 */
	public static boolean updateInsertUsingPrimaryKey(Object data,HashMap<String, Object> appendFieldValue,Field[] setFieldsArravalue){
		
		Class<?> cls = data.getClass();
		String tableNmae = cls.getSimpleName();
		ArrayList<String> primaryKeys = getPrimaryKeys(cls);		
		boolean rowUpdated = false;
		StringBuilder fullQuery =	new StringBuilder();
		HashMap<Object, Object> whereClause = new HashMap<Object, Object>();
		Boolean canProceedforUpdate = true;
		String methodName = null;
		Method method = null;
		if(primaryKeys!=null && primaryKeys.size() > 0){
			for (int i = 0;i<primaryKeys.size();i++) {
				String keyF = primaryKeys.get(i);
				// The SELECT head is created on the first key, so the query lists only that key's
				// column. For example, keys Id and Code give roughly SELECT Id FROM Cls WHERE Id =
				// '5' AND Code = 'x'.
				if(i==0){
					fullQuery =	new StringBuilder(
					"SELECT "+ FrameworkUtil.toTitleCase(keyF)+ " FROM "+tableNmae + " WHERE ");
				}
				if (keyF == null || keyF.equals("")) {
					continue;
				}
				try {
					methodName = "get"+ FrameworkUtil.toTitleCase(keyF);
					method = cls.getMethod(methodName);
					Object value = method.invoke(data);
					if(value!=null){
						fullQuery.append(" ");
						fullQuery.append(FrameworkUtil.toTitleCase(keyF));
						fullQuery.append(" = ");
						// appendEscapedSQLString wraps the value in single quotes and doubles any
						// embedded quotes, so key values are embedded as SQL string literals.
						DatabaseUtils.appendEscapedSQLString(fullQuery, value.toString());
						fullQuery.append(" ");
						// whereClause keeps the original value object for the later update call.
						whereClause.put(FrameworkUtil.toTitleCase(keyF), value);
					}
					if(i < primaryKeys.size()-1){
						fullQuery.append(" AND ");
					}
				} catch (Exception e) {
					canProceedforUpdate = false;
				}
			}
		}else{
			return false;
		}
		
		ArrayList<?> result = new ArrayList<Object>();		
		if(canProceedforUpdate){
			try {
				result = (ArrayList<?>) SQLOperation.select(cls, fullQuery.toString());
				if(result.size() > 0){
					canProceedforUpdate = true;
				}else{
					canProceedforUpdate = false;
				}
			} catch (Exception e) {
				canProceedforUpdate = false;
			}
		}
		if(canProceedforUpdate){
			
			long rowUpdated2 = update(data, whereClause);
			if(rowUpdated2 > 0){
				rowUpdated = true;
			}
		}else{	
			
			long rowInserted =	insert(data, appendFieldValue,setFieldsArravalue);
			if(rowInserted > 0){
				rowUpdated = true;
			}
		}
		return rowUpdated;

	}
	
	/**
	 * Updates by primary key, using the object's own key getters as WHERE values. Keys come back
	 * title-cased from getPrimaryKeys, so get plus the key name reaches the getter. Returns false
	 * when there are no keys, when nothing matched, or when any step threw.
	 */
	public static boolean updateObjectUsingPrimaryKey(Object data,ArrayList<String> setFields){
		boolean rowUpadated = false;
		Class<?> cls = data.getClass();
		ArrayList<String> primaryKeys = getPrimaryKeys(cls);
		if(primaryKeys!=null && primaryKeys.size() > 0){
			String updateSQL=null;
			try{
					updateSQL  =  generateUpdateSQLString(cls,primaryKeys,null,setFields);
					int rowEffects = updateFromSQLString(updateSQL, data, primaryKeys, null, setFields);
					if(rowEffects > 0){
						rowUpadated = true;
					}
			}catch(Exception e){
				
			}
			
		}
		return rowUpadated;

	}
	
	public static Object updateUsingServerClientId(Object data,HashMap<String, Object> appendFieldValue){
		return updateUsingServerClientId( data, appendFieldValue, getFieldsForInsert(data));
	}
	/**
	 * Returns null without writing when the class has no id type 2 field. Otherwise, when the id
	 * type 1 getter holds a positive integer, it looks up the row for the current user id and that
	 * value. If a row is found, it updates by the id type 2 column and returns that row's id type
	 * 2 value, ignoring the update count. Otherwise it inserts and returns the new row ID as a
	 * Long.
	 */
	public static Object updateUsingServerClientId(Object data,HashMap<String, Object> appendFieldValue,Field[] setFieldsArravalue){
		
		Class<?> cls = data.getClass();
		String tableNmae = cls.getSimpleName();

		String uniqueServerKeyName = getFieldNamefromIdType(cls, 1);
		String uniqueClientKeyName = getFieldNamefromIdType(cls, 2);
		if (uniqueClientKeyName == null) {
			return null;
		}

		// Check whether row exists or not
		boolean canProceedforUpdate = false;
		Object uniqueClientKeyValue = null;
		ArrayList<?> result = new ArrayList<Object>();
		StringBuilder fullQuery = new StringBuilder(
				"SELECT " + FrameworkUtil.toTitleCase(uniqueClientKeyName)
						+ " FROM " + tableNmae + " WHERE ");

		if (uniqueServerKeyName != null && !uniqueServerKeyName.equals("")) {
			try {
				String methodName = "get"
						+ FrameworkUtil.toTitleCase(uniqueServerKeyName);
				Method method = cls.getMethod(methodName);
				Object value = method.invoke(data);
				// A non-integer value throws NumberFormatException, and a zero or negative value
				// skips the lookup; both lead to insert. Only text that parsed as a positive
				// integer is appended unquoted below.
				if (value != null && Integer.parseInt(value.toString()) > 0) {
					fullQuery.append(" " + FrameworkUtil.
								toTitleCase("PWUserID")
								+ " = " + FrameworkUtil.getUserId()
								+ " AND ");
					fullQuery.append(" "
							+ FrameworkUtil.toTitleCase(uniqueServerKeyName)
							+ " = ");
					fullQuery.append(value);
					result = (ArrayList<?>) SQLOperation.select(cls, fullQuery.toString());
					boolean rowFound = result.size() > 0;
					methodName = "get"
							+ FrameworkUtil.toTitleCase(uniqueClientKeyName);
					method = cls.getMethod(methodName);
					// With no matching row, get(0) throws IndexOutOfBoundsException before
					// canProceedforUpdate is set, and the catch sends the object to insert.
					uniqueClientKeyValue = method.invoke(result.get(0));
					canProceedforUpdate = rowFound;
				}
			} catch (Exception e) {
				canProceedforUpdate = false;
			}
		}
		if (canProceedforUpdate) {

			HashMap<Object, Object> whrClause = new HashMap<Object, Object>();
			whrClause.put(FrameworkUtil.toTitleCase(uniqueClientKeyName),
					uniqueClientKeyValue);

			update(data, whrClause);

		} else {
			// insertOrThrow failures are not caught here and reach the caller.
			uniqueClientKeyValue = insert(data, appendFieldValue, setFieldsArravalue);
		}
		return uniqueClientKeyValue;

	}
}
