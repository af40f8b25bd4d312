package com.mivavik.framework.s3;

import android.os.Environment;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class Utils {
	/**
	 * Returns the folder's absolute path with a trailing slash and creates the folder if it is
	 * missing. Returns an empty string when external storage is not mounted.
	 */
	public static String createNewFolder(String type) {
		String toRetVal = "";
		File folder = null;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			folder = new File(Environment.getExternalStorageDirectory(), type);
		}
		if (folder == null) {
			return toRetVal;
		}
		if (!folder.exists()) {
			folder.mkdirs();
		}
		toRetVal = folder.getAbsolutePath();
		toRetVal += "/";
		return toRetVal;
	}
	/**
	 * Splits the URL into scheme, host, path and query and rebuilds it as an
	 * ASCII string without encoding it again.
	 * 
	 * @param querystring
	 * @return the rebuilt URL
	 */
	public static String getProperUrlWithOutEncode(String querystring) {
		
		URI url = null;
		
		String scheme = querystring.substring(0, querystring.indexOf(":"));
		String query = querystring.substring(querystring.indexOf("?") + 1);
		String initpart = querystring.substring(0,
				querystring.indexOf("?"));
		String finalpart = initpart.substring(initpart.indexOf("//") + 2);
		String host = finalpart.substring(0, finalpart.indexOf("/"));
		String path = finalpart.substring(finalpart.indexOf("/"));
		try {
			url = new URI(scheme, host, path, query, null);
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
		}
		// The URI constructor quotes illegal characters and toASCIIString encodes non-ASCII ones,
		// so the example path becomes "/a%20b".
		return url.toASCIIString();
	}
}
