package com.po.tyrecheck;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.po.tyrecheck.service.MainService;
import com.po.utils.CommonUtil;
import com.po.utils.SPUtils;
import com.galdeno.MySqlite;
import java.util.ArrayList;
import java.util.List;

/**
 * Main tyre-pressure screen. Holds four tyre slots (1 to 4), each with its own views, alarm flags
 * and timers, and routes all Bluetooth data, alarm voice and reset events through the single
 * handler below.
 */
public class MainActivity extends BaseActivity {

	public static final String TAG = "MyBroadcastReceiver";
	private static final int HANDLER_STARTACTIVITY = 21;
	/**
	 * Worked value: 10 * 60 * 1000 = 600000 ms, i.e. ten minutes.
	 */
	public static final long TIME_GET_BORAD = 10 * 60 * 1000;
	/**
	 * Worked value: 1 * 60 * 60 * 1000 = 3600000 ms, i.e. one hour. The product stays well inside
	 * long range because the literals are multiplied as long only after the declared type; every
	 * factor is small enough to fit in int as well.
	 */
	public static final long POWER_ERR_TIME = 1 * 60 * 60 * 1000;
	private MySqlite mySqlite;

	/**
	 * The tyre readout views are static, so they outlive this instance. Any code that touches them
	 * from another instance sees the views of whichever activity last assigned them.
	 */
	private static TextView tv_celsius1;
	private static TextView tv_celsius2;
	private static TextView tv_celsius3;
	private static TextView tv_celsius4;

	private static TextView tv_pressure1;
	private static TextView tv_pressure2;
	private static TextView tv_pressure3;
	private static TextView tv_pressure4;

	private ImageView iv_back;
	private SoundPool soundPool;
	private SparseIntArray voiceId = new SparseIntArray();
	private List<Integer> list_voice = new ArrayList<Integer>();
	private int voicePlayedId;
	private boolean islanguage;
	public static Intent intentservice;

	private boolean isStarts = true;
	private boolean isSet = false;
	private boolean isRunningW1 = true;
	private boolean isRunningW2 = true;
	private boolean isRunningW3 = true;
	private boolean isRunningW4 = true;
	private boolean isRunning5 = true;

	private boolean isRunningN1 = true;
	private boolean isRunningN2 = true;
	private boolean isRunningN3 = true;
	private boolean isRunningN4 = true;

	private boolean isResetopen1 = false;
	private boolean isResetopen2 = false;
	private boolean isResetopen3 = false;
	private boolean isResetopen4 = false;

	private ImageView iv_layer1;
	private ImageView iv_layer2;
	private ImageView iv_line; // 轮子中间的线
	private ImageView iv_voice;
	private TextView tv_pressure_symbol; // 气压单位符号
	private TextView tv_celsius_symbol; // 温度单位符号
	private TextView tv_pressure;
	private TextView tv_celsius;

	private ImageView iv_layer11;
	private ImageView iv_layer21;
	private ImageView iv_line1; // 轮子中间的线
	private TextView tv_pressure_symbol1; // 气压单位符号
	private TextView tv_celsius_symbol1; // 温度单位符号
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

	private TextView tv_ble_state;
	private LinearInterpolator lin1;
	private LinearInterpolator lin2;

	private ViewStub vs_not_bind;
	private ViewStub vs_not_bind1;
	private ViewStub vs_bind1;
	private ViewStub vs_not_bind2;
	private ViewStub vs_bind2;
	private ViewStub vs_not_bind3;
	private ViewStub vs_bind3;
	private ViewStub vs_not_bind4;
	private ViewStub vs_bind4;

	private MainService lservice;

	public boolean onactivity = false;
	private int time;

	/** 报警的声音是否正在播放 */
	private boolean isPlaying = false;

	private Animation anim2;
	private DrawerLayout drawer_layout;
	private ImageView iv_drawer;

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

	public static boolean tpmsr_nobind;
	private boolean qieHuanOne = false;

	private boolean qieHuanTwo = false;

	private boolean qieHuanThree = false;

	private boolean qieHuanFour = false;

	private BroadcastReceiverMgr mBroadcastReceiver;
	/** Manufacturere of this device */
	public static final String MANUFACTURER_NUMBER = "0001"; // 该设备的制造商编号

	public static String tpmsr_name = ""; // 胎压蓝牙的名字

	/** 胎压是否绑定确认 */
	public static boolean tpmsr_bind_ok = false; // 胎压是否绑定确认

	private boolean leftbottom_stop = false; // 上下轮子中间的线是否停止转
	private boolean rightbottom_stop = false;
	private boolean lefttop_stop = false;
	private boolean righttop_stop = false;
	private static boolean language = false;
	private Resources resources;
	String msg;
	String msgdata;
	private Configuration config;
	private GestureDetector mGestureDetector;

	private String mac1;
	private String mac2;
	private String mac3;
	private String mac4;

	private Boolean isChecked = true;
	private CommonUtil.BtnEvent btnid = CommonUtil.BtnEvent.NOSELECT;

	private ScreenReceiver receiver;

	private Boolean ISSCREEN_OFF = false;
	private String carnumbersave;
	private String warning = "";
	private long mTimeRemain = 6000L;
	private CommonUtil common = new CommonUtil(this);

