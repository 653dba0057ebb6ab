/*
 * Gives the feed tests a local Atom feed server, a way to write its pages and a way to drive the
 * app's download service and grid by hand. start must run before write or writeFile, because both
 * write into the folder that start creates. After a screen or a menu action queues a service,
 * runServices runs each queued service on the test thread and then idles the main looper so their
 * broadcasts arrive. awaitShown then polls the grid until its titles match.
 */
package com.mivorio.dev385961.app532148;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Feed tests' helper: the feed stand-in in-process (as the HTTP proxy), its Atom files, the host's part. */
final class FeedFixture {

	/**
	 * Channel ids that write uses both as feed file names and as the channel_id in the feed URL.
	 */
	static final String A = "UC0000000000000000148984";
	static final String B = "UC0000000000000000149049";
	/**
	 * Static on purpose: the server starts once per JVM, and a null folder means it has not
	 * started yet.
	 */
	private static File folder;
	private static int port;

	/** Starts the stand-in once per JVM, empties its folder and points the proxy at it. */
	static void start() throws IOException {
		if (folder == null) {
			folder = Files.createTempDirectory("feeds").toFile();
			// Port 0 lets the OS choose a free port; the socket is closed before the server binds
			// it, so the port is only very likely still free.
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			feedserver.FeedServer.main(new String[]{folder.getPath(), "" + port});
		}
		// Removes pages left by earlier tests, so a channel with no written page has no file at
		// all.
		for (File f : folder.listFiles()) {
			f.delete();
		}
		// java.net HTTP connections read these system properties, so plain-http feed requests go
		// to the local server whatever host the URL names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	/** Writes page (1, 2, ...) of a channel; each entry is "videoId published", the video id is also its title. */
	static void write(String channel, int page, boolean hasNext, String... entries) throws IOException {
		// The ampersand is escaped as &amp; because the URL goes into an XML href attribute.
		String url = "http://www.youtube.com/feeds/videos.xml?channel_id=" + channel + "&amp;page=";
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed xmlns:yt=\"http://www.youtube.com/xml/schemas/2015\""
				+ " xmlns:media=\"http://search.yahoo.com/mrss/\" xmlns=\"http://www.w3.org/2005/Atom\">\n<title>" + channel + "</title>\n");
		if (hasNext) {
			// Page 1 with hasNext set links to "...&page=2"; the last page of a chain passes false
			// and has no next link.
			xml.append("<link rel=\"next\" href=\"").append(url).append(page + 1).append("\"/>\n");
		}
		for (String entry : entries) {
			// Each entry must be an id, one space, then a timestamp; an entry with no space throws
			// ArrayIndexOutOfBoundsException.
			String[] e = entry.split(" ");
			xml.append("<entry><yt:videoId>").append(e[0]).append("</yt:videoId><title>").append(e[0]).append("</title><published>")
					.append(e[1]).append("</published><media:group><media:description>d</media:description></media:group></entry>\n");
		}
		// Page 1 is stored as "<channel>.xml" and page 2 as "<channel>_2.xml".
		writeFile(channel + (page == 1 ? "" : "_" + page) + ".xml", xml.append("</feed>\n").toString());
	}

	static void writeFile(String name, String content) throws IOException {
		Files.write(new File(folder, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	/** Runs the services started so far (the host's part), then delivers their broadcasts; returns their intents. */
	static List<Intent> runServices() {
		List<Intent> started = new ArrayList<>();
		Intent service;
		// getNextStartedService removes the intent it returns, so this loop empties the queue, and
		// handleIntent runs each service synchronously.
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			started.add(service);
			Robolectric.buildIntentService(YouTubeService.class, service).handleIntent();
		}
		// Runs the broadcasts and other main-thread work that the services posted, before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	/** Waits (the CursorLoader loads on its own thread) until the screen's grid shows these titles; returns the rows. */
	static List<View> awaitShown(MivorioRecyclerActivity screen, String... titles) throws InterruptedException {
		RecyclerView grid = screen.findViewById(R.id.recyclerView);
		List<View> rows = new ArrayList<>();
		List<String> shown = new ArrayList<>();
		// Polls every 20 ms for up to 10 s, and idles the main looper on each pass so loader
		// results posted from the loader's thread get delivered.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			rows.clear();
			shown.clear();
			for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
				// Each position is bound into a new holder of view type 0 instead of reading
				// laid-out children, so rows outside the visible area still count.
				RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
				grid.getAdapter().bindViewHolder(holder, i);
				rows.add(holder.itemView);
				shown.add(((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
			}
			if (shown.equals(Arrays.asList(titles))) {
				break;
			}
		}
		// On timeout this fails and shows the last titles seen.
		assertEquals(Arrays.asList(titles), shown);
		return rows;
	}
}
