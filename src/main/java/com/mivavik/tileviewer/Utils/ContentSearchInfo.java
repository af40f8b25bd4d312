/*
 * Records one content search hit: a document revision id, a page number and styled text, all set
 * through setters.
 */
package com.mivavik.tileviewer.Utils;

import android.text.Spanned;

public class ContentSearchInfo {
	
	private int documentRevisionId;
	
	private int pageNo;
	
	
	/**
	 * Spanned is text with attached markup spans; this stays null until setContent is called.
	 */
	private Spanned content;

	public Spanned getContent() {
		return this.content;
	}

	public int getDocumentRevisionId() {
		return this.documentRevisionId;
	}

	public int getPageNo() {
		return this.pageNo;
	}

	
	public void setContent(Spanned content) {
		this.content = content;
	}

	
	public void setDocumentRevisionId(int documentRevisionId) {
		this.documentRevisionId = documentRevisionId;
	}
	
	
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	
	

	
	

}
