package com.jalvivo.artistgallery.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.inter.OnDidnotLoginListener;
import com.jalvivo.artistgallery.util.ActivityManager;
import com.jalvivo.artistgallery.util.DidnotLoginDialogUtil;
import com.jalvivo.artistgallery.view.YLXLoginInput;

/**
 * 登录页，登录逻辑与登录对话框共用 DidnotLoginDialogUtil.login
 * */
public class YLXLogin extends BaseActivity {
	private YLXLoginInput mPhone, mPassword;

	@Override
	public int getLayout() {
		return R.layout.ylx_login;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("登录");
		left_finish(R.drawable.close);
		mPhone = (YLXLoginInput) findViewById(R.id.ylx_login_phone);
		mPassword = (YLXLoginInput) findViewById(R.id.ylx_login_password);
		setViewClick(R.id.ylx_login_btn);
		setViewClick(R.id.ylx_register_btn);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ylx_login_btn:
			if ("".equals(mPhone.getText()) || "".equals(mPassword.getText())) {
				showToast("用户名或密码为空");
				return;
			}
			DidnotLoginDialogUtil.login(mPhone.getText(), mPassword.getText(), new OnDidnotLoginListener() {
				@Override
				public void onLoginSuccess() {
					ActivityManager.getInstance().removeAll();
					startActivity(MainActivity.class);
				}

				@Override
				public void onRegister() {
				}

				@Override
				public void onCancelListener() {
				}
			}, this, null);
			break;
		case R.id.ylx_register_btn:
			startActivity(YLXRegister.class);
			break;
		}
	}
}
