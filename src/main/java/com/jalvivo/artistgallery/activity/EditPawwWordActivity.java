/*
 * Changes the user's password. The screen focuses the old-password field and opens the keyboard.
 * Tapping the right-hand title text checks the three trimmed inputs in turn and shows one toast
 * for the first problem. When all pass and the network is available, it posts the token, user id,
 * old password and both new passwords with a progress dialog. On a server result of "1" it closes
 * the screen and stores the new password locally.
 */
package com.jalvivo.artistgallery.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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

/**
 * 编辑密码界面
 */
public class EditPawwWordActivity extends BaseActivity {

	/**
	 * Old password, new password and its confirmation; only the first gets initial focus.
	 */
	private EditText old_password,et_password,et_password2;
	private BaseSharePreference baseShare;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseShare = BaseApplication.getInstance().getBaseSharePreference();
		initTitle();
		initID();
	}

	
	private void initID() {
		old_password = (EditText) findViewById(R.id.old_password);
		et_password = (EditText) findViewById(R.id.et_password);
		et_password2 = (EditText) findViewById(R.id.et_password2);
		initEdit(old_password);
	}



	private void initTitle() {
		setTitle("密码设置");
		left_finish(R.drawable.left_finish);
		setRightText("保存");
		setRightTextListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishPwdEdit();
			}
		});
	}
	
	protected void finishPwdEdit() {
		// All three values are trimmed before checking and sending, so " abc " is checked and sent
		// as "abc".
		final String old_pwd = old_password.getText().toString().trim();
		final String et_pwd = et_password.getText().toString().trim();
		final String et_pwd2 = et_password2.getText().toString().trim();
		// Checks stop at the first failure: with an old password, new "abc" and confirm "abd",
		// only the mismatch toast appears and nothing is sent.
		if(TextUtils.isEmpty(old_pwd))
			showToast("请输入旧密码");
		else if (TextUtils.isEmpty(et_pwd))
			showToast("请输入新密码");
		else if (TextUtils.isEmpty(et_pwd2))
			showToast("请再次输入新密码");
		else if(!et_pwd2.equals(et_pwd))
			showToast("新密码不一致");
		else{
			// Parameters are built before the network check, so nothing is posted while offline.
			RequestParams params = new RequestParams();
			params.put("token", baseShare.readToken());
			params.put("mid", baseShare.readUserId());
			params.put("oldpwd", old_pwd);
			params.put("newpwd", et_pwd);
			// Both new passwords are sent, although the check above has already made them equal.
			params.put("newpwd2", et_pwd2); 
			params.put("sign", "");
			if(NetworkUtil.isNetworkAvailable(this)){
				showProgressDialog();
				AsyncHttpUtil.post("https://draw.example/index.php?m=Api&c=Draw&a=change_password&token=YOUR_API_TOKEN", params, new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						disMissDialog();
						try {
							// The server's message is shown for every parsed reply; if "msg" is
							// missing, the exception skips the result check and shows the busy
							// toast.
							showToast(response.getString("msg"));
							// finish() only asks the activity to close, so the savePassword call
							// after it still runs and stores the trimmed new password.
							if(response.getString("result").equals("1")){
								showToast("修改成功");
								//返回上一页面
								finish();
								//保存到本地
								baseShare.savePassword(et_pwd);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("服务器繁忙");
						}
					}
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						disMissDialog();
						showToast(error.toString());
					}
				});
			}else{
				showToast("无网络连接");
			}
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activtity_editpassword;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
	}

	@Override
	public void OnViewClick(View v) {
		// No view ids are handled, so clicks routed here do nothing.
		switch (v.getId()) {
		
		default:
			
			break;
		}
	}
	
	/**
	 * 将Edittext光标移到文本末尾
	 * @param edittext
	 */
	private void setEditTextSelectionEnd(EditText edittext){
		// Places the cursor after the last character, for example at index 5 for "hello".
		edittext.setSelection(edittext.length());
	}
	
	private void initEdit(final EditText editText){
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// One-shot timer: the keyboard is requested 100 ms after focus, then the timer cancels
		// itself.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
				timer.cancel();
			}
		}, 100);
	}
}