	private boolean voicekeytag = false;

	private boolean isVoiceOn;
	private Vibrator vibrator;
	private String savaValue1;

	private String savaValue2;

	private String savaValue3;

	private String savaValue4;
	private String temp_unit;
	private String press_unit;

	private boolean lefttoptemperatureboolean = false;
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
	private String msghandle1;
	private String msghandle2;
	private String msghandle3;
	private String msghandle4;

	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;

	private Intent enableBtIntent;

	private boolean mScanning;
	private static BluetoothLeScanner lscanner;

	private static ScanCallback lScanCallback;

	private BluetoothAdapter.LeScanCallback BLEScanCallback;
	private static final int REQUEST_ENABLE_BT = 0;

	private Message mMessage;

	public static final String B_PHONE_STATE = "android.intent.action.PHONE_STATE";
	private static final int HANDLER_BLE_MESSAGE1 = 11;
	private static final int HANDLER_BLE_MESSAGE2 = 12;
	private static final int HANDLER_BLE_MESSAGE3 = 13;
	private static final int HANDLER_BLE_MESSAGE4 = 14;
	private static final int HANDLER_BLE_MESSAGE5 = 15;
	private static final int HANDLER_VOICE = 3;
	private static final int HANDLER_VOICE_ROUND = 4;

	// 胎压取消闪烁
	private static final int HANDLER_RESUME_ONE = 900;
	private static final int HANDLER_RESUME_TWO = 901;
	private static final int HANDLER_RESUME_THREE = 902;
	private static final int HANDLER_RESUME_FOUR = 903;

	private boolean bldialog = false;

	/**
	 * One flag per tyre slot, indexed 0 to 3 for slots 1 to 4. The resume cases clear the matching
	 * entry when a slot drops back to "no data". The array is public and static, so it is shared
	 * across instances.
	 */
	public static boolean[] errTyre = new boolean[] { false, false, false, false };
	private static boolean[] errTyreNew = new boolean[] { false, false, false, false };

	@SuppressLint({ "NewApi", "HandlerLeak" })
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The four resume cases are identical apart from the slot index. A change to one
			// slot's reset must be copied to the other three, or the slots drift apart.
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
				// This empties the whole alarm voice queue, not only the entries for this slot.
				// Alarms still active on other tyres stay silent until their next reading queues
				// them again.
				list_voice.clear();
				errTyre[0] = false;
				isRunningW1 = true;
				// Only slot 1 also re-arms isRunning5; the other slots leave it as it is.
				isRunning5 = true;
				break;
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
			case HANDLER_BLE_MESSAGE1:
				// The payload is expected to be the raw reading string for slot 1. A null payload
				// is ignored, so the slot keeps showing its previous values.
				msghandle1 = (String) msg.obj;
				Log.i("xiaoxifasongguolai", "guolai");
				if (msghandle1 == null) {
				} else {
					// Pressure comes back as a String and temperature as an int. Both are parsed
					// from the same raw string, which is also passed on so showTyreParm can
					// inspect the remaining fields.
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
			case HANDLER_VOICE:
				// An empty queue ends the voice loop: no further HANDLER_VOICE_ROUND is posted,
				// and alarms restart only when something sends HANDLER_VOICE again.
				if (list_voice.size() > 0) {
					SPUtils.setParam(MainActivity.this, "clicktag", "false");
					if (isVoiceOn) {

						// The queue holds alarm kinds, and voiceId maps each kind to a loaded
						// SoundPool sample. A kind with no mapping gives sample id 0, and nothing
						// audible plays.
						voicePlayedId = soundPool.play(
								voiceId.get(list_voice.get(0)), 1, 1, 0, 0, 1);
						int kind = list_voice.get(0);
						// Kinds 9, 21, 3 and 15 are dropped after one play, so they are announced
						// once. All other kinds stay queued and repeat through the rotation below.
						if (kind == 9 || kind == 21 || kind == 3 || kind == 15) {
							list_voice.remove(0);
						}
					}
					if ((Boolean) SPUtils.getParam(MainActivity.this,
							"vibrate", false)) {
						// Vibration follows the "vibrate" preference independently of isVoiceOn,
						// so it still fires when voice is off.
						vibrator.vibrate(1000);
					}
					Message hand1 = handler.obtainMessage();
					hand1.what = HANDLER_VOICE_ROUND;
					// Posts the next rotation 3000 ms later. This gives one alarm every three
					// seconds for as long as the queue is non-empty. If the queue is emptied, the
					// pending round message finds nothing and the loop stops.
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

			case HANDLER_BLE_MESSAGE5:
				Intent intentAlert = new Intent(MainActivity.this,
						BlankActivity.class);
				startActivity(intentAlert);
				break;
			case HANDLER_STARTACTIVITY:
				// The onactivity guard keeps repeated HANDLER_STARTACTIVITY messages from stacking
				// several enable-Bluetooth prompts. It must be reset elsewhere before the prompt
				// can be shown again.
				if (!onactivity) {
					onactivity = true;
					enableBtIntent = new Intent(
							BluetoothAdapter.ACTION_REQUEST_ENABLE);
					// The result returns to onActivityResult with request code REQUEST_ENABLE_BT
					// (0).
					startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
				}
				break;
			default:
				break;
			}
		};
	};

};
