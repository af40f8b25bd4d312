/*
 * Holds the four text fields of the export mail dialog: To and Cc recipients, document name and
 * message body. ExportView fills it when Send is pressed, and ExportAsyncTask sends the document
 * name as Subject and the body as Comments.
 */
package com.mivavik.tileviewer.export_utils;

public class ExportDocumentDetails {
	String mail_to;
	String mail_cc;
	String document;
	String compose_mail;
	public String getCompose_mail() {
		return compose_mail;
	}
	public String getDocument() {
		return document;
	}
	public String getMail_cc() {
		return mail_cc;
	}
	public String getMail_to() {
		return mail_to;
	}
	public void setCompose_mail(String compose_mail) {
		this.compose_mail = compose_mail;
	}
	public void setDocument(String document) {
		this.document = document;
	}
	public void setMail_cc(String mail_cc) {
		this.mail_cc = mail_cc;
	}
	public void setMail_to(String mail_to) {
		this.mail_to = mail_to;
	}
	
	
	

}
