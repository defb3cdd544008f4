/*
 * Binds sensor codes to the four tyre positions of one car, in the mode named by the "type" extra.
 * In manual mode a slot tap opens a dialog for a typed code, in auto mode a slot tap runs a 30 s
 * LE scan for a frame carrying that slot's position marker, and in zxing mode onCreate launches a
 * QR scanner at once. Every tyre binding goes through the static bindTyre, which TpmsrService also
 * calls: it writes the "tyreN" preference and the car's database row, and records the car as
 * current. The QR result does not bind tyres itself; it stores the relay's name and resets the
 * relay progress flags, then the screen finishes. The search fields lScanCallback, lscanner,
 * searchDialog and countDownTimer are shared by search and stopSearch.
 */
package com.po.tyrecheck;

import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.po.tyrecheck.service.MainService;
import com.po.utils.BindDialog;
import com.po.utils.CommonUtil;
import com.po.utils.SPUtils;
import com.po.utils.SearchDialog;
import com.po.utils.ToastUtil;
import com.galdeno.CarDataBean;
import com.galdeno.MySqlite;

/**
 * Binds sensor codes to the four tyre positions of a car: typed ("manual"), found by an LE scan
 * ("auto"), or a relay taken from its QR code ("zxing").
 */
public class BindActivity extends BaseActivity {

	private static final int REQUEST_SCAN = 1;
	/**
	 * The countdown length; the dialog shows whole seconds left, so one second in it reads "29s".
	 */
	private static final int SEARCH_SECONDS = 30;
	// 数据库中四个轮胎的列，按位置1到4
	private static final String[] COLUMNS = { "tyreone", "tyretwo", "tyrethree", "tyrefour" };

