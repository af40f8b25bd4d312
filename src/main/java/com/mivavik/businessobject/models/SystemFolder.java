package com.mivavik.businessobject.models;

import java.io.Serializable;

import r6.a_2;
import r6.c_2;

/**
 * Instances can travel through Java serialization, so any field added here must also be of a
 * serializable type; the Long, Integer and String used now all are.
 */
public class SystemFolder  implements Serializable  { 

/**
 * Every field is a wrapper type and starts as null, so callers must null-check before unboxing a
 * count or flag.
 */
@a_2
@c_2("ChildFolderCount")
private Long childFolderCount;
@a_2
@c_2("DocumentCount")
private Long documentCount;
@a_2
@c_2("FolderName")
private String folderName;
@a_2
@c_2("FolderType")
private Long folderType;
/**
 * This is held as an Integer, not a Boolean, so test it against a number rather than treating it
 * as true or false.
 */
@a_2
@c_2("IsSharedFolder")
private Integer isSharedFolder;
@a_2
@c_2("ProjectFolderID")
private Long projectFolderID;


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
