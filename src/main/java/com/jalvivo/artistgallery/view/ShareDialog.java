/*
 * Builds and shows a share panel at the bottom of the screen. The constructor sets a full-width
 * window that is as high as its content, fills a grid with four fixed labels, and makes the cancel
 * button dismiss the dialog. Callers attach setOnItemClickListener after construction and choose
 * the action by grid position.
 */
package com.jalvivo.artistgallery.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.jalvivo.artistgallery.R;

/**
 * Bottom share panel; it shows itself when built. Grid positions: 0 新浪微博, 1 微信好友,
 * 2 微信朋友圈, 3 复制链接.
 */
public class ShareDialog extends Dialog {

	private GridView mGridView;

	public ShareDialog(Context context) {
		super(context);
		// This must come before setContentView, because Android throws if a window feature is
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_share);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		mGridView = (GridView) findViewById(R.id.share_gridView);
		mGridView.setAdapter(new ArrayAdapter<String>(context, R.layout.share_item, new String[]{"新浪微博", "微信好友", "微信朋友圈", "复制链接"}));
		findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The dialog is already showing when the constructor returns, so callers do not need to
		// call show().
		show();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mGridView.setOnItemClickListener(listener);
	}
}
