/*
 * Builds one menu row by inflating menu_item_sub, setting its title and exposing the view and its
 * parts through getters. On devices where FrameworkUtil.isTablet is false, the row's ll container
 * gets a 50dp height. The context is cast to Activity, so any other context throws
 * ClassCastException.
 */
package com.mivavik.skysite.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.skysite.activity.R;

/**
 * CLass is used for creating Menu Item.
 * 
 */
public class MenuItem {

	private TextView tvTitle;
	private View view;
	private View viewImage;
	private FrameLayout flLine;
	private LinearLayout ll;

	/**
	 * Hides the status image block, so the row shows only its title.
	 */
	public MenuItem(Context context, String title) {
		view = LayoutInflater.from(context).inflate(R.layout.menu_item_sub,
				null);
		viewImage = (FrameLayout) view.findViewById(R.id.flStatus);
		viewImage.setVisibility(View.GONE);

		tvTitle = (TextView) view.findViewById(R.id.tvItem);
		tvTitle.setText(title);
		flLine = (FrameLayout) view.findViewById(R.id.flLine);
		if (!FrameworkUtil.isTablet((Activity) context)) {
			ll = (LinearLayout) view.findViewById(R.id.ll);
			ll.getLayoutParams().height=Utils.dpToPx(context,50);
		}
		
	}

	public MenuItem(Context context, String title, int imageRes) {
		view = LayoutInflater.from(context).inflate(R.layout.menu_item_sub,
				null);
		viewImage = (FrameLayout) view.findViewById(R.id.flStatus);
		// With imageRes 0 the status block keeps its inflated background; unlike the other
		// constructor, it stays visible.
		if (imageRes != 0)
			viewImage.setBackgroundResource(imageRes);
		tvTitle = (TextView) view.findViewById(R.id.tvItem);
		tvTitle.setText(title);
		flLine = (FrameLayout) view.findViewById(R.id.flLine);
		if (!FrameworkUtil.isTablet((Activity) context)) {
			ll = (LinearLayout) view.findViewById(R.id.ll);
			ll.getLayoutParams().height=Utils.dpToPx(context,50);
		}
	}

	public FrameLayout getFlLine() {
		return flLine;
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	public View getView() {
		return view;
	}

	public View getViewImage() {
		return viewImage;
	}

	/**
	 * The view is inflated with a null parent and gets no layout params until it is added to one,
	 * so setHeight and setWidth only work after that.
	 */
	public void setHeight(int height) {
		view.getLayoutParams().height = height;
	}

	public void setWidth(int width) {
		view.getLayoutParams().width = width;
	}
}
