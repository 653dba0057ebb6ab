/*
 * Shows the launcher list built from TITLE_IDS and, on a tap, starts the screen at the same index
 * of SCREENS, or runs Market97200's intent for the null entry. The two arrays are read in parallel
 * by position, so they must keep the same length and order; a row added to one without the other
 * shifts every later row or goes out of bounds. The base class sets the layout, toolbar and
 * tracking before this onCreate fills the list.
 */
package com.mivorio.dev385961.app532148;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the feed screens, the web screen and the market link, and opens the one
 * tapped. It is the parent that Up returns to.
 */
public class MainActivity extends MivorioActivity {

	/**
	 * Row titles; the market link is the last row.
	 */
	private static final int[] TITLE_IDS = {
		R.string.Youtube148984_activity_title,
		R.string.Youtube149049_activity_title,
		R.string.Youtube149050_activity_title,
		R.string.Youtube149053_activity_title,
		R.string.Youtube149054_activity_title,
		R.string.Youtube149055_activity_title,
		R.string.Youtube149056_activity_title,
		R.string.Youtube149057_activity_title,
		R.string.Youtube149058_activity_title,
		R.string.Youtube149059_activity_title,
		R.string.Youtube149061_activity_title,
		R.string.Youtube149062_activity_title,
		R.string.Youtube149063_activity_title,
		R.string.Youtube149064_activity_title,
		R.string.Youtube149065_activity_title,
		R.string.Facebook59376_activity_title,
		R.string.Market97200_title,
	};

	/**
	 * The screen of each row, in the order of TITLE_IDS; null for the market link.
	 */
	private static final Class<?>[] SCREENS = {
		Youtube148984.class,
		Youtube149049.class,
		Youtube149050.class,
		Youtube149053.class,
		Youtube149054.class,
		Youtube149055.class,
		Youtube149056.class,
		Youtube149057.class,
		Youtube149058.class,
		Youtube149059.class,
		Youtube149061.class,
		Youtube149062.class,
		Youtube149063.class,
		Youtube149064.class,
		Youtube149065.class,
		Facebook59376.class,
		null,
	};

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// No Up arrow, since this is the top screen and names no parent.
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Launcher";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.app_name);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// Empty, so findParentClass returns null and Up here would only finish the screen.
		return new String[0];
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.main);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come first: the base onCreate calls setContentView, and findViewById below needs
		// that layout.
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.app_name);

		String[] titles = new String[TITLE_IDS.length];
		for (int i = 0; i < TITLE_IDS.length; i++) {
			titles[i] = getString(TITLE_IDS[i]);
		}

		ListView list = findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(position);
			}
		});
	}

	private void open(int position) {
		// The list position equals the array index, because the adapter holds the titles in
		// TITLE_IDS order with no header rows.
		Class<?> screen = SCREENS[position];
		if (screen != null) {
			startActivity(new Intent(this, screen));
		} else {
			new Market97200().runIntent(this);
		}
	}
}
