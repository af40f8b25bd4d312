/*
 * Runs a public method, chosen by name at run time, on a given object through reflection on a
 * background thread, then passes the result and responseCode to a JobCallBack on the main thread.
 * Arguments arrive as one HashMap whose values are passed in ascending key order. While the job
 * runs, onCreateJOb writes progress into the DownloadInfo and forwards the update to the
 * InterMidiateCall listener, which must be set first. A failed "jobExecution" call returns the
 * DownloadInfo from the argument map, marked with the error status, instead of null.
 */
package com.mivavik.framework.job;

import network.NetworkMonitor;

import android.os.AsyncTask;

import com.mivavik.framework.db.DbCompat;
import com.mivavik.framework.utils.FrameworkConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ArcJobAsyncTask<T> extends AsyncTask<HashMap<Object, Object>, Integer, T> implements CreateJobCallBack<DownloadInfo> {

	private Class<T> outPutClass;

	private JobCallBack<T> func;

	private String mMethodName;

	private Class<?> typeParentClass;

	private Object parentObject;
	private InterMidiateCall<T> InterMidiateCall;
	private int responseCode;
	private final DownloadInfo downloadInfo;

	public ArcJobAsyncTask(Class<T> clazz, Object object,
			JobCallBack<T> jobCallBack, String methodName,DownloadInfo downloadInfo) {
		outPutClass = clazz;
		func = jobCallBack;
		parentObject = object;
		mMethodName = methodName;
		this.downloadInfo = downloadInfo;
	}
	/**
	 * Class.cast returns null for a null input, and a value of another type also yields null
	 * instead of a ClassCastException.
	 */
	private <T> T convertInstanceOfObject(Object o, Class<T> clazz) {
		try {
			return clazz.cast(o);
		} catch (ClassCastException e) {
			return null;
		}
	}

	/**
	 * The array length is the target method's parameter count, and the TreeMap orders values by
	 * natural key order, so keys must be mutually comparable. Example: {2="b", 0="a", 1="c"} with
	 * length 3 gives ["a", "c", "b"]; more entries than parameters overflow the array, fewer leave
	 * trailing nulls.
	 */
	private Object[] getMethodParameter(
			HashMap<Object, Object> paramHashMap, int length) {
		Object[] param = new Object[length];
		Map<Object, Object> treeMap = new TreeMap<>(paramHashMap);
		Iterator<Map.Entry<Object, Object>> iterator = treeMap
				.entrySet().iterator();
		int i = 0;
		while (iterator.hasNext()) {
			Map.Entry<Object, Object> entry = iterator.next();
			param[i] = entry.getValue();
			i++;
		}
		return param;
	}
	
	/**
	 * Picks the first public method, inherited ones included, whose name matches mMethodName
	 * ignoring case; with overloads the pick follows getMethods order, which is unspecified.
	 * Returns null when no method matches.
	 */
	private Object getOutput(Object parentObject,
			HashMap<Object, Object> paramHashMap)
			throws IllegalAccessException, InvocationTargetException {
		Class<?> c = parentObject.getClass();
		Method[] m = c.getMethods();
		Object value = null;
		for (Method method : c.getMethods()) {
			if (method.getName().equalsIgnoreCase(mMethodName)) {
				Type[] type = method.getGenericParameterTypes();
				int length = type.length;
				Object[] param = getMethodParameter(paramHashMap, length);
				value = method.invoke(parentObject, param);
				break;
			}
		}
		return value;
	}

	/**
	 * Same lookup as getOutput, but the result is cast to outPutClass, so a result of another type
	 * becomes null.
	 */
	private T getOutputWithGeneric(Object parentObject,
			HashMap<Object, Object> paramHashMap)
			throws IllegalAccessException, InvocationTargetException {
		Class<?> clazz = parentObject.getClass();
		Method[] m = clazz.getMethods();
		Object value = null;
		for (Method method : m) {
			if (method.getName().equalsIgnoreCase(mMethodName)) {
				Type[] type = method.getGenericParameterTypes();
				int length = type.length;
				Object[] param = getMethodParameter(paramHashMap, length);
				value = method.invoke(parentObject, param);
				break;
			}
		}
		return convertInstanceOfObject(value, outPutClass);
	}

	private void test(Object obj) {
		try {
			DbCompat.getParameterisedMethodTest(obj, "showMsg");
		} catch (Exception e) {
			e.fillInStackTrace();
		}	}

	/**
	 * Only the first map is used. On failure, a method named exactly "jobExecution"
	 * (case-sensitive here, unlike the lookup) yields the DownloadInfo stored under key Integer 3
	 * with JOB_ERROR status; any other name returns null.
	 */
	@Override
	protected T doInBackground(HashMap<Object, Object>... voids) {
		new ArrayList<>();
		try {

			return (T) getOutput(parentObject, voids[0]);
		} catch (Exception e) {
			if(mMethodName.equals("jobExecution")){
				DownloadInfo downloadInfo1 = (DownloadInfo) voids[0].get(3);
				downloadInfo1.setJobStatus(FrameworkConstants.JOB_ERROR);
				return (T) downloadInfo1;
			}
		}
		return null;
	}

	public DownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public JobCallBack<T> getFunc() {
		return func;
	}

	public InterMidiateCall<T> getInterMidiateCall() {
		return InterMidiateCall;
	}

	public Class<T> getOutPutClass() {
		return outPutClass;
	}

	public Object getParentObject() {
		return parentObject;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public Class<?> getTypeParentClass() {
		return typeParentClass;
	}

	public String getmMethodName() {
		return mMethodName;
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		cancel(true);
	}

	@Override
	public void onCancelled(T aVoid) {
		super.onCancelled(aVoid);
		cancel(true);

	}

	/**
	 * Calls onProgressUpdate directly on the caller's thread rather than through publishProgress,
	 * then notifies InterMidiateCall, which stays null until setInterMidiateCall is called.
	 */
	@Override
	public void onCreateJOb(DownloadInfo downloadInfo1) {
		onProgressUpdate(downloadInfo1.getJobProgress());
		InterMidiateCall.onProgressJobsStatus((T) downloadInfo1);
	}

	@Override
	protected void onPostExecute(T result) {

		// responseCode stays 0 unless setResponseCode was called before the task finished.
		func.onResult(result, getResponseCode());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Increments the shared request counter in NetworkMonitor on the main thread before the
		// job starts.
		NetworkMonitor.getInstance().getRequestCount().incrementAndGet();
		NetworkMonitor.getInstance().setRequestCount(NetworkMonitor.getInstance().getRequestCount());

	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		downloadInfo.setJobProgress(progress[0]);

	}
	public void setFunc(JobCallBack<T> func) {
		this.func = func;
	}

	public void setInterMidiateCall(InterMidiateCall<T> interMidiateCall) {
		InterMidiateCall = interMidiateCall;
	}

	public void setOutPutClass(Class<T> outPutClass) {
		this.outPutClass = outPutClass;
	}

	public void setParentObject(Object parentObject) {
		this.parentObject = parentObject;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public void setTypeParentClass(Class<?> typeParentClass) {
		this.typeParentClass = typeParentClass;
	}

	public void setmMethodName(String mMethodName) {
		this.mMethodName = mMethodName;
	}
}
