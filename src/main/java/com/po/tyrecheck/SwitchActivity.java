/*
 * Lets the user swap the sensors bound to two of a car's four tyre positions. A double tap on a
 * position, caught by the shared GestureDetector, runs switchBackgroundColor, which marks that
 * position as the source, highlights it and has getMac(true) cache its stored code, type value,
 * readings and database column in the "2" fields. A later touch on a different position has
 * getMac(false) cache that target in the "1" fields. The touch handler then cross-writes codes and
 * type values in SPUtils, clearData swaps the cached readings and the car row's tyre columns, and
 * initAnimation raises the broadcast flags for both positions. getData runs at start and after
 * every touch event to redraw the four labels from the car's database row.
 */
package com.po.tyrecheck;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.po.utils.CommonUtil;
import com.po.utils.MessageDialog;
import com.po.utils.SPUtils;
import com.galdeno.CarDataBean;
import com.galdeno.MySqlite;

/**
 * Selection state is carried in fields between touch events: tyrekey2 and tyrecode2 describe the
 * source chosen by double tap, tyrekey and tyrecode the position being touched, and a non-empty
 * tyrecode2 is what arms a swap.
 */
public class SwitchActivity extends BaseActivity {

	private TextView tv_tyre1, tv_tyre2, tv_tyre3, tv_tyre4;
	private ImageView iv_back, iv_cghelp;
	private String mac1, mac2, mac3, mac4;
	/**
	 * Position of the latest touch; onTouch sets it before handing the event to the detector, so
	 * onDoubleTap knows which position was double-tapped.
	 */
	private CommonUtil.BtnEvent btnid;
	private GestureDetector mGestureDetector;
	/**
	 * tyrekey is the touched target and tyrekey2 the double-tapped source; both are only assigned
	 * the literals "tyre1" to "tyre4", which are also the SPUtils keys of each position's bound
	 * code.
	 */
	private String tyrekey, tyrekey2;

	/**
	 * Bound codes read from SPUtils for target and source; tyrecode2 is set to null after a swap
	 * so the remaining events of that touch cannot swap again.
	 */
	private String tyrecode, tyrecode2;

	/**
	 * SPUtils keys "80" to "83" picked by getMac for target and source, in position order tyre1 to
	 * tyre4; the swap writes each side's type value under the other side's key.
	 */
	private String pretypekey, pretypekey2;
	private String pretype, pretype2;
	private LinearLayout ll_tyre1, ll_tyre2, ll_tyre3, ll_tyre4;

