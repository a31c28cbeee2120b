package com.jalvivo.artistgallery.base;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.util.ActivityManager;

/**
 * 所有页面的基类：标题栏、进度框、提示框、键盘等公共方法
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected NotificationManager notificationManager;
	private Dialog mProgressDialog;

	/** 页面布局，返回0则不设置布局 */
	public abstract int getLayout();

	/** 布局和标题栏设置好之后调用 */
	public abstract void OnActCreate(Bundle savedInstanceState);

	public abstract void OnViewClick(View v);

	/** 自定义提示框的回调 */
	public interface MyCustomDialogListener {
		void ok();

		void no();

		void message();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		int layout = getLayout();
		if (layout != 0) {
			// 标题栏在上，页面布局占满剩下的部分；标题栏在用到时才显示
			LinearLayout root = new LinearLayout(this);
			root.setOrientation(LinearLayout.VERTICAL);
			getLayoutInflater().inflate(R.layout.title_lay, root);
			root.addView(getLayoutInflater().inflate(layout, root, false), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			setContentView(root);
		}
		ActivityManager.getInstance().add(this);
		OnActCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().remove(this);
	}

	@Override
	public void onClick(View v) {
		OnViewClick(v);
	}

	public View setViewClick(int id) {
		View v = findViewById(id);
		v.setOnClickListener(this);
		return v;
	}

	public View setViewClick(View parent, int id, View.OnClickListener l) {
		View v = parent.findViewById(id);
		v.setOnClickListener(l);
		return v;
	}

	public View findViewByIdwithAnimation(int id) {
		View v = findViewById(id);
		v.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		return v;
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public boolean isLogin() {
		return !"".equals(BaseApplication.getInstance().getBaseSharePreference().readUserId());
	}

	public int dip2px(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 可在任意线程调用 */
	public void showToast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showProgressDialog() {
		showProgressDialog("加载中...");
	}

	public void showProgressDialog(String msg) {
		if (mProgressDialog == null) {
			mProgressDialog = createProgressDialog(this);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					BaseActivity.this.onCancel();
				}
			});
		}
		setshowProgressText(msg);
		mProgressDialog.show();
	}

	public void setshowProgressText(String text) {
		if (mProgressDialog != null)
			((TextView) mProgressDialog.findViewById(R.id.progress_txt_id)).setText(text);
	}

	/** 可在任意线程调用 */
	public void disMissDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mProgressDialog != null && mProgressDialog.isShowing())
					mProgressDialog.dismiss();
			}
		});
	}

	/** 进度框被用户取消（返回键） */
	protected void onCancel() {
	}

	/** 等待结束后的操作，默认关闭进度框 */
	protected void time_out_execute() {
		disMissDialog();
	}

	/** 进度框：布局 ylx_my_progress，BaseFragment 也用它 */
	static Dialog createProgressDialog(Context context) {
		Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		dialog.setContentView(R.layout.ylx_my_progress);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return dialog;
	}

	public void showCustomDialog(String message, String okText, String noText, MyCustomDialogListener l, String messageColor) {
		showCustomDialog(this, message, okText, noText, l, messageColor);
	}

	/** 自定义提示框：点击消息、取消、确定分别回调 message、no、ok；messageColor 为空则用默认颜色 */
	static void showCustomDialog(Context context, String message, String okText, String noText, final MyCustomDialogListener l, String messageColor) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		dialog.setContentView(R.layout.ylx_mycustom_dialog_layout);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
		TextView ok = (TextView) dialog.findViewById(R.id.dialog_ok);
		TextView no = (TextView) dialog.findViewById(R.id.dialog_no);
		messageView.setText(message);
		if (messageColor != null)
			messageView.setTextColor(Color.parseColor(messageColor));
		ok.setText(okText);
		no.setText(noText);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.dialog_message) {
					l.message();
					return;
				}
				dialog.dismiss();
				if (v.getId() == R.id.dialog_ok)
					l.ok();
				else
					l.no();
			}
		};
		messageView.setOnClickListener(click);
		ok.setOnClickListener(click);
		no.setOnClickListener(click);
		dialog.show();
	}

	// ---------------- 标题栏 ----------------

	private View showTitleView(int id) {
		findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
		View v = findViewById(id);
		v.setVisibility(View.VISIBLE);
		return v;
	}

	/** 左边图标，点击关闭页面 */
	public void left_finish(int drawableRes) {
		((ImageView) showTitleView(R.id.title_back_img)).setImageResource(drawableRes);
		findViewById(R.id.ll_title_left_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void setTitle(String title) {
		((TextView) showTitleView(R.id.title_name_text)).setText(title);
	}

	/** 标题和标题栏背景色，如 "#00000000" */
	public void setTitle(String title, String color) {
		setTitle(title);
		findViewById(R.id.title_bar).setBackgroundColor(Color.parseColor(color));
	}

	private void setTitleImage(int id, int drawableRes, View.OnClickListener l) {
		ImageView v = (ImageView) showTitleView(id);
		v.setImageResource(drawableRes);
		if (l != null)// null 只换图标，保留原点击
			v.setOnClickListener(l);
	}

	/** 最右边的图标 */
	public void setRightImage(int drawableRes, View.OnClickListener l) {
		setTitleImage(R.id.title_right_img, drawableRes, l);
	}

	/** 右边第二个图标 */
	public void setRightImageLeft(int drawableRes, View.OnClickListener l) {
		setTitleImage(R.id.title_right_img_left, drawableRes, l);
	}

	/** 右边第三个图标 */
	public void setRightImageLeft2(int drawableRes, View.OnClickListener l) {
		setTitleImage(R.id.title_right_img_left2, drawableRes, l);
	}

	public void setRightText(String text) {
		((TextView) showTitleView(R.id.title_right_text)).setText(text);
	}

	public void setRightTextListener(View.OnClickListener l) {
		findViewById(R.id.title_right_text).setOnClickListener(l);
	}

	/** 隐藏最右边的图标 */
	public void hideRight() {
		findViewById(R.id.title_right_img).setVisibility(View.GONE);
	}

	/** 让标题栏左边获得焦点（输入框不自动弹出键盘） */
	public void leftRequestFouse() {
		View v = findViewById(R.id.ll_title_left_view);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
	}

	// ---------------- 键盘 ----------------

	/** flag 为 true 时先让输入框获得焦点 */
	public void showKeyboard(EditText et, boolean flag) {
		if (flag)
			et.requestFocus();
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	}

	public void hideInputMethod() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	public void hideKeyboard() {
		hideInputMethod();
	}
}
