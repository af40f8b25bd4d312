/*
 * Records the annotation currently selected: its rect, list index and the AnnotObject it points
 * to. Optional line, point list, text note and hyperlink details are filled in afterwards through
 * setters. None of these fields is kept in step with the referenced AnnotObject.
 */
package com.mivavik.tileviewer.Viewer.androidlinedraw;

import android.graphics.PointF;

import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annot.object.TextNoteObject;
import com.mivavik.tileviewer.Viewer.annotutils.HyperlinkInfo;

import java.util.ArrayList;

public class SelectedAnnotObject
{
	private float[] rect=null;
	private ArrayList<PointF> pointList;
	private Line line=null;
	/**
	 * Package-private, so classes in this package can read or write it directly as well as through
	 * getIndex and setIndex.
	 */
	int index;
	protected TextNoteObject textNoteObj;
	 
	private AnnotObject annotObject ;
	
	private HyperlinkInfo hyperlinkInfo;
		
	public AnnotObject getAnnotObject()
	{
		return annotObject;
	}
	/**
	 * Line and point list are left null and hyperlinkInfo is set null explicitly, so callers must
	 * check for null until the matching setters have run.
	 */
	public SelectedAnnotObject(float[] rect,int index,AnnotObject annotObject)
	{
		this.rect = rect;
		this.index = index;
		this.annotObject=annotObject;
		hyperlinkInfo=null;
	}
	
	
	
	public HyperlinkInfo getHyperlinkInfo() {
		return hyperlinkInfo;
	}
	
	public int getIndex()
	{
		return index;
	}

	public Line getLine()
	{
		return line;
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
	 * Builds an empty TextNoteObject on the first call and keeps it, so this never returns null;
	 * after setTextNoteObj(null) the next call creates a new one.
	 */
	public TextNoteObject getTextNoteObj() {
		if(textNoteObj==null)
			textNoteObj = new TextNoteObject() ;
		return textNoteObj;
	}

	public void setAnnotObject(AnnotObject annotObject) {
		this.annotObject = annotObject;
	}
	public void setHyperlinkInfo(HyperlinkInfo hyperlinkInfo) {
		this.hyperlinkInfo = hyperlinkInfo;
	}
	
	public void setIndex(int index)
	{
		this.index = index;
	}
	 
	public void setLine(Line line)
	{
		this.line = line;
	}
	
	public void setPointList(ArrayList<PointF> pointList)
	{
		this.pointList = pointList ;
	}
	
	public void setRect(float[] rect)
	{
		this.rect = rect;
	}
	public void setTextNoteObj(TextNoteObject textNoteObj) {
		this.textNoteObj = textNoteObj;
	}
}
