/*
 * Interpolates a point on a cubic Bezier curve for property animations. The start and end values
 * are the endpoints, and the two points given at construction are the control points.
 */
package com.telravik.shop.utility;

import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.graphics.PointF;

@SuppressLint("NewApi")
public class BezierEvaluator implements TypeEvaluator<PointF> {

	private PointF pointF1;
	private PointF pointF2;

	public BezierEvaluator(PointF pointF1, PointF pointF2) {
		super();
		this.pointF1 = pointF1;
		this.pointF2 = pointF2;
	}

	@Override
	public PointF evaluate(float time, PointF startValue, PointF endValue) {

		PointF point = new PointF();

		// B(t) = (1-t)^3*P0 + 3t(1-t)^2*P1 + 3t^2(1-t)*P2 + t^3*P3, so t=0 gives the start and t=1
		// the end; at t=0.5 the weights are 0.125, 0.375, 0.375, 0.125.
		point.x = (float) (startValue.x * Math.pow((1 - time), 3) + 3
				* pointF1.x * time * Math.pow((1 - time), 2) + 3 * pointF2.x
				* (Math.pow(time, 2) * (1 - time)) + endValue.x
				* Math.pow(time, 3));

		point.y = (float) (startValue.y * Math.pow((1 - time), 3) + 3
				* pointF1.y * time * Math.pow((1 - time), 2) + 3 * pointF2.y
				* (Math.pow(time, 2) * (1 - time)) + endValue.y
				* Math.pow(time, 3));

		return point;
	}

}
