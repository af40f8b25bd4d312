/*
 * Builds AnnotObject values for markups without keeping any state. Every overload folds the
 * author, subject, thickness and page number into one AnnotEntities, then passes everything else
 * unchanged to the AnnotObject constructor that takes the same shape argument: none, a Line, a
 * TextNoteObject or a point list. The thickness and the page number go into the entity as text, so
 * anything that reads the entity must parse them back; a thickness of 2.5f is stored as "2.5" and
 * page 3 as "3".
 */
package com.mivavik.tileviewer.Viewer.mathutils;

import android.graphics.PointF;

import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotEntities;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annot.object.TextNoteObject;

import java.util.ArrayList;

/**
 * Builds the AnnotObject of a markup drawn or loaded on a page: its entity carries the author,
 * subject, thickness and page number; the shape goes to the matching constructor.
 */
public class ReaderLoadOperation {

    /**
     * Private because only the static methods are meant to be called.
     */
    private ReaderLoadOperation() {
    }

    /**
     * Shared by every overload, so all four build their entity the same way; the author is stored
     * twice, once on the object and once in its entity. String.valueOf turns 2f into "2.0", which
     * Float.parseFloat reads back as 2.
     */
    private static AnnotEntities entity(String author, String subject, float thickness, int pageNo) {
        return new AnnotEntities(author, subject, String.valueOf(thickness), String.valueOf(pageNo));
    }

    /**
     * Overload whose geometry is the rect alone. No argument is checked or defaulted here, so a
     * null rect or colour reaches AnnotObject as given.
     */
    public static AnnotObject createAnnot(String author, float[] rect, int index, int annotType, String subject,
                                          int pageNo, float thickness, AnnotColor boderColor, AnnotColor fillColor,
                                          boolean isFromServer, long clientMarkUpId, long markUpId, boolean isPublic,
                                          boolean isEditable, boolean isHyperlink, boolean isSaved, boolean isSystemDefined) {
        return new AnnotObject(author, rect, index, boderColor, fillColor, entity(author, subject, thickness, pageNo),
                annotType, isFromServer, clientMarkUpId, markUpId, isPublic, isEditable, isHyperlink, isSaved, isSystemDefined);
    }

    /**
     * Same as the first overload, with the Line passed on beside the rect.
     */
    public static AnnotObject createAnnot(String author, float[] rect, int index, int annotType, String subject,
                                          int pageNo, float thickness, AnnotColor boderColor, AnnotColor fillColor,
                                          Line line, boolean isFromServer, long clientMarkUpId, long markUpId, boolean isPublic,
                                          boolean isEditable, boolean isHyperlink, boolean isSaved, boolean isSystemDefined) {
        return new AnnotObject(author, rect, index, boderColor, fillColor, entity(author, subject, thickness, pageNo),
                annotType, line, isFromServer, clientMarkUpId, markUpId, isPublic, isEditable, isHyperlink, isSaved, isSystemDefined);
    }

    /**
     * Same as the first overload, with the text note object passed on beside the rect.
     */
    public static AnnotObject createAnnot(String author, float[] rect, int index, int annotType, String subject,
                                          int pageNo, float thickness, AnnotColor boderColor, AnnotColor fillColor,
                                          TextNoteObject textObj, boolean isFromServer, long clientMarkUpId, long markUpId, boolean isPublic,
                                          boolean isEditable, boolean isHyperlink, boolean isSaved, boolean isSystemDefined) {
        return new AnnotObject(author, rect, index, boderColor, fillColor, entity(author, subject, thickness, pageNo),
                annotType, textObj, isFromServer, clientMarkUpId, markUpId, isPublic, isEditable, isHyperlink, isSaved, isSystemDefined);
    }

    /**
     * Same as the first overload, with the point list handed on exactly as the caller gave it.
     */
    public static AnnotObject createAnnot(String author, float[] rect, int index, int annotType, String subject,
                                          int pageNo, float thickness, AnnotColor boderColor, AnnotColor fillColor,
                                          ArrayList<PointF> pointList, boolean isFromServer, long clientMarkUpId, long markUpId, boolean isPublic,
                                          boolean isEditable, boolean isHyperlink, boolean isSaved, boolean isSystemDefined) {
        return new AnnotObject(author, rect, index, boderColor, fillColor, entity(author, subject, thickness, pageNo),
                annotType, pointList, isFromServer, clientMarkUpId, markUpId, isPublic, isEditable, isHyperlink, isSaved, isSystemDefined);
    }
}
