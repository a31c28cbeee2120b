/*
 * Offers login and register buttons; each opens its own screen, and this one stays open
 * underneath.
 */
package com.jalvivo.artistgallery.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;

/**
 * 登录或注册选择页
 * */
public class YLXLaunchActivity2 extends BaseActivity {

	@Override
	public int getLayout() {
		return R.layout.ylx_lauch_activity2;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setViewClick(R.id.ylx_login_btn);
		setViewClick(R.id.ylx_register_btn);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ylx_login_btn:
			startActivity(YLXLogin.class);
			break;
		case R.id.ylx_register_btn:
			startActivity(YLXRegister.class);
			break;
		}
	}
}
