/*
 * Gson model for one document search hit: it extends DocumentSkysite with page-level text matches,
 * a match count and a password flag, each read from the JSON key named in its @SerializedName.
 * Protection is tracked twice, in the serialized Integer and in a plain boolean. isProtected
 * reports true if either one says so, which covers objects filled by Gson writing fields directly
 * as well as those built through setIsPasswordProtected.
 */
package com.mivavik.businessobject.models.searchmodels;

import com.mivavik.businessobject.models.DocumentSkysite;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentSkysiteSearch extends DocumentSkysite {

	@Expose
	@SerializedName(value ="Contents")
	private List<Content> contents = null;

	@Expose
	@SerializedName(value ="MatchFound")
	private Integer matchFound;

	@Expose
	@SerializedName(value = "IsPasswordProtected")
	private Integer isPasswordProtected;

	private boolean contentExpanded;

	private boolean isProtected;

	public List<Content> getContents() {
		return contents;
	}

	public Integer getIsPasswordProtected() {
		return isPasswordProtected;
	}

	public Integer getMatchFound() {
		return matchFound;
	}

	/**
	 * Builds a blank match with page 0 and empty text. Content is an inner, non-static class, so
	 * it can only be created from an instance of this search object.
	 */
	public Content getNewContent(){
		Content content = new Content();
		content.setPageNumber(0);
		content.setContent("");
		return content;
	}

	public boolean isContentExpanded() {
		return contentExpanded;
	}

	@Override
	public boolean isProtected() {
		// Comparing through Integer.valueOf(1).equals avoids unboxing the field. A missing value
		// from JSON therefore counts as not protected, and any value other than 1, such as 0 or 2,
		// also counts as not protected.
		return isProtected || Integer.valueOf(1).equals(isPasswordProtected);
	}

	public void setContentExpanded(boolean contentExpanded) {
		this.contentExpanded = contentExpanded;
	}

	public void setContents(List<Content> contents) {
		this.contents = contents;
	}

	public void setIsPasswordProtected(Integer isPasswordProtected) {
		this.isPasswordProtected = isPasswordProtected;
		// Copies the serialized value into the boolean flag, so 1 sets it and any other number
		// clears it.
		setProtected(isPasswordProtected == 1);
	}

	public void setMatchFound(Integer matchFound) {
		this.matchFound = matchFound;
	}

	@Override
	public void setProtected(boolean aProtected) {
		isProtected = aProtected;
	}

	/**
	 * One matched snippet of document text and the page it was found on, both mapped from the
	 * response JSON.
	 */
	public class Content{
		@Expose
		@SerializedName(value ="Content")
		private String content;

		@Expose
		@SerializedName(value ="PageNumber")
		private Integer pageNumber;

		public String getContent() {
			return content;
		}

		public Integer getPageNumber() {
			return pageNumber;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setPageNumber(Integer pageNumber) {
			this.pageNumber = pageNumber;
		}
	}
}
