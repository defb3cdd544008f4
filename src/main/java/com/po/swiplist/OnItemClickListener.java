/*
 * Callback contract reporting a click on a view at a list position.
 */
package com.po.swiplist;

import android.view.View;

public interface OnItemClickListener {
	public void onItemClick(View view, int position);
}
