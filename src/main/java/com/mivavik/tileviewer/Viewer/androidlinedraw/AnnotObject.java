/*
 * A mutable model of one drawn annotation. It holds geometry (rectangle, point list, line, margin
 * rectangle), border, fill and font colours, author metadata, a text-note object, ids, a rotation
 * and status flags. Each constructor fills the shared fields, and some also take one
 * shape-specific value: a line, a text note or a point list. Several getters create defaults on
 * first read and store them: the author entity, the text note, the font colour and the rotation.
 * Font size, border flag and content are delegated to the text note. Line width is kept as a
 * string inside the author entity. The paint builders turn the stored colours into new Android
 * Paint objects for drawing.
 */
package com.mivavik.tileviewer.Viewer.androidlinedraw;

import android.graphics.Paint;
import android.graphics.PointF;

import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementObject;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.HyperlinkDetails;
import com.mivavik.tileviewer.Viewer.annot.object.Callout;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annot.object.TextNoteObject;
import com.mivavik.tileviewer.Viewer.annotutils.HyperlinkInfo;

import java.util.ArrayList;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class AnnotObject {
    private long mClientMarkUpId = 0;
    private long mMarkUpId = 0;
    protected boolean mIsPublic = false;
    private String name;
    /**
     * Constructors and setRect keep the caller's array itself, so later changes to that array show
     * up here.
     */
    protected float[] rect = null;
    protected float[] TextBBoxOnPdf = null;
    private int index;
    protected AnnotColor boderColor;
    protected AnnotColor fillColor;
    private AnnotEntities antEntity;
    private int annotType;
    private Line line;
    private boolean mIsFromServer;

    private boolean isEditable = false;
    private boolean isHyperlink = false;
    private boolean isSaved = false;
    private boolean isSystemDefined = false;
    private Object projectManagementTool;
    private HyperlinkDetails hyperlinkDetails;
    private MeasurementObject measurementObject;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Default is false. None of the constructors set it, so only setSelected changes it.
     */
    private boolean isSelected = false;

    private ArrayList<PointF> pointList;
    protected TextNoteObject textNoteObj;
    protected AnnotColor fontColor;
    /**
     * Public, so it can be read or replaced directly as well as through getCallout and setCallout.
     */
    public Callout callout = null;

    protected String fontName;

    // -1 means not yet set; defaults to 0 on first read.
    private int drawnAtRotation = -1;
    public float[] marginrect = null;


    public AnnotObject() {
    }

    /**
     * The line-based variant. Only this constructor sets line; the point list and text note stay
     * null here until set.
     */
    public AnnotObject(String name, float[] rect, int index, AnnotColor boderColor, AnnotColor fillColor,
                       AnnotEntities antEntity, int annotType, Line line,
                       boolean mIsFromServer, long mClientMarkUpId, long mMarkUpId, boolean mIsPublic,
                       boolean isEditable, boolean isHyperlink, boolean isSaved, boolean isSystemDefined) {
        this.name = name;
        this.rect = rect;
        this.index = index;
        this.boderColor = boderColor;
        this.fillColor = fillColor;
        this.antEntity = antEntity;
        this.annotType = annotType;
        this.line = line;
        this.mIsFromServer = mIsFromServer;
        this.mClientMarkUpId = mClientMarkUpId;
        this.mMarkUpId = mMarkUpId;
        this.mIsPublic = mIsPublic;
        this.isEditable = isEditable;
        this.isHyperlink = isHyperlink;
        this.isSaved = isSaved;
        this.isSystemDefined = isSystemDefined;
    }

    /**
     * The text-note variant. The given object becomes the one that font size, border and content
     * calls operate on.
     */
    public AnnotObject(String name, float[] rect, int index, AnnotColor boderColor, AnnotColor fillColor,
                       AnnotEntities antEntity, int annotType, TextNoteObject textObj, boolean mIsFromServer,
                       long mClientMarkUpId, long mMarkUpId, boolean mIsPublic, boolean isEditable, boolean isHyperlink,
                       boolean isSaved, boolean isSystemDefined) {
        this.name = name;
        this.rect = rect;
        this.index = index;
        this.boderColor = boderColor;
        this.fillColor = fillColor;
        this.antEntity = antEntity;
        this.annotType = annotType;
        this.textNoteObj = textObj;
        this.mIsFromServer = mIsFromServer;
        this.mClientMarkUpId = mClientMarkUpId;
        this.mMarkUpId = mMarkUpId;
        this.mIsPublic = mIsPublic;
        this.isEditable = isEditable;
        this.isHyperlink = isHyperlink;
        this.isSaved = isSaved;
        this.isSystemDefined = isSystemDefined;
    }

    /**
     * The point-list variant. The list is stored by reference, so later changes by the caller are
     * visible here.
     */
    public AnnotObject(String name, float[] rect, int index, AnnotColor boderColor, AnnotColor fillColor,
                       AnnotEntities antEntity, int annotType, ArrayList<PointF> pointList,
                       boolean mIsFromServer, long mClientMarkUpId, long mMarkUpId, boolean mIsPublic,
                       boolean isEditable, boolean isHyperlink, boolean isSaved, boolean isSystemDefined) {
        this.name = name;
        this.rect = rect;
        this.index = index;
        this.boderColor = boderColor;
        this.fillColor = fillColor;
        this.antEntity = antEntity;
        this.annotType = annotType;
        this.pointList = pointList;
        this.mIsFromServer = mIsFromServer;
        this.mClientMarkUpId = mClientMarkUpId;
        this.mMarkUpId = mMarkUpId;
        this.mIsPublic = mIsPublic;
        this.isEditable = isEditable;
        this.isHyperlink = isHyperlink;
        this.isSaved = isSaved;
        this.isSystemDefined = isSystemDefined;
    }

    /**
     * Sets only the shared fields. Line, point list and text note stay null until a setter fills
     * them, or, for the text note, until getTextNoteObj creates one.
     */
    public AnnotObject(String name, float[] rect, int index, AnnotColor boderColor, AnnotColor fillColor,
                       AnnotEntities antEntity, int annotType,
                       boolean mIsFromServer, long mClientMarkUpId, long mMarkUpId, boolean mIsPublic,
                       boolean isEditable, boolean isHyperlink, boolean isSaved, boolean isSystemDefined) {
        this.name = name;
        this.rect = rect;
        this.index = index;
        this.boderColor = boderColor;
        this.fillColor = fillColor;
        this.antEntity = antEntity;
        this.annotType = annotType;
        this.mIsFromServer = mIsFromServer;
        this.mClientMarkUpId = mClientMarkUpId;
        this.mMarkUpId = mMarkUpId;
        this.mIsPublic = mIsPublic;
        this.isEditable = isEditable;
        this.isHyperlink = isHyperlink;
        this.isSaved = isSaved;
        this.isSystemDefined = isSystemDefined;
    }


    public AnnotObject(String name, float[] rect, int index, AnnotColor boderColor, AnnotColor fillColor,
                       AnnotEntities antEntity, int annotType,
                       boolean mIsFromServer, long mClientMarkUpId, long mMarkUpId, boolean mIsPublic,
                       boolean isEditable, boolean isHyperlink, boolean isSaved, boolean isSystemDefined
                        , HyperlinkInfo hyperlinkInfo) {
        this.name = name;
        this.rect = rect;
        this.index = index;
        this.boderColor = boderColor;
        this.fillColor = fillColor;
        this.antEntity = antEntity;
        this.annotType = annotType;
        this.mIsFromServer = mIsFromServer;
        this.mClientMarkUpId = mClientMarkUpId;
        this.mMarkUpId = mMarkUpId;
        this.mIsPublic = mIsPublic;
        this.isEditable = isEditable;
        this.isHyperlink = isHyperlink;
        this.isSaved = isSaved;
        this.isSystemDefined = isSystemDefined;

    }

    public int getAnnotType() {
        return annotType;
    }

    /**
     * On first call, builds an entity from the "UserName" preference with a fixed subject,
     * thickness "1" and page "0", and keeps it. Later calls, and setLineWidth, then work on that
     * same object.
     */
    public AnnotEntities getAntEntity() {
        if (antEntity == null) {
            String mAuthor = FrameworkUtil.getPref("UserName");
            String pageNo = Integer.toString(0);
            antEntity = new AnnotEntities(mAuthor, "ARC SUBJECT", "1", pageNo);
        }
        return antEntity;
    }

    public AnnotColor getBoderColor() {
        return boderColor;
    }

    /**
     * Creates a new Paint on each call. The caller passes the stroke width, which is not read from
     * getLineWidth. The border colour must be set, or the channel reads throw
     * NullPointerException.
     */
    public Paint getBorderPaint(float thickness) {
        AnnotColor annotColor = getBoderColor();

        Paint mBorderPaint = new Paint();
        mBorderPaint.setARGB(annotColor.getAlpha(), annotColor.getRed(), annotColor.getGreen(), annotColor.getBlue());
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeCap(Paint.Cap.ROUND);
        mBorderPaint.setStrokeWidth(thickness);
        return mBorderPaint;
    }

    public Callout getCallout() {
        return callout;
    }

    /**
     * Goes through getTextNoteObj, so a blank text note is created if none exists yet.
     */
    public String getContent() {
        return this.getTextNoteObj().getContent().toString();
    }

    /**
     * Writes the 0 back into the field, so later reads skip this check. Calling
     * setDrawnAtRotation(-1) makes the next read reset it to 0 again.
     */
    public int getDrawnAtRotation() {
        if (drawnAtRotation == -1) {
            this.setDrawnAtRotation(0);
        }
        return drawnAtRotation;
    }


    public AnnotColor getFillColor() {
        return fillColor;
    }

    /**
     * Fill only, with no stroke settings. The fill colour must be set before calling this.
     */
    public Paint getFillPaint() {
        AnnotColor annotColor = getFillColor();

        Paint mborderPaint = new Paint();
        mborderPaint.setARGB(annotColor.getAlpha(), annotColor.getRed(), annotColor.getGreen(), annotColor.getBlue());
        mborderPaint.setStyle(Paint.Style.FILL);
        return mborderPaint;
    }

    /**
     * The default is built from 0xFF0000, which has no alpha byte. It therefore has red 255, green
     * 0, blue 0 and alpha 0, and it is kept for later calls.
     */
    public AnnotColor getFontColor() {
        if (fontColor == null) {
            fontColor = new AnnotColor(0xFF0000);
        }
        return fontColor;
    }

    public String getFontName() {
        return fontName;
    }

    /**
     * Font size, the border flag and their setters all go through getTextNoteObj, so calling any
     * of them creates a text note when none exists.
     */
    public float getFontSize() {
        return this.getTextNoteObj().getFontSize();
    }


    public HyperlinkDetails getHyperlinkDetails() {
        return hyperlinkDetails;
    }

    public int getIndex() {
        return index;
    }

    public Boolean getIsBorderEnabled() {
        return this.getTextNoteObj().isBordered();
    }

    public Line getLine() {
        return line;
    }

    /**
     * The value passes through the rounding in getEntityThicknes. For example, setLineWidth(2.6f)
     * stores "2.6", and this method then returns 3.0. A non-numeric thickness throws
     * NumberFormatException.
     */
    public float getLineWidth() {
        return Float.parseFloat(getAntEntity().getEntityThicknes());
    }
    public float [] getMarginrect() {
        return this.marginrect;
    }

    public MeasurementObject getMeasurementObject() {
        return measurementObject;
    }

    public String getName() {
        return name;
    }

    public ArrayList<PointF> getPointList() {
        return pointList;
    }

    public Object getProjectManagementTool() {
        return projectManagementTool;
    }

    public float[] getRect() {
        return rect;
    }

    public float[] getTextBBoxOnPdf() {
        return TextBBoxOnPdf;
    }


    /**
     * Creates and keeps an empty TextNoteObject on first use. Font size, border and content
     * methods depend on this, so they never see a null text note.
     */
    public TextNoteObject getTextNoteObj() {
        if (textNoteObj == null) {
            textNoteObj = new TextNoteObject();
        }
        return textNoteObj;
    }

    public long getmClientMarkUpId() {
        return mClientMarkUpId;
    }

    public long getmMarkUpId() {
        return mMarkUpId;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public boolean isHyperlink() {
        return isHyperlink;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public boolean isSystemDefined() {
        return isSystemDefined;
    }

    public boolean ismIsFromServer() {
        return mIsFromServer;
    }

    public boolean ismIsPublic() {
        return mIsPublic;
    }

    public void setAnnotType(int annotType) {
        this.annotType = annotType;
    }

    public void setAntEntity(AnnotEntities antEntity) {
        this.antEntity = antEntity;
    }

    public void setBoderColor(AnnotColor boderColor) {
        this.boderColor = boderColor;
    }

    public void setCallout(Callout callout) {
        this.callout = callout;
    }

    public void setDrawnAtRotation(int rotation) {
        this.drawnAtRotation = rotation;
    }


    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public void setFillColor(AnnotColor fillColor) {
        this.fillColor = fillColor;
    }

    public void setFontColor(AnnotColor fontColor) {
        this.fontColor = fontColor;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontSize(float fontSize) {
        this.getTextNoteObj().setFontSize(fontSize);
    }

    public void setHyperlink(boolean isHyperlink) {
        this.isHyperlink = isHyperlink;
    }

    public void setHyperlinkDetails(HyperlinkDetails hyperlinkDetails) {
        this.hyperlinkDetails = hyperlinkDetails;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsBorderEnabled(Boolean isBorderEnabled) {
        this.getTextNoteObj().setBordered(isBorderEnabled);
    }

    public void setLine(Line line) {
        this.line = line;
    }

    public void setMarginrect(float[] marginrect) {
        this.marginrect = marginrect;
    }


    public void setMeasurementObject(MeasurementObject measurementObject) {
        this.measurementObject = measurementObject;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stored as text with Float.toString, for example 1.5f becomes "1.5". A default entity is
     * created first if none exists, so the width is never lost.
     */
    public void setLineWidth(float lineWidth) {
        getAntEntity().setEntityThicknes(Float.toString(lineWidth));
    }

    public void setPointList(ArrayList<PointF> pointList) {
        this.pointList = pointList;
    }

    public void setProjectManagementTool(Object projectManagementTool) {
        this.projectManagementTool = projectManagementTool;
    }

    public void setRect(float[] rect) {
        this.rect = rect;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public void setSystemDefined(boolean systemDefined) {
        isSystemDefined = systemDefined;
    }

    public void setTextBBoxOnPdf(float[] textBBoxOnPdf) {
        TextBBoxOnPdf = textBBoxOnPdf;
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

    public void setmMarkUpId(long mMarkUpId) {
        this.mMarkUpId = mMarkUpId;
    }

    /**
     * Turns this object into a new, unsaved, editable callout that is not a hyperlink, with index
     * -1. Both ids come from the current time. They are read in two separate calls, so they can
     * differ by a millisecond.
     */
    public void updateNoteTextobject() {
        this.annotType = AnnotationType.CALLOUT;
        this.isSaved = false;
        this.isHyperlink = false;
        this.isEditable = true;
        this.index = -1;
        this.mClientMarkUpId = System.currentTimeMillis();
        this.mMarkUpId = System.currentTimeMillis();
    }



}
