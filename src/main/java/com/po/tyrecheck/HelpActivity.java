/*
 * Menu screen whose two entries both open HelpDetailActivity, passing the "type" extra "app" or
 * "device", so one detail screen serves both topics; the back icon simply finishes the screen.
 */
package com.po.tyrecheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Help menu: app help or device help, each shown by HelpDetailActivity.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tv_help_app).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDetail("app");
			}
		});
		findViewById(R.id.tv_help_device).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDetail("device");
			}
		});
	}

	private void showDetail(String type) {
		Intent intent = new Intent(HelpActivity.this, HelpDetailActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}
}
