/*
 * Help screen whose title and images depend on the "type" extra and the device language. A type of
 * "device" shows one device image; any other value, including a missing extra, shows the two app
 * images. Chinese locales get the plain drawables, and other languages get the _en variants.
 */
package com.po.tyrecheck;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HelpDetailActivity extends Activity {

	private ImageView iv_back;
	private ImageView iv_help;
	private ImageView iv_help2;
	private TextView tv_title;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_detail);

		iv_help = (ImageView) findViewById(R.id.iv_help);
		iv_help2 = (ImageView) findViewById(R.id.iv_help2);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_title = (TextView) findViewById(R.id.tv_title);
		// Only the language code is compared, so any Chinese region selects the Chinese images.
		String ccc = getResources().getConfiguration().locale.getLanguage();
		type = getIntent().getStringExtra("type");
		if ("device".equals(type)) {
			tv_title.setText(getString(R.string.ac_help_device));
			if ("zh".equals(ccc)) {
				iv_help.setImageResource(R.drawable.img_help_device);
			} else {
				iv_help.setImageResource(R.drawable.img_help_device_en);
			}
		} else {
			tv_title.setText(getString(R.string.ac_help_app));
			if ("zh".equals(ccc)) {
				iv_help.setImageResource(R.drawable.img_help_app);
				iv_help2.setImageResource(R.drawable.img_help_app_2);
			} else {
				iv_help.setImageResource(R.drawable.img_help_app_en);
				iv_help2.setImageResource(R.drawable.img_help_app_en_2);
			}
		}
	}
}
