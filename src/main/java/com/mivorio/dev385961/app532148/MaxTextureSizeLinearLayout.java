/*
 * LinearLayout that lets itself draw once, reading the hardware canvas's maximum bitmap width and
 * height into TextureLimits on that pass. After that it turns drawing back off.
 */
package com.mivorio.dev385961.app532148;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout
{
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Needed because a LinearLayout without a background skips onDraw by default.
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	// Records the hardware canvas's maximum bitmap size on the first draw only.
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (canvas.isHardwareAccelerated()) {
				TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
				TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
			}
		}
		// Turned off even on a software canvas, so in that case the limits are never recorded by
		// this view.
		setWillNotDraw(true);
	}
}
