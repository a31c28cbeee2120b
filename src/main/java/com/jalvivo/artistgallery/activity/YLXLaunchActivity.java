/*
 * Splash screen that routes the user after 1.5 s. If the stored welcome version differs from the
 * app's version, it opens the intro screen. Otherwise, it logs in to the server when an id, phone
 * and password are all stored, and opens the main screen when they are not. A server login success
 * saves the account fields and then logs in to the chat service; chat success opens the main
 * screen and chat failure opens the login screen. A network failure opens the login/register
 * choice, and a rejected login opens the main screen.
 */
package com.jalvivo.artistgallery.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.LoginBean;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.util.SystemUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

/**
 * 启动页，已保存账号时自动登录
 * */
public class YLXLaunchActivity extends BaseActivity {
	@Override
	public int getLayout() {
		return R.layout.ylx_lauch_activity;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				BaseSharePreference baseShare = BaseApplication.getInstance().getBaseSharePreference();
				String versionName = SystemUtil.getVersion(YLXLaunchActivity.this);
				// Any mismatch, such as a first install or an upgrade, shows the intro screen.
				// This branch does not finish this screen.
				if(!versionName.equals(BaseApplication.getInstance().getBaseSharePreference().readWelcomeVer())){
					//启动页
					startActivity(YLXLauncher.class);
				}else{
					//主页面
					if(!"".equals(baseShare.readUserId())&&!"".equals(baseShare.readPhone())&&!"".equals(baseShare.readPassword())){
						//已经登录
						login(baseShare.readPhone(), baseShare.readPassword());
					}else{
						startActivity(MainActivity.class);
						finish();
					}
				}
			}
		}, 1500);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		finish();
	}
	@Override
	public void OnViewClick(View v) {
		
	}
	/*
	 * 登录
	 * */
	private void login(String phone,String password){
		RequestParams pa = new RequestParams();
		pa.put("cellphone", phone);
		pa.put("password", password);
		AsyncHttpUtil.post("https://draw.example/index.php?m=Api&c=Draw&a=login&token=YOUR_API_TOKEN", pa, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				startActivity(YLXLaunchActivity2.class);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				LoginBean bean = FastJsonUtils.parseObject(content, LoginBean.class);
				// A result of 1 means the login was accepted. The token, user id, phone, picture
				// and chat credentials are saved for later launches, then the chat login starts
				// with the returned chat credentials.
				if(1==bean.getResult()){
					//登录成功
					BaseSharePreference baseShare = BaseApplication.getInstance().getBaseSharePreference();
					baseShare.saveToken(bean.getData().getToken());
					baseShare.saveUserId(bean.getData().getList().getMid());
					baseShare.savePhone(bean.getData().getList().getCellPhone());
					baseShare.saveUserPic(bean.getData().getList().getPhotoURL());
					baseShare.saveHx_Username(bean.getData().getList().getHx_username());
					baseShare.saveHx_Password(bean.getData().getList().getHx_password());
					loginHx(bean.getData().getList().getHx_username(),bean.getData().getList().getHx_password());
				}else{
					startActivity(MainActivity.class);
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	private void loginHx(String hx_username,String hx_password){
		hx_L(hx_username,hx_password);
	}
	/**
	 * 环信登录
	 * */
	private void hx_L(String username,String password){
		// The chat SDK reports results through this callback. Both outcomes switch to the UI
		// thread with runOnUiThread before showing toasts or starting screens.
		EMChatManager.getInstance().login(username, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.e("HX_LOGIN", "登录成功！");
                        // A failed nickname update is only logged and does not stop navigation to
                        // the main screen.
                        boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(BaseApplication.getInstance().getBaseSharePreference().readNick());
                        if (!updatenick) {
                            Log.e("LoginActivity", "update current user nick fail");
                        }
						finish();
						startActivity(MainActivity.class);
					}
				});
			}
			
			@Override
			public void onProgress(int progress, String status) {
			}
			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The server login has already succeeded, but the chat login failed, so
						// the user is sent to the manual login screen.
						Toast.makeText(getApplicationContext(), "登录失败,请手动重新登录", Toast.LENGTH_SHORT).show();
						finish();
						startActivity(YLXLogin.class);
					}
				});
			}
		});
	}
}
