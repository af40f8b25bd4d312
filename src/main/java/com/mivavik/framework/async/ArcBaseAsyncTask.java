/*
 * Calls a named public method of a parent object by reflection on a background thread and hands
 * the result to a Callback, always as a collection. The constructor takes the method name, the
 * target object, the callback and a request code; execute is then called with the argument map.
 * onPreExecute counts the request in NetworkMonitor and, if setContext was called first, shows a
 * progress dialog. doInBackground finds and invokes the method. onPostExecute dismisses the dialog
 * and delivers the result together with the request code.
 */
package com.mivavik.framework.async;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.FrameworkConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import android.util.Log;
import network.NetworkMonitor;

public class ArcBaseAsyncTask<T> extends AsyncTask<HashMap<Object, Object>, Void, T> {
	protected Context ctx;
	private ARCProgressDialog progressDialog;
	/**
	 * Called from onPostExecute on every run, so it must be set before the task executes.
	 */
	private Callback<?> func;
	private HashMap<Object, Object> optionalParam;
	private String mMethodName;
	private Object parentObject;
	long endTime = 0;
	long startTime;
	protected boolean isShowProgressBar;
	/**
	 * Handed back unchanged with every result so one callback can tell its tasks apart. The second
	 * constructor leaves it at -1.
	 */
	private int requestCode = -1;
	private Class<?> outPutClass;
	private Class<?> typeParentClass;
	private static final String TAG = "ArcbaseAsyncTask";

	/**
	 * The progress bar stays off until setContext or setShowProgressBar turns it on.
	 */
	public ArcBaseAsyncTask(Class<?> outPutClass, Object parentObject, Callback<?> func,
							HashMap<Object, Object> optionalParam, String strMethodName, int requestCode) {
		super();
		this.outPutClass = outPutClass;
		this.func = func;
		this.parentObject = parentObject;
		this.optionalParam = optionalParam;
		this.mMethodName = strMethodName;
		this.isShowProgressBar = false;
		this.requestCode = requestCode;

	}

	/**
	 * A failed cast yields null instead of an exception, and a null input also gives null.
	 */
	private <T> T convertInstanceOfObject(Object o, Class<T> clazz) {
		try {
			return clazz.cast(o);
		} catch (ClassCastException e) {
			return null;
		}
	}

	public ArcBaseAsyncTask(Class<?> outPutClass, Class<?> type, Callback<T> listener) {
		super();
		this.outPutClass = outPutClass;
		this.func = listener;
		this.typeParentClass = type;
		this.isShowProgressBar = false;
		this.requestCode = -1;

	}

	// Values are passed to the invoked method in ascending order of their keys
	private Object[] getMethodParameter(HashMap<Object, Object> optionalParam, int length) {
		// The array length is the method's parameter count, so map entries fill slots in key order
		// and any unused slots stay null. For example, {2:"b", 1:"a"} for a three-parameter method
		// gives ["a", "b", null]. The map must not hold more entries than the method has
		// parameters.
		Object[] parameter = new Object[length];
		// Natural ordering needs keys of one mutually comparable type. With Integer keys, 10 sorts
		// after 2, but mixing Integer and String keys throws ClassCastException.
		Map<Object, Object> treeMap = new TreeMap<Object, Object>(optionalParam);

		Iterator<Map.Entry<Object, Object>> iterator = treeMap.entrySet().iterator();
		int count = 0;
		while (iterator.hasNext()) {
			Map.Entry<Object, Object> entry = iterator.next();
			parameter[count] = entry.getValue();
			count = count + 1;
		}

		return parameter;
	}

	private Object getOutput(Object parent, HashMap<Object, Object> optionalParam)
			throws IllegalAccessException, InvocationTargetException {
		Object objClass = parent;
		Class<?> clazz = objClass.getClass();
		Object methodInvoked = null;
		Method m1;
		Method[] methodlist = clazz.getMethods();

		// The name match ignores case, and the first public method with that name wins, inherited
		// methods included. Overloads are not told apart by parameter count. If no method matches,
		// the result is null.
		for (Method method : clazz.getMethods()) {
			if (!method.getName().equalsIgnoreCase(mMethodName)) {
				continue;
			}

			m1 = method;
			// Exceptions thrown by the invoked method, or a bad argument count, reach the catch in
			// doInBackground.
			methodInvoked = m1.invoke(objClass, getMethodParameter(optionalParam, method.getGenericParameterTypes().length));
			break;

		}

		return methodInvoked;
	}

