/*
 * Writes markup JSON, either an array or a single object, to a local path through ReadWriteJson.
 */
package com.mivavik.tileviewer.markup;

import com.mivavik.tileviewer.Utils.ReadWriteJson;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarkUpPost {

	/**
	 * Set only by the one-argument constructor.
	 */
	String mUrl;

	public MarkUpPost(){
		
	}
	
	public MarkUpPost(String url){
		mUrl = url;
	}

	/**
	 * Writes the compact toString form and returns saveJsonAsFile's result, or false if anything
	 * throws, such as for a null array.
	 */
	public boolean saveMarkUpJsonInLocal(String path, JSONArray jSONArray) {
		boolean result = false;
		
		try{	
			ReadWriteJson writeMarkUpJson = new ReadWriteJson();
		result = writeMarkUpJson.saveJsonAsFile(path,jSONArray.toString());
	
		}catch(Exception ex){
			
		}
		
		return result;
	}

	public boolean saveMarkUpJsonInLocal(String path, JSONObject jSonObject) {

		boolean result = false;
		
		try{	
			ReadWriteJson writeMarkUpJson = new ReadWriteJson();
		result = writeMarkUpJson.saveJsonAsFile(path,jSonObject.toString());
	
		}catch(Exception ex){
			
		}
		
		return result;
		
	}
	
}
