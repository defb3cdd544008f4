/*
 * Settings screen where the user sets upper and lower tyre-pressure limits, an upper temperature
 * limit, a lower power limit, vibration and the display units, all stored as key-value pairs
 * through SPUtils. Pressures are kept in the fields as bar strings and temperature as a Celsius
 * string; only the text views show psi, kPa or Fahrenheit. The unit is chosen by which pressure
 * button has focus, and the Celsius/Fahrenheit buttons set a flag. loadData reads the stored
 * values, picks the unit and maps each value back to slider progress. Slider callbacks map
 * progress forward again, and savaParam writes the fields back when the screen is left, stopped or
 * destroyed.
 */
package com.po.tyrecheck;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.po.utils.ResetDialog;
import com.po.utils.SPUtils;
import com.po.utils.ToastUtil;

import java.math.BigDecimal;

/**
 * 设置界面
 * 
 */
public class SetActivity extends Activity {

	private DisplayMetrics dm;
	private Configuration config;
	private Resources resources;
	private ToggleButton tb_vibrate;
	private Button bt_psi;
	private Button bt_kpa;
	private Button bt_bar;
	private Button bt_c;
	private Button bt_f;
	private SeekBar sb_press_upper;
	private SeekBar sb_press_lower;
	private SeekBar sb_temp_upper;
	private SeekBar sb_power_lower;
	private TextView tv_press_upper;
	private TextView tv_press_lower;
	private TextView tv_temp_upper;
	private TextView tv_power_lower;
	private String currentPressUpper;
	private String currentPressLower;
	private String currentTempUpper;
	private String currentPowerLower;
	private RelativeLayout rl_version;
	private TextView tv_version;
	private ImageView iv_back;
	private Button bt_default;
	/**
	 * Mirrors the selected temperature unit for the slider callback; it is set only through
	 * isTempUintC.
	 */
	private boolean isTempC;
	private boolean isSetLanguage = false;

	// "max" values are the span of each slider, "min" values its start
	private static final double maxPsiUpper = 52.2;
	/**
	 * Pressure bounds come in three units for the back-mapping in loadData. The bar and kPa pairs
	 * describe the same range, since 2.8 bar is 280 kPa and a 0.1 bar start is 10 kPa.
	 */
	private static final double minPsiUpper = 40.6;
	private static final double maxPsiLower = 21.75;
	private static final double minPsiLower = 14.5;
	private static final int maxKpaUpper = 360;
	private static final int minKpaUpper = 280;
	private static final int maxKpaLower = 240;
	private static final int minKpaLower = 10;
	private static final double maxBarUpper = 3.6;
	private static final double minBarUpper = 2.8;
	private static final double maxBarLower = 2.4;
	private static final double minBarLower = 0.1;
	private static final int maxC = 20;
	/**
	 * Celsius slider starts at 60 and spans 20, so progress 0..100 gives 60..80.
	 */
	private static final int minC = 60; // 60-80
	private static final int maxF = 36;
	/**
	 * Fahrenheit bounds cover the same range: 60 °C is 140 °F, and a span of 36 °F matches 20 °C.
	 */
	private static final int minF = 140; // 140-176

