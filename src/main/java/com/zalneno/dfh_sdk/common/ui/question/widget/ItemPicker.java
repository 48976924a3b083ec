package com.zalneno.dfh_sdk.common.ui.question.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel that picks one of a list of names (the platform NumberPicker over the names).
 */
public class ItemPicker extends NumberPicker {

	private String[] values = new String[0];
	private int visibleItemCount = 3;
	private int verticalPadding;
	private float textSize;

	public ItemPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	public void setDisplayValues(String[] displayValues) {
		values = displayValues == null ? new String[0] : displayValues;
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(Math.max(0, values.length - 1));
		if (values.length > 0) {
			setDisplayedValues(values);
		}
		setWrapSelectorWheel(false);
	}

	/** Height for count rows of text and their padding. */
	public void setVisibleItemCount(int count) {
		visibleItemCount = count;
		updateHeight();
	}

	public void setVerticalPadding(int padding) {
		verticalPadding = padding;
		updateHeight();
	}

	@Override
	public void setTextSize(float size) {
		textSize = size;
		super.setTextSize(size);
		updateHeight();
	}

	/** Colour of the chosen row (the wheel draws its rows in this colour until setTextColor). */
	public void setFocusedItemColor(int color) {
		super.setTextColor(color);
	}

	/** The platform wheel takes its divider colour from the theme, so the colour is not applied. */
	public void setDividerColor(int color) {
	}

	public void setDividerWidth(int width) {
		setSelectionDividerHeight(width);
	}

	public void setFocusedItem(String item) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(item)) {
				setValue(i);
				return;
			}
		}
	}

	public void setFocusedItemPosition(int position) {
		if (position >= 0 && position < values.length) {
			setValue(position);
		}
	}

	/** The chosen name, or null when there are no names. */
	public String getSelectedItem() {
		return values.length == 0 ? null : values[getValue()];
	}

	private void updateHeight() {
		setMinimumHeight((int) (visibleItemCount * (textSize + 2 * verticalPadding)));
	}
}
