/*
 * Edits an account ID. The field is filled from the value stored in BaseSharePreference, while the
 * "name" Intent extra is the launch value used to decide whether anything changed. The keyboard
 * opens 100 ms after launch. Saving rejects blank input, closes when the text equals the extra,
 * and otherwise posts act "6" with the text. Only result "1" stores it locally and closes the
 * screen.
 */
package com.jalvivo.artistgallery.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.util.NetworkUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class EditWechatActivity2 extends BaseActivity {

	private ImageView iv_delete;
	private EditText et_name;
	/**
	 * Launch value from the extra; it is not the text shown in the field, so the change check
	 * depends on this matching the stored value.
	 */
	private String name;
	private BaseSharePreference baseShare;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseShare = BaseApplication.getInstance().getBaseSharePreference();
		initTitle();
		initID();
	}

	private void initID() {
		et_name = (EditText) findViewById(R.id.et_name);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		name = getIntent().getStringExtra("name");
		// Filled from preferences rather than from name, so the field shows the last saved value.
		et_name.setText(baseShare.readWechat());
		setEditTextSelectionEnd(et_name);
		initEdit(et_name);
		
	}
	
	private void initEdit(final EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		 // Delayed keyboard request on a background Timer thread, which the task cancels after its
		 // single run.
		 Timer timer = new Timer();  
	        timer.schedule(new TimerTask() {  
	            @Override  
	            public void run() {  
	                InputMethodManager inputManager = (InputMethodManager) editText.getContext()  
	                        .getSystemService(Context.INPUT_METHOD_SERVICE);  
	                inputManager.showSoftInput(editText, 0);  
	                timer.cancel();
	            }  
	        }, 100);  
	}

	private void initTitle() {
		setTitle("微信号");
		left_finish(R.drawable.left_finish);
		setRightText("保存");
		setRightTextListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finishAndsetResult();
			}
		});
	}

	@Override
	public int getLayout() {
		return R.layout.activtity_editwechat2;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
	}

	@Override
	public void OnViewClick(View view) {
		switch (view.getId()) {
		case R.id.iv_delete:
			et_name.setText("");
			break;
		}
	}

	/**
	 * 设置光标由于编辑框最后
	 * 
	 * @param editText
	 */
	private void setEditTextSelectionEnd(EditText editText) {
		editText.setSelection(editText.length());
	}

	private void finishAndsetResult() {
		// Trimmed, so whitespace-only input counts as blank.
		final String newName = et_name.getText().toString().trim();

		if (newName.equals("")) {
			showToast("请输入微信号");

		} else if (!newName.equals(name)) {
			
			
			if (NetworkUtil.isNetworkAvailable(EditWechatActivity2.this)) {
				showProgressDialog();
				RequestParams params = new RequestParams();
				params.put("token", baseShare.readToken());
				params.put("mid", baseShare.readUserId());
				params.put("act", "6");
				params.put("txt", newName);
				AsyncHttpUtil
						.post("https://api.example/index.php?m=Api&c=Draw&a=change_member_info&token=YOUR_API_TOKEN",
								params,
								new JsonHttpResponseHandler() {

									@Override
									public void onSuccess(
											int statusCode,
											JSONObject response) {
										disMissDialog();
										try {
											// Success alone updates the stored value read by
											// initID next time; other results show the server's
											// msg.
											if (response.getString("result")
													.equals("1")) {
												
												baseShare.saveWechat(newName);
												EditWechatActivity2.this
														.finish();
											} else {
												showToast(response
														.getString("msg"));
											}
										} catch (JSONException e) {
											// A malformed response shows a generic busy toast and
											// leaves the screen open.
											e.printStackTrace();
											showToast("服务器繁忙");
										}

									}

									@Override
									public void onFailure(Throwable e) {
										showToast(e.toString());
										disMissDialog();
									}
								});
			} else {
				showToast("无网络连接");
			}
			
		} else {
			// Text equal to the launch value closes the screen without a request.
			EditWechatActivity2.this.finish();
		}
	}
}
