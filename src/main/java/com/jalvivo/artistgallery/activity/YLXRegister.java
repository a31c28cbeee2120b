/*
 * First registration step. The phone field enables the validation button only when its text is
 * exactly eleven characters long. A click posts that text to the server's phone-check endpoint.
 * Unless the reply carries result code 1006, the number is passed to YLXRegister2 as the
 * COMMON_KEY extra. A progress dialog covers the request and is dismissed in onFinish.
 */
package com.jalvivo.artistgallery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.bean.CommonBean;
import com.jalvivo.artistgallery.inter.OnTextChange;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.view.YLXLoginInput;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

public class YLXRegister extends BaseActivity {

	private TextView mGetValidation;
	private YLXLoginInput mInput;
	private EventHandler eh;

	@Override
	public int getLayout() {
		return R.layout.ylx_register;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("");
		left_finish(R.drawable.close);
		mInput = (YLXLoginInput) findViewById(R.id.ylx_register_input);
		mGetValidation = (TextView) setViewClick(R.id.ylx_getValiadaton);
		mGetValidation.setEnabled(false);// 一开始按钮是不能点击的
		mInput.setTextChangeListener(new OnTextChange() {

			@Override
			public void onTextChange(String text) {
				// Length 11 enables the button. Length 10 and every other length leave it disabled
				// and differ only in grey shade, so deleting from 11 to 10 shows a different tint
				// than an empty field.
				if (text.length() == 11) {
					mGetValidation.setBackgroundColor(Color
							.parseColor("#000000"));
					mGetValidation.setEnabled(true);
				} else if (text.length() == 10) {
					mGetValidation.setBackgroundColor(Color
							.parseColor("#DDCCCCCC"));
					mGetValidation.setEnabled(false);
				} else {
					mGetValidation.setBackgroundColor(Color
							.parseColor("#AACCCCCC"));
					mGetValidation.setEnabled(false);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SMSSDK.unregisterEventHandler(eh);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ylx_getValiadaton:
			// Sends the current text as is; the eleven-character rule is applied only through the
			// button's enabled state.
			checkPhoneNumEXist(mInput.getText());
			break;
		default:
			break;
		}
	}

	private void checkPhoneNumEXist(final String text) {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("cellphone", text);
		AsyncHttpUtil.post("https://api.example/index.php?m=Api&c=Draw&a=is_mobile&token=YOUR_API_TOKEN",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String responseString) {
						super.onSuccess(statusCode, responseString);
						CommonBean bean = FastJsonUtils.parseObject(
								responseString, CommonBean.class);
						// Code 1006 shows the server's message and stops here; every other result
						// code moves on to the second step.
						if (bean.getResult() == 1006) {
							showToast(bean.getMsg());
						} else {
							Intent intent = new Intent(YLXRegister.this,
									YLXRegister2.class);
							// YLXRegister2 reads this key in OnActCreate to fill its phone label.
							intent.putExtra("COMMON_KEY",
									text);
							startActivity(intent);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after the response handling, so the dialog closes on success and on
						// failure.
						disMissDialog();
					}
				});
	}

}
