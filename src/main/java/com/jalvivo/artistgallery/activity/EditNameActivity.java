/*
 * Lets the user change their name. The current name arrives as the "name" intent extra and is put
 * into the field with the cursor at the end, and the keyboard opens shortly after. Tapping the
 * right-hand title text trims the input, rejects an empty value, and closes without a request if
 * nothing changed. Otherwise it posts the token, user id, act "1" and the new text, stores the
 * nickname locally once the server answers result "1", then closes.
 */
package com.jalvivo.artistgallery.activity;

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

//编辑姓名（昵称）
public class EditNameActivity extends BaseActivity {

	private ImageView iv_delete;
	private EditText et_name;
	/**
	 * Name the screen was opened with; save compares the trimmed input against it to decide
	 * whether a request is needed.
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
		// If the extra is absent this is null, so any non-empty input counts as changed and is
		// sent to the server.
		name = getIntent().getStringExtra("name");
		
		et_name.setText(name);
		// Must run after setText, because the selection index comes from the text's current
		// length.
		setEditTextSelectionEnd(et_name);
		//设置获取焦点
		initEdit(et_name);
	}

	private void initEdit(final EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// The 100 ms delay puts the keyboard request after the focus request above; cancelling
		// inside run ends the timer after its single run.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
				timer.cancel();
			}
		}, 100);
	}

	private void initTitle() {
		setTitle("姓名");
		left_finish(R.drawable.left_finish);
		setRightText("保存");
		setRightTextListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//结束并回传值
				finishAndsetResult();
			}
		});
	}

	@Override
	public int getLayout() {
		return R.layout.activtity_editname;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {

	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete:
			et_name.setText("");
			break;

		default:
			break;
		}
	}

	/**
	 * 将Edittext光标移到文本末尾
	 * @param edittext
	 */
	private void setEditTextSelectionEnd(EditText edittext){
		edittext.setSelection(edittext.length());
	}
	
	/**
	 * 结束并回传值
	 */
	private void finishAndsetResult() {
		// Trimming turns "  Li " into "Li", and input made only of spaces becomes "" and is
		// rejected below.
		final String trimmedName = et_name.getText().toString().trim();
		if (trimmedName.equals("")) {
			showToast("请输入姓名");
		} else {
			if (!trimmedName.equals(name)) {
				if (NetworkUtil.isNetworkAvailable(this)) {
					showProgressDialog();
					RequestParams params = new RequestParams();
					params.put("token", baseShare.readToken());
					params.put("mid", baseShare.readUserId());
					params.put("act", "1");
					params.put("txt", trimmedName);
					AsyncHttpUtil.post("https://draw.example/index.php?m=Api&c=Draw&a=change_member_info&token=YOUR_API_TOKEN", params, new JsonHttpResponseHandler() {
						public void onSuccess(int statusCode, JSONObject response) {
							disMissDialog();
							try {
								// The result is compared as the string "1"; a missing "result" or
								// "msg" key throws JSONException, which shows the busy toast
								// instead.
								if (response.getString("result").equals("1")) {
									//保存昵称到本地并关闭本页面
									baseShare.saveNick(trimmedName);
									finish();
								} else {
									showToast(response.getString("msg"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
								showToast("服务器繁忙");
							}
						};

						public void onFailure(Throwable error) {
							showToast(error.toString());
							disMissDialog();
						};
					});
				} else {
					showToast("无网络连接");
				}
			} else {
				// An unchanged name closes the screen without any network call.
				finish();
			}
		}
	}
	
}
