/*
 * Checks that the launcher lists all 17 rows and that a tap on a row opens that row's screen.
 */
package com.mivorio.dev385961.app532148;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void listsEveryScreenAndOpensTheChosenOne() {
		MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = launcher.findViewById(R.id.list);

		// Positions 0 to 14 are screens, Facebook59376 is at 15 and the Market97200 row is last,
		// at 16.
		assertEquals(15 + 1 + 1, list.getCount());
		assertEquals(launcher.getString(R.string.Youtube149061_activity_title), list.getItemAtPosition(10));
		assertEquals(launcher.getString(R.string.Facebook59376_activity_title), list.getItemAtPosition(15));
		assertEquals(launcher.getString(R.string.Market97200_title), list.getItemAtPosition(16));

		// A click on position 10 with id 10 must start Youtube149061, the title checked above.
		list.performItemClick(null, 10, 10);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Youtube149061.class.getName(), started.getComponent().getClassName());
	}
}
