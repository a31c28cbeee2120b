/*
 * Compound login field: an EditText plus a clear icon, configured from the XML attributes hint and
 * inputType. Type "1" gives a phone keyboard limited to 11 characters, "2" a masked password
 * limited to 20, and anything else plain text limited to 30. The icon shows only while the field
 * has text, and tapping it empties the field. Callers read the trimmed text through getText, reach
 * the EditText through getEditText, or attach an OnTextChange callback.
 */
package com.jalvivo.artistgallery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.inter.OnTextChange;

public class YLXLoginInput extends LinearLayout {
	private EditText mEt;
	private ImageView mImg;
	private LinearLayout mLayout;

	private static final String PHONE = "1";
	private static final String PASSWORD = "2";

	public YLXLoginInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public YLXLoginInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public YLXLoginInput(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * All configuration, including the clear-icon watcher, runs only when attrs is non-null. A
	 * field built from code with only a Context keeps the layout's defaults, and its icon never
	 * toggles.
	 */
	private void init(final Context context, AttributeSet attrs) {

		// 加载布局
		mLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.ylx_login_input_weight, this, true);
		// 查找控件
		mEt = (EditText) mLayout.findViewById(R.id.ylx_et);
		mImg = (ImageView) mLayout.findViewById(R.id.ylx_close);
		if (attrs != null) {
			// 获取控件的属性
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.YLXLoginInput);
			String hint = typedArray.getString(R.styleable.YLXLoginInput_hint);
			String inputType = typedArray.getString(R.styleable.YLXLoginInput_inputType);
			// 设置键盘样式
			if (PHONE.equals(inputType)) {
				mEt.setInputType(InputType.TYPE_CLASS_PHONE);
				// setFilters replaces any existing filters, so the length cap is the only filter
				// left.
				mEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			} else if (PASSWORD.equals(inputType)) {
				mEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				// Masks the characters shown while the stored text stays unchanged.
				mEt.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				mEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			} else {
				mEt.setInputType(InputType.TYPE_CLASS_TEXT);
				mEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
			}
			// 回收typedArray
			typedArray.recycle();
			// 设置hint
			mEt.setHint(hint);
			// 监听
			mEt.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Deleting the last character hides the icon; typing the first one shows it
					// again.
					if (s.length() == 0) {
						mImg.setVisibility(GONE);
					} else {
						mImg.setVisibility(VISIBLE);

					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			// 点击清空输入内容
			mImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing fires onTextChanged with length 0, which hides the icon through the
					// watcher above.
					mEt.getText().clear();
				}
			});
			// The hint color has alpha 0x80, so the hint draws half-transparent.
			mEt.setHintTextColor(Color.parseColor("#80AAAAAA"));
		}

	}

	/**
	 * Switches to plain display and places the cursor after the last character, e.g. at 6 for a
	 * six-character password.
	 */
	private void showPassword(EditText pwdEt) {
		pwdEt.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
		CharSequence text = pwdEt.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	/**
	 * Same as showPassword, but restores the masked display.
	 */
	private void hidePassword(EditText pwdEt) {
		pwdEt.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		CharSequence text = pwdEt.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	public String getText() {
		// Trims outer whitespace, e.g. " 138 " becomes "138".
		return mEt.getText().toString().trim();
	}

	/**
	 * 使用方法getEditText().xxx
	 */
	public EditText getEditText() {
		return mEt;
	}

	/**
	 * 设置自定义文本改变的监听，自定义监听接口
	 */
	public void setTextChangeListener(final OnTextChange listener) {
		// Each call adds another watcher and keeps the earlier ones, so two calls deliver every
		// change twice. A null listener is ignored.
		mEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (listener != null) {
					listener.onTextChange(s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

}
