/*
 * Groups the annotations of one saved markup with its name, author, page number, server and client
 * ids and an annotation count. A selection flag is included for callers to toggle. Values are
 * stored and returned exactly as given.
 */
package com.mivavik.tileviewer.Viewer.androidlinedraw;

import java.util.ArrayList;

public class SavedAnnotObject {

	private  String name;
	private  int pageno;
	private  String author;
	/**
	 * Set independently of anotobj and never recomputed from it, so it need not equal the list's
	 * size; code that changes the list has to update this as well.
	 */
	private  int numberOfAnnot;
	/**
	 * The server id is a long and the client id a String here, the reverse of the types
	 * AnnotObject2 uses for its two markup ids.
	 */
	private  long markUpId;
	private  String clientMarkUpId;
	
	private boolean  isSelected;
	private  ArrayList<AnnotObject> anotobj;

	public SavedAnnotObject(String name,long markUpId, String clientMarkUpId, String author, int numberOfAnnot,int pageno,ArrayList<AnnotObject> anotobj)
	{
		this.anotobj=anotobj;
		this.name=name;
		this.pageno=pageno;
		this.author=author;
		this.numberOfAnnot=numberOfAnnot;
		this.markUpId=markUpId;
		this.clientMarkUpId=clientMarkUpId;
		// Every new instance starts unselected, whatever the list holds.
		isSelected=false;
	}
	public ArrayList<AnnotObject> getAnotobj() {
		return anotobj;
	}
	
	public String getAuthor() {
		return author;
	}
	public String getClientMarkUpId() {
		return clientMarkUpId;
	}
	
	public long getMarkUpId() {
		return markUpId;
	}
	public String getName() {
		return name;
	}
	public int getNumberOfAnnot() {
		return numberOfAnnot;
	}
	public int getPageno() {
		return pageno;
	}
	public boolean isSelected() {
		return isSelected;
	}
	
	public void setAnotobj(ArrayList<AnnotObject> anotobj) {
		this.anotobj = anotobj;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	
	public void setClientMarkUpId(String clientMarkUpId) {
		this.clientMarkUpId = clientMarkUpId;
	}
	public void setMarkUpId(long markUpId) {
		this.markUpId = markUpId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNumberOfAnnot(int numberOfAnnot) {
		this.numberOfAnnot = numberOfAnnot;
	}
	
	public void setPageno(int pageno) {
		this.pageno = pageno;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
