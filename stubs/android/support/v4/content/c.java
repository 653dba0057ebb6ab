// Stand-in for the support library's permission check helper under the name the app calls: hands
// on to android.support.v4.content.ContextCompat.
package android.support.v4.content;

import android.content.Context;

public final class c {

	private c() {
	}

	public static int checkSelfPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission);
	}
}
