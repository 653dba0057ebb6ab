package com.mivorio.dev385961.app532148;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command of the README (not part of the test suite): the app under Robolectric, its host
 * here. Opens the launcher, picks the row named by -Dscreen (a class name such as Youtube148984,
 * Facebook59376 or Market97200), does the host's part (runs the started service, idles the loopers),
 * prints what the screen shows and writes target/<screen>.png. -Dtap=N taps video row N;
 * -Dmanufacturer sets Build.MANUFACTURER (Amazon, samsung).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	@Test
	public void run() throws Exception {
		String screen = System.getProperty("screen", "Youtube148984");
		if (System.getProperty("manufacturer") != null) {
			ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", System.getProperty("manufacturer"));
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		ListView list = main.findViewById(R.id.list);
		int row = -1;
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println("launcher row " + i + ": " + list.getItemAtPosition(i));
			if (screen.equals("Market97200") ? i == list.getCount() - 1 : list.getItemAtPosition(i).equals(title(screen))) {
				row = i;
			}
		}
		list.performItemClick(list.getChildAt(row), row, row);
		Activity shown = main;
		Intent next = shadowOf(main).getNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			shown = Robolectric.buildActivity(cls, next).setup().visible().get();
		} else if (next != null) {
			System.out.println("intent to another app: " + next.getAction() + " " + next.getDataString());
		}
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			System.out.println("service: " + service.getComponent().getShortClassName() + " " + service.getExtras());
			Robolectric.buildIntentService(YouTubeService.class, service).handleIntent();
		}
		RecyclerView recycler = shown.findViewById(R.id.recyclerView);
		for (int i = 0; i < 100 && recycler != null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		if (shown instanceof AppCompatActivity && ((AppCompatActivity) shown).getSupportActionBar() != null) {
			System.out.println("title: " + ((AppCompatActivity) shown).getSupportActionBar().getTitle());
		}
		if (recycler != null) {
			RecyclerView.Adapter adapter = recycler.getAdapter();
			for (int i = 0; i < adapter.getItemCount(); i++) {
				RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
				adapter.bindViewHolder(holder, i);
				System.out.println("row " + i + ": " + ((TextView) holder.itemView.findViewById(R.id.title)).getText());
				if (Integer.getInteger("tap", -1) == i) {
					holder.itemView.performClick();
				}
			}
		}
		WebView web = shown.findViewById(R.id.webView1);
		if (web != null) {
			System.out.println("page: " + shadowOf(web).getLastLoadedUrl());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle());
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		for (Activity a : new Activity[]{main, shown}) {
			while ((next = shadowOf(a).getNextStartedActivity()) != null) {
				System.out.println("intent to another app: " + next.getAction() + " " + next.getDataString());
			}
		}
		View decor = shown.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + screen + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/" + screen + ".png");
	}

	private static String title(String screen) {
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(screen + "_activity_title", "string",
				RuntimeEnvironment.getApplication().getPackageName());
		return id == 0 ? screen : RuntimeEnvironment.getApplication().getString(id);
	}
}
