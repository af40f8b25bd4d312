/*
 * Rotates a view about its vertical axis through the middle of the view, going from a start angle
 * to an end angle as the animation runs, to give a 3D flip. A Camera builds the rotation matrix
 * for each frame. The Camera is created in initialize, which the animation framework calls before
 * it asks for any frame.
 */
package com.mivavik.skysite.activity.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3dAnimation extends Animation {
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private Camera mCamera;

	public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX,
			float centerY) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		final float fromDegrees = mFromDegrees;
		// Linear blend of the two angles. For example, going from -90 to 0, an interpolated time
		// of 0.5 gives -45 degrees.
		final float degrees = fromDegrees
				+ ((mToDegrees - fromDegrees) * interpolatedTime);

		final float centerX = mCenterX;
		final float centerY = mCenterY;
		final Camera camera = mCamera;

		final Matrix matrix = transformation.getMatrix();

		// Saving and restoring around rotateY keeps the rotation from piling up on the shared
		// Camera from one frame to the next.
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Shifting the centre to the origin, rotating, then shifting it back makes the view turn
		// about its own centre and not its top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
	}
}
