/*
 * Carries one JSONObject, or none, across an Android Parcel by writing a presence byte followed by
 * the object's JSON text, and rebuilds it in the protected constructor that CREATOR calls.
 */
package com.mivavik.businessobject.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PercelableJsonClass implements Parcelable {

    public static final Parcelable.Creator<PercelableJsonClass> CREATOR = new Creator<PercelableJsonClass>() {

        @Override
        public PercelableJsonClass createFromParcel(Parcel source) {
            return new PercelableJsonClass(source);
        }

        @Override
        public PercelableJsonClass[] newArray(int size) {
            return new PercelableJsonClass[size];
        }
    };

    private JSONObject jObj = null;

    public PercelableJsonClass() {
    }

    protected PercelableJsonClass(Parcel in) {
        try {
            // Reads in the order writeToParcel writes: the flag byte first, then the string only
            // when the flag is non-zero. If the text fails to parse, the stack trace is printed
            // and jObj stays null.
            jObj = in.readByte() != 0x00 ? new JSONObject(in.readString())
                    : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public JSONObject getjObj() {
        return jObj;
    }

    public void setjObj(JSONObject jObj) {
        this.jObj = jObj;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (jObj == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeString(jObj.toString());
        }
    }
}
