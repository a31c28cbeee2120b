/*
 * Settings screen with one on/off switch stored in BaseSharePreference, plus rows that open the
 * identity and password screens. The switch state is read from preferences in onCreate. Each tap
 * flips it, and ivBackGroundSet redraws the icon and label and writes the new state back.
 */
package com.jalvivo.artistgallery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;

public class EditSetActivity extends BaseActivity {

	private LinearLayout ll_new_message, ll_identify, ll_password_set;
	private ImageView messaget_button;
	private TextView  tv_openorclose;
	private boolean isOpen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();

		messaget_button = (ImageView) findViewById(R.id.messaget_button);
		tv_openorclose = (TextView) findViewById(R.id.tv_openorclose);

		// Stored state decides the first drawing; ivBackGroundSet then writes the same value
		// straight back.
		isOpen = (BaseApplication.getInstance().getBaseSharePreference()
				.readIsOpenSound());

		ivBackGroundSet();
	}

	private void initVisibo(int visibo) {

	}

	private void initTitle() {
		setTitle("设置");
		left_finish(R.drawable.left_finish);

	}

	@Override
	public int getLayout() {
		return R.layout.activtity_editset;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
	}

	@Override
	public void OnViewClick(View view) {
		switch (view.getId()) {
		case R.id.ll_new_message:

			// Flipped in memory first, so the redraw and the save below both use the new value.
			isOpen = !isOpen;
			ivBackGroundSet();
			break;

		case R.id.ll_identify:
			startActivity(EditIdentifyActivity.class);
			break;

		case R.id.ll_password_set:
			startActivity(EditPawwWordActivity.class);
			break;

		}
	}

	/**
	 * Updates icon and label and persists the state, so the screen and the stored value always
	 * agree after each call.
	 */
	private void ivBackGroundSet() {
		messaget_button
				.setImageResource(isOpen ? R.drawable.iocn_new_open
						: R.drawable.iocn_new_close);
		tv_openorclose.setText(isOpen ? "开" : "关");

		if (isOpen) {
			BaseApplication.getInstance().getBaseSharePreference()
					.saveIsOpenSound(true);
		} else {
			BaseApplication.getInstance().getBaseSharePreference()
					.saveIsOpenSound(false);
		}
	}

}
