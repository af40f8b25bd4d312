/*
 * Runnable that, when run, loads one kind of annotation list from the database through
 * TileViewerUtil and stores the result back on that same object. The module type passed to the
 * constructor picks which getter and setter pair is used.
 */
package com.mivavik.tileviewer.Utils;

import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;

public class FetchAnnotFromDBTask implements Runnable{

	TileViewerUtil tileViewerUtil;
	
	Enums.ModuleType moduleType;

	
	public FetchAnnotFromDBTask(TileViewerUtil tileViewerUtil,Enums.ModuleType moduleType){
		
		this.moduleType = moduleType;
		this.tileViewerUtil = tileViewerUtil;
	}
	
	@Override
	public void run() {
		
		// Runs on whichever thread calls run(); a module type outside these five cases does
		// nothing, and a null module type throws NullPointerException here.
		switch (this.moduleType){
		
		case PHOTO : 
			tileViewerUtil.setPhotoAnnotList(tileViewerUtil.getPhotoAnnotListFromDB());			
		    break;
		    
		case RFI : 
			tileViewerUtil.setRfiAnnotList(tileViewerUtil.getRfiAnnotListFromDB());
		    break;
		    
		case PUNCH : 
			tileViewerUtil.setPunchAnnotList(tileViewerUtil.getPunchAnnotListFromDB());
		    break;
		    
		case HYPERLINK : 
			tileViewerUtil.setHyperlinkList(tileViewerUtil.getHyperlinkListFromDB());
		    break;
		    
		case MARKUP : 
			tileViewerUtil.setMarkupList(tileViewerUtil.getMarkUpListFromDB());
		    break;
		}
	}

}
