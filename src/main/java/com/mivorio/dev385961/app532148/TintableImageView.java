/*
 * Draws its image through a colour filter taken from a colour state list in the view's styleable
 * attributes, blended with SRC_IN by default. The colour for the current drawable state is applied
 * when the attributes load and when setImageTint is called. It is applied again on each
 * drawable-state change if the list is stateful.
 */
package com.mivorio.dev385961.app532148;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

	private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
	private ColorStateList tintList;

	public TintableImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context, attrs, 0);
	}

	public TintableImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadAttributes(context, attrs, defStyleAttr);
	}

	private void applyTint() {
		if (tintList != null) {
			// Picks the list's colour for the current drawable state, falling back to 0 when no
			// state matches, and blends it with tintMode.
			setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
		}
	}

	private void loadAttributes(final Context context, final AttributeSet attrs, final int defStyleAttr) {

		try {
			if (context != null) {
				int colorId;

				TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyleAttr, 0);
				colorId = typedArray.getResourceId(0, 0);
				// A resource reference at index 0 is resolved through AppCompatResources;
				// otherwise the attribute is read directly as a colour state list.
				tintList = colorId != 0 ? AppCompatResources.getColorStateList(context, colorId) : typedArray.getColorStateList(0);
				typedArray.recycle();

				applyTint();
			}
		} catch (Resources.NotFoundException ex) {
			// Do nothing.
		}
	}

	public final void setImageTint(final ColorStateList tint, final PorterDuff.Mode mode) {

		tintList = tint;
		tintMode = mode;

		if (tintList != null) {
			super.setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
			invalidate();
		} else {
			// A null list removes any filter rather than keeping the last colour.
			super.clearColorFilter();
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		// A non-stateful list yields one colour for every state, so it is not reapplied here.
		if (tintList != null && tintList.isStateful()) {
			applyTint();
		}
	}
}
