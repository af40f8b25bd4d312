/*
 * Flat holder for one attribute value attached to an object. Every field is marked @DataField and
 * none is mapped to JSON, so callers fill instances only through the setters.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

public class SkysitePhotoAttribute {

	@DataField
	private Long AttributeId;
	@DataField
	private String AttributeValue;
	/**
	 * ObjectId is a primitive int that starts at 0. ObjectType is boxed and may be null.
	 */
	@DataField
	private int ObjectId;
	@DataField
	private Integer ObjectType;
	@DataField
	private Long PWUserID;
	/**
	 * Stored as Long, while SkysitePhoto keeps its project id as Integer, so values copied between
	 * them need a conversion.
	 */
	@DataField
	private Long PINProjectID;

	public Long getAttributeId() {
		return AttributeId;
	}

	public String getAttributeValue() {
		return AttributeValue;
	}

	public int getObjectId() {
		return ObjectId;
	}

	public Integer getObjectType() {
		return ObjectType;
	}

	public Long getPINProjectID() {
		return PINProjectID;
	}

	public Long getPWUserID() {
		return PWUserID;
	}

	public void setAttributeId(Long attributeId) {
		AttributeId = attributeId;
	}

	public void setAttributeValue(String attributeValue) {
		AttributeValue = attributeValue;
	}

	public void setObjectId(int objectId) {
		ObjectId = objectId;
	}

	public void setObjectType(Integer objectType) {
		ObjectType = objectType;
	}

	public void setPINProjectID(Long pINProjectID) {
		PINProjectID = pINProjectID;
	}

	public void setPWUserID(Long pWUserID) {
		PWUserID = pWUserID;
	}

}
