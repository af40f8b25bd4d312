/*
 * Runnable that completes a flip between two layouts: it hides one, shows the other and turns the
 * shown one from edge-on (±90 degrees) back to flat over 500 ms using Flip3dAnimation.
 */
package com.mivavik.skysite.activity.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

public final class SwapViews implements Runnable {
	private boolean mIsFirstView;
	LinearLayout image1;
	LinearLayout image2;

	public SwapViews(boolean isFirstView, LinearLayout iv1, LinearLayout iv2) {
		mIsFirstView = isFirstView;
		image1 = iv1;
		image2 = iv2;
	}

	@Override
	public void run() {
		Animation fa;
		LinearLayout imgView;
		// The pivot comes from image1's size and is read before any visibility change, so both
		// directions assume the two layouts are the same size.
		final float centerX = image1.getWidth() / 2.0f;
		final float centerY = image1.getHeight() / 2.0f;

		// True means image2 is revealed starting from -90 degrees; false means image1 is revealed
		// starting from +90.
		if (mIsFirstView) {
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.VISIBLE);
			imgView = image2;
			fa = new Flip3dAnimation(-90, 0, centerX, centerY);
		} else {
			image2.setVisibility(View.GONE);
			image1.setVisibility(View.VISIBLE);
			imgView = image1;
			fa = new Flip3dAnimation(90, 0, centerX, centerY);
		}

		imgView.bringToFront();
		fa.setDuration(500);
		// Fill-after holds the final, flat frame once the animation ends.
		fa.setFillAfter(true);
		fa.setInterpolator(new DecelerateInterpolator());

		imgView = mIsFirstView ? image2 : image1;
		imgView.startAnimation(fa);
	}
}
