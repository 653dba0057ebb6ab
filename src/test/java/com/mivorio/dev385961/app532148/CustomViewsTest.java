package com.mivorio.dev385961.app532148;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private TintableImageView inflateTinted(String tint) {
		return new TintableImageView(context, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.imageTintColor, tint).build());
	}

	@Test
	public void tintFollowsPressedState() {
		TintableImageView view = inflateTinted("@color/tint_states");
		int normal = context.getResources().getColor(R.color.tint_normal);
		int pressed = context.getResources().getColor(R.color.tint_pressed);
		assertEquals(new PorterDuffColorFilter(normal, PorterDuff.Mode.SRC_IN), view.getColorFilter());

		view.setPressed(true);
		assertEquals(new PorterDuffColorFilter(pressed, PorterDuff.Mode.SRC_IN), view.getColorFilter());
	}

	@Test
	public void setImageTintReplacesAndClears() {
		TintableImageView view = inflateTinted("@color/tint_states");
		view.setImageTint(ColorStateList.valueOf(Color.GREEN), PorterDuff.Mode.MULTIPLY);
		assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY), view.getColorFilter());

		view.setImageTint(null, PorterDuff.Mode.SRC_IN);
		assertNull(view.getColorFilter());
		view.setPressed(true);
		assertNull(view.getColorFilter());
	}

	@Test
	public void textureLayoutRecordsLimitsOnFirstHardwareDrawOnly() {
		TextureLimits.maxWidth = 0;
		TextureLimits.maxHeight = 0;
		MaxTextureSizeLinearLayout software = new MaxTextureSizeLinearLayout(context, null);
		assertFalse(software.willNotDraw());
		software.onDraw(new Canvas());
		assertTrue(software.willNotDraw());
		assertEquals(0, TextureLimits.maxWidth);

		MaxTextureSizeLinearLayout hardware = new MaxTextureSizeLinearLayout(context, null);
		hardware.onDraw(new Canvas() {
			@Override
			public boolean isHardwareAccelerated() {
				return true;
			}

			@Override
			public int getMaximumBitmapWidth() {
				return 4096;
			}

			@Override
			public int getMaximumBitmapHeight() {
				return 2048;
			}
		});
		assertEquals(4096, TextureLimits.maxWidth);
		assertEquals(2048, TextureLimits.maxHeight);
		assertTrue(hardware.willNotDraw());
	}
}
