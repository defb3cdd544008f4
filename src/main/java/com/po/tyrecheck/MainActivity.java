/*
 * Displays live pressure, temperature, battery and leak state for four Bluetooth LE tyre sensors,
 * and raises warnings as coloured text, notifications, voice clips and vibration. Scan results
 * arrive as hex packet strings, reach `handler` as HANDLER_BLE_MESSAGE1..4 and are applied by
 * showTyreParm. That method updates the views, the per-wheel timestamps, the clip queue
 * `list_voice` and the `errTyre` flags. HANDLER_VOICE and HANDLER_VOICE_ROUND then play that queue
 * in turn every three seconds. Packets and warning labels are mirrored into preferences so
 * onResume and the screen-on receiver can redraw them, and checeBlueState must run before
 * initView, which parses restored readings through `lservice`.
 */
package com.po.tyrecheck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import com.po.tyrecheck.service.MainService;
import com.po.utils.CommonUtil;
import com.po.utils.CrashHandler;
import com.po.utils.SPUtils;
import com.galdeno.CarDataBean;
import com.galdeno.MySqlite;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Most view fields come in four parallel sets suffixed 1..4, one per wheel, and sign 1..4 pairs
 * with the left-top, right-top, left-bottom and right-bottom voice clips and notification strings.
 * In tv_errXY, X is the wheel and Y picks the label: 1 battery, 2 temperature, 3 pressure (high or
 * low text), 4 leak, as wired by showTyreParm and showInitValues.
 */
public class MainActivity extends BaseActivity {

	public static final String TAG = "MyBroadcastReceiver";
	private static final int HANDLER_STARTACTIVITY = 21;
	/**
	 * Ten minutes in milliseconds (600,000). timeReceiver compares it with the time since each
	 * wheel's last accepted packet, which is stored under "time_get_broad1".."4".
	 */
	public static final long TIME_GET_BORAD = 10 * 60 * 1000;
	/**
	 * One hour in milliseconds (3,600,000): the shortest gap between two battery clips queued for
	 * the same wheel by showTyreParm.
	 */
	public static final long POWER_ERR_TIME = 1 * 60 * 60 * 1000;
	/**
	 * Holds one row per car with four tyre keys. onCreate seeds car "1" with every key "0" when
	 * the table is empty, and the scan callback reads the keys to decide which packets to accept.
	 */
	private MySqlite mySqlite;

	//已绑定信息
	private static TextView tv_celsius1;
	/**
	 * Static so the static getCelsius and getPressure can read the shown values. showTyerBind
	 * assigns them, so they stay null for a wheel whose bound layout was never inflated.
	 */
	private static TextView tv_celsius2;
	private static TextView tv_celsius3;
	private static TextView tv_celsius4;

	private static TextView tv_pressure1;
	private static TextView tv_pressure2;
	private static TextView tv_pressure3;
	private static TextView tv_pressure4;

	private ImageView iv_back;
	//声音管理器
	private SoundPool soundPool;
	/**
	 * Maps voice ids 1..24 to SoundPool sample ids. loadWarm fills it on a background task, so a
	 * lookup made before loading finishes returns 0.
	 */
	private SparseIntArray voiceId = new SparseIntArray();
	// 监测指标超过预设值的个数
	private List<Integer> list_voice = new ArrayList<Integer>();
	/**
	 * Stream id returned by the latest soundPool.play, used by the voice button to stop the clip
	 * that is sounding.
	 */
	private int voicePlayedId;
	/**
	 * One-shot guard for initLanguage, which re-runs onCreate once after forcing the locale.
	 */
	private boolean islanguage;
	/**
	 * Intent naming MainService, built in checeBlueState and used again by onDestroy to stop the
	 * service.
	 */
	public static Intent intentservice;

	private boolean isStarts = true;
	private boolean isSet = false;
	// 标志是否是第一次触发震动
	private boolean isRunningW1 = true;
	/**
	 * Animation start guards, each cleared when its animation starts: isRunningW1 guards starting
	 * all four wheels together, while isRunning5 and isRunningW2..W4 guard wheels 1..4 starting
	 * alone. initParm, stopfun and the HANDLER_RESUME cases set them back to true.
	 */
	private boolean isRunningW2 = true;
	private boolean isRunningW3 = true;
	private boolean isRunningW4 = true;
	private boolean isRunning5 = true;

	private boolean isRunningN1 = true;
	private boolean isRunningN2 = true;
	private boolean isRunningN3 = true;
	private boolean isRunningN4 = true;

	// 报警时屏幕覆盖
	private boolean isResetopen1 = false;
	private boolean isResetopen2 = false;
	private boolean isResetopen3 = false;
	private boolean isResetopen4 = false;

	/**
	 * Scratch references: showTyerBind fills these from the layout it just inflated, then copies
	 * them into the per-wheel fields.
	 */
	private ImageView iv_layer1;
	private ImageView iv_layer2;
	private ImageView iv_line; // 轮子中间的线
	//侧滑栏
	private ImageView iv_voice;
	private TextView tv_pressure_symbol; // 气压单位符号
	private TextView tv_celsius_symbol; // 温度单位符号
	/**
	 * Scratch text views for showTyerBind, reused for each wheel like the layer fields above.
	 */
	private TextView tv_pressure;
	private TextView tv_celsius;

	private ImageView iv_layer11;
	private ImageView iv_layer21;
	private ImageView iv_line1; // 轮子中间的线
	//控制单位的
	private TextView tv_pressure_symbol1; // 气压单位符号
	private TextView tv_celsius_symbol1; // 温度单位符号
	//误差提示
	private TextView tv_err11; // 报警错误
	private TextView tv_err12;
	private TextView tv_err13;
	private TextView tv_err14;

	private ImageView iv_layer13;
	private ImageView iv_layer23;
	private ImageView iv_line3; // 轮子中间的线
	private TextView tv_pressure_symbol3; // 气压单位符号
	private TextView tv_celsius_symbol3; // 温度单位符号
	private TextView tv_err31; // 报警错误
	private TextView tv_err32;
	private TextView tv_err33;
	private TextView tv_err34;

	private ImageView iv_layer12;
	private ImageView iv_layer22;
	private ImageView iv_line2; // 轮子中间的线
	private TextView tv_pressure_symbol2; // 气压单位符号
	private TextView tv_celsius_symbol2; // 温度单位符号
	private TextView tv_err21; // 报警错误
	private TextView tv_err22;
	private TextView tv_err23;
	private TextView tv_err24;

	private ImageView iv_layer14;
	private ImageView iv_layer24;
	private ImageView iv_line4; // 轮子中间的线
	private TextView tv_pressure_symbol4; // 气压单位符号
	private TextView tv_celsius_symbol4; // 温度单位符号
	private TextView tv_err41; // 报警错误
	private TextView tv_err42;
	private TextView tv_err43;
	private TextView tv_err44;

	private TextView tv_main;
	private TextView tv_set;
	private TextView tv_rebind;
	private TextView tv_help;
	private TextView binding_switch;
	private TextView tv_switch;
	private TextView tv_zh_en; // 中英文切换

	/**
	 * Bluetooth on/off label, updated by bleReceiver and onResume.
	 */
	private TextView tv_ble_state;
	private LinearInterpolator lin1;
	private LinearInterpolator lin2;

	/**
	 * Each stub is inflated once, by showTyerNotBind or showTyerBind. initView picks bound or
	 * unbound per wheel from the stored "tyre1".."tyre4" values.
	 */
	private ViewStub vs_not_bind;
	//未绑定信息
	private ViewStub vs_not_bind1;
	//隐藏信息
	private ViewStub vs_bind1;
	private ViewStub vs_not_bind2;
	private ViewStub vs_bind2;
	private ViewStub vs_not_bind3;
	private ViewStub vs_bind3;
	private ViewStub vs_not_bind4;
	private ViewStub vs_bind4;

	//单前蓝牙服务
	private MainService lservice;

	/**
	 * Guard so that only one enable-Bluetooth request is open at a time. HANDLER_STARTACTIVITY
	 * sets it and onActivityResult clears it.
	 */
	public boolean onactivity = false;
	private int time;

	/** 报警的声音是否正在播放 */
	private boolean isPlaying = false;

	/**
	 * Clockwise spin for the second tyre layer. showTyerBind reloads it and anim1 on each
	 * inflation, so all wheels share the last pair loaded.
	 */
	private Animation anim2;
	private DrawerLayout drawer_layout;
	private ImageView iv_drawer;

	/**
	 * Holds wheel 1's unbound placeholder view from showTyerNotBind; onResume hides it when a
	 * binding appears.
	 */
	private View view1;

	private View view2;

	private View view3;

	private View view4;

	int sqlitecount;

	private Animation anim1;
	private String keytypeone;
	private String keytypetwo;
	private String keytypethree;
	private String keytypefour;

	private DisplayMetrics dm;

	/**
	 * Read from the "tzjqnobind" preference in onResume and exposed statically.
	 */
	public static boolean tpmsr_nobind;
	private boolean qieHuanOne = false;

	private boolean qieHuanTwo = false;

	private boolean qieHuanThree = false;

	private boolean qieHuanFour = false;

	/**
	 * Phone-state receiver registered in onCreate; it mutes clips during calls.
	 */
	private BroadcastReceiverMgr mBroadcastReceiver;
	/** Manufacturere of this device */
	public static final String MANUFACTURER_NUMBER = "0001"; // 该设备的制造商编号

	/**
	 * Read in onResume from the "tzjq" preference and exposed statically.
	 */
	public static String tpmsr_name = ""; // 胎压蓝牙的名字

	/** 胎压是否绑定确认 */
	public static boolean tpmsr_bind_ok = false; // 胎压是否绑定确认

	//判断时间
	private boolean leftbottom_stop = false; // 上下轮子中间的线是否停止转
	/**
	 * Per-wheel staleness flags set by timeReceiver; stopfun acts only when all four are set.
	 */
	private boolean rightbottom_stop = false;
	private boolean lefttop_stop = false;
	private boolean righttop_stop = false;
	private static boolean language = false;
	private Resources resources;
	/**
	 * msgdata holds the hex string of the latest scan record and is written on the scan callback's
	 * thread.
	 */
	String msg;
	String msgdata;
	private Configuration config;
	private GestureDetector mGestureDetector;

	/**
	 * Stored sensor bindings from "tyre1".."tyre4". onResume compares them with the preferences to
	 * detect a new or removed binding.
	 */
	private String mac1;
	private String mac2;
	private String mac3;
	private String mac4;

	private Boolean isChecked = true;
	/**
	 * The wheel that was last touched, set by the touch listeners in showTyerBind and read by
	 * OnDoubleClick.
	 */
	private CommonUtil.BtnEvent btnid = CommonUtil.BtnEvent.NOSELECT;

	// 判断是否灭屏
	private ScreenReceiver receiver;

	private Boolean ISSCREEN_OFF = false;
	// 判断是自动配置还是单独配置 改变后：自动加载
	private String carnumbersave;
	//报警文本
	private String warning = "";
	private long mTimeRemain = 6000L;
	/**
	 * Builds the warning notifications posted by showTyreParm.
	 */
	private CommonUtil common = new CommonUtil(this);

	private boolean voicekeytag = false;

	/**
	 * Mirrors the "voice" preference and is toggled by the voice button. BroadcastReceiverMgr also
	 * flips it during calls without touching the preference.
	 */
	private boolean isVoiceOn;
	/**
	 * Used by HANDLER_VOICE for a one-second buzz when the "vibrate" preference is true.
	 */
	private Vibrator vibrator;
	private String savaValue1;

	private String savaValue2;

	private String savaValue3;

	private String savaValue4;
	private String temp_unit;
	private String press_unit;

	//预警标志
	private boolean lefttoptemperatureboolean = false;
	/**
	 * Warning flags for the replay path: setXstatechange sets them from a stored packet and turns
	 * the tyre icon yellow when any flag of that wheel is true. showTyreParm keeps its own local
	 * flags instead.
	 */
	private boolean lefttoppressurehighboolean = false;
	private boolean lefttoppressurelowerboolean = false;
	private boolean lefttopleakboolean = false;
	private boolean lefttoppowerboolean = false;

	private boolean righttoptemperatureboolean = false;
	private boolean righttoppressurehighboolean = false;
	private boolean righttoppressurelowerboolean = false;
	private boolean righttopleakboolean = false;
	private boolean righttoppowerboolean = false;

	private boolean leftbottomtemperatureboolean = false;
	private boolean leftbottompressurehighboolean = false;
	private boolean leftbottompressurelowerboolean = false;

	private boolean leftbottomleakboolean = false;
	private boolean leftbottompowerboolean = false;

	private boolean rightbottomtemperatureboolean = false;
	private boolean rightbottompressurehighboolean = false;
	private boolean rightbottompressurelowerboolean = false;
	private boolean rightbottomleakboolean = false;
	private boolean rightbottompowerboolean = false;

	private String mac11;
	private String mac22;
	private String mac33;
	private String mac44;
	/**
	 * Latest packet per wheel as received by the handler. savabledata saves them on screen-off,
	 * the switch entry copies them, and ScreenReceiver checks them on screen-on.
	 */
	private String msghandle1;
	private String msghandle2;
	private String msghandle3;
	private String msghandle4;

	/**
	 * 控制上版本蓝牙类
	 */
	private BluetoothManager bluetoothManager;
	/**
	 * Null when the device has no Bluetooth; onResume then posts HANDLER_STARTACTIVITY straight
	 * away.
	 */
	private BluetoothAdapter bluetoothAdapter;

	private Intent enableBtIntent;

	private boolean mScanning;
	/**
	 * Static LE scanner, fetched only on API 21 and above and passed to MainService.startRun5.
	 */
	private static BluetoothLeScanner lscanner;

	private static ScanCallback lScanCallback;

	private BluetoothAdapter.LeScanCallback BLEScanCallback;
	private static final int REQUEST_ENABLE_BT = 0;

	/**
	 * A Message is obtained for each scan result and sent only when the packet matches a bound
	 * tyre.
	 */
	private Message mMessage;

	public static final String B_PHONE_STATE = "android.intent.action.PHONE_STATE";
	/**
	 * Codes 11..14 carry a packet for wheels 1..4, 15 opens BlankActivity, 3 and 4 drive the voice
	 * loop, and 21 asks the user to enable Bluetooth.
	 */
	private static final int HANDLER_BLE_MESSAGE1 = 11;
	private static final int HANDLER_BLE_MESSAGE2 = 12;
	private static final int HANDLER_BLE_MESSAGE3 = 13;
	private static final int HANDLER_BLE_MESSAGE4 = 14;
	private static final int HANDLER_BLE_MESSAGE5 = 15;
	private static final int HANDLER_VOICE = 3;
	private static final int HANDLER_VOICE_ROUND = 4;

	// 胎压取消闪烁
	private static final int HANDLER_RESUME_ONE = 900;
	/**
	 * Codes 900..903 reset wheels 1..4 to "no data"; showInitValues posts them when the stored
	 * packet is "1".
	 */
	private static final int HANDLER_RESUME_TWO = 901;
	private static final int HANDLER_RESUME_THREE = 902;
	private static final int HANDLER_RESUME_FOUR = 903;

	private boolean bldialog = false;

	// 左上打开设备就发通知
	public static boolean[] errTyre = new boolean[] { false, false, false, false };
	private static boolean[] errTyreNew = new boolean[] { false, false, false, false };

