/*
 * Paints a range of text over a rounded rectangle of its own colour: getSize reports the range's
 * measured width so layout reserves that much space, and draw fills a rectangle of that width from
 * line top to bottom before drawing the text in the second colour.
 */
package com.zalneno.dfh_sdk.template.T005.ui.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundSpan extends ReplacementSpan {

	private int backgroundColor = 0;
	private int textColor = 0;
	private static int CORNER_RADIUS = 8;

	public RoundBackgroundSpan(Context mContext, int textColor,int backgroundColor) {
		// Both constructor arguments are colour resource ids, resolved here once to colour values.
		this.backgroundColor = mContext.getResources().getColor(backgroundColor);
		this.textColor=mContext.getResources().getColor(textColor);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,float x, int top, int y, int bottom, Paint paint) {
		RectF rect = new RectF(x, top, x + measureText(paint, text, start, end),bottom);
		paint.setColor(backgroundColor);
		canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
		paint.setColor(textColor);
		canvas.drawText(text, start, end, x, y, paint);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		return Math.round(paint.measureText(text, start, end));
	}

	private float measureText(Paint paint, CharSequence text, int start, int end) {
		return paint.measureText(text, start, end);
	}
}
