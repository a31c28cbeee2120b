/*
 * Settings-style row with a left label taken from XML, a right text that callers set and read, and
 * an arrow icon. The icon is blanked unless the isAllow attribute is "1".
 */
package com.jalvivo.artistgallery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;

public class YLXPublishArticlescrap extends LinearLayout {
	private TextView rightTextView;



	public YLXPublishArticlescrap(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public YLXPublishArticlescrap(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public YLXPublishArticlescrap(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Without attrs, the label and icon keep the layout's defaults.
	 */
	private void init(Context context, AttributeSet attrs) {
		View inflate = LayoutInflater.from(context)
				.inflate(R.layout.ylx_publish_artivlescrap_item, this, true);
		TextView leftTextView = (TextView) inflate
				.findViewById(R.id.left_textV);
		rightTextView = (TextView) inflate.findViewById(R.id.right_textV);
		ImageView img = (ImageView) inflate.findViewById(R.id.allow);
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.YLXPublishArticlescr);
			String leftText = typedArray.getString(R.styleable.YLXPublishArticlescr_left_text);
			String isAllow = typedArray.getString(R.styleable.YLXPublishArticlescr_isAllow);
			typedArray.recycle();
			leftTextView.setText(leftText);
			// Any other value, absent included, swaps in a transparent drawable, so the icon's
			// space stays while nothing draws.
			if (!"1".equals(isAllow)) {
				img.setImageResource(R.drawable.transparent_drawable);
			}


		}

	}


	public void setRightText(String text) {
		rightTextView.setText(text);
	}

	/**
	 * Returns the right text with outer whitespace trimmed.
	 */
	public String getText() {
		return rightTextView.getText().toString().trim();
	}

}
