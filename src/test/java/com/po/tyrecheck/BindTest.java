/*
 * Robolectric tests for the binding screens, each entered as a user would: from an unbound slot on
 * the main screen, started with startMain(true), through BindTypeActivity. They check that manual
 * binding stores a lower-cased code, that auto binding accepts only the touched position and gives
 * up after its countdown, and that the QR path accepts only relay text. The last test follows a
 * relay's frames through TpmsrService until all four tyres are bound and their readings appear.
 * Frames are built by TyreTestSupport's frame and delivered to callbacks taken from the shadow LE
 * scanner.
 */
package com.po.tyrecheck;

import static com.po.tyrecheck.TyreTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdeno.CarDataBean;
import com.galdeno.MySqlite;
import com.po.tyrecheck.service.MainService;
import com.po.tyrecheck.service.TpmsrService;
import com.po.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

/** Binding: jobs 14 to 16 of PROJECT.md, from an unbound slot of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {
	private Application app;
	private ActivityController<MainActivity> main;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		main = startMain(true);
	}

	/** Unbound slot 1, then the chooser's button, as a user goes. */
	private BindActivity bindScreen(int button) {
		// view1 is private, so it is read by reflection; clicking it while unbound opens the
		// chooser.
		ReflectionHelpers.<View>getField(main.get(), "view1").performClick();
		BindTypeActivity chooser = open(main.get(), BindTypeActivity.class);
		chooser.findViewById(button).performClick();
		return open(chooser, BindActivity.class);
	}

	private static BluetoothLeScanner scanner() {
		return BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
	}

	/** The scans running beside MainService's own. */
	private static Set<ScanCallback> otherScans() {
		// Copies the shadow's list so that removing MainService's callback leaves the shadow
		// unchanged; what remains is the scan started by BindActivity or TpmsrService.
		Set<ScanCallback> callbacks = new HashSet<>(shadowOf(scanner()).getScanCallbacks());
		callbacks.remove(MainService.lScanCallback);
		return callbacks;
	}

	@Test
	public void manualBindsATypedCodeAndItsSensorShowsOnTheMainScreen() {
		BindActivity bind = bindScreen(R.id.bt_manual);
		assertTrue(SPUtils.ONBINDTPMS);
		bind.findViewById(R.id.ll_tyre1).performClick();
		// Confirming with an empty input only toasts and binds nothing.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_pos).performClick();
		assertEquals(app.getString(R.string.ac_bind_input_empty), ShadowToast.getTextOfLatestToast());
		assertEquals("", SPUtils.getParam(app, "tyre1", ""));

		bind.findViewById(R.id.ll_tyre1).performClick();
		EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_input);
		// Typed in upper case, the code is lower-cased by the input as it changes, and that
		// lower-case form is what gets stored.
		input.setText("A1B2C3");
		assertEquals("a1b2c3", input.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_pos).performClick();
		assertEquals("a1b2c3", new MySqlite(app).findByCarNumber("1").getTyreone());
		assertEquals("a1b2c3", SPUtils.getParam(app, "tyre1", ""));
		assertEquals("a1b2c3", ((TextView) bind.findViewById(R.id.tv_tyre1)).getText().toString());

		back(main);
		// Back on the main screen the binding flag is off again, so the frame for position 80 with
		// the new code fills slot 1: pressure 2.4 reads as 34.8, that is 2.4 × 14.5.
		assertFalse(SPUtils.ONBINDTPMS);
		hear("TPMS_1", frame("80", "a1b2c3", 2.4, 28, 100, "00", "00"));
		assertEquals("34.8", MainActivity.getPressure(1));
		assertEquals("28", MainActivity.getCelsius(1));
	}

	@Test
	public void autoBindsTheSensorFoundForTheTouchedPosition() {
		BindActivity bind = bindScreen(R.id.bt_auto);
		bind.findViewById(R.id.ll_tyre2).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		idleFor(1000);
		assertEquals("29s", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
		ScanCallback search = otherScans().iterator().next();
		// A frame for position 80 is ignored because the touched slot is 2; the next frame, for
		// 81, binds its code, ends the scan and closes the dialog.
		search.onScanResult(0, scan("TPMS_1", frame("80", "111111", 2.4, 28, 100, "00", "00")));
		assertEquals("", SPUtils.getParam(app, "tyre2", ""));
		search.onScanResult(0, scan("TPMS_2", frame("81", "222222", 2.4, 28, 100, "00", "00")));
		assertEquals("222222", new MySqlite(app).findByCarNumber("1").getTyretwo());
		assertEquals("222222", SPUtils.getParam(app, "tyre2", ""));
		assertTrue(otherScans().isEmpty());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void autoGivesUpWhenTheCountdownEnds() {
		BindActivity bind = bindScreen(R.id.bt_auto);
		bind.findViewById(R.id.ll_tyre3).performClick();
		// 31 s runs past the 30 s countdown, so onFinish stops the scan and toasts.
		idleFor(31000);
		assertEquals(app.getString(R.string.ac_bind_search_none), ShadowToast.getTextOfLatestToast());
		assertTrue(otherScans().isEmpty());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void qrCodeStoresARelayAndRefusesOtherText() {
		BindActivity bind = bindScreen(R.id.bt_zxing);
		Intent scanner = shadowOf(bind).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
		// "hello" does not start with the relay prefix, so nothing is stored; this BindActivity
		// finishes, and a new one is opened for the next case.
		shadowOf(bind).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "hello"));
		assertEquals(app.getString(R.string.ac_bind_zxing_err), ShadowToast.getTextOfLatestToast());
		assertEquals("", SPUtils.getParam(app, "tzjq", ""));

		bind = bindScreen(R.id.bt_zxing);
		scanner = shadowOf(bind).getNextStartedActivity();
		shadowOf(bind).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "TPMSR_0042"));
		assertEquals("TPMSR_0042", SPUtils.getParam(app, "tzjq", ""));
		assertEquals(false, SPUtils.getParam(app, "tzjqnobind", true));
		assertEquals(true, SPUtils.getParam(app, "tpmsr_bind_over", false));
		// Binding a relay resets each per-position flag, here shown for position 3.
		assertEquals(false, SPUtils.getParam(app, "tpmsr_bind3", true));
		assertTrue(bind.isFinishing());
	}

	/** One advertisement heard by MainService's LE scan, then by the others running. */
	private static void air(String name, String frame) {
		hear(name, frame);
		for (ScanCallback callback : otherScans()) {
			callback.onScanResult(0, scan(name, frame));
		}
		idle();
	}

	@Test
	public void aRelaysFramesBindTheFourTyresAndThenShowItsReadings() throws Exception {
		BindActivity bind = bindScreen(R.id.bt_zxing);
		Intent qr = shadowOf(bind).getNextStartedActivity();
		shadowOf(bind).receiveResult(qr, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "TPMSR_0042"));
		back(main);

		air("TPMSR_0042", frame("80", "aaaaaa", 2.4, 28, 100, "00", "00"));
		// Robolectric does not run started services on its own, so the test collects TpmsrService
		// starts and feeds each one's intent to a service it drives itself.
		ServiceController<TpmsrService> relayService = Robolectric.buildService(TpmsrService.class).create();
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
			if (started.getComponent().getClassName().equals(TpmsrService.class.getName())) {
				relayService.withIntent(started).startCommand(0, 1);
			}
		}
		// A relay with a different name binds nothing, so the first column keeps the "0" it was
		// created with.
		air("TPMSR_0077", frame("80", "999999", 2.4, 28, 100, "00", "00"));
		assertEquals("0", new MySqlite(app).findByCarNumber("1").getTyreone());
		String[] positions = { "80", "81", "82", "83" };
		String[] codes = { "aaaaaa", "bbbbbb", "cccccc", "dddddd" };
		for (int round = 0; round < 2; round++) {
			for (int i = 0; i < 4; i++) {
				air("TPMSR_0042", frame(positions[i], codes[i], 2.4, 28, 100, "00", "00"));
			}
		}
		CarDataBean car = new MySqlite(app).findByCarNumber("1");
		assertEquals("aaaaaa", car.getTyreone());
		assertEquals("dddddd", car.getTyrefour());
		assertEquals("cccccc", SPUtils.getParam(app, "tyre3", ""));
		assertEquals(true, SPUtils.getParam(app, "tzjqnobind", false));
		assertTrue(MainActivity.tpmsr_bind_ok);
		assertTrue(MainActivity.tpmsr_nobind);

		Intent blank = null;
		// Polls with real sleeps for up to 60 × 100 ms = 6 s until the main screen starts
		// BlankActivity after binding completes.
		for (int i = 0; i < 60 && blank == null; i++) {
			Thread.sleep(100);
			idle();
			blank = shadowOf(main.get()).getNextStartedActivity();
		}
		assertEquals(BlankActivity.class.getName(), blank.getComponent().getClassName());
		assertEquals(TpmsrService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		relayService.destroy();
		// With the service destroyed, a relay frame with a new code for position 80 no longer
		// rebinds it.
		air("TPMSR_0042", frame("80", "eeeeee", 2.4, 28, 100, "00", "00"));
		assertEquals("aaaaaa", new MySqlite(app).findByCarNumber("1").getTyreone());
		back(main);
		for (int i = 0; i < 4; i++) {
			// Frames from the now-bound relay show on the main screen: 2.0 × 14.5 = 29.0, at 31
			// degrees.
			air("TPMSR_0042", frame(positions[i], codes[i], 2.0, 31, 100, "00", "00"));
			assertEquals("29.0", MainActivity.getPressure(i + 1));
			assertEquals("31", MainActivity.getCelsius(i + 1));
		}
	}
}
