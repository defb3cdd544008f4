/*
 * Scans Bluetooth LE advertisements from tyre pressure sensors and a relay, converts each record
 * to a hex string, and keeps only records whose manufacturer code is 0001 and whose tyre position
 * and sensor id match the current car's stored tyre codes. Matching records are decoded into the
 * static pressure, temperature and voltage fields, and one message per tyre slot is posted to the
 * Handler given to startRun or startRun5. One of those two must run before the service starts:
 * onStartCommand picks the legacy or API 21 scan path from the flag they set, and every reading
 * goes to their handler. A Timer restarts scanning. Records from the relay named in
 * MainActivity.tpmsr_name can start TpmsrService, which 2-second poll tasks stop once the
 * MainActivity flags change.
 */
package com.po.tyrecheck.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.po.tyrecheck.MainActivity;
import com.po.tyrecheck.R;
import com.po.utils.CommonUtil;
import com.po.utils.SPUtils;
import com.galdeno.CarDataBean;
import com.galdeno.MySqlite;

import java.math.BigInteger;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 后台运行
 */
public class MainService extends Service {
	
	/**
	 * timer drives the periodic scan restart. stopServiceTimer2 and stopServiceTimer replace
	 * timer2 and timer3 with fresh Timers. The tasks are static, so cancel always reaches the last
	 * task scheduled.
	 */
	public Timer timer = new Timer();
	public Timer timer2 = new Timer();
	public Timer timer3 = new Timer();
	public static TimerTask task;
	public static TimerTask task2;
	public static TimerTask task3;
	
	/**
	 * Id of the blank foreground notification used here and in GohnsonInnerService. The titled
	 * notification uses 6530.
	 */
	private final static int GOHNSON_ID = 1000;//用来关闭前台服务进程
	//厂商编号
	public static final String MANUFACTURER_NUMBER = "0001";
	//蓝牙扫描器与管理者
	public static BluetoothLeScanner lscanner;
	public static BluetoothManager bluetoothManager;
	//蓝牙适配器
	public static BluetoothAdapter bluetoothAdapter;
	//蓝牙监听
	public static BluetoothAdapter.LeScanCallback BLEScanCallback;
	/**
	 * Built by onLeScanBleFive when the service starts. Whatever startRun5 passed is overwritten
	 * then.
	 */
	public static ScanCallback lScanCallback;
	private static Handler handler;
	//模式
	private static boolean isVersionFive = false;
	//胎压接收
	private Message mMessage;
	//数据库
	private MySqlite mySqlite;
	
	/**
	 * Last hex record handled from plain sensors and from the relay. sendbleMessage and
	 * savebleMessage both drop an identical repeat and share these fields, so a record that was
	 * saved is not posted later unless it changes.
	 */
	private String broadstring;
	private String tpmsrstring;
	//车辆编码
	private String carnumbersave;
	//轮胎编码
	private String keytypeone,keytypetwo,keytypethree,keytypefour;
	
	//胎压
	public static String press1,press2,press3,press4;
	//温度
	public static int temp1,temp2,temp3,temp4;
	//电压
	public static int vt1,vt2,vt3,vt4;
	/**
	 * One-shot guards set when TpmsrService is started. Only the poll tasks clear them, once the
	 * MainActivity flag flips, so repeated advertisements in between do not start the service
	 * again.
	 */
	private boolean tpmsr_bindbl = false; //是否新生成小车胎压
	private boolean tpmsr_bindbl2 = false; //是否重新录码
	
	//获取信息用于刷新
	private static final int HANDLER_BLE_MESSAGE1 = 11;
	private static final int HANDLER_BLE_MESSAGE2 = 12;
	private static final int HANDLER_BLE_MESSAGE3 = 13;
	private static final int HANDLER_BLE_MESSAGE4 = 14;
	/**
	 * Sent with no payload after a poll task stops TpmsrService. Codes 11 to 14 carry the raw hex
	 * record for tyre slots 1 to 4.
	 */
	private static final int HANDLER_BLE_MESSAGE5 = 15;
	private static final int HANDLER_STARTACTIVITY = 21;
	private static final int HANDLER_STARTACTIVITY2 = 22;
	private int timercount = 0 ;
	
