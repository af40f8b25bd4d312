/*
 * Describes one item offered for sharing by ID, name, size and resource ID. It implements
 * Android's Parcelable so instances can be passed between components. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order.
 */
package com.mivavik.businessobject.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareItem implements Parcelable {

    private long itemId;
    private String itemName;
    private double itemSize;
    private int resourceId;

    public ShareItem(long itemId, String itemName, double itemSize, int resourceId) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemSize = itemSize;
        this.resourceId = resourceId;
    }

    /**
     * Reads long, String, double and int in exactly the order writeToParcel writes them.
     * Reordering one side without the other would misread every later field.
     */
    protected ShareItem(Parcel in) {
        itemId = in.readLong();
        itemName = in.readString();
        itemSize = in.readDouble();
        resourceId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(itemId);
        dest.writeString(itemName);
        dest.writeDouble(itemSize);
        dest.writeInt(resourceId);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android looks up this static CREATOR to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ShareItem> CREATOR = new Creator<ShareItem>() {
        @Override
        public ShareItem createFromParcel(Parcel in) {
            return new ShareItem(in);
        }

        @Override
        public ShareItem[] newArray(int size) {
            return new ShareItem[size];
        }
    };

    public long getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public double getItemSize() {
        return itemSize;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemSize(double itemSize) {
        this.itemSize = itemSize;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
