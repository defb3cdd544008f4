/*
 * Base activity with shortcuts for launching another activity by its class, optionally with a
 * bundle of extras, and for showing a centred toast built from a custom inflated layout.
 */
package com.po.tyrecheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.po.tyrecheck.view.HandyTextView;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void startActivity(Class<?> clazz) {
		// Passes a null bundle, so the intent carries no extras.
		startActivity(clazz, null);
	}

	protected void startActivity(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * The duration argument is ignored; the toast is always shown long and centred.
	 */
	protected void showCustomToast(String message, int duration) {
		// Inflated with no parent because the view is handed straight to the Toast rather than
		// attached to a view hierarchy.
		View toastLayout = LayoutInflater.from(this).inflate(
				R.layout.app_common_toast, null);

		HandyTextView toastTextView = (HandyTextView) toastLayout
				.findViewById(R.id.toast_text);
		toastTextView.setText(message);

		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(toastLayout);
		toast.show();

	}
}
