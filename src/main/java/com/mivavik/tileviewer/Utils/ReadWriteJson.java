package com.mivavik.tileviewer.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import android.util.Log;

//Reads, merges and writes markup json files
public class ReadWriteJson {

    //Method for merging the markups of the json file at existingFilePath into jsonString
    public String createUpdatedJson(String existingFilePath,String jsonString){
        try {
            /* Read the existing markup json file
             * Parse markup data from it
             * append existing markup JSONArray to the new markup json
             * build the merged json string
             * */

            String jsonOfOldFileData = readJsonFromFile(existingFilePath);

            JSONObject jsonObject = new JSONObject(jsonOfOldFileData);
            JSONObject jsonOldMarkupFile = jsonObject.getJSONObject("file");
            JSONArray jsonMarkupOldArry = jsonOldMarkupFile.getJSONObject("markups").getJSONArray("markup");

            JSONObject jsonObjectNew = new JSONObject(jsonString);
            JSONArray jsonMarkupNewArry = jsonObjectNew.getJSONObject("file").getJSONObject("markups").getJSONArray("markup");


            for(int i=0;i<jsonMarkupOldArry.length();i++){
                jsonMarkupNewArry.put(jsonMarkupOldArry.get(i));
            }

            JSONObject newMasjsonObject = new JSONObject();
            JSONObject jsonFilePart = new JSONObject();
            jsonFilePart.put("name",jsonOldMarkupFile.getString("name"));
            jsonFilePart.put("fileName",jsonOldMarkupFile.getString("fileName"));
            JSONObject jsonMarkupPart = new JSONObject();
            jsonMarkupPart.put("markup",jsonMarkupNewArry);
            jsonFilePart.put("markups",jsonMarkupPart);
            newMasjsonObject.put("file",jsonFilePart);
            jsonString = newMasjsonObject.toString();
        }catch (Exception e){

        }
        return  jsonString;
    }

    /**
     * newMarkupJson is the JSON text of the new data, not a path. On any failure that string is
     * returned unchanged.
     */
    public String createUpdatedJsonForListVw(String existingFilePath,String newMarkupJson){
        String jsonStringNewData  = newMarkupJson;
        try {
            /* Read the existing markup json file
             * Parse markup data from it
             * append existing markup JSONArray to the new markup json
             * build the merged json string
             * */

            String jsonOfOldFileData = readJsonFromFile(existingFilePath);

            JSONObject jsonObjectOld = new JSONObject(jsonOfOldFileData);
            JSONObject jsonOldMarkupFile =  jsonObjectOld.getJSONObject("file");
            JSONArray jsonMarkupOldArry = jsonOldMarkupFile.getJSONObject("markups").getJSONArray("markup");

            JSONObject jsonObjectNew = new JSONObject(newMarkupJson);
            JSONArray jsonMarkupNewArry = jsonObjectNew.getJSONObject("file").getJSONObject("markups").getJSONArray("markup");


            // The old markups are appended after the new ones, so entries present in both appear
            // twice.
            for(int i=0;i<jsonMarkupOldArry.length();i++){
                jsonMarkupNewArry.put(jsonMarkupOldArry.get(i));
            }

            JSONObject newMasjsonObject = new JSONObject();
            JSONObject jsonFilePart = new JSONObject();
            jsonFilePart.put("name",jsonOldMarkupFile.getString("name"));
            jsonFilePart.put("fileName",jsonOldMarkupFile.getString("fileName"));
            JSONObject jsonMarkupPart = new JSONObject();
            jsonMarkupPart.put("markup",jsonMarkupNewArry);
            jsonFilePart.put("markups",jsonMarkupPart);
            newMasjsonObject.put("file",jsonFilePart);
            jsonStringNewData = newMasjsonObject.toString();

        }catch (Exception e){

        }
        return  jsonStringNewData;
    }


    //Method for read json string from a file
    public String readJsonFromFile(String filePath) {
        // The method returns "" if the file cannot be read. Parsing "" then throws, so the merge
        // methods fall back to their input.
        String ret = "";
        String inputString = "";

        try {
            File file = new File(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while ((inputString = br.readLine()) != null) {
                // Every line, including the last, gets a trailing "\n".
                ret += inputString + "\n";
            }

            try {
                br.close();
            } catch (Exception ex) {
                Log.d(ReadWriteJson.class.getSimpleName(), ex.getMessage());
            }
        } catch (Exception e) {
            ret = "";
            Log.d(ReadWriteJson.class.getSimpleName(), e.getMessage());
        }
        return ret;
    }

    //Save json string as file
    public boolean saveJsonAsFile(String filePath, String data) {
        try {
            File file = new File(filePath);
            // Any existing file is deleted first, so the data replaces the old content rather than
            // appending to it.
            if (file.exists())
                file.delete();
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            outputStreamWriter.append(data);
            outputStreamWriter.close();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            return false;
        }

    }
}
