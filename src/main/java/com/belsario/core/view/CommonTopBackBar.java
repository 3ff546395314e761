/*
 * A top bar that inflates common_top_back_bar into itself, takes its title from the android:text
 * attribute on its XML tag, and lets callers attach a click handler to the back view.
 */
package com.belsario.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.R;

public class CommonTopBackBar extends LinearLayout {

	public CommonTopBackBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.common_top_back_bar, this);
		// Only android:text is requested, so index 0 is that attribute; recycle returns the array
		// once the text is read.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		((TextView) findViewById(R.id.n_topbar_title)).setText(a.getText(0));
		a.recycle();
	}

	public void setBackClickListener(View.OnClickListener listener) {
		findViewById(R.id.n_topbar_back).setOnClickListener(listener);
	}
}
