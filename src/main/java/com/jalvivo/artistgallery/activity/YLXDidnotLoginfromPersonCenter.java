/*
 * Stands in for the personal center while no one is signed in, offering login and register buttons
 * above a grid from YLXDidnotLoginPersonCenterAdapter. Each time it resumes, it closes itself once
 * both the stored user id and the chat username are non-empty, so a completed sign-in returns the
 * user past it.
 */
package com.jalvivo.artistgallery.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.YLXDidnotLoginPersonCenterAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.view.MyGridView;

public class YLXDidnotLoginfromPersonCenter extends BaseActivity {

	private YLXDidnotLoginPersonCenterAdapter mAdapter;
	private MyGridView mGridView;
	
	@Override
	public int getLayout() {
		return R.layout.ylx_didnot_loginfrom_personcenter;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle(getString(R.string.ylx_my));
		left_finish(R.drawable.left_finish);
		setViewClick(R.id.ylx_login_btn);
		setViewClick(R.id.ylx_register_btn);
		mGridView = (MyGridView) findViewById(R.id.ylx_didnot_loginfrom_personcenter_gridview);
		mGridView.setAdapter(mAdapter = new YLXDidnotLoginPersonCenterAdapter());
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both values must be non-empty; the isFinishing check avoids calling finish again while
		// already closing.
		if(!"".equals(BaseApplication.getInstance().getBaseSharePreference().readUserId()) && 
				!"".equals(BaseApplication.getInstance().getBaseSharePreference().readHx_Username())  &&
					!isFinishing())
			finish();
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

		default:
			break;
		}
	}


}