	/**
	 * Index i holds the label for position i + 1; bind uses the same 1-based offset.
	 */
	private TextView[] tv_tyre;
	private String type;
	private String carnumber;
	private BluetoothLeScanner lscanner;
	private ScanCallback lScanCallback;
	private SearchDialog searchDialog;
	private CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);
		type = getIntent().getStringExtra("type");
		carnumber = getCarNumber(this, getIntent().getStringExtra("count"));
		// MainService keeps sensor data off the main screen while binding.
		SPUtils.ONBINDTPMS = true;

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_tyre = new TextView[] { (TextView) findViewById(R.id.tv_tyre1), (TextView) findViewById(R.id.tv_tyre2),
				(TextView) findViewById(R.id.tv_tyre3), (TextView) findViewById(R.id.tv_tyre4) };
		int[] ll_tyre = { R.id.ll_tyre1, R.id.ll_tyre2, R.id.ll_tyre3, R.id.ll_tyre4 };
		// The "0" stored in empty columns, which bindTyre writes when it creates a row, is not
		// shown, so the layout's default text stays in those slots.
		CarDataBean car = new MySqlite(this).findByCarNumber(carnumber);
		String[] codes = { car.getTyreone(), car.getTyretwo(), car.getTyrethree(), car.getTyrefour() };
		for (int i = 0; i < 4; i++) {
			if (codes[i] != null && !codes[i].equals("0")) {
				tv_tyre[i].setText(codes[i]);
			}
			// Positions are 1-based, matching bindTyre and the PRETYRE table in search.
			final int position = i + 1;
			findViewById(ll_tyre[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In zxing mode a slot tap does nothing; that mode's only work is the scan
					// started at the end of onCreate.
					if ("manual".equals(type)) {
						showBindDialog(position);
					} else if ("auto".equals(type)) {
						search(position);
					}
				}
			});
		}
		if ("zxing".equals(type)) {
			startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQUEST_SCAN);
		}
	}

	/** The car being bound: the given number, else the current car, else car 1. */
	public static String getCarNumber(Context context, String count) {
		if (TextUtils.isEmpty(count)) {
			// With count null and the preference holding "2" this returns "2"; when both are empty
			// it falls back to "1".
			count = (String) SPUtils.getParam(context, "currentcarnumber", "");
		}
		return TextUtils.isEmpty(count) ? "1" : count;
	}

	/**
	 * Binds code to tyre position (1 to 4) of the car: the "tyreN" preference that MainActivity
	 * reads, and the car's database column that MainService matches frames with.
	 */
	public static void bindTyre(Context context, String carnumber, int position, String code) {
		SPUtils.setParam(context, "tyre" + position, code);
		MySqlite mySqlite = new MySqlite(context);
		ContentValues values = new ContentValues();
		// A null first column is taken to mean the car has no row yet. The new row gets "0" in all
		// four columns before the chosen one is set, so binding position 3 to "cccccc" stores "0",
		// "0", "cccccc", "0".
		if (mySqlite.findByCarNumber(carnumber).getTyreone() == null) {
			values.put("carnumber", carnumber);
			for (String column : COLUMNS) {
				values.put(column, "0");
			}
			values.put(COLUMNS[position - 1], code);
			mySqlite.insert(values);
		} else {
			// An existing row has only this one column changed, so codes bound earlier at other
			// positions stay.
			values.put(COLUMNS[position - 1], code);
			mySqlite.update_cardata(values, "carnumber=?", new String[] { carnumber });
		}
		// Later calls to getCarNumber that pass no count will now resolve to this car.
		SPUtils.setParam(context, "currentcarnumber", carnumber);
	}

	private void bind(int position, String code) {
		bindTyre(this, carnumber, position, code);
		tv_tyre[position - 1].setText(code);
	}

	private void showBindDialog(final int position) {
		final BindDialog bindDialog = new BindDialog(this).builder();
		bindDialog.setNegativeButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}).setPositiveButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = bindDialog.getInput();
				// An empty code binds nothing and leaves the slot's preference untouched.
				if (TextUtils.isEmpty(code)) {
					ToastUtil.showMessage(BindActivity.this, getString(R.string.ac_bind_input_empty));
				} else {
					bind(position, code);
				}
			}
		}).show();
	}

	// 搜索该位置的传感器，倒计时结束还没找到就停止
	private void search(final int position) {
		// The marker a frame must carry for this slot, for example PRETYRE2 when position is 2.
		final String pretyre = new String[] { SPUtils.PRETYRE1, SPUtils.PRETYRE2, SPUtils.PRETYRE3,
				SPUtils.PRETYRE4 }[position - 1];
		lScanCallback = new ScanCallback() {
			@Override
			public void onScanResult(int callbackType, ScanResult result) {
				String name = result.getScanRecord().getDeviceName();
				String msg = CommonUtil.bytesToHexString(result.getScanRecord().getBytes());
				// Frames from devices whose name lacks SPUtils.TPMS, and frames shorter than 54
				// hex characters, are dropped before any substring is read.
				if (name == null || name.indexOf(SPUtils.TPMS) < 0 || msg == null || msg.length() < 54)
					return;
				// Characters 18 to 21 must equal the manufacturer number and 22 to 23 the slot's
				// marker; a frame for another position is ignored and the scan goes on. Characters
				// 28 to 33 give the six-character code that is bound.
				if (MainService.MANUFACTURER_NUMBER.equals(msg.substring(18, 22)) && pretyre.equals(msg.substring(22, 24))) {
					// Stopping first ends the scan, the timer and the dialog, so only the first
					// matching frame is bound for each tap.
					stopSearch();
					bind(position, msg.substring(28, 34));
				}
			}
		};
		lscanner = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeScanner();
		lscanner.startScan(lScanCallback);
		searchDialog = new SearchDialog(this).builder();
		searchDialog.show();
		countDownTimer = new CountDownTimer(SEARCH_SECONDS * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 29 400 ms left shows as "29s".
				searchDialog.setTime(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				// No matching frame arrived within the countdown, so the scan is stopped and
				// nothing is bound.
				stopSearch();
				ToastUtil.showMessage(BindActivity.this, getString(R.string.ac_bind_search_none));
			}
		}.start();
	}

	private void stopSearch() {
		// Acts on the fields set by the most recent call to search, which must already have run.
		countDownTimer.cancel();
		lscanner.stopScan(lScanCallback);
		searchDialog.cancel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the scanner returns without an intent, for example when it is
		// cancelled; that case falls to the error branch below.
		String result = data == null ? null : data.getStringExtra("SCAN_RESULT");
		// Only text that starts with SPUtils.BLENAMEGL counts as a relay, so "hello" is refused
		// with a toast while "TPMSR_0042" is stored.
		if (resultCode == RESULT_OK && result != null && result.startsWith(SPUtils.BLENAMEGL)) {
			// 中继器：MainActivity.onResume 读取这些值，MainService 和 TpmsrService 绑定它的轮胎
			SPUtils.setParam(this, "tzjq", result);
			SPUtils.setParam(this, "tzjqnobind", false);
			SPUtils.setParam(this, "tpmsr_bind_over", true);
			// Clears the four per-position flags that TpmsrService sets as it binds each tyre; it
			// treats binding as complete only when all four are true again.
			for (int i = 1; i <= 4; i++) {
				SPUtils.setParam(this, "tpmsr_bind" + i, false);
			}
			SPUtils.setParam(this, "currentcarnumber", carnumber);
		} else {
			ToastUtil.showMessage(this, getString(R.string.ac_bind_zxing_err));
		}
		// The screen closes after a refusal as well as after a stored relay.
		finish();
	}
}
