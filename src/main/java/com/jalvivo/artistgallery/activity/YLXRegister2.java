/*
 * Second registration step. It shows the phone number passed as COMMON_KEY, sends an SMS code at
 * once and starts a 60-second resend countdown. Pressing register checks the nickname, then hands
 * the entered code to SMSUtils. The OnCheckValidation callback given in sendSMS creates a chat
 * account on a background thread, then posts the same account name and password, with the profile,
 * to the app server on the UI thread. A server result of 1 stores the session in shared
 * preferences and logs into chat; that login's success ends in time_out_execute, which opens
 * MainActivity.
 */
package com.jalvivo.artistgallery.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.base.BaseWebView;
import com.jalvivo.artistgallery.bean.RegisterBean;
import com.jalvivo.artistgallery.inter.OnCheckValidation;
import com.jalvivo.artistgallery.inter.OnTextChange;
import com.jalvivo.artistgallery.util.ActivityManager;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.util.SMSUtils;
import com.jalvivo.artistgallery.view.YLXLoginInput;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

public class YLXRegister2 extends BaseActivity implements OnTextChange {

	private TextView mPhone, mResendValidation, mRegisterBtn;
	private YLXLoginInput mValidationInput, mPasswordInput, mNick;
	/**
	 * Current countdown; each timer() call replaces it with a fresh instance.
	 */
	private MyCount mc;
	/**
	 * Suffix for the chat account name. It starts at 0 and rises by one each time the chat server
	 * reports the name as taken.
	 */
	private int mHxUserindex;
	/**
	 * With the separator below, phone 12345678901 and index 0 give the account name
	 * android_12345678901_0.
	 */
	private static final String ANDROID = "android_";
	private static final String SPACE = "_";

	@Override
	public int getLayout() {
		return R.layout.ylx_register2;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("");
		left_finish(R.drawable.close);
		mPhone = (TextView) findViewById(R.id.ylx_register2_phone);
		mResendValidation = (TextView) setViewClick(R.id.ylx_register2_resend_validation);
		mValidationInput = (YLXLoginInput) findViewById(R.id.ylx_register2_validation);
		mPasswordInput = (YLXLoginInput) findViewById(R.id.ylx_register2_setPassword);
		mRegisterBtn = (TextView) setViewClick(R.id.ylx_login_btn);
		mNick = (YLXLoginInput) findViewById(R.id.ylx_register2_nick);

		mPhone.setText(getIntent().getStringExtra(
				"COMMON_KEY"));
		// Starting the countdown right after sending keeps the resend button disabled for the
		// first 60 seconds.
		sendSMS();
		timer();
		mPasswordInput.setTextChangeListener(this);
	}

	private void sendSMS() {
		SMSUtils.getInstance().sendValidation(mPhone.getText().toString(),this,new OnCheckValidation() {
			
			@Override
			public void onCheckSuccess() {
				// The password field is read when verification succeeds, so its text at that
				// moment becomes the chat password.
				registerHX(mPhone.getText().toString(), mPasswordInput.getText());
			}
		});
	}

