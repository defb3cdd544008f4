/*
 * Robolectric tests that drive the settings, swap, car list, bind chooser and help screens by
 * clicks, touches and key events, then check SharedPreferences through SPUtils, the MySqlite car
 * table, toasts, dialogs and the intents each screen starts. Most tests start from MainActivity
 * through startMain and reach the next screen by clicking a control and then calling open, which
 * takes the started intent, so each such click is followed by exactly one open. Tests that need
 * bound tyres write them first with BindActivity.bindTyre, which the screens then read.
 */
package com.po.tyrecheck;

import static com.po.tyrecheck.TyreTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galdeno.CarDataBean;
import com.galdeno.MySqlite;
import com.po.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The other screens: jobs 10 to 13, 17 and 18 of PROJECT.md. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Application context from Robolectric, used to read and write preferences and the database
	 * without going through any one activity.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Sets the bar, then calls its listener by hand with fromUser true, so the screen reacts as it
	 * would to a drag by the user.
	 */
	private static void slide(SeekBar bar, int progress) {
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
	}

	@Test
	public void settingsSetUnitsLimitsAndVibrateAndSaveThemOnBack() {
		MainActivity main = startMain(true).get();
		main.findViewById(R.id.tv_set).performClick();
		SetActivity set = open(main, SetActivity.class);
		assertEquals("Version 1.0",
				((TextView) set.findViewById(R.id.tv_version)).getText().toString());
		// kPa is chosen by a real touch down and up rather than performClick; both unit choices
		// are stored at once under press_unit and temp_unit.
		tap(set.findViewById(R.id.bt_kpa));
		assertEquals("kpa", SPUtils.getParam(set, "press_unit", ""));
		set.findViewById(R.id.bt_f).performClick();
		assertEquals("f", SPUtils.getParam(set, "temp_unit", ""));
		// With kPa chosen, progress 50 shows 460.0 on the label while press_upper is saved as 4.6,
		// so the label is the stored value times 100.
		slide(set.findViewById(R.id.sb_press_upper), 50);
		assertEquals("460.0", ((TextView) set.findViewById(R.id.tv_press_upper)).getText().toString());
		slide(set.findViewById(R.id.sb_press_lower), 50);
		// In Fahrenheit the label reads 158 while temp_upper is saved as 70, the same limit in
		// Celsius.
		slide(set.findViewById(R.id.sb_temp_upper), 50);
		assertEquals("158", ((TextView) set.findViewById(R.id.tv_temp_upper)).getText().toString());
		slide(set.findViewById(R.id.sb_power_lower), 30);
		set.findViewById(R.id.tb_vibrate).performClick();
		// The saved values are read after the back key, which is expected to finish the screen.
		set.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(set.isFinishing());
		assertEquals("4.6", SPUtils.getParam(app, "press_upper", ""));
		assertEquals("1.3", SPUtils.getParam(app, "press_lower", ""));
		assertEquals("70", SPUtils.getParam(app, "temp_upper", ""));
		assertEquals("30", SPUtils.getParam(app, "power_lower", ""));
		assertEquals(true, SPUtils.getParam(app, "vibrate", false));
	}

	@Test
	public void resetDialogRestoresTheDefaults() {
		MainActivity main = startMain(true).get();
		// Non-default values are stored first so that the reset visibly changes them.
		SPUtils.setParam(app, "press_upper", "3.5");
		SPUtils.setParam(app, "temp_unit", "f");
		main.findViewById(R.id.tv_set).performClick();
		SetActivity set = open(main, SetActivity.class);
		set.findViewById(R.id.bt_default).performClick();
		// Confirming with bt_pos should close the dialog, restore 3.0 and c, and refresh the label
		// of the open screen to 65.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_pos).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("3.0", SPUtils.getParam(app, "press_upper", ""));
		assertEquals("c", SPUtils.getParam(app, "temp_unit", ""));
		assertEquals("65", ((TextView) set.findViewById(R.id.tv_temp_upper)).getText().toString());
	}

	@Test
	public void swapExchangesTwoPositions() {
		MainActivity main = startMain(true).get();
		// Car 1 gets aaaaaa in slot 1 and bbbbbb in slot 2; the init and warning entries are keyed
		// by slot number so the test can see them travel with their tyres.
		BindActivity.bindTyre(app, "1", 1, "aaaaaa");
		BindActivity.bindTyre(app, "1", 2, "bbbbbb");
		SPUtils.setInitParam(app, "initdata1", "frame1");
		SPUtils.setInitParam(app, "warningwd2", "hot");
		main.findViewById(R.id.tv_switch).performClick();
		SwitchActivity swap = open(main, SwitchActivity.class);
		// A double tap picks the first tile and one touch down on the second completes the swap,
		// after which the database row, tyreN preferences, per-slot entries and labels all show
		// the two slots exchanged.
		doubleTap(swap.findViewById(R.id.ll_tyre1));
		touch(swap.findViewById(R.id.ll_tyre2), MotionEvent.ACTION_DOWN, android.os.SystemClock.uptimeMillis(), 10);
		CarDataBean car = new MySqlite(app).findByCarNumber("1");
		assertEquals("bbbbbb", car.getTyreone());
		assertEquals("aaaaaa", car.getTyretwo());
		assertEquals("bbbbbb", SPUtils.getParam(app, "tyre1", ""));
		assertEquals("aaaaaa", SPUtils.getParam(app, "tyre2", ""));
		assertEquals("frame1", SPUtils.getInitParam(app, "initdata2", ""));
		assertEquals("hot", SPUtils.getInitParam(app, "warningwd1", ""));
		assertEquals("bbbbbb", ((TextView) swap.findViewById(R.id.tv_tyre1)).getText().toString());
		assertEquals("aaaaaa", ((TextView) swap.findViewById(R.id.tv_tyre2)).getText().toString());
		swap.findViewById(R.id.iv_cghelp).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void carListSelectsDeletesAndAddsCars() {
		MainActivity main = startMain(true).get();
		// Two cars with one tyre each give two rows in the list.
		BindActivity.bindTyre(app, "1", 1, "aaaaaa");
		BindActivity.bindTyre(app, "2", 3, "cccccc");
		main.findViewById(R.id.binding_switch).performClick();
		BindingSwithch cars = open(main, BindingSwithch.class);
		ListView list = cars.findViewById(R.id.lv_main);
		// Idling lets the list lay out its rows before they are counted.
		idle();
		assertEquals(2, list.getChildCount());
		View row1 = list.getChildAt(0), row2 = list.getChildAt(1);
		assertEquals("1 car", ((TextView) row1.findViewById(R.id.tv_name)).getText().toString());
		// Tapping the name makes car 1 current, both in preferences and in the header.
		tap(row1.findViewById(R.id.tv_name));
		assertEquals("1", SPUtils.getParam(app, "currentcarnumber", ""));
		assertEquals("1", ((TextView) cars.findViewById(R.id.textView_number)).getText().toString());

		// A 200 px swipe left slides the row's name left by the width of its delete button,
		// exposing that button.
		drag(row2);
		assertEquals(-row2.findViewById(R.id.tv_delete).getWidth(), row2.findViewById(R.id.tv_name).getLeft());
		// Swiping the first row is expected to close the second again, leaving one row open.
		drag(row1);
		idleFor(1000);
		assertEquals(0, row2.findViewById(R.id.tv_name).getLeft());
		// Deleting car 1 resets its slot to 0, leaves car 2 as it was and shows the
		// dizhiyiqingkong toast.
		row1.findViewById(R.id.tv_delete).performClick();
		idleFor(1000);
		assertEquals(0, row1.findViewById(R.id.tv_name).getLeft());
		assertEquals("0", new MySqlite(app).findByCarNumber("1").getTyreone());
		assertEquals("cccccc", new MySqlite(app).findByCarNumber("2").getTyrethree());
		assertEquals(app.getString(R.string.dizhiyiqingkong), ShadowToast.getTextOfLatestToast());

		// With two cars listed, the add button asks for count 3, the next car number, with tianjia
		// set to saomiaoshoudong.
		cars.findViewById(R.id.bt_device).performClick();
		Intent add = shadowOf(cars).getNextStartedActivity();
		assertEquals("saomiaoshoudong", add.getStringExtra("tianjia"));
		assertEquals("3", add.getStringExtra("count"));
		// Inserts the row a new car gets; the lookup by 3 shows the sixth value is the car number
		// and slot 1 reads 0.
		new MySqlite(app).insert(new Object[] { "0", "0", "0", "0", "", "3", "" });
		assertEquals("0", new MySqlite(app).findByCarNumber("3").getTyreone());
	}

	@Test
	public void backFromTheCarListResetsOnlyTheBoundSlots() {
		// Binding before the main screen starts means only slot 1 is bound when the list opens.
		BindActivity.bindTyre(app, "1", 1, "aaaaaa");
		ActivityController<MainActivity> main = startMain(true);
		main.get().findViewById(R.id.binding_switch).performClick();
		BindingSwithch cars = open(main.get(), BindingSwithch.class);
		idle();
		tap(((ListView) cars.findViewById(R.id.lv_main)).getChildAt(0).findViewById(R.id.tv_name));
		// Returning replays restart and resume on the main screen; slot 1, bound but with no
		// reading, shows the no-data text, and slots 2 to 4, read by reflection, show not-bound
		// and stay visible.
		back(main);
		assertEquals(app.getString(R.string.ac_main_no_data),
				ReflectionHelpers.<TextView>getField(main.get(), "tv_celsius1").getText().toString());
		for (int slot = 2; slot <= 4; slot++) {
			TextView tile = ReflectionHelpers.getField(main.get(), "view" + slot);
			assertEquals(app.getString(R.string.ac_main_not_bind), tile.getText().toString());
			assertTrue(tile.isShown());
		}
	}

	/**
	 * Down at x 200, eight moves 25 px apart every 20 ms to x 0, then up at 0 after 200 ms: a 200
	 * px swipe left; the idle lets a settling animation finish.
	 */
	private static void drag(View row) {
		long now = android.os.SystemClock.uptimeMillis();
		touch(row, MotionEvent.ACTION_DOWN, now, 200);
		for (int i = 1; i <= 8; i++) {
			touch(row, MotionEvent.ACTION_MOVE, now + 20 * i, 200 - 25 * i);
		}
		touch(row, MotionEvent.ACTION_UP, now + 200, 0);
		idleFor(1000);
	}

	@Test
	public void bindChooserForwardsHowItWasReached() {
		// Reached the shouci way with count 1, the manual button forwards type manual plus both
		// extras and closes the chooser.
		Intent first = new Intent(app, BindTypeActivity.class).putExtra("shouci", "shouci").putExtra("count", "1");
		BindTypeActivity chooser = Robolectric.buildActivity(BindTypeActivity.class, first).setup().get();
		chooser.findViewById(R.id.bt_manual).performClick();
		Intent bind = shadowOf(chooser).getNextStartedActivity();
		assertEquals("manual", bind.getStringExtra("type"));
		assertEquals("shouci", bind.getStringExtra("shouci"));
		assertEquals("1", bind.getStringExtra("count"));
		assertTrue(chooser.isFinishing());

		// Reached from the car list's add button, the auto option is hidden and the zxing choice
		// forwards its type and the count.
		Intent add = new Intent(app, BindTypeActivity.class).putExtra("tianjia", "saomiaoshoudong").putExtra("count", "3");
		chooser = Robolectric.buildActivity(BindTypeActivity.class, add).setup().get();
		assertEquals(View.GONE, chooser.findViewById(R.id.bt_auto).getVisibility());
		chooser.findViewById(R.id.bt_zxing).performClick();
		bind = shadowOf(chooser).getNextStartedActivity();
		assertEquals("zxing", bind.getStringExtra("type"));
		assertEquals("3", bind.getStringExtra("count"));
	}

	@Test
	public void helpOpensAppAndDeviceHelp() {
		MainActivity main = startMain(true).get();
		main.findViewById(R.id.tv_help).performClick();
		HelpActivity help = open(main, HelpActivity.class);
		// Each item starts HelpDetailActivity, and each open call takes that started intent, so
		// the second detail comes from a fresh intent.
		help.findViewById(R.id.tv_help_app).performClick();
		HelpDetailActivity detail = open(help, HelpDetailActivity.class);
		assertEquals(app.getString(R.string.ac_help_app), ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		help.findViewById(R.id.tv_help_device).performClick();
		detail = open(help, HelpDetailActivity.class);
		assertEquals(app.getString(R.string.ac_help_device), ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		help.findViewById(R.id.iv_back).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void crashHandlerLogsAnUncaughtExceptionAndHandsItOn() throws Exception {
		// A one-element array lets the anonymous handler hand the exception back to the test.
		final Throwable[] handed = new Throwable[1];
		// Installed before the main screen starts, so that the app's crash handler, set up during
		// startup, can pass exceptions on to this one.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				handed[0] = e;
			}
		});
		startMain(true);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				throw new IllegalStateException("tyre crash");
			}
		});
		thread.start();
		// join returns once the thread has died and its uncaught exception has been handled.
		thread.join();
		assertEquals("tyre crash", handed[0].getMessage());
		// The crash handler is expected to log under the CrashHandler tag, with the message in its
		// first entry.
		assertTrue(ShadowLog.getLogsForTag("CrashHandler").get(0).msg.contains("tyre crash"));
	}
}
