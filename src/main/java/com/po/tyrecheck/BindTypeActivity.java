/*
 * Screen offering three ways to bind (manual, auto and zxing), each of which opens BindActivity
 * with a matching "type" extra and then finishes this screen. The incoming "tianjia", "count",
 * "banding" and "shouci" extras are read once in onCreate into fields, and each button's listener
 * forwards a subset of them to BindActivity. When "tianjia" equals "saomiaoshoudong" the auto
 * button is hidden, so only the manual and zxing paths forward that value.
 */
package com.po.tyrecheck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class BindTypeActivity extends Activity {
	private Button bt_manual;
	private Button bt_auto;
	private Button bt_zxing;
	private ImageView iv_back;
	private String tianjia = null;
	private String count = null;
	private String bdxsb = null;
	private String shouci= null;
	@SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_type);
		// Any of these extras may be absent, in which case the field stays null and the listeners
		// below skip forwarding it.
		tianjia = getIntent().getStringExtra("tianjia");
		count = getIntent().getStringExtra("count");
		bdxsb = getIntent().getStringExtra("banding");
		shouci = getIntent().getStringExtra("shouci");
		Log.i("statelxx", bdxsb+"1");

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 手动添加
		bt_manual = (Button) findViewById(R.id.bt_manual);
		bt_manual.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BindTypeActivity.this,
						BindActivity.class);
				intent.putExtra("type", "manual");
				if(tianjia !=null){
					if(tianjia.equals("saomiaoshoudong")){
						intent.putExtra("tianjia", "saomiaoshoudong");
						intent.putExtra("count", count);
					}
				}
				// The value read from the "banding" extra is passed on under the different key
				// "bdxinshe".
				if(bdxsb != null){
						intent.putExtra("bdxinshe", bdxsb);	
						}
				if(shouci != null){
					intent.putExtra("shouci", shouci);
					intent.putExtra("count", count);
					}
				
				startActivity(intent);
				// Finishing here takes this chooser off the back stack, so going back from
				// BindActivity does not return to it.
				finish();
			}
		});
		// 自动添加
		bt_auto = (Button) findViewById(R.id.bt_auto);
		bt_auto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BindTypeActivity.this,
						BindActivity.class);
				intent.putExtra("type", "auto");
				// Unlike the other two buttons, this one puts "bdxinshe" even when the field is
				// null.
				intent.putExtra("bdxinshe", bdxsb);
				if(shouci != null){
					intent.putExtra("shouci", shouci);
					intent.putExtra("count", count);
					}
				startActivity(intent);
				finish();
				
			}
		});

		// 扫二维码
		bt_zxing = (Button) findViewById(R.id.bt_zxing);
		// Hidden in the saomiaoshoudong case, because the auto listener never forwards tianjia;
		// that flow can only continue through manual or zxing.
		if (tianjia != null) {
			if (tianjia.equals("saomiaoshoudong")) {
				bt_auto.setVisibility(View.GONE);
			}
		}
		bt_zxing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BindTypeActivity.this,
						BindActivity.class);
				intent.putExtra("type", "zxing");
				if (tianjia != null) {
					if (tianjia.equals("saomiaoshoudong")) {
						intent.putExtra("tianjia", "saomiaoshoudong");
						intent.putExtra("count", count);
					}
				}
				if (bdxsb != null) {
					intent.putExtra("bdxinshe", bdxsb);
				}
				if(shouci != null){
					intent.putExtra("shouci", shouci);
					intent.putExtra("count", count);
					}
				startActivity(intent);
				finish();
			}
		});
	}
}