	@Override
	protected void time_out_execute() {
		super.time_out_execute();
		// Reached after chat login succeeds; removeAll runs before MainActivity is started.
		ActivityManager.getInstance().removeAll();
		startActivity(MainActivity.class);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ylx_login_btn:
			//校验验证码，通过后注册环信账号
			register();
			break;
		case R.id.ylx_register2_resend_validation:
			// timer() runs first, so the resend button is disabled before the new code is
			// requested.
			timer();
			sendSMS();
			break;
		default:
			break;
		}
	}

	private void registerMyServer(final String hxName, final String hxPassword) {
		
		// Captured as a final local so the response callback stores the same password that was
		// sent.
		final String password = mPasswordInput.getText();
		RequestParams params = new RequestParams();
		params.put("hx_username", hxName);
		params.put("hx_password", hxPassword);
		params.put("cellphone", mPhone.getText().toString());
		params.put("password",password );
		params.put("device", "Android");
		params.put("nickname", mNick.getText());
		params.put("Sign", "");
		AsyncHttpUtil.post("https://api.example/index.php?m=Api&c=Draw&a=register&token=YOUR_API_TOKEN", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String responseString) {
						super.onSuccess(statusCode, responseString);
						RegisterBean bean = FastJsonUtils.parseObject(
								responseString, RegisterBean.class);
						// Result 1 saves token, user id, phone and photo URL from the reply, plus
						// the entered password and nickname and the chat credentials. It then logs
						// into chat. Any other result shows the server's message.
						if (1 == bean.getResult()) {
							// 服务器注册成功
							BaseSharePreference baseShare = BaseApplication
									.getInstance().getBaseSharePreference();
							baseShare.saveToken(bean.getData().getToken());
							baseShare.saveUserId(bean.getData().getMid());
							baseShare.savePhone(bean.getData().getCellPhone());
							baseShare.saveUserPic(bean.getData().getPhotoURL());
							baseShare.savePassword(password);
							baseShare.saveNick(mNick.getText());
							baseShare.saveHx_Username(hxName);
							baseShare.saveHx_Password(hxPassword);
							loginHx(hxName, hxPassword);// 环信登录
						} else {
							showToast(bean.getMsg());
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Closes the dialog opened in register().
						disMissDialog();
					}

					@Override
					public void onFailure(Throwable throwable,
							String responseString) {
						super.onFailure(throwable, responseString);
						showToast("注册失败: " + throwable.getMessage());
					}
				});
	}

	private void register() {
		// Only an empty nickname is rejected; a nickname of spaces passes.
		if ("".equals(mNick.getText())) {
			showToast("昵称不可为空");
		} else {
			showProgressDialog();
			SMSUtils.getInstance().checkValidation(mPhone.getText().toString(), mValidationInput.getText(), this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SMSUtils.getInstance().onDestory();
		// mc is non-null here because OnActCreate always calls timer().
		mc.cancel();
		mc = null;
	}

	private void timer() {
		// 60000 ms in 1000 ms steps: onTick shows the remaining seconds, and onFinish re-enables
		// the resend button.
		mc = new MyCount(60000, 1000);
		mc.start();
	}

	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mResendValidation.setTextColor(Color.parseColor("#80000000"));
			mResendValidation.setEnabled(true);
			mResendValidation.setBackgroundResource(R.color.white);
			mResendValidation.setText("重发验证码");
			mResendValidation.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mResendValidation.setEnabled(false);
			mResendValidation.setTextColor(Color.parseColor("#C4C4C4"));
			mResendValidation.setClickable(false);
			// Integer division truncates, so 44999 ms left shows as 44.
			mResendValidation.setText("(" + millisUntilFinished / 1000 + ")秒后重试");
		}
	}

	@Override
	public void onTextChange(String text) {
		// Only the register button's background follows the password field; its click handling
		// does not depend on this.
		if (text.length() > 0) {
			mRegisterBtn.setBackgroundColor(Color.parseColor("#000000"));
		} else {
			mRegisterBtn.setBackgroundColor(Color.parseColor("#AACCCCCC"));
		}
	}

	// Toast 只能在主线程显示
	private void showToastOnUiThread(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void registerHX(final String hxName, final String hxPassword) {
		// The account call blocks and reports errors by throwing EaseMobException, so it runs on
		// its own thread instead of the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					EMChatManager
							.getInstance()
							.createAccountOnServer(
									ANDROID + hxName + SPACE + mHxUserindex,
									hxPassword);
					// 服务器注册要读输入框，回调也要在主线程
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							registerMyServer(ANDROID + hxName + SPACE + mHxUserindex,
									hxPassword);
						}
					});
				} catch (EaseMobException e) {
					int errorCode = e.getErrorCode();
					if (errorCode == -1001) {// 无网络
						showToastOnUiThread("网络异常，请检查网络！");
					} else if (errorCode == -1015) {// 用户已存在
						// For example, if android_12345678901_0 is taken, the retry tries
						// android_12345678901_1 on a new thread.
						mHxUserindex++;
						registerHX(hxName, hxPassword);// 递归重新换用户名注册
					} else if (errorCode == -1021) {// 无权限
						showToastOnUiThread("注册失败，无权限！");
					} else {
						showToastOnUiThread("注册失败: " + e.getMessage());
					}
				}

			}
		}).start();
	}

	private void loginHx(String hx_username, String hx_password) {
		// Nothing happens if a chat session is already logged in.
		if (!EMChat.getInstance().isLoggedIn()) {
			EMChatManager.getInstance().login(hx_username, hx_password,
					new EMCallBack() {
						@Override
						public void onSuccess() {
							// The login callbacks do not arrive on the main thread, so UI updates
							// are posted through runOnUiThread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Log.e("tag", "登录成功！");
									setshowProgressText("登陆成功！");
									time_out_execute();
								}
							});
						}

						@Override
						public void onProgress(int progress, String status) {

						}

						@Override
						public void onError(int code, String message) {
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getApplicationContext(),
											"自动登录失败", Toast.LENGTH_SHORT)
											.show();
								}
							});
						}
					});
		}
	}

	/**
	 * Public with a View parameter, so it can serve as an onClick handler declared in the layout.
	 */
	public void user_agreement(View v) {
		BaseWebView.goBaseWebView("https://www.baidu.com", "用户协议", this);
	}

}
