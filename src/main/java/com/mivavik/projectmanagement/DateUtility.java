/*
 * Holds a month number, a date split into string parts and an RFI date string, set once in the
 * constructor and exposed only through getters.
 */
package com.mivavik.projectmanagement;

public class DateUtility {
    private int month;
    private String[] date;
    private String mRFIDate;

    public DateUtility(int month, String[] date, String mRFIDate){
        this.month = month;
        this.date = date;
        this.mRFIDate = mRFIDate;
    }

    public String[] getDate() {
        return date;
    }

    public int getMonth() {
        return month;
    }

    public String getmRFIDate() {
        return mRFIDate;
    }
}
