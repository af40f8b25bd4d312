/*
 * Lets an object report and switch one boolean marked flag.
 */
package com.mivavik.businessobject.models;

public interface Marker {
    public boolean isMarked();

    public void setMarked(boolean marked);
}
