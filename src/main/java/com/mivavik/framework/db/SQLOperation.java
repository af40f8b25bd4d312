/*
 * Maps Java objects to and from SQLite tables by reflection. Most methods work on the database
 * returned by DbUtils.getInstance().getDBInstance(); a few take an SQLiteDatabase or a precompiled
 * SQLiteStatement instead. Writes pair each declared field with a public getter named "get" plus
 * the title-cased field name, collect the results into ContentValues, and then insert, update, or
 * upsert; upserts first call isRecordExit and then choose update or insertOrThrow. Reads run a raw
 * query, resolve one setter per result column through DbCompat, and fill a fresh instance per row.
 * The query and delete helpers catch and print exceptions and fall back to 0 or an empty list,
 * while failures from insertOrThrow and update propagate to the caller.
 */
package com.mivavik.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.mivavik.framework.job.JobOperationSQL;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import android.util.Log;

/**
 * Every operation is static; the single instance that getInstance hands out only holds a Context.
 */
public final class SQLOperation {
	/**
	 * Log tag that insertWithSpecialValues uses when a getter lookup or call fails.
	 */
	private static final String TAG = "SQLOperation";

	private android.content.Context mContext;
	/**
	 * Created on the first getInstance call and returned by every later call; a Context passed on
	 * a later call is ignored.
	 */
	private static SQLOperation sSQLOperation;

	private SQLOperation(Context con) {
		mContext = con;
	}