	/**
	 * Uses the same lookup as getOutput, then casts the result to outPutClass, giving null when
	 * the result is not of that type.
	 */
	private <T> T getOutputWithGeneric(Object parent, HashMap<Object, Object> optionalParam) throws IllegalAccessException, InvocationTargetException {
		Object objClass = parent;
		Class<?> clazz = objClass.getClass();
		Object methodInvoked = null;
		Method m1;
		Method[] methodlist = clazz.getMethods();
		for (Method method : methodlist) {
			if (!method.getName().equalsIgnoreCase(mMethodName)) {
				continue;
			}

			m1 = method;
			methodInvoked = m1.invoke(objClass, getMethodParameter(optionalParam, m1.getGenericParameterTypes().length));
			break;

		}

		return convertInstanceOfObject(methodInvoked, (Class<T>) this.outPutClass);
	}

	@Override
	protected T doInBackground(HashMap<Object, Object>... params) {
		Object result = null;
		try {
			// Arguments come from the first map passed to execute().
			result = getOutput(this.parentObject, params[0]);

		} catch (Exception e) {
			// If a method named jobExecution fails, the DownloadInfo stored under key 3 of the
			// argument map is marked JOB_ERROR and returned. The callback thus still receives the
			// job, in an error state. A failure in any other method yields null.
			if ("jobExecution".equals(mMethodName)) {
				result = (DownloadInfo) (params[0].get(3));
				((DownloadInfo) result).setJobStatus(FrameworkConstants.JOB_ERROR);
			}
		}
		return (T) result;
	}

	public boolean isShowProgressBar() {
		return isShowProgressBar;
	}

	@Override
	protected void onPostExecute(T result) {
		boolean retryOnIllegalState = true;
		try {
			// A non-Activity context makes this cast throw. The catch below then tries the dismiss
			// again, needing only a non-null context.
			Activity activity = (Activity) ctx;
			if (isShowProgressBar && progressDialog != null && activity != null && !activity.isFinishing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			try {
				Log.e(TAG, e.getMessage());
				if (isShowProgressBar && progressDialog != null && ctx != null) {
					progressDialog.dismiss();
				}
			} catch (IllegalStateException dismissException) {
				// after a failed dismiss the result is delivered only once
				retryOnIllegalState = false;
			}
		}

		try {
			// A List or other Collection result is passed on as it is. Anything else, including
			// null, is wrapped in a one-element ArrayList, so a String "x" arrives as ["x"] and
			// null arrives as [null].
			if (result instanceof List<?>) {
				func.onResult((List<?>) result, requestCode);
				return;
			}

			if (result instanceof Collection<?>) {
				func.onResult((Collection<?>) result, requestCode);
				return;
			}

			if (result instanceof ArrayList<?>) {
				func.onResult((ArrayList<?>) result, requestCode);
				return;
			}
			ArrayList<T> outputCollection = new ArrayList<T>();
			outputCollection.add(result);
			func.onResult(outputCollection, requestCode);
		} catch (IllegalStateException e) {
			// If the callback throws IllegalStateException, the same result is delivered a second
			// time through identical branches. This happens only when the earlier dismiss did not
			// fail; otherwise the exception goes to the caller.
			if (!retryOnIllegalState) {
				throw e;
			}
			if (result instanceof List<?>) {
				func.onResult((List<?>) result, requestCode);
				return;
			}

			if (result instanceof Collection<?>) {
				func.onResult((Collection<?>) result, requestCode);
				return;
			}

			if (result instanceof ArrayList<?>) {
				func.onResult((ArrayList<?>) result, requestCode);
				return;
			}
			List<T> outputCollection = new ArrayList<T>();
			outputCollection.add(result);
			func.onResult(outputCollection, requestCode);
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Counts this request on the shared monitor before any work starts, then stores the same
		// counter object back on the monitor.
		NetworkMonitor.getInstance().getRequestCount().incrementAndGet();
		NetworkMonitor.getInstance().setRequestCount(NetworkMonitor.getInstance().getRequestCount());
		// The dialog is skipped when the activity is finishing. If the context is not an Activity,
		// the catch shows the dialog anyway as long as a context exists.
		if (isShowProgressBar) {
			progressDialog = new ARCProgressDialog(ctx);
			try {
				Activity activity = (Activity) this.ctx;
				if(activity != null && !activity.isFinishing())
					progressDialog.show();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				if (ctx != null)
					progressDialog.show();
			}

		}
	}

	/**
	 * Must be called before execute, because onPreExecute needs the context for the dialog. It
	 * also turns the progress bar on, so call setShowProgressBar(false) afterwards to run without
	 * one.
	 */
	public void setContext(Context context) {
		this.ctx = context;
		this.isShowProgressBar = true;
	}

	public void setShowProgressBar(boolean isShowProgressBar) {
		this.isShowProgressBar = isShowProgressBar;
	}
}