	/**
	 * Created on the main thread while the activity is built, so its messages run there. Scan
	 * callbacks on other threads reach the views only through it.
	 */
	@SuppressLint({ "NewApi", "HandlerLeak" })
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Resets wheel 1 to the no-data look. It clears the whole clip queue, not just this
			// wheel's clips, and re-arms both isRunningW1 and isRunning5 so the next packet can
			// restart spinning.
			case HANDLER_RESUME_ONE:
				// 无数据时轮胎恢复为“无数据”显示
				tv_celsius1.setText(R.string.ac_main_no_data);
				tv_pressure1.setText(R.string.ac_main_no_data);
				closeAnimation(iv_layer11, iv_layer21, 1);
				tv_celsius1.setTextColor(getResources().getColor(
						R.color.text_baise));
				tv_pressure1.setTextColor(getResources().getColor(
						R.color.text_baise));
				tv_celsius_symbol1.setTextColor(getResources().getColor(
						R.color.text_baise));
				tv_pressure_symbol1.setTextColor(getResources().getColor(
						R.color.text_baise));
				iv_layer11.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_tyre_layer1));
				iv_layer21.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_tyre_layer2));
				iv_line1.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_tyre_line));
				tv_err11.setVisibility(View.GONE);
				tv_err12.setVisibility(View.GONE);
				tv_err13.setVisibility(View.GONE);
				tv_err14.setVisibility(View.GONE);
				qieHuanOne = true;
				list_voice.clear();
				errTyre[0] = false;
				isRunningW1 = true;
				isRunning5 = true;
				break;
			// Same reset for wheel 2, re-arming only isRunningW2.
			case HANDLER_RESUME_TWO:
				tv_celsius2.setText(R.string.ac_main_no_data);
				tv_pressure2.setText(R.string.ac_main_no_data);

				closeAnimation(iv_layer12, iv_layer22, 2);
				tv_celsius2.setTextColor(getResources().getColor(
						R.color.text_baise));
				tv_pressure2.setTextColor(getResources().getColor(
						R.color.text_baise));
				tv_celsius_symbol2.setTextColor(getResources().getColor(
						R.color.text_baise));
				tv_pressure_symbol2.setTextColor(getResources().getColor(
						R.color.text_baise));
				iv_layer12.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_tyre_layer1));
				iv_layer22.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_tyre_layer2));
				iv_line2.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_tyre_line));
				tv_err21.setVisibility(View.GONE);
				tv_err22.setVisibility(View.GONE);
				tv_err23.setVisibility(View.GONE);
				tv_err24.setVisibility(View.GONE);
				qieHuanTwo = true;
				list_voice.clear();
				errTyre[1] = false;

				isRunningW2 = true;
				break;
			case HANDLER_RESUME_THREE:
				tv_celsius3.setText(R.string.ac_main_no_data);
				tv_pressure3.setText(R.string.ac_main_no_data);
				closeAnimation(iv_layer13, iv_layer23, 3);
				tv_celsius3.setTextColor(getResources().getColor(
						R.color.text_baise));
				tv_pressure3.setTextColor(getResources().getColor(
						R.color.text_baise));
				tv_celsius_symbol3.setTextColor(getResources().getColor(
						R.color.text_baise));
				tv_pressure_symbol3.setTextColor(getResources().getColor(
						R.color.text_baise));
				iv_layer13.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_tyre_layer1));
				iv_layer23.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_tyre_layer2));
				iv_line3.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_tyre_line));
				tv_err31.setVisibility(View.GONE);
				tv_err32.setVisibility(View.GONE);
				tv_err33.setVisibility(View.GONE);
				tv_err34.setVisibility(View.GONE);
				qieHuanThree = true;
				list_voice.clear();
				errTyre[2] = false;

				isRunningW3 = true;
				break;
			case HANDLER_RESUME_FOUR:
				tv_celsius4.setText(R.string.ac_main_no_data);
				tv_pressure4.setText(R.string.ac_main_no_data);
				closeAnimation(iv_layer14, iv_layer24, 4);
				tv_celsius4.setTextColor(getResources().getColor(
						R.color.text_baise));
				tv_pressure4.setTextColor(getResources().getColor(
						R.color.text_baise));
				tv_celsius_symbol4.setTextColor(getResources().getColor(
						R.color.text_baise));
				tv_pressure_symbol4.setTextColor(getResources().getColor(
						R.color.text_baise));
				iv_layer14.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_tyre_layer1));
				iv_layer24.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_tyre_layer2));
				iv_line4.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_tyre_line));
				tv_err41.setVisibility(View.GONE);
				tv_err42.setVisibility(View.GONE);
				tv_err43.setVisibility(View.GONE);
				tv_err44.setVisibility(View.GONE);
				qieHuanFour = true;
				list_voice.clear();
				errTyre[3] = false;

				isRunningW4 = true;
				break;
			// A live packet for wheel 1: pressure in bar and temperature in °C are decoded from
			// the hex string and applied. For example, chars 34..41 "a0860100" are byte-reversed
			// to 000186a0 = 100000, giving "1.0" bar.
			case HANDLER_BLE_MESSAGE1:
				msghandle1 = (String) msg.obj;
				Log.i("xiaoxifasongguolai", "guolai");
				// A null payload still overwrites msghandle1, so savabledata and the switch entry
				// then skip this wheel.
				if (msghandle1 == null) {
				} else {
					String press = getPress(msghandle1);
					int temp = getTemp(msghandle1);
					showTyreParm(tv_celsius1, tv_pressure1, iv_layer11,
							iv_layer21, iv_line1, tv_pressure_symbol1,
							tv_celsius_symbol1, tv_err11, tv_err12, tv_err13,
							tv_err14, press, temp, msghandle1, 1);

				}
				break;
			case HANDLER_BLE_MESSAGE2:
				msghandle2 = (String) msg.obj;
				if (msghandle2 == null) {
				} else {
					String press = getPress(msghandle2);
					int temp = getTemp(msghandle2);
					showTyreParm(tv_celsius2, tv_pressure2, iv_layer12,
							iv_layer22, iv_line2, tv_pressure_symbol2,
							tv_celsius_symbol2, tv_err21, tv_err22, tv_err23,
							tv_err24, press, temp, msghandle2, 2);

				}
				break;
			case HANDLER_BLE_MESSAGE3:
				msghandle3 = (String) msg.obj;
				if (msghandle3 == null) {
				} else {
					String press = getPress(msghandle3);
					int temp = getTemp(msghandle3);
					showTyreParm(tv_celsius3, tv_pressure3, iv_layer13,
							iv_layer23, iv_line3, tv_pressure_symbol3,
							tv_celsius_symbol3, tv_err31, tv_err32, tv_err33,
							tv_err34, press, temp, msghandle3, 3);

				}
				break;
			case HANDLER_BLE_MESSAGE4:
				msghandle4 = (String) msg.obj;
				if (msghandle4 == null) {
				} else {
					String press = getPress(msghandle4);
					int temp = getTemp(msghandle4);
					showTyreParm(tv_celsius4, tv_pressure4, iv_layer14,
							iv_layer24, iv_line4, tv_pressure_symbol4,
							tv_celsius_symbol4, tv_err41, tv_err42, tv_err43,
							tv_err44, press, temp, msghandle4, 4);

				}
				break;
			// Plays the head of the clip queue, then schedules HANDLER_VOICE_ROUND three seconds
			// later. The two messages keep calling each other while the queue is not empty.
			case HANDLER_VOICE:
				if (list_voice.size() > 0) {
					// Clears "clicktag" so that showTyreParm stops posting HANDLER_VOICE on each
					// abnormal packet until the preference is set again.
					SPUtils.setParam(MainActivity.this, "clicktag", "false");
					if (isVoiceOn) {

						// Equal left and right volume 1, priority 0, no loop and normal rate, so
						// each clip plays once per turn.
						voicePlayedId = soundPool.play(
								voiceId.get(list_voice.get(0)), 1, 1, 0, 0, 1);
						int kind = list_voice.get(0);
						// Ids 9, 21, 3 and 15 are the four power_lower clips. They are dropped
						// after one play, while other clips stay queued until a reading clears
						// them. With voice off nothing plays, so they stay queued too.
						if (kind == 9 || kind == 21 || kind == 3 || kind == 15) {
							list_voice.remove(0);
						}
					}
					// Vibration runs on each turn, even when voice is off.
					if ((Boolean) SPUtils.getParam(MainActivity.this,
							"vibrate", false)) {
						vibrator.vibrate(1000);
					}
					Message hand1 = handler.obtainMessage();
					hand1.what = HANDLER_VOICE_ROUND;
					handler.sendMessageDelayed(hand1, 3000);

				}

				break;
			case HANDLER_VOICE_ROUND:
				// 把队首的报警语音移到队尾，轮流播放
				if (list_voice.size() > 0) {
					int last = list_voice.get(0);
					list_voice.remove(0);
					list_voice.add(last);
					handler.sendEmptyMessage(HANDLER_VOICE);
				}
				break;

			// Opens BlankActivity; the message carries no data.
			case HANDLER_BLE_MESSAGE5:
				Intent intentAlert = new Intent(MainActivity.this,
						BlankActivity.class);
				startActivity(intentAlert);
				break;
			// Opens the system enable-Bluetooth dialog, at most one at a time. onActivityResult
			// finishes the activity if the user declines.
			case HANDLER_STARTACTIVITY:
				if (!onactivity) {
					onactivity = true;
					enableBtIntent = new Intent(
							BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
				}
				break;
			default:
				break;
			}
		};
	};


	/**
	 * The steps run in a required order. Bluetooth and MainService are set up first because
	 * initView parses restored readings through lservice. Tyre codes are loaded before the views
	 * are inflated, and default thresholds are written before the units are read.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 设置屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 检查蓝牙
		checeBlueState();

		// 设计多语言切换的Resources对象
		resources = getResources();
		// Kept for initLanguage, which updates this configuration with a forced locale.
		config = resources.getConfiguration();
		dm = resources.getDisplayMetrics();

		warning =getString(R.string.ac_warning_title);
		// Double taps on a bound tyre's first layer show its battery voltage through
		// OnDoubleClick.
		mGestureDetector = new GestureDetector(this, new OnDoubleClick());

		mySqlite = new MySqlite(MainActivity.this);
		// An empty car table gets car "1" with every tyre key "0", which the scan callback treats
		// as nothing bound.
		sqlitecount = mySqlite.fintDataCount();
		// 第一辆车：四个轮胎都是"0"，表示还没有绑定
		if (sqlitecount == 0) {
			ContentValues values = new ContentValues();
			values.put("carnumber", "1");
			values.put("tyreone", "0");
			values.put("tyretwo", "0");
			values.put("tyrethree", "0");
			values.put("tyrefour", "0");
			mySqlite.insert(values);
		}


		//异常捕获
		CrashHandler.getInstance().init(getApplicationContext());

		// 初始化胎型
		intitPreType();
        // 第一次进入软件
		if (TextUtils.isEmpty((String) SPUtils.getParam(MainActivity.this,"press_unit",""))){
			// On first run "press_unit" is empty, so setDefault writes the units and thresholds
			// that later Integer.valueOf and Double.valueOf calls depend on.
			setDefault();
		}
		//获取此时的单位
		press_unit = (String) SPUtils.getParam(MainActivity.this,"press_unit","bar");
		// The fallbacks "bar" and "c" apply only if the preferences are missing.
		temp_unit = (String) SPUtils.getParam(MainActivity.this,"temp_unit","c");
		// 初始化视图
		initView();


		// Screen-off saves the latest packets and screen-on restores them.
		regScreen(); // 注册锁屏广播接收器
		
		// 注册接收蓝牙开关广播
		IntentFilter bleIntentFilter = new IntentFilter();
		bleIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// bleReceiver keeps the Bluetooth label in sync and asks again to enable the radio when it
		// turns off.
		registerReceiver(bleReceiver, bleIntentFilter);
		
		// 注册接收时间广播
		IntentFilter timeIntentFilter = new IntentFilter();
		timeIntentFilter.addAction(Intent.ACTION_TIME_TICK);
		// ACTION_TIME_TICK arrives once a minute; timeReceiver uses it to detect wheels that
		// stopped reporting.
		registerReceiver(timeReceiver, timeIntentFilter);

		// 加载播放声音池
		soundPool = new SoundPool(24, AudioManager.STREAM_MUSIC, 0);
		vibrator = (Vibrator) MainActivity.this.getSystemService(MainActivity.VIBRATOR_SERVICE);
		// The pool allows 24 simultaneous streams. The 24 clips load on a background task so
		// onCreate does not wait for them.
		new loadVoiceTask().execute();
		
		// 每次进入时将当前时间存入文件
		long broad1 = new Date().getTime();
		// Stamps all four wheels with the current time, so none counts as stale until ten minutes
		// pass without a packet.
		SPUtils.setParam(MainActivity.this, "time_get_broad1", broad1);
		SPUtils.setParam(MainActivity.this, "time_get_broad2", broad1);
		SPUtils.setParam(MainActivity.this, "time_get_broad3", broad1);
		SPUtils.setParam(MainActivity.this, "time_get_broad4", broad1);
		// 语言种类
		initLanguage();
		
		// 注册接电话电广播
		mBroadcastReceiver = new BroadcastReceiverMgr();
		// Phone state is received at maximum priority so that calls mute the clips; the receiver
		// is unregistered in onDestroy.
		IntentFilter filterP = new IntentFilter();
		filterP.addAction("android.intent.action.PHONE_STATE");
		filterP.setPriority(Integer.MAX_VALUE);
		MainActivity.this.registerReceiver(mBroadcastReceiver, filterP);

		
	}

	// 检查蓝牙
		private void checeBlueState() {

			// Gets the adapter and hands scanning to a MainService instance. Before API 21 it uses
			// the legacy callback; from API 21 on it uses the BluetoothLeScanner path.
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			bluetoothAdapter = bluetoothManager.getAdapter();

			// 检查设备上是否支持蓝牙
			if (bluetoothAdapter == null) {
				// Without an adapter the method returns here, so lservice and intentservice stay
				// null.
				showCustomToast(getString(R.string.ac_main_device_ble_err2), 4000);
				return;
			}
			// 检查手机的版本
			if (android.os.Build.VERSION.SDK_INT < 15) {
				// Below API 15 only a warning is shown, and setup still continues.
				showCustomToast(getString(R.string.ac_main_device_ble_err3), 4000);
			}

			// isDiscovering reports classic discovery; stopLeScan is given BLEScanCallback, the
			// same field passed to startRun below.
			if ((bluetoothAdapter != null) && bluetoothAdapter.isDiscovering()) {
				bluetoothAdapter.stopLeScan(BLEScanCallback);
			}
			if (android.os.Build.VERSION.SDK_INT >= 21) {
				lscanner = bluetoothAdapter.getBluetoothLeScanner();
			}
		
			if (android.os.Build.VERSION.SDK_INT < 21) {
				lservice  = new MainService();
		         intentservice = new Intent(MainActivity.this, lservice.getClass());  
		         
		        // startRun gets the handler, the adapter and the callback on this instance.
		        // startService starts the service by class through the Intent, not this instance.
		        lservice.startRun(BLEScanCallback,bluetoothManager,bluetoothAdapter,handler);
		        startService(intentservice);
				
			}else {
				lservice  = new MainService();
		         intentservice = new Intent(MainActivity.this, lservice.getClass());  
		         
		        lservice.startRun5(lscanner,lScanCallback,bluetoothManager,bluetoothAdapter,handler);
		        startService(intentservice);

			}
			
		}

		/**
		 * Loads the 24 clips off the main thread; onPreExecute and onPostExecute only delegate.
		 */
		private class loadVoiceTask extends AsyncTask<Void, Void, Void> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				loadWarm();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}

		}

		/**
		 * Listens for radio state changes. STATE_ON turns the label green; STATE_OFF turns it red
		 * and asks the user to enable Bluetooth again. Intermediate states do nothing.
		 */
		private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
					// A missing extra reads as 0, which matches no case.
					int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
					switch (blueState) {
					case BluetoothAdapter.STATE_ON:
						tv_ble_state.setText(getString(R.string.ac_main_ble_state1));
		                tv_ble_state.setTextColor(getResources().getColor(R.color.text_green));
						break;
					case BluetoothAdapter.STATE_OFF:
						// 如果手机蓝牙没有打开则提示用户打开

	     				if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
	     					// This path starts the request directly, not through
	     					// HANDLER_STARTACTIVITY and its onactivity guard.
	     					Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
	     					startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
	     				}
	     				tv_ble_state.setText(getString(R.string.ac_main_ble_state2));
		                tv_ble_state.setTextColor(getResources().getColor(R.color.text_red));					
						break;
					}
				}
			}
		};

		// 接收时间流逝广播
		private BroadcastReceiver timeReceiver = new BroadcastReceiver(){
			// Each minute, checks every wheel's last-packet time. Trace: a last stamp of 1,000,000
			// ms and a current time of 1,630,000 ms differ by 630,000, which exceeds 600,000, so
			// that wheel's stop flag is set.
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals(Intent.ACTION_TIME_TICK)){
					long now = new Date().getTime();
					long broad = (long) SPUtils.getParam(MainActivity.this, "time_get_broad1", 0L);
					// TIME_GET_BORAD is 10 minutes without a packet for this wheel. A missing key
					// reads as 0L, which counts as stale at once.
					if(now-broad>TIME_GET_BORAD){//10分钟开关
						// A wheel whose bound layout was never inflated has a null tv_celsius1..4
						// and never sets its flag. stopfun's all-four condition is therefore
						// reached only when all four wheels are bound.
						if(tv_celsius1 !=null){
							lefttop_stop = true;
							stopfun();
						}
					}
					long rightTop = (long) SPUtils.getParam(MainActivity.this, "time_get_broad2",0l);
					if((now-rightTop)>TIME_GET_BORAD){
						if(tv_celsius2 !=null){
							righttop_stop=true;
							stopfun();
						}
					}
					long leftbottom = (long) SPUtils.getParam(MainActivity.this, "time_get_broad3", 0l);
					if((now-leftbottom)>TIME_GET_BORAD){
						if(tv_celsius3 !=null){
							leftbottom_stop=true;
							stopfun();
						}
					}
					long rightbottom = (long) SPUtils.getParam(MainActivity.this, "time_get_broad4", 0l);
					if((now-rightbottom)>TIME_GET_BORAD){
						if(tv_celsius4 !=null){
							rightbottom_stop=true;
							stopfun();
						}
					}
				}
			}
			
		};

		/**
		 * Acts only when all four wheels are stale. It stops every spin, empties the clip queue,
		 * clears errTyre and re-arms the animation guards so a fresh packet can start them again.
		 */
		private void stopfun() {
			if(lefttop_stop&&righttop_stop&&leftbottom_stop&&rightbottom_stop){
				list_voice.clear();
				closeAnimation(iv_layer11, iv_layer21, 1 );
				errTyre[0]=false;
				errTyre[1] =false;
				errTyre[2] =false;
				errTyre[3] =false;
				isResetopen1 = true;
				isRunningW1 = true;
				isRunning5 = true;
			
				closeAnimation(iv_layer12, iv_layer22, 2 );	
				isResetopen2 = true;
				isRunningW2 = true;
				
				closeAnimation(iv_layer13, iv_layer23, 3 );	
                isResetopen3 = true;
				isRunningW3 = true;
			
				closeAnimation(iv_layer14, iv_layer24, 4 );	
				isResetopen4 = true;
				isRunningW4 = true;
			    
				lefttop_stop = true;
				righttop_stop =true;
				leftbottom_stop = true;
				rightbottom_stop = true;
			}
		}

		/**
		 * Legacy scan callback used by scanLeDevice. It keeps only named devices whose record
		 * carries the manufacturer number and, for the current car, a position code and tyre key
		 * that both match a bound wheel. A matching packet is saved as initdata1..4 and posted to
		 * the handler.
		 */
		private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
			@Override
			public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {


				mMessage = handler.obtainMessage();
				// Devices without a name or a scan record are ignored.
				if(device.getName() !=null&&scanRecord!=null){

					// Two hex characters per byte, so chars 18..21 are record bytes 9 and 10.
					msgdata =  CommonUtil.bytesToHexString(scanRecord);
					Log.i("dizhi",scanRecord+msgdata);
					// The literal matches MANUFACTURER_NUMBER.
					if("0001".equals(msgdata.substring(18,22))){
						// With one car row the keys come from findbyId. All four keys "0" is the
						// seed from onCreate; it maps to empty keys, which block every match
						// below.
						if(mySqlite.fintDataCount()==1){
							CarDataBean carDataBean2 = mySqlite.findbyId();
							if(carDataBean2.getTyreone().equals("0")&&carDataBean2.getTyretwo().equals("0")&&carDataBean2.getTyrethree().equals("0")&&carDataBean2.getTyrefour().equals("0")){
								keytypeone = "";
								keytypetwo = "";
								keytypethree = "";
								keytypefour = "";	
							}else {
								keytypeone = carDataBean2.getTyreone();
								keytypetwo = carDataBean2.getTyretwo();
								keytypethree = carDataBean2.getTyrethree();
								keytypefour = carDataBean2.getTyrefour();
							}
						}else{
							// With several cars, the keys come from the row named by
							// "currentcarnumber".
							carnumbersave = (String) SPUtils.getParam(MainActivity.this, "currentcarnumber","");
							CarDataBean carDataBean3 = mySqlite.findByCarNumber(carnumbersave);
							keytypeone = carDataBean3.getTyreone();
							keytypetwo = carDataBean3.getTyretwo();
							keytypethree = carDataBean3.getTyrethree();
							keytypefour = carDataBean3.getTyrefour();
						}
						
						// All four keys must be set before any wheel is accepted.
						if(keytypeone!=""&&keytypetwo!=""&&keytypethree!=""&&keytypefour!=""){
							// Chars 22..23 must equal the position code PRETYRE1 ("80" by
							// default), and chars 28..33 must equal the stored key. A record with
							// "80" there and wheel 1's key is routed to HANDLER_BLE_MESSAGE1.
							if((msgdata.substring(22,24)).equals(SPUtils.PRETYRE1)&&((msgdata.substring(28,34)).equals(keytypeone))){

								// Saved so that onResume can replay it through setonestatechange,
								// and so setAnimation can tell which wheels have reported.
								SPUtils.setInitParam(MainActivity.this, "initdata1", msgdata);
								mMessage.what = HANDLER_BLE_MESSAGE1;
								mMessage.obj = msgdata;
							// Pauses the scan callback's thread for 50 ms before posting.
							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {

								e.printStackTrace();
							}
								handler.sendMessage(mMessage);
								Log.i("lxx","zhixing");
							}else if((msgdata.substring(22,24)).equals(SPUtils.PRETYRE2)&&((msgdata.substring(28,34)).equals(keytypetwo))){
								SPUtils.setInitParam(MainActivity.this, "initdata2", msgdata);
								mMessage.what = HANDLER_BLE_MESSAGE2;
								mMessage.obj = msgdata;
								try {
									Thread.sleep(50);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								handler.sendMessage(mMessage);
								
							}else if((msgdata.substring(22,24)).equals(SPUtils.PRETYRE3)&&(msgdata.substring(28,34)).equals(keytypethree)){
								SPUtils.setInitParam(MainActivity.this, "initdata3", msgdata);
								mMessage.what = HANDLER_BLE_MESSAGE3;
								mMessage.obj = msgdata;
								try {
									Thread.sleep(50);
								} catch (InterruptedException e) {

								e.printStackTrace();
								}
								handler.sendMessage(mMessage);
							}else if((msgdata.substring(22,24)).equals(SPUtils.PRETYRE4)&&((msgdata.substring(28,34))).equals(keytypefour)){
								SPUtils.setInitParam(MainActivity.this, "initdata4", msgdata);
								mMessage.what = HANDLER_BLE_MESSAGE4;
								mMessage.obj = msgdata;

							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {

								e.printStackTrace();
							}
								handler.sendMessage(mMessage);
							}
						}
					
					}
				}
			}
		};

		/**
		 * Result of the enable-Bluetooth request: declining finishes the activity. Either way
		 * onactivity is cleared, so a later resume can ask again.
		 */
		@SuppressLint("NewApi")
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			if (requestCode == REQUEST_ENABLE_BT) {
				if (resultCode == Activity.RESULT_OK) {
				}else{
					finish();
				}
				onactivity = false;
			}
		}

		/**
		 * Registers ScreenReceiver for screen-off and screen-on.
		 */
		private void regScreen() {
			receiver = new ScreenReceiver();
			IntentFilter mScreenOnFilter = new IntentFilter();
			mScreenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
			mScreenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
			MainActivity.this.registerReceiver(receiver, mScreenOnFilter);
		}

		/**
		 * 锁屏后保存实时数据到存储中
		 */
		public void savabledata() {
			// On a background thread, sets the screen-off flag and saves each wheel's latest
			// non-empty packet under BROADCAST_STRING1..4, for ScreenReceiver to restore on
			// screen-on.
			new Thread() {
				public void run() {
					System.out.println("ccccc 关灯");
					SPUtils.setParam(MainActivity.this, SPUtils.ISSCREEN_OFF, true);
					if (!TextUtils.isEmpty(msghandle1)) {
						SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_STRING1, msghandle1);
					}
					if (!TextUtils.isEmpty(msghandle2)) {
						SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_STRING2, msghandle2);
					}
					if (!TextUtils.isEmpty(msghandle3)) {
						SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_STRING3, msghandle3);
					}
					if (!TextUtils.isEmpty(msghandle4)) {
						SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_STRING4, msghandle4);
					}

					super.run();
				};
			}.start();
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			return super.onKeyDown(keyCode, event);
		}

		/**
		 * Returns the text shown for a wheel, already in the display unit, so with Fahrenheit
		 * selected it is the °F value. An unknown wheel number returns "".
		 */
		public static String getCelsius(int wheelNum){
			String car = "";
			switch (wheelNum) {
			case 1:
				car = tv_celsius1.getText().toString();
				break;
			case 2:
				car = tv_celsius2.getText().toString();
				break;
			case 3:
				car = tv_celsius3.getText().toString();
				break;
			case 4:
				car = tv_celsius4.getText().toString();
				break;
			default:
				break;
			}
			return car;
		}

		/**
		 * Same for pressure, in the shown unit; an unknown wheel number returns null rather than
		 * "".
		 */
		public static String getPressure(int wheelNum){
			String prec = null;
			switch (wheelNum) {
			case 1:
				prec = tv_pressure1.getText().toString();
				break;
			case 2:
				prec = tv_pressure2.getText().toString();
				break;
			case 3:
				prec = tv_pressure3.getText().toString();
				break;
			case 4:
				prec = tv_pressure4.getText().toString();
				break;
			default:
				break;
			}
			return prec;
		}

	/**
	 * Loads Chinese clips for a "zh" locale and English clips otherwise, under the same ids. Ids
	 * 1..6 are left_bottom, 7..12 left_top, 13..18 right_bottom and 19..24 right_top. Within each
	 * group the order is blowing, blowing_press_lower, power_lower, press_lower, press_upper,
	 * temp_upper.
	 */
	private void loadWarm(){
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

	/**
	 * Forces the resource locale to simplified Chinese for a "zh" device language and to US
	 * English for any other, then calls onCreate again. islanguage stops a second round, so on a
	 * new instance the body of onCreate runs twice.
	 */
	private void initLanguage(){
		if("zh".equals(getResources().getConfiguration().locale.getLanguage())){
			if(!islanguage){
				islanguage = true;
				// updateConfiguration applies the locale to resources loaded afterwards, such as
				// the strings fetched in the second onCreate pass.
				config.locale = Locale.SIMPLIFIED_CHINESE;
				resources.updateConfiguration(config, dm);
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
	 * Inflates each wheel as bound or unbound and restores a saved reading into bound wheels. It
	 * then wires the drawer, the menu entries and the voice toggle.
	 */
	private void initView(){
		// An empty value means the wheel has no binding and gets the unbound placeholder.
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
			// Restores wheel 1's last saved reading, parsed with MainService's parsers rather than
			// this class's.
			if (!TextUtils.isEmpty((String)SPUtils.getParam(this, "broadcast_sp_tyre1",""))) {
				String data = (String)SPUtils.getParam(this, "broadcast_sp_tyre1","");
				showTyreParm(tv_celsius1, tv_pressure1, iv_layer11, iv_layer21, iv_line1,
						tv_pressure_symbol1,tv_celsius_symbol1,tv_err11,tv_err12,tv_err13,tv_err14, lservice.getPress(data),MainService.getTemp(data), data, 1);
			}
			// Runs after the restore, so the restored numbers stay but colours, error labels and
			// icons return to normal. It also empties the whole clip queue and clears
			// "broadcast_sp_tyre1".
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
		// Opens the side drawer; iv_back and tv_main close it.
		iv_drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer_layout.openDrawer(Gravity.LEFT);
			}
		});

		iv_voice = (ImageView) findViewById(R.id.iv_voice);
		// Flips voice output and stores it in "voice"; turning it off also stops the clip that was
		// last started.
		iv_voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isVoiceOn){
					isVoiceOn = false;
					if(list_voice.size()>0){
						soundPool.stop(voicePlayedId);
					}
					iv_voice.setImageResource(R.drawable.ic_voice_off);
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
		// Starts BindTypeActivity with "banding" set to "xinshebei".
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
		// Saves the current packets under BROADCAST_SWICH1..4 and clears msghandle1..4 before
		// opening SwitchActivity. On return, onResume can redraw from those keys through
		// getinitData when ONBINDTPMSR is set.
		tv_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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



		// The icon is changed only when voice is off; when voice is on, the layout's own image is
		// used.
		isVoiceOn = (Boolean) SPUtils.getParam(this, "voice", true);
		if(!isVoiceOn){
			iv_voice.setImageResource(R.drawable.ic_voice_off);
		}

		binding_switch = (TextView) findViewById(R.id.binding_switch);
		// Opens BindingSwithch.
		binding_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,BindingSwithch.class));
			}
		});
	}

	/**
	 * Loads the position codes matched at packet chars 22..23. On first run it stores "80".."83"
	 * under their own names plus the "getshared" marker. Later runs read PRETYRE1..4 back from
	 * keys "80".."83", so a changed value there changes which code each wheel accepts.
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

    //恢复单个轮胎的默认显示样式
    private void resumeBackStyle(int index, boolean bound) {
        // index is 0-based (0 is wheel 1). bound=true stops the spin. bound=false shows "no data"
        // and stops the spin only when that wheel's SHOUDONG flag is set, then clears the flag.
        // Both paths reset colours, labels and icons, empty the whole clip queue and clear the
        // saved "broadcast_sp_tyre" reading.
        if (index == 0) {
            if (!bound) {
                tv_celsius1.setText(getString(R.string.ac_main_no_data));
                tv_pressure1.setText(getString(R.string.ac_main_no_data));
                if (SPUtils.SHOUDONG1) {
                    closeAnimation(iv_layer11, iv_layer21, 1);
                    SPUtils.SHOUDONG1 = false;
                }
            } else {
                closeAnimation(iv_layer11, iv_layer21, 1);
                // isSet is set only for wheel 1.
                isSet = true;
            }
            list_voice.clear();
            errTyre[0] = false;
            tv_err11.setVisibility(View.GONE);
            tv_err12.setVisibility(View.GONE);
            tv_err13.setVisibility(View.GONE);
            tv_err14.setVisibility(View.GONE);
            tv_celsius1.setTextColor(Color.WHITE);
            tv_pressure1.setTextColor(Color.WHITE);
            tv_celsius_symbol1.setTextColor(Color.WHITE);
            iv_layer11.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
            iv_layer21.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
            iv_line1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            SPUtils.setParam(this, "broadcast_sp_tyre1", "");
        } else if (index == 1) {
            if (!bound) {
                tv_celsius2.setText(getString(R.string.ac_main_no_data));
                tv_pressure2.setText(getString(R.string.ac_main_no_data));
                if (SPUtils.SHOUDONG2) {
                    closeAnimation(iv_layer12, iv_layer22, 2);
                    SPUtils.SHOUDONG2 = false;
                }
            } else {
                closeAnimation(iv_layer12, iv_layer22, 2);
            }
            list_voice.clear();
            errTyre[1] = false;
            tv_err21.setVisibility(View.GONE);
            tv_err22.setVisibility(View.GONE);
            tv_err23.setVisibility(View.GONE);
            tv_err24.setVisibility(View.GONE);
            tv_celsius2.setTextColor(Color.WHITE);
            tv_pressure2.setTextColor(Color.WHITE);
            tv_celsius_symbol2.setTextColor(Color.WHITE);
            iv_layer12.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
            iv_layer22.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
            iv_line2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            SPUtils.setParam(this, "broadcast_sp_tyre2", "");
        } else if (index == 2) {
            if (!bound) {
                tv_celsius3.setText(getString(R.string.ac_main_no_data));
                tv_pressure3.setText(getString(R.string.ac_main_no_data));
                if (SPUtils.SHOUDONG3) {
                    closeAnimation(iv_layer13, iv_layer23, 3);
                    SPUtils.SHOUDONG3 = false;
                }
            } else {
                closeAnimation(iv_layer13, iv_layer23, 3);
            }
            list_voice.clear();
            errTyre[2] = false;
            tv_err31.setVisibility(View.GONE);
            tv_err32.setVisibility(View.GONE);
            tv_err33.setVisibility(View.GONE);
            tv_err34.setVisibility(View.GONE);
            tv_celsius3.setTextColor(Color.WHITE);
            tv_pressure3.setTextColor(Color.WHITE);
            tv_celsius_symbol3.setTextColor(Color.WHITE);
            iv_layer13.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
            iv_layer23.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
            iv_line3.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            SPUtils.setParam(this, "broadcast_sp_tyre3", "");
        } else if (index == 3) {
            if (!bound) {
                tv_celsius4.setText(getString(R.string.ac_main_no_data));
                tv_pressure4.setText(getString(R.string.ac_main_no_data));
                if (SPUtils.SHOUDONG4) {
                    closeAnimation(iv_layer14, iv_layer24, 4);
                    SPUtils.SHOUDONG4 = false;
                }
            } else {
                closeAnimation(iv_layer14, iv_layer24, 4);
            }
            list_voice.clear();
            errTyre[3] = false;
            tv_err41.setVisibility(View.GONE);
            tv_err42.setVisibility(View.GONE);
            tv_err43.setVisibility(View.GONE);
            tv_err44.setVisibility(View.GONE);
            tv_celsius4.setTextColor(Color.WHITE);
            tv_pressure4.setTextColor(Color.WHITE);
            tv_celsius_symbol4.setTextColor(Color.WHITE);
            iv_layer14.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
            iv_layer24.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
            iv_line4.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            SPUtils.setParam(this, "broadcast_sp_tyre4", "");
        }
    }

    /**
     * Refreshes state from preferences: resume animation, position codes, binding flags, Bluetooth
     * state, bound layouts, stored readings and warnings. It then replays the four saved packets.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        // Lets showTyreParm write warning state to preferences again; onStop sets it to true.
        SPUtils.ISONPAUSE = false;

        SPUtils.ONBINDTPMS = false;

        // Restarts the spins that onStop stopped.
        if (SPUtils.ISRESUME_ANIMATION) {
            resumeAnimation();
            SPUtils.ISRESUME_ANIMATION = false;
        }

        // Reloaded on every resume so that the scan callback matches against the currently stored
        // codes.
        intitPreType();

        Boolean bind1 = (Boolean) SPUtils.getParam(this, "tpmsr_bind1", false);
        Boolean bind2 = (Boolean) SPUtils.getParam(this, "tpmsr_bind2", false);
        Boolean bind3 = (Boolean) SPUtils.getParam(this, "tpmsr_bind3", false);
        Boolean bind4 = (Boolean) SPUtils.getParam(this, "tpmsr_bind4", false);
        Boolean bindOver = (Boolean) SPUtils.getParam(this, "tpmsr_bind_over", false);
        // tpmsr_bind_ok is true when all four "tpmsr_bind" flags are set, or whenever
        // "tpmsr_bind_over" is false. For example, wheels 1..3 bound, wheel 4 not bound and the
        // over flag true gives false.
        if (bind1 && bind2 && bind3 && bind4){
            tpmsr_bind_ok = true;
        }else{
            tpmsr_bind_ok = false;
            if(!bindOver){
                tpmsr_bind_ok = true;
            }
        }
        System.out.println("cccccc onResume " + bind1 +
                " " + bind2 +
                " " + bind3 +
                " " + bind4 +
                " - " + tpmsr_bind_ok +
                " - " + bindOver);

        // Both values are exposed through static fields.
        tpmsr_name = (String) SPUtils.getParam(this, "tzjq", "");
        tpmsr_nobind = (Boolean) SPUtils.getParam(this, "tzjqnobind", false);
        System.out.println("cccccc onResume0 " + tpmsr_name + " " + tpmsr_nobind);

        // With Bluetooth off or absent, the handler asks the user to enable it; otherwise the
        // label shows the "on" state.
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                if (handler != null) {
                    handler.sendEmptyMessage(HANDLER_STARTACTIVITY);
                }
            } else {
                tv_ble_state.setText(getString(R.string.ac_main_ble_state1));
                tv_ble_state.setTextColor(getResources().getColor(R.color.text_green));
            }
        } else {
            handler.sendEmptyMessage(HANDLER_STARTACTIVITY);
        }

        // Reacts when wheel 1's stored binding differs from the cached one. view1 is non-null only
        // when the wheel was shown unbound, so a new binding hides that placeholder and inflates
        // the bound layout.
        if (!mac1.equals(SPUtils.getParam(this, "tyre1", ""))) {
            mac1 = (String) SPUtils.getParam(this, "tyre1", "");
            if (mac1.equals("")) {
                view1.setVisibility(View.GONE);
                view1 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind1);
                showTyerBind(vs);
            }

            if (view1 != null) {
                view1.setVisibility(View.GONE);
                view1 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind1);
                showTyerBind(vs);
            }
        }
        if (!mac2.equals(SPUtils.getParam(this, "tyre2", ""))) {
            mac2 = (String) SPUtils.getParam(this, "tyre2", "");
            if (mac2.equals("")) {
                view2.setVisibility(View.GONE);
                view2 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind2);
                showTyerBind(vs);
            }

            if (view2 != null) {
                view2.setVisibility(View.GONE);
                view2 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind2);
                showTyerBind(vs);
            }
        }
        if (!mac3.equals(SPUtils.getParam(this, "tyre3", ""))) {
            mac3 = (String) SPUtils.getParam(this, "tyre3", "");
            if (mac3.equals("")) {
                view3.setVisibility(View.GONE);
                view3 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind3);
                showTyerBind(vs);
            }

            if (view3 != null) {
                view3.setVisibility(View.GONE);
                view3 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind3);
                showTyerBind(vs);
            }
        }
        if (!mac4.equals(SPUtils.getParam(this, "tyre4", ""))) {
            mac4 = (String) SPUtils.getParam(this, "tyre4", "");
            if (mac4.equals("")) {
                view4.setVisibility(View.GONE);
                view4 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind4);
                showTyerBind(vs);
            }

            if (view4 != null) {
                view4.setVisibility(View.GONE);
                view4 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind4);
                showTyerBind(vs);
            }
        }

        // Redraws the saved readings and warnings for every wheel, then re-arms all animation
        // guards.
        initParm();
        //返回键标记（结束动画）
        if((Boolean)SPUtils.getParam(this, SPUtils.KEYCODE_BACK, false)){
            // One-shot flag: when set, it is cleared and every spin is stopped.
            SPUtils.setParam(this, SPUtils.KEYCODE_BACK, false);
            closeAnimation(iv_layer11, iv_layer21, 1);
            closeAnimation(iv_layer12, iv_layer22, 2);
            closeAnimation(iv_layer13, iv_layer23, 3);
            closeAnimation(iv_layer14, iv_layer24, 4);
        }
        //tpmsr绑定后
        if(SPUtils.ONBINDTPMSR){
            // One-shot: when SPUtils.ONBINDTPMSR is raised, it is cleared and each wheel is
            // redrawn from the packet saved by the switch entry. getinitData returns null for
            // codes other than "80".."83", and TextUtils.isEmpty skips that.
            SPUtils.ONBINDTPMSR = false;
            //读取数据并显示
            String tmp = getinitData(SPUtils.PRETYRE1);
            if(!TextUtils.isEmpty(tmp)){
                showTyreParm(tv_celsius1, tv_pressure1,
                        iv_layer11, iv_layer21, iv_line1,
                        tv_pressure_symbol1, tv_celsius_symbol1,
                        tv_err11, tv_err12, tv_err13, tv_err14,
                        lservice.getPress(tmp), MainService.getTemp(tmp), tmp, 1);
            }
            tmp = getinitData(SPUtils.PRETYRE2);
            if(!TextUtils.isEmpty(tmp)){
                showTyreParm(tv_celsius2, tv_pressure2,
                        iv_layer12, iv_layer22, iv_line2,
                        tv_pressure_symbol2, tv_celsius_symbol2,
                        tv_err21, tv_err22, tv_err23, tv_err24,
                        lservice.getPress(tmp), MainService.getTemp(tmp), tmp, 2);
            }
            tmp = getinitData(SPUtils.PRETYRE3);
            if(!TextUtils.isEmpty(tmp)){
                showTyreParm(tv_celsius3, tv_pressure3,
                        iv_layer13, iv_layer23, iv_line3,
                        tv_pressure_symbol3, tv_celsius_symbol3,
                        tv_err31, tv_err32, tv_err33, tv_err34,
                        lservice.getPress(tmp), MainService.getTemp(tmp), tmp, 3);
            }
            tmp = getinitData(SPUtils.PRETYRE4);
            if(!TextUtils.isEmpty(tmp)){
                showTyreParm(tv_celsius4, tv_pressure4,
                        iv_layer14, iv_layer24, iv_line4,
                        tv_pressure_symbol4, tv_celsius_symbol4,
                        tv_err41, tv_err42, tv_err43, tv_err44,
                        lservice.getPress(tmp), MainService.getTemp(tmp), tmp, 4);
            }
        }

        // Replays each wheel's last accepted packet. "" means none yet and "1" means a cleared
        // reading; both are skipped.
        String initdata4 = SPUtils.getInitParam(this, "initdata1", "");
        String initdata5 = SPUtils.getInitParam(this, "initdata2", "");
        String initdata6 = SPUtils.getInitParam(this, "initdata3", "");
        String initdata7 = SPUtils.getInitParam(this, "initdata4", "");

        if(!initdata4.equals("") && !initdata4.equals("1")) {
            setonestatechange(initdata4);
        }
        if(!initdata5.equals("") && !initdata5.equals("1")) {
            settwostatechange(initdata5);
        }
        if(!initdata6.equals("") && !initdata6.equals("1")) {
            setthreestatechange(initdata6);
        }
        if(!initdata7.equals("") && !initdata7.equals("1")) {
            setfourstatechange(initdata7);
        }

        // super.onResume is called last, after the views are refreshed.
        super.onResume();
    }

    /**
     * Redraws wheel 4 from a stored packet: values in the chosen unit, warning labels and colours,
     * icon colour, an optional spin and the clip queue. Unlike showTyreParm, it keeps its warning
     * flags in fields.
     */
    private void setfourstatechange(String initdata7) {
        if(!initdata7.equals("1") && !initdata7.equals("")) {
            String press = getPress(initdata7);
            int temp = getTemp(initdata7);
            // Unit conversion: psi is bar × 14.5 and kPa is bar × 100, both to one decimal, while
            // bar keeps two. For 2.0 bar this gives "29.0", "200.0" or "2.00".
            if("psi".equals(SPUtils.getParam(MainActivity.this, "press_unit", ""))){
                double tmp = Double.valueOf(press) * 14.5;
                tv_pressure4.setText("" + new BigDecimal(tmp).setScale(1, BigDecimal.ROUND_HALF_UP));
                tv_pressure_symbol4.setText(getString(R.string.ac_set_press_unit_psi));
            }else if("kpa".equals(SPUtils.getParam(MainActivity.this, "press_unit", ""))){
                double tmp = Double.valueOf(press) * 100;
                tv_pressure4.setText("" + new BigDecimal(tmp).setScale(1, BigDecimal.ROUND_HALF_UP));
                tv_pressure_symbol4.setText(getString(R.string.ac_set_press_unit_kpa));
            }else{
                double tmp = Double.valueOf(press);
                tv_pressure4.setText("" + new BigDecimal(tmp).setScale(2, BigDecimal.ROUND_HALF_UP));
                tv_pressure_symbol4.setText(getString(R.string.ac_set_press_unit_bar));
            }
            if("f".equals(SPUtils.getParam(MainActivity.this, "temp_unit", ""))){
                // Fahrenheit truncates toward zero before adding 32: 25 °C gives 45 + 32 = 77, and
                // -1 °C gives -1 + 32 = 31.
                int tmp = (int) (temp * 1.8) + 32;
                tv_celsius4.setText(tmp + "");
                tv_celsius_symbol4.setText(getString(R.string.ac_set_temp_unit_f));
            }else{
                tv_celsius4.setText(temp + "");
                tv_celsius_symbol4.setText(getString(R.string.ac_set_temp_unit_c));
            }
            // The leak flag changes only when chars 14..15 are "13": "00" clears it, "01" sets it,
            // and any other value keeps the previous state.
            if("13".equals(initdata7.substring(14, 16)) && "00".equals(initdata7.substring(52, 54))) {//漏气状态
                tv_err44.setVisibility(View.GONE);
                rightbottomleakboolean = false;
            }else if("13".equals(initdata7.substring(14, 16)) && "01".equals(initdata7.substring(52, 54))){
                tv_err44.setVisibility(View.VISIBLE);
                rightbottomleakboolean = true;
            }
            // temp_upper must hold an integer string, which setDefault writes on first run. The
            // comparison is in °C whatever the display unit.
            if(temp > Integer.valueOf((String) SPUtils.getParam(MainActivity.this, "temp_upper", ""))){//高温
                tv_err42.setVisibility(View.VISIBLE);
                tv_celsius4.setTextColor(Color.parseColor("#F67C00"));
                tv_celsius_symbol4.setTextColor(Color.parseColor("#F67C00"));
                rightbottomtemperatureboolean = true;
            }else{
                tv_err42.setVisibility(View.GONE);
                tv_celsius4.setTextColor(Color.parseColor("#FFFFFF"));
                tv_celsius_symbol4.setTextColor(Color.parseColor("#FFFFFF"));
                rightbottomtemperatureboolean = false;
            }
            // Thresholds are compared with the raw value in bar, not the displayed unit. With the
            // defaults "3.0" and "2.0", 3.1 bar is high and 1.9 bar is low.
            if(Double.valueOf(press) > Double.valueOf((String) SPUtils.getParam(MainActivity.this, "press_upper", ""))){//高压
                tv_err43.setVisibility(View.VISIBLE);
                tv_err43.setText(getString(R.string.ac_main_err3));
                tv_pressure4.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol4.setTextColor(Color.parseColor("#F67C00"));
                rightbottompressurehighboolean = true;
            }
            if(Double.valueOf(press) < Double.valueOf((String) SPUtils.getParam(MainActivity.this, "press_lower", ""))){//低压
                tv_err43.setVisibility(View.VISIBLE);
                tv_err43.setText(getString(R.string.ac_main_err2));
                tv_pressure4.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol4.setTextColor(Color.parseColor("#F67C00"));
                rightbottompressurelowerboolean = true;
            }
            // Both bounds are inclusive: with the defaults, 2.0 and 3.0 bar both count as normal
            // and clear both pressure flags.
            if(Double.valueOf(press) <= Double.valueOf((String) SPUtils.getParam(MainActivity.this, "press_upper", ""))
                    && Double.valueOf(press) >= Double.valueOf((String) SPUtils.getParam(MainActivity.this, "press_lower", ""))){//正常
                tv_err43.setVisibility(View.GONE);
                tv_pressure4.setTextColor(Color.parseColor("#FFFFFF"));
                tv_pressure_symbol4.setTextColor(Color.parseColor("#FFFFFF"));
                rightbottompressurehighboolean = false;
                rightbottompressurelowerboolean = false;
            }
            // Any set flag of wheel 4 turns its two layers and line yellow; with none set, the
            // plain icons come back.
            if (rightbottomleakboolean || rightbottomtemperatureboolean || rightbottompressurelowerboolean
                    || rightbottompressurehighboolean || rightbottompowerboolean) {
                iv_layer14.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer24.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line4.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }else{
                iv_layer14.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                iv_layer24.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                iv_line4.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            }
            //动画
            if (((String) SPUtils.getParam(this, "animationtag", "false")).equals("true")) {//开启了动画开关
                // Spins only when the "animationtag" preference is "true"; setVoice runs either
                // way.
                setAnimation(4);
            }
            //播报
            setVoice(4, initdata7);
        }
    }

    /**
     * Same as setfourstatechange for wheel 3, using the left-bottom flags and views.
     */
    private void setthreestatechange(String datastring){

        // "1" marks a cleared reading and "" no reading; both leave the wheel as it is.
        if(datastring.equals("1") || datastring.equals("")){
        }else {
            String press = getPress(datastring);
            int temp = getTemp(datastring);
            if ("psi".equals(SPUtils.getParam(this, "press_unit", ""))) {
                double st = Double.valueOf(press) * 14.5;
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(1, BigDecimal.ROUND_HALF_UP);
                tv_pressure3.setText("" + bf2);
                tv_pressure_symbol3.setText(this.getString(R.string.ac_set_press_unit_psi));
            } else if ("kpa".equals(SPUtils.getParam(this, "press_unit", ""))) {
                double st = Double.valueOf(press) * 100;
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(1, BigDecimal.ROUND_HALF_UP);
                tv_pressure3.setText("" + bf2);
                tv_pressure_symbol3.setText(this.getString(R.string.ac_set_press_unit_kpa));
            } else {
                double st = Double.valueOf(press);
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                tv_pressure3.setText("" + bf2);
                tv_pressure_symbol3.setText(this.getString(R.string.ac_set_press_unit_bar));
            }

            if ("f".equals(SPUtils.getParam(this, "temp_unit", ""))) {
                int btemp = (int) (temp * 1.8) + 32;
                tv_celsius3.setText("" + btemp);
                tv_celsius_symbol3.setText(this.getString(R.string.ac_set_temp_unit_f));
            } else {
                tv_celsius3.setText("" + temp);
                tv_celsius_symbol3.setText(this.getString(R.string.ac_set_temp_unit_c));
            }

            if ("13".equals(datastring.substring(14, 16))&& "00".equals(datastring.substring(52, 54))) {
                tv_err34.setVisibility(View.GONE);
                leftbottomleakboolean = false;
            }else if("13".equals(datastring.substring(14, 16)) && "01".equals(datastring.substring(52, 54))){
                tv_err34.setVisibility(View.VISIBLE);
                leftbottomleakboolean = true;
            }
            if (temp > Integer.valueOf((String) SPUtils.getParam(this, "temp_upper", ""))) {
                tv_err32.setVisibility(View.VISIBLE);
                tv_celsius3.setTextColor(Color.parseColor("#F67C00"));
                tv_celsius_symbol3.setTextColor(Color.parseColor("#F67C00"));
                leftbottomtemperatureboolean = true;
            } else {
                tv_err32.setVisibility(View.GONE);
                tv_celsius3.setTextColor(Color.parseColor("#FFFFFF"));
                tv_celsius_symbol3.setTextColor(Color.parseColor("#FFFFFF"));
                leftbottomtemperatureboolean = false;
            }

            if (Double.valueOf(press) > Double.valueOf((String) SPUtils.getParam(this, "press_upper", ""))) {
                tv_err33.setVisibility(View.VISIBLE);
                tv_err33.setText(this.getString(R.string.ac_main_err3));
                tv_pressure3.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol3.setTextColor(Color.parseColor("#F67C00"));
                leftbottompressurehighboolean = true;
            }

            if (Double.valueOf(press) < Double.valueOf((String) SPUtils.getParam(this, "press_lower", ""))) {
                tv_err33.setVisibility(View.VISIBLE);
                tv_err33.setText(this.getString(R.string.ac_main_err2));
                tv_pressure3.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol3.setTextColor(Color.parseColor("#F67C00"));
                leftbottompressurelowerboolean = true;
            }

            if (Double.valueOf(press) <= Double.valueOf((String) SPUtils.getParam(this, "press_upper", ""))
                    && Double.valueOf(press) >= Double.valueOf((String) SPUtils.getParam(this, "press_lower", ""))) {
                tv_err33.setVisibility(View.GONE);
                tv_pressure3.setTextColor(Color.parseColor("#FFFFFF"));
                tv_pressure_symbol3.setTextColor(Color.parseColor("#FFFFFF"));
                leftbottompressurehighboolean = false;
                leftbottompressurelowerboolean = false;
            }

            if(leftbottomleakboolean || leftbottomtemperatureboolean || leftbottompressurelowerboolean || leftbottompressurehighboolean || leftbottompowerboolean){
                iv_layer13.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer23.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line3.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }else{
                iv_layer13.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                iv_layer23.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                iv_line3.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            }

            if(((String) SPUtils.getParam(this,"animationtag","false")).equals("true")){
                setAnimation(3);
            }
            setVoice(3,datastring);
        }
    }

    /**
     * Same redraw for wheel 2, using the right-top flags and views.
     */
    private void settwostatechange(String datastring){
        if(datastring.equals("1") || datastring.equals("")){
        }else {
            String press = getPress(datastring);
            int temp = getTemp(datastring);
            if ("psi".equals(SPUtils.getParam(this, "press_unit", ""))) {
                double st = Double.valueOf(press) * 14.5;
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(1, BigDecimal.ROUND_HALF_UP);
                tv_pressure2.setText("" + bf2);
                tv_pressure_symbol2.setText(this.getString(R.string.ac_set_press_unit_psi));
            } else if ("kpa".equals(SPUtils.getParam(this, "press_unit", ""))) {
                double st = Double.valueOf(press) * 100;
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(1, BigDecimal.ROUND_HALF_UP);
                tv_pressure2.setText("" + bf2);
                tv_pressure_symbol2.setText(this.getString(R.string.ac_set_press_unit_kpa));
            } else {
                double st = Double.valueOf(press);
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                tv_pressure2.setText("" + bf2);
                tv_pressure_symbol2.setText(this.getString(R.string.ac_set_press_unit_bar));
            }

            if ("f".equals(SPUtils.getParam(this, "temp_unit", ""))) {
                int btemp = (int) (temp * 1.8) + 32;
                tv_celsius2.setText("" + btemp);
                tv_celsius_symbol2.setText(this.getString(R.string.ac_set_temp_unit_f));
            } else {
                tv_celsius2.setText("" + temp);
                tv_celsius_symbol2.setText(this.getString(R.string.ac_set_temp_unit_c));
            }

            if ("13".equals(datastring.substring(14, 16))&& "00".equals(datastring.substring(52, 54))) {
                tv_err24.setVisibility(View.GONE);
                righttopleakboolean = false;
            }else if("13".equals(datastring.substring(14, 16)) && "01".equals(datastring.substring(52, 54))){
                tv_err24.setVisibility(View.VISIBLE);
                righttopleakboolean = true;
            }
            if (temp > Integer.valueOf((String) SPUtils.getParam(this, "temp_upper", ""))) {
                tv_err22.setVisibility(View.VISIBLE);
                tv_celsius2.setTextColor(Color.parseColor("#F67C00"));
                tv_celsius_symbol2.setTextColor(Color.parseColor("#F67C00"));
                righttoptemperatureboolean = true;
            } else {
                tv_err22.setVisibility(View.GONE);
                tv_celsius2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_celsius_symbol2.setTextColor(Color.parseColor("#FFFFFF"));
                righttoptemperatureboolean = false;
            }

            if (Double.valueOf(press) > Double.valueOf((String) SPUtils.getParam(this, "press_upper", ""))) {
                tv_err23.setVisibility(View.VISIBLE);
                tv_err23.setText(this.getString(R.string.ac_main_err3));
                tv_pressure2.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol2.setTextColor(Color.parseColor("#F67C00"));
                righttoppressurehighboolean = true;
            }

            if (Double.valueOf(press) < Double.valueOf((String) SPUtils.getParam(this, "press_lower", ""))) {
                tv_err23.setVisibility(View.VISIBLE);
                tv_err23.setText(this.getString(R.string.ac_main_err2));
                tv_pressure2.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol2.setTextColor(Color.parseColor("#F67C00"));
                righttoppressurelowerboolean = true;

            }

            if (Double.valueOf(press) <= Double.valueOf((String) SPUtils.getParam(this, "press_upper", ""))
                    && Double.valueOf(press) >= Double.valueOf((String) SPUtils.getParam(this, "press_lower", ""))) {
                tv_err23.setVisibility(View.GONE);
                tv_pressure2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_pressure_symbol2.setTextColor(Color.parseColor("#FFFFFF"));
                righttoppressurehighboolean = false;
                righttoppressurelowerboolean = false;
            }

            if(righttopleakboolean || righttoptemperatureboolean || righttoppressurelowerboolean || righttoppressurehighboolean || righttoppowerboolean){
                iv_layer12.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer22.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }else{
                iv_layer12.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                iv_layer22.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                iv_line2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            }


            if(((String) SPUtils.getParam(this,"animationtag","false")).equals("true")){
                setAnimation(2);
            }
            setVoice(2,datastring);
        }
    }

    /**
     * Same redraw for wheel 1, using the left-top flags; here setVoice runs before the spin check
     * instead of after it.
     */
    private void setonestatechange(String datastring){
        if(datastring.equals("1") || datastring.equals("")){
        }else {
            String press = getPress(datastring);
            int temp = getTemp(datastring);
            if ("psi".equals(SPUtils.getParam(this, "press_unit", ""))) {
                double st = Double.valueOf(press) * 14.5;
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(1, BigDecimal.ROUND_HALF_UP);
                tv_pressure1.setText("" + bf2);
                tv_pressure_symbol1.setText(this.getString(R.string.ac_set_press_unit_psi));
            } else if ("kpa".equals(SPUtils.getParam(this, "press_unit", ""))) {
                double st = Double.valueOf(press) * 100;
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(1, BigDecimal.ROUND_HALF_UP);
                tv_pressure1.setText("" + bf2);
                tv_pressure_symbol1.setText(this.getString(R.string.ac_set_press_unit_kpa));
            } else {
                double st = Double.valueOf(press);
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                tv_pressure1.setText("" + bf2);
                tv_pressure_symbol1.setText(this.getString(R.string.ac_set_press_unit_bar));
            }

            if ("f".equals(SPUtils.getParam(this, "temp_unit", ""))) {
                int btemp = (int) (temp * 1.8) + 32;
                tv_celsius1.setText("" + btemp);
                tv_celsius_symbol1.setText(this.getString(R.string.ac_set_temp_unit_f));
            } else {
                tv_celsius1.setText("" + temp);
                tv_celsius_symbol1.setText(this.getString(R.string.ac_set_temp_unit_c));
            }

            if ("13".equals(datastring.substring(14, 16))&& "00".equals(datastring.substring(52, 54))) {
                tv_err14.setVisibility(View.GONE);
                lefttopleakboolean = false;
            }else if("13".equals(datastring.substring(14, 16)) && "01".equals(datastring.substring(52, 54))){
                tv_err14.setVisibility(View.VISIBLE);
                lefttopleakboolean = true;
            }
            if (temp > Integer.valueOf((String) SPUtils.getParam(this, "temp_upper", ""))) {
                tv_err12.setVisibility(View.VISIBLE);
                tv_celsius1.setTextColor(Color.parseColor("#F67C00"));
                tv_celsius_symbol1.setTextColor(Color.parseColor("#F67C00"));
                lefttoptemperatureboolean = true;
            } else {
                tv_err12.setVisibility(View.GONE);
                tv_celsius1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_celsius_symbol1.setTextColor(Color.parseColor("#FFFFFF"));
                lefttoptemperatureboolean = false;
            }

            if (Double.valueOf(press) > Double.valueOf((String) SPUtils.getParam(this, "press_upper", ""))) {
                tv_err13.setVisibility(View.VISIBLE);
                tv_err13.setText(this.getString(R.string.ac_main_err3));
                tv_pressure1.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol1.setTextColor(Color.parseColor("#F67C00"));
                lefttoppressurehighboolean = true;
            }

            if (Double.valueOf(press) < Double.valueOf((String) SPUtils.getParam(this, "press_lower", ""))) {
                tv_err13.setVisibility(View.VISIBLE);
                tv_err13.setText(this.getString(R.string.ac_main_err2));
                tv_pressure1.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol1.setTextColor(Color.parseColor("#F67C00"));
                lefttoppressurelowerboolean = true;
            }

            if (Double.valueOf(press) <= Double.valueOf((String) SPUtils.getParam(this, "press_upper", ""))
                    && Double.valueOf(press) >= Double.valueOf((String) SPUtils.getParam(this, "press_lower", ""))) {
                tv_err13.setVisibility(View.GONE);
                tv_pressure1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_pressure_symbol1.setTextColor(Color.parseColor("#FFFFFF"));
                lefttoppressurehighboolean = false;
                lefttoppressurelowerboolean = false;
            }

            if(lefttopleakboolean || lefttoptemperatureboolean || lefttoppressurelowerboolean || lefttoppressurehighboolean || lefttoppowerboolean){
                iv_layer11.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer21.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }else{
                iv_layer11.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                iv_layer21.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                iv_line1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            }
            setVoice(1,datastring);
            if(((String) SPUtils.getParam(this,"animationtag","false")).equals("true")){
                setAnimation(1);
            }

        }
    }

    /**
     * Starts spinning. When all four stored packets are real readings, every wheel starts together
     * once, guarded by isRunningW1. Otherwise only the wheel named by code starts, guarded by its
     * own flag.
     */
    private void setAnimation(int code){
        String initdata1,initdata2,initdata3,initdata4;
        initdata1 = (String) SPUtils.getInitParam(this,"initdata1","");
        initdata2 = (String) SPUtils.getInitParam(this,"initdata2","");
        initdata3 = (String) SPUtils.getInitParam(this,"initdata3","");
        initdata4 = (String) SPUtils.getInitParam(this,"initdata4","");
        // With all four positions initialised, animate every tyre at once
        if(!initdata1.equals("") && !initdata2.equals("") && !initdata3.equals("") && !initdata4.equals("") && !initdata1.equals("1") && !initdata2.equals("1") && !initdata3.equals("1") && !initdata4.equals("1")){
            // anim1 is null until some bound layout has been inflated.
            if(anim1 != null && isRunningW1){
                if(iv_layer11 != null && iv_layer21 != null) {
                    iv_layer11.startAnimation(anim1);
                    iv_layer21.startAnimation(anim2);
                }
                if(iv_layer12 != null && iv_layer22 != null) {
                    iv_layer12.startAnimation(anim1);
                    iv_layer22.startAnimation(anim2);
                }
                if(iv_layer13 != null && iv_layer23 != null) {
                    iv_layer13.startAnimation(anim1);
                    iv_layer23.startAnimation(anim2);
                }
                if(iv_layer14 != null && iv_layer24 != null) {
                    iv_layer14.startAnimation(anim1);
                    iv_layer24.startAnimation(anim2);
                }

                isRunningW1 = false;
            }
        }else {
            // Wheel 1 alone is guarded by isRunning5, because isRunningW1 is used for the
            // all-wheels start.
            if(code == 1 && isRunning5){
                iv_layer11.startAnimation(anim1);
                iv_layer21.startAnimation(anim2);
                isRunning5 = false;
            }
            if(code == 2 && isRunningW2){
                iv_layer12.startAnimation(anim1);
                iv_layer22.startAnimation(anim2);
                isRunningW2 = false;
            }
            if(code == 3 && isRunningW3){
                iv_layer13.startAnimation(anim1);
                iv_layer23.startAnimation(anim2);
                isRunningW3 = false;
            }
            if(code == 4 && isRunningW4){
                iv_layer14.startAnimation(anim1);
                iv_layer24.startAnimation(anim2);
                isRunningW4 = false;
            }
        }
    }

	// Adds or removes the voice alert ids of tyre i (1..4) according to the received data
	private void setVoice(int i, String data) {
		// Callers pass full packets only and filter out "" and "1" before the call, since the
		// substrings below need at least 54 characters.
		if (data == null)
			return;
		boolean istemphight=false;
		// High temperature queues the wheel's temp_upper clip (12, 24, 6 or 18); otherwise that id
		// is removed.
		if(getTemp(data)>Integer.valueOf((String)SPUtils.getParam(this, "temp_upper", ""))){
			istemphight=true;
			if (i == 1) {
				if (!list_voice.contains(12))
					list_voice.add(12);
			} else if (i == 2) {
				if (!list_voice.contains(24))
					list_voice.add(24);
			} else if (i == 3) {
				if (!list_voice.contains(6))
					list_voice.add(6);
			} else if (i == 4) {
				if (!list_voice.contains(18))
					list_voice.add(18);
			}
		}else {
			if(i==1){
				if(list_voice.contains(12)){
					// Each id is added only when absent, so removing the first match removes it
					// entirely.
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==12)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}else if (i == 2) {
				if(list_voice.contains(24)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==24)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 3) {
				if(list_voice.contains(6)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==6)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 4) {
				if(list_voice.contains(18)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==18)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}
		}
		String press = getPress(data);
		boolean ispresshight=false;
		// High pressure, compared in bar, queues press_upper (11, 23, 5 or 17).
		if(Double.valueOf(press)>Double.valueOf((String)SPUtils.getParam(this, "press_upper", ""))){
			ispresshight=true;
			if(i==1){
				if(!list_voice.contains(11))
					list_voice.add(11);
			}else if (i == 2) {
				if(!list_voice.contains(23))
					list_voice.add(23);
			} else if (i == 3) {
				if(!list_voice.contains(5))
					list_voice.add(5);
			} else if (i == 4) {
				if(!list_voice.contains(17))
					list_voice.add(17);
			}
		}
		else {
            if(i==1){
                if(list_voice.contains(11)){
                    for(int j = 0;j < list_voice.size();j++)
                    {
                        if(list_voice.get(j)==11)
                        {
                            list_voice.remove(j);
                            break;
                        }
                    }
                }
            }else if (i == 2) {
                if(list_voice.contains(23)){
                    for(int j = 0;j < list_voice.size();j++)
                    {
                        if(list_voice.get(j)==23)
                        {
                            list_voice.remove(j);
                            break;
                        }
                    }
                }
            } else if (i == 3) {
                if(list_voice.contains(5)){
                    for(int j = 0;j < list_voice.size();j++)
                    {
                        if(list_voice.get(j)==5)
                        {
                            list_voice.remove(j);
                            break;
                        }
                    }
                }
            } else if (i == 4) {
                if(list_voice.contains(17)){
                    for(int j = 0;j < list_voice.size();j++)
                    {
                        if(list_voice.get(j)==17)
                        {
                            list_voice.remove(j);
                            break;
                        }
                    }
                }
            }
		}
		boolean isTyrePosition;
		// Same test as the leak check elsewhere: chars 14..15 are "13" and chars 52..53 are not
		// "00".
		if(("13".equals(data.substring(14, 16))&&!"00".equals(data.substring(52, 54))))
			isTyrePosition=true;
		else
			isTyrePosition=false;

		boolean ispressbelow;
		// Uses the press value decoded above.
		if(Double.valueOf(press)<Double.valueOf((String)SPUtils.getParam(this, "press_lower", "")))
			ispressbelow=true;
		else
			ispressbelow=false;

		// The three pressure clips are exclusive. Low pressure plus a leak queues
		// blowing_press_lower (8, 20, 2, 14), low pressure alone queues press_lower (10, 22, 4,
		// 16), and a leak alone queues blowing (7, 19, 1, 13). Each block removes its id when its
		// combination does not hold.
		if(ispressbelow==true&&isTyrePosition==true){
			if(i==1){
				if(!list_voice.contains(8))
					list_voice.add(8);
			}else if (i == 2) {
				if(!list_voice.contains(20))
					list_voice.add(20);
			} else if (i == 3) {
				if(!list_voice.contains(2))
					list_voice.add(2);
			} else if (i == 4) {
				if(!list_voice.contains(14))
					list_voice.add(14);
			}
		}else{
			if(i==1){
				if(list_voice.contains(8)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==8)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}else if (i == 2) {
				if(list_voice.contains(20)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==20)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 3) {
				if(list_voice.contains(2)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==2)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 4) {
				if(list_voice.contains(14)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==14)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}
		}
		if(ispressbelow==true&&isTyrePosition==false){
			if(i==1){
				if(!list_voice.contains(10))
					list_voice.add(10);
			}else if (i == 2) {
				if(!list_voice.contains(22))
					list_voice.add(22);
			} else if (i == 3) {
				if(!list_voice.contains(4))
					list_voice.add(4);
			} else if (i == 4) {
				if(!list_voice.contains(16))
					list_voice.add(16);
			}
		}else{
			if(i==1){
				if(list_voice.contains(10)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==10)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}else if (i == 2) {
				if(list_voice.contains(22)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==22)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 3) {
				if(list_voice.contains(4)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==4)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 4) {
				if(list_voice.contains(16)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==16)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}
		}
		if(ispressbelow==false&&isTyrePosition==true){
			if(i==1){
				if(!list_voice.contains(7))
					list_voice.add(7);
			}else if (i == 2) {
				if(!list_voice.contains(19))
					list_voice.add(19);
			} else if (i == 3) {
				if(!list_voice.contains(1))
					list_voice.add(1);
			} else if (i == 4) {
				if(!list_voice.contains(13))
					list_voice.add(13);
			}
		}else{
			if(i==1){
				if(list_voice.contains(7)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==7)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}else if (i == 2) {
				if(list_voice.contains(19)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==19)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 3) {
				if(list_voice.contains(1)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==1)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 4) {
				if(list_voice.contains(13)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==13)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}
		}
		// When the "set_press_false_true" preference is "true" and this wheel is abnormal, all
		// errTyre flags are cleared and the preference is reset. The next abnormal packet in
		// showTyreParm then sees no wheel in error, so it recolours the wheel and restarts the
		// voice loop.
		if((ispresshight==true||ispressbelow==true||isTyrePosition==true||(istemphight==true&&errTyre[i-1]))&&((String)SPUtils.getParam(this, "set_press_false_true", "false")).equals("true"))
		{
			errTyre[0]=false;
			errTyre[1]=false;
			errTyre[2]=false;
			errTyre[3]=false;
			SPUtils.setParam(MainActivity.this, "set_press_false_true", "false");
		}

	}

	/**
	 * Maps a position code to the packet saved by the switch entry. Only "80".."83" are known; any
	 * other code returns null.
	 */
	private String getinitData(String key) {
		String data = null;
		switch (key) {
			case "80":
				data = (String) SPUtils.getParam(this, SPUtils.BROADCAST_SWICH1, "");
				break;
			case "81":
				data = (String) SPUtils.getParam(this, SPUtils.BROADCAST_SWICH2, "");
				break;
			case "82":
				data = (String) SPUtils.getParam(this, SPUtils.BROADCAST_SWICH3, "");
				break;
			case "83":
				data = (String) SPUtils.getParam(this, SPUtils.BROADCAST_SWICH4, "");
				break;
		}
		return data;
	}

	/**
	 * Inflates the placeholder for an unbound wheel, keeps it in view1..4 for onResume, and opens
	 * binding on tap.
	 */
	private void showTyerNotBind(ViewStub ls) {
		View v = ls.inflate();
		if (R.id.vs_not_bind1 == ls.getId()) {
			view1 = v;
		} else if (R.id.vs_not_bind2 == ls.getId()) {
			view2 = v;
		} else if (R.id.vs_not_bind3 == ls.getId()) {
			view3 = v;
		} else if (R.id.vs_not_bind4 == ls.getId()) {
			view4 = v;
		}
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent bind = new Intent(MainActivity.this,
						BindTypeActivity.class);

				// An empty "currentcarnumber" is sent as count "1"; otherwise the stored number is
				// sent.
				String chenumber= "" + SPUtils.getParam(MainActivity.this,"currentcarnumber","");
				if(chenumber.trim().equals(""))
				{
					bind.putExtra("count", "1");
					bind.putExtra("shouci","shouci");
					Log.i("chenumber",chenumber+"cao1");
					startActivity(bind);
				}else{
					bind.putExtra("count", chenumber);
					bind.putExtra("shouci","shouci");
					Log.i("chenumber",chenumber+"cao");
					startActivity(bind);
				}

			}
		});
	}

	/**
	 * Inflates a wheel's bound layout, finds its views and sets the unit symbols and spin
	 * animations. It then copies the views into the per-wheel fields chosen by the stub id.
	 */
	private void showTyerBind(ViewStub lb) {
		View v = lb.inflate();
		tv_celsius = (TextView) v.findViewById(R.id.tv_celsius);
		tv_pressure = (TextView) v.findViewById(R.id.tv_pressure);
		tv_pressure_symbol = (TextView) v.findViewById(R.id.tv_pressure_symbol);
		// Only psi, kPa and °F are set here; for bar and °C the layout's own symbol text is kept.
		if ("psi".equals(SPUtils.getParam(this, "press_unit", "")))
			tv_pressure_symbol.setText(getString(R.string.ac_set_press_unit_psi));
		else if ("kpa".equals(SPUtils.getParam(this, "press_unit", "")))
			tv_pressure_symbol.setText(getString(R.string.ac_set_press_unit_kpa));
		tv_celsius_symbol = (TextView) v.findViewById(R.id.tv_celsius_symbol);
		if ("f".equals(SPUtils.getParam(this, "temp_unit", "")))
			tv_celsius_symbol.setText(getString(R.string.ac_set_temp_unit_f));
		iv_line = (ImageView) v.findViewById(R.id.iv_line);
		iv_layer1 = (ImageView) v.findViewById(R.id.iv_layer1);
		// Reloaded on each call: the first layer spins anticlockwise and the second clockwise, at
		// constant speed.
		anim1 = AnimationUtils.loadAnimation(this, R.anim.anti_clockwise);
		lin1 = new LinearInterpolator();
		anim1.setInterpolator(lin1);
		iv_layer2 = (ImageView) v.findViewById(R.id.iv_layer2);
		anim2 = AnimationUtils.loadAnimation(this, R.anim.clockwise);
		lin2 = new LinearInterpolator();
		anim2.setInterpolator(lin2);
		// The stub id decides which wheel's fields receive the views, and which wheel a touch
		// selects for OnDoubleClick.
		if (R.id.vs_bind1 == lb.getId()) {
			tv_celsius1 = tv_celsius;
			tv_pressure1 = tv_pressure;
			iv_layer11 = iv_layer1;
			iv_layer21 = iv_layer2;
			iv_line1 = iv_line;
			tv_pressure_symbol1 = tv_pressure_symbol;
			tv_celsius_symbol1 = tv_celsius_symbol;
			// Every touch goes to the gesture detector and marks this wheel. Returning true keeps
			// the rest of the gesture coming to this view.
			iv_layer1.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mGestureDetector.onTouchEvent(event);
					btnid = CommonUtil.BtnEvent.LEFTTOP;
					return true;
				}
			});
		} else if (R.id.vs_bind2 == lb.getId()) {
			tv_celsius2 = tv_celsius;
			tv_pressure2 = tv_pressure;
			iv_layer12 = iv_layer1;
			iv_layer22 = iv_layer2;
			iv_line2 = iv_line;
			tv_pressure_symbol2 = tv_pressure_symbol;
			tv_celsius_symbol2 = tv_celsius_symbol;
			iv_layer1.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mGestureDetector.onTouchEvent(event);
					btnid = CommonUtil.BtnEvent.RIGHTTOP;
					return true;
				}
			});
		} else if (R.id.vs_bind3 == lb.getId()) {
			tv_celsius3 = tv_celsius;
			tv_pressure3 = tv_pressure;
			iv_layer13 = iv_layer1;
			iv_layer23 = iv_layer2;
			iv_line3 = iv_line;
			tv_pressure_symbol3 = tv_pressure_symbol;
			tv_celsius_symbol3 = tv_celsius_symbol;
			iv_layer1.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mGestureDetector.onTouchEvent(event);
					btnid = CommonUtil.BtnEvent.LEFTBOTTOM;
					return true;
				}
			});
		} else if (R.id.vs_bind4 == lb.getId()) {
			tv_celsius4 = tv_celsius;
			tv_pressure4 = tv_pressure;
			iv_layer14 = iv_layer1;
			iv_layer24 = iv_layer2;
			iv_line4 = iv_line;
			tv_pressure_symbol4 = tv_pressure_symbol;
			tv_celsius_symbol4 = tv_celsius_symbol;
			iv_layer1.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mGestureDetector.onTouchEvent(event);
					btnid = CommonUtil.BtnEvent.RIGHTBOTTOM;
					return true;
				}
			});
		}
		// An empty listener makes the panel clickable, so taps stop here and do nothing.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

    /**
     * Applies one decoded packet to a wheel. press is bar as text, temp is °C, hexStr is the full
     * packet and sign is the wheel 1..4. The label parameters are the wheel's battery,
     * temperature, pressure and leak texts, in that order.
     */
    public void showTyreParm(TextView tv_temp, TextView tv_pressure, ImageView parent_ico_layer1, ImageView parent_ico_layer2,
                             ImageView pair_tyre_line, TextView txt_press_name, TextView txt_temp_name, TextView txt_power_err,
                             TextView txt_temp_err, TextView txt_press_err, TextView txt_leakage, String press, int temp, String hexStr, int sign) {
        boolean powerErr;
        boolean tempErr;
        boolean pressureErr;
        boolean leakage;
        boolean pressureLower;
        // Nothing changes, not even the last-packet time, when the packet or pressure is empty or
        // the temperature is exactly 0. getTemp also returns 0 for "1" or an unparseable value.
        if (hexStr.equals("") || press.equals("") || temp == 0) {
            //数据是否清零
            return;
        }
        // Only the numbers are written here; the unit symbols come from showTyerBind or
        // setXstatechange.
        if ("psi".equals(SPUtils.getParam(MainActivity.this, "press_unit", ""))) {
            double aa = Double.valueOf(press) * 14.5;
            tv_pressure.setText(new BigDecimal(aa).setScale(1, BigDecimal.ROUND_HALF_UP) + "");
        } else if ("kpa".equals(SPUtils.getParam(MainActivity.this, "press_unit", ""))) {
            double aa = Double.valueOf(press) * 100;
            tv_pressure.setText(new BigDecimal(aa).setScale(1, BigDecimal.ROUND_HALF_UP) + "");
        } else {
            double aa = Double.valueOf(press);
            tv_pressure.setText(new BigDecimal(aa).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
        }

        if ("f".equals(SPUtils.getParam(MainActivity.this, "temp_unit", ""))) {//华氏
            tv_temp.setText(((int) (temp * 1.8) + 32) + "");
        } else {
            tv_temp.setText(temp + "");
        }
        // timeReceiver measures staleness from this stamp.
        Long curTime = new Date().getTime();//更新时间
        if (sign == 1) {
            SPUtils.setParam(MainActivity.this, "time_get_broad1", curTime);
        } else if (sign == 2) {
            SPUtils.setParam(MainActivity.this, "time_get_broad2", curTime);
        } else if (sign == 3) {
            SPUtils.setParam(MainActivity.this, "time_get_broad3", curTime);
        } else if (sign == 4) {
            SPUtils.setParam(MainActivity.this, "time_get_broad4", curTime);
        }
        //检测电池
        if (Integer.parseInt(hexStr.substring(50, 52), 16) < Integer.valueOf((String) SPUtils.getParam(this, "power_lower", ""))) {
            // Chars 50..51 are a hex byte compared with "power_lower" (20 by default), so "12" is
            // 18 and counts as low. The label and the notification are refreshed on every low
            // packet.
            long itemLong = new Date().getTime();
            if (sign == 1) {
                // The battery voice code is queued at most once per hour per tyre. The last alert
                // time is kept in preferences, so this limit also holds across restarts.
                if ((itemLong - (long) SPUtils.getParam(this, "power_err_time1", (long) 0)) > POWER_ERR_TIME) {
                    SPUtils.setParam(this, "power_err_time1", itemLong);
                    if (!list_voice.contains(9))
                        list_voice.add(9);
                }
            } else if (sign == 2) {
                if ((itemLong - (long) SPUtils.getParam(this, "power_err_time2", (long) 0)) > POWER_ERR_TIME) {
                    SPUtils.setParam(this, "power_err_time2", itemLong);
                    if (!list_voice.contains(21))
                        list_voice.add(21);
                }
            } else if (sign == 3) {
                if ((itemLong - (long) SPUtils.getParam(this, "power_err_time3", (long) 0)) > POWER_ERR_TIME) {
                    SPUtils.setParam(this, "power_err_time3", itemLong);
                    if (!list_voice.contains(3))
                        list_voice.add(3);
                }
            } else if (sign == 4) {
                if ((itemLong - (long) SPUtils.getParam(this, "power_err_time4", (long) 0)) > POWER_ERR_TIME) {
                    SPUtils.setParam(this, "power_err_time4", itemLong);
                    if (!list_voice.contains(15))
                        list_voice.add(15);
                }
            }
            powerErr = true;
            txt_power_err.setText(getString(R.string.ac_main_err4));
            txt_power_err.setVisibility(View.VISIBLE);
            if (sign == 1)
                common.addNotification(common.ac_warning_lefttop_lower, warning, getString(R.string.ac_warning_lefttop_lower));
            else if (sign == 2)
                common.addNotification(common.ac_warning_righttop_lower, warning, getString(R.string.ac_warning_righttop_lower));
            else if (sign == 3)
                common.addNotification(common.ac_warning_leftbottom_lower, warning, getString(R.string.ac_warning_leftbottom_lower));
            else if (sign == 4)
                common.addNotification(common.ac_warning_rightbottom_lower, warning, getString(R.string.ac_warning_rightbottom_lower));
            // While the activity is stopped (ISONPAUSE set by onStop), the warning state is not
            // written, so showInitValues shows the state from before the stop.
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "warningdl1", getString(R.string.ac_main_err4));
                    SPUtils.setInitParam(MainActivity.this, "visibledl1", "1");
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "warningdl2", getString(R.string.ac_main_err4));
                    SPUtils.setInitParam(MainActivity.this, "visibledl2", "1");
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "warningdl3", getString(R.string.ac_main_err4));
                    SPUtils.setInitParam(MainActivity.this, "visibledl3", "1");
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "warningdl4", getString(R.string.ac_main_err4));
                    SPUtils.setInitParam(MainActivity.this, "visibledl4", "1");
                }
            }
        } else {
            // visibledl is set to "0" even while the activity is stopped, unlike the other stored
            // fields.
            txt_power_err.setVisibility(View.GONE);
            powerErr = false;
            if (sign == 1)
                SPUtils.setInitParam(MainActivity.this, "visibledl1", "0");
            else if (sign == 2)
                SPUtils.setInitParam(MainActivity.this, "visibledl2", "0");
            else if (sign == 3)
                SPUtils.setInitParam(MainActivity.this, "visibledl3", "0");
            else if (sign == 4)
                SPUtils.setInitParam(MainActivity.this, "visibledl4", "0");
        }
        //检测温度
        if (temp > Integer.valueOf((String) SPUtils.getParam(MainActivity.this, "temp_upper", ""))) {
            // High temperature queues temp_upper, shows the temperature label and posts a
            // notification.
            if (sign == 1) {
                if (!list_voice.contains(12))
                    list_voice.add(12);
            } else if (sign == 2) {
                if (!list_voice.contains(24))
                    list_voice.add(24);
            } else if (sign == 3) {
                if (!list_voice.contains(6))
                    list_voice.add(6);
            } else if (sign == 4) {
                if (!list_voice.contains(18))
                    list_voice.add(18);
            }

            tempErr = true;
            txt_temp_err.setText(getString(R.string.ac_main_err5));
            txt_temp_err.setVisibility(View.VISIBLE);
            if (sign == 1)
                common.addNotification(common.ac_warning_lefttop_temp, warning, getString(R.string.ac_warning_lefttop_temp));
            else if (sign == 2)
                common.addNotification(common.ac_warning_righttop_temp, warning, getString(R.string.ac_warning_righttop_temp));
            else if (sign == 3)
                common.addNotification(common.ac_warning_leftbottom_temp, warning, getString(R.string.ac_warning_leftbottom_temp));
            else if (sign == 4)
                common.addNotification(common.ac_warning_rightbottom_temp, warning, getString(R.string.ac_warning_rightbottom_temp));
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "warningwd1", getString(R.string.ac_main_err5));
                    SPUtils.setInitParam(MainActivity.this, "visiblewd1", "1");
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "warningwd2", getString(R.string.ac_main_err5));
                    SPUtils.setInitParam(MainActivity.this, "visiblewd2", "1");
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "warningwd3", getString(R.string.ac_main_err5));
                    SPUtils.setInitParam(MainActivity.this, "visiblewd3", "1");
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "warningwd4", getString(R.string.ac_main_err5));
                    SPUtils.setInitParam(MainActivity.this, "visiblewd4", "1");
                }
            }
        } else {
            if (sign == 1) {
                if (list_voice.contains(12))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 12) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 2) {
                if (list_voice.contains(24))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 24) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 3) {
                if (list_voice.contains(6))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 6) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 4) {
                if (list_voice.contains(18))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 18) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            }

            // Text colours are reset only while the activity is not stopped.
            tempErr = false;
            txt_temp_err.setVisibility(View.GONE);
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "visiblewd1", "0");
                    tv_temp.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_temp_name.setTextColor(getResources().getColor(R.color.text_baise));
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "visiblewd2", "0");
                    tv_temp.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_temp_name.setTextColor(getResources().getColor(R.color.text_baise));
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "visiblewd3", "0");
                    tv_temp.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_temp_name.setTextColor(getResources().getColor(R.color.text_baise));
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "visiblewd4", "0");
                    tv_temp.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_temp_name.setTextColor(getResources().getColor(R.color.text_baise));
                }
            }
        }
        //检测胎压高
        if (Double.valueOf(press) > Double.valueOf((String) SPUtils.getParam(MainActivity.this, "press_upper", ""))) {
            // High pressure queues press_upper, shows the high text and posts a notification;
            // colours are applied later through errTyre.
            if (sign == 1) {
                if (!list_voice.contains(11))
                    list_voice.add(11);
            } else if (sign == 2) {
                if (!list_voice.contains(23))
                    list_voice.add(23);
            } else if (sign == 3) {
                if (!list_voice.contains(5))
                    list_voice.add(5);
            } else if (sign == 4) {
                if (!list_voice.contains(17))
                    list_voice.add(17);
            }
            pressureErr = true;
            txt_press_err.setText(getString(R.string.ac_main_err3));
            txt_press_err.setVisibility(View.VISIBLE);
            if (sign == 1)
                common.addNotification(common.ac_warning_lefttop_pressgao, warning, getString(R.string.ac_warning_lefttop_pressgao));
            else if (sign == 2)
                common.addNotification(common.ac_warning_righttop_pressgao, warning, getString(R.string.ac_warning_righttop_pressgao));
            else if (sign == 3)
                common.addNotification(common.ac_warning_leftbottom_pressgao, warning, getString(R.string.ac_warning_leftbottom_pressgao));
            else if (sign == 4)
                common.addNotification(common.ac_warning_rightbottom_pressgao, warning, getString(R.string.ac_warning_rightbottom_pressgao));
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl1", getString(R.string.ac_main_err3));
                    SPUtils.setInitParam(MainActivity.this, "visibleyl1", "1");
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl2", getString(R.string.ac_main_err3));
                    SPUtils.setInitParam(MainActivity.this, "visibleyl2", "1");
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl3", getString(R.string.ac_main_err3));
                    SPUtils.setInitParam(MainActivity.this, "visibleyl3", "1");
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl4", getString(R.string.ac_main_err3));
                    SPUtils.setInitParam(MainActivity.this, "visibleyl4", "1");
                }
            }
        } else {
            if (sign == 1) {
                if (list_voice.contains(11))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 11) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 2) {
                if (list_voice.contains(23))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 23) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 3) {
                if (list_voice.contains(5))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 5) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 4) {
                if (list_voice.contains(17))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 17) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            }

            // The pressure label is hidden later, and only when pressure is neither high nor low.
            pressureErr = false;
        }

        // Leak test: chars 14..15 are "13" and chars 52..53 are anything but "00".
        if ("13".equals(hexStr.substring(14, 16)) && !"00".equals(hexStr.substring(52, 54))) {
            leakage = true;
        } else {
            leakage = false;
        }

        if (Double.valueOf(press) < Double.valueOf((String) SPUtils.getParam(MainActivity.this, "press_lower", ""))) {
            pressureLower = true;
        } else {
            pressureLower = false;
        }
        // Low pressure with a leak shows the low text plus the leak label and queues
        // blowing_press_lower; no notification is posted in this case.
        if (pressureLower && leakage) {
            String pressureLowerStr = getString(R.string.ac_main_err2);
            if (sign == 1) {
                if (!list_voice.contains(8))
                    list_voice.add(8);
            } else if (sign == 2) {
                if (!list_voice.contains(20))
                    list_voice.add(20);
            } else if (sign == 3) {
                if (!list_voice.contains(2))
                    list_voice.add(2);
            } else if (sign == 4) {
                if (!list_voice.contains(14))
                    list_voice.add(14);
            }

            txt_press_err.setText(pressureLowerStr);
            txt_press_err.setVisibility(View.VISIBLE);
            txt_leakage.setVisibility(View.VISIBLE);
            tv_pressure.setTextColor(getResources().getColor(R.color.text_yellow));
            txt_press_name.setTextColor(getResources().getColor(R.color.text_yellow));
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl1", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl1", "1");
                    SPUtils.setInitParam(MainActivity.this, "visibl1", "1");
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl2", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl2", "1");
                    SPUtils.setInitParam(MainActivity.this, "visibl2", "1");
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl3", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl3", "1");
                    SPUtils.setInitParam(MainActivity.this, "visibl3", "1");
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl4", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl4", "1");
                    SPUtils.setInitParam(MainActivity.this, "visibl4", "1");
                }
            }

        } else {
            if (sign == 1) {
                if (list_voice.contains(8))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 8) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 2) {
                if (list_voice.contains(20))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 20) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 3) {
                if (list_voice.contains(2))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 2) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 4) {
                if (list_voice.contains(14))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 14) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            }


        }

        // Low pressure without a leak queues the press_lower clip, shows the low text and posts a
        // notification.
        if (pressureLower && !leakage) {
            String pressureLowerStr = getString(R.string.ac_main_err2);

            if (sign == 1) {
                if (!list_voice.contains(10))
                    list_voice.add(10);
            } else if (sign == 2) {
                if (!list_voice.contains(22))
                    list_voice.add(22);
            } else if (sign == 3) {
                if (!list_voice.contains(4))
                    list_voice.add(4);
            } else if (sign == 4) {
                if (!list_voice.contains(16))
                    list_voice.add(16);
            }
            txt_press_err.setText(pressureLowerStr);
            txt_press_err.setVisibility(View.VISIBLE);
            tv_pressure.setTextColor(getResources().getColor(R.color.text_yellow));
            txt_press_name.setTextColor(getResources().getColor(R.color.text_yellow));
            if (sign == 1)
                common.addNotification(common.ac_warning_lefttop_pressdi, warning, getString(R.string.ac_warning_lefttop_pressdi));
            else if (sign == 2)
                common.addNotification(common.ac_warning_righttop_pressdi, warning, getString(R.string.ac_warning_righttop_pressdi));
            else if (sign == 3)
                common.addNotification(common.ac_warning_leftbottom_pressdi, warning, getString(R.string.ac_warning_leftbottom_pressdi));
            else if (sign == 4)
                common.addNotification(common.ac_warning_rightbottom_pressdi, warning, getString(R.string.ac_warning_rightbottom_pressdi));
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl1", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl1", "1");
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl2", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl2", "1");
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl3", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl3", "1");
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl4", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl4", "1");
                }
            }
        } else {
            if (sign == 1) {
                if (list_voice.contains(10))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 10) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 2) {
                if (list_voice.contains(22))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 22) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 3) {
                if (list_voice.contains(4))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 4) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 4) {
                if (list_voice.contains(16))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 16) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            }

        }
        // A leak without low pressure queues the blowing clip, shows the leak label and posts a
        // notification.
        if (!pressureLower && leakage) {

            if (sign == 1) {
                if (!list_voice.contains(7))
                    list_voice.add(7);
            } else if (sign == 2) {
                if (!list_voice.contains(19))
                    list_voice.add(19);
            } else if (sign == 3) {
                if (!list_voice.contains(1))
                    list_voice.add(1);
            } else if (sign == 4) {
                if (!list_voice.contains(13))
                    list_voice.add(13);
            }
            txt_leakage.setVisibility(View.VISIBLE);
            if (sign == 1)
                common.addNotification(common.ac_warning_lefttop_pressleakage, warning, getString(R.string.ac_warning_lefttop_pressleakage));
            else if (sign == 2)
                common.addNotification(common.ac_warning_righttop_pressleakage, warning, getString(R.string.ac_warning_righttop_pressleakage));
            else if (sign == 3)
                common.addNotification(common.ac_warning_leftbottom_pressleakage, warning, getString(R.string.ac_warning_leftbottom_pressleakage));
            else if (sign == 4)
                common.addNotification(common.ac_warning_rightbottom_pressleakage, warning, getString(R.string.ac_warning_rightbottom_pressleakage));
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "visibl1", "1");
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "visibl2", "1");
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "visibl3", "1");
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "visibl4", "1");
                }
            }
        } else {
            if (sign == 1) {
                if (list_voice.contains(7))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 7) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 2) {
                if (list_voice.contains(19))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 19) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 3) {
                if (list_voice.contains(1))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 1) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 4) {
                if (list_voice.contains(13))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 13) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            }

        }
        // Pressure within the limits hides the pressure label; colours and the stored flag are
        // reset only while the activity is not stopped.
        if (!pressureLower && !pressureErr) {
            txt_press_err.setVisibility(View.GONE);
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "visibleyl1", "0");
                    tv_pressure.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_press_name.setTextColor(getResources().getColor(R.color.text_baise));
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "visibleyl2", "0");
                    tv_pressure.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_press_name.setTextColor(getResources().getColor(R.color.text_baise));
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "visibleyl3", "0");
                    tv_pressure.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_press_name.setTextColor(getResources().getColor(R.color.text_baise));
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "visibleyl4", "0");
                    tv_pressure.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_press_name.setTextColor(getResources().getColor(R.color.text_baise));
                }
            }
        }
        // Without a leak, the leak label is hidden, and the icons turn plain when no other
        // condition is set either.
        if (!leakage) {
            txt_leakage.setVisibility(View.GONE);
            if (!pressureLower && !pressureErr && !powerErr && !tempErr) {
                if (sign == 1) {
                    iv_layer11.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                    iv_layer21.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                    iv_line1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
                } else if (sign == 2) {
                    iv_layer12.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                    iv_layer22.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                    iv_line2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
                } else if (sign == 3) {
                    iv_layer13.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                    iv_layer23.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                    iv_line3.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
                } else if (sign == 4) {
                    iv_layer14.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                    iv_layer24.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                    iv_line4.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
                }
            }
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "visibl1", "0");
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "visibl2", "0");
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "visibl3", "0");
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "visibl4", "0");
                }
            }

        }

        Log.i("voiceqiehuan", tempErr + ":" + pressureErr + ":" + powerErr + ":" + leakage + "1" + pressureLower);

        // Any condition turns the icons yellow, and if "clicktag" is "true" the voice loop is
        // started as well.
        if (tempErr || pressureErr || powerErr || leakage || pressureLower) {
            if (sign == 1) {
                iv_layer11.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer21.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }
            if (sign == 2) {
                iv_layer12.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer22.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }
            if (sign == 3) {
                iv_layer13.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer23.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line3.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }
            if (sign == 4) {
                iv_layer14.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer24.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line4.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }

            if (((String) SPUtils.getParam(this, "clicktag", "")).equals("true")) {
                handler.sendEmptyMessage(HANDLER_VOICE);
            }
        }

        if (tempErr || pressureErr || powerErr || leakage || pressureLower) {
            // errTyre marks wheels already shown as alarmed, so the colouring happens once per
            // episode. The loop is started only when no wheel was alarmed, since otherwise it is
            // already cycling through the queued clips.
            if (!errTyre[sign - 1]) {

                if (tempErr) {
                    tv_temp.setTextColor(getResources().getColor(R.color.text_yellow));
                    txt_temp_name.setTextColor(getResources().getColor(R.color.text_yellow));
                }
                if (pressureErr || pressureLower) {
                    tv_pressure.setTextColor(getResources().getColor(R.color.text_yellow));
                    txt_press_name.setTextColor(getResources().getColor(R.color.text_yellow));
                }

                parent_ico_layer1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                parent_ico_layer2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                pair_tyre_line.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));

                if (!errTyre[0] && !errTyre[1] && !errTyre[2] && !errTyre[3]) {
                    handler.sendEmptyMessage(HANDLER_VOICE);
                }

                errTyre[sign - 1] = true;

            }
        }
        // A wheel that is back to normal gets white text and plain icons and is cleared in
        // errTyre.
        if (!tempErr && !pressureErr && !powerErr && !leakage && !pressureLower) {
            if (errTyre[sign - 1]) {

                tv_pressure.setTextColor(Color.WHITE);
                tv_temp.setTextColor(Color.WHITE);
                txt_temp_name.setTextColor(Color.WHITE);
                txt_press_name.setTextColor(Color.WHITE);

                parent_ico_layer1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                parent_ico_layer2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                pair_tyre_line.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));

                errTyre[sign - 1] = false;

            }

        }

        String state1 = SPUtils.getInitParam(MainActivity.this, "initdata1", "");
        String state2 = SPUtils.getInitParam(MainActivity.this, "initdata2", "");
        String state3 = SPUtils.getInitParam(MainActivity.this, "initdata3", "");
        String state4 = SPUtils.getInitParam(MainActivity.this, "initdata4", "");

        // If any wheel has no real stored packet, only this wheel starts spinning, guarded by its
        // own flag (isRunning5 for wheel 1). Otherwise all wheels start together once.
        if (state1.equals("") || state2.equals("") || state3.equals("") || state4.equals("") || state1.equals("1") || state2.equals("1") || state3.equals("1") || state4.equals("1")) {
            //开始转动

            if (sign == 1) {
                if (isRunning5) {
                    iv_layer11.startAnimation(anim1);
                    iv_layer21.startAnimation(anim2);
                    isRunning5 = false;
                }
            }

            if (sign == 2) {
                if (isRunningW2) {
                    iv_layer12.startAnimation(anim1);
                    iv_layer22.startAnimation(anim2);
                    isRunningW2 = false;
                }
            }

            if (sign == 3) {
                if (isRunningW3) {
                    iv_layer13.startAnimation(anim1);
                    iv_layer23.startAnimation(anim2);
                    isRunningW3 = false;
                }
            }

            if (sign == 4) {
                if (isRunningW4) {
                    iv_layer14.startAnimation(anim1);
                    iv_layer24.startAnimation(anim2);
                    isRunningW4 = false;
                }
            }

        } else {
            // all four sensors initialised: animate every tyre once
            if (anim1 != null && isRunningW1) {

                if (iv_layer11 != null && iv_layer21 != null) {
                    iv_layer11.startAnimation(anim1);
                    iv_layer21.startAnimation(anim2);
                }
                if (iv_layer12 != null && iv_layer22 != null) {
                    iv_layer12.startAnimation(anim1);
                    iv_layer22.startAnimation(anim2);
                }
                if (iv_layer13 != null && iv_layer23 != null) {
                    iv_layer13.startAnimation(anim1);
                    iv_layer23.startAnimation(anim2);
                }
                if (iv_layer14 != null && iv_layer24 != null) {
                    iv_layer14.startAnimation(anim1);
                    iv_layer24.startAnimation(anim2);
                }
                isRunningW1 = false;
            }
        }

    }

    /**
     * Stops both layers of a wheel and clears that wheel's SPUtils.ANIMATION flag; any other key
     * does nothing.
     */
    private void closeAnimation(ImageView iv_layer1, ImageView iv_layer2, int key) {
        switch (key) {
            case 1:
                iv_layer1.clearAnimation();
                iv_layer2.clearAnimation();
                SPUtils.ANIMATION1 = false;
                break;
            case 2:
                iv_layer1.clearAnimation();
                iv_layer2.clearAnimation();
                SPUtils.ANIMATION2 = false;
                break;
            case 3:
                iv_layer1.clearAnimation();
                iv_layer2.clearAnimation();
                SPUtils.ANIMATION3 = false;
                break;
            case 4:
                iv_layer1.clearAnimation();
                iv_layer2.clearAnimation();
                SPUtils.ANIMATION4 = false;
                break;
            default:
                break;
        }
    }

    /**
     * Each resume flag is one-shot: it is cleared as soon as it is handled, so calling this again
     * does nothing until the flag is set again elsewhere. Each wheel restarts anim1 on the
     * first layer and anim2 on the second layer.
     */
    private void resumeAnimation() {
        if (SPUtils.RESUMEANIMATION1) {
            iv_layer11.startAnimation(anim1);
            iv_layer21.startAnimation(anim2);
            SPUtils.RESUMEANIMATION1 = false;
        }
        if (SPUtils.RESUMEANIMATION2) {
            iv_layer12.startAnimation(anim1);
            iv_layer22.startAnimation(anim2);
            SPUtils.RESUMEANIMATION2 = false;
        }
        if (SPUtils.RESUMEANIMATION3) {
            iv_layer13.startAnimation(anim1);
            iv_layer23.startAnimation(anim2);
            SPUtils.RESUMEANIMATION3 = false;
        }
        if (SPUtils.RESUMEANIMATION4) {
            iv_layer14.startAnimation(anim1);
            iv_layer24.startAnimation(anim2);
            SPUtils.RESUMEANIMATION4 = false;
        }
    }

    /**
     * Redraws one wheel from preferences: the stored packet's temperature and pressure, the stored
     * warning texts and the "1"/"0" visibility flags. For wheel N the views are celsius, pressure,
     * layer 1, layer 2, line, pressure symbol and celsius symbol, then labels 1..4.
     */
    public void showInitValues(TextView tv_wd_number, TextView tv_yl_number, ImageView iv_layer1, ImageView iv_layer2, ImageView iv_line, TextView tv_yl, TextView tv_wd, TextView tv_warning_dl, TextView tv_warning_wd, TextView tv_warning_yl, TextView tv_visible, int position) {
        if (position == 1) {
            SPUtils.getInitParam(this, "celsiusc1", "");
            SPUtils.getInitParam(this, "pressure1", "");
            // "" skips the numbers; "1" posts this wheel's reset message when its views exist.
            String initdata = SPUtils.getInitParam(this, "initdata1", "");
            if (!initdata.equals("")) {
                String initData = SPUtils.getInitParam(this, "initdata1", "");
                if (!initData.equals("1")) {
                    // The temperature bytes are reversed: chars 42..49 "c4090000" give 000009c4 =
                    // 2500, and dividing by 100 gives 25 °C.
                    String hex4 = initData.substring(42, 44);
                    String hex3 = initData.substring(44, 46);
                    String hex2 = initData.substring(46, 48);
                    String hex1 = initData.substring(48, 50);
                    //小端序十六进制，除以100得到温度
                    String hex = hex1 + hex2 + hex3 + hex4;
                    int intC = 0;
                    try {
                        // An unparseable value, including any above 7fffffff, leaves intC at 0.
                        intC = Integer.parseInt(hex, 16) / 100;
                    } catch (NumberFormatException e) {
                    }
                    //摄氏度和华氏度之间的转换
                    if ("f".equals(SPUtils.getParam(this, "temp_unit", ""))) {
                        int intF = (int) (intC * 1.8) + 32;
                        tv_celsius1.setText(intF + "");
                    } else {
                        tv_celsius1.setText(intC + "");
                    }
                }
                if (initdata.equals("1") && tv_wd_number != null) {
                    handler.sendEmptyMessage(HANDLER_RESUME_ONE);
                }
            }
            if (!initdata.equals("")) {
                String initData = SPUtils.getInitParam(this, "initdata1", "");
                if (!initData.equals("1")) {
                    String hex4 = initData.substring(34, 36);
                    String hex3 = initData.substring(36, 38);
                    String hex2 = initData.substring(38, 40);
                    String hex1 = initData.substring(40, 42);
                    //小端序十六进制，除以100000得到压力值
                    String hex = hex1 + hex2 + hex3 + hex4;
                    // Pressure uses chars 34..41 with the same byte reversal and is divided by
                    // 100000 to give bar.
                    Double aDouble = Integer.parseInt(hex, 16) / 100000.0;
                    if ("psi".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        Double psi = Double.valueOf(aDouble) * 14.5;
                        BigDecimal bigDecimalPsi = new BigDecimal(psi);
                        bigDecimalPsi = bigDecimalPsi.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure1.setText(bigDecimalPsi + "");
                    } else if ("kpa".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        // kPa here is bar times 100, rounded to one decimal, so 1.0 bar shows
                        // "100.0". Any unit value other than "psi" or "kpa", including the empty
                        // default, falls through to bar.
                        Double kPa = Double.valueOf(aDouble) * 100;
                        BigDecimal bigDecimalKPa = new BigDecimal(kPa);
                        bigDecimalKPa = bigDecimalKPa.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure1.setText(bigDecimalKPa + "");
                    } else {
                        Double bar = Double.valueOf(aDouble);
                        BigDecimal bigDecimalBar = new BigDecimal(bar);
                        bigDecimalBar = bigDecimalBar.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tv_pressure1.setText(bigDecimalBar + "");
                    }
                    Log.i("lxx", aDouble + "");
                }
            }
            // An empty stored text hides its label; a non-empty one replaces the label text
            // without changing its visibility.
            String warning_dl = SPUtils.getInitParam(this, "warningdl1","");
            String warning_wd = SPUtils.getInitParam(this, "warningwd1", "");
            String warning_yl = SPUtils.getInitParam(this, "warningyl1", "");
            if (!warning_dl.equals("")) {
                tv_warning_dl.setText(warning_dl);
            } else if (warning_dl.equals("")) {
                tv_warning_dl.setVisibility(View.GONE);
            }
            if (!warning_wd.equals("")) {
                tv_warning_wd.setText(warning_wd);
            } else if (warning_wd.equals("")) {
                tv_warning_wd.setVisibility(View.GONE);
            }
            if (!warning_yl.equals("")) {
                tv_warning_yl.setText(warning_yl);
            } else if (warning_yl.equals("")) {
                tv_warning_yl.setVisibility(View.GONE);
            }
            String visible_dl = SPUtils.getInitParam(this, "visibledl1", "");
            String visible_wd = SPUtils.getInitParam(this, "visiblewd1", "");
            String visible_yl = SPUtils.getInitParam(this, "visibleyl1", "");
            String visibl = SPUtils.getInitParam(this, "visibl1", "");
            // "1" shows the label and turns the icons yellow, any other non-empty value hides it,
            // and an empty value leaves it untouched.
            if (!visible_dl.equals("")) {
                if (visible_dl.equals("1")) {
                    tv_warning_dl.setVisibility(View.VISIBLE);
                    setBackStyleYellow(1);
                } else {
                    tv_warning_dl.setVisibility(View.GONE);
                }
            }
            if (!visible_wd.equals("")) {
                if (visible_wd.equals("1")) {
                    tv_warning_wd.setVisibility(View.VISIBLE);
                    setBackStyleYellow(1);
                    tv_wd_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_wd.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_wd.setVisibility(View.GONE);
                }
            }
            if (!visible_yl.equals("")) {
                if (visible_yl.equals("1")) {
                    tv_warning_yl.setVisibility(View.VISIBLE);
                    setBackStyleYellow(1);
                    tv_yl_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_yl.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_yl.setVisibility(View.GONE);
                }
            }
            // The leak label changes only for "1" or "0".
            if (!visibl.equals("")) {
                if (visibl.equals("1")) {
                    tv_visible.setVisibility(View.VISIBLE);
                    setBackStyleYellow(1);
                } else if (visibl.equals("0")) {
                    tv_visible.setVisibility(View.GONE);
                }
            }
        }
        // Same as position 1, using the keys that end in 2 and wheel 2's views.
        if (position == 2) {
            SPUtils.getInitParam(this, "celsiusc2", "");
            SPUtils.getInitParam(this, "pressure2", "");
            String initdata = SPUtils.getInitParam(this, "initdata2", "");
            if (!initdata.equals("")) {
                String initData = SPUtils.getInitParam(this, "initdata2", "");
                if (!initData.equals("1")) {
                    String hex4 = initData.substring(42, 44);
                    String hex3 = initData.substring(44, 46);
                    String hex2 = initData.substring(46, 48);
                    String hex1 = initData.substring(48, 50);
                    //小端序十六进制，除以100得到温度
                    String hex = hex1 + hex2 + hex3 + hex4;
                    int intC = 0;
                    try {
                        intC = Integer.parseInt(hex, 16) / 100;
                    } catch (NumberFormatException e) {
                    }
                    //摄氏度和华氏度之间的转换
                    if ("f".equals(SPUtils.getParam(this, "temp_unit", ""))) {
                        int intF = (int) (intC * 1.8) + 32;
                        tv_celsius2.setText(intF + "");
                    } else {
                        tv_celsius2.setText(intC + "");
                    }
                }
                if (initdata.equals("1") && tv_wd_number != null) {
                    handler.sendEmptyMessage(HANDLER_RESUME_TWO);
                }
            }
            if (!initdata.equals("")) {
                String initData = SPUtils.getInitParam(this, "initdata2", "");
                if (!initData.equals("1")) {
                    String hex4 = initData.substring(34, 36);
                    String hex3 = initData.substring(36, 38);
                    String hex2 = initData.substring(38, 40);
                    String hex1 = initData.substring(40, 42);
                    //小端序十六进制，除以100000得到压力值
                    String hex = hex1 + hex2 + hex3 + hex4;
                    Double aDouble = Integer.parseInt(hex, 16) / 100000.0;
                   
                    if ("psi".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        Double psi = Double.valueOf(aDouble) * 14.5;
                        BigDecimal bigDecimalPsi = new BigDecimal(psi);
                        bigDecimalPsi = bigDecimalPsi.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure2.setText(bigDecimalPsi + "");
                    } else if ("kpa".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        Double kPa = Double.valueOf(aDouble) * 100;
                        BigDecimal bigDecimalKPa = new BigDecimal(kPa);
                        bigDecimalKPa = bigDecimalKPa.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure2.setText(bigDecimalKPa + "");
                    } else {
                        Double bar = Double.valueOf(aDouble);
                        BigDecimal bigDecimalBar = new BigDecimal(bar);
                        bigDecimalBar = bigDecimalBar.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tv_pressure2.setText(bigDecimalBar + "");
                    }
                }
            }
            String warning_dl = SPUtils.getInitParam(this, "warningdl2", "");
            String warning_wd = SPUtils.getInitParam(this, "warningwd2", "");
            String warning_yl = SPUtils.getInitParam(this, "warningyl2", "");
            if (!warning_dl.equals("")) {
                tv_warning_dl.setText(warning_dl);
            } else if (warning_dl.equals("")) {
                tv_warning_dl.setVisibility(View.GONE);
            }
            if (!warning_wd.equals("")) {
                tv_warning_wd.setText(warning_wd);
            } else if (warning_wd.equals("")) {
                tv_warning_wd.setVisibility(View.GONE);
            }
            if (!warning_yl.equals("")) {
                tv_warning_yl.setText(warning_yl);
            } else if (warning_yl.equals("")) {
                tv_warning_yl.setVisibility(View.GONE);
            }
            String visible_dl = SPUtils.getInitParam(this, "visibledl2", "");
            String visible_wd = SPUtils.getInitParam(this, "visiblewd2", "");
            String visible_yl = SPUtils.getInitParam(this, "visibleyl2", "");
            String visibl = SPUtils.getInitParam(this, "visibl2", "");
            if (!visible_dl.equals("")) {
                if (visible_dl.equals("1")) {
                    tv_warning_dl.setVisibility(View.VISIBLE);
                    setBackStyleYellow(2);
                } else {
                    tv_warning_dl.setVisibility(View.GONE);
                }
            }
            if (!visible_wd.equals("")) {
                if (visible_wd.equals("1")) {
                    tv_warning_wd.setVisibility(View.VISIBLE);
                    setBackStyleYellow(2);
                    tv_wd_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_wd.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_wd.setVisibility(View.GONE);
                }
            }
            if (!visible_yl.equals("")) {
                if (visible_yl.equals("1")) {
                    tv_warning_yl.setVisibility(View.VISIBLE);
                    setBackStyleYellow(2);
                    tv_yl_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_yl.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_yl.setVisibility(View.GONE);
                }
            }
            if (!visibl.equals("")) {
                if (visibl.equals("1")) {
                    tv_visible.setVisibility(View.VISIBLE);
                    setBackStyleYellow(2);
                } else if (visibl.equals("0")) {
                    tv_visible.setVisibility(View.GONE);
                }
            }
        }
        // Same as position 1, using the keys that end in 3 and wheel 3's views.
        if (position == 3) {
            SPUtils.getInitParam(this, "celsiusc3", "");
            SPUtils.getInitParam(this, "pressure3", "");
            String initdata = SPUtils.getInitParam(this, "initdata3", "");
            if (!initdata.equals("")) {
                String initData = SPUtils.getInitParam(this, "initdata3", "");
                if (!initData.equals("1")) {
                    String hex4 = initData.substring(42, 44);
                    String hex3 = initData.substring(44, 46);
                    String hex2 = initData.substring(46, 48);
                    String hex1 = initData.substring(48, 50);
                    //小端序十六进制，除以100得到温度
                    String hex = hex1 + hex2 + hex3 + hex4;
                    int intC = 0;
                    try {
                        intC = Integer.parseInt(hex, 16) / 100;
                    } catch (NumberFormatException e) {
                    }
                    //摄氏度和华氏度之间的转换
                    if ("f".equals(SPUtils.getParam(this, "temp_unit", ""))) {
                        int intF = (int) (intC * 1.8) + 32;
                        tv_celsius3.setText(intF + "");
                    } else {
                        tv_celsius3.setText(intC + "");
                    }
                }
                if (initdata.equals("1") && tv_wd_number != null) {
                    handler.sendEmptyMessage(HANDLER_RESUME_THREE);
                }
            }
            if (!initdata.equals("")) {
                String initData = SPUtils.getInitParam(this, "initdata3", "");
                if (!initData.equals("1")) {
                    String hex4 = initData.substring(34, 36);
                    String hex3 = initData.substring(36, 38);
                    String hex2 = initData.substring(38, 40);
                    String hex1 = initData.substring(40, 42);
                    //小端序十六进制，除以100000得到压力值
                    String hex = hex1 + hex2 + hex3 + hex4;
                    Double aDouble = Integer.parseInt(hex, 16) / 100000.0;
                    if ("psi".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        Double psi = Double.valueOf(aDouble) * 14.5;
                        BigDecimal bigDecimalPsi = new BigDecimal(psi);
                        bigDecimalPsi = bigDecimalPsi.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure3.setText(bigDecimalPsi + "");
                    } else if ("kpa".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        Double kPa = Double.valueOf(aDouble) * 100;
                        BigDecimal bigDecimalKPa = new BigDecimal(kPa);
                        bigDecimalKPa = bigDecimalKPa.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure3.setText(bigDecimalKPa + "");
                    } else {
                        Double bar = Double.valueOf(aDouble);
                        BigDecimal bigDecimalBar = new BigDecimal(bar);
                        bigDecimalBar = bigDecimalBar.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tv_pressure3.setText(bigDecimalBar + "");
                    }
                }
            }
            String warning_dl = SPUtils.getInitParam(this, "warningdl3", "");
            String warning_wd = SPUtils.getInitParam(this, "warningwd3", "");
            String warning_yl = SPUtils.getInitParam(this, "warningyl3", "");
            if (!warning_dl.equals("")) {
                tv_warning_dl.setText(warning_dl);
            } else if (warning_dl.equals("")) {
                tv_warning_dl.setVisibility(View.GONE);
            }
            if (!warning_wd.equals("")) {
                tv_warning_wd.setText(warning_wd);
            } else if (warning_wd.equals("")) {
                tv_warning_wd.setVisibility(View.GONE);
            }
            if (!warning_yl.equals("")) {
                tv_warning_yl.setText(warning_yl);
            } else if (warning_yl.equals("")) {
                tv_warning_yl.setVisibility(View.GONE);
            }
            String visible_dl = SPUtils.getInitParam(this, "visibledl3", "");
            String visible_wd = SPUtils.getInitParam(this, "visiblewd3", "");
            String visible_yl = SPUtils.getInitParam(this, "visibleyl3", "");
            String visibl = SPUtils.getInitParam(this, "visibl3", "");
            if (!visible_dl.equals("")) {
                if (visible_dl.equals("1")) {
                    tv_warning_dl.setVisibility(View.VISIBLE);
                    setBackStyleYellow(3);
                } else {
                    tv_warning_dl.setVisibility(View.GONE);
                }
            }
            if (!visible_wd.equals("")) {
                if (visible_wd.equals("1")) {
                    tv_warning_wd.setVisibility(View.VISIBLE);
                    setBackStyleYellow(3);
                    tv_wd_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_wd.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_wd.setVisibility(View.GONE);
                }
            }
            if (!visible_yl.equals("")) {
                if (visible_yl.equals("1")) {
                    tv_warning_yl.setVisibility(View.VISIBLE);
                    setBackStyleYellow(3);
                    tv_yl_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_yl.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_yl.setVisibility(View.GONE);
                }
            }
            if (!visibl.equals("")) {
                if (visibl.equals("1")) {
                    tv_visible.setVisibility(View.VISIBLE);
                    setBackStyleYellow(3);
                } else if (visibl.equals("0")) {
                    tv_visible.setVisibility(View.GONE);
                }
            }
        }
        // Same as position 1, using the keys that end in 4 and wheel 4's views.
        if (position == 4) {
            SPUtils.getInitParam(this, "celsiusc4", "");
            SPUtils.getInitParam(this, "pressure4", "");
            String initdata = SPUtils.getInitParam(this, "initdata4", "");
            if (!initdata.equals("")) {
                String initData = SPUtils.getInitParam(this, "initdata4", "");
                if (!initData.equals("1")) {
                    String hex4 = initData.substring(42, 44);
                    String hex3 = initData.substring(44, 46);
                    String hex2 = initData.substring(46, 48);
                    String hex1 = initData.substring(48, 50);
                    //小端序十六进制，除以100得到温度
                    String hex = hex1 + hex2 + hex3 + hex4;
                    int intC = 0;
                    try {
                        intC = Integer.parseInt(hex, 16) / 100;
                    } catch (NumberFormatException e) {
                    }
                    //摄氏度和华氏度之间的转换
                    if ("f".equals(SPUtils.getParam(this, "temp_unit", ""))) {
                        int intF = (int) (intC * 1.8) + 32;
                        tv_celsius4.setText(intF + "");
                    } else {
                        tv_celsius4.setText(intC + "");
                    }
                }
                if (initdata.equals("1") && tv_wd_number != null) {
                    handler.sendEmptyMessage(HANDLER_RESUME_FOUR);
                }
            }
            if (!initdata.equals("")) {
                String initData = SPUtils.getInitParam(this, "initdata4", "");
                if (!initData.equals("1")) {
                    String hex4 = initData.substring(34, 36);
                    String hex3 = initData.substring(36, 38);
                    String hex2 = initData.substring(38, 40);
                    String hex1 = initData.substring(40, 42);
                    //小端序十六进制，除以100000得到压力值
                    String hex = hex1 + hex2 + hex3 + hex4;
                    Double aDouble = Integer.parseInt(hex, 16) / 100000.0;
                    if ("psi".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        Double psi = Double.valueOf(aDouble) * 14.5;
                        BigDecimal bigDecimalPsi = new BigDecimal(psi);
                        bigDecimalPsi = bigDecimalPsi.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure4.setText(bigDecimalPsi + "");
                    } else if ("kpa".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        Double kPa = Double.valueOf(aDouble) * 100;
                        BigDecimal bigDecimalKPa = new BigDecimal(kPa);
                        bigDecimalKPa = bigDecimalKPa.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure4.setText(bigDecimalKPa + "");
                    } else {
                        Double bar = Double.valueOf(aDouble);
                        BigDecimal bigDecimalBar = new BigDecimal(bar);
                        bigDecimalBar = bigDecimalBar.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tv_pressure4.setText(bigDecimalBar + "");
                    }
                }
            }
            String warning_dl = SPUtils.getInitParam(this, "warningdl4", "");
            String warning_wd = SPUtils.getInitParam(this, "warningwd4", "");
            String warning_yl = SPUtils.getInitParam(this, "warningyl4", "");
            if (!warning_dl.equals("")) {
                tv_warning_dl.setText(warning_dl);
            } else if (warning_dl.equals("")) {
                tv_warning_dl.setVisibility(View.GONE);
            }
            if (!warning_wd.equals("")) {
                tv_warning_wd.setText(warning_wd);
            } else if (warning_wd.equals("")) {
                tv_warning_wd.setVisibility(View.GONE);
            }
            if (!warning_yl.equals("")) {
                tv_warning_yl.setText(warning_yl);
            } else if (warning_yl.equals("")) {
                tv_warning_yl.setVisibility(View.GONE);
            }
            String visible_dl = SPUtils.getInitParam(this, "visibledl4", "");
            String visible_wd = SPUtils.getInitParam(this, "visiblewd4", "");
            String visible_yl = SPUtils.getInitParam(this, "visibleyl4", "");
            String visibl = SPUtils.getInitParam(this, "visibl4", "");
            if (!visible_dl.equals("")) {
                if (visible_dl.equals("1")) {
                    tv_warning_dl.setVisibility(View.VISIBLE);
                    setBackStyleYellow(4);
                } else {
                    tv_warning_dl.setVisibility(View.GONE);
                }
            }
            if (!visible_wd.equals("")) {
                if (visible_wd.equals("1")) {
                    tv_warning_wd.setVisibility(View.VISIBLE);
                    setBackStyleYellow(4);
                    tv_wd_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_wd.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_wd.setVisibility(View.GONE);
                }
            }
            if (!visible_yl.equals("")) {
                if (visible_yl.equals("1")) {
                    tv_warning_yl.setVisibility(View.VISIBLE);
                    setBackStyleYellow(4);
                    tv_yl_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_yl.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_yl.setVisibility(View.GONE);
                }
            }
            if (!visibl.equals("")) {
                if (visibl.equals("1")) {
                    tv_visible.setVisibility(View.VISIBLE);
                    setBackStyleYellow(4);
                } else if (visibl.equals("0")) {
                    tv_visible.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Turns wheel N's two layers and line yellow; other values do nothing.
     */
    private void setBackStyleYellow(int position) {
        if (position == 1) {
            iv_layer11.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
            iv_layer21.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
            iv_line1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
        } else if (position == 2) {
            iv_layer12.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
            iv_layer22.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
            iv_line2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
        } else if (position == 3) {
            iv_layer13.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
            iv_layer23.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
            iv_line3.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
        } else if (position == 4) {
            iv_layer14.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
            iv_layer24.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
            iv_line4.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
        }
    }

    /**
     * Runs showInitValues for each wheel in turn, then re-arms every start guard so the next
     * packet can start spinning again.
     */
    private void initParm() {
        showInitValues(tv_celsius1, tv_pressure1, iv_layer11, iv_layer21, iv_line1, tv_pressure_symbol1, tv_celsius_symbol1, tv_err11, tv_err12, tv_err13, tv_err14, 1);
        showInitValues(tv_celsius2, tv_pressure2, iv_layer12, iv_layer22, iv_line2, tv_pressure_symbol2, tv_celsius_symbol2, tv_err21, tv_err22, tv_err23, tv_err24, 2);
        showInitValues(tv_celsius3, tv_pressure3, iv_layer13, iv_layer23, iv_line3, tv_pressure_symbol3, tv_celsius_symbol3, tv_err31, tv_err32, tv_err33, tv_err34, 3);
        showInitValues(tv_celsius4, tv_pressure4, iv_layer14, iv_layer24, iv_line4, tv_pressure_symbol4, tv_celsius_symbol4, tv_err41, tv_err42, tv_err43, tv_err44, 4);
        isRunningW1 = true;
        isRunningW2 = true;
        isRunningW3 = true;
        isRunningW4 = true;
        isRunningN1 = true;
        isRunningN2 = true;
        isRunningN3 = true;
        isRunningN4 = true;
        isRunning5 = true;
    }

    /**
     * First-run settings: vibration off, voice on, kPa for a "zh" locale and psi otherwise, and
     * °C. Pressure limits are 3.0 and 2.0 bar, the temperature limit is 65 °C and the battery
     * limit is 20, all stored as strings parsed later.
     */
    public void setDefault() {
        SPUtils.setParam(MainActivity.this, "vibrate", false);
        SPUtils.setParam(MainActivity.this, "voice", true);
        if ("zh".equals(getResources().getConfiguration().locale.getLanguage())) {
            SPUtils.setParam(MainActivity.this, "press_unit", "kpa");
        } else {
            SPUtils.setParam(MainActivity.this, "press_unit", "psi");
        }
        SPUtils.setParam(MainActivity.this, "temp_unit", "c");
        SPUtils.setParam(MainActivity.this, "press_upper", "3.0");
        SPUtils.setParam(MainActivity.this, "press_lower", "2.0");
        SPUtils.setParam(MainActivity.this, "temp_upper", "65");
        SPUtils.setParam(MainActivity.this, "power_lower", "20");
    }

    /**
     * Stops both scan paths and the service's timer, stops the service and exits the process. All
     * of these steps sit inside one try, so an exception skips the rest of the block and is
     * printed.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onDestroy() {
        System.out.println("cccccc onDestroy ");
        try {
            lservice.bluetoothAdapter.stopLeScan(lservice.BLEScanCallback);
            lservice.lscanner.stopScan(lservice.lScanCallback);
            lservice.timer.cancel();

            stopService(intentservice);
            System.exit(0);
            unregisterReceiver(bleReceiver);
            unregisterReceiver(timeReceiver);
            soundPool.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
        // The phone-state receiver is unregistered after super.onDestroy and outside the try.
        unregisterReceiver(mBroadcastReceiver);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops every running spin and records which wheels need restarting. It then sets ISONPAUSE so
     * that showTyreParm stops storing warning state until onResume.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onStop() {
        System.out.println("cccccc onStop");
        ISSCREEN_OFF = false;
        // Each wheel whose ANIMATION flag is set gets RESUMEANIMATION and ISRESUME_ANIMATION,
        // which onResume hands to resumeAnimation.
        if (iv_layer11 != null && SPUtils.ANIMATION1) {
            iv_layer11.clearAnimation();
            SPUtils.ANIMATION1 = false;
            SPUtils.RESUMEANIMATION1 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        if (iv_layer21 != null && SPUtils.ANIMATION1) {
            iv_layer21.clearAnimation();
            SPUtils.ANIMATION1 = false;
            SPUtils.RESUMEANIMATION1 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        if (iv_layer12 != null && SPUtils.ANIMATION2) {
            iv_layer12.clearAnimation();
            SPUtils.ANIMATION2 = false;
            SPUtils.RESUMEANIMATION2 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        if (iv_layer22 != null && SPUtils.ANIMATION2) {
            iv_layer22.clearAnimation();
            SPUtils.ANIMATION2 = false;
            SPUtils.RESUMEANIMATION2 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        if (iv_layer13 != null && SPUtils.ANIMATION3) {
            iv_layer13.clearAnimation();
            SPUtils.ANIMATION3 = false;
            SPUtils.RESUMEANIMATION3 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        if (iv_layer23 != null && SPUtils.ANIMATION3) {
            iv_layer23.clearAnimation();
            SPUtils.ANIMATION3 = false;
            SPUtils.RESUMEANIMATION3 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        if (iv_layer14 != null && SPUtils.ANIMATION4) {
            iv_layer14.clearAnimation();
            SPUtils.ANIMATION4 = false;
            SPUtils.RESUMEANIMATION4 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        if (iv_layer24 != null && SPUtils.ANIMATION4) {
            iv_layer24.clearAnimation();
            SPUtils.ANIMATION4 = false;
            SPUtils.RESUMEANIMATION4 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        SPUtils.ISONPAUSE = true;
        super.onStop();
    }

    /**
     * Starts or stops the legacy scan with mLeScanCallback.
     */
    private void scanLeDevice(boolean enable) {
        if (enable) {
            bluetoothAdapter.startLeScan(mLeScanCallback);

        } else {
            bluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    // The pressure is stored little-endian in hex characters 34..41 of the payload.
    public String getPress(String msg) {
        String press = "";
        // "1" yields "", which makes showTyreParm return early.
        if (!msg.equals("1")) {
            Log.i("msglss", msg + ":" + 1);
            String txt11 = msg.substring(34, 36);
            String txt22 = msg.substring(36, 38);
            String txt33 = msg.substring(38, 40);
            String txt44 = msg.substring(40, 42);
            // The bytes are reversed, then divided: chars 34..41 "a0860100" give 000186a0 =
            // 100000, so the result is "1.0" bar.
            double v = Integer.parseInt(txt44 + txt33 + txt22 + txt11, 16) / 100000.0;
            press = "" + v;
        }
        return press;
    }

    // The temperature is stored little-endian in hex characters 42..49 of the payload.
    public static int getTemp(String set) {

        Log.i("msglss", set + ":" + 2);
        // "1" skips parsing and returns 0.
        if (!set.equals("1")) {
            BigInteger b = new BigInteger("0");
            String txt11 = set.substring(42, 44);
            String txt22 = set.substring(44, 46);
            String txt33 = set.substring(46, 48);
            String txt44 = set.substring(48, 50);
            try {
                // Integer.parseInt rejects 8-digit values above 7fffffff, so those fall through to
                // the BigInteger path.
                return Integer.parseInt(txt44 + txt33 + txt22 + txt11, 16) / 100;
            } catch (NumberFormatException e) {
                try {
                    // intValue keeps the low 32 bits, so the value is read as two's complement:
                    // ffffff9c becomes -100, and the result is -1 °C.
                    b = new BigInteger(txt44 + txt33 + txt22 + txt11, 16);
                    return b.intValue() / 100;
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // 0 is returned for "1" or a failed parse, and showTyreParm ignores a packet whose
        // temperature is 0.
        return 0;
    }

    /**
     * Mutes the clips while the phone rings or a call is active, and unmutes them when the line
     * goes idle.
     */
    public class BroadcastReceiverMgr extends BroadcastReceiver {
        private final String TAG = "MyBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.i(TAG, "[Broadcast]" + action);

            if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {

                Log.i(TAG, "[Broadcast]PHONE_STATE");
                doReceivePhone(context, intent);
            }
        }

        /**
         * Reads the current call state from TelephonyManager rather than from the intent's state
         * extra; the number extra is only logged.
         */
        public void doReceivePhone(Context context, Intent intent) {
            String phoneNumber = intent
                    .getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int state = telephony.getCallState();

            // Only the in-memory flag changes; the saved "voice" preference and the speaker icon
            // stay as they were.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.i(TAG, "[Broadcast]等待接电话=" + phoneNumber);
                    isVoiceOn = false;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.i(TAG, "[Broadcast]电话挂断=" + phoneNumber);
                    isVoiceOn = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.i(TAG, "[Broadcast]通话中=" + phoneNumber);
                    isVoiceOn = false;
                    break;
            }
        }
    }

    /**
     * The selected wheel comes from btnid, which the touch listeners set.
     */
    public class OnDoubleClick extends GestureDetector.SimpleOnGestureListener {

        // Converts the selected sensor's battery level into a voltage and shows it.
        @SuppressLint("ResourceAsColor")
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            double jj = 0;
            // With NOSELECT no case matches, and the toast shows "0.0v".
            switch (btnid) {
                case LEFTTOP:
                    if (lservice.vt1 >= 0 && lservice.vt1 <= 4) {
                        // Piecewise-linear mapping in 16-bit fixed point: 0..4 covers 1136..1360,
                        // 5..28 runs up to 1584 and 29..100 up to 1705. The sum is halved (integer
                        // division) and scaled by 3.6/1023. For 50: (22<<16)/72 = 20024, ×121 =
                        // 2422904, >>16 = 36, +1584 = 1620, /2 = 810, and 810/1023×3.6 ≈ 2.85.
                        jj = (((lservice.vt1 - 0 << 16) / 4 * 224 >> 16) + 1136) / 2 / 1023.0 * 3.6;
                    } else if (5 <= lservice.vt1 && lservice.vt1 <= 28) {
                        jj = (((lservice.vt1 - 4 << 16) / 24 * 224 >> 16) + 1360) / 2 / 1023.0 * 3.6;
                    } else if (29 <= lservice.vt1 && lservice.vt1 <= 100) {
                        jj = (((lservice.vt1 - 28 << 16) / 72 * 121 >> 16) + 1584) / 2 / 1023.0 * 3.6;
                    } else {
                        // Readings below 0 or above 100 give 0.
                        jj = 0;
                    }
                    break;
                case RIGHTTOP:
                    if (lservice.vt2 >= 0 && lservice.vt2 <= 4) {
                        jj = (((lservice.vt2 - 0 << 16) / 4 * 224 >> 16) + 1136) / 2 / 1023.0 * 3.6;
                    } else if (5 <= lservice.vt2 && lservice.vt2 <= 28) {
                        jj = (((lservice.vt2 - 4 << 16) / 24 * 224 >> 16) + 1360) / 2 / 1023.0 * 3.6;
                    } else if (29 <= lservice.vt2 && lservice.vt2 <= 100) {
                        jj = (((lservice.vt2 - 28 << 16) / 72 * 121 >> 16) + 1584) / 2 / 1023.0 * 3.6;
                    } else {
                        jj = 0;
                    }

                    break;
                case LEFTBOTTOM:
                    if (lservice.vt3 >= 0 && lservice.vt3 <= 4) {
                        jj = (((lservice.vt3 - 0 << 16) / 4 * 224 >> 16) + 1136) / 2 / 1023.0 * 3.6;
                    } else if (5 <= lservice.vt3 && lservice.vt3 <= 28) {
                        jj = (((lservice.vt3 - 4 << 16) / 24 * 224 >> 16) + 1360) / 2 / 1023.0 * 3.6;
                    } else if (29 <= lservice.vt3 && lservice.vt3 <= 100) {
                        jj = (((lservice.vt3 - 28 << 16) / 72 * 121 >> 16) + 1584) / 2 / 1023.0 * 3.6;
                    } else {
                        jj = 0;
                    }
                    break;
                case RIGHTBOTTOM:
                    if (lservice.vt4 >= 0 && lservice.vt4 <= 4) {
                        jj = (((lservice.vt4 - 0 << 16) / 4 * 224 >> 16) + 1136) / 2 / 1023.0 * 3.6;
                    } else if (5 <= lservice.vt4 && lservice.vt4 <= 28) {
                        jj = (((lservice.vt4 - 4 << 16) / 24 * 224 >> 16) + 1360) / 2 / 1023.0 * 3.6;
                    } else if (29 <= lservice.vt4 && lservice.vt4 <= 100) {
                        jj = (((lservice.vt4 - 28 << 16) / 72 * 121 >> 16) + 1584) / 2 / 1023.0 * 3.6;
                    } else {
                        jj = 0;
                    }
                    break;
            }
            // Keeps at most four characters, so 2.8504… shows as "2.85".
            String value = String.valueOf(jj);
            String sl = getString(R.string.ac_main_v) + value.substring(0, Math.min(4, value.length())) + "v";
            showCustomToast(sl, 4000);
            return false;
        }
    }

    /**
     * When the screen turns off, saves the latest readings (savabledata).
     * When the screen turns back on, restores the saved tyre readings of each
     * channel that has no current data, and clears the saved reading otherwise.
     */
    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                savabledata();
            }
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // Acts only when savabledata set the flag. The flag is cleared first, so a later
                // screen-on does not restore again.
                Boolean isscreen_off = (Boolean)SPUtils.getParam(MainActivity.this, SPUtils.ISSCREEN_OFF, false);
                System.out.println("ccccc 开灯.." + isscreen_off);
                if (isscreen_off){
                    SPUtils.setParam(MainActivity.this, SPUtils.ISSCREEN_OFF,false);
                    // If msghandle1 is empty, wheel 1 is redrawn from the copy saved at
                    // screen-off; otherwise the current packet is kept and the saved copy is
                    // cleared.
                    if (TextUtils.isEmpty(msghandle1)) {
                        String s = (String) SPUtils.getParam(MainActivity.this, SPUtils.BROADCAST_STRING1, "");
                        System.out.println("cccc 待机重启1--　" + msghandle1);
                        System.out.println("cccc 待机重启1--　" + s);
                        // Any exception from parsing or drawing is printed, and the other wheels
                        // are still processed.
                        try {
                            if (!TextUtils.isEmpty(s))
                                showTyreParm(tv_celsius1, tv_pressure1, iv_layer11, iv_layer21, iv_line1, tv_pressure_symbol1, tv_celsius_symbol1, tv_err11, tv_err12, tv_err13, tv_err14,
                                        lservice.getPress(s), MainService.getTemp(s), s, 1);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else{
                        System.out.println("cccc 关灯时有数据2 "+msghandle1);
                        SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_STRING1,"");
                    }
                    if (TextUtils.isEmpty(msghandle2)) {

                        String s = (String) SPUtils.getParam(MainActivity.this, SPUtils.BROADCAST_STRING2, "");

                        System.out.println("cccc 待机重启2--　" + msghandle2);
                        System.out.println("cccc 待机重启2---　" + s);

                        try {
                            if (!TextUtils.isEmpty(s)) {
                                showTyreParm(tv_celsius2, tv_pressure2, iv_layer12, iv_layer22, iv_line2, tv_pressure_symbol2, tv_celsius_symbol2, tv_err21, tv_err22, tv_err23, tv_err24,
                                        lservice.getPress(s), MainService.getTemp(s), s, 2);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        System.out.println("cccc 关灯时有数据2 "+msghandle2);
                        SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_STRING2,"");
                    }
                    if (TextUtils.isEmpty(msghandle3)) {
                        String s = (String) SPUtils.getParam(MainActivity.this, SPUtils.BROADCAST_STRING3, "");
                        System.out.println("cccc 待机重启3--　" + msghandle3);
                        System.out.println("cccc 待机重启3---　" + s);

                        try {
                            if (!TextUtils.isEmpty(s)) {
                                showTyreParm(tv_celsius3, tv_pressure3, iv_layer13, iv_layer23, iv_line3, tv_pressure_symbol3, tv_celsius_symbol3, tv_err31, tv_err32, tv_err33, tv_err34,
                                        lservice.getPress(s), MainService.getTemp(s), s, 3);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else{
                        System.out.println("cccc 关灯时有数据3 "+msghandle3);
                        SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_STRING3,"");
                    }
                    if (TextUtils.isEmpty(msghandle4)) {

                        String s = (String) SPUtils.getParam(MainActivity.this, SPUtils.BROADCAST_STRING4, "");
                        System.out.println("cccc 待机重启4--　" + msghandle4);
                        System.out.println("cccc 待机重启4---　" + s);
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                showTyreParm(tv_celsius4, tv_pressure4, iv_layer14, iv_layer24, iv_line4, tv_pressure_symbol4, tv_celsius_symbol4, tv_err41, tv_err42, tv_err43, tv_err44,
                                        lservice.getPress(s), MainService.getTemp(s), s, 4);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else{
                        System.out.println("cccc 关灯时有数据4 "+msghandle4);
                        SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_STRING4,"");
                    }
                }
            }
        }
    }
}
