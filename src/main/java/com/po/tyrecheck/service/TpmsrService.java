/*
 * A started service that listens for the bound relay's LE advertisements and binds each tyre code
 * they carry to the current car through BindActivity.bindTyre. tpmsrRun must be called before the
 * service starts, because onStartCommand takes its scanner from the static bluetoothAdapter. Each
 * frame binds the position named by its marker and sets that position's tpmsr_bindN preference.
 * Once all four flags are true, the done flags are set for MainActivity. onDestroy stops the scan
 * that onStartCommand started.
 */
package com.po.tyrecheck.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.po.tyrecheck.BindActivity;
import com.po.tyrecheck.MainActivity;
import com.po.utils.CommonUtil;
import com.po.utils.SPUtils;

/**
 * 中继器绑定：从中继器的广播中取四个轮胎的编码，绑定到当前车辆
 */
public class TpmsrService extends Service {

	public static BluetoothManager bluetoothManager;
	public static BluetoothAdapter bluetoothAdapter;
	public static BluetoothAdapter.LeScanCallback BLEScanCallback;
	private static Handler handler;
	private BluetoothLeScanner lscanner;
	private ScanCallback lScanCallback;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	//线程开启初始化
	public static void tpmsrRun(BluetoothAdapter.LeScanCallback bLEScanCallback, BluetoothManager bluetoothManager, BluetoothAdapter bluetoothAdapter, Handler handler) {
		TpmsrService.BLEScanCallback = bLEScanCallback;
		TpmsrService.bluetoothManager = bluetoothManager;
		TpmsrService.bluetoothAdapter = bluetoothAdapter;
		TpmsrService.handler = handler;
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 绑定中：MainService 只保存中继器数据，MainActivity.onResume 清除；每个服务只开一次扫描
		SPUtils.ONBINDTPMS = true;
		// A later start of the same instance finds lscanner set and returns without opening a
		// second scan.
		if (lscanner != null)
			return super.onStartCommand(intent, flags, startId);
		lScanCallback = new ScanCallback() {
			@Override
			public void onScanResult(int callbackType, ScanResult result) {
				String name = result.getScanRecord().getDeviceName();
				// Only advertisements whose name exactly equals MainActivity.tpmsr_name are passed
				// on; other relays are ignored.
				if (name != null && name.equals(MainActivity.tpmsr_name)) {
					bindFrame(CommonUtil.bytesToHexString(result.getScanRecord().getBytes()));
				}
			}
		};
		lscanner = bluetoothAdapter.getBluetoothLeScanner();
		lscanner.startScan(lScanCallback);
		return super.onStartCommand(intent, flags, startId);
	}

	// 按位置字节把轮胎编码绑定到当前车辆，四个都绑定后结束
	private void bindFrame(String msg) {
		// The same length and manufacturer checks that BindActivity's search applies: at least 54
		// hex characters, with characters 18 to 21 equal to the manufacturer number.
		if (msg == null || msg.length() < 54 || !MainService.MANUFACTURER_NUMBER.equals(msg.substring(18, 22)))
			return;
		String[] pretyre = { SPUtils.PRETYRE1, SPUtils.PRETYRE2, SPUtils.PRETYRE3, SPUtils.PRETYRE4 };
		String[] broadcast = { SPUtils.BROADCAST_SWICH1, SPUtils.BROADCAST_SWICH2, SPUtils.BROADCAST_SWICH3, SPUtils.BROADCAST_SWICH4 };
		for (int i = 0; i < 4; i++) {
			// Characters 22 to 23 choose the position and 28 to 33 give the code. The whole frame
			// is also kept under that position's broadcast key.
			if (pretyre[i].equals(msg.substring(22, 24))) {
				BindActivity.bindTyre(this, BindActivity.getCarNumber(this, null), i + 1, msg.substring(28, 34));
				SPUtils.setParam(this, "tpmsr_bind" + (i + 1), true);
				SPUtils.setParam(this, broadcast[i], msg);
			}
		}
		// The flags persist in preferences, so positions bound by different frames add up: after
		// frames for 80, 81 and 82 three flags are true, and the frame for 83 completes the set.
		// BindActivity's QR path resets them to false.
		if ((Boolean) SPUtils.getParam(this, "tpmsr_bind1", false) && (Boolean) SPUtils.getParam(this, "tpmsr_bind2", false)
				&& (Boolean) SPUtils.getParam(this, "tpmsr_bind3", false) && (Boolean) SPUtils.getParam(this, "tpmsr_bind4", false)) {
			MainActivity.tpmsr_bind_ok = true;
			SPUtils.setParam(this, "tzjqnobind", true);
			MainActivity.tpmsr_nobind = true;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		// lscanner is null when the service is destroyed before any start command has run, and
		// then there is no scan to stop.
		if (lscanner != null)
			lscanner.stopScan(lScanCallback);
		super.onDestroy();
	}
}
