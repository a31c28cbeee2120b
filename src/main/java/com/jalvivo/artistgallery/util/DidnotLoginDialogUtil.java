/*
 * Shows a full-screen login dialog to a user who is not signed in, then logs in first against the
 * app's HTTP API and then against the EaseMob chat service. show builds the dialog and wires its
 * three buttons to the caller's OnDidnotLoginListener, and the enter button hands the typed phone
 * and password to login. login saves the returned account fields in the shared BaseSharePreference
 * and then starts the chat login. Only when the chat login succeeds does it dismiss the dialog and
 * call onLoginSuccess. The activity's progress dialog is shown when login starts and hidden in the
 * HTTP onFinish.
 */
package com.jalvivo.artistgallery.util;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.LoginBean;
import com.jalvivo.artistgallery.inter.OnDidnotLoginListener;
import com.jalvivo.artistgallery.view.YLXLoginInput;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

// 对未登陆用户 显示 登陆dialog
public class DidnotLoginDialogUtil {

	/**
	 * Returns the dialog, already shown, so the caller can dismiss it later; the listener must be
	 * non-null because the cancel and register buttons call it directly.
	 */
	public static Dialog show(final BaseActivity activity,final OnDidnotLoginListener listener){
		final Dialog dialog = new Dialog(activity, R.style.Dialog_Fullscreen);
		View v = LayoutInflater.from(activity).inflate(R.layout.ylx_didnot_login_dialog, null);
		final YLXLoginInput phone = (YLXLoginInput) v.findViewById(R.id.ylx_not_login_phone);
		final YLXLoginInput password = (YLXLoginInput) v.findViewById(R.id.ylx_not_login_password);
		TextView enter = (TextView) v.findViewById(R.id.ylx_not_login_enter);
		TextView cancel = (TextView) v.findViewById(R.id.ylx_not_login_cancel);
		TextView register = (TextView) v.findViewById(R.id.ylx_not_login_register);
		enter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only text equal to the empty string is rejected; a field holding spaces is sent
				// to the server as typed.
				if("".equals(phone.getText())||"".equals(password.getText())){
					Toast.makeText(activity, "用户名或密码为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// The dialog is passed on so that login can dismiss it only after both logins
				// succeed; on any failure it stays open for another try.
				login(phone.getText(), password.getText(),listener,activity,dialog);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel dismisses first and then notifies, so the listener sees the dialog
				// already closed.
				dialog.dismiss();
				listener.onCancelListener();
			}
		});
		register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Register only notifies the listener and leaves the dialog open; closing it is
				// left to the listener.
				listener.onRegister();
				
			}
		});
		dialog.setContentView(v);
		// The back key also closes the dialog, but that path does not call onCancelListener the
		// way the cancel button does.
		dialog.setCancelable(true);
		dialog.show();
		// After the dialog is shown, the root's background fades over 1000 ms from fully
		// transparent to black at alpha 0x50 (80 of 255, about 31%), dimming the screen behind the
		// form.
		ObjectAnimator an = ObjectAnimator.ofObject(v, "backgroundColor", new ArgbEvaluator(), 0x00000000,0x50000000);
		an.setDuration(1000);
		an.start();
		// Making the root focusable and focusing it keeps focus on the root rather than on an
		// input field when the dialog opens.
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		v.requestFocusFromTouch();
		return dialog;
	}
	/**
	 * phone and password are sent as given; dialog may be null, in which case a successful login
	 * skips the dismiss and only notifies the listener.
	 */
	public static void login(String phone, String password,final OnDidnotLoginListener listener,final BaseActivity activity,final Dialog dialog) {
		activity.showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("cellphone",phone );
		params.put("password",password );
		// The password is copied into a final local so the anonymous handler can save it after the
		// server accepts the login.
		final String pwd=password;
		AsyncHttpUtil.post("https://api.example/index.php?m=Api&c=Draw&a=login&token=YOUR_API_TOKEN", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
							// The body is trimmed and parsed into LoginBean; result 1 means the
							// server accepted the credentials, and any other value shows the
							// server's msg as a toast.
							final LoginBean data1 = FastJsonUtils.parseObject(content.trim(),
									LoginBean.class);
							if(1==data1.getResult()){
								// Token, user id and profile fields are saved before the chat
								// login starts; if the chat login fails, only user id and token
								// are cleared and the other saved fields remain.
								final BaseSharePreference baseShare = BaseApplication.getInstance().getBaseSharePreference();
								baseShare.saveToken(data1.getData().getToken());
								baseShare.saveUserId(data1.getData().getList().getMid());
								baseShare.savePhone(data1.getData().getList().getCellPhone());
								baseShare.saveUserPic(data1.getData().getList().getPhotoURL());
								baseShare.saveHx_Username(data1.getData().getList().getHx_username());
								baseShare.saveHx_Password(data1.getData().getList().getHx_password());
								baseShare.savePassword(pwd);
								baseShare.saveNick(data1.getData().getList().getNickName());
								// The chat login uses the chat credentials the server just
								// returned, and both of its callbacks post their work through
								// runOnUiThread before showing toasts or touching the dialog and
								// listener.
								EMChatManager.getInstance().login(data1.getData().getList().getHx_username(), data1.getData().getList().getHx_password(), new EMCallBack() {

									@Override
									public void onSuccess() {
										 activity.runOnUiThread(new Runnable() {
											 public void run() {
												 Log.e("tag", "登录成功！");	                     
												 // Pushes the nickname saved above to the chat
												 // service; a false result is only logged and does
												 // not stop the login.
												 boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
								                baseShare.readNick());
								                if (!updatenick) {
								                    Log.e("LoginActivity", "update current user nick fail");
								                }
								                // Called from the UI thread, runOnUiThread runs this
								                // block at once, so the dialog closes before
								                // onLoginSuccess in the same pass.
								                activity.runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														if(dialog!=null)
															dialog.dismiss();
														listener.onLoginSuccess();
														
													}
												});
											 }
										});
										
									}

									@Override
									public void onProgress(int arg0, String arg1) {
										
									}

									// On chat-login failure the dialog stays open and
									// onLoginSuccess is not called.
									@Override
									public void onError(int arg0, String arg1) {
										activity.runOnUiThread(new Runnable() {
											 public void run() {
												 // 聊天没登上，撤回已保存的登录，仍算未登录
												 baseShare.saveUserId("");
												 baseShare.saveToken("");
												 Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
											 }
										});
									}
								});
							}else{
								// With any result other than 1, nothing is saved and the dialog
								// stays open.
								activity.showToast(data1.getMsg());
							}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after both success and failure of the HTTP request, so the
						// progress dialog is hidden even while the chat login is still pending.
						activity.disMissDialog();
					}
				});
	}
	
}
