/*
 * Carries one custom property value for an album image: the property's name and value, plus the
 * IDs linking it to the image and to the project property. It is mapped by Gson and is
 * Java-serializable.
 */
package com.mivavik.businessobject.models;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageAttributesValue implements Serializable {
		@Expose
		@SerializedName("AlbumImagePropertyID")
		private Integer albumImagePropertyID;
		@Expose
		@SerializedName("PropertyName")
		private String propertyName;
		@Expose
		@SerializedName("Value")
		private String value;
		@Expose
		@SerializedName("PWPProjectAlbumImageID")
		private Integer pWPProjectAlbumImageID;
		@Expose
		@SerializedName("PWPProjectCustomPropertyID")
		private Integer pWPProjectCustomPropertyID;

		private String adapterModification = "";
		
		
		public String getAdapterModification() {
			return adapterModification;
		}
		public Integer getAlbumImagePropertyID() {
			return albumImagePropertyID;
		}
		public String getPropertyName() {
			return propertyName;
		}
		public String getValue() {
			return value;
		}
		/**
		 * Accessor names keep the field's lowercase p, as in getpWP, so code looking for
		 * getPWP-style names will not find them.
		 */
		public Integer getpWPProjectAlbumImageID() {
			return pWPProjectAlbumImageID;
		}
		public Integer getpWPProjectCustomPropertyID() {
			return pWPProjectCustomPropertyID;
		}
		public void setAdapterModification(String adapterModification) {
			this.adapterModification = adapterModification;
		}
		public void setAlbumImagePropertyID(Integer albumImagePropertyID) {
			this.albumImagePropertyID = albumImagePropertyID;
		}
		public void setPropertyName(String propertyName) {
			this.propertyName = propertyName;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public void setpWPProjectAlbumImageID(Integer pWPProjectAlbumImageID) {
			this.pWPProjectAlbumImageID = pWPProjectAlbumImageID;
		}
		public void setpWPProjectCustomPropertyID(Integer pWPProjectCustomPropertyID) {
			this.pWPProjectCustomPropertyID = pWPProjectCustomPropertyID;
		}


}
