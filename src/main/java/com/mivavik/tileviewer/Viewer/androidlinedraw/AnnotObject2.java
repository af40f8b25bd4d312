/*
 * Holds one annotation's state for the line-drawing viewer: identity, bounding rect, colours,
 * entity data, type code, list index, server and client markup ids, and several status flags. Each
 * constructor overload stores its geometry in one form: a Line, a TextNoteObject or a point list.
 * The forms not passed stay null. Text-note accessors for content, font size and border all go
 * through getTextNoteObj, which builds a TextNoteObject on first use. Line width is kept as a
 * string inside the AnnotEntities that getAntEntity builds on first use. updateNoteTextobject
 * turns an existing object into a fresh, unsaved callout.
 */
package com.mivavik.tileviewer.Viewer.androidlinedraw;

import android.graphics.PointF;

import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annot.object.TextNoteObject;

import java.util.ArrayList;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class AnnotObject2
{
	private String name;
	/**
	 * Starts null; constructors and setRect store the caller's array itself, not a copy, so
	 * changes the caller makes to it later show through getRect.
	 */
	protected float[] rect = null;
	private Line line;
	private ArrayList<PointF> pointList;
	protected AnnotColor boderColor;
	protected AnnotColor fillColor;
	private AnnotEntities antEntity;
	private int annotType;
	private boolean isEditable;
	private boolean isHyperlink;
	private boolean isSaved;
	private boolean isSystemDefined;
	private int index;
	private boolean mIsFromServer ;
	/**
	 * The client id is a long and the markup id a String; 0 and "0" are what the no-arg
	 * constructor leaves in place.
	 */
	private long mClientMarkUpId = 0;
	private String mMarkUpId = "0";
	//textnote related 
	 
	protected TextNoteObject textNoteObj;
	 
	 
	 
	protected String fontName;
	 
	protected AnnotColor fontColor;
	
	protected boolean mIsPublic = false;
	
	/**
	 * Only the four flags are set here; name, rect, line, point list, colours, entity and font
	 * name stay null until their setters run, so their getters can return null.
	 */
	public AnnotObject2()
	{
		isEditable = false;
		isHyperlink = false;
		isSaved = false;
		isSystemDefined = false;
	}

	
	/**
	 * The three overloads below take the same arguments in the same order, plus one of a Line, a
	 * TextNoteObject or a point list; which overload is called decides the geometry form.
	 */
	public AnnotObject2(String name,float[] rect,int index,AnnotColor boderColor,AnnotColor fillColor,AnnotEntities antEntity,int AnnotType,boolean mIsFromServer,
			long mClientMarkUpId,String markupId, boolean isPublic, boolean isEditable , boolean isHyperlink ,boolean isSaved , boolean isSystemDefined)
	{
		this.name = name;
		this.rect = rect;
		this.index = index;
		this.boderColor = boderColor;
		this.fillColor = fillColor;
		this.antEntity = antEntity;
		this.annotType = AnnotType;
		this.mIsFromServer = mIsFromServer;
		this.mClientMarkUpId = mClientMarkUpId;
		this.mMarkUpId = markupId;
		this.mIsPublic = isPublic ;
		this.isEditable = isEditable;
		this.isHyperlink = isHyperlink;
		this.isSaved = isSaved;
		this.isSystemDefined = isSystemDefined;
		
	}
	
	public AnnotObject2(String name,float[] rect,int index,AnnotColor boderColor,AnnotColor fillColor,AnnotEntities antEntity,int AnnotType,Line line,boolean mIsFromServer,long mClientMarkUpId, String markupId, boolean isPublic,
			  boolean isEditable , boolean isHyperlink ,boolean isSaved , boolean isSystemDefined)
	{
		this.name = name;
		this.rect = rect;
		this.index = index;
		this.boderColor = boderColor;
		this.fillColor = fillColor;
		this.antEntity = antEntity;
		this.annotType = AnnotType;
		this.line = line;
		this.mIsFromServer = mIsFromServer;
		this.mClientMarkUpId = mClientMarkUpId;
		this.mMarkUpId = markupId;
		this.mIsPublic = isPublic ;
		this.isEditable = isEditable;
		this.isHyperlink = isHyperlink;
		this.isSaved = isSaved;
		this.isSystemDefined = isSystemDefined;
	}
	
	public AnnotObject2(String name,float[] rect,int index,AnnotColor boderColor,AnnotColor fillColor,AnnotEntities antEntity,int AnnotType,TextNoteObject textNoteObj,boolean mIsFromServer,long mClientMarkUpId, String markupId, boolean isPublic,
			boolean isEditable , boolean isHyperlink ,boolean isSaved , boolean isSystemDefined)
	{
		this.name = name;
		this.rect = rect;
		this.index = index;
		this.boderColor = boderColor;
		this.fillColor = fillColor;
		this.antEntity = antEntity;
		this.annotType = AnnotType;
		this.textNoteObj = textNoteObj ;
		this.mIsFromServer = mIsFromServer;
		this.mClientMarkUpId = mClientMarkUpId;
		this.mMarkUpId = markupId;
		this.mIsPublic = isPublic ;
		this.isEditable = isEditable;
		this.isHyperlink = isHyperlink;
		this.isSaved = isSaved;
		this.isSystemDefined = isSystemDefined;
	}
	
	public AnnotObject2(String name,float[] rect,int index,AnnotColor boderColor,AnnotColor fillColor,AnnotEntities antEntity,int AnnotType,ArrayList<PointF> pointList,boolean mIsFromServer,long mClientMarkUpId, String markupId,boolean isPublic,
			boolean isEditable , boolean isHyperlink ,boolean isSaved , boolean isSystemDefined)
	{
		this.name = name;
		this.rect = rect;
		this.index = index;
		this.boderColor = boderColor;
		this.fillColor = fillColor;
		this.antEntity = antEntity;
		this.annotType = AnnotType;
		this.pointList = pointList;
		this.mIsFromServer = mIsFromServer;
		this.mClientMarkUpId = mClientMarkUpId;
		this.mMarkUpId = markupId;
		this.mIsPublic = isPublic ;
		this.isEditable = isEditable;
		this.isHyperlink = isHyperlink;
		this.isSaved = isSaved;
		this.isSystemDefined = isSystemDefined;
	}
	public int getAnnotType()
	{
		return annotType;
	}

	/**
	 * When no entity was supplied, builds one from fixed strings with "0" as its last argument and
	 * stores it, so later calls and setLineWidth all work on that same instance.
	 */
	public AnnotEntities getAntEntity()
	{
		if (antEntity == null)
		{
			String s = Integer.toString(0);
			antEntity =  new AnnotEntities("ARC AUTHOR", "ARC SUBJECT", "1.0", s);
		}
		return antEntity;
	}
	
	 
	/**
	 * Reaches the text through getTextNoteObj, so an object with no note reads from a new empty
	 * TextNoteObject rather than failing on a null holder.
	 */
	public String getContent()
	{
		return getTextNoteObj().getContent().toString() ;
	}

	 

	public AnnotColor getFillColor()
	{
		return fillColor;
	}

	public AnnotColor getBoderColor()
	{
		return boderColor;
	}

	 
	/**
	 * Falls back to a fixed default colour the first time and keeps it, so every later call
	 * returns that same AnnotColor until setFontColor replaces it.
	 */
	public AnnotColor getFontColor()
	{
		if(fontColor==null)
			fontColor=new AnnotColor(16711680);
		return fontColor;
	}

	 

	 
	public float getFontSize()
	{
		return getTextNoteObj().getFontSize();
	}

	
	public String getFontName()
	{
		return fontName;
	}

	 
	public Boolean getIsBorderEnabled()
	{
		return getTextNoteObj().isBordered() ;
	}

	 
	
	public int getIndex()
	{
		return index;
	}

	public Line getLine()
	{
		return line;
	}
		 
	
	/**
	 * Parses the thickness string held by the entity; Float.parseFloat throws
	 * NumberFormatException if that text is not a number. Example: setLineWidth(2.5f) stores
	 * "2.5", which parses back to 2.5.
	 */
	public float getLineWidth()
	{
		return Float.parseFloat(getAntEntity().getEntityThicknes());
	}

	public String getName()
	{
		return name;
	}

	public ArrayList<PointF> getPointList()
	{
		return pointList;
	}

	public float[] getRect()
	{
		return rect;
	}
	
 
	/**
	 * Created lazily and kept, so the content, font-size and border accessors share one note
	 * object and this getter never returns null; after setTextNoteObj(null) the next call builds a
	 * new one.
	 */
	public TextNoteObject getTextNoteObj() {
		if(textNoteObj==null)
			textNoteObj = new TextNoteObject() ;
		return textNoteObj;
	}
	
	public long getmClientMarkUpId() {
		return mClientMarkUpId;
	}

	public String getmMarkUpId() {
		return mMarkUpId;
	}
	
	public boolean isEditable()
	{
		return isEditable;
	}

	public boolean isHyperlink()
	{
		return isHyperlink;
	}
	public boolean isSaved()
	{
		return isSaved;
	}

	public boolean isSystemDefined()
	{
		return isSystemDefined;
	}
	public boolean ismIsFromServer() {
		return mIsFromServer;
	}
	public boolean ismIsPublic() {
		return mIsPublic;
	}
	
	public void setAnnotType(int type)
	{
		this.annotType = type;
	}
	
	public void setAntEntity(AnnotEntities entities)
	{
		this.antEntity = entities;
	}
	
	public void setBoderColor(AnnotColor color)
	{
		this.boderColor = color;
	}
	
	public void setEditable(boolean isEditable)
	{
		this.isEditable = isEditable;
	}
	public void setFillColor(AnnotColor color)
	{
		this.fillColor = color;
	}
	 
	 
	 
	 

	public void setFontColor(AnnotColor fontColor)
	{
		this.fontColor = fontColor;
	}
 
	 
	public void setFontSize(float size)
	{
		 getTextNoteObj().setFontSize(size) ;
	}
	public void setFontName(String fontName)
	{
		this.fontName=fontName;
	}
	
	public void setHyperlink(boolean isHyperLink)
	{
		this.isHyperlink = isHyperLink ;
	}
	
	public void setIndex(int index)
	{
		this.index = index;
	}
	  
	public void setIsBorderEnabled(Boolean isBorderEnabled)
	{
		getTextNoteObj().setBordered(isBorderEnabled);
	}
	 
	public void setLine(Line line)
	{
		this.line = line;
	}
	
	/**
	 * Goes through getAntEntity, so on an object with no entity it first creates the default one
	 * and then overwrites its thickness with the string form of the value.
	 */
	public void setLineWidth(float thickness)
	{
		getAntEntity().setEntityThicknes(Float.toString(thickness)) ;
		   
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setPointList(ArrayList<PointF> pointList)
	{
		this.pointList = pointList ;
	}
	
	public void setRect(float[] rect)
	{
		this.rect = rect;
	}
	
	public void setSaved(boolean isSaved)
	{
		this.isSaved = isSaved;
	}
	
	public void setSystemDefined(boolean isSystemDefined)
	{
		this.isSystemDefined = isSystemDefined;
	}
	public void setTextNoteObj(TextNoteObject textNoteObj) {
		this.textNoteObj = textNoteObj;
	}
	
	public void setmClientMarkUpId(long mClientMarkUpId) {
		this.mClientMarkUpId = mClientMarkUpId;
	}
	
	public void setmIsFromServer(boolean mIsFromServer) {
		this.mIsFromServer = mIsFromServer;
	}

	public void setmIsPublic(boolean mIsPublic) {
		this.mIsPublic = mIsPublic;
	}
	
	public void setmMarkUpId(String mMarkUpId) {
		this.mMarkUpId = mMarkUpId;
	}
	
	 

	 
 
	/**
	 * Marks the object as a new local callout: unsaved, editable, not a hyperlink, with index -1
	 * and both ids taken from the wall clock in milliseconds. The two clock reads are separate
	 * calls, so the ids can differ by a tick.
	 */
	public void updateNoteTextobject()
	{

		// 95 is the text note annotation type
		annotType = AnnotationType.CALLOUT;
		isSaved = false;
		isHyperlink = false;
		isEditable = true;
		index = -1;
		mClientMarkUpId = System.currentTimeMillis();
		mMarkUpId = String.valueOf(System.currentTimeMillis());
	}

	/**
	 * Kept apart from rect; no constructor sets it, so it stays null until setTextBBoxOnPdf is
	 * called.
	 */
	protected float[] TextBBoxOnPdf=null;
	public float[] getTextBBoxOnPdf() {
		return TextBBoxOnPdf;
	}
	
	public void setTextBBoxOnPdf(float[] textBBoxOnPdf) {
		TextBBoxOnPdf = textBBoxOnPdf;
	}

}
