/*
 * Draws a filled rounded rectangle with 15-pixel corner radii in a colour given as a string. The
 * rectangle is sized to the measured width and height of the button passed in, not to the
 * drawable's own bounds. Alpha and colour filter calls are accepted and ignored.
 */
package com.galretix.utility;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.Button;

public class MyButtonTheme extends Drawable {
	String bgColor;
	Button btn;

	public MyButtonTheme(Button button, String bgcolor) {
		bgColor = bgcolor;
		btn = button;
	}

	@Override
	public void draw(Canvas canvas) {
		Paint paint = new Paint();
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so bgColor
		// must be in a form such as "#RRGGBB".
		paint.setColor(Color.parseColor(bgColor));
		paint.setStrokeWidth(10);
		paint.setStyle(Paint.Style.FILL);

		final int w = btn.getMeasuredWidth();
		final int h = btn.getMeasuredHeight();

		RectF rf = new RectF(0, 0, w, h);

		canvas.drawRoundRect(rf, 15, 15, paint);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}
}