	/**
	 * Target readings cached by getMac(false) from the keys carrying the target's digit; clearData
	 * writes them under the source's digit.
	 */
	private String celsiusc1, pressure1, celsiuscv1, pressurev1, powerv1, isleakv1, saveoriginal1, celsiuscw1,
			pressurew1, powerw1;
	/**
	 * Source readings cached by getMac(true) from the keys carrying the source's digit; clearData
	 * writes them under the target's digit.
	 */
	private String celsiusc2, pressure2, celsiuscv2, pressurev2, powerv2, isleakv2, saveoriginal2, celsiuscw2,
			pressurew2, powerw2;
	private BluetoothAdapter bluetoothAdapter;
	private BluetoothAdapter.LeScanCallback BLEScanCallback;
	private MessageDialog messageDialog;
	private String mtext;
	String state;
	MySqlite mySqlite;
	private CarDataBean carDataBean;
	private String currentcarnumber;
	/**
	 * Tyre column values of the current car's row for target (locationone) and source
	 * (locationtwo), written back crosswise by clearData.
	 */
	private String locationone, locationtwo;
	/**
	 * True just after a source is selected; lets onTouch show the bind-help toast once when that
	 * source has no bound code.
	 */
	private boolean click1 = false;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch);
		// The database helper has to exist before getData at the end of onCreate queries it.
		mySqlite = new MySqlite(SwitchActivity.this);
		carDataBean = new CarDataBean();
		// Double taps reach OnDoubleClick, which selects the position held in btnid.
		mGestureDetector = new GestureDetector(this, new OnDoubleClick());
		mac1 = (String) SPUtils.getParam(this, "tyre1", "");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		iv_cghelp = (ImageView) findViewById(R.id.iv_cghelp);
		iv_cghelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initBackDialog();
			}
		});
		ll_tyre1 = (LinearLayout) findViewById(R.id.ll_tyre1);
		// The listener receives every event of a touch (down, moves, up), so this body can run
		// several times per touch; the null assignment after a swap keeps it to one swap.
		ll_tyre1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Set before the event reaches the detector, because onDoubleTap reads btnid
				// synchronously from inside onTouchEvent.
				btnid = CommonUtil.BtnEvent.LEFTTOP;
				// On the second tap of a double tap this call runs switchBackgroundColor, which
				// sets tyrekey2 and tyrecode2 before the check below.
				mGestureDetector.onTouchEvent(arg1);
				tyrekey = "tyre1";
				// A non-empty tyrecode2 means a source with a bound code is armed; a source with
				// no code reads back as the "" default and falls to the help branch.
				if (!(TextUtils.isEmpty(tyrecode2))) {
					getMac(false);
					// Compares references, which holds here because both keys are only ever
					// assigned these interned literals. It keeps the very touch that double-tapped
					// a position from swapping it with itself: double tap tyre1 sets tyrekey2 to
					// "tyre1" and this touch skips the swap, while a later touch on tyre2 goes on
					// to swap.
					if (tyrekey2 != "tyre1") {
						// Cross-write: the target key takes the source code and the target's type
						// key takes pretype2, then the source key takes the target code and
						// pretype; every value was cached by the two getMac calls before any
						// write.
						SPUtils.setParam(SwitchActivity.this, tyrekey, tyrecode2);
						SPUtils.setPretyParam(SwitchActivity.this, pretypekey, pretype2);
						SPUtils.setParam(SwitchActivity.this, tyrekey2, tyrecode);
						SPUtils.setPretyParam(SwitchActivity.this, pretypekey2, pretype);
						// Disarms the swap for the remaining events of this touch and for later
						// touches until a new double tap selects a source.
						tyrecode2 = null;
						// NOSELECT resets all four backgrounds, clears click1 and shows the result
						// toast.
						switchBackgroundColor(CommonUtil.BtnEvent.NOSELECT);
						// Must follow the SPUtils writes and use the fields cached above; it swaps
						// readings and database columns for the same pair of positions.
						clearData(tyrekey, tyrekey2);
						initAnimation(tyrekey, tyrekey2);
					}
				} else {
					// Reached when no source is armed; click1 is still true only straight after
					// selecting a source without a bound code, so the help toast appears once per
					// such selection.
					if (click1) {
						showCustomToast(getString(R.string.ac_bind_helpts), 4000);
						click1 = false;
					}
				}
				// Labels are redrawn on every touch event, whether or not a swap happened.
				getData();
				return true;
			}
		});
		ll_tyre2 = (LinearLayout) findViewById(R.id.ll_tyre2);
		// Same flow as the tyre1 listener, for position tyre2 (RIGHTTOP).
		ll_tyre2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				btnid = CommonUtil.BtnEvent.RIGHTTOP;
				mGestureDetector.onTouchEvent(arg1);
				tyrekey = "tyre2";
				if (!(TextUtils.isEmpty(tyrecode2))) {
					getMac(false);
					// Skips the self-swap when tyre2 is both the double-tapped source and the
					// touched target.
					if (tyrekey2 != "tyre2") {
						SPUtils.setParam(SwitchActivity.this, tyrekey, tyrecode2);
						SPUtils.setPretyParam(SwitchActivity.this, pretypekey, pretype2);
						SPUtils.setParam(SwitchActivity.this, tyrekey2, tyrecode);
						SPUtils.setPretyParam(SwitchActivity.this, pretypekey2, pretype);
						tyrecode2 = null;
						switchBackgroundColor(CommonUtil.BtnEvent.NOSELECT);
						clearData(tyrekey, tyrekey2);
						initAnimation(tyrekey, tyrekey2);
					}
				} else {
					if (click1) {
						showCustomToast(getString(R.string.ac_bind_helpts), 4000);
						click1 = false;
					}
				}
				getData();
				return true;
			}
		});
		ll_tyre3 = (LinearLayout) findViewById(R.id.ll_tyre3);
		// Same flow as the tyre1 listener, for position tyre3 (LEFTBOTTOM).
		ll_tyre3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				btnid = CommonUtil.BtnEvent.LEFTBOTTOM;
				mGestureDetector.onTouchEvent(arg1);
				tyrekey = "tyre3";
				if (!(TextUtils.isEmpty(tyrecode2))) {
					getMac(false);
					if (tyrekey2 != "tyre3") {
						SPUtils.setParam(SwitchActivity.this, tyrekey, tyrecode2);
						SPUtils.setPretyParam(SwitchActivity.this, pretypekey, pretype2);
						SPUtils.setParam(SwitchActivity.this, tyrekey2, tyrecode);
						SPUtils.setPretyParam(SwitchActivity.this, pretypekey2, pretype);
						tyrecode2 = null;
						switchBackgroundColor(CommonUtil.BtnEvent.NOSELECT);
						clearData(tyrekey, tyrekey2);
						initAnimation(tyrekey, tyrekey2);
					}
				} else {
					if (click1) {
						showCustomToast(getString(R.string.ac_bind_helpts), 4000);
						click1 = false;
					}
				}
				getData();
				return true;
			}
		});
		ll_tyre4 = (LinearLayout) findViewById(R.id.ll_tyre4);
		// Same flow as the tyre1 listener, for position tyre4 (RIGHTBOTTOM).
		ll_tyre4.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				btnid = CommonUtil.BtnEvent.RIGHTBOTTOM;
				mGestureDetector.onTouchEvent(arg1);
				tyrekey = "tyre4";
				if (!(TextUtils.isEmpty(tyrecode2))) {
					getMac(false);
					if (tyrekey2 != "tyre4") {
						SPUtils.setParam(SwitchActivity.this, tyrekey, tyrecode2);
						SPUtils.setPretyParam(SwitchActivity.this, pretypekey, pretype2);
						SPUtils.setParam(SwitchActivity.this, tyrekey2, tyrecode);
						SPUtils.setPretyParam(SwitchActivity.this, pretypekey2, pretype);
						tyrecode2 = null;
						switchBackgroundColor(CommonUtil.BtnEvent.NOSELECT);
						clearData(tyrekey, tyrekey2);
						initAnimation(tyrekey, tyrekey2);
					}
				} else {
					if (click1) {
						showCustomToast(getString(R.string.ac_bind_helpts), 4000);
						click1 = false;
					}
				}
				getData();
				return true;
			}
		});
		tv_tyre1 = (TextView) findViewById(R.id.tv_tyre1);
		tv_tyre2 = (TextView) findViewById(R.id.tv_tyre2);
		tv_tyre3 = (TextView) findViewById(R.id.tv_tyre3);
		tv_tyre4 = (TextView) findViewById(R.id.tv_tyre4);
		// First draw of the labels, after all four text views are bound.
		getData();
	}

	/**
	 * Opened by the help icon; builds a new MessageDialog on each tap and shows the switch
	 * instructions in it.
	 */
	private void initBackDialog() {
		messageDialog = new MessageDialog(this).builder(400);
		String msg = getResources().getString(R.string.ac_switch_msg);
		messageDialog.setMessage(msg);
		messageDialog.show();
	}

	/**
	 * Called from onDoubleTap with the tapped position to make it the swap source, and after a
	 * finished swap with NOSELECT to clear the highlight. For a position it stores tyrekey2 first,
	 * because getMac(true) reads that key to load the source's code, type value, readings and
	 * column; then it paints that label red and gives the other three the bind background.
	 */
	@SuppressLint("ResourceAsColor")
	public void switchBackgroundColor(CommonUtil.BtnEvent id) {
		Drawable bgBind = getResources().getDrawable(R.drawable.bg_bind_tyre);
		switch (id) {
			case LEFTTOP:
				tyrekey2 = "tyre1";
				getMac(true);
				tv_tyre1.setBackgroundColor(getResources().getColor(R.color.text_red));
				tv_tyre2.setBackgroundDrawable(bgBind);
				tv_tyre3.setBackgroundDrawable(bgBind);
				tv_tyre4.setBackgroundDrawable(bgBind);
				// Arms the one-time help toast in onTouch in case the selected source has no bound
				// code.
				click1 = true;
				break;
			case RIGHTTOP:
				tyrekey2 = "tyre2";
				getMac(true);
				tv_tyre1.setBackgroundDrawable(bgBind);
				tv_tyre2.setBackgroundColor(getResources().getColor(R.color.text_red));
				tv_tyre3.setBackgroundDrawable(bgBind);
				tv_tyre4.setBackgroundDrawable(bgBind);
				click1 = true;
				break;
			case LEFTBOTTOM:
				tyrekey2 = "tyre3";
				getMac(true);
				tv_tyre1.setBackgroundDrawable(bgBind);
				tv_tyre2.setBackgroundDrawable(bgBind);
				tv_tyre3.setBackgroundColor(getResources().getColor(R.color.text_red));
				tv_tyre4.setBackgroundDrawable(bgBind);
				click1 = true;
				break;
			case RIGHTBOTTOM:
				tyrekey2 = "tyre4";
				getMac(true);
				tv_tyre1.setBackgroundDrawable(bgBind);
				tv_tyre2.setBackgroundDrawable(bgBind);
				tv_tyre3.setBackgroundDrawable(bgBind);
				tv_tyre4.setBackgroundColor(getResources().getColor(R.color.text_red));
				click1 = true;
				break;
			// Leaves tyrekey2 and the cached fields alone; the caller has already set tyrecode2 to
			// null, which is what ends the selection.
			case NOSELECT:
				tv_tyre1.setBackgroundDrawable(bgBind);
				tv_tyre2.setBackgroundDrawable(bgBind);
				tv_tyre3.setBackgroundDrawable(bgBind);
				tv_tyre4.setBackgroundDrawable(bgBind);
				click1 = false;
				showCustomToast(getString(R.string.ac_main_switch_result), 2000);
				break;
			default:
				break;
		}
	}

	/**
	 * Redraws the four labels from the current car's database row: a column holding "0" shows the
	 * bind prompt, anything else shows the column value in blue. mac1 to mac4 are refreshed from
	 * SPUtils with the bind prompt as default.
	 */
	private void getData() {
		mtext = getResources().getString(R.string.ac_bind_bind);
		mac1 = (String) SPUtils.getParam(this, "tyre1", mtext);
		mac2 = (String) SPUtils.getParam(this, "tyre2", mtext);
		mac3 = (String) SPUtils.getParam(this, "tyre3", mtext);
		mac4 = (String) SPUtils.getParam(this, "tyre4", mtext);
		getResources().getColor(R.color.text_blue);
		// Concatenating the stored Boolean with "" gives "true" or "false", so the equals test
		// below matches only a stored true.
		state = "" + (SPUtils.getParam(this, "changestate", false));
		if (state.equals("true")) {
			String number = "" + SPUtils.getParam(this, "currentcarnumber", "");
			CarDataBean carDataBean = mySqlite.findByCarNumber(number);
			Log.i("statelxx", carDataBean.getTyreone() + "zhixing");
			// "0" is the unbound marker; the else branch sets only the prompt text and keeps
			// whatever text colour the label already had.
			if (!(carDataBean.getTyreone().equals("0"))) {
				tv_tyre1.setText(carDataBean.getTyreone());
				tv_tyre1.setTextColor(getResources().getColor(R.color.text_blue));
			} else {
				tv_tyre1.setText(R.string.ac_bind_bind);
			}
			if (!(carDataBean.getTyretwo().equals("0"))) {
				tv_tyre2.setText(carDataBean.getTyretwo());
				tv_tyre2.setTextColor(getResources().getColor(R.color.text_blue));
			} else {
				tv_tyre2.setText(R.string.ac_bind_bind);
			}
			if (!(carDataBean.getTyrethree().equals("0"))) {
				tv_tyre3.setText(carDataBean.getTyrethree());
				tv_tyre3.setTextColor(getResources().getColor(R.color.text_blue));
			} else {
				tv_tyre3.setText(R.string.ac_bind_bind);
			}
			if (!(carDataBean.getTyrefour().equals("0"))) {
				tv_tyre4.setText(carDataBean.getTyrefour());
				tv_tyre4.setTextColor(getResources().getColor(R.color.text_blue));
			} else {
				tv_tyre4.setText(R.string.ac_bind_bind);
			}
		} else {
			// Same drawing as the branch above, except that a blank current car number falls back
			// to the row keyed "1"; with a number set, both branches query the same row.
			String number = "" + SPUtils.getParam(this, "currentcarnumber", "");
			CarDataBean carDataBean;
			if (number.trim().equals("")) {
				carDataBean = mySqlite.findByCarNumber("1");
			} else {
				carDataBean = mySqlite.findByCarNumber(number);
			}
			Log.i("statelxx", carDataBean.getTyreone() + "zhixing");
			if (!(carDataBean.getTyreone().equals("0"))) {
				tv_tyre1.setText(carDataBean.getTyreone());
				tv_tyre1.setTextColor(getResources().getColor(R.color.text_blue));
			} else {
				tv_tyre1.setText(R.string.ac_bind_bind);
			}
			if (!(carDataBean.getTyretwo().equals("0"))) {
				tv_tyre2.setText(carDataBean.getTyretwo());
				tv_tyre2.setTextColor(getResources().getColor(R.color.text_blue));
			} else {
				tv_tyre2.setText(R.string.ac_bind_bind);
			}
			if (!(carDataBean.getTyrethree().equals("0"))) {
				tv_tyre3.setText(carDataBean.getTyrethree());
				tv_tyre3.setTextColor(getResources().getColor(R.color.text_blue));
			} else {
				tv_tyre3.setText(R.string.ac_bind_bind);
			}
			if (!(carDataBean.getTyrefour().equals("0"))) {
				tv_tyre4.setText(carDataBean.getTyrefour());
				tv_tyre4.setTextColor(getResources().getColor(R.color.text_blue));
			} else {
				tv_tyre4.setText(R.string.ac_bind_bind);
			}
		}
	}

	/**
	 * Routes double taps to switchBackgroundColor for the position in btnid, which onTouch sets
	 * before passing each event on. The false return has no effect on the touch listeners, which
	 * return true themselves.
	 */
	public class OnDoubleClick extends GestureDetector.SimpleOnGestureListener {
		@Override
		@SuppressLint("ResourceAsColor")
		public boolean onDoubleTap(MotionEvent e) {
			switchBackgroundColor(btnid);
			return false;
		}
	}

	/**
	 * Raises the SPUtils broadcast flag of both swapped positions; they are static fields, so they
	 * outlive this activity. A key outside "tyre1" to "tyre4" matches no case and sets nothing.
	 * Example: key "tyre2" and key2 "tyre4" set BROADCAST_BIND_SWITCH2 and BROADCAST_BIND_SWITCH4.
	 */
	private void initAnimation(String key, String key2) {
		switch (key) {
			case "tyre1":
				SPUtils.BROADCAST_BIND_SWITCH1 = true;
				break;
			case "tyre2":
				SPUtils.BROADCAST_BIND_SWITCH2 = true;
				break;
			case "tyre3":
				SPUtils.BROADCAST_BIND_SWITCH3 = true;
				break;
			case "tyre4":
				SPUtils.BROADCAST_BIND_SWITCH4 = true;
				break;
		}
		switch (key2) {
			case "tyre1":
				SPUtils.BROADCAST_BIND_SWITCH1 = true;
				break;
			case "tyre2":
				SPUtils.BROADCAST_BIND_SWITCH2 = true;
				break;
			case "tyre3":
				SPUtils.BROADCAST_BIND_SWITCH3 = true;
				break;
			case "tyre4":
				SPUtils.BROADCAST_BIND_SWITCH4 = true;
				break;
		}
	}

	/**
	 * Swaps two positions' cached readings and the car row's tyre columns using only values getMac
	 * captured before the swap, so writing key's entries first cannot spoil what goes under key2.
	 * key is the touched target and receives the source's "2" values and locationtwo; key2 is the
	 * source and receives the target's "1" values and locationone. Example: target tyre1, source
	 * tyre3 writes celsiusc1 from celsiusc2, tyre3's old value, and tyreone from locationtwo, then
	 * celsiusc3 from celsiusc1 and tyrethree from locationone.
	 */
	private void clearData(String key, String key2) {
		switch (key) {
			case "tyre1": {
				SPUtils.setInitParam(SwitchActivity.this, "celsiusc1", celsiusc2);
				SPUtils.setInitParam(SwitchActivity.this, "pressure1", pressure2);
				SPUtils.setInitParam(SwitchActivity.this, "visiblewd1", celsiuscv2);
				SPUtils.setInitParam(SwitchActivity.this, "visibleyl1", pressurev2);
				SPUtils.setInitParam(SwitchActivity.this, "visibledl1", powerv2);
				SPUtils.setInitParam(SwitchActivity.this, "visibl1", isleakv2);
				SPUtils.setInitParam(SwitchActivity.this, "initdata1", saveoriginal2);
				SPUtils.setInitParam(SwitchActivity.this, "warningwd1", celsiuscw2);
				SPUtils.setInitParam(SwitchActivity.this, "warningyl1", pressurew2);
				SPUtils.setInitParam(SwitchActivity.this, "warningdl1", powerw2);
				// The row to update is the current car's, as getData shows it.
				currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
				ContentValues values = new ContentValues();
				values.put("tyreone", locationtwo);
				// Updates only rows whose carnumber equals the current car number, the same row
				// getMac read the column from.
				mySqlite.update_cardata(values, "carnumber=?", new String[]{currentcarnumber});
				break;
			}
			case "tyre2": {
				// Same ten keys as the tyre1 case, with digit 2, and the tyretwo column.
				SPUtils.setInitParam(SwitchActivity.this, "celsiusc2", celsiusc2);
				SPUtils.setInitParam(SwitchActivity.this, "pressure2", pressure2);
				SPUtils.setInitParam(SwitchActivity.this, "visiblewd2", celsiuscv2);
				SPUtils.setInitParam(SwitchActivity.this, "visibleyl2", pressurev2);
				SPUtils.setInitParam(SwitchActivity.this, "visibledl2", powerv2);
				SPUtils.setInitParam(SwitchActivity.this, "visibl2", isleakv2);
				SPUtils.setInitParam(SwitchActivity.this, "initdata2", saveoriginal2);
				SPUtils.setInitParam(SwitchActivity.this, "warningwd2", celsiuscw2);
				SPUtils.setInitParam(SwitchActivity.this, "warningyl2", pressurew2);
				SPUtils.setInitParam(SwitchActivity.this, "warningdl2", powerw2);
				currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
				ContentValues values = new ContentValues();
				values.put("tyretwo", locationtwo);
				mySqlite.update_cardata(values, "carnumber=?", new String[]{currentcarnumber});
				break;
			}
			case "tyre3": {
				SPUtils.setInitParam(SwitchActivity.this, "celsiusc3", celsiusc2);
				SPUtils.setInitParam(SwitchActivity.this, "pressure3", pressure2);
				SPUtils.setInitParam(SwitchActivity.this, "visiblewd3", celsiuscv2);
				SPUtils.setInitParam(SwitchActivity.this, "visibleyl3", pressurev2);
				SPUtils.setInitParam(SwitchActivity.this, "visibledl3", powerv2);
				SPUtils.setInitParam(SwitchActivity.this, "visibl3", isleakv2);
				SPUtils.setInitParam(SwitchActivity.this, "initdata3", saveoriginal2);
				SPUtils.setInitParam(SwitchActivity.this, "warningwd3", celsiuscw2);
				SPUtils.setInitParam(SwitchActivity.this, "warningyl3", pressurew2);
				SPUtils.setInitParam(SwitchActivity.this, "warningdl3", powerw2);
				currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
				ContentValues values = new ContentValues();
				values.put("tyrethree", locationtwo);
				mySqlite.update_cardata(values, "carnumber=?", new String[]{currentcarnumber});
				break;
			}
			case "tyre4": {
				SPUtils.setInitParam(SwitchActivity.this, "celsiusc4", celsiusc2);
				SPUtils.setInitParam(SwitchActivity.this, "pressure4", pressure2);
				SPUtils.setInitParam(SwitchActivity.this, "visiblewd4", celsiuscv2);
				SPUtils.setInitParam(SwitchActivity.this, "visibleyl4", pressurev2);
				SPUtils.setInitParam(SwitchActivity.this, "visibledl4", powerv2);
				SPUtils.setInitParam(SwitchActivity.this, "visibl4", isleakv2);
				SPUtils.setInitParam(SwitchActivity.this, "initdata4", saveoriginal2);
				SPUtils.setInitParam(SwitchActivity.this, "warningwd4", celsiuscw2);
				SPUtils.setInitParam(SwitchActivity.this, "warningyl4", pressurew2);
				SPUtils.setInitParam(SwitchActivity.this, "warningdl4", powerw2);
				currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
				ContentValues values = new ContentValues();
				values.put("tyrefour", locationtwo);
				mySqlite.update_cardata(values, "carnumber=?", new String[]{currentcarnumber});
				break;
			}
		}
		// Second half writes the target's cached values under the source position's keys; key and
		// key2 differ here because onTouch skips the call when they match.
		switch (key2) {
			case "tyre1": {
				SPUtils.setInitParam(SwitchActivity.this, "celsiusc1", celsiusc1);
				SPUtils.setInitParam(SwitchActivity.this, "pressure1", pressure1);
				SPUtils.setInitParam(SwitchActivity.this, "visiblewd1", celsiuscv1);
				SPUtils.setInitParam(SwitchActivity.this, "visibleyl1", pressurev1);
				SPUtils.setInitParam(SwitchActivity.this, "visibledl1", powerv1);
				SPUtils.setInitParam(SwitchActivity.this, "visibl1", isleakv1);
				SPUtils.setInitParam(SwitchActivity.this, "initdata1", saveoriginal1);
				SPUtils.setInitParam(SwitchActivity.this, "warningwd1", celsiuscw1);
				SPUtils.setInitParam(SwitchActivity.this, "warningyl1", pressurew1);
				SPUtils.setInitParam(SwitchActivity.this, "warningdl1", powerw1);
				currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
				ContentValues values = new ContentValues();
				// The source column receives the target's old value, completing the column swap
				// begun above.
				values.put("tyreone", locationone);
				mySqlite.update_cardata(values, "carnumber=?", new String[]{currentcarnumber});
				break;
			}
			case "tyre2": {
				SPUtils.setInitParam(SwitchActivity.this, "celsiusc2", celsiusc1);
				SPUtils.setInitParam(SwitchActivity.this, "pressure2", pressure1);
				SPUtils.setInitParam(SwitchActivity.this, "visiblewd2", celsiuscv1);
				SPUtils.setInitParam(SwitchActivity.this, "visibleyl2", pressurev1);
				SPUtils.setInitParam(SwitchActivity.this, "visibledl2", powerv1);
				SPUtils.setInitParam(SwitchActivity.this, "visibl2", isleakv1);
				SPUtils.setInitParam(SwitchActivity.this, "initdata2", saveoriginal1);
				SPUtils.setInitParam(SwitchActivity.this, "warningwd2", celsiuscw1);
				SPUtils.setInitParam(SwitchActivity.this, "warningyl2", pressurew1);
				SPUtils.setInitParam(SwitchActivity.this, "warningdl2", powerw1);
				currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
				ContentValues values = new ContentValues();
				values.put("tyretwo", locationone);
				mySqlite.update_cardata(values, "carnumber=?", new String[]{currentcarnumber});
				break;
			}
			case "tyre3": {
				SPUtils.setInitParam(SwitchActivity.this, "celsiusc3", celsiusc1);
				SPUtils.setInitParam(SwitchActivity.this, "pressure3", pressure1);
				SPUtils.setInitParam(SwitchActivity.this, "visiblewd3", celsiuscv1);
				SPUtils.setInitParam(SwitchActivity.this, "visibleyl3", pressurev1);
				SPUtils.setInitParam(SwitchActivity.this, "visibledl3", powerv1);
				SPUtils.setInitParam(SwitchActivity.this, "visibl3", isleakv1);
				SPUtils.setInitParam(SwitchActivity.this, "initdata3", saveoriginal1);
				SPUtils.setInitParam(SwitchActivity.this, "warningwd3", celsiuscw1);
				SPUtils.setInitParam(SwitchActivity.this, "warningyl3", pressurew1);
				SPUtils.setInitParam(SwitchActivity.this, "warningdl3", powerw1);
				currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
				ContentValues values = new ContentValues();
				values.put("tyrethree", locationone);
				mySqlite.update_cardata(values, "carnumber=?", new String[]{currentcarnumber});
				break;
			}
			case "tyre4": {
				SPUtils.setInitParam(SwitchActivity.this, "celsiusc4", celsiusc1);
				SPUtils.setInitParam(SwitchActivity.this, "pressure4", pressure1);
				SPUtils.setInitParam(SwitchActivity.this, "visiblewd4", celsiuscv1);
				SPUtils.setInitParam(SwitchActivity.this, "visibleyl4", pressurev1);
				SPUtils.setInitParam(SwitchActivity.this, "visibledl4", powerv1);
				SPUtils.setInitParam(SwitchActivity.this, "visibl4", isleakv1);
				SPUtils.setInitParam(SwitchActivity.this, "initdata4", saveoriginal1);
				SPUtils.setInitParam(SwitchActivity.this, "warningwd4", celsiuscw1);
				SPUtils.setInitParam(SwitchActivity.this, "warningyl4", pressurew1);
				SPUtils.setInitParam(SwitchActivity.this, "warningdl4", powerw1);
				currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
				ContentValues values = new ContentValues();
				values.put("tyrefour", locationone);
				mySqlite.update_cardata(values, "carnumber=?", new String[]{currentcarnumber});
				break;
			}
		}
	}

	/**
	 * Caches one position's swap data: with two true it reads the source named by tyrekey2 into
	 * the "2" fields and locationtwo, otherwise the target named by tyrekey into the "1" fields
	 * and locationone. Each case reads the bound code under the position key, the type value under
	 * "80" to "83", ten readings under keys with the position's digit, and the matching column of
	 * the current car's row. Separate fields for the two sides let the swap write both sides after
	 * both reads.
	 */
	private void getMac(Boolean two) {
		if (two) {
			// A missing entry reads back as "", which onTouch treats as no bound source.
			tyrecode2 = (String) SPUtils.getParam(SwitchActivity.this, tyrekey2, "");
			// A key outside the four literals matches no case and leaves the other "2" fields
			// holding values from an earlier selection.
			switch (tyrekey2) {
				case "tyre1":
					pretype2 = SPUtils.getPretyParam(SwitchActivity.this, "80", "");
					pretypekey2 = "80";
					celsiusc2 = SPUtils.getInitParam(this, "celsiusc1", "");
					pressure2 = SPUtils.getInitParam(this, "pressure1", "");
					celsiuscv2 = SPUtils.getInitParam(this, "visiblewd1", "");
					pressurev2 = SPUtils.getInitParam(this, "visibleyl1", "");
					powerv2 = SPUtils.getInitParam(this, "visibledl1", "");
					isleakv2 = SPUtils.getInitParam(this, "visibl1", "");
					saveoriginal2 = SPUtils.getInitParam(this, "initdata1", "");
					celsiuscw2 = SPUtils.getInitParam(this, "warningwd1", "");
					pressurew2 = SPUtils.getInitParam(this, "warningyl1", "");
					powerw2 = SPUtils.getInitParam(this, "warningdl1", "");
					currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
					// The row is looked up again on each call, so the column reflects the database
					// at selection time.
					carDataBean = mySqlite.findByCarNumber(currentcarnumber);
					locationtwo = carDataBean.getTyreone();
					break;
				case "tyre2":
					pretype2 = SPUtils.getPretyParam(SwitchActivity.this, "81", "");
					pretypekey2 = "81";
					celsiusc2 = SPUtils.getInitParam(this, "celsiusc2", "");
					pressure2 = SPUtils.getInitParam(this, "pressure2", "");
					celsiuscv2 = SPUtils.getInitParam(this, "visiblewd2", "");
					pressurev2 = SPUtils.getInitParam(this, "visibleyl2", "");
					powerv2 = SPUtils.getInitParam(this, "visibledl2", "");
					isleakv2 = SPUtils.getInitParam(this, "visibl2", "");
					saveoriginal2 = SPUtils.getInitParam(this, "initdata2", "");
					celsiuscw2 = SPUtils.getInitParam(this, "warningwd2", "");
					pressurew2 = SPUtils.getInitParam(this, "warningyl2", "");
					powerw2 = SPUtils.getInitParam(this, "warningdl2", "");
					currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
					carDataBean = mySqlite.findByCarNumber(currentcarnumber);
					locationtwo = carDataBean.getTyretwo();
					break;
				case "tyre3":
					pretype2 = SPUtils.getPretyParam(SwitchActivity.this, "82", "");
					pretypekey2 = "82";
					celsiusc2 = SPUtils.getInitParam(this, "celsiusc3", "");
					pressure2 = SPUtils.getInitParam(this, "pressure3", "");
					celsiuscv2 = SPUtils.getInitParam(this, "visiblewd3", "");
					pressurev2 = SPUtils.getInitParam(this, "visibleyl3", "");
					powerv2 = SPUtils.getInitParam(this, "visibledl3", "");
					isleakv2 = SPUtils.getInitParam(this, "visibl3", "");
					saveoriginal2 = SPUtils.getInitParam(this, "initdata3", "");
					celsiuscw2 = SPUtils.getInitParam(this, "warningwd3", "");
					pressurew2 = SPUtils.getInitParam(this, "warningyl3", "");
					powerw2 = SPUtils.getInitParam(this, "warningdl3", "");
					currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
					carDataBean = mySqlite.findByCarNumber(currentcarnumber);
					locationtwo = carDataBean.getTyrethree();
					break;
				case "tyre4":
					pretype2 = SPUtils.getPretyParam(SwitchActivity.this, "83", "");
					pretypekey2 = "83";
					celsiusc2 = SPUtils.getInitParam(this, "celsiusc4", "");
					pressure2 = SPUtils.getInitParam(this, "pressure4", "");
					celsiuscv2 = SPUtils.getInitParam(this, "visiblewd4", "");
					pressurev2 = SPUtils.getInitParam(this, "visibleyl4", "");
					powerv2 = SPUtils.getInitParam(this, "visibledl4", "");
					isleakv2 = SPUtils.getInitParam(this, "visibl4", "");
					saveoriginal2 = SPUtils.getInitParam(this, "initdata4", "");
					celsiuscw2 = SPUtils.getInitParam(this, "warningwd4", "");
					pressurew2 = SPUtils.getInitParam(this, "warningyl4", "");
					powerw2 = SPUtils.getInitParam(this, "warningdl4", "");
					currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
					carDataBean = mySqlite.findByCarNumber(currentcarnumber);
					locationtwo = carDataBean.getTyrefour();
					break;
			}
		} else {
			// Read before the swap writes, so tyrecode holds the target's old code that the source
			// key then receives.
			tyrecode = (String) SPUtils.getParam(SwitchActivity.this, tyrekey, "");
			switch (tyrekey) {
				case "tyre1":
					pretype = SPUtils.getPretyParam(SwitchActivity.this, "80", "");
					pretypekey = "80";
					celsiusc1 = SPUtils.getInitParam(this, "celsiusc1", "");
					pressure1 = SPUtils.getInitParam(this, "pressure1", "");
					celsiuscv1 = SPUtils.getInitParam(this, "visiblewd1", "");
					pressurev1 = SPUtils.getInitParam(this, "visibleyl1", "");
					powerv1 = SPUtils.getInitParam(this, "visibledl1", "");
					isleakv1 = SPUtils.getInitParam(this, "visibl1", "");
					saveoriginal1 = SPUtils.getInitParam(this, "initdata1", "");
					celsiuscw1 = SPUtils.getInitParam(this, "warningwd1", "");
					pressurew1 = SPUtils.getInitParam(this, "warningyl1", "");
					powerw1 = SPUtils.getInitParam(this, "warningdl1", "");
					currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
					carDataBean = mySqlite.findByCarNumber(currentcarnumber);
					locationone = carDataBean.getTyreone();
					break;
				case "tyre2":
					pretype = SPUtils.getPretyParam(SwitchActivity.this, "81", "");
					pretypekey = "81";
					celsiusc1 = SPUtils.getInitParam(this, "celsiusc2", "");
					pressure1 = SPUtils.getInitParam(this, "pressure2", "");
					celsiuscv1 = SPUtils.getInitParam(this, "visiblewd2", "");
					pressurev1 = SPUtils.getInitParam(this, "visibleyl2", "");
					powerv1 = SPUtils.getInitParam(this, "visibledl2", "");
					isleakv1 = SPUtils.getInitParam(this, "visibl2", "");
					saveoriginal1 = SPUtils.getInitParam(this, "initdata2", "");
					celsiuscw1 = SPUtils.getInitParam(this, "warningwd2", "");
					pressurew1 = SPUtils.getInitParam(this, "warningyl2", "");
					powerw1 = SPUtils.getInitParam(this, "warningdl2", "");
					currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
					carDataBean = mySqlite.findByCarNumber(currentcarnumber);
					locationone = carDataBean.getTyretwo();
					break;
				case "tyre3":
					pretype = SPUtils.getPretyParam(SwitchActivity.this, "82", "");
					pretypekey = "82";
					celsiusc1 = SPUtils.getInitParam(this, "celsiusc3", "");
					pressure1 = SPUtils.getInitParam(this, "pressure3", "");
					celsiuscv1 = SPUtils.getInitParam(this, "visiblewd3", "");
					pressurev1 = SPUtils.getInitParam(this, "visibleyl3", "");
					powerv1 = SPUtils.getInitParam(this, "visibledl3", "");
					isleakv1 = SPUtils.getInitParam(this, "visibl3", "");
					saveoriginal1 = SPUtils.getInitParam(this, "initdata3", "");
					celsiuscw1 = SPUtils.getInitParam(this, "warningwd3", "");
					pressurew1 = SPUtils.getInitParam(this, "warningyl3", "");
					powerw1 = SPUtils.getInitParam(this, "warningdl3", "");
					currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
					carDataBean = mySqlite.findByCarNumber(currentcarnumber);
					locationone = carDataBean.getTyrethree();
					break;
				case "tyre4":
					pretype = SPUtils.getPretyParam(SwitchActivity.this, "83", "");
					pretypekey = "83";
					celsiusc1 = SPUtils.getInitParam(this, "celsiusc4", "");
					pressure1 = SPUtils.getInitParam(this, "pressure4", "");
					celsiuscv1 = SPUtils.getInitParam(this, "visiblewd4", "");
					pressurev1 = SPUtils.getInitParam(this, "visibleyl4", "");
					powerv1 = SPUtils.getInitParam(this, "visibledl4", "");
					isleakv1 = SPUtils.getInitParam(this, "visibl4", "");
					saveoriginal1 = SPUtils.getInitParam(this, "initdata4", "");
					celsiuscw1 = SPUtils.getInitParam(this, "warningwd4", "");
					pressurew1 = SPUtils.getInitParam(this, "warningyl4", "");
					powerw1 = SPUtils.getInitParam(this, "warningdl4", "");
					currentcarnumber = "" + SPUtils.getParam(SwitchActivity.this, "currentcarnumber", "");
					carDataBean = mySqlite.findByCarNumber(currentcarnumber);
					locationone = carDataBean.getTyrefour();
					break;
			}
		}
	}

	/**
	 * Stops an LE scan registered with BLEScanCallback only when an adapter reference is held,
	 * then lets the base class finish teardown.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		if (bluetoothAdapter != null)
			bluetoothAdapter.stopLeScan(BLEScanCallback);
		super.onDestroy();
	}
}
