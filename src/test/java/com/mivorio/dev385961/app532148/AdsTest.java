package com.mivorio.dev385961.app532148;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private final List<String> events = new ArrayList<>();

	private Runnable onClose() {
		return new Runnable() {
			@Override
			public void run() {
				events.add("close");
			}
		};
	}

	@Test
	public void noOpInterstitialClosesOnceAndReloadsResumedScreensBanner() {
		Facebook59376 screen = Robolectric.buildActivity(Facebook59376.class).setup().get();
		LinearLayout slot = screen.findViewById(R.id.contentAdLayout);
		assertEquals(0, slot.getChildCount());
		assertEquals(View.GONE, slot.getVisibility());
		slot.setVisibility(View.VISIBLE);

		assertFalse(new NoOpInterstitialHelperTwo().show(screen, onClose()));

		assertEquals(1, events.size());
		// onDelayedAdLoad ran loadBanner again on the resumed screen: no helper attached, slot collapsed.
		assertEquals(View.GONE, slot.getVisibility());
		assertEquals(0, slot.getChildCount());
	}

	/** A helper that shows, recording when showFor runs relative to onClose. */
	private class ShowingHelper extends InterstitialHelperBase {
		private final ActionTiming timing;

		ShowingHelper(ActionTiming timing) {
			this.timing = timing;
		}

		@Override protected boolean isReadyFor(Context context) { return true; }
		@Override protected boolean isLoadedFor(Activity activity) { return true; }
		@Override protected boolean isLoaded() { return true; }
		@Override protected void load() {}
		@Override protected ActionTiming getDisplayTiming() { return timing; }

		@Override
		protected boolean showFor(Activity activity) {
			events.add("show");
			return true;
		}
	}

	private String run(ActionTiming timing, boolean closed, boolean failed) {
		events.clear();
		ShowingHelper helper = new ShowingHelper(timing);
		helper.show(null, onClose());
		if (failed) {
			helper.onFailed();
		}
		if (closed) {
			helper.onClosed();
			helper.onClosed();
		}
		return String.join(",", events);
	}

	@Test
	public void onCloseRunsOnceAtTheMomentOfItsTiming() {
		assertEquals("close,show", run(ActionTiming.RUN_BEFORE_SHOWING, true, true));
		assertEquals("show,close", run(ActionTiming.RUN_AFTER_SHOWING, true, true));
		assertEquals("show", run(ActionTiming.RUN_ON_CLOSED, false, true));
		assertEquals("show,close", run(ActionTiming.RUN_ON_CLOSED, true, false));
		assertEquals("show,close", run(ActionTiming.RUN_ON_CLOSED_OR_FAILED, false, true));
		assertEquals("show,close", run(ActionTiming.RUN_ON_CLOSED_OR_FAILED, true, true));
		assertEquals("show", run(ActionTiming.HANDLED_BY_SUBCLASS, true, true));
	}

	@Test
	public void audioReceiverRecordsNothingOutsideAWaitedPause() {
		InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
		InterstitialHelperBase.currentAudio = null;

		InterstitialHelperBase.waitingForAudio = true;
		receiver.onReceive(null, new Intent("").putExtra("", "Playing"));
		assertTrue(InterstitialHelperBase.waitingForAudio);

		InterstitialHelperBase.waitingForAudio = false;
		receiver.onReceive(null, new Intent("").putExtra("", "Paused"));
		receiver.onReceive(null, new Intent("other").putExtra("", "Paused"));
		assertNull(InterstitialHelperBase.currentAudio);
		assertFalse(InterstitialHelperBase.waitingForAudio);
	}
}