	/**
	 * Binds by position: the getters fill parameters 1..n in list order, then the filter values
	 * fill n+1 onward in the map's iteration order. The statement's SQL must therefore list the
	 * SET placeholders first and the WHERE placeholders after, in those orders. For example, two
	 * getters and one filter bind indexes 1, 2 and 3. Returns the affected-row count from
	 * executeUpdateDelete.
	 */
	public static long UpdateWithSQLStatement(Object objects,
			ArrayList<Method> getters, String table_name,
			HashMap<String, Object> filters, SQLiteStatement dbStatment) {
		Object appendValue = null;
		int i = 1;
		filters.entrySet();
		for (Method method : getters) {
			try {
				// Each value is URL-decoded and trimmed before binding, so the stored text
				// "a+b%21" is bound as "a b!".
				appendValue = method.invoke(objects);
				// A null getter result binds the type default from getDefaultValue instead, e.g.
				// "0" for an int getter or "false" for a boolean one.
				if (appendValue != null)
					dbStatment.bindString(
							i,
							URLDecoder.decode(appendValue.toString(), "UTF-8")
									.trim());
				else
					dbStatment
							.bindString(
									i,
									URLDecoder
											.decode(getDefaultValue(
													method.getReturnType())
													.toString(), "UTF-8").trim());
			} catch (IllegalArgumentException ae) {
				// URLDecoder throws IllegalArgumentException on a malformed escape such as a lone
				// "%"; the raw trimmed text is then bound without decoding.
				if (appendValue != null)
					dbStatment.bindString(i, appendValue.toString().trim());
				else
					dbStatment.bindString(i,
							getDefaultValue(method.getReturnType()).toString()
									.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// i advances even after a failed bind, so every getter keeps the position matching its
			// place in the list.
			i++;
		}
		// Only UnsupportedEncodingException is caught here, so a malformed escape in a filter
		// value propagates out of the method.
		for (Entry<String, Object> entry : filters.entrySet()) {
			try {
				dbStatment.bindString(i,
						URLDecoder.decode(entry.getValue().toString(), "UTF-8")
								.trim());

				i++;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// The statement stays open after clearBindings; the caller owns it and can rebind and
		// execute it again.
		long rowId = dbStatment.executeUpdateDelete();
		dbStatment.clearBindings();
		return rowId;
	}

	/**
	 * True when the runtime class of value is class_param or a subtype of it; a null value throws
	 * NullPointerException.
	 */
	static boolean checkValue(Class<?> class_param, Object value) {
		return class_param.isAssignableFrom(value.getClass());
	}

	/**
	 * Applies the same test to the first type argument of a generic type, e.g. String for
	 * List<String>. The cast fails when that argument is a wildcard or a type variable rather than
	 * a Class.
	 */
	static boolean checkValue(ParameterizedType parameterizedType, Object value) {
		return ((Class<?>) parameterizedType.getActualTypeArguments()[0])
				.isAssignableFrom(value.getClass());
	}

	/**
	 * Reads the first column of the first row as an int, such as the n from "SELECT COUNT(*) ...".
	 * An empty result makes getInt throw after moveToFirst fails; that exception is caught and the
	 * method returns 0.
	 */
	public static int columnValue(String query) {
		int rowCount = 0;
		Cursor cursor = null;
		try {
			cursor = DbUtils.getInstance().getDBInstance().rawQuery(query, null);
			cursor.moveToFirst();
			rowCount = cursor.getInt(cursor.getColumnIndex(cursor
					.getColumnName(0)));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rowCount;
	}

	/**
	 * Takes a two-level map: each key is a table name and each value is a HashMap from column to
	 * value. It compiles and runs one DELETE per table. For example, {Tasks={ProjectId=5,
	 * UserId=2}} runs "DELETE  FROM Tasks WHERE  ProjectId= ?  AND UserId= ?  " with "5" and "2"
	 * bound. Table and column names are concatenated into the SQL; only the values are bound.
	 */
	public static void delete(HashMap<Object, Object> filters) {
		SQLiteStatement dbStatment = null;
		try {
			ArrayList<Object> whereClauseValues = new ArrayList<Object>();
			String SQL_Query = null;
            for (Entry<Object, Object> entry : filters.entrySet()) {
                // Cleared for each table so a statement binds only the values of its own table.
                whereClauseValues.clear();
                int flags = 0;
                StringBuilder builder = new StringBuilder();
                builder.append("DELETE  FROM " + entry.getKey()
                        + " WHERE ");
                for (Entry<Object, Object> entrySet : ((HashMap<Object, Object>) entry
                        .getValue()).entrySet()) {
                    // flags counts the conditions already written; every condition except the last
                    // gets a trailing AND.
                    if (flags < ((HashMap<Object, Object>) entry.getValue())
                            .entrySet().size() - 1) {
                        builder.append(" " + entrySet.getKey() + "= ? "
                                + " AND ");
                    } else {
                        builder.append(entrySet.getKey() + "= ?  ");
                    }
                    flags++;
                    // Values are collected in the same pass that writes the placeholders, so the
                    // nth "?" always gets the nth value even though HashMap order is unspecified.
                    whereClauseValues.add(entrySet.getValue());
                }
                SQL_Query = builder.toString();
                dbStatment = DbUtils.getInstance().getDBInstance().compileStatement(SQL_Query);

                int i = 1;
                for (Object object : whereClauseValues) {
                    // Values bind as text through toString. A null value throws, and the outer
                    // catch then skips every remaining table.
                    dbStatment.bindString(i, object.toString());
                    i++;
                }
                dbStatment.execute();
                dbStatment.clearBindings();
                // Closed inside the loop because the next table reassigns dbStatment; the finally
                // block covers an exception thrown partway through.
                dbStatment.close();
            }

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbStatment != null) {
				dbStatment.close();
			}
		}
	}

	/**
	 * Single-table form: the map's keys are columns, and its values are bound as text in iteration
	 * order after being ANDed together. An empty map leaves the SQL ending in "WHERE ";
	 * compileStatement then throws, and the exception is printed.
	 */
	public static void delete(HashMap<Object, Object> filters, String tablename) {
		ArrayList<Object> whereValues = new ArrayList<Object>();
		String SQL_Query = null;
		SQLiteStatement dbStatment = null;
		try {
			int flags = 0;
			StringBuilder builder = new StringBuilder();
			builder.append("DELETE  FROM " + tablename + " WHERE ");
			for (Entry<Object, Object> entry : filters.entrySet()) {

				// A single entry takes the else branch directly, giving "DELETE  FROM t WHERE col=
				// ?  ".
				if (flags < filters.entrySet().size() - 1) {
					builder.append(entry.getKey() + "= ? " + " AND ");
				} else {
					builder.append(entry.getKey() + "= ?  ");
				}
				flags++;
				whereValues.add(entry.getValue());
			}
			SQL_Query = builder.toString();
			dbStatment = DbUtils.getInstance().getDBInstance().compileStatement(SQL_Query);

			int i = 1;
			for (Object object : whereValues) {
				dbStatment.bindString(i, object.toString());
				i++;
			}
			dbStatment.executeUpdateDelete();
			dbStatment.clearBindings();
			dbStatment.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbStatment != null) {
				dbStatment.close();
			}
		}
	}

	/**
	 * Runs the given SQL through rawQuery, moves to its first row so that the statement runs, and
	 * closes the cursor.
	 */
	public static void deleteWithLikeStatement(String query) {
		Cursor cursor = null;
		try {
			cursor = DbUtils.getInstance().getDBInstance().rawQuery(query, null);
			// When the cursor is null the method returns early; the finally block still runs but
			// has nothing to close.
			if (cursor == null) {
				return;
			}
			cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Gives the value bound when a getter returns null: 0L for long or Long, an int 0 for int,
	 * double and float in primitive or boxed form, "" for String, false for boolean or Boolean,
	 * and null for any other type. Primitive types match through getName(), which for a primitive
	 * is just "int", "long" and so on. A null Double getter therefore binds the text "0", not
	 * "0.0".
	 */
	private static Object getDefaultValue(Class<?> returnType) {
		if (returnType.equals(Long.class) || returnType.getName().equals("long"))
			return 0l;
		else if (returnType.equals(Integer.class)
				|| returnType.getName().equals("int")
				|| returnType.equals(Double.class)
				|| returnType.getName().equals("double")
				|| returnType.equals(Float.class)
				|| returnType.getName().equals("float"))
			return 0;
		else if (returnType.equals(String.class)
				|| returnType.getName().equals("String"))
			return "";
		else if (returnType.equals(Boolean.class)
				|| returnType.getName().equals("boolean"))
			return false;
		else
			return null;
	}

	/**
	 * The Context is captured only on the call that creates the instance.
	 */
	public static SQLOperation getInstance(Context con) {
		if (sSQLOperation == null) {
			sSQLOperation = new SQLOperation(con);
		}
		return sSQLOperation;
	}

	/**
	 * Counts every row in tableName, which is concatenated into the SQL, and reads the count from
	 * column 0 as a long. Returns 0 if the query fails.
	 */
	public static long getMaxRecordCount(String tableName, String sLastValue) {
		String strSQL = "SELECT COUNT (*) FROM " + tableName;

		Cursor mcursor = null;
		long iCount = 0;
		try {
			mcursor = DbUtils.getInstance().getDBInstance().rawQuery(strSQL, null);
			mcursor.moveToFirst();
			iCount = mcursor.getLong(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mcursor != null) {
				mcursor.close();
				mcursor = null;
			}
		}
		return iCount;
	}

	/**
	 * Inserts obj into the table named after its class's simple name, so an object of class Task
	 * goes to table Task. Each declared field contributes a column with that field's name and the
	 * toString of its getter's result. A field is silently left out when it has no public no-arg
	 * getter or when the getter returns null, because toString then throws into the empty catch.
	 */
	public static <T> void insert(Object obj, SQLiteDatabase db) {
		Class<?> cls = obj.getClass();
		ContentValues cv = new ContentValues();
		for (Field f : cls.getDeclaredFields()) {
			Object invoke;
			// The field "projectName" looks up "getProjectName"; only the first character is
			// changed.
			String getter = "get" + toTitleCase(f.getName());
			try {
				invoke = cls.getMethod(getter).invoke(obj);
				cv.put(f.getName(), invoke.toString());
			} catch (Exception e) {

			}
		}

		// insertOrThrow lets an SQLException, such as a constraint violation, reach the caller.
		db.insertOrThrow(obj.getClass().getSimpleName(), null, cv);
	}

	/**
	 * Same field-to-column mapping, but into the named table on the shared database.
	 */
	public static <T> void insert(Object obj, String tablename) {
		Class<?> cls = obj.getClass();
		ContentValues cv = new ContentValues();
		for (Field f : cls.getDeclaredFields()) {
			Object invoke;
			String getter = "get" + toTitleCase(f.getName());
			try {
				invoke = cls.getMethod(getter).invoke(obj);
				cv.put(f.getName(), invoke.toString());
			} catch (Exception e) {

			}
		}

		DbUtils.getInstance().getDBInstance().insertOrThrow(tablename, null, cv);
	}

	/**
	 * Upsert: builds the same values, then updates the rows in obj_name that match
	 * filters_tobepassed, or inserts a new row when isRecordExit finds no match. The filters are
	 * column-to-value pairs joined with AND.
	 */
	public static <T> void insert(Object obj,
			HashMap<Object, Object> filters_tobepassed, String obj_name) {
		Class<?> cls = obj.getClass();
		ContentValues cv = new ContentValues();
		for (Field f : cls.getDeclaredFields()) {
			Object invoke;
			String getter = "get" + toTitleCase(f.getName());
			try {
				invoke = cls.getMethod(getter).invoke(obj);
				cv.put(f.getName(), invoke.toString());
			} catch (Exception e) {

			}
		}
		// The existence check and the update use the same filters, so the rows that were found are
		// exactly the rows that are updated.
		if (isRecordExit(filters_tobepassed, obj_name))
			update(obj, cv, filters_tobepassed, obj_name);
		else
			DbUtils.getInstance().getDBInstance().insertOrThrow(obj_name, null, cv);
	}

	/**
	 * Works like the upsert above, but a field whose type matches a value in filters is left out
	 * of the row. A List value matches a generic field whose first type argument fits the class of
	 * the list's first element; any other value matches a field whose type is assignable from the
	 * value's class.
	 */
	public static <T> void insert(Object obj,
			HashMap<Object, Object> filters_tobepassed, String obj_name,
			HashMap<Object, Object> filters) {
		Class<?> cls = obj.getClass();
		ContentValues cv = new ContentValues();
		Field[] f_array = cls.getDeclaredFields();
		boolean flag = false;
		// The copy is a ConcurrentHashMap so matched entries can be removed while iterating
		// without a ConcurrentModificationException, and the caller's map is left untouched. A
		// null value in filters makes this copy throw NullPointerException.
		Map<Object, Object> maps = new ConcurrentHashMap<Object, Object>(filters);
		for (Field f : f_array) {
			flag = false;
			for (Entry<Object, Object> entry : maps.entrySet()) {
				boolean matched;
				// An empty List value throws IndexOutOfBoundsException at get(0); nothing catches
				// it here, so it propagates.
				if (entry.getValue() instanceof List) {
					if (!(f.getGenericType() instanceof ParameterizedType))
						continue;
					ParameterizedType listType = (ParameterizedType) f
							.getGenericType();
					matched = checkValue(listType, ((List<?>) entry.getValue())
							.get(0));
				} else {
					matched = checkValue(f.getType(), entry.getValue());
				}
				// A matched entry is removed, so each filter entry excludes only the first
				// declared field it matches; a later field of the same type is written normally.
				if (matched) {
					maps.entrySet().remove(entry);
					flag = true;
				}
			}
			if (!flag) {
				Object invoke;
				String getter = "get" + toTitleCase(f.getName());
				try {
					invoke = cls.getMethod(getter).invoke(obj);
					cv.put(f.getName(), invoke.toString());
				} catch (Exception e) {

				}
			}
		}
		if (isRecordExit(filters_tobepassed, obj_name))
			update(obj, cv, filters_tobepassed, obj_name);
		else
			DbUtils.getInstance().getDBInstance().insertOrThrow(obj_name, null, cv);
	}

	/**
	 * Saves children before the parent. Each element of filters whose class fits the first type
	 * argument of a generic field is inserted into its own class-named table, and that field is
	 * left out of the parent row. For example, a Project with a List<Task> field and filters [t1,
	 * t2] inserts t1 and t2 into Task, then inserts the Project row without that column.
	 */
	public static <T> void insertWithFilter(Object obj,
			List<? extends Object> filters, SQLiteDatabase db) {
		// The CopyOnWriteArrayList iterator works on a snapshot, so removing a matched element
		// does not disturb the current pass, but later fields no longer see that element.
		CopyOnWriteArrayList<Object> object_list = new CopyOnWriteArrayList<Object>(
				filters);
		Class<?> cls = obj.getClass();
		ContentValues cv = new ContentValues();
		Field[] f_array = cls.getDeclaredFields();
		Method[] m_array = cls.getMethods();
		boolean flag = false;
		for (Field f : f_array) {
			flag = false;
			for (Object val : object_list) {
				if (!(f.getGenericType() instanceof ParameterizedType))
					continue;
				ParameterizedType listType = (ParameterizedType) f
						.getGenericType();
				Class<?> listClass = (Class<?>) listType.getActualTypeArguments()[0];
				if (listClass.isAssignableFrom(val.getClass())) {
					// Each child is inserted as soon as it matches, so a later failure in the
					// parent's insertOrThrow leaves the children already written; no transaction
					// is opened here.
					insert(val, db);
					object_list.remove(val);
					flag = true;
				}
			}
			if (!flag) {
				Object invoke;
				String getter = "get" + toTitleCase(f.getName());
				try {
					invoke = cls.getMethod(getter).invoke(obj);
					cv.put(f.getName(), invoke.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The parent's table is its class's simple name, the same rule insert(obj, db) applies to
		// the children.
		db.insertOrThrow(obj.getClass().getSimpleName(), null, cv);
	}

	/**
	 * Each element goes to the table named after its own class, so a mixed list writes to several
	 * tables. The first insertOrThrow that fails stops the loop, and the rows written before it
	 * stay, since no transaction is opened here.
	 */
	public static void insertWithFilterArrayObject(List<?> objectlist) {
		for (Object object : objectlist) {
			insert(object, DbUtils.getInstance().getDBInstance());

		}
	}

	/**
	 * Map-driven form. A List value whose first element fits a generic field's type argument
	 * inserts every element of the list into its class-named table. Any other value whose class
	 * fits a field's type is inserted as a single child row. Matched fields are left out of the
	 * parent row, which is inserted last into the table named after the parent's class.
	 */
	public static <T> void insertWithFilterWithHash(Object obj,
			HashMap<Object, Object> filters, SQLiteDatabase db) {
		HashMap<Object, Object> filter_hashmap = new HashMap<Object, Object>();
		Class<?> cls = obj.getClass();
		ContentValues cv = new ContentValues();
		// The ConcurrentHashMap copy allows removal while iterating, and it throws
		// NullPointerException at this point if filters holds a null value.
		Map<Object, Object> map = new ConcurrentHashMap<Object, Object>(filters);
		Method[] m_array = cls.getMethods();
		boolean flag = false;
		for (Field f : cls.getDeclaredFields()) {
			flag = false;
			for (Entry<Object, Object> val : map.entrySet()) {
				if (val.getValue() instanceof List) {
					if (!(f.getGenericType() instanceof ParameterizedType))
						continue;
					ParameterizedType listType = (ParameterizedType) f
							.getGenericType();
					Class<?> listClass = (Class<?>) listType
							.getActualTypeArguments()[0];

					if (listClass.isAssignableFrom(((List<?>) val.getValue())
							.get(0).getClass())) {
						for (Object obj2 : (List<?>) val.getValue()) {
							insert(obj2, db);
						}
						map.entrySet().remove(val);
						flag = true;
					}
				} else if (val.getValue() instanceof Object) {
					if (f.getType().isAssignableFrom(val.getValue().getClass())) {
						insert(val.getValue(), db);
						map.entrySet().remove(val);
						flag = true;
					}
				}
			}
			// Fields not consumed by a filter fall back to their getters, as in insert.
			if (!flag) {
				Object invoke;
				String getter = "get" + toTitleCase(f.getName());
				try {
					invoke = cls.getMethod(getter).invoke(obj);
					cv.put(f.getName(), invoke.toString());
				} catch (Exception e) {

				}
			}

		}
		db.insertOrThrow(obj.getClass().getSimpleName(), null, cv);
	}

	/**
	 * The child rows and the parent are each upserted against filters_tobepassed. The parent's
	 * existence check, update and insert all use the class's simple name as the table.
	 */
	public static <T> void insertWithFilterWithHash(Object obj,
			HashMap<Object, Object> filters,
			HashMap<Object, Object> filters_tobepassed, String obj_name) {
		HashMap<Object, Object> filter_hashmap = new HashMap<Object, Object>();
		Class<?> cls = obj.getClass();
		ContentValues cv = new ContentValues();
		Map<Object, Object> map = new ConcurrentHashMap<Object, Object>(filters);
		Method[] m_array = cls.getMethods();
		boolean flag = false;
		for (Field f : cls.getDeclaredFields()) {
			flag = false;
			for (Entry<Object, Object> val : map.entrySet()) {
				if (val.getValue() instanceof List) {
					if (!(f.getGenericType() instanceof ParameterizedType))
						continue;
					ParameterizedType listType = (ParameterizedType) f
							.getGenericType();
					Class<?> listClass = (Class<?>) listType
							.getActualTypeArguments()[0];

					if (listClass.isAssignableFrom(((List<?>) val.getValue())
							.get(0).getClass())) {
						for (Object obj2 : (List<?>) val.getValue()) {
							// Children go to the obj_name table and are each checked against the
							// same filters_tobepassed, so a child whose matching row already
							// exists updates that row instead of adding one.
							insert(obj2, filters_tobepassed, obj_name);
						}
						map.entrySet().remove(val);
						flag = true;
					}
				} else if (val.getValue() instanceof Object) {
					if (f.getType().isAssignableFrom(val.getValue().getClass())) {
						insert(val.getValue(), filters_tobepassed, obj_name);
						map.entrySet().remove(val);
						flag = true;
					}
				}
			}
			if (!flag) {
				Object invoke;
				String getter = "get" + toTitleCase(f.getName());
				try {
					invoke = cls.getMethod(getter).invoke(obj);
					cv.put(f.getName(), invoke.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		if (isRecordExit(filters_tobepassed, obj.getClass().getSimpleName()))
			update(obj, cv, filters_tobepassed, obj.getClass().getSimpleName());
		else
			DbUtils.getInstance().getDBInstance().insertOrThrow(obj.getClass()
					.getSimpleName(), null, cv);
	}

	/**
	 * Inserts into obj_name without the isRecordExit check the upsert methods perform, so an
	 * existing matching row does not stop a second one unless a table constraint does.
	 */
	public static <T> void insertWithOutExistRowCheck(Object obj,
			HashMap<Object, Object> filters_tobepassed, String obj_name) {
		Class<?> cls = obj.getClass();
		ContentValues cv = new ContentValues();
		Method[] m_array = cls.getMethods();
		for (Field f : cls.getDeclaredFields()) {
			Object invoke;
			String getter = "get" + toTitleCase(f.getName());
			try {
				invoke = cls.getMethod(getter).invoke(obj);
				cv.put(f.getName(), invoke.toString());
			} catch (Exception e) {

			}
		}
		DbUtils.getInstance().getDBInstance().insertOrThrow(obj_name, null, cv);
	}

	/**
	 * Binds exactly as UpdateWithSQLStatement does, with getter values at 1..n and filter values
	 * after them. It then runs executeInsert inside a transaction on the shared database and
	 * returns the new row id, or -1 when SQLite reports no insert.
	 */
	public static long insertWithSQLStatement(Object objects,
			ArrayList<Method> getters, String table_name,
			HashMap<String, Object> filters, SQLiteStatement dbStatment) {
		Object appendValue = null;
		int i = 1;
		filters.entrySet();

		// A null getter result binds its type default, e.g. "0" for an int getter.
		for (Method method : getters) {
			try {
				appendValue = method.invoke(objects);
				if (appendValue != null)
					dbStatment.bindString(
							i,
							URLDecoder.decode(appendValue.toString(), "UTF-8")
									.trim());
				else
					dbStatment
							.bindString(
									i,
									URLDecoder
											.decode(getDefaultValue(
													method.getReturnType())
													.toString(), "UTF-8").trim());
			} catch (IllegalArgumentException ae) {
				if (appendValue != null)
					dbStatment.bindString(i, appendValue.toString().trim());
				else
					dbStatment.bindString(i,
							getDefaultValue(method.getReturnType()).toString()
									.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			i++;
		}
		// Filter values bind after every getter value; a filter value that is null throws
		// NullPointerException from toString, and nothing catches it.
		for (Entry<String, Object> entry : filters.entrySet()) {
			try {
				dbStatment.bindString(i,
						URLDecoder.decode(entry.getValue().toString(), "UTF-8")
								.trim());

				i++;
			} catch (IllegalArgumentException ae) {
				dbStatment.bindString(i, entry.getValue().toString().trim());
				i++;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// If executeInsert throws, setTransactionSuccessful is skipped, so endTransaction in the
		// finally block rolls back and the exception reaches the caller.
		DbUtils.getInstance().getDBInstance().beginTransaction();
		long rowId;
		try {
			rowId = dbStatment.executeInsert();
			dbStatment.clearBindings();
			DbUtils.getInstance().getDBInstance().setTransactionSuccessful();
		} finally {
			DbUtils.getInstance().getDBInstance().endTransaction();
		}
		return rowId;
	}

	/**
	 * Upsert with overrides: add_columnlist entries are written first as text, fields listed in
	 * exclude_columnlist are skipped, and every remaining field gets its URL-decoded, trimmed
	 * getter value. Returns true when a matching row existed and was updated, and false when a new
	 * row was inserted.
	 */
	public static boolean insertWithSpecialValues(Object obj,
			HashMap<String, Object> add_columnlist,
			List<String> exclude_columnlist, String obj_name,
			HashMap<Object, Object> filters_tobepassed) {
		Class<?> cls = obj.getClass();
		ContentValues cv = new ContentValues();
		Field[] fields = cls.getDeclaredFields();

		// A null value in add_columnlist throws NullPointerException from toString before any
		// database work.
		if (add_columnlist != null)
			for (Entry<String, Object> entry1 : add_columnlist.entrySet()) {
				cv.put(entry1.getKey().toString(), entry1.getValue().toString());
			}
		for (Field f : fields) {

			// A field is skipped only when add_columnlist holds its title-cased name. The key
			// "Status" hides the field status, but the key "status" does not, and the field's
			// getter value then overwrites the added value under the same ContentValues key.
			if (add_columnlist != null && add_columnlist.containsKey(toTitleCase(f.getName()))) {
				continue;
			}
			// exclude_columnlist is matched against the raw field name, with no title-casing.
			if (exclude_columnlist != null && exclude_columnlist.contains(f.getName())) {
				continue;
			}

			Object invoke = null;
			String getter = "get" + toTitleCase(f.getName());
			try {
				invoke = cls.getMethod(getter).invoke(obj);

				// A null getter result leaves the column out of cv instead of writing NULL, so an
				// update keeps the value already stored.
				if (invoke != null)
					cv.put(f.getName(),
							URLDecoder.decode(invoke.toString(), "UTF-8").trim());

			} catch (IllegalArgumentException ae) {
				if (invoke != null)
					cv.put(f.getName(), invoke.toString().trim());

			} catch (Exception e) {
				// Other failures, such as a field with no public getter, are logged and that field
				// is left out.
				Log.e(TAG, e.getMessage());
			}
		}
		// The existence check and the update both match filters_tobepassed as column = value pairs
		// on obj_name.
		if (isRecordExit(filters_tobepassed, obj_name)) {
			update(cls, cv, filters_tobepassed, obj_name);
			return true;

		} else {
			DbUtils.getInstance().getDBInstance().insertOrThrow(obj_name, null, cv);
			return false;

		}

	}

	/**
	 * Same as insertWithSpecialValues, except getter values are stored as plain toString text with
	 * no URL decoding or trimming, so "a%20b" is stored as "a%20b".
	 */
	public static boolean insertWithSpecialValuesWithoutUrlDecoding(Object obj,
			HashMap<String, Object> add_columnlist,
			List<String> exclude_columnlist, String obj_name,
			HashMap<Object, Object> filters_tobepassed) {
		Class<?> cls = obj.getClass();
		ContentValues cv = new ContentValues();
		Field[] fields = cls.getDeclaredFields();

		if (add_columnlist != null)
			for (Entry<String, Object> entry1 : add_columnlist.entrySet()) {
				cv.put(entry1.getKey().toString(), entry1.getValue().toString());
			}
		for (Field f : fields) {

			if (add_columnlist != null && add_columnlist.containsKey(toTitleCase(f.getName()))) {
				continue;
			}
			if (exclude_columnlist != null && exclude_columnlist.contains(f.getName())) {
				continue;
			}
			Object invoke;
			String getter = "get" + toTitleCase(f.getName());
			try {
				invoke = cls.getMethod(getter).invoke(obj);

				// A null getter result omits the column here too.
				if (invoke != null)
					cv.put(f.getName(), invoke.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (isRecordExit(filters_tobepassed, obj_name)) {
			update(cls, cv, filters_tobepassed, obj_name);
			return true;

		} else {
			DbUtils.getInstance().getDBInstance().insertOrThrow(obj_name, null, cv);
			return false;

		}

	}

	/**
	 * True when the query returns at least one row. Any exception, including an SQL syntax error,
	 * gives false.
	 */
	public static boolean isRecordExist(String query) {
		Cursor cursor = null;
		try {
			cursor = DbUtils.getInstance().getDBInstance().rawQuery(query, null);
			// Returning from inside try still runs the finally block, which closes the cursor.
			if (cursor.getCount() > 0) {
				return true;
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Takes a two-level map like delete(HashMap): each key is a table and each value is a
	 * column-to-value map. Values are inlined after DatabaseUtils.sqlEscapeString quotes them, so
	 * O'Neil becomes 'O''Neil'.
	 */
	public static boolean isRecordExit(HashMap<Object, Object> filters) {
		StringBuilder builder = null;
		try {
			int filter_length = filters.entrySet().size();
			for (Entry<Object, Object> entry : filters.entrySet()) {

				int flags = 0;
				builder = new StringBuilder();
				builder.append("Select * FROM " + entry.getKey() + " WHERE ");
				for (Entry<Object, Object> entrySet : ((HashMap<Object, Object>) entry
						.getValue()).entrySet()) {
					if (flags < ((HashMap<Object, Object>) entry.getValue())
							.entrySet().size() - 1) {
						// A non-last value goes through toString, and the last through
						// String.valueOf, which turns null into the quoted text 'null'.
						builder.append(" " + entrySet.getKey() + " = "
								+ DatabaseUtils.sqlEscapeString(entrySet.getValue().toString())
								+ " AND ");
					} else {
						builder.append(entrySet.getKey() + " = "
								+ DatabaseUtils.sqlEscapeString(String.valueOf(entrySet.getValue())));
					}
					flags++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isRecordExist(builder.toString());

	}

	/**
	 * Builds "Select * FROM table WHERE col = 'value' AND ..." with the values escaped and
	 * inlined. For example, {ProjectId=5} on Tasks gives "Select * FROM Tasks WHERE ProjectId =
	 * '5'", which SQLite's type affinity still matches against an INTEGER column. A single entry
	 * takes the else branch, so no AND is written.
	 */
	public static boolean isRecordExit(HashMap<Object, Object> filters,
			String table_name) {
		StringBuilder builder = null;
		try {
			int filter_length = filters.entrySet().size();
			int flags = 0;
			builder = new StringBuilder();
			builder.append("Select * FROM " + table_name + " WHERE ");
			for (Entry<Object, Object> entrySet : filters.entrySet()) {
				if (flags < filter_length - 1) {
					builder.append(" " + entrySet.getKey() + " = "
							+ DatabaseUtils.sqlEscapeString(entrySet.getValue().toString())
							+ " AND ");
				} else {
					builder.append(entrySet.getKey() + " = "
							+ DatabaseUtils.sqlEscapeString(String.valueOf(entrySet.getValue())));
				}
				flags++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isRecordExist(builder.toString());
	}

	/**
	 * DatabaseUtils.queryNumEntries counts the table's rows. It is not wrapped in a try, so a
	 * missing table throws to the caller.
	 */
	public static long recordCount(String tableName) {
		return DatabaseUtils.queryNumEntries(DbUtils.getInstance().getDBInstance(), tableName);
	}

	/**
	 * Reads column 0 of the first row as an int; an empty result or a failed query returns 0.
	 */
	public static int rowCount(String sql) {
		int rowCount = 0;
		Cursor mcursor = null;
		try {
			mcursor = DbUtils.getInstance().getDBInstance().rawQuery(sql, null);
			mcursor.moveToFirst();
			rowCount = mcursor.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (mcursor != null) {
				mcursor.close();
				mcursor = null;
			}
		}
		return rowCount;
	}

	/**
	 * Maps each result row onto a new T. A setter is resolved once per column as "set" plus the
	 * column name exactly as returned, with no title-casing, so a column ProjectName needs
	 * setProjectName. The parameter type is the one DbCompat.getParameterisedMethod reports under
	 * that name. Columns with no resolvable setter are silently dropped.
	 */
	public static <T> List<T> select(Class<T> className, String queryString) {
		ArrayList<T> collection = new ArrayList<T>();
		Cursor cursorresult = null;
		String methodName = null;
		Class<?> fieldClassType = null;
		HashMap<Method, Class<?>> hashMap = new HashMap<Method, Class<?>>();
		Map<String, Class<?>> fieldMethodNameMap = new HashMap<String, Class<?>>();
		try {
			cursorresult = DbUtils.getInstance().getDBInstance().rawQuery(queryString, null);
			// moveToFirst returns false on an empty result, and the empty list is returned.
			if (null != cursorresult && cursorresult.moveToFirst()
					&& cursorresult.getCount() > 0) {
				T rowObject;
				int coulumnCount = cursorresult.getColumnCount();
				// This first instance is used only for setter lookup through getClass; each row
				// then gets its own fresh instance, so T needs an accessible no-arg constructor.
				rowObject = className.newInstance();
				for (int columnIndex = 0; columnIndex < coulumnCount; columnIndex++) {
					fieldMethodNameMap.clear();
					methodName = "set" + cursorresult.getColumnName(columnIndex);
					try {
						fieldMethodNameMap = DbCompat.getParameterisedMethod(
								className, methodName);
						// When the map lacks methodName, getMethod gets a null parameter type and
						// throws; the empty catch drops that column.
						hashMap.put(
								rowObject.getClass().getMethod(methodName,
										fieldMethodNameMap.get(methodName)),
								fieldMethodNameMap.get(methodName));
					} catch (Exception e) {

					}
				}
				do {
					rowObject = className.newInstance();
					Iterator<Entry<Method, Class<?>>> itr = hashMap.entrySet()
							.iterator();
					while (itr.hasNext()) {
						Entry<Method, Class<?>> entry = itr.next();
						Method method = entry.getKey();
						fieldClassType = entry.getValue();
						// substring(3) strips "set" to recover the column name that DbCompat reads
						// from the cursor. A failure here ends the whole read, and the rows
						// collected so far are returned.
						method.invoke(rowObject, DbCompat.getTypeWrapper(
								cursorresult, method.getName().substring(3),
								fieldClassType));
					}
					collection.add(rowObject);
				} while (cursorresult.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursorresult != null) {
				cursorresult.close();
				cursorresult = null;
			}
		}

		return collection;
	}

	/**
	 * Same as select, but a column whose title-cased name is a key of exclude_list gets no setter.
	 * For example, the column status is excluded by the key "Status".
	 */
	public static <T> List<T> select(Class<T> className, String queryString,
			HashMap<Object, Object> exclude_list) {
		ArrayList<T> collection = new ArrayList<T>();
		Cursor cursorresult = null;
		String methodName = null;
		Class<?> fieldClassType = null;
		HashMap<Method, Class<?>> hashMap = new HashMap<Method, Class<?>>();
		Map<String, Class<?>> fieldMethodNameMap = new HashMap<String, Class<?>>();
		try {
			cursorresult = DbUtils.getInstance().getDBInstance().rawQuery(queryString, null);
			if (null != cursorresult && cursorresult.moveToFirst()
					&& cursorresult.getCount() > 0) {
				T rowObject;
				int coulumnCount = cursorresult.getColumnCount();
				rowObject = className.newInstance();
				for (int columnIndex = 0; columnIndex < coulumnCount; columnIndex++) {
					// Only the keys of exclude_list are checked; its values are ignored.
					if (exclude_list
							.containsKey(toTitleCase(cursorresult.getColumnName(columnIndex))))
						continue;
					fieldMethodNameMap.clear();
					methodName = "set" + cursorresult.getColumnName(columnIndex);
					try {
						fieldMethodNameMap = DbCompat.getParameterisedMethod(
								className, methodName);
						hashMap.put(
								rowObject.getClass().getMethod(methodName,
										fieldMethodNameMap.get(methodName)),
								fieldMethodNameMap.get(methodName));
					} catch (Exception e) {

					}
				}
				do {
					rowObject = className.newInstance();
					Iterator<Entry<Method, Class<?>>> itr = hashMap.entrySet()
							.iterator();
					while (itr.hasNext()) {
						Entry<Method, Class<?>> entry = itr.next();
						Method method = entry.getKey();
						fieldClassType = entry.getValue();
						method.invoke(rowObject, DbCompat.getTypeWrapper(
								cursorresult, method.getName().substring(3),
								fieldClassType));
					}
					collection.add(rowObject);
				} while (cursorresult.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursorresult != null) {
				cursorresult.close();
				cursorresult = null;
			}
		}
		return collection;
	}

	/**
	 * Same as select, with the query's "?" placeholders filled from selectionArgs in order by
	 * rawQuery.
	 */
	public static <T> List<T> select(Class<T> className, String queryString,
			String selectionArgs[]) {
		ArrayList<T> collection = new ArrayList<T>();
		Cursor cursorresult = null;
		String methodName = null;
		Class<?> fieldClassType = null;
		HashMap<Method, Class<?>> hashMap = new HashMap<Method, Class<?>>();
		Map<String, Class<?>> fieldMethodNameMap = new HashMap<String, Class<?>>();
		try {
			// A selectionArgs count that differs from the number of placeholders makes rawQuery
			// throw, and the method returns an empty list.
			cursorresult = DbUtils.getInstance().getDBInstance().rawQuery(queryString, selectionArgs);
			if (null != cursorresult && cursorresult.moveToFirst()
					&& cursorresult.getCount() > 0) {
				T rowObject;
				int coulumnCount = cursorresult.getColumnCount();
				rowObject = className.newInstance();
				for (int columnIndex = 0; columnIndex < coulumnCount; columnIndex++) {
					fieldMethodNameMap.clear();
					methodName = "set" + cursorresult.getColumnName(columnIndex);
					try {
						fieldMethodNameMap = DbCompat.getParameterisedMethod(
								className, methodName);
						hashMap.put(
								rowObject.getClass().getMethod(methodName,
										fieldMethodNameMap.get(methodName)),
								fieldMethodNameMap.get(methodName));
					} catch (Exception e) {

					}
				}
				do {
					rowObject = className.newInstance();
					Iterator<Entry<Method, Class<?>>> itr = hashMap.entrySet()
							.iterator();
					while (itr.hasNext()) {
						Entry<Method, Class<?>> entry = itr.next();
						Method method = entry.getKey();
						fieldClassType = entry.getValue();
						method.invoke(rowObject, DbCompat.getTypeWrapper(
								cursorresult, method.getName().substring(3),
								fieldClassType));
					}
					collection.add(rowObject);
				} while (cursorresult.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursorresult != null) {
				cursorresult.close();
				cursorresult = null;
			}
		}
		return collection;
	}

	/**
	 * Same mapping as select, but it reads from the database passed in rather than from the shared
	 * DbUtils instance.
	 */
	public static <T> Collection<T> selectMigration(SQLiteDatabase database,
			Class<T> className, String queryString) {
		Collection<T> collection = new ArrayList<T>();
		Cursor cursorresult = null;
		String methodName = null;
		Class<?> fieldClassType = null;
		HashMap<Method, Class<?>> hashMap = new HashMap<Method, Class<?>>();
		Map<String, Class<?>> fieldMethodNameMap = new HashMap<String, Class<?>>();
		try {
			cursorresult = database.rawQuery(queryString, null);
			if (null != cursorresult && cursorresult.moveToFirst()
					&& cursorresult.getCount() > 0) {
				T rowObject;
				int coulumnCount = cursorresult.getColumnCount();
				rowObject = className.newInstance();
				for (int columnIndex = 0; columnIndex < coulumnCount; columnIndex++) {
					fieldMethodNameMap.clear();
					methodName = "set" + cursorresult.getColumnName(columnIndex);
					try {
						fieldMethodNameMap = DbCompat.getParameterisedMethod(
								className, methodName);
						hashMap.put(
								rowObject.getClass().getMethod(methodName,
										fieldMethodNameMap.get(methodName)),
								fieldMethodNameMap.get(methodName));
					} catch (Exception e) {

					}
				}
				do {
					rowObject = className.newInstance();
					Iterator<Entry<Method, Class<?>>> itr = hashMap.entrySet()
							.iterator();
					while (itr.hasNext()) {
						Entry<Method, Class<?>> entry = itr.next();
						Method method = entry.getKey();
						fieldClassType = entry.getValue();
						method.invoke(rowObject, DbCompat.getTypeWrapper(
								cursorresult, method.getName().substring(3),
								fieldClassType));
					}
					collection.add(rowObject);
				} while (cursorresult.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursorresult != null) {
				cursorresult.close();
				cursorresult = null;
			}
		}
		return collection;
	}

	/**
	 * Column names are collected once, on the first row, and for every row each column's setter is
	 * looked up again through DbCompat. There is no per-column catch here, so an exception while
	 * mapping any column ends the read and the rows built so far are returned.
	 */
	public static <T> Collection<T> select_pre(Class<T> class_param,
			String queryString) {
		String methodName = "";
		Class<?> fieldClassType = null;
		Map<String, Class<?>> fieldMethodNameMap = new HashMap<String, Class<?>>();
		ArrayList<String> columnNameArrayList = new ArrayList<String>();
		Cursor cursorresult = null;
		Object obj = null;
		boolean isFirstRow = true;
		Collection<T> resultCollection = new ArrayList<T>();
		try {

			cursorresult = DbUtils.getInstance().getDBInstance().rawQuery(queryString, null);
			if (cursorresult == null) {
				return resultCollection;
			}
			if (cursorresult.moveToFirst()) {
				do {
					if (cursorresult.getCount() == 0)
						break;
					if (isFirstRow) {
						// Extract the column names.
						int coulumnCount = cursorresult.getColumnCount();

						for (int columnIndex1 = 0; columnIndex1 < coulumnCount; columnIndex1++) {
							cursorresult.getColumnName(columnIndex1);

							cursorresult.getType(columnIndex1);

							columnNameArrayList.add(cursorresult
									.getColumnName(columnIndex1));
						}
						isFirstRow = false;
					}

					// Extract the data.
					obj = class_param.newInstance();
					// Each column repeats the DbCompat lookup and getMethod for every row, so the
					// cost grows with rows times columns.
					for (String columnName : columnNameArrayList) {
						fieldMethodNameMap = new HashMap<String, Class<?>>();

						fieldMethodNameMap = DbCompat.getParameterisedMethod(
								class_param, "set" + columnName);

						// If the lookup map holds several entries, the last one iterated wins. If
						// it is empty, methodName and fieldClassType keep the values from the
						// previous column.
						for (Entry<String, Class<?>> entry : fieldMethodNameMap
								.entrySet()) {
							methodName = entry.getKey();
							fieldClassType = entry.getValue();
						}

						Method method = obj.getClass().getMethod(methodName,
								fieldClassType);
						method.invoke(
								obj,
								DbCompat.getTypeWrapper(cursorresult, columnName,
										fieldClassType));
					}
					resultCollection.add((T) obj);

				} while (cursorresult.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursorresult != null) {
				cursorresult.close();
				cursorresult = null;
			}

		}
		return resultCollection;
	}

	/**
	 * Same as the select_pre above, except that columns whose title-cased name is a key of
	 * exclude_list are never added to the column list, so no setter is called for them.
	 */
	public static <T> Collection<T> select_pre(Class<T> className,
			String queryString, HashMap<Object, Object> exclude_list) {
		String methodName = "";
		Class<?> fieldClassType = null;
		Map<String, Class<?>> fieldMethodNameMap = new HashMap<String, Class<?>>();
		ArrayList<String> columnNameArrayList = new ArrayList<String>();
		Cursor cursorresult = null;
		Object obj = null;
		boolean isFirstRow = true;
		Collection<T> resultCollection = new ArrayList<T>();
		try {

			cursorresult = DbUtils.getInstance().getDBInstance().rawQuery(queryString, null);
			if (cursorresult == null) {
				return resultCollection;
			}
			if (cursorresult.moveToFirst()) {
				do {
					if (cursorresult.getCount() == 0)
						break;
					if (isFirstRow) {
						// Extract the column names.
						int coulumnCount = cursorresult.getColumnCount();

						for (int columnIndex1 = 0; columnIndex1 < coulumnCount; columnIndex1++) {
							cursorresult.getColumnName(columnIndex1);

							cursorresult.getType(columnIndex1);
							// The exclusion is checked once, on the first row; the filtered column
							// list then serves every later row.
							if (exclude_list.containsKey(toTitleCase(cursorresult
									.getColumnName(columnIndex1))))
								continue;
							columnNameArrayList.add(cursorresult
									.getColumnName(columnIndex1));
						}
						isFirstRow = false;
					}

					// Extract the data.
					obj = className.newInstance();
					for (String columnName : columnNameArrayList) {
						fieldMethodNameMap = new HashMap<String, Class<?>>();

						fieldMethodNameMap = DbCompat.getParameterisedMethod(
								className, "set" + columnName);

						for (Entry<String, Class<?>> entry : fieldMethodNameMap
								.entrySet()) {
							methodName = entry.getKey();
							fieldClassType = entry.getValue();
						}

						Method method = obj.getClass().getMethod(methodName,
								fieldClassType);
						method.invoke(
								obj,
								DbCompat.getTypeWrapper(cursorresult, columnName,
										fieldClassType));
					}
					resultCollection.add((T) obj);

				} while (cursorresult.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursorresult != null) {
				cursorresult.close();
				cursorresult = null;
			}

		}
		return resultCollection;
	}

	/**
	 * Title-cases the first character of each space-separated word and leaves every other
	 * character unchanged. For example, "projectName" becomes "ProjectName" and "last sync"
	 * becomes "Last Sync"; an empty string returns empty.
	 */
	private static String toTitleCase(String str) {
		StringBuilder sb = new StringBuilder();
		boolean bLastSpace = true;

		for (char c : str.toCharArray()) {
			if (Character.isSpaceChar(c))
				bLastSpace = true;
			else if (bLastSpace) {
				c = Character.toTitleCase(c);
				bLastSpace = false;
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Deletes every row but keeps the table; table_name is concatenated into the SQL.
	 */
	public static boolean trancateTable(String table_name) {
		boolean flag = false;
		String query = "delete from " + table_name;
		try {
			DbUtils.getInstance().getDBInstance().execSQL(query);
		} catch (Exception e) {
			Log.d("error", e.toString());
		}
		flag = true;
		return flag;

	}

	/**
	 * Calls SQLiteDatabase.update with a WHERE clause built from filters. For example,
	 * {ProjectId=5, UserId=2} gives "ProjectId= ?  AND UserId= ?  " with whereArgs {"5","2"},
	 * filled in the same iteration order. Returns the number of rows changed.
	 */
	public static long update(Object obj, ContentValues cv,
			HashMap<Object, Object> filters, String table_name) {
		Map<Object, Object> filter_hashmap = new ConcurrentHashMap<Object, Object>(
				filters);
		long rowId = -1;
		int filters_size = 0;
		StringBuilder builder = new StringBuilder();

		int i = 0;
		filters_size = filters.entrySet().size();
		String whereArgs[] = new String[filters_size];
		for (Entry<Object, Object> entrySet : filters.entrySet()) {
			// Every filter value is bound as a string; a null value throws NullPointerException
			// from toString.
			whereArgs[i] = entrySet.getValue().toString();
			builder.append(entrySet.getKey() + "");
			if (i < filters_size - 1)
				builder.append("= ? " + " AND ");
			else
				builder.append("= ?  ");
			i++;
		}
		// An empty filters map gives an empty where clause, which SQLiteDatabase.update treats as
		// no WHERE, so every row is updated. An empty cv makes update throw
		// IllegalArgumentException.
		rowId = DbUtils.getInstance().getDBInstance().update(table_name, cv,
				builder.toString(), whereArgs);
		return rowId;
	}

	/**
	 * Builds cv from every getter with trimmed values, then updates the rows in obj_name that
	 * match filters_tobepassed.
	 */
	public static <T> void update(Object obj,
			HashMap<Object, Object> filters_tobepassed, String obj_name) {
		Class<?> cls = obj.getClass();
		ContentValues cv = new ContentValues();
		for (Field f : cls.getDeclaredFields()) {
			Object invoke;
			String getter = "get" + toTitleCase(f.getName());
			try {
				invoke = cls.getMethod(getter).invoke(obj);
				// A null getter result throws NullPointerException here; it is printed, and that
				// column is left out of the update.
				cv.put(f.getName(), invoke.toString().trim());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		update(obj, cv, filters_tobepassed, obj_name);
	}

	/**
	 * Updates the sync-context column for one project and user by handing the parameterised UPDATE
	 * and its bind-index map to JobOperationSQL's updateTable.
	 */
	public static void updateLastSyncContext(int project_id, int user_id) {
		String query = "UPDATE SkysiteProjects SET LastSyncContext=?" + " "
				+ "WHERE PINProjectID = ? AND PWUserID=? ";
		HashMap<Object, Object> filters_tobepassed = new HashMap<Object, Object>();
		// The map keys are 1-based bind indexes: 1 = sync context, 2 = project_id, 3 = user_id.
		filters_tobepassed.put(1, "");
		// Putting 3 before 2 is harmless, because each key is an explicit bind index rather than a
		// position.
		filters_tobepassed.put(3, user_id);
		filters_tobepassed.put(2, project_id);
		JobOperationSQL.getInstance().updateTable(query, filters_tobepassed);
	}

	/**
	 * Binds each entry at the 1-based index given by its key; every value is bound as text, and an
	 * index with no entry stays NULL.
	 */
	public static void updateTable(String query,
			HashMap<Object, Object> filters_tobepassed) {
		SQLiteStatement dbStatment = null;
		try {
			dbStatment = DbUtils.getInstance().getDBInstance().compileStatement(query);
			for (Entry<Object, Object> entrySet : filters_tobepassed.entrySet()) {
				// A key that is not an Integer throws ClassCastException here, and the catch
				// prints it, so nothing is executed.
				dbStatment.bindString((Integer) entrySet.getKey(),
						entrySet.getValue().toString());
			}
			dbStatment.executeUpdateDelete();
			dbStatment.clearBindings();
			dbStatment.releaseReference();
			dbStatment.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbStatment != null) {
				dbStatment.close();
			}
		}

	}
}
