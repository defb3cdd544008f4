/*
 * Shows a blank layout and finishes at once on creation, leaving no screen behind.
 */
package com.po.tyrecheck;

import android.app.Activity;
import android.os.Bundle;

public class BlankActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		finish();
	}
}
