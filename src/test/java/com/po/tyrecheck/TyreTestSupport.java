/*
 * Helpers shared by the Robolectric tests: start the main screen together with the service it
 * requests, move between screens by replaying the intents Robolectric records, build BLE
 * advertisement frames and scan results and feed them to MainService's scan callback, and
 * synthesize touches and frame draws. Posted work runs only when idle or idleFor is called;
 * startMain, back and hear idle before returning.
 */
package com.po.tyrecheck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.po.tyrecheck.service.MainService;
import com.po.utils.CommonUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/** Starts the app as Android does and plays the sensors' part. */
public class TyreTestSupport {

	/** MainActivity as the launcher starts it, with the MainService it asks for. */
	public static ActivityController<MainActivity> startMain(boolean bluetoothOn) {
		// errTyre is static, so it is cleared on each start; otherwise flags left by an earlier
		// test would carry over.
		Arrays.fill(MainActivity.errTyre, false);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Robolectric records a started service without running it, so the intent MainActivity
		// asked for is fetched and the service created and started by hand with flags 0 and start
		// id 1.
		Intent service = shadowOf(main.get()).getNextStartedService();
		Robolectric.buildService(MainService.class, service).create().startCommand(0, 1);
		idle();
		return main;
	}

	/** Back on the main screen after another screen. */
	public static void back(ActivityController<MainActivity> main) {
		// Replays the lifecycle of coming back to a stopped activity, then idles so that work
		// posted on resume runs.
		main.pause().stop().restart().start().resume();
		idle();
	}

	/** An activity that an earlier screen asked for, started with that intent. */
	public static <T extends Activity> T open(Activity from, Class<T> screen) {
		// Takes and removes the next recorded start; an intent for another class fails the test,
		// and building with that same intent passes its extras on.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!intent.getComponent().getClassName().equals(screen.getName())) {
			throw new AssertionError("started " + intent.getComponent());
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The advertisement frame of PROJECT.md, 27 bytes as hex. */
	public static String frame(String position, String code, double bar, int celsius, int battery, String type, String leak) {
		// Parts are joined as hex: bar times 100000 and Celsius times 100 each go in as four
		// little-endian bytes, then battery as one byte, so 2.5 bar gives 90d00300 and 25 degrees
		// gives c4090000.
		return "1aff0000000000" + type + "000001" + position + "0000" + code + le(Math.round(bar * 100000))
				+ le(celsius * 100L) + String.format("%02x", battery) + leak;
	}

	private static String le(long v) {
		// Lowest byte first: 250000, that is 0x3D090, becomes 90 d0 03 00.
		return String.format("%02x%02x%02x%02x", v & 0xff, (v >> 8) & 0xff, (v >> 16) & 0xff, (v >> 24) & 0xff);
	}

	/** The whole scan record: the frame, then the device's name. */
	public static byte[] record(String name, String frame) {
		// Appends a BLE AD structure of length name plus 1 and type 09, the complete local name,
		// so the name ab adds 0309 then 6162; the hex is then parsed two digits per byte.
		String hex = frame + String.format("%02x09", name.length() + 1) + CommonUtil.bytesToHexString(name.getBytes());
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	public static ScanResult scan(String name, String frame) {
		return scan(record(name, frame));
	}

	public static ScanResult scan(byte[] record) {
		// Every result comes from the same device address, with RSSI -60 and the current elapsed
		// time.
		return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
				ScanRecord.parseFromBytes(record), -60, SystemClock.elapsedRealtimeNanos());
	}

	/** One advertisement heard by MainService's LE scan. */
	public static void hear(String name, String frame) {
		// Calls MainService's static scan callback directly with callback type 0, then idles so
		// that work it posts runs.
		MainService.lScanCallback.onScanResult(0, scan(name, frame));
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The screen drawing its frames for half a second, which moves animated views on. */
	public static void drawFrames(Activity activity) {
		// Draws the decor view 30 times and advances the looper 20 ms after each, 600 ms in all;
		// the bitmap only gives draw a canvas.
		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 30; i++) {
			window.draw(new Canvas(bitmap));
			idleFor(20);
		}
	}

	public static void touch(View view, int action, long time, float x) {
		// downTime and eventTime are both the given time, y is fixed at 10 and no meta keys are
		// set; the event is recycled after dispatch.
		MotionEvent event = MotionEvent.obtain(time, time, action, x, 10, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// Down and up 50 ms apart at the same point, x 10.
		touch(view, MotionEvent.ACTION_DOWN, now, 10);
		touch(view, MotionEvent.ACTION_UP, now + 50, 10);
	}

	public static void doubleTap(View view) {
		long now = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, now, 10);
		touch(view, MotionEvent.ACTION_UP, now + 50, 10);
		// The second tap starts 100 ms after the first ends, within the platform's default
		// double-tap timeout.
		touch(view, MotionEvent.ACTION_DOWN, now + 150, 10);
		touch(view, MotionEvent.ACTION_UP, now + 200, 10);
	}
}
