// Stand-in for a support library type (the local broadcast manager, by the field that holds it)
// under the name the app declares; only the type is used.
package android.support.v4.content;

public final class f {

	private f() {
	}
}