	/**
	 * Gaining focus makes psi the unit. It redraws both limits from the stored bar strings at 14.5
	 * psi per bar, so 3.0 bar shows as 43.5, and saves press_unit.
	 */
	public OnFocusChangeListener psi = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				double currentPress2 = Double.valueOf(currentPressUpper) * 14.5;
				tv_press_upper.setText(""
						+ new BigDecimal(currentPress2).setScale(1,
								BigDecimal.ROUND_HALF_UP));
				double currentPress3 = Double.valueOf(currentPressLower) * 14.5;
				tv_press_lower.setText(""
						+ new BigDecimal(currentPress3).setScale(1,
								BigDecimal.ROUND_HALF_UP));
				SPUtils.setParam(SetActivity.this, "press_unit", "psi");
			}
		}
	};

	public OnFocusChangeListener kpa = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				// Converts bar to kPa with a factor of 100, so 3.0 bar shows as 300.0.
				double currentPress2 = Double.valueOf(currentPressUpper) * 100;
				tv_press_upper.setText(""
						+ new BigDecimal(currentPress2).setScale(1,
								BigDecimal.ROUND_HALF_UP));
				double currentPress3 = Double.valueOf(currentPressLower) * 100;
				tv_press_lower.setText(""
						+ new BigDecimal(currentPress3).setScale(1,
								BigDecimal.ROUND_HALF_UP));
				SPUtils.setParam(SetActivity.this, "press_unit", "kpa");
			}
		}
	};

	/**
	 * The bar view shows the stored values unchanged but with two decimals, so "3.0" shows as
	 * 3.00.
	 */
	public OnFocusChangeListener bar = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				double currentPress2 = Double.valueOf(currentPressUpper);
				tv_press_upper.setText(""
						+ new BigDecimal(currentPress2).setScale(2,
								BigDecimal.ROUND_HALF_UP));
				double currentPress3 = Double.valueOf(currentPressLower);
				tv_press_lower.setText(""
						+ new BigDecimal(currentPress3).setScale(2,
								BigDecimal.ROUND_HALF_UP));
				SPUtils.setParam(SetActivity.this, "press_unit", "bar");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);

		resources = getResources();
		config = resources.getConfiguration();
		dm = resources.getDisplayMetrics();

		// The back icon saves the fields before finishing, so that slider changes not yet stored
		// are kept.
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				savaParam();
				finish();
			}
		});
		tb_vibrate = (ToggleButton) findViewById(R.id.tb_vibrate);
		bt_psi = (Button) findViewById(R.id.bt_psi);
		bt_psi.setOnFocusChangeListener(psi);
		bt_kpa = (Button) findViewById(R.id.bt_kpa);
		bt_kpa.setOnFocusChangeListener(kpa);
		bt_bar = (Button) findViewById(R.id.bt_bar);
		bt_bar.setOnFocusChangeListener(bar);
		bt_c = (Button) findViewById(R.id.bt_c);
		// The Celsius button redraws the upper temperature straight from the stored Celsius string
		// and saves the unit right away.
		bt_c.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isTempUintC(true);
				SPUtils.setParam(SetActivity.this, "temp_unit", "c");
				// 更换摄氏度
				int currentTempUpperInt = Integer.valueOf(currentTempUpper);
				tv_temp_upper.setText("" + currentTempUpperInt);
			}
		});
		bt_f = (Button) findViewById(R.id.bt_f);
		bt_f.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isTempUintC(false);
				SPUtils.setParam(SetActivity.this, "temp_unit", "f");
				// 更换华氏度
				int currentTempUpperInt2 = Integer.valueOf(currentTempUpper);
				// Converts to Fahrenheit with truncation after the multiply. For example, 65 °C
				// gives (int) 117.0 + 32 = 149.
				int f = (int) (currentTempUpperInt2 * 1.8) + 32;
				tv_temp_upper.setText("" + f);
			}
		});
		tv_press_upper = (TextView) findViewById(R.id.tv_press_upper);
		tv_press_lower = (TextView) findViewById(R.id.tv_press_lower);
		tv_temp_upper = (TextView) findViewById(R.id.tv_temp_upper);
		tv_power_lower = (TextView) findViewById(R.id.tv_power_lower);
		sb_press_upper = (SeekBar) findViewById(R.id.sb_press_upper);
		sb_press_upper
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if (fromUser) {

							// Progress 0..100 maps onto 2.8..6.4 bar, rounded to one decimal. For
							// example, progress 50 gives 0.5 × 3.6 + 2.8 = 4.6 bar. The field
							// always holds bar, whatever unit is shown.
							currentPressUpper = ""
									+ new BigDecimal(progress / 100.0
											* maxBarUpper
											+ minBarUpper).setScale(1,
											BigDecimal.ROUND_HALF_UP);
							if (TextUtils.isEmpty(currentPressUpper)) {
								return;
							}

							// The display unit follows whichever pressure button holds focus. If
							// none of them is focused, the field still updates but the text stays
							// as it was.
							if (bt_psi.isFocused()) {
								double currentPress2 = Double
										.valueOf(currentPressUpper) * 14.5;
								tv_press_upper
										.setText(""
												+ new BigDecimal(currentPress2)
														.setScale(
																1,
																BigDecimal.ROUND_HALF_UP));
							} else if (bt_kpa.isFocused()) {
								double currentPress2 = Double
										.valueOf(currentPressUpper) * 100;
								tv_press_upper
										.setText(""
												+ new BigDecimal(currentPress2)
														.setScale(
																1,
																BigDecimal.ROUND_HALF_UP));
							} else if (bt_bar.isFocused()) {
								double currentPress2 = Double
										.valueOf(currentPressUpper);
								tv_press_upper
										.setText(""
												+ new BigDecimal(currentPress2)
														.setScale(
																2,
																BigDecimal.ROUND_HALF_UP));
							}

						}
					}
				});
		sb_press_lower = (SeekBar) findViewById(R.id.sb_press_lower);
		sb_press_lower
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if (fromUser) {

							// The lower limit maps progress onto 0.1..2.5 bar. For example,
							// progress 79 gives 0.79 × 2.4 + 0.1 = 1.996, which rounds to 2.0.
							currentPressLower = ""
									+ new BigDecimal(progress / 100.0
											* maxBarLower
											+ minBarLower).setScale(1,
											BigDecimal.ROUND_HALF_UP);
							if (TextUtils.isEmpty(currentPressLower)) {
								return;
							}

							if (bt_psi.isFocused()) {
								double currentPress2 = Double
										.valueOf(currentPressLower) * 14.5;
								tv_press_lower
										.setText(""
												+ new BigDecimal(currentPress2)
														.setScale(
																1,
																BigDecimal.ROUND_HALF_UP));
							} else if (bt_kpa.isFocused()) {
								double currentPress2 = Double
										.valueOf(currentPressLower) * 100;
								tv_press_lower
										.setText(""
												+ new BigDecimal(currentPress2)
														.setScale(
																1,
																BigDecimal.ROUND_HALF_UP));
							} else if (bt_bar.isFocused()) {
								double currentPress2 = Double
										.valueOf(currentPressLower);
								tv_press_lower
										.setText(""
												+ new BigDecimal(currentPress2)
														.setScale(
																2,
																BigDecimal.ROUND_HALF_UP));
							}

							// Only a user move of the lower slider sets this flag; the upper
							// slider does not.
							SPUtils.setParam(SetActivity.this,
									"set_press_false_true", "true");
						}
					}
				});
		sb_temp_upper = (SeekBar) findViewById(R.id.sb_temp_upper);
		sb_temp_upper
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if (fromUser) {
							// The value is truncated to an int inside the 60..80 °C range and
							// always stored in Celsius. For example, progress 25 gives (int) 5.0 +
							// 60 = 65. Only the displayed text is converted when Fahrenheit is
							// active.
							currentTempUpper = ""
									+ ((int) (progress / 100.0 * maxC) + minC);
							if (isTempC) {
								// 摄氏度
								int currentTempUpperInt = Integer
										.valueOf(currentTempUpper);
								tv_temp_upper.setText("" + currentTempUpperInt);
							} else {
								// 华氏度
								int currentTempUpperInt2 = Integer
										.valueOf(currentTempUpper);
								int f = (int) (currentTempUpperInt2 * 1.8) + 32;
								tv_temp_upper.setText("" + f);
							}
						}
					}
				});
		sb_power_lower = (SeekBar) findViewById(R.id.sb_power_lower);
		sb_power_lower
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if (fromUser) {

							// The power limit is the raw progress value, with no offset or
							// scaling.
							currentPowerLower = "" + progress;
							tv_power_lower.setText(currentPowerLower);

						}
					}
				});
		bt_default = (Button) findViewById(R.id.bt_default);
		bt_default.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The positive button resets every setting to its default and redraws the screen.
				// The negative button just closes the dialog.
				new ResetDialog(SetActivity.this).builder()
						.setNegativeButton(new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).setPositiveButton(new OnClickListener() {

							@Override
							public void onClick(View v) {
								reset();
							}
						}).show();
			}
		});

		rl_version = (RelativeLayout) findViewById(R.id.rl_version);
		rl_version.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.showMessage(SetActivity.this,
						getString(R.string.ac_set_verison_latest));
			}
		});
		tv_version = (TextView) findViewById(R.id.tv_version);

		String pName = getPackageName();
		String versionName = "";
		// If the package lookup fails, versionName stays empty and only the label text is shown.
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(pName, 0);
			versionName = pinfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		tv_version.setText(getString(R.string.ac_set_verison_current)
				+ versionName);
		// Loading runs last, after every view and listener is bound, because it sets slider
		// progress and requests focus on the unit buttons.
		loadData();
	}

	/**
	 * Fills the fields and views from storage. A value never stored stays "" and leaves its slider
	 * and text untouched; savaParam later writes that "" back.
	 */
	private void loadData() {
		boolean vibrate = (Boolean) SPUtils.getParam(this, "vibrate", false);
		if (vibrate) {
			tb_vibrate.setChecked(true);
		} else {
			tb_vibrate.setChecked(false);
		}
		// Both pressure fields are read before any unit button requests focus, because the focus
		// listeners read them and redraw the text views from them.
		currentPressUpper = (String) SPUtils.getParam(this, "press_upper", "");
		currentPressLower = (String) SPUtils.getParam(this, "press_lower", "");
		if ("psi".equals(SPUtils.getParam(this, "press_unit", ""))) {
			bt_psi.requestFocus();
			if (!TextUtils.isEmpty(currentPressUpper)) {
				double currentPress2 = Double.valueOf(currentPressUpper) * 14.5;
				// Reverses the slider mapping in the psi scale and truncates to an int. For
				// example, 3.0 bar becomes 43.5 psi, and (43.5 − 40.6) / 52.2 × 100 ≈ 5.6 gives
				// progress 5, which maps forward to 2.98, shown as 3.0.
				sb_press_upper.setProgress((int) ((currentPress2 - minPsiUpper)
						/ maxPsiUpper * 100));
				tv_press_upper.setText(""
						+ new BigDecimal(currentPress2).setScale(1,
								BigDecimal.ROUND_HALF_UP));
			}
			if (!TextUtils.isEmpty(currentPressLower)) {
				double currentPress3 = Double.valueOf(currentPressLower) * 14.5;
				sb_press_lower.setProgress((int) ((currentPress3 - minPsiLower)
						/ maxPsiLower * 100));
				tv_press_lower.setText(""
						+ new BigDecimal(currentPress3).setScale(1,
								BigDecimal.ROUND_HALF_UP));
			}
		} else if ("kpa".equals(SPUtils.getParam(this, "press_unit", ""))) {
			bt_kpa.requestFocus();
			if (!TextUtils.isEmpty(currentPressUpper)) {
				double currentPress2 = Double.valueOf(currentPressUpper) * 100;
				// The same back-mapping with the kPa span. For example, 3.0 bar is 300, and
				// (300-280)/360*100 ≈ 5.6 gives progress 5.
				sb_press_upper.setProgress((int) ((currentPress2 - minKpaUpper)
						/ maxKpaUpper * 100));
				tv_press_upper.setText(""
						+ new BigDecimal(currentPress2).setScale(1,
								BigDecimal.ROUND_HALF_UP));
			}
			if (!TextUtils.isEmpty(currentPressLower)) {
				double currentPress3 = Double.valueOf(currentPressLower) * 100;
				sb_press_lower.setProgress((int) ((currentPress3 - minKpaLower)
						/ maxKpaLower * 100));
				tv_press_lower.setText(""
						+ new BigDecimal(currentPress3).setScale(1,
								BigDecimal.ROUND_HALF_UP));
			}
		} else {
			bt_bar.requestFocus();

			if (!TextUtils.isEmpty(currentPressUpper)) {
				double currentPress2 = Double.valueOf(currentPressUpper);
				// For example, the default of 3.0 bar gives (3.0 − 2.8) / 3.6 × 100 ≈ 5.6, so
				// progress 5.
				sb_press_upper.setProgress((int) ((currentPress2 - minBarUpper)
						/ maxBarUpper * 100));
				tv_press_upper.setText(""
						+ new BigDecimal(currentPress2).setScale(2,
								BigDecimal.ROUND_HALF_UP));
			}
			if (!TextUtils.isEmpty(currentPressLower)) {
				double currentPress3 = Double.valueOf(currentPressLower);
				sb_press_lower.setProgress((int) ((currentPress3 - minBarLower)
						/ maxBarLower * 100));
				tv_press_lower.setText(""
						+ new BigDecimal(currentPress3).setScale(2,
								BigDecimal.ROUND_HALF_UP));
			}
		}

		currentTempUpper = (String) SPUtils.getParam(this, "temp_upper", "");
		String temp_unit = (String) SPUtils.getParam(this, "temp_unit", "");
		if ("f".equals(temp_unit)) {
			isTempUintC(false);
			if (!TextUtils.isEmpty(currentTempUpper)) {
				// 更换华氏度
				int currentTempUpperInt2 = Integer.valueOf(currentTempUpper);
				int f = (int) (currentTempUpperInt2 * 1.8) + 32;
				// Integer arithmetic maps Fahrenheit back to progress. For example, 65 °C is 149
				// °F, and (149 − 140) × 100 / 36 = 25, the same progress the Celsius branch gives.
				sb_temp_upper.setProgress((f - minF) * 100 / (maxF));
				tv_temp_upper.setText("" + f);
			}
		} else {
			isTempUintC(true);
			if (!TextUtils.isEmpty(currentTempUpper)) {
				// 更换摄氏度
				int currentTempUpperInt = Integer.valueOf(currentTempUpper);
				// For example, 65 gives (65 − 60) × 100 / 20 = 25.
				sb_temp_upper.setProgress((currentTempUpperInt - minC) * 100
						/ (maxC));
				tv_temp_upper.setText("" + currentTempUpperInt);
			}
		}

		// Unlike the other settings, the power limit defaults to "20" when unset, so its slider
		// and text are always set.
		currentPowerLower = (String) SPUtils.getParam(this, "power_lower", "20");
		sb_power_lower.setProgress(Integer.valueOf(currentPowerLower));
		tv_power_lower.setText(currentPowerLower);

	}

	/**
	 * The back key saves and finishes here and returns true, so the default back handling does not
	 * also run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			savaParam();
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 摄氏度 or 华氏度
	private void isTempUintC(boolean isTempC) {
		this.isTempC = isTempC;
		if (isTempC) {
			bt_c.setBackgroundResource(R.drawable.shape_rec_blue_left);
			bt_c.setTextColor(Color.WHITE);
			bt_f.setBackgroundResource(0);
			bt_f.setTextColor(getResources().getColor(R.color.line_blue));
		} else {
			bt_f.setBackgroundResource(R.drawable.shape_rec_blue_right);
			bt_f.setTextColor(Color.WHITE);
			bt_c.setBackgroundResource(0);
			bt_c.setTextColor(getResources().getColor(R.color.line_blue));
		}
	}

	/**
	 * Writes the current pressure, temperature and power fields and the toggle state to storage.
	 * Units are not written here, because the unit handlers already saved them.
	 */
	private void savaParam() {

		SPUtils.setParam(SetActivity.this, "press_upper", currentPressUpper);
		SPUtils.setParam(SetActivity.this, "press_lower", currentPressLower);
		SPUtils.setParam(SetActivity.this, "temp_upper", currentTempUpper);
		SPUtils.setParam(SetActivity.this, "power_lower", currentPowerLower);
		SPUtils.setParam(SetActivity.this, "vibrate", tb_vibrate.isChecked());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Marks in storage that this screen has been paused; the settings themselves are saved in
		// onStop.
		SPUtils.setParam(SetActivity.this, "stateset", true);
	}

	@Override
	protected void onStop() {
		// Saving both here and in onDestroy stores the same field values again, so repeating the
		// call does no harm.
		savaParam();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		savaParam();
		super.onDestroy();
	}

	/**
	 * Writes the defaults straight to storage, then calls loadData so the fields, sliders, unit
	 * buttons and texts pick them up.
	 */
	private void reset() {
		SPUtils.setParam(SetActivity.this, "vibrate", false);
		SPUtils.setParam(SetActivity.this, "voice", true);

		// The default pressure unit depends on the device language: kPa for Chinese, psi for every
		// other language.
		if ("zh".equals(getResources().getConfiguration().locale.getLanguage())) {

			SPUtils.setParam(SetActivity.this, "press_unit", "kpa");

		} else {
			SPUtils.setParam(SetActivity.this, "press_unit", "psi");
		}

		SPUtils.setParam(SetActivity.this, "temp_unit", "c");
		// The default limits are stored in the internal units: bar for pressure and Celsius for
		// temperature.
		SPUtils.setParam(SetActivity.this, "press_upper", "3.0");
		SPUtils.setParam(SetActivity.this, "press_lower", "2.0");
		SPUtils.setParam(SetActivity.this, "temp_upper", "65");

		SPUtils.setParam(SetActivity.this, "power_lower", "20");

		loadData();
	}

}
