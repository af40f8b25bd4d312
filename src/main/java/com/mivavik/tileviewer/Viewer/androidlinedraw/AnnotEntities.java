/*
 * Holds an annotation's author, subject, line thickness and page number, all as strings. The
 * thickness is handed back rounded to a whole number.
 */
package com.mivavik.tileviewer.Viewer.androidlinedraw;

public class AnnotEntities {

    private String author;
    private String entityThicknes;
    private String subject;
    private String entityPageNo;

    public AnnotEntities(String author, String subject, String thickness, String pageNo) {
        this.author = author;
        this.subject = subject;
        this.entityThicknes = thickness;
        this.entityPageNo = pageNo;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getEntityPageNo() {
        return entityPageNo;
    }

    //Convert string to float and round to the nearest whole number.
    public String getEntityThicknes() {
        // Throws NumberFormatException for non-numeric text and NullPointerException when the
        // thickness is null.
        float fLineWidth = Float.parseFloat(entityThicknes);
        // Math.round rounds halves upward, so "2.5" gives "3", "1.4" gives "1" and "-2.5" gives
        // "-2".
        long rLineWidth = Math.round(fLineWidth);
        return String.valueOf(rLineWidth);
    }

    public String getSubject() {
        return subject;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setEntityPageNo(String entityPageNo) {
        this.entityPageNo = entityPageNo;
    }

    public void setEntityThicknes(String entityThicknes) {
        // Stored without parsing, so a bad value only fails later, when getEntityThicknes is
        // called.
        this.entityThicknes = entityThicknes;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
