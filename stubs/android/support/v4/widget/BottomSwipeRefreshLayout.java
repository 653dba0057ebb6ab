// Stand-in for the app's bottom pull-to-refresh layout (a SwipeRefreshLayout-like view for the end
// of the list): wraps one scrolling child and calls its listener when the list is pulled up past its end.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class BottomSwipeRefreshLayout extends FrameLayout {

	/** Called when the list is pulled up past its end. */
	public interface OnBottomRefreshListener {
		void onBottomRefresh();
	}

	/** True while the bottom refresh shows. */
	public boolean refreshing;

	private OnBottomRefreshListener listener;
	private final int touchSlop;
	private final float threshold;
	private final ProgressBar progress;
	private float startY;
	private boolean dragging;

	public BottomSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public BottomSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		float density = getResources().getDisplayMetrics().density;
		threshold = 64 * density;
		progress = new ProgressBar(context);
		progress.setIndeterminate(true);
		progress.setVisibility(View.GONE);
		int size = (int) (36 * density);
		LayoutParams params = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		params.bottomMargin = (int) (8 * density);
		progress.setLayoutParams(params);
	}

	public void setOnBottomRefreshListener(OnBottomRefreshListener listener) {
		this.listener = listener;
	}

	/** Shows or ends the bottom refresh indicator. */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		if (progress.getParent() == null) {
			addView(progress); // last, so it draws over the list
		}
		progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	/** The wrapped list: the first child that is not the indicator. */
	private View target() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != progress) {
				return getChildAt(i);
			}
		}
		return null;
	}

	/** Lets an enclosing SwipeRefreshLayout see whether the list can still scroll up. */
	@Override
	public boolean canScrollVertically(int direction) {
		View t = target();
		return t != null && t.canScrollVertically(direction);
	}

	private boolean pulledUp(MotionEvent ev) {
		View t = target();
		return t != null && !t.canScrollVertically(1) && startY - ev.getY() > touchSlop;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (listener == null || refreshing || !isEnabled()) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && pulledUp(ev)) {
					dragging = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (listener == null || refreshing || !isEnabled()) {
			dragging = false;
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startY = ev.getY();
				dragging = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && pulledUp(ev)) {
					dragging = true;
				}
				if (dragging && startY - ev.getY() > threshold) {
					fire();
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					fire();
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				return true;
		}
		return dragging;
	}

	private void fire() {
		dragging = false;
		setRefreshing(true);
		listener.onBottomRefresh();
	}
}
