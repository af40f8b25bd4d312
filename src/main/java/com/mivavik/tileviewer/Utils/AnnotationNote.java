/*
 * Holds one rectangular region on a numbered page, given by a start point and an end point,
 * together with optional note text and two integer indices. Either constructor fixes the page and
 * corners; the seven-argument form also sets both indices, and every field can be changed later
 * through its setter. No check ties start to end, so a start coordinate may be larger than the
 * matching end coordinate.
 */
package com.mivavik.tileviewer.Utils;

public class AnnotationNote {

private int mPageNumber; 
	
	private float mStartXCoordinate; 
	
	private float mStartYCoordinate; 
		
	private float mEndXCoordinate; 
	
	private float mEndYCoordinate; 
	
	/**
	 * No constructor sets the note text, so it stays null until setNoteContent is called.
	 */
	private String mNoteContent;
	
	/**
	 * Package-private and without an initializer, so this field and the next one are 0 whenever
	 * the five-argument constructor is used.
	 */
	int mMarkupindex;
	int mMarkupEntityIndex;
	
	/**
	 * Leaves both indices at 0, so such a note cannot be told apart from one built with explicit
	 * indices of 0.
	 */
	public AnnotationNote(int mPageNumber,float mStartXCoordinate,float mStartYCoordinate,float mEndXCoordinate,float mEndYCoordinate) {
		
		this.mPageNumber = mPageNumber;
		this.mStartXCoordinate = mStartXCoordinate;
		this.mStartYCoordinate = mStartYCoordinate;
		this.mEndXCoordinate = mEndXCoordinate;
		this.mEndYCoordinate = mEndYCoordinate;
		
	}
	
	public AnnotationNote(int mPageNumber,float mStartXCoordinate,float mStartYCoordinate,float mEndXCoordinate,float mEndYCoordinate,int markupIndex,int markupEntityIndex) {
		
		this.mPageNumber = mPageNumber;
		this.mStartXCoordinate = mStartXCoordinate;
		this.mStartYCoordinate = mStartYCoordinate;
		this.mEndXCoordinate = mEndXCoordinate;
		this.mEndYCoordinate = mEndYCoordinate;
		this.mMarkupindex=markupIndex;
		this.mMarkupEntityIndex=markupEntityIndex;
	}
	
	public float getEndXCoordinate() {
		return mEndXCoordinate;
	}
	public float getEndYCoordinate() {
		return mEndYCoordinate;
	}
		
	public int getMarkupEntityIndex() {
		return mMarkupEntityIndex;
	}
	public int getMarkupindex() {
		return mMarkupindex;
	}
		
	public String getNoteContent() {
		return mNoteContent;
	}
	public int getPageNumber() {
		return mPageNumber;
	}
		
	public float getStartXCoordinate() {
		return mStartXCoordinate;
	}
	public float getStartYCoordinate() {
		return mStartYCoordinate;
	}
			
	public void setEndXCoordinate(float mEndXCoordinate) {
		this.mEndXCoordinate = mEndXCoordinate;
	}
	public void setEndYCoordinate(float mEndYCoordinate) {
		this.mEndYCoordinate = mEndYCoordinate;
	}
	
	public void setMarkupEntityIndex(int mMarkupEntityIndex) {
		this.mMarkupEntityIndex = mMarkupEntityIndex;
	}
	public void setMarkupindex(int mMarkupindex) {
		this.mMarkupindex = mMarkupindex;
	}
	public void setNoteContent(String mNoteContent) {
		this.mNoteContent = mNoteContent;
	}
	
	public void setPageNumber(int mPageNumber) {
		this.mPageNumber = mPageNumber;
	}
	public void setStartXCoordinate(float mStartXCoordinate) {
		this.mStartXCoordinate = mStartXCoordinate;
	}
	public void setStartYCoordinate(float mStartYCoordinate) {
		this.mStartYCoordinate = mStartYCoordinate;
	}
}
