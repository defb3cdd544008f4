/*
 * TextView whose setText swaps a null text for an empty string before handing it to the framework.
 */
package com.po.tyrecheck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HandyTextView extends TextView {
	public HandyTextView(Context context) {
		super(context);
	}

	public HandyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HandyTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	@Override
	public void setText(CharSequence cs, BufferType type) {
		// Only null is replaced; any other value, including an empty string, passes through
		// unchanged.
		if (cs == null) {
			cs = "";
		}
		super.setText(cs, type);
	}
	
}
