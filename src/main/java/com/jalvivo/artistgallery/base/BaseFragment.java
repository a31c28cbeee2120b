package com.jalvivo.artistgallery.base;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;

/**
 * 所有 Fragment 的基类，布局由子类在 onCreateView 中创建
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected NotificationManager notificationManager;
	private Dialog mProgressDialog;

	/** Activity 创建完成（getView() 可用）后调用 */
	public abstract void OnActCreate(Bundle savedInstanceState);

	public abstract void OnViewClick(View v);

	/** 自定义提示框的回调 */
	public interface MyCustomDialogListener extends BaseActivity.MyCustomDialogListener {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		OnActCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		OnViewClick(v);
	}

	public View setViewClick(View parent, int id, View.OnClickListener l) {
		View v = parent.findViewById(id);
		v.setOnClickListener(l);
		return v;
	}

	public boolean isLogin() {
		return !"".equals(BaseApplication.getInstance().getBaseSharePreference().readUserId());
	}

	public void showProgressDialog() {
		showProgressDialog("加载中...");
	}

	public void showProgressDialog(String msg) {
		if (mProgressDialog == null)
			mProgressDialog = BaseActivity.createProgressDialog(getActivity());
		((TextView) mProgressDialog.findViewById(R.id.progress_txt_id)).setText(msg);
		mProgressDialog.show();
	}

	public void disMissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	public void showCustomDialog(String message, String okText, String noText, MyCustomDialogListener l, String messageColor) {
		BaseActivity.showCustomDialog(getActivity(), message, okText, noText, l, messageColor);
	}
}
