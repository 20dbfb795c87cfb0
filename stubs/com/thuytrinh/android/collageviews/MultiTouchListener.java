package com.thuytrinh.android.collageviews;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Replacement for the touch library of this name, which no registry serves. One finger drags
 * the view it is set on; two fingers drag it by their midpoint, scale it by the change in their
 * distance and rotate it by the change in their angle. Each instance keeps the state of its own
 * view.
 */
public class MultiTouchListener implements View.OnTouchListener {

	private float lastX, lastY, lastSpan, lastAngle;
	private int lastCount;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked();
		int count = Math.min(2, event.getPointerCount());
		float[] p = inParent(view, event, 0);
		float x = p[0], y = p[1], span = 0, angle = 0;
		if (count == 2) {
			float[] q = inParent(view, event, 1);
			x = (p[0] + q[0]) / 2;
			y = (p[1] + q[1]) / 2;
			span = (float) Math.hypot(q[0] - p[0], q[1] - p[1]);
			angle = (float) Math.toDegrees(Math.atan2(q[1] - p[1], q[0] - p[0]));
		}
		if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
			view.setTranslationX(view.getTranslationX() + x - lastX);
			view.setTranslationY(view.getTranslationY() + y - lastY);
			if (count == 2 && lastSpan > 0) {
				float scale = span / lastSpan;
				// Scale is multiplied without bounds here; the library's listener keeps it between
				// its minimumScale and maximumScale fields.
				view.setScaleX(view.getScaleX() * scale);
				view.setScaleY(view.getScaleY() * scale);
				view.setRotation(view.getRotation() + angle - lastAngle);
			}
		}
		lastX = x;
		lastY = y;
		lastSpan = span;
		lastAngle = angle;
		// After a finger goes up, the next move has fewer pointers, so it only records the new
		// reference point.
		lastCount = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0 : count;
		return true;
	}

	/** The pointer's place in the parent's coordinates, which moving the view does not change. */
	private static float[] inParent(View view, MotionEvent event, int index) {
		float[] point = { event.getX(index), event.getY(index) };
		Matrix matrix = view.getMatrix();
		matrix.mapPoints(point);
		point[0] += view.getLeft();
		point[1] += view.getTop();
		return point;
	}
}
