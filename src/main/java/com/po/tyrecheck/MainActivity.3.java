package com.po.tyrecheck;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.SoundPool;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.po.tyrecheck.service.MainService;
import com.po.utils.SPUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity{


	/**
	 * Maps prompt keys 1 to 24 to sample ids returned by SoundPool.load; filled by loadWarm.
	 */
	private SparseIntArray voiceId = new SparseIntArray();
	private List<Integer> list_voice = new ArrayList<Integer>();


	private DrawerLayout drawer_layout;
	private ImageView iv_drawer;

	//隐藏信息
	private ViewStub vs_bind1,vs_bind2,vs_bind3,vs_bind4;

	//已绑定信息
	private static TextView tv_celsius1,tv_celsius2,tv_celsius3,tv_celsius4;
	private static TextView tv_pressure1,tv_pressure2,tv_pressure3,tv_pressure4;
	private ImageView iv_layer11,iv_layer12,iv_layer13,iv_layer14;
	private ImageView iv_layer21,iv_layer22,iv_layer23,iv_layer24;
	private ImageView iv_line1,iv_line2,iv_line3,iv_line4;
	//误差提示
	private TextView tv_err11,tv_err12,tv_err13,tv_err14;
	private TextView tv_err21,tv_err22,tv_err23,tv_err24;
	private TextView tv_err31,tv_err32,tv_err33,tv_err34;
	private TextView tv_err41,tv_err42,tv_err43,tv_err44;
	//控制单位的
	private TextView tv_pressure_symbol1,tv_pressure_symbol2,tv_pressure_symbol3,tv_pressure_symbol4;
	private TextView tv_celsius_symbol1,tv_celsius_symbol2,tv_celsius_symbol3,tv_celsius_symbol4;
	//未绑定信息
	private ViewStub vs_not_bind1,vs_not_bind2,vs_not_bind3,vs_not_bind4;

	private TextView tv_ble_state;

	//侧滑栏
	private ImageView iv_voice,iv_back;
	private TextView tv_main,tv_rebind,tv_set,tv_switch,tv_help;
	private TextView binding_switch;

	//声音管理器
	private SoundPool soundPool;
	private boolean isVoiceOn;
	private int voicePlayedId;

	private String mac1,mac2,mac3,mac4;
	//单前蓝牙服务
	private MainService lservice;

	private String msghandle1,msghandle2,msghandle3,msghandle4;

	/**
	 * Fills voiceId with keys 1 to 24 mapped to SoundPool sample ids, in four blocks of six: left
	 * bottom, left top, right bottom, right top. Within each block the order is blowing, blowing
	 * with low pressure, low power, low pressure, high pressure, high temperature, so key 9 is the
	 * left top low-power prompt. Callers that pick a key depend on this numbering, so reordering
	 * lines changes which prompt plays.
	 */
	private void loadWarm(){
		// Chinese recordings are used only when the language is "zh"; every other language gets
		// the English recordings. soundPool must be created before this is called.
		if("zh".equals(getResources().getConfiguration().locale.getLanguage())){
			voiceId.put(1, soundPool.load(this, R.raw.left_bottom_blowing, 1));
			voiceId.put(2, soundPool.load(this, R.raw.left_bottom_blowing_press_lower, 1));
			voiceId.put(3, soundPool.load(this, R.raw.left_bottom_power_lower, 1));
			voiceId.put(4, soundPool.load(this, R.raw.left_bottom_press_lower, 1));
			voiceId.put(5, soundPool.load(this, R.raw.left_bottom_press_upper, 1));
			voiceId.put(6, soundPool.load(this, R.raw.left_bottom_temp_upper, 1));

			voiceId.put(7, soundPool.load(this, R.raw.left_top_blowing, 1));
			voiceId.put(8, soundPool.load(this, R.raw.left_top_blowing_press_lower, 1));
			voiceId.put(9, soundPool.load(this, R.raw.left_top_power_lower, 1));
			voiceId.put(10, soundPool.load(this, R.raw.left_top_press_lower, 1));
			voiceId.put(11, soundPool.load(this, R.raw.left_top_press_upper, 1));
			voiceId.put(12, soundPool.load(this, R.raw.left_top_temp_upper, 1));

			voiceId.put(13, soundPool.load(this, R.raw.right_bottom_blowing, 1));
			voiceId.put(14, soundPool.load(this, R.raw.right_bottom_blowing_press_lower, 1));
			voiceId.put(15, soundPool.load(this, R.raw.right_bottom_power_lower, 1));
			voiceId.put(16, soundPool.load(this, R.raw.right_bottom_press_lower, 1));
			voiceId.put(17, soundPool.load(this, R.raw.right_bottom_press_upper, 1));
			voiceId.put(18, soundPool.load(this, R.raw.right_bottom_temp_upper, 1));

			voiceId.put(19, soundPool.load(this, R.raw.right_top_blowing, 1));
			voiceId.put(20, soundPool.load(this, R.raw.right_top_blowing_press_lower, 1));
			voiceId.put(21, soundPool.load(this, R.raw.right_top_power_lower, 1));
			voiceId.put(22, soundPool.load(this, R.raw.right_top_press_lower, 1));
			voiceId.put(23, soundPool.load(this, R.raw.right_top_press_upper, 1));
			voiceId.put(24, soundPool.load(this, R.raw.right_top_temp_upper, 1));
		}else{
			voiceId.put(1, soundPool.load(this, R.raw.left_bottom_blowing_en, 1));
			voiceId.put(2, soundPool.load(this, R.raw.left_bottom_blowing_press_lower_en, 1));
			voiceId.put(3, soundPool.load(this, R.raw.left_bottom_power_lower_en, 1));
			voiceId.put(4, soundPool.load(this, R.raw.left_bottom_press_lower_en, 1));
			voiceId.put(5, soundPool.load(this, R.raw.left_bottom_press_upper_en, 1));
			voiceId.put(6, soundPool.load(this, R.raw.left_bottom_temp_upper_en, 1));

			voiceId.put(7, soundPool.load(this, R.raw.left_top_blowing_en, 1));
			voiceId.put(8, soundPool.load(this, R.raw.left_top_blowing_press_lower_en, 1));
			voiceId.put(9, soundPool.load(this, R.raw.left_top_power_lower_en, 1));
			voiceId.put(10, soundPool.load(this, R.raw.left_top_press_lower_en, 1));
			voiceId.put(11, soundPool.load(this, R.raw.left_top_press_upper_en, 1));
			voiceId.put(12, soundPool.load(this, R.raw.left_top_temp_upper_en, 1));

			voiceId.put(13, soundPool.load(this, R.raw.right_bottom_blowing_en, 1));
			voiceId.put(14, soundPool.load(this, R.raw.right_bottom_blowing_press_lower_en, 1));
			voiceId.put(15, soundPool.load(this, R.raw.right_bottom_power_lower_en, 1));
			voiceId.put(16, soundPool.load(this, R.raw.right_bottom_press_lower_en, 1));
			voiceId.put(17, soundPool.load(this, R.raw.right_bottom_press_upper_en, 1));
			voiceId.put(18, soundPool.load(this, R.raw.right_bottom_temp_upper_en, 1));

			voiceId.put(19, soundPool.load(this, R.raw.right_top_blowing_en, 1));
			voiceId.put(20, soundPool.load(this, R.raw.right_top_blowing_press_lower_en, 1));
			voiceId.put(21, soundPool.load(this, R.raw.right_top_power_lower_en, 1));
			voiceId.put(22, soundPool.load(this, R.raw.right_top_press_lower_en, 1));
			voiceId.put(23, soundPool.load(this, R.raw.right_top_press_upper_en, 1));
			voiceId.put(24, soundPool.load(this, R.raw.right_top_temp_upper_en, 1));
		}

	}

	private Resources resources;
	private Configuration config;
	private DisplayMetrics dm;
	private boolean islanguage;
	/**
	 * Needs resources, config and dm set beforehand, or the assignments below throw.
	 */
	private void initLanguage(){
		// Only the language code is tested, so any Chinese locale (including traditional variants)
		// is forced to SIMPLIFIED_CHINESE, and every other language is forced to Locale.US.
		if("zh".equals(getResources().getConfiguration().locale.getLanguage())){
			if(!islanguage){
				islanguage = true;
				config.locale = Locale.SIMPLIFIED_CHINESE;
				resources.updateConfiguration(config, dm);
				// The islanguage guard makes this re-entry happen at most once per instance;
				// without it, onCreate calling back into this method would recurse without end.
				// Passing null means any saved state is not restored on the second pass.
				onCreate(null);
			}
		}else{
			if(!islanguage){
				islanguage = true;
				config.locale = Locale.US; //选择英文
				resources.updateConfiguration(config, dm);
				System.out.println("cccccccc 英文");
				onCreate(null);

			}

		}
	}


	/**
	 * Reads the four saved tyre MACs; an empty value means that position is unbound and its
	 * not-bound stub is inflated instead. The error TextViews are looked up first because
	 * showTyreParm receives them for any bound tyre.
	 */
	private void initView(){
		mac1 = (String) SPUtils.getParam(this, "tyre1", "");
		mac2 = (String) SPUtils.getParam(this, "tyre2", "");
		mac3 = (String) SPUtils.getParam(this, "tyre3", "");
		mac4 = (String) SPUtils.getParam(this, "tyre4", "");

		tv_err11 = (TextView) findViewById(R.id.tv_err11);
		tv_err12 = (TextView) findViewById(R.id.tv_err12);
		tv_err13 = (TextView) findViewById(R.id.tv_err13);
		tv_err14 = (TextView) findViewById(R.id.tv_err14);

		tv_err21 = (TextView) findViewById(R.id.tv_err21);
		tv_err22 = (TextView) findViewById(R.id.tv_err22);
		tv_err23 = (TextView) findViewById(R.id.tv_err23);
		tv_err24 = (TextView) findViewById(R.id.tv_err24);

		tv_err31 = (TextView) findViewById(R.id.tv_err31);
		tv_err32 = (TextView) findViewById(R.id.tv_err32);
		tv_err33 = (TextView) findViewById(R.id.tv_err33);
		tv_err34 = (TextView) findViewById(R.id.tv_err34);

		tv_err41 = (TextView) findViewById(R.id.tv_err41);
		tv_err42 = (TextView) findViewById(R.id.tv_err42);
		tv_err43 = (TextView) findViewById(R.id.tv_err43);
		tv_err44 = (TextView) findViewById(R.id.tv_err44);

		if (TextUtils.isEmpty(mac1)) {
			vs_not_bind1 = (ViewStub) findViewById(R.id.vs_not_bind1);
			showTyerNotBind(vs_not_bind1);
		} else {
			vs_bind1 = (ViewStub) findViewById(R.id.vs_bind1);
			showTyerBind(vs_bind1);
			// Cached broadcast data is shown only when present, so a bound tyre with no data yet
			// keeps its bind layout without readings. lservice must be set here, since getPress is
			// called on it.
			if (!TextUtils.isEmpty((String)SPUtils.getParam(this, "broadcast_sp_tyre1",""))) {
				String data = (String)SPUtils.getParam(this, "broadcast_sp_tyre1","");
				// The tv_celsius, tv_pressure, layer, line and symbol views passed here are not
				// assigned in this method, so they must already be set (for example by
				// showTyerBind) or null reaches showTyreParm.
				showTyreParm(tv_celsius1, tv_pressure1, iv_layer11, iv_layer21, iv_line1,
						tv_pressure_symbol1,tv_celsius_symbol1,tv_err11,tv_err12,tv_err13,tv_err14, lservice.getPress(data),MainService.getTemp(data), data, 1);
			}
			// Tyre slots are numbered 1 to 4 in the preference keys and views but 0 to 3 for
			// resumeBackStyle.
			resumeBackStyle(0, true);
		}

		if (TextUtils.isEmpty(mac2)) {
			vs_not_bind2 = (ViewStub) findViewById(R.id.vs_not_bind2);
			showTyerNotBind(vs_not_bind2);
		} else {
			showTyerBind((ViewStub) findViewById(R.id.vs_bind2));
			if (!TextUtils.isEmpty((String)SPUtils.getParam(this, "broadcast_sp_tyre2",""))) {
				String data = (String)SPUtils.getParam(this, "broadcast_sp_tyre2","");
				showTyreParm(tv_celsius2, tv_pressure2, iv_layer12, iv_layer22, iv_line2,
						tv_pressure_symbol2,tv_celsius_symbol2,tv_err21,tv_err22,tv_err23,tv_err24, lservice.getPress(data),MainService.getTemp(data), data, 2);
			}
			resumeBackStyle(1, true);
		}

		if (TextUtils.isEmpty(mac3)) {
			vs_not_bind3 = (ViewStub) findViewById(R.id.vs_not_bind3);
			showTyerNotBind(vs_not_bind3);
		} else {
			showTyerBind((ViewStub) findViewById(R.id.vs_bind3));
			if (!TextUtils.isEmpty((String)SPUtils.getParam(this, "broadcast_sp_tyre3",""))) {
				String data = (String)SPUtils.getParam(this, "broadcast_sp_tyre3","");
				showTyreParm(tv_celsius3, tv_pressure3, iv_layer13, iv_layer23, iv_line3,
						tv_pressure_symbol3,tv_celsius_symbol3,tv_err31,tv_err32,tv_err33,tv_err34, lservice.getPress(data), MainService.getTemp(data), data, 3);
			}
			resumeBackStyle(2, true);
		}

		if (TextUtils.isEmpty(mac4)) {
			vs_not_bind4 = (ViewStub) findViewById(R.id.vs_not_bind4);
			showTyerNotBind(vs_not_bind4);
		} else {
			vs_bind4=(ViewStub) findViewById(R.id.vs_bind4);
			showTyerBind(vs_bind4);
			if (!TextUtils.isEmpty((String)SPUtils.getParam(this, "broadcast_sp_tyre4",""))) {
				String data = (String)SPUtils.getParam(this, "broadcast_sp_tyre4","");
				showTyreParm(tv_celsius4, tv_pressure4, iv_layer14, iv_layer24, iv_line4,
						tv_pressure_symbol4,tv_celsius_symbol4,tv_err41,tv_err42,tv_err43,tv_err44, lservice.getPress(data),MainService.getTemp(data), data, 4);
			}
			resumeBackStyle(3, true);
		}

		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		iv_drawer = (ImageView) findViewById(R.id.iv_drawer);
		iv_drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer_layout.openDrawer(Gravity.LEFT);
			}
		});

		iv_voice = (ImageView) findViewById(R.id.iv_voice);
		iv_voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isVoiceOn){
					isVoiceOn = false;
					// SoundPool.stop needs a stream id; stopping is skipped when nothing was
					// queued in list_voice.
					if(list_voice.size()>0){
						soundPool.stop(voicePlayedId);
					}
					iv_voice.setImageResource(R.drawable.ic_voice_off);
					// The choice is saved so the next initView restores it; the default when unset
					// is on.
					SPUtils.setParam(MainActivity.this, "voice", false);
				}else{
					isVoiceOn = true;
					iv_voice.setImageResource(R.drawable.ic_voice_on);
					SPUtils.setParam(MainActivity.this, "voice", true);
				}
			}
		});

		tv_ble_state = (TextView) findViewById(R.id.tv_ble_state);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer_layout.closeDrawer(Gravity.LEFT);
			}
		});

		tv_main = (TextView) findViewById(R.id.tv_main);
		tv_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer_layout.closeDrawer(Gravity.LEFT);
			}
		});


		tv_rebind = (TextView) findViewById(R.id.tv_rebind);
		tv_rebind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,BindTypeActivity.class);
				String banding = "xinshebei";
				intent.putExtra("banding", banding);
				startActivity(intent);
			}
		});


		tv_set = (TextView) findViewById(R.id.tv_set);
		tv_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,SetActivity.class));
			}
		});


		tv_switch = (TextView) findViewById(R.id.tv_switch);
		tv_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only non-empty pending values are saved; all four are then cleared, so pressing
				// again saves nothing until new values arrive.
				if(!TextUtils.isEmpty(msghandle1)){
					SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_SWICH1, msghandle1);
				}
				if(!TextUtils.isEmpty(msghandle2)){
					SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_SWICH2, msghandle2);
				}
				if(!TextUtils.isEmpty(msghandle3)){
					SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_SWICH3, msghandle3);
				}
				if(!TextUtils.isEmpty(msghandle4)){
					SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_SWICH4, msghandle4);
				}
				msghandle1 = "";
				msghandle2 = "";
				msghandle3 = "";
				msghandle4 = "";
				Intent intent = new Intent(MainActivity.this,SwitchActivity.class);
				intent.putExtra("type", "manual");
				startActivity(intent);
			}
		});


		tv_help = (TextView) findViewById(R.id.tv_help);
		tv_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,HelpActivity.class));
			}
		});



		// The layout icon is assumed to show voice on, so only the off state needs setting here.
		isVoiceOn = (Boolean) SPUtils.getParam(this, "voice", true);
		if(!isVoiceOn){
			iv_voice.setImageResource(R.drawable.ic_voice_off);
		}

		binding_switch = (TextView) findViewById(R.id.binding_switch);
		binding_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,BindingSwithch.class));
			}
		});
	}



	/**
	 * On first run (no "getshared" marker) seeds keys "80" to "83" with their own names and writes
	 * the marker last, so an interrupted first run seeds again next time. Afterwards the four
	 * SPUtils.PRETYRE values are read back; a missing key yields an empty string.
	 */
	private void  intitPreType(){

		String  getshared=SPUtils.getPretyParam(this,"getshared","");
		if(getshared.equals("")){
			//初始化数据
			SPUtils.setPretyParam(this,"80","80");
			SPUtils.setPretyParam(this,"81","81");
			SPUtils.setPretyParam(this,"82","82");
			SPUtils.setPretyParam(this,"83","83");

			SPUtils.PRETYRE1="80";
			SPUtils.PRETYRE2="81";
			SPUtils.PRETYRE3="82";
			SPUtils.PRETYRE4="83";
			SPUtils.setPretyParam(this,"getshared","getshared");

		}else {


			SPUtils.PRETYRE1=SPUtils.getPretyParam(this,"80","");
			SPUtils.PRETYRE2=SPUtils.getPretyParam(this,"81","");
			SPUtils.PRETYRE3=SPUtils.getPretyParam(this,"82","");
			SPUtils.PRETYRE4=SPUtils.getPretyParam(this,"83","");
		}
	}
}
