/*
 * Turns markup metadata JSON into MarkUpMetaData objects, either by streaming a top-level array
 * through android.util.JsonReader or by parsing a whole string with org.json. On the stream path,
 * readJsonInputStreamFromFile opens the file and createUpdatedJson(InputStreamReader) walks the
 * array, handing each element to readMarkup. On the string path, readJsonFromFile loads the text
 * for the String overloads. The tag fields below hold the JSON key names that both paths share.
 * Each method catches its own failures, so callers get an empty or partial list, or null, rather
 * than an exception.
 */
package com.mivavik.tileviewer.markup;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarkUpMetaDataParser {

	/**
	 * Keys are matched case-sensitively, by name.equals in readMarkup and by the org.json lookups,
	 * so a key spelled differently is skipped or read as a default.
	 */
	String DOCUMENT_MARKUP_ID_TAG = "DocumentMarkupID";
	String DOCUMENT_REVISIONID_TAG = "DocumentRevisionID";
	String PRJECT_DOCUMENT_ID_TAG = "ProjectDocumentID";
	String PINPROJECT_ID_TAG = "PINProjectID";
	String MARKUP_TITLE_TAG = "MarkupTitle";
	String MARKUP_DATA_TAG = "MarkupData";
	String IS_LOCKED_TAG = "IsLocked";
	String MARKUP_PASSWORD_TAG = "MarkupPassword";
	String CREATED_DATES_TAG = "CreateDate";
	String MODIFIED_DATE_TAG = "ModifyDate";
	String MARKUP_JSON_TAG = "MarkupJson";
	String ORIGINAL_FILE_NAME_TAG = "OriginalFileName";
	String ADDITIONAL_DATA_TAG = "AdditionalData";
	String CLIENT_REF_ID_TAG = "ClientRefID";
	String CREATED_BY_TAG = "CreateBy";
	String CREATED_BY_NAME_TAG = "CreatedByName";
	
	String PW_USER_ID_TAG = "PWUserID";
	String PW_ACCOUNT_ID_TAG = "PWAccountID";
	String PW_CONTACT_ID_TAG = "PWContactID";
	String FIRST_NAMES_TAG = "FirstName";
	String MIDDLE_NAMES_TAG = "MiddleName";
	String LAST_NAMES_TAG = "LastName";
	String EMAIL_ID = "Email";
	String USER_NAMES_TAG = "UserName";
	String ENTITY_COUNT_TAG = "EntityCount";
	String ACTION_TAG = "action";
	String IS_PUBLIC = "IsPublic";
	String HYPER_LINK_COUNT = "HyperlinkCount";
	String DOCUMENT_REVESION_NO_TAG = "RevisionNumber";
	String PAGE_NO = "PageNo";
	String IS_DELETED = "IsDeleted";
	String ROTATION_ANGLE = "RotationAngle";

	public MarkUpMetaDataParser() {

	}

	/**
	 * The input must start with an array. Reading stops at the first exception that escapes
	 * readMarkup, and the list then holds only the elements parsed before it.
	 */
	public ArrayList<MarkUpMetaData> createUpdatedJson(InputStreamReader fileStream) {
		ArrayList<MarkUpMetaData> tempArray = new ArrayList<MarkUpMetaData>();

		try {
			JsonReader reader = new JsonReader(fileStream);
			try {
				reader.beginArray();
				while (reader.hasNext()) {
					tempArray.add(readMarkup(reader));
				}
				reader.endArray();
			} finally {
				// Closing the JsonReader also closes the supplied reader, so the caller cannot
				// reuse it after this call.
				reader.close();
			}
		} catch (Exception ex) {

		}
		return tempArray;
	}

	public ArrayList<MarkUpMetaData> createUpdatedJson(String filestream) {
		ArrayList<MarkUpMetaData> tempArray = new ArrayList<MarkUpMetaData>();

		try {

			// optInt gives 0 for a missing or non-numeric key and optString gives "", so an object
			// without DocumentMarkupID gets the ID "0" rather than null. A quoted number is
			// coerced, so "15" is stored as "15". The stream path, by contrast, sets only the keys
			// that are present.
			JSONArray jsonArray = new JSONArray(filestream);
			for (int i = 0; i < jsonArray.length(); i++) {
				// optJSONObject returns null for an element that is not an object; the next call
				// on it throws, and the catch ends the loop with the earlier items kept.
				JSONObject object = jsonArray.optJSONObject(i);

				String firstName = object.optString(CREATED_BY_NAME_TAG);
				int id = object.optInt(CREATED_BY_TAG);
				// CreateBy is read as a number and turned into text, so 42 becomes "42" and a
				// missing key becomes "0".
				String createdBy = String.valueOf(id);
				CreatedBy by = new CreatedBy(createdBy, firstName);

				MarkUpMetaData data = new MarkUpMetaData(
						String.valueOf(object.optInt(DOCUMENT_MARKUP_ID_TAG)),
						String.valueOf(object.optInt(DOCUMENT_REVISIONID_TAG)),
						String.valueOf(object.optInt(PRJECT_DOCUMENT_ID_TAG)),
						String.valueOf(object.optInt(PINPROJECT_ID_TAG)),
						object.optString(MARKUP_TITLE_TAG),
						object.optString(MARKUP_DATA_TAG),
						object.optBoolean(IS_LOCKED_TAG),
						object.optString(MARKUP_PASSWORD_TAG),
						object.optString(CREATED_DATES_TAG),
						object.optString(MODIFIED_DATE_TAG),
						object.optString(MARKUP_JSON_TAG),
						object.optString(ORIGINAL_FILE_NAME_TAG),
						object.optString(ADDITIONAL_DATA_TAG),
						String.valueOf(object.optInt(CLIENT_REF_ID_TAG)), by,
						object.optInt(ENTITY_COUNT_TAG),
						object.optInt(ACTION_TAG),
						object.optBoolean(IS_PUBLIC),
						object.optInt(DOCUMENT_REVESION_NO_TAG),
						object.optInt(PAGE_NO), object.optInt(ROTATION_ANGLE));
				tempArray.add(data);
			}

		} catch (Exception ex) {
		}
		return tempArray;
	}

	/**
	 * Uses the same defaults as the array overload; returns null when the input is null or is not
	 * valid object text.
	 */
	public MarkUpMetaData parseMarkUpMetaDatJson(String jsonString) {
		MarkUpMetaData data = null;
		try {
			if (jsonString != null) {
				JSONObject object = new JSONObject(jsonString);
				data = new MarkUpMetaData(String.valueOf(object
						.optInt(DOCUMENT_MARKUP_ID_TAG)), String.valueOf(object
						.optInt(DOCUMENT_REVISIONID_TAG)), String
						.valueOf(object.optInt(PRJECT_DOCUMENT_ID_TAG)),
						String.valueOf(object.optInt(PINPROJECT_ID_TAG)),
						object.optString(MARKUP_TITLE_TAG),
						object.optString(MARKUP_DATA_TAG),
						object.optBoolean(IS_LOCKED_TAG),
						object.optString(MARKUP_PASSWORD_TAG),
						object.optString(CREATED_DATES_TAG),
						object.optString(MODIFIED_DATE_TAG),
						object.optString(MARKUP_JSON_TAG),
						object.optString(ORIGINAL_FILE_NAME_TAG),
						object.optString(ADDITIONAL_DATA_TAG), String
								.valueOf(object.optInt(CLIENT_REF_ID_TAG)),
						new CreatedBy(String.valueOf(object
								.optInt(CREATED_BY_TAG)), object.optString(CREATED_BY_NAME_TAG)),object.optInt(ENTITY_COUNT_TAG),
								object.optInt(ACTION_TAG),object.optBoolean(IS_PUBLIC), object.optInt(DOCUMENT_REVESION_NO_TAG), object.optInt(PAGE_NO),object.optInt(ROTATION_ANGLE));
				
			}
		} catch (Exception ex) {
		}
		return data;
	}

	public String readJsonFromFile(String filePath) {
		String jsonText = "";
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);

			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String content = "";
			String text = "";
			// Every line, the last included, gets "\n" appended, so a file with lines "a" and "b"
			// yields "a\nb\n"; "\r\n" endings come back as "\n".
			while (null != (content = br.readLine())) {
				text += content + "\n";
			}
			// a read failure yields "", a close failure still keeps the text read
			jsonText = text;
			br.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return jsonText;
	}
	/**
	 * Uses the platform default charset and returns null if the file cannot be opened. The caller
	 * owns the returned reader; createUpdatedJson(InputStreamReader) closes it.
	 */
	public InputStreamReader readJsonInputStreamFromFile(String filePath) {
		InputStreamReader reader=null;
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);

			 reader = new InputStreamReader(fis);

		} catch (Exception ex) {
		}
	
		return reader;
	}

	/**
	 * Reads one object from the current position so that the caller's array loop can continue with
	 * the next element.
	 */
	public MarkUpMetaData readMarkup(JsonReader reader) {
		MarkUpMetaData data = new MarkUpMetaData();
		// The two creator keys may arrive in any order, so they are collected here and attached
		// only after every key has been read.
		CreatedBy by = new CreatedBy(null, null);
		// Gives the revision number a value even when its key is absent.
		data.setDocumentRevisionNo(0);
		try {
			reader.beginObject();


			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals(CREATED_BY_NAME_TAG)) {
					// A JSON null must be consumed with skipValue, because nextString on a null
					// token throws and would end this object early.
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						by.setFirstName(null);
					} else {
						by.setFirstName(reader.nextString());
					}

				}
				else if (name.equals(CREATED_BY_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						by.setPwdUsrId(null);
					} else {
						by.setPwdUsrId(reader.nextString());
					}

				} else if (name.equals(DOCUMENT_MARKUP_ID_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						data.setDocumentMarkupID(null);
					} else {
						// nextInt also accepts a quoted number, so "15" and 15 both store "15",
						// while a null stays null rather than "0".
						data.setDocumentMarkupID(String.valueOf(reader
								.nextInt()));
					}
				} else if (name.equals(DOCUMENT_REVISIONID_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						data.setDocumentRevisionID(null);
					} else {
						data.setDocumentRevisionID(String.valueOf(reader
								.nextInt()));
					}

				} else if (name.equals(PRJECT_DOCUMENT_ID_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						data.setProjectDocumentID(null);
					} else {
						data.setProjectDocumentID(String.valueOf(reader
								.nextInt()));
					}

				} else if (name.equals(PINPROJECT_ID_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						data.setpINProjectID(null);
					} else {
						data.setpINProjectID(String.valueOf(reader.nextInt()));
					}
				} else if (name.equals(MARKUP_TITLE_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						data.setMarkupTitle(null);
					} else {
						data.setMarkupTitle(reader.nextString());
					}
				} else if (name.equals(MARKUP_DATA_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						data.setMarkupData(null);
					} else {
						data.setMarkupData(reader.nextString());
					}
				} else if (name.equals(IS_LOCKED_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						// For booleans and counts, a null maps to false or 0 instead of null.
						data.setLocked(false);
					} else {
						data.setLocked(reader.nextBoolean());
					}
				} else if (name.equals(MARKUP_PASSWORD_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						data.setMarkupPassword(null);
					} else {
						data.setMarkupPassword(reader.nextString());
					}

				} else if (name.equals(CREATED_DATES_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						data.setCreateDate(null);
					} else {
						data.setCreateDate(reader.nextString());
					}
				} else if (name.equals(MODIFIED_DATE_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						data.setModifyDate(null);
					} else {
						data.setModifyDate(reader.nextString());
					}
				} else if (name.equals(MARKUP_JSON_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						data.setMarkupJson(null);
					} else {
						data.setMarkupJson(reader.nextString());
					}
				} else if (name.equals(ORIGINAL_FILE_NAME_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						data.setOriginalFileName(null);
					} else {
						data.setOriginalFileName(reader.nextString());
					}
				} else if (name.equals(ADDITIONAL_DATA_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						data.setAdditionalData(null);
					} else {
						data.setAdditionalData(reader.nextString());
					}
				}
				else if (name.equals(CLIENT_REF_ID_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						reader.skipValue();
						data.setClientRefID(null);
					} else {
						data.setClientRefID(String.valueOf(reader.nextInt()));
					}

				} else if (name.equals(ENTITY_COUNT_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						reader.skipValue();
						data.setEntityCount(0);
					} else {
						data.setEntityCount(reader.nextInt());
					}
				}else if (name.equals(ACTION_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						reader.skipValue();
						data.setAction(0);
					} else {
						data.setAction(reader.nextInt());
					}
				} else if (name.equals(IS_PUBLIC)) {
					if (reader.peek() == JsonToken.NULL) {
						 reader.skipValue();
						data.setPublic(false);
					} else {
						data.setPublic(reader.nextBoolean());
					}
				} else if (name.equals(HYPER_LINK_COUNT)) {
					data.setHyperlinkCount(reader.nextInt());
				} else if (name.equals(DOCUMENT_REVESION_NO_TAG)) {
					if (reader.peek() == JsonToken.NULL) {
						reader.skipValue();
						data.setDocumentRevisionNo(0);
					} else {
						data.setDocumentRevisionNo(reader.nextInt());
					}
				} else if (name.equals(PAGE_NO)) {
					data.setPageNo(reader.nextInt());
				} else if (name.equals(ROTATION_ANGLE)) {
					if (reader.peek() == JsonToken.NULL) {
						reader.skipValue();
						data.setRotationAngle(0);
					} else {
						data.setRotationAngle(reader.nextInt());
					}
				}else {
					// Unknown keys must have their value skipped, nested objects and arrays
					// included, so that the next nextName call lands on a name.
					reader.skipValue();
				}

			}
			// Reached only if every key parsed; after an exception, setCreatedBy is not called.
			data.setCreatedBy(by);

		} catch (Exception ex) {
		
		} finally {
			try {
				// Runs even after a failure, to consume the closing brace so the enclosing array
				// can move on.
				reader.endObject();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return data;

	}

}
