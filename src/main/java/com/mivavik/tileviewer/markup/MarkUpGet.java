/*
 * Loads saved markup files from disk through ReadWriteJson, using the path each MarkUp carries,
 * and parses the text with org.json. Errors are printed and swallowed, so callers get partial or
 * null results instead of exceptions.
 */
package com.mivavik.tileviewer.markup;

import com.mivavik.businessobject.models.MarkUp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarkUpGet {

	public MarkUpGet() {
	}

	String mUrl;

	public MarkUpGet(String url) {
		mUrl=url;
	}

	public ArrayList<JSONObject> getMarkUpJsonFromServer(ArrayList<MarkUp> markList){

		ArrayList<JSONObject> jsonList=new ArrayList<JSONObject>();
		// One try wraps the whole loop, so a failure on any file stops reading the rest and
		// returns the objects parsed so far.
		try {
			String temp =null;
			for(int i=0;i<markList.size(); i++){
				temp=new com.mivavik.tileviewer.Utils.ReadWriteJson().readJsonFromFile(markList.get(i).getMarkUpPath());
				if(temp!=null && temp.trim().length()>0){
					jsonList.add(new JSONObject(temp));
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonList;
	}

	public JSONArray readMarkUpJsonFile(MarkUp markUp){
		JSONArray markUpList=null;
		try {
			String temp =null;
			temp = new com.mivavik.tileviewer.Utils.ReadWriteJson().readJsonFromFile(markUp.getMarkUpPath());
			// The result stays null for blank text, for a first character other than '[' or '{',
			// for bad JSON, or for an object without an "annotations" array.
			if(temp!=null && temp.trim().length()>0){
				// The file holds either a bare array or an object with an "annotations" array
				switch(temp.charAt(0)) {
				case '[':
					markUpList=new JSONArray(temp);
					break;
				case '{':
					JSONObject markUpObject=new JSONObject(temp);
					markUpList=markUpObject.getJSONArray("annotations");
					break;
				default:
					break;
				}

			}


		} catch (Exception e) {
			e.printStackTrace();
		}

		return markUpList;
	}


}
