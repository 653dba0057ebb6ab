/*
 * Opens a store page for an item path held in a string resource, choosing among three store
 * branches through IntentUtils device checks. Each branch hands openMarket an app URI plus a web
 * URL and, on success, logs the link and store and commits the event; the action is logged and
 * flushed on every path.
 */
package com.mivorio.dev385961.app532148;

import android.content.Context;
import android.widget.Toast;

public class Market97200
{
	public void runIntent(Context context)
	{
		String item = context.getApplicationContext().getResources().getString(R.string.Market97200_sublink);
		if (IntentUtils.isAmazonDevice())
		{
			String query = IntentUtils.getAmazonAppQuery(item);
			// An empty query shows a toast and skips the open and the link logging.
			if (query.length() <= 0)
			{
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
			else
			{
				String uri = "amzn://apps/" + query;
				IntentUtils.openMarket(context, uri, "http://www.amazon.com/gp/mas/dl/" + query);
				AnalyticsTracker.logLink("Market", uri);
				AnalyticsTracker.logStore("Market", "Amazon");
				AnalyticsTracker.commitEvent();
			}
		}
		else if (IntentUtils.isSamsungDevice())
		{
			String link = IntentUtils.getSamsungAppsLink(context, item);
			// A null or empty link skips opening silently, with no toast.
			if ((link != null) && (!link.equals("")))
			{
				IntentUtils.openMarket(context, link, link);
				AnalyticsTracker.logLink("Market", link);
				AnalyticsTracker.logStore("Market", "Samsung Apps");
				AnalyticsTracker.commitEvent();
			}
		}
		else
		{
			String uri = "market://" + item;
			String url;
			// The web URL prefix depends on the item's form: "details?" and "developer?" items get
			// the apps path over http, "dev?" gets the apps path over https, and anything else
			// gets the store root.
			if (item.startsWith("details?") || item.startsWith("developer?")) {
				url = "http://play.google.com/store/apps/";
			} else if (item.startsWith("dev?")) {
				url = "https://play.google.com/store/apps/";
			} else {
				url = "http://play.google.com/store/";
			}
			url = url + item;
			IntentUtils.openMarket(context, uri, url);
			AnalyticsTracker.logLink("Market", uri);
			AnalyticsTracker.logStore("Market", "Google Play");
			AnalyticsTracker.commitEvent();
		}
		AnalyticsTracker.logAction("Market");
		AnalyticsTracker.flush();
	}
}
