package com.mivorio.dev385961.app532148;

import android.database.Cursor;
import android.view.View;

/**
 * Binds one row of the items cursor to the views of one list item.
 */
public interface ItemBindingUtils {

	/**
	 * @param cursor positioned on the row to show
	 * @param itemView the item's root view
	 * @param aspect the thumbnail's width:height, e.g. "16:9"
	 */
	void bind(Cursor cursor, View itemView, String aspect);
}
