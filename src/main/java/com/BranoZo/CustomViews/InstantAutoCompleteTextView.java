/*
 * With showAlways on, any text counts as enough to filter, even none, and gaining focus starts a
 * filter pass, so the adapter's full list drops down at once. With it off, the view acts as a
 * plain AutoCompleteTextView.
 */
package com.BranoZo.CustomViews;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * An AutoCompleteTextView that, with setShowAlways(true), offers its whole list with nothing
 * typed, and drops it down when it takes the focus.
 */
public class InstantAutoCompleteTextView extends AutoCompleteTextView {

	private boolean showAlways;

	public InstantAutoCompleteTextView(Context context) {
		super(context);
	}

	public InstantAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InstantAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setShowAlways(boolean showAlways) {
		this.showAlways = showAlways;
	}

	@Override
	public boolean enoughToFilter() {
		// With showAlways on, an empty field still filters, so the dropdown lists every entry.
		return showAlways || super.enoughToFilter();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// With no adapter there is nothing to list, and before the view is attached there is no
		// window to drop the list into, so both cases skip the filter pass.
		if (showAlways && focused && getAdapter() != null && getWindowToken() != null) {
			performFiltering(getText(), 0);
		}
	}
}
