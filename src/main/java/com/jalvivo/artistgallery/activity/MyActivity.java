package com.jalvivo.artistgallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.MainHeaderBean;
import com.jalvivo.artistgallery.util.ActivityManager;
import com.jalvivo.artistgallery.util.ConfirmUtils;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.view.AuthenticitionDialog;
import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

/**
 * 我的（已登录的个人中心）
 * */
public class MyActivity extends BaseActivity {
	private ImageView my_image;
	private TextView tv_name, attention_number, fans_number, tv_authener;
	private View mHaveNewMessage;
	private BaseSharePreference baseShare;

	@Override
	public int getLayout() {
		return R.layout.activity_my;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle(getString(R.string.ylx_my));
		left_finish(R.drawable.left_finish);
		baseShare = BaseApplication.getInstance().getBaseSharePreference();
		my_image = (ImageView) setViewClick(R.id.my_image);
		tv_name = (TextView) setViewClick(R.id.tv_name);
		attention_number = (TextView) findViewById(R.id.attention_number);
		fans_number = (TextView) findViewById(R.id.fans_number);
		mHaveNewMessage = findViewById(R.id.lx_have_new_message_top);
		tv_authener = (TextView) findViewById(R.id.tv_authener);
		setViewClick(R.id.ll_tv_atten);
		setViewClick(R.id.ll_tv_fans);
		setViewClick(R.id.ll_message);
		setViewClick(R.id.ll_confirm);
		setViewClick(R.id.ll_edit);
		setViewClick(R.id.ll_set);
		setViewClick(R.id.ll_exit);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseApplication.getInstance().getImageLoader().displayImage("http://api.gallery-app.example/" + baseShare.readUserPic(), my_image, BaseApplication.getInstance().getOptions());
		tv_name.setText(baseShare.readNick());
		mHaveNewMessage.setVisibility(EMChatManager.getInstance().getUnreadMsgsCount() > 0 ? View.VISIBLE : View.GONE);
		getHeaderMessage();
		// 认证状态：可否申请与显示的身份
		ConfirmUtils confirm = new ConfirmUtils();
		confirm.SetOkConfirm(new ConfirmUtils.OkConfirm() {
			@Override
			public void okle(String str) {
				tv_authener.setText(str);
			}
		});
		confirm.isConfirmState();
	}

	/**
	 * 关注数与粉丝数
	 */
	private void getHeaderMessage() {
		RequestParams params = new RequestParams();
		params.put("mid", baseShare.readUserId());
		params.put("userid", baseShare.readUserId());
		AsyncHttpUtil.post("https://api.gallery-app.example/index.php?m=Api&c=Draw&a=homepage", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				MainHeaderBean bean = FastJsonUtils.parseObject(content, MainHeaderBean.class);
				if (bean.getResult() == 1) {
					attention_number.setText(bean.getData().getFocusnums());
					fans_number.setText(bean.getData().getFansnums());
				} else {
					showToast(bean.getMsg());
				}
			}
		});
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.my_image:
		case R.id.tv_name:
			startActivity(new Intent(this, YLXPersonMessage.class).putExtra("COMMON_KEY", baseShare.readUserId()));
			break;
		case R.id.ll_tv_atten:
			startActivity(new Intent(this, YLXMyFollow.class).putExtra("COMMON_KEY", YLXMyFollow.FOLLOW).putExtra("COMMON_EXTRA", baseShare.readUserId()));
			break;
		case R.id.ll_tv_fans:
			startActivity(new Intent(this, YLXMyFollow.class).putExtra("COMMON_KEY", YLXMyFollow.FANS).putExtra("COMMON_EXTRA", baseShare.readUserId()));
			break;
		case R.id.ll_message:
			startActivity(MessageActivity.class);
			break;
		case R.id.ll_confirm:
			new AuthenticitionDialog(this).show();
			break;
		case R.id.ll_edit:
			startActivity(EditProfileActivity.class);
			break;
		case R.id.ll_set:
			startActivity(EditSetActivity.class);
			break;
		case R.id.ll_exit:
			baseShare.removeAll();
			EMChatManager.getInstance().logout();
			ActivityManager.getInstance().removeAll();
			startActivity(YLXLogin.class);
			break;
		}
	}
}
