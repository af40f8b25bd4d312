/*
 * Reflection and cursor helpers that turn SQLite cursor cells into Java values. The reflection
 * methods read a method's generic parameter types, and getParameterisedMethod pairs a method found
 * by case-insensitive name with its first parameter class. That class can then be passed to a
 * typed getTypeWrapper overload, which picks the matching Cursor getter. The untyped overload and
 * getType instead ask the SQLiteCursor's CursorWindow what the current cell holds. All methods are
 * static and keep no state, and the cursor must already be positioned on a row.
 */
package com.mivavik.framework.db;

import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteCursor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DbCompat {
	
	

	
	/** Null column type. */
	protected static final int FIELD_TYPE_NULL = 0;
	/** Integer column type. */
	protected static final int FIELD_TYPE_INTEGER = 1;
	/** Float column type. */
	protected static final int FIELD_TYPE_FLOAT = 2;
	/** String column type. */
	protected static final int FIELD_TYPE_STRING = 3;
	/** Blob column type. */
	protected static final int FIELD_TYPE_BLOB = 4;
	

	
	
	/**
	 * Returns the first parameter's generic type cast to Class, so it works only for a plain,
	 * non-generic first parameter. A method with no parameters throws
	 * ArrayIndexOutOfBoundsException, and a List<String> first parameter throws
	 * ClassCastException.
	 */
	public static Class<?> getParameterNames(Method aMethod) {
	
		Type[] parameterType = aMethod.getGenericParameterTypes();
		return (Class<?>) parameterType[0];
		
	}
	
	
	/**
	 * Collects the toString of every type argument of each parameterized parameter, in declaration
	 * order. For set(List<String>, int) the result is the single entry "class java.lang.String".
	 * Non-generic parameters add nothing, and a wildcard or nested generic argument fails the cast
	 * to Class.
	 */
	public static List<String> getParameterNamesList(Method aMethod) {
		List<String> parameterArgList = new ArrayList<String>();
	    
		for (Type type : aMethod.getGenericParameterTypes())
	    {
	        if (type instanceof ParameterizedType)
	        {
	            ParameterizedType pType = (ParameterizedType) type;

	            for (Type parameterArgType : pType.getActualTypeArguments())
	            {
	                Class<?> parameterArgClass = (Class<?>) parameterArgType;
	                System.out.println("parameterArgClass = " + parameterArgClass);
	                parameterArgList.add(parameterArgClass.toString());
	            }
	        }
	    }
		
		return parameterArgList;
	}
	
	/**
	 * Walks the parameters the same way but keeps only the last type argument seen, or null when
	 * no parameter is parameterized; for a Map<String, Long> parameter it returns "class
	 * java.lang.Long".
	 */
	public static String getParameterNames_old(Method aMethod) {
	    String parameterArgTypeString   = null;
		for (Type type : aMethod.getGenericParameterTypes())
	    {
	        if (type instanceof ParameterizedType)
	        {
	            ParameterizedType pType = (ParameterizedType) type;

	            for (Type parameterArgType : pType.getActualTypeArguments())
	            {
	                Class<?> parameterArgClass = (Class<?>) parameterArgType;
	                System.out.println("parameterArgClass = " + parameterArgClass);
	                                parameterArgTypeString = parameterArgClass.toString();
	            }
	        }
	    }
		
		return parameterArgTypeString;
	}
	
	
	/**
	 * Scans public methods, inherited ones included, stops at the first name that matches ignoring
	 * case, and maps that method's real name to its first parameter class. The map is empty when
	 * nothing matches, and getMethods has no fixed order, so which overload wins is not fixed.
	 */
	public static HashMap<String, Class<?>> getParameterisedMethod(Class aClassName, String aMethodName) {
		Method[] methods = aClassName.getMethods();
		HashMap<String, Class<?>> hashMap = new HashMap<String,Class<?>>();
		
		 for (Method m : methods) {
			 if(aMethodName.equalsIgnoreCase(m.getName())){
				 hashMap.put(m.getName(), getParameterNames(m));
				 break;
			 }
		 }
		 
		
		return hashMap;
	}
	
	
	
/**
 * Does the same lookup on the object's runtime class but also invokes the found method on that
 * object with one fixed string argument. Reflection failures propagate to the caller.
 */
public static HashMap<String, Class<?>> getParameterisedMethodTest(Object aClassName,
			String aMethodName) throws IllegalAccessException,
			InvocationTargetException {
		Method[] methods = aClassName.getClass().getMethods();
		HashMap<String, Class<?>> hashMap = new HashMap<String, Class<?>>();

		for (Method m : methods) {
			if (aMethodName.equalsIgnoreCase(m.getName())) {
				hashMap.put(m.getName(), getParameterNames(m));
				m.invoke(aClassName, "DDD");
				break;
			}
		}

		return hashMap;
	}
	
	


/**
 * Picks the Cursor getter by the requested class, matching either the wrapper class or the
 * primitive's name. The column is located by aColumnName, aColumnIndex is never read, and any
 * unmatched class returns null.
 */
public static Object getTypeWrapper_old(final Cursor aCursor, int aColumnIndex, String aColumnName, Class<?> aParameterArgTypeString) {
		
		if(aParameterArgTypeString.equals(Long.class)||aParameterArgTypeString.getName().equals("long")) {
			return aCursor.getLong(aCursor.getColumnIndex(aColumnName));
		} else if(aParameterArgTypeString.equals(Integer.class)||aParameterArgTypeString.getName().equals("int")) {
			return aCursor.getInt(aCursor.getColumnIndex(aColumnName));
		}else if(aParameterArgTypeString.equals(Double.class)||aParameterArgTypeString.getName().equals("double")) {
			return aCursor.getDouble(aCursor.getColumnIndex(aColumnName));
		}else if(aParameterArgTypeString.equals(Float.class)||aParameterArgTypeString.getName().equals("float")) {
			return aCursor.getFloat(aCursor.getColumnIndex(aColumnName));
		}else if(aParameterArgTypeString.equals(String.class)||aParameterArgTypeString.getName().equals("String")) {
			return aCursor.getString(aCursor.getColumnIndex(aColumnName));
		}else if(aParameterArgTypeString.equals(null)) {
			return "";
		}else {
			return null;
		}
	}



/**
 * Tests the cell at the cursor's current row for null, integer, float, string and blob, in that
 * order, and returns the matching FIELD_TYPE constant, or -1 when none matches. Only a real
 * SQLiteCursor works here; any other cursor raises ClassCastException.
 */
public static int getType(final Cursor aCursor, int aColumnIndex)
	  {
	    // The Cursor interface has no getWindow(); the SQLiteCursor implementation is used to inspect column types.
	    final CursorWindow window = ( ( SQLiteCursor ) aCursor ).getWindow();
	    int position = aCursor.getPosition();

	    int type = -1;
	    if (window.isNull(position, aColumnIndex))
	    {
	      type = FIELD_TYPE_NULL;
	    }
	    else if (window.isLong(position, aColumnIndex))
	    {
	      type = FIELD_TYPE_INTEGER;
	    }
	    else if (window.isFloat(position, aColumnIndex))
	    {
	      type = FIELD_TYPE_FLOAT;
	    }
	    else if (window.isString(position, aColumnIndex))
	    {
	      type = FIELD_TYPE_STRING;
	    }
	    else if (window.isBlob(position, aColumnIndex))
	    {
	      type = FIELD_TYPE_BLOB;
	    }
	    return type;
	  }
	
	
/**
 * Returns the cell as SQLite stored it: null becomes an empty string, an integer a Long, a float a
 * Double, text a String and a blob a byte array. The type is tested through aColumnIndex but read
 * through aColumnName, so both must refer to the same column.
 */
public static Object getTypeWrapper(final Cursor aCursor, int aColumnIndex, String aColumnName)
{
	Object objectValue = null;
	// The Cursor interface has no getWindow(); the SQLiteCursor implementation is used to inspect column types.
	final CursorWindow window = ((SQLiteCursor) aCursor).getWindow();
	int position = aCursor.getPosition();

	
	if (window.isNull(position, aColumnIndex))
	{
		objectValue = "";
	}
	else if (window.isLong(position, aColumnIndex))
	{
		objectValue = aCursor.getLong(aCursor.getColumnIndex(aColumnName));
	}
	else if (window.isFloat(position, aColumnIndex))
	{
		objectValue = aCursor.getDouble(aCursor.getColumnIndex(aColumnName));
	}
	else if (window.isString(position, aColumnIndex))
	{
		return aCursor.getString(aCursor.getColumnIndex(aColumnName));
	}
	else if (window.isBlob(position, aColumnIndex))
	{
		objectValue = aCursor.getBlob(aCursor.getColumnIndex(aColumnName));
	}
	return objectValue;
}

	
/**
 * Reads by the requested class like getTypeWrapper_old, but any exception from the lookup or the
 * read is replaced by that type's zero: 0L, 0, 0.0, 0.0f or an empty string. A null String also
 * becomes empty, an unmatched class returns null, and aColumnIndex is unused.
 */
public static Object getTypeWrapper(final Cursor aCursor, int aColumnIndex, String aColumnName, Class<?> aParameterArgTypeString) {
	Object objectValue = null;
		if(aParameterArgTypeString.equals(Long.class)||aParameterArgTypeString.getName().equals("long")) {
			try{
				objectValue= aCursor.getLong(aCursor.getColumnIndex(aColumnName));
				if(objectValue==null){
					objectValue =0L;
				}
						
			}catch(Exception ex){
				objectValue =0L;
			}
			
		} else if(aParameterArgTypeString.equals(Integer.class)||aParameterArgTypeString.getName().equals("int")) {
			try{
				objectValue=aCursor.getInt(aCursor.getColumnIndex(aColumnName));
				if(objectValue==null){
					objectValue =0;
				}
			}catch(Exception ex){
				objectValue =0;
			}
		}else if(aParameterArgTypeString.equals(Double.class)||aParameterArgTypeString.getName().equals("double")) {
			try{
			 objectValue=aCursor.getDouble(aCursor.getColumnIndex(aColumnName));
			 if(objectValue==null){
					objectValue =0.0;
				}
			}catch(Exception ex){
				objectValue =0.0;
			}
		}else if(aParameterArgTypeString.equals(Float.class)||aParameterArgTypeString.getName().equals("float")) {
			try{
			 objectValue= aCursor.getFloat(aCursor.getColumnIndex(aColumnName));
			 if(objectValue==null){
					objectValue =0.0f;
				}
			}catch(Exception ex){
				objectValue =0.0f;
			}
		}else if(aParameterArgTypeString.equals(String.class)||aParameterArgTypeString.getName().equals("String")) {
			 try{
			  objectValue= aCursor.getString(aCursor.getColumnIndex(aColumnName));
			  if(objectValue==null){
					objectValue ="";
				}
			 }catch(Exception ex){
				 objectValue ="";
			 }
			 
		
		}else if(aParameterArgTypeString.equals(null)) {
			objectValue ="";
		}
		return objectValue;
		
	}


/**
 * Has no index parameter and catches nothing, so read errors reach the caller; unlike the other
 * overloads it also handles Boolean and boolean.
 */
public static Object getTypeWrapper(final Cursor aCursor, String aColumnName, Class<?> aParameterArgTypeString) {
	Object objectValue =null;
		if(aParameterArgTypeString.equals(Long.class)||aParameterArgTypeString.getName().equals("long")) {
			objectValue= aCursor.getLong(aCursor.getColumnIndex(aColumnName));
			
		} else if(aParameterArgTypeString.equals(Integer.class)||aParameterArgTypeString.getName().equals("int")) {
			objectValue=aCursor.getInt(aCursor.getColumnIndex(aColumnName));
		}else if(aParameterArgTypeString.equals(Double.class)||aParameterArgTypeString.getName().equals("double")) {
			 objectValue=aCursor.getDouble(aCursor.getColumnIndex(aColumnName));
		}else if(aParameterArgTypeString.equals(Float.class)||aParameterArgTypeString.getName().equals("float")) {
			 objectValue= aCursor.getFloat(aCursor.getColumnIndex(aColumnName));
		}else if(aParameterArgTypeString.equals(String.class)||aParameterArgTypeString.getName().equals("String")) {
			objectValue= aCursor.getString(aCursor.getColumnIndex(aColumnName));
		}else if( aParameterArgTypeString.equals(Boolean.class)||aParameterArgTypeString.getName().equals("java.lang.Boolean")
				||aParameterArgTypeString.getName().equals("boolean")) {
			// The value is read as text: parseBoolean gives true only for "true" in any letter
			// case, so "TRUE" yields true while "1" or "yes" yields false.
			objectValue=Boolean.parseBoolean(aCursor.getString(aCursor.getColumnIndex(aColumnName)));
			
		}else if(aParameterArgTypeString.equals(null)) {
			objectValue ="";
		}
		
		return objectValue;
		
	}
	
	/**
	 * Prints the match, then its two capture groups: the method name as the customer name spells
	 * it and the letters after it. aMethodName goes into the regex unescaped.
	 */
	public static void regExp(String aMethodName, String aCustomerName)
	  {
	    // For aMethodName "name" and aCustomerName "setNameFirst", group 1 is "Name" and group 2
	    // is "First"; letter case is ignored.
	    Pattern p = Pattern.compile("set(" + aMethodName + ")([A-Za-z]+)", Pattern.CASE_INSENSITIVE);
	    Matcher m = p.matcher(aCustomerName);
	    // find searches anywhere in the string, so "xsetNameFirst" still matches.
	    if (m.find()) {
	      System.out.println("Found value: " + m.group(0));
	      System.out.println("Found value: " + m.group(1));
	      System.out.println("Found value: " + m.group(2));
	    }else
	    {
	      System.out.println("NO MATCH");
	  }
	}
	

}
