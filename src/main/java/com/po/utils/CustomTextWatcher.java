package com.po.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

/**
 * Keeps the typed sensor code in lower case, as CommonUtil.bytesToHexString gives the codes that
 * MainService compares it with.
 */
public class CustomTextWatcher implements TextWatcher {
	private EditText editText;

	public CustomTextWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Locale.US keeps the case mapping the same on every device locale.
		String lower = s.toString().toLowerCase(Locale.US);
		if (!lower.equals(s.toString())) {
			// Replacing the text calls this watcher again, now with nothing left to change.
			s.replace(0, s.length(), lower);
			// The replacement would otherwise leave the cursor somewhere in the middle; this puts
			// it at the end.
			editText.setSelection(s.length());
		}
	}
}
