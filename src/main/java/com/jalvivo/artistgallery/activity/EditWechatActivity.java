/*
 * Shows a title with a back action and one binding button. Pressing the button only shows a toast;
 * this screen sends no request and stores nothing.
 */
package com.jalvivo.artistgallery.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;

public class EditWechatActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
	}

	private void initTitle() {
		setTitle("微信");
		left_finish(R.drawable.left_finish);
	}

	@Override
	public int getLayout() {
		return R.layout.activtity_editwechat;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
	}

	@Override
	public void OnViewClick(View view) {
		switch (view.getId()) {
		case R.id.btn_bindding:
			// Toast only; nothing is bound or saved.
			showToast("绑定微信");
			break;
		}
	}
	
}
