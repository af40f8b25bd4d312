/*
 * Gson model of one annotation whose JSON keys match the field names exactly. Every field starts
 * null, so any key absent from the JSON reads back as null, and setters store values as given
 * without checks.
 */
package com.mivavik.businessobject.models;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnnotationJson {
    /**
     * Kept as a raw string; no colour format is parsed or checked here.
     */
    @SerializedName("color")
    @Expose
    private String color;

    @SerializedName("entityName")
    @Expose
    private String entityName;

    @SerializedName("fileName")
    @Expose
    private String fileName;

    /**
     * Boxed Double, so a missing height stays null instead of 0.0; callers must check before
     * unboxing.
     */
    @SerializedName("height")
    @Expose
    private Double height;

    @SerializedName("source")
    @Expose
    private String source;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("width")
    @Expose
    private Double width;

    /**
     * Explicitly null until JSON or setFrame supplies a list; nothing here fixes its length.
     */
    @SerializedName("frame")
    @Expose
    private List<Double> frame = null;

    @SerializedName("start")
    @Expose
    private List<Double> start = null;

    /**
     * No-arg constructor Gson can use; all fields stay null until set.
     */
    public AnnotationJson() {
    }

    public String getColor() {
        return color;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this annotation.
     */
    public List<Double> getFrame() {
        return frame;
    }

    public Double getHeight() {
        return height;
    }

    public String getSource() {
        return source;
    }

    public List<Double> getStart() {
        return start;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public Double getWidth() {
        return width;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Stores the caller's list as is, so later changes to that list show here.
     */
    public void setFrame(List<Double> frame) {
        this.frame = frame;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStart(List<Double> start) {
        this.start = start;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWidth(Double width) {
        this.width = width;
    }
}
