/*
 * A TextView subclass that adds no behaviour. Its constructors pass straight to TextView, so it
 * can be built in code or inflated from layouts, with or without a default style.
 */
package com.BranoZo.Utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView that the headers and track screens use.
 */
public class MyCustomTextView extends TextView {

	public MyCustomTextView(Context context) {
		super(context);
	}

	public MyCustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
