/*
 * Holds the state of one text note: font size, a four-float text rectangle, styled content, border
 * and bold/italic/underline flags, an edit flag and an Android TextView. Every member is a plain
 * getter or setter except allocateTextView, which builds the view. No member reads or changes
 * another, so callers set each value they need themselves.
 */
package com.mivavik.tileviewer.Viewer.annot.object;

import android.text.Spanned;
import android.widget.TextView;

import com.mivavik.tileviewer.TileViewerActivity;

public class TextNoteObject {


    /**
     * internalRectForText starts as four zeros; fontSize starts at 0.
     */
    private float fontSize, internalRectForText[] = new float[4];

    private TextView textView;

    private Spanned content;

    private boolean isBordered = false, isBold, isItalics, isUnderline, isContentEdit = false;

    /**
     * getTextView returns null until this or setTextView has been called.
     */
    public void allocateTextView(TileViewerActivity popupActivity) {
        textView = new TextView(popupActivity);
    }

    public Spanned getContent() {
        return content;
    }

    public float getFontSize() {
        return fontSize;
    }

    /**
     * Returns the stored array itself, so writes by the caller change this note's rectangle; the
     * setter likewise keeps the caller's array.
     */
    public float[] getInternalRectForText() {
        return internalRectForText;
    }

    public TextView getTextView() {
        return textView;
    }

    public boolean isBold() {
        return isBold;
    }

    public boolean isBordered() {
        return isBordered;
    }

    public boolean isContentEdit() {
        return isContentEdit;
    }

    public boolean isItalics() {
        return isItalics;
    }

    public boolean isUnderline() {
        return isUnderline;
    }

    public void setBold(boolean isBold) {
        this.isBold = isBold;
    }

    public void setBordered(boolean isBordered) {
        this.isBordered = isBordered;
    }

    public void setContent(Spanned content) {
        this.content = content;
    }

    public void setContentEdit(boolean isContentEdit) {
        this.isContentEdit = isContentEdit;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setInternalRectForText(float[] internalRectForText) {
        this.internalRectForText = internalRectForText;
    }

    public void setItalics(boolean isItalics) {
        this.isItalics = isItalics;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setUnderline(boolean isUnderline) {
        this.isUnderline = isUnderline;
    }
}
