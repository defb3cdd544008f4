/*
 * Runs the app once outside the normal suite: starts the main screen with Bluetooth on, prints
 * each slot's pressure and temperature or that it is unbound, prints the Bluetooth label and
 * writes a PNG of the whole window.
 */
package com.po.tyrecheck;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.po.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would: mvn test -Dtest=StartApp. Not part of the plain test run.
 * Prints what the main screen shows and saves it to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = TyreTestSupport.startMain(true).get();

		// Slots 1 to 4; an empty tyreN preference means no sensor is bound there.
		for (int i = 1; i <= 4; i++) {
			if (((String) SPUtils.getParam(activity, "tyre" + i, "")).isEmpty()) {
				System.out.println("tyre " + i + ": not bound");
			} else {
				System.out.println("tyre " + i + ": " + MainActivity.getPressure(i) + " pressure, "
						+ MainActivity.getCelsius(i) + " temperature");
			}
		}
		System.out.println("Bluetooth: " + ((TextView) activity.findViewById(R.id.tv_ble_state)).getText());

		View root = activity.getWindow().getDecorView();
		// NATIVE graphics mode makes draw render real pixels; the bitmap takes the decor view's
		// laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, the project folder when run by mvn.
		File file = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
