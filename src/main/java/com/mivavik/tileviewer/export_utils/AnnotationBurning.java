/*
 * Pairs one annotation object, or a list of them, with a page number, and orders such pairs by
 * page; the export task reads annotObject from the entries of its per-page lists.
 */
package com.mivavik.tileviewer.export_utils;

import java.util.ArrayList;
import java.util.Comparator;

public class AnnotationBurning implements Comparator<AnnotationBurning> {
	public int pageNo;
	public Object annotObject;
	ArrayList<Object> annotObjectList;
	public AnnotationBurning(){
		
	}

	public AnnotationBurning(Object annotObject, int pageNo) {
		super();
		this.pageNo = pageNo;
		this.annotObject = annotObject;
	}
	public AnnotationBurning(ArrayList<Object> annotObjectList, int pageNo) {
		super();
		this.pageNo = pageNo;
		this.annotObjectList = annotObjectList;
	}
	/**
	 * Never returns 0: for equal pages both compare(a, b) and compare(b, a) give -1.
	 */
	@Override
	public int compare(AnnotationBurning o1, AnnotationBurning o2) {
		 if ( o1.getPageNo() > o2.getPageNo() ){
			 return 1;
		 } else{
			 return -1;
		 }
	}

	public int getPageNo() {
		return pageNo;
	}
}
