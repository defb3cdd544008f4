package com.po.tyrecheck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.po.tyrecheck.service.MainService;
import com.po.utils.CommonUtil;
import com.po.utils.CrashHandler;
import com.po.utils.SPUtils;
import com.galdeno.CarDataBean;
import com.galdeno.MySqlite;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity {
	/**
	 * 控制上版本蓝牙类
	 */
	private BluetoothManager bluetoothManager;
	private static BluetoothLeScanner lscanner;
	private BluetoothAdapter bluetoothAdapter;
	private static ScanCallback lScanCallback;

	private MainService lservice;

	private BluetoothAdapter.LeScanCallback BLEScanCallback;

	public static Intent intentservice;
	private GestureDetector mGestureDetector;
	private ImageView iv_layer11, iv_layer12, iv_layer13, iv_layer14, iv_layer21, iv_layer22, iv_layer23, iv_layer24;
	private static TextView tv_pressure1, tv_celsius1, tv_pressure2, tv_celsius2, tv_pressure3, tv_celsius3, tv_pressure4, tv_celsius4;
	private TextView tv_ble_state;

	// 监测指标超过预设值的个数
	private List<Integer> list_voice = new ArrayList<Integer>();

	// 标志是否是第一次触发震动
	private boolean isRunningW1 = true;
	private boolean isRunningW2 = true;
	private boolean isRunningW3 = true;
	private boolean isRunningW4 = true;
	private boolean isRunning5 = true;

	// 报警时屏幕覆盖
	private boolean isResetopen1 = false;
	private boolean isResetopen2 = false;
	private boolean isResetopen3 = false;
	private boolean isResetopen4 = false;

	//报警文本
	private String  warning ="";
	// 判断是否灭屏
	private ScreenReceiver receiver;
	private Boolean ISSCREEN_OFF = false;
	public  boolean onactivity =false;

	private String msghandle1,msghandle2,msghandle3,msghandle4;
	private BroadcastReceiverMgr mBroadcastReceiver;

	// 左上打开设备就发通知
	public static boolean[] errTyre ={false,false,false,false};

	//判断时间
    private boolean lefttop_stop =false;
    private boolean righttop_stop =false;
    private boolean leftbottom_stop =false;
    private boolean rightbottom_stop=false;

	// 判断是自动配置还是单独配置 改变后：自动加载
	private String carnumbersave;

	private Message mMessage;
	String msgdata;

	private String keytypeone,keytypetwo,keytypethree,keytypefour;
	private Configuration config;
	private Resources resources;
	private DisplayMetrics dm;

	private SoundPool soundPool;
	private Vibrator vibrator;
	private MySqlite mySqlite;
	int sqlitecount;
	private String press_unit;
	private String temp_unit;
	private int time;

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
		config = resources.getConfiguration();
		dm = resources.getDisplayMetrics();

		warning =getString(R.string.ac_warning_title);
		mGestureDetector = new GestureDetector(this, new OnDoubleClick());

		mySqlite = new MySqlite(MainActivity.this);
		sqlitecount = mySqlite.fintDataCount();


		//异常捕获
		CrashHandler.getInstance().init(getApplicationContext());

		// 初始化胎型
		intitPreType();
        // 第一次进入软件
		if (TextUtils.isEmpty((String) SPUtils.getParam(MainActivity.this,"press_unit",""))){
			setDefault();
		}
		//获取此时的单位
		press_unit = (String) SPUtils.getParam(MainActivity.this,"press_unit","bar");
		temp_unit = (String) SPUtils.getParam(MainActivity.this,"temp_unit","c");
		// 初始化视图
		initView();


		regScreen(); // 注册锁屏广播接收器
		
		// 注册接收蓝牙开关广播
		IntentFilter bleIntentFilter = new IntentFilter();
		bleIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(bleReceiver, bleIntentFilter);
		
		// 注册接收时间广播
		IntentFilter timeIntentFilter = new IntentFilter();
		timeIntentFilter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(timeReceiver, timeIntentFilter);

		// 加载播放声音池
		soundPool = new SoundPool(24, AudioManager.STREAM_MUSIC, 0);
		vibrator = (Vibrator) MainActivity.this.getSystemService(MainActivity.VIBRATOR_SERVICE);
		new loadVoiceTask().execute();
		
		// 每次进入时将当前时间存入文件
		long broad1 = new Date().getTime();
		// All four last-seen times start at launch, so the 10-minute timeout counts from now
		// rather than from an old run.
		SPUtils.setParam(MainActivity.this, "time_get_broad1", broad1);
		SPUtils.setParam(MainActivity.this, "time_get_broad2", broad1);
		SPUtils.setParam(MainActivity.this, "time_get_broad3", broad1);
		SPUtils.setParam(MainActivity.this, "time_get_broad4", broad1);
		// 语言种类
		initLanguage();
		
		// 注册接电话电广播
		mBroadcastReceiver = new BroadcastReceiverMgr();
		IntentFilter filterP = new IntentFilter();
		filterP.addAction("android.intent.action.PHONE_STATE");
		// The highest priority lets this receiver get phone-state broadcasts ahead of
		// lower-priority ones.
		filterP.setPriority(Integer.MAX_VALUE);
		MainActivity.this.registerReceiver(mBroadcastReceiver, filterP);

		
	}
	// 检查蓝牙
		private void checeBlueState() {

			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			bluetoothAdapter = bluetoothManager.getAdapter();

			// 检查设备上是否支持蓝牙
			if (bluetoothAdapter == null) {
				showCustomToast(getString(R.string.ac_main_device_ble_err2), 4000);
			}
			// 检查手机的版本
			if (android.os.Build.VERSION.SDK_INT < 15) {
				showCustomToast(getString(R.string.ac_main_device_ble_err3), 4000);
			}

			if ((bluetoothAdapter != null) || bluetoothAdapter.isDiscovering()) {
				bluetoothAdapter.stopLeScan(BLEScanCallback);
			}
			if (android.os.Build.VERSION.SDK_INT >= 21) {
				lscanner = bluetoothAdapter.getBluetoothLeScanner();
			}
		
			// Below API 21 the service gets the legacy LeScanCallback path. From API 21 on it gets
			// the BluetoothLeScanner obtained above.
			if (android.os.Build.VERSION.SDK_INT < 21) {
				lservice  = new MainService();
		         intentservice = new Intent(MainActivity.this, lservice.getClass());  
		         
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
		 * Loads the alarm sounds off the UI thread so onCreate is not blocked.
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

		private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
					int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
					switch (blueState) {
					case BluetoothAdapter.STATE_ON:
						tv_ble_state.setText(getString(R.string.ac_main_ble_state1));
		                tv_ble_state.setTextColor(getResources().getColor(R.color.text_green));
						break;
					// When Bluetooth turns off, the user is asked to enable it with request code
					// 0, which onActivityResult handles.
					case BluetoothAdapter.STATE_OFF:
						// 如果手机蓝牙没有打开则提示用户打开

	     				if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
	     					Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
	     					startActivityForResult(enableBtIntent, 0);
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
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals(Intent.ACTION_TIME_TICK)){
					long now = new Date().getTime();
					long broad = (long) SPUtils.getParam(MainActivity.this, "time_get_broad1", 0L);
					// 600000 ms is 10 minutes without a packet for this wheel. A missing key reads
					// as 0L, which counts as stale at once.
					if(now-broad>600000){//10分钟开关
						// The static wheel views exist only after initView. Until then the timeout
						// is ignored.
						if(tv_celsius1 !=null){
							lefttop_stop = true;
							stopfun();
						}
					}
					long rightTop = (long) SPUtils.getParam(MainActivity.this, "time_get_broad2",0l);
					if((now-rightTop)>600000){
						if(tv_celsius2 !=null){
							righttop_stop=true;
							stopfun();
						}
					}
					long leftbottom = (long) SPUtils.getParam(MainActivity.this, "time_get_broad3", 0l);
					if((now-leftbottom)>600000){
						if(tv_celsius3 !=null){
							leftbottom_stop=true;
							stopfun();
						}
					}
					long rightbottom = (long) SPUtils.getParam(MainActivity.this, "time_get_broad4", 0l);
					if((now-rightbottom)>600000){
						if(tv_celsius4 !=null){
							rightbottom_stop=true;
							stopfun();
						}
					}
				}
			}
			
		};
		/**
		 * This acts only once every wheel has timed out. It then clears queued alarm sounds and
		 * animations, resets the error flags, and re-arms the first-time vibration flags.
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
		

		private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
			@Override
			public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {


				// Take a fresh Message on every callback. sendMessage hands it to the handler, so
				// one message cannot be sent twice.
				mMessage = handler.obtainMessage();
				if(device.getName() !=null&&scanRecord!=null){

					msgdata =  CommonUtil.bytesToHexString(scanRecord);
					Log.i("dizhi",scanRecord+msgdata);
					// The scan record is hex-encoded at two characters per byte, so characters
					// 18–21 are bytes 9–10. Only records whose value there is "0001" are handled.
					// Any record shorter than 17 bytes (34 characters) throws on the substring
					// calls below.
					if("0001".equals(msgdata.substring(18,22))){
						// With exactly one car row, that row is used. Otherwise the car is looked
						// up by the number saved under "currentcarnumber".
						if(mySqlite.fintDataCount()==1){
							CarDataBean carDataBean2 = new CarDataBean();
							carDataBean2 = mySqlite.findbyId();
							// All four stored tyres being "0" means no sensor is bound to this
							// car. The keys are blanked so the check below rejects every packet.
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
							carnumbersave = (String) SPUtils.getParam(MainActivity.this, "currentcarnumber","");
							CarDataBean carDataBean3 = new CarDataBean();
							carDataBean3 = mySqlite.findByCarNumber(carnumbersave);
							keytypeone = carDataBean3.getTyreone();
							keytypetwo = carDataBean3.getTyretwo();
							keytypethree = carDataBean3.getTyrethree();
							keytypefour = carDataBean3.getTyrefour();
						}
						
						// This is a reference comparison. It matches the "" literals assigned
						// above, not strings that merely equal "".
						if(keytypeone!=""&&keytypetwo!=""&&keytypethree!=""&&keytypefour!=""){
							// Characters 22–23 (one byte) pick the wheel position and characters
							// 28–33 (three bytes) must equal that wheel's stored key. Both must
							// match before the packet is accepted.
							if((msgdata.substring(22,24)).equals(SPUtils.PRETYRE1)&&((msgdata.substring(28,34)).equals(keytypeone))){

								// The raw hex record is saved under initdataN before the handler
								// sees it. Message codes 11–14 correspond to wheels 1–4.
								SPUtils.setInitParam(MainActivity.this, "initdata1", msgdata);
								mMessage.what =11;
								mMessage.obj = msgdata;
							try {
								// Holds the scan callback thread for 50 ms per accepted packet
								// before posting it.
								Thread.sleep(50);
							} catch (InterruptedException e) {

								e.printStackTrace();
							}
								handler.sendMessage(mMessage);
								Log.i("lxx","zhixing");
							}else if((msgdata.substring(22,24)).equals(SPUtils.PRETYRE2)&&((msgdata.substring(28,34)).equals(keytypetwo))){
								SPUtils.setInitParam(MainActivity.this, "initdata2", msgdata);
								mMessage.what =12;
								mMessage.obj = msgdata;
								try {
									Thread.sleep(50);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								handler.sendMessage(mMessage);
								
							}else if((msgdata.substring(22,24)).equals(SPUtils.PRETYRE3)&&(msgdata.substring(28,34)).equals(keytypethree)){
								SPUtils.setInitParam(MainActivity.this, "initdata3", msgdata);
								mMessage.what =13;
								mMessage.obj = msgdata;
								try {
									Thread.sleep(50);
								} catch (InterruptedException e) {

								e.printStackTrace();
								}
								handler.sendMessage(mMessage);
							}else if((msgdata.substring(22,24)).equals(SPUtils.PRETYRE4)&&((msgdata.substring(28,34))).equals(keytypefour)){
								SPUtils.setInitParam(MainActivity.this, "initdata4", msgdata);
								mMessage.what =14;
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


		@SuppressLint("NewApi")
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			// Request code 0 is the enable-Bluetooth prompt. Declining it closes the activity.
			if (requestCode == 0) {
				if (resultCode == Activity.RESULT_OK) {
				}else{
					finish();
				}
				onactivity = false;
			}
		}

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
		 * Reads the displayed temperature for wheels 1–4. Any other number returns "". The views
		 * must already exist, since they are dereferenced without a check.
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
		 * Same as getCelsius but for pressure, except that an out-of-range wheel number returns
		 * null rather than "".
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
}
