/*
 * Lets the user change the stored email address. initID fills the field from the "email" extra,
 * leaving it empty when that extra is the placeholder prompt, and opens the keyboard on it. The
 * title's save button calls finishAndsetResult, which rejects invalid addresses and closes at once
 * when nothing changed. Otherwise it posts act "5", and only after the server answers result "1"
 * does it save the address locally and close.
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
import com.jalvivo.artistgallery.util.Validation;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class EditEmailActivity extends BaseActivity {
	/**
	 * Email as it was when the screen opened; the request is skipped when the trimmed input equals
	 * it.
	 */
	private String name;
	private EditText et_name;
	private ImageView iv_delete;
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
		name = getIntent().getStringExtra("email");
		et_name.setText(name.equals("点击设置邮箱")?"":name);
		// Puts the cursor after the prefilled text, so typing appends to it.
		setEditTextSelectionEnd(et_name);
		initEdit(et_name);
	}


	private void initTitle() {
		setTitle("邮箱");
		left_finish(R.drawable.left_finish);
		setRightText("保存");
		setRightTextListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishAndsetResult();
			}
		});
	}
	
	@Override
	public int getLayout() {
		return R.layout.activtity_editemail;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {

	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete :
			// The delete icon only clears the field; nothing is saved until the save button is
			// pressed.
			et_name.setText("");
			break;
		default:break;
		}
	}
	
	
	private void setEditTextSelectionEnd(EditText editText) {
		editText.setSelection(editText.length());
	}
	
	private void finishAndsetResult() {
		final String name = et_name.getText().toString().trim();
		if(!Validation.isEmail(name)){
			showToast("请输入正确邮箱");
		}else if(!name.equals(this.name)){
			if(NetworkUtil.isNetworkAvailable(this)){
				showProgressDialog();
				RequestParams params = new RequestParams();
				params.put("token", baseShare.readToken());
				params.put("mid", baseShare.readUserId());
				params.put("act", "5");
				params.put("txt", name);
				AsyncHttpUtil.post("https://api.example/index.php?m=Api&c=Draw&a=change_member_info&token=YOUR_API_TOKEN",params, new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						disMissDialog();
						try {
							if (response.getString("result").equals("1")) {
								// Local storage is updated only after the server confirms, so a
								// rejected change leaves the old address in place.
								baseShare.saveEmail(name);
								finish();
							}else{
								showToast(response.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("服务器繁忙");
						}
					}
					
					@Override
					public void onFailure(Throwable error) {
						showToast(error.toString());
						disMissDialog();
					}
				});
			}else{
				showToast("无网络连接");
			}
		}else{
			finish();
		}
		
		
	}
	
	private void initEdit(final EditText editText) {
		//设置可获得焦点
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		//请求获得焦点
		editText.requestFocus();
		//调用系统输入法
		Timer timer = new Timer();
		// The keyboard request runs 100 ms later on the timer's thread rather than right after
		// requestFocus, and the timer cancels itself after that single run.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager =
						(InputMethodManager)editText.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				//显示输入法
				inputManager.showSoftInput(editText,0);
				timer.cancel();
			}
		}, 100);
		
	}
}