	/**
	 * Overwritten by every scan callback before use, so it only holds the most recent record.
	 */
	private String msg = "";
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service runs only through startService.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Database read on every new record by sendbleMessage and savebleMessage.
		mySqlite = new MySqlite(this);
	}
	
	//线程开启初始化
	public static void startRun(BluetoothAdapter.LeScanCallback bLEScanCallback, BluetoothManager bluetoothManager, BluetoothAdapter bluetoothAdapter, Handler handler) {
		// onLeScanBle replaces this callback when the service starts, so the one passed in only
		// matters until then.
		MainService.BLEScanCallback = bLEScanCallback;
		MainService.bluetoothManager = bluetoothManager;
		MainService.bluetoothAdapter = bluetoothAdapter;
		MainService.handler = handler;
		// isVersionFive=false selects the LeScanCallback path for Android versions below 5.0.
		isVersionFive=false;
	}
	
	//线程开启初始化,5版本
	@SuppressLint("NewApi")
	public static void startRun5(BluetoothLeScanner lscanner,ScanCallback lScanCallback, BluetoothManager bluetoothManager, BluetoothAdapter bluetoothAdapter, Handler handler) {
		// The lscanner argument is ignored, and the scanner is taken from the adapter instead.
		// isVersionFive=true selects the ScanCallback path in onStartCommand and in the scan timer.
		MainService.lscanner = bluetoothAdapter.getBluetoothLeScanner();
		MainService.lScanCallback = lScanCallback;
		MainService.bluetoothManager = bluetoothManager;
		MainService.bluetoothAdapter = bluetoothAdapter;
		MainService.handler = handler;
		isVersionFive=true;
	}
	
	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// On API 18 and above, GohnsonInnerService is also started. It promotes itself with the
		// same id 1000, then calls stopForeground(true) and stops.
		if (Build.VERSION.SDK_INT < 18) {
			startForeground(GOHNSON_ID, new Notification());
		} else {
			Intent innerIntent = new Intent(this,GohnsonInnerService.class);
			startService(innerIntent);
			startForeground(GOHNSON_ID, new Notification());
		}
		
		//通知栏
		Intent notificationIntent = new Intent(this, MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		Notification notification = new Notification.Builder(this)
	        .setContentTitle(getText(R.string.app_name))
	        .setContentText(getString(R.string.ac_main_notification))
	        .setSmallIcon(R.drawable.ic_launcher)
	        .setContentIntent(pendingIntent)
	        .build();
		// Promotes the service again with a notification showing the app name and text, which
		// opens MainActivity when tapped.
		startForeground(6530, notification);
		
		// The legacy path starts a scan at once. The API 21 path only builds the callback, so its
		// first scan begins when the timer first fires after 5 seconds.
		if(!isVersionFive){
			//开启监听
			onLeScanBle ();
			//开始扫描
			searchBluetooth();
		}else{
			//开启监听5
			onLeScanBleFive();
		}
		startCanTimer();
		// The inherited return value, START_STICKY on current targets, asks the system to recreate
		// the service if it is killed.
		return super.onStartCommand(intent, flags, startId);
	}
	
	public static class GohnsonInnerService extends Service{
		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			startForeground(GOHNSON_ID, new Notification());
			stopForeground(true);
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}
		
		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
	}
	
	//利用回调函数，获取蓝牙信号传入信息,小于5版本
	@SuppressLint("NewApi")
	private void onLeScanBle() {
		// Stored in the static field so that searchBluetooth and TpmsrService.tpmsrRun both use
		// this instance.
		BLEScanCallback = new BluetoothAdapter.LeScanCallback() {
			@Override
			public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
				//过滤TPMS名称,
				String name = device.getName();
				// Advertisements without a device name are dropped.
				if (name!=null) {
					msg = CommonUtil.bytesToHexString(scanRecord);
					// 54 hex characters are 27 bytes. The furthest field read is byte 26 at
					// characters 52 to 54, so shorter records would make substring throw.
					if (msg == null || msg.length() < 54)
						return;
					// Only the relay whose name equals tpmsr_name is handled. Because of the
					// else-if, relay names never reach the plain-sensor branch in this callback.
					if(name.indexOf("TPMSR_")>=0){//小车
						if(TextUtils.isEmpty(MainActivity.tpmsr_name))
							return;
						if(name.equals(MainActivity.tpmsr_name)){ //监听到传过来的定制名称接受信息
							// A byte 26 of ff is dropped early only when both bind flags are true.
							// Otherwise the service-start checks below run first, and the record
							// is dropped afterwards.
							if(msg.substring(52, 54).equals("ff") && MainActivity.tpmsr_bind_ok && MainActivity.tpmsr_nobind) //过滤错误码
								return;
							// While binding is not confirmed, TpmsrService is started once and
							// stopServiceTimer polls until tpmsr_bind_ok becomes true.
							if(!MainActivity.tpmsr_bind_ok && !tpmsr_bindbl){ //新生成小车给定名称,一次
								System.out.println("ccccc 更新中继器后 更换胎压");
								tpmsr_bindbl = true;
								//先开启，再停止
								Intent service2 = new Intent(MainService.this, TpmsrService.class);
								TpmsrService.tpmsrRun(BLEScanCallback, bluetoothManager, bluetoothAdapter, handler);
								startService(service2);
		    					stopServiceTimer(service2);
							}
							// While tpmsr_nobind is false, ONBINDTPMSR is set and TpmsrService is
							// started once. stopServiceTimer2 then polls until tpmsr_nobind
							// becomes true.
							if(!MainActivity.tpmsr_nobind && !tpmsr_bindbl2){ //扫码中继器 二维码绑定
								System.out.println("ccccc 扫描中继器二维码绑定");
								SPUtils.ONBINDTPMSR = true;
								tpmsr_bindbl2 = true;
								
								//先开启，再停止
								Intent service2 = new Intent(MainService.this, TpmsrService.class);
								TpmsrService.tpmsrRun(BLEScanCallback, bluetoothManager, bluetoothAdapter, handler);
								startService(service2);
		    					stopServiceTimer2(service2);
							}
							
							if(msg.substring(52, 54).equals("ff"))
								return;
							
        	    			// Relay records are posted with tpms=false, or only stored while
        	    			// SPUtils.ONBINDTPMS is set.
        	    			if(!SPUtils.ONBINDTPMS){ //正常获取数据
        	    				sendbleMessage(msg,false);
        	    			}else{//保存TPMS
        	    				savebleMessage(msg, false);
        	    			}
        	    			
						}
					}else if(name.indexOf("TPMS")>=0){//普通TPMS
						// Plain sensor records are posted only when not binding. During binding
						// they are ignored.
						Log.i("tpmsname", "onLeScan: " + device.getName());
        	    		if(!SPUtils.ONBINDTPMS){
        	    			sendbleMessage(msg,true);
        	    		}
					}
				}
			}
			
		};
	}
	
	//利用回调函数，获取蓝牙信号传入信息,5版以上广播
	@SuppressLint("NewApi")
	private void onLeScanBleFive() {
		lScanCallback = new ScanCallback() {
			@Override
			public void onScanResult(int callbackType, ScanResult result) {
				super.onScanResult(callbackType, result);
				//过滤TPMS名称,
				String name = result.getScanRecord().getDeviceName();
				if (name!=null) {
					msg = CommonUtil.bytesToHexString(result.getScanRecord().getBytes());
					if (msg == null || msg.length() < 54)
						return;
					if(name.indexOf("TPMSR_")>=0){ //小车
						if(TextUtils.isEmpty(MainActivity.tpmsr_name))
							return;
						// Same checks as in the legacy callback, applied to the record bytes from
						// the ScanResult.
						if(name.equals(MainActivity.tpmsr_name)){ //监听到传过来的定制名称接受信息
							if(msg.substring(52, 54).equals("ff") && MainActivity.tpmsr_bind_ok && MainActivity.tpmsr_nobind) //过滤错误码
								return;
							if(!MainActivity.tpmsr_bind_ok && !tpmsr_bindbl){ //新生成小车给定名称,一次
								System.out.println("ccccc 更新中继器后 更换胎压");
								tpmsr_bindbl = true;
								//先开启，再停止
								Intent service2 = new Intent(MainService.this, TpmsrService.class);
								TpmsrService.tpmsrRun(BLEScanCallback, bluetoothManager, bluetoothAdapter, handler);
								startService(service2);
		    					stopServiceTimer(service2);
							}
							if(!MainActivity.tpmsr_nobind && !tpmsr_bindbl2){ //扫码中继器配对
								System.out.println("ccccc 扫描中继器二维码绑定");
								SPUtils.ONBINDTPMSR = true;
								tpmsr_bindbl2 = true;
								
								//先开启，再停止
								Intent service2 = new Intent(MainService.this, TpmsrService.class);
								TpmsrService.tpmsrRun(BLEScanCallback, bluetoothManager, bluetoothAdapter, handler);
								startService(service2);
		    					stopServiceTimer2(service2);
							}
							if(msg.substring(52, 54).equals("ff"))
								return;
							
        	    			if(!SPUtils.ONBINDTPMS){
        	    				sendbleMessage(msg,false);
        	    			}else{//保存TPMS
        	    				savebleMessage(msg, false);
        	    			}
						}
					} 
					
					//小车与普通TPMS作为发送只用送msg就可以了
					if(name.indexOf("TPMS")>=0){ //普通TPMS
						if(!SPUtils.ONBINDTPMS){
    	    				sendbleMessage(msg,true);
    	    			} 
					}
					
				}
			}
			@Override
			public void onScanFailed(int errorCode) {
				super.onScanFailed(errorCode);
				// After a scan failure the scan is restarted at once. The periodic
				// searchBluetoothFive task restarts it again every 10 seconds as well.
				lscanner.stopScan(lScanCallback);
				lscanner.startScan(lScanCallback);
			}
		};
	}
	
	//处理蓝牙广播信息，解析
	private void sendbleMessage(String messageOut, Boolean tpms) {
		// The message is taken before deduplication. On an early return it is simply never sent.
		mMessage = handler.obtainMessage();
		
		// Deduplication uses the source's own last record, so a relay record does not suppress an
		// identical plain-sensor one.
		if(tpms){
			if (messageOut.equals(broadstring)) 
				return;
		}else{
			if (messageOut.equals(tpmsrstring)) 
				return;
		}
		
		if(tpms){
			broadstring = messageOut;
		}else{
			tpmsrstring = messageOut;
		}
		
		// Hex characters 18 to 22 are bytes 9 and 10.
		if(MANUFACTURER_NUMBER.equals(messageOut.substring(18, 22))){ //匹配厂商编号
			// With exactly one saved car, its codes are used. If all four are "0", they become
			// empty strings, which never equal a six-character id, so no slot matches. With any
			// other count, the car saved under "currentcarnumber" is used.
			if(mySqlite.fintDataCount() == 1){
				CarDataBean data = mySqlite.findbyId();
				//如果初始值均=0
				if(data.getTyreone().equals("0") && data.getTyretwo().equals("0") && data.getTyrethree().equals("0") && data.getTyrefour().equals("0")){ 
					keytypeone = ""; //初始化选到空字符，但不为null
					keytypetwo = "";
					keytypethree = "";
					keytypefour = "";
				}else{//选到最后一个车辆编码
					keytypeone = data.getTyreone();
					keytypetwo = data.getTyretwo();
					keytypethree = data.getTyrethree();
					keytypefour = data.getTyrefour();
				}
			}else{ //在车辆信息编辑中选用最后选用的车辆编码
				carnumbersave = (String) SPUtils.getParam(this,"currentcarnumber", ""); //读取上次选过的车辆编码
				CarDataBean data = mySqlite.findByCarNumber(carnumbersave);
				keytypeone = data.getTyreone();
				keytypetwo = data.getTyretwo();
				keytypethree = data.getTyrethree();
				keytypefour = data.getTyrefour();
			}
			
			Log.i("weizhi", messageOut.substring(22, 24)+messageOut.substring(28, 34)+keytypeone);
			// Byte 11 must equal the slot's position code, and bytes 14 to 16 must equal that
			// slot's stored sensor id. The first matching slot wins, and a record matching none
			// posts nothing.
			if((messageOut.substring(22, 24).equals(SPUtils.PRETYRE1)) && (messageOut.substring(28, 34).equals(keytypeone))){ //判断轮胎位置与编码
				Log.i("weizhi", messageOut.substring(22, 24)+messageOut.substring(28, 34));
				// Byte 25 as an unsigned value, 0 to 255; for example "b4" gives 180.
				vt1 = Integer.parseInt(messageOut.substring(50, 52), 16);
				
				//校准
				String cel = MainActivity.getCelsius(1); //校准温度
				String pre = MainActivity.getPressure(1);
				if(!cel.equals("--")){ //取到值就保存
					SPUtils.setInitParam(this, "celsiusc1", cel); //校准温度
				}
				if(!pre.equals("--")){
					SPUtils.setInitParam(this, "pressure1", pre); //校准气压
					SPUtils.setInitParam(this, "initdata1", messageOut); //校准数据
				}
				
				// The statics are decoded before the message is sent, so the handler for code 11
				// sees the new values.
				press1 = getPress(messageOut);
				temp1 = getTemp(messageOut);
				mMessage.what = HANDLER_BLE_MESSAGE1;
				mMessage.obj = messageOut;
				handler.sendMessage(mMessage);
			}else if((messageOut.substring(22, 24).equals(SPUtils.PRETYRE2)) && (messageOut.substring(28, 34).equals(keytypetwo))){
				vt2 = Integer.parseInt(messageOut.substring(50, 52), 16);
				
				String cel = MainActivity.getCelsius(2); //校准温度
				String pre = MainActivity.getPressure(2);
				if(!cel.equals("--")){ //取到值就保存
					SPUtils.setInitParam(this, "celsiusc2", cel); //校准温度
				}
				if(!pre.equals("--")){
					SPUtils.setInitParam(this, "pressure2", pre); //校准气压
					SPUtils.setInitParam(this, "initdata2", messageOut);
				}
				
				press2 = getPress(messageOut);
				temp2 = getTemp(messageOut);
				mMessage.what = HANDLER_BLE_MESSAGE2;
				mMessage.obj = messageOut;
				handler.sendMessage(mMessage);
			}else if((messageOut.substring(22, 24).equals(SPUtils.PRETYRE3)) && (messageOut.substring(28, 34).equals(keytypethree))){
				vt3 = Integer.parseInt(messageOut.substring(50, 52), 16);
				
				String cel = MainActivity.getCelsius(3); //校准温度
				String pre = MainActivity.getPressure(3);
				if(!cel.equals("--")){ //取到值就保存
					SPUtils.setInitParam(this, "celsiusc3", cel); //校准温度
				}
				if(!pre.equals("--")){
					SPUtils.setInitParam(this, "pressure3", pre); //校准气压
					SPUtils.setInitParam(this, "initdata3", messageOut);
				}
				
				press3 = getPress(messageOut);
				temp3 = getTemp(messageOut);
				mMessage.what = HANDLER_BLE_MESSAGE3;
				mMessage.obj = messageOut;
				handler.sendMessage(mMessage);
			}else if((messageOut.substring(22, 24).equals(SPUtils.PRETYRE4)) && (messageOut.substring(28, 34).equals(keytypefour))){
				vt4 = Integer.parseInt(messageOut.substring(50, 52), 16);
				
				String cel = MainActivity.getCelsius(4); //校准温度
				String pre = MainActivity.getPressure(4);
				if(!cel.equals("--")){ //取到值就保存
					SPUtils.setInitParam(this, "celsiusc4", cel); //校准温度
				}
				if(!pre.equals("--")){
					SPUtils.setInitParam(this, "pressure4", pre); //校准气压
					SPUtils.setInitParam(this, "initdata4", messageOut);
				}
				
				press4 = getPress(messageOut);
				temp4 = getTemp(messageOut);
				mMessage.what = HANDLER_BLE_MESSAGE4;
				mMessage.obj = messageOut;
				handler.sendMessage(mMessage);
			}
		}
	}
	
	//保存蓝牙广播信息到缓存中
	private void savebleMessage(String messageOut, Boolean tpms) {
		if(tpms){
			if (messageOut.equals(broadstring))
				return;
		}else{
			if (messageOut.equals(tpmsrstring)) 
				return;
		}
		
		if(tpms){
			broadstring = messageOut;
		}else{
			tpmsrstring = messageOut;
		}
		
		// Unlike sendbleMessage, this looks up the car before the manufacturer check and reads the
		// "carnumbersave" preference key.
		if(mySqlite.fintDataCount() == 1){
			CarDataBean data = mySqlite.findbyId();
			//如果初始值均=0
			if(data.getTyreone().equals("0") && data.getTyretwo().equals("0") && data.getTyrethree().equals("0") && data.getTyrefour().equals("0")){ 
				keytypeone = ""; //初始化选到空字符，但不为null
				keytypetwo = "";
				keytypethree = "";
				keytypefour = "";
			}else{//选到最后一个车辆编码
				keytypeone = data.getTyreone();
				keytypetwo = data.getTyretwo();
				keytypethree = data.getTyrethree();
				keytypefour = data.getTyrefour();
			}
		}else{ //在车辆信息编辑中选用最后选用的车辆编码
			carnumbersave = (String) SPUtils.getParam(this,"carnumbersave", ""); //读取上次选过的车辆编码
			CarDataBean data = mySqlite.findByCarNumber(carnumbersave);
			keytypeone = data.getTyreone();
			keytypetwo = data.getTyretwo();
			keytypethree = data.getTyrethree();
			keytypefour = data.getTyrefour();
		}
		
		// Stores the raw record under the slot's BROADCAST_SWICH key. No decoding happens and no
		// message is posted.
		if(MANUFACTURER_NUMBER.equals(messageOut.substring(18, 22))){ //匹配厂商编号
			if((messageOut.substring(22, 24).equals(SPUtils.PRETYRE1)) && (messageOut.substring(28, 34).equals(keytypeone))) 
				SPUtils.setParam(this, SPUtils.BROADCAST_SWICH1, messageOut);
			else if((messageOut.substring(22,24).equals(SPUtils.PRETYRE2)) && (messageOut.substring(28, 34).equals(keytypetwo)))
				SPUtils.setParam(this, SPUtils.BROADCAST_SWICH2, messageOut);
			else if((messageOut.substring(22,24).equals(SPUtils.PRETYRE3)) && (messageOut.substring(28, 34).equals(keytypethree)))
				SPUtils.setParam(this, SPUtils.BROADCAST_SWICH3, messageOut);
			else if((messageOut.substring(22,24).equals(SPUtils.PRETYRE4)) && (messageOut.substring(28, 34).equals(keytypefour)))
				SPUtils.setParam(this, SPUtils.BROADCAST_SWICH4, messageOut);
		}
	}

	
	//搜寻设备
	@SuppressLint("NewApi")
	private void searchBluetooth() {
		if (bluetoothAdapter != null) {
			try {
				// If startLeScan returns false, the scan is stopped and started once more.
				// Exceptions are ignored, and the timer retries on its next tick.
				if (!bluetoothAdapter.startLeScan(BLEScanCallback)) {
					bluetoothAdapter.stopLeScan(BLEScanCallback);
					bluetoothAdapter.startLeScan(BLEScanCallback);
				}
			} catch (Exception e) {
			}
		}
	}
	
	//5.0以上搜索蓝牙
	@SuppressLint("NewApi")
	private void searchBluetoothFive(){
		// If the scanner is missing, it is only fetched here. Scanning then starts on the next
		// run, 10 seconds later.
		if(lscanner != null){
			try{
				lscanner.stopScan(lScanCallback);
				lscanner.startScan(lScanCallback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			lscanner = bluetoothAdapter.getBluetoothLeScanner();
		}
	}
	
	private void startCanTimer(){
		if (timer != null) {
			if (task != null) 
				task.cancel();
			
			// Legacy scans are retried every 5 seconds. Scans on API 21 and above are retried
			// every 10 seconds, both after a first delay of 5 seconds; Android 7 and later
			// throttle an app that starts more than five scans in 30 seconds.
			if(!isVersionFive){
				task = new TimerTask() {
					@Override
					public void run() {
						searchBluetooth();
					}
				};
				timer.schedule(task, 5000, 5000);
			}else{
				task = new TimerTask() {
					@Override
					public void run() {
						searchBluetoothFive();
					}
				};
				timer.schedule(task, 5000, 10000);
			}
		}
	}
	
	//停止后台启动线程通信，退出绑定特定胎压后生成，并停止服务
	private void stopServiceTimer(final Intent service2) {
		// Each call makes a new Timer and cancels the previous task3. It then polls every 2
		// seconds, starting after 2 seconds.
		timer3 = new Timer();
		if (timer3 != null) {
			if (task3 != null) {
				task3.cancel();
			}
			task3 = new TimerTask() {
				@Override
				public void run() {
					// Once binding is confirmed, TpmsrService stops and the guard is cleared, so a
					// later unconfirmed state can start it again. Code 15 is posted and the
					// polling ends.
					if(MainActivity.tpmsr_bind_ok){
						stopService(service2);
						tpmsr_bindbl = false;
						handler.sendEmptyMessage(HANDLER_BLE_MESSAGE5);
						
						//关闭timer与task
						if (timer3 != null)
							timer3.cancel();
	 	    			task3.cancel();
					}
				}
			};
			timer3.schedule(task3, 2000, 2000);
		}
	}
	
	//启动后台线程通信，按键记录胎压后退出记录
	private void stopServiceTimer2(final Intent service2) {
		// Same polling scheme as stopServiceTimer, waiting for tpmsr_nobind and clearing
		// tpmsr_bindbl2.
		timer2 = new Timer();
		if (timer2 != null) {
			if (task2 != null) {
				task2.cancel();
			}	
			task2 = new TimerTask() {
				@Override
				public void run() {
					if(MainActivity.tpmsr_nobind){
						stopService(service2);
						handler.sendEmptyMessage(HANDLER_BLE_MESSAGE5);
						
						tpmsr_bindbl2 = false;
				
						//关闭timer与task
						if (timer2 != null)
							timer2.cancel();
	 	    			task2.cancel();
					}
				}
			};
			timer2.schedule(task2, 2000, 2000);
		}
	}

	/**
	 * Reads bytes 21 to 24 as a little-endian value in hundredths, using integer division. For
	 * example, "c4090000" reverses to 000009c4 = 2500, giving 25.
	 */
	public static int getTemp(String msg) {
		//反转数据，从后往前取值
		String db7 = msg.substring(42,44);
		String db6 = msg.substring(44,46);
		String db5 = msg.substring(46,48);
		String db4 = msg.substring(48,50);
		try{
			return Integer.parseInt(db4+db5+db6+db7,16)/100;
		}catch(NumberFormatException  e){
			// Values of 80000000 and above overflow parseInt. BigInteger.intValue keeps the low 32
			// bits as two's complement, so "9cffffff" reverses to ffffff9c = -100, giving -1.
			try {	//超出int范围时用BigInteger解析
				return (new BigInteger(db4+db5+db6+db7,16)).intValue()/100;
			} catch (NumberFormatException  e1) {
				e1.printStackTrace();
				return 0;
			}
		}
	}
	
	//获取压力值，4个字节反转后按十六进制转换成十进制
	public String getPress(String msg){
		//反转数据，从后往前取值
		String db7 = msg.substring(34,36);
		String db6 = msg.substring(36,38);
		String db5 = msg.substring(38,40);
		String db4 = msg.substring(40,42);

		double pres1 = 0;
		pres1 = Long.parseLong(db4+db5+db6+db7,16);
		pres1 = pres1/100000.0;
		return pres1 + "";
	}
	
}
