/*
 * Holds one folder record that is read from or written to JSON, with each field bound to a
 * capitalised JSON key through @SerializedName. The class only stores and returns those values.
 * Every field is a wrapper type, so a key missing from the input leaves its field null rather than
 * zero, and callers must check before unboxing.
 */
package com.mivavik.businessobject.models;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SystemFolder  implements Serializable  { 

@Expose
@SerializedName("ChildFolderCount")
private Long childFolderCount;
@Expose
@SerializedName("DocumentCount")
private Long documentCount;
@Expose
@SerializedName("FolderName")
private String folderName;
@Expose
@SerializedName("FolderType")
private Long folderType;
@Expose
@SerializedName("IsSharedFolder")
private Integer isSharedFolder;
@Expose
@SerializedName("ProjectFolderID")
private Long projectFolderID;


/**
 * The explicit no-argument constructor lets Gson and other reflective code create an empty
 * instance and then set its fields, each of which starts null.
 */
public SystemFolder(){}
 
  public Long getChildFolderCount(){
		return childFolderCount;
  }
 
  public Long getDocumentCount(){
		return documentCount;
  }
 
  public String getFolderName(){
		return folderName;
  }
 
  public Long getFolderType(){
		return folderType;
  }
 
  public Integer getIsSharedFolder(){
		return isSharedFolder;
  }
 
  public Long getProjectFolderID(){
		return projectFolderID;
  }

 
  public void setChildFolderCount(Long childFolderCount){
		this.childFolderCount = childFolderCount;
  }
 
  public void setDocumentCount(Long documentCount){
		this.documentCount = documentCount;
  }
 
  public void setFolderName(String folderName){
		this.folderName = folderName;
  }
 
  public void setFolderType(Long folderType){
		this.folderType = folderType;
  }
 
  public void setIsSharedFolder(Integer isSharedFolder){
		this.isSharedFolder = isSharedFolder;
  }
 
  public void setProjectFolderID(Long projectFolderID){
		this.projectFolderID = projectFolderID;
  }

}
