/*
 * Bottom-anchored, full-width dialog offering artist, critic and collector certification plus
 * cancel. Each certification choice reads its own boolean flag from the shared preferences. When
 * the flag is true it opens the matching confirmation activity; when it is false it shows a "don't
 * certify again" toast. Every tap closes the dialog.
 */
package com.jalvivo.artistgallery.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.AuthorConfirmActivity;
import com.jalvivo.artistgallery.activity.CollecConfirmActivity;
import com.jalvivo.artistgallery.activity.ConfirmActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;

public class AuthenticitionDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private TextView artist_authen;
	private TextView critics_authen;
	private TextView collector_authen;
	private TextView tv_cancel;
	/**
	 * Taken from the application singleton when the dialog object is constructed and reused for
	 * every click.
	 */
	private BaseSharePreference baseShare=BaseApplication.getInstance().getBaseSharePreference();

	/**
	 * Only stores the context; the views exist only after onCreate inflates the layout.
	 */
	public AuthenticitionDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.authenticition_dialog_layout);
		// Must follow setContentView, because initView looks up views in the inflated layout.
		initView();
	}

	private void initView() {
		Window window = getWindow();
		window.setType(1024);
		window.setGravity(Gravity.BOTTOM);
		// A fully transparent window background lets only the layout draw. The width is then set
		// to the display width so the dialog spans the screen.
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		lp.width = dm.widthPixels;
		// Changes to the attributes object take effect only once it is passed back to the window.
		window.setAttributes(lp);
		artist_authen = (TextView) findViewById(R.id.artist_authen);
		critics_authen = (TextView) findViewById(R.id.critics_authen);
		collector_authen = (TextView) findViewById(R.id.collector_authen);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		collector_authen.setOnClickListener(this);
		critics_authen.setOnClickListener(this);
		artist_authen.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Artist maps to ConfirmActivity, critic to AuthorConfirmActivity and collector to
		// CollecConfirmActivity.
		switch (v.getId()) {
		case R.id.artist_authen:
			if(!baseShare.readYishujia()){
				Toast.makeText(mContext, "请勿重复认证", Toast.LENGTH_SHORT).show();
			}else{
				mContext.startActivity(new Intent(mContext,
						ConfirmActivity.class));
			}
			// Dismissing after both branches closes the dialog whether the activity opened or the
			// toast showed.
			dismiss();
			break;
		case R.id.critics_authen:
			if(!baseShare.readCepingren()){
				Toast.makeText(mContext, "请勿重复认证", Toast.LENGTH_SHORT).show();
			}else{
				mContext.startActivity(new Intent(mContext,
						AuthorConfirmActivity.class));
			}
			dismiss();
			break;
		case R.id.collector_authen:
			if(!baseShare.readCangjia()){
				Toast.makeText(mContext, "请勿重复认证", Toast.LENGTH_SHORT).show();
			}else{
				mContext.startActivity(new Intent(mContext,
						CollecConfirmActivity.class));
			}
			dismiss();
			break;
		case R.id.tv_cancel:
			dismiss();
			break;

		default:
			break;
		}
	}
}
