/*
 * Robolectric tests for the main screen: startup state, the Bluetooth prompts, how frames become
 * readings in the chosen units, which frames are ignored, limits and alarms, voice and phone-call
 * muting, the ten-minute silence rule, screen off and on, the drawer, and returning with cached
 * data. Most tests first bind the four codes to car 1 through BindActivity.bindTyre, then start
 * MainActivity and feed frames through TyreTestSupport's hear. Readings are read back with
 * MainActivity.getPressure and getCelsius, and views and private fields are reached through
 * findViewById and reflection. Timed behaviour is advanced with idleFor; where work happens off
 * the main looper, the tests wait in real time.
 */
package com.po.tyrecheck;

import static com.po.tyrecheck.TyreTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeno.MySqlite;
import com.po.tyrecheck.service.MainService;
import com.po.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The main screen: jobs 1 to 9 and 19 of PROJECT.md, and the frame rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Bound by bindAll to positions 1 to 4 of car 1, in this order.
	 */
	static final String CODE1 = "a1b2c3", CODE2 = "d4e5f6", CODE3 = "0a0b0c", CODE4 = "112233";
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	private void bindAll() {
		String[] codes = { CODE1, CODE2, CODE3, CODE4 };
		for (int i = 0; i < 4; i++) {
			BindActivity.bindTyre(app, "1", i + 1, codes[i]);
		}
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static int drawn(ImageView view) {
		// The resource id the drawable was built from, so that tests can compare which image a
		// view shows.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static ImageView layer1(MainActivity main, int slot) {
		// The private fields iv_layer11 to iv_layer14, reached by name.
		return ReflectionHelpers.getField(main, "iv_layer1" + slot);
	}

	private static void waitForSounds() throws InterruptedException {
		CountDownLatch loaded = new CountDownLatch(1);
		// The serial executor runs tasks one at a time in order, so this latch opens only after
		// everything queued there before the call has run, with a 10 s limit.
		AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
		assertTrue(loaded.await(10, TimeUnit.SECONDS));
	}

	@Test
	public void startShowsFourUnboundSlotsAndTheFirstCar() {
		MainActivity main = startMain(true).get();
		assertEquals(app.getString(R.string.ac_main_ble_state1), text(main, R.id.tv_ble_state));
		// Startup creates exactly one car row, with "0" in the empty slots, and a second start
		// does not add another.
		assertEquals(1, new MySqlite(app).fintDataCount());
		assertEquals("0", new MySqlite(app).findByCarNumber("1").getTyrefour());
		assertNull(shadowOf(main).getNextStartedActivity());
		startMain(true);
		assertEquals(1, new MySqlite(app).fintDataCount());
	}

	@Test
	public void bluetoothOffAsksToEnableIt() {
		MainActivity main = startMain(false).get();
		// With Bluetooth off the screen asks to enable it; a later STATE_OFF broadcast shows the
		// off text, and a device without Bluetooth shows an error toast and the same text.
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
		main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
		idle();
		assertEquals(app.getString(R.string.ac_main_ble_state2), text(main, R.id.tv_ble_state));
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		MainActivity without = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals(app.getString(R.string.ac_main_device_ble_err2), toast.getText().toString());
		assertEquals(app.getString(R.string.ac_main_ble_state2), text(without, R.id.tv_ble_state));
	}

	@Test
	public void readingsShowInTheChosenUnits() {
		bindAll();
		MainActivity main = startMain(true).get();
		hear("TPMS_1", frame("80", CODE1, 2.5, 25, 100, "00", "00"));
		// 2.5 shows as 36.3 by default (2.5 × 14.5 = 36.25), as 250.0 in kPa and as 2.50 in bar.
		// With temp_unit f the value 25 gives 77 and -5 gives 23 (× 9 / 5 + 32), even though the
		// getter is named getCelsius.
		assertEquals("36.3", MainActivity.getPressure(1));
		assertEquals("25", MainActivity.getCelsius(1));
		SPUtils.setParam(main, "press_unit", "kpa");
		SPUtils.setParam(main, "temp_unit", "f");
		hear("TPMS_2", frame("81", CODE2, 2.5, 25, 100, "00", "00"));
		assertEquals("250.0", MainActivity.getPressure(2));
		assertEquals("77", MainActivity.getCelsius(2));
		SPUtils.setParam(main, "press_unit", "bar");
		hear("TPMS_3", frame("82", CODE3, 2.5, -5, 100, "00", "00"));
		assertEquals("2.50", MainActivity.getPressure(3));
		assertEquals("23", MainActivity.getCelsius(3));
	}

	@Test
	public void framesThatAreShortForeignOrUnboundAreIgnored() {
		bindAll();
		MainActivity main = startMain(true).get();
		// In turn: an empty record, a frame altered so that it is foreign, an unbound code, and
		// the bound code CODE1 at the wrong position; none of them fills slot 1 or slot 2.
		MainService.lScanCallback.onScanResult(0, scan(record("TPMS_1", "")));
		hear("TPMS_1", frame("80", CODE1, 2.5, 25, 100, "00", "00").replace("000001" + "80", "000002" + "80"));
		hear("TPMS_1", frame("80", "ffffff", 2.5, 25, 100, "00", "00"));
		hear("TPMS_1", frame("81", CODE1, 2.5, 25, 100, "00", "00"));
		assertEquals("--", MainActivity.getPressure(1));
		assertEquals("--", MainActivity.getPressure(2));
		// A negative temperature is decoded as -5, not as a large unsigned value.
		assertEquals(-5, MainService.getTemp(frame("80", CODE1, 2.5, -5, 100, "00", "00")));
	}

	@Test
	public void limitsThemselvesAreNormal() {
		bindAll();
		MainActivity main = startMain(true).get();
		// Values exactly at the limits raise no warning and keep the plain tyre image; a
		// temperature one above the limit, 66, shows tv_err12.
		hear("TPMS_1", frame("80", CODE1, 3.0, 65, 20, "13", "00"));
		for (int id : new int[] { R.id.tv_err11, R.id.tv_err12, R.id.tv_err13, R.id.tv_err14 }) {
			assertEquals(View.GONE, main.findViewById(id).getVisibility());
		}
		assertEquals(R.drawable.ic_tyre_layer1, drawn(layer1(main, 1)));
		hear("TPMS_1", frame("80", CODE1, 2.0, 66, 20, "13", "00"));
		assertEquals(View.GONE, main.findViewById(R.id.tv_err13).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_err12).getVisibility());
	}

	@Test
	public void alarmsShowNotifyPlayAndVibrate() throws Exception {
		bindAll();
		MainActivity main = startMain(true).get();
		SPUtils.setParam(app, "vibrate", true);
		waitForSounds();
		// One frame breaking several limits shows four warnings, posts notifications 111 and 112,
		// plays the first sound and vibrates for 1000 ms; the second sound waits until 3 s have
		// passed.
		hear("TPMS_1", frame("80", CODE1, 1.5, 70, 10, "13", "01"));
		assertEquals(app.getString(R.string.ac_main_err4), text(main, R.id.tv_err11));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_err12).getVisibility());
		assertEquals(app.getString(R.string.ac_main_err2), text(main, R.id.tv_err13));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_err14).getVisibility());
		assertEquals(R.drawable.ic_tyre_layer1_yellow, drawn(layer1(main, 1)));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(app.getString(R.string.ac_warning_lefttop_temp),
				shadowOf(notifications).getNotification(112).extras.getString("android.text"));
		assertNotNull(shadowOf(notifications).getNotification(111));
		SoundPool sounds = ReflectionHelpers.getField(main, "soundPool");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.left_top_power_lower_en));
		assertEquals(1000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.left_top_blowing_press_lower_en));
		idleFor(3000);
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.left_top_blowing_press_lower_en));
		// A pressure of 3.5 switches the pressure warning from low to high and posts notification
		// 115.
		hear("TPMS_1", frame("80", CODE1, 3.5, 25, 100, "00", "00"));
		assertEquals(app.getString(R.string.ac_main_err3), text(main, R.id.tv_err13));
		assertEquals(app.getString(R.string.ac_warning_lefttop_pressgao),
				shadowOf(notifications).getNotification(115).extras.getString("android.text"));
	}

	@Test
	public void voiceButtonTurnsTheAlarmVoiceOffAndOn() {
		MainActivity main = startMain(true).get();
		ImageView voice = main.findViewById(R.id.iv_voice);
		// Each tap flips the persisted "voice" preference and its icon.
		voice.performClick();
		assertEquals(false, SPUtils.getParam(main, "voice", true));
		assertEquals(R.drawable.ic_voice_off, drawn(voice));
		voice.performClick();
		assertEquals(true, SPUtils.getParam(main, "voice", false));
		assertEquals(R.drawable.ic_voice_on, drawn(voice));
	}

	@Test
	public void doubleTapOnABoundTyreShowsItsBatteryVoltage() {
		bindAll();
		MainActivity main = startMain(true).get();
		hear("TPMS_1", frame("80", CODE1, 2.5, 25, 100, "00", "00"));
		// A double tap on a bound slot that has a reading shows its battery voltage in a toast.
		doubleTap(layer1(main, 1));
		TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals("Battery voltage: 2.99v", toast.getText().toString());
	}

	@Test
	public void tenSilentMinutesClearAlarmsAndAnimations() throws Exception {
		bindAll();
		MainActivity main = startMain(true).get();
		waitForSounds();
		hear("TPMS_1", frame("80", CODE1, 1.5, 25, 100, "00", "00"));
		assertNotNull(layer1(main, 1).getAnimation());
		// Sets every slot's last-frame time 11 minutes back; the time tick then clears the
		// animation, and no alarm sound plays in the 6 s that follow.
		long old = System.currentTimeMillis() - 11 * 60 * 1000;
		for (int i = 1; i <= 4; i++) {
			SPUtils.setParam(main, "time_get_broad" + i, old);
		}
		main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		assertNull(layer1(main, 1).getAnimation());
		SoundPool sounds = ReflectionHelpers.getField(main, "soundPool");
		shadowOf(sounds).clearPlayed();
		idleFor(6000);
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.left_top_press_lower_en));
	}

	@Test
	public void screenOffSavesFramesAndScreenOnRestoresThoseWithoutLiveData() throws Exception {
		bindAll();
		MainActivity main = startMain(true).get();
		hear("TPMS_1", frame("80", CODE1, 2.5, 25, 100, "00", "00"));
		main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		// Saving happens off the looper, so the test polls up to 5 s for the screen-off flag, then
		// waits 200 ms more.
		for (int i = 0; i < 50 && !(Boolean) SPUtils.getParam(main, SPUtils.ISSCREEN_OFF, false); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(200);
		String saved = (String) SPUtils.getParam(main, SPUtils.BROADCAST_STRING1, "");
		assertTrue(saved.startsWith(frame("80", CODE1, 2.5, 25, 100, "00", "00")));
		// A saved frame for slot 2, which has no live data, is restored on screen on: 2.2 × 14.5 =
		// 31.9. Slot 1 had live data, so its saved frame is cleared to "".
		SPUtils.setParam(main, SPUtils.BROADCAST_STRING2, frame("81", CODE2, 2.2, 30, 100, "00", "00"));
		main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		assertEquals("31.9", MainActivity.getPressure(2));
		assertEquals("", SPUtils.getParam(main, SPUtils.BROADCAST_STRING1, "x"));
	}

	@Test
	public void aPhoneCallMutesTheVoiceUntilTheLineIsIdle() throws Exception {
		bindAll();
		MainActivity main = startMain(true).get();
		waitForSounds();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// While the phone rings an alarm plays no sound; once the line is idle the sound plays
		// within the next 3 s.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		main.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		hear("TPMS_1", frame("80", CODE1, 1.5, 25, 100, "00", "00"));
		SoundPool sounds = ReflectionHelpers.getField(main, "soundPool");
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.left_top_press_lower_en));
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		main.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		idleFor(3000);
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.left_top_press_lower_en));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void drawerOpensAndItsEntriesOpenTheirScreens() {
		MainActivity main = startMain(true).get();
		main.findViewById(R.id.iv_drawer).performClick();
		drawFrames(main);
		assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
		assertTrue(main.findViewById(R.id.tv_rebind).isShown());
		int[] entries = { R.id.tv_rebind, R.id.tv_set, R.id.tv_switch, R.id.tv_help, R.id.binding_switch };
		Class<?>[] screens = { BindTypeActivity.class, SetActivity.class, SwitchActivity.class, HelpActivity.class, BindingSwithch.class };
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		main.findViewById(R.id.tv_main).performClick();
		drawFrames(main);
		assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
	}

	@Test
	public void backOnTheMainScreenShowsNewBindingsCachedReadingsAndWarnings() {
		ActivityController<MainActivity> main = startMain(true);
		// Slot 2 is bound and given a cached frame, warning and visibility flag while the screen
		// is in the background; back shows 1.5 × 14.5 = 21.75 as 21.8, the warning and the yellow
		// image. The empty cached frame for slot 3 is ignored.
		BindActivity.bindTyre(app, "1", 2, CODE2);
		SPUtils.setInitParam(app, "initdata2", frame("81", CODE2, 1.5, 30, 100, "00", "00"));
		SPUtils.setInitParam(app, "warningyl2", app.getString(R.string.ac_main_err2));
		SPUtils.setInitParam(app, "visibleyl2", "1");
		SPUtils.setInitParam(app, "initdata3", new String(""));
		back(main);
		assertEquals("21.8", MainActivity.getPressure(2));
		assertEquals("30", MainActivity.getCelsius(2));
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_err23).getVisibility());
		assertEquals(R.drawable.ic_tyre_layer1_yellow, drawn(layer1(main.get(), 2)));
	}
}
