// Stand-in for the support library's alert dialog and its builder under the names the app calls:
// hands on to android.support.v7.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class c extends AlertDialog {

	protected c(Context context) {
		super(context);
	}

	/** The builder. */
	public static class a {

		public final Params a;

		public a(Context context) {
			a = new Params(context);
		}

		/** Title. */
		public a a(CharSequence title) {
			a.e = title;
			return this;
		}

		/** Message. */
		public a b(CharSequence message) {
			a.g = message;
			return this;
		}

		/** Positive button. */
		public a a(CharSequence text, DialogInterface.OnClickListener listener) {
			a.i = text;
			a.j = listener;
			return this;
		}

		/** Negative button. */
		public a b(CharSequence text, DialogInterface.OnClickListener listener) {
			a.l = text;
			a.n = listener;
			return this;
		}

		/** Positive button labelled OK. */
		public a a(DialogInterface.OnClickListener listener) {
			return a(a.a.getText(android.R.string.ok), listener);
		}

		/** Creates the dialog. */
		public c d() {
			c dialog = new c(a.a);
			if (a.e != null) {
				dialog.setTitle(a.e);
			}
			if (a.g != null) {
				dialog.setMessage(a.g);
			}
			if (a.i != null) {
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.i, a.j);
			}
			if (a.l != null) {
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, a.l, a.n);
			}
			dialog.setOnCancelListener(a.s);
			return dialog;
		}
	}

	/** What the builder gathers. */
	public static class Params {
		public final Context a;
		/** Title. */
		public CharSequence e;
		/** Message. */
		public CharSequence g;
		/** Positive button text and listener. */
		public CharSequence i;
		public DialogInterface.OnClickListener j;
		/** Negative button text and listener. */
		public CharSequence l;
		public DialogInterface.OnClickListener n;
		public DialogInterface.OnCancelListener s;

		Params(Context context) {
			a = context;
		}
	}
}
