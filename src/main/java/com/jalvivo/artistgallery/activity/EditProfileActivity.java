/*
 * Shows the user's profile from local preferences and lets each field be edited on its own screen.
 * Every onResume reloads all labels and the avatar, so values that a child screen saved appear on
 * return. Tapping a row opens that row's editor with the current value as an extra. The avatar row
 * opens an AlbumDialog: "update" starts a picture picker with request code 2, onActivityResult
 * keeps the returned file path and previews it, "save" uploads that file and stores the returned
 * picture path, and dismissing the dialog redisplays the stored avatar.
 */
package com.jalvivo.artistgallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.CityBean;
import com.jalvivo.artistgallery.bean.UpdatePicBean;
import com.jalvivo.artistgallery.util.AlbumDialog;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.view.RoundImageView;
import com.example.imagescan.UpdatePicActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 编辑资料界面
 */
public class EditProfileActivity extends BaseActivity {

	/**
	 * Row containers; clicks reach OnViewClick, which switches on the view id, so the school and
	 * attend rows are handled by id alone.
	 */
	private LinearLayout ll_head, ll_name,ll_sex, ll_location,ll_tag,ll_email,ll_wechat,ll_save;
	private TextView tv_sex,tv_location,tv_tag,tv_email,tv_name,tv_wechat,tv_school,tv_attend;
	private BaseSharePreference baseShare;
	/**
	 * Created anew on each avatar tap; onActivityResult uses it to preview the chosen picture, and
	 * onDestroy clears it.
	 */
	private AlbumDialog dialog;
	private RoundImageView my_image;
	/**
	 * Local file path returned by the picker; null or empty blocks the upload in onSave.
	 */
	private String path;
	private CityBean mCity;
	String cityHint = "点击设置城市";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseShare = BaseApplication.getInstance().getBaseSharePreference();
		initTitle();
		// Labels are not filled here, because onResume runs after onCreate and calls initInfo.
		initID();
	}

	private void initTitle() {
		setTitle("编辑资料");
		left_finish(R.drawable.left_finish);
	}

	private void initID() {
		ll_head = (LinearLayout) findViewById(R.id.ll_head);
		ll_name = (LinearLayout) findViewById(R.id.ll_name);
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
		ll_location = (LinearLayout) findViewById(R.id.ll_location);
		ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
		ll_email = (LinearLayout) findViewById(R.id.ll_email);
		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_tag = (TextView) findViewById(R.id.tv_tag);
		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_wechat = (TextView) findViewById(R.id.tv_wechat);
		my_image = (RoundImageView) findViewById(R.id.my_image);
		tv_school = (TextView) findViewById(R.id.tv_school);
		tv_attend = (TextView) findViewById(R.id.tv_attend);
	}
	
	/**
	 * 初始化个人资料
	 */
	private void initInfo(){
		tv_name.setText(baseShare.readNick());
		// Sex codes: "1" or "0" show 男, "2" shows 女, and "" shows a prompt; any other value leaves
		// the label unchanged.
		if (baseShare.readSex().equals("1") || baseShare.readSex().equals("0")) {//男
			tv_sex.setText("男");
		}
		if (baseShare.readSex().equals("2")) {//女
			tv_sex.setText("女");
		}

		if (baseShare.readSex().equals("")) {//性别为空
			tv_sex.setText("点击选择性别");
		}
		// Both empty shows a prompt; if province and city are equal, for example both "X", it
		// shows "X" once; otherwise the two are joined, so "P" and "C" show "PC".
		if (baseShare.readCityname().equals("") && baseShare.readPrivocnname().equals("")) {
			tv_location.setText("点击选择城市");
		}else{
			//显示省份和城市
			tv_location.setText(baseShare.readPrivocnname().equals(baseShare.readCityname())?baseShare.readCityname():baseShare.readPrivocnname() + baseShare.readCityname());
		}
		
		// Each empty stored value is replaced by a prompt text, and that label text is what some
		// rows later pass to their editors.
		tv_tag.setText(baseShare.readTag().equals("")?"点击设置个人签名":baseShare.readTag());
		tv_email.setText(baseShare.readEmail().equals("")?"点击设置邮箱":baseShare.readEmail());
		tv_school.setText(baseShare.readSchool().equals("")?"点击设置学校":baseShare.readSchool());
		tv_attend.setText(baseShare.readSummer().equals("")?"点击添加参展经历":baseShare.readSummer());
		tv_wechat.setText(baseShare.readWechat().equals("")?"点击绑定微信号":baseShare.readWechat());
		
		initHeadPic();
	}

	
	@Override
	public int getLayout() {
		return R.layout.activty_editprofile;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
	}

	@Override
	public void OnViewClick(View v) {
		// Stays null for rows that start their screen without an intent, such as the avatar and
		// location rows.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ll_head:
			PicSelect();
			break;
		case R.id.ll_name:
			intent = new Intent(this,EditNameActivity.class);
			// The label text is passed on, and EditNameActivity compares it with the input to skip
			// unchanged saves.
			intent.putExtra("name", tv_name.getText().toString());
			startActivity(intent);
			break;
		case R.id.ll_sex:
			intent = new Intent(this, EditSexActivity.class);
			// Passes the displayed label (男, 女 or the prompt), not the stored code.
			intent.putExtra("sex", tv_sex.getText().toString());
			startActivity(intent);
			break;
		case R.id.ll_location:
			startActivity(EditCityActivity.class);		
			break;
		case R.id.ll_tag:
			intent = new Intent(this,EditTagActivity.class);
			intent.putExtra("tag", tv_tag.getText().toString());
			startActivity(intent);
			break;
		case R.id.ll_email:
			intent = new Intent(this,EditEmailActivity.class);
			intent.putExtra("email", tv_email.getText().toString());
			startActivity(intent);
			break;
		case R.id.ll_wechat:
			intent = new Intent(this,EditWechatActivity2.class);
			// Uses the stored WeChat value rather than the label, so an unbound account passes ""
			// and not the prompt.
			intent.putExtra("name", baseShare.readWechat());
			startActivity(intent);
			break;
		case R.id.ll_school:
			intent = new Intent(this,EditSchoolActivity.class);
			// The school prompt is turned back into "" so the editor starts empty.
			String school = tv_school.getText().toString().trim();
			if(school.equals("点击设置学校"))
				school = "";
			intent.putExtra("school", school);
			startActivity(intent);
			break;
		case R.id.ll_attend:
			intent = new Intent(this,EditAttendActivity.class);
			intent.putExtra("attend", tv_attend.getText().toString());
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading preferences here is what shows edits saved by child screens once they finish.
		initInfo();
	}

	/**
	 * 初始化头像
	 */
	private void initHeadPic(){
		ImageLoader imageLoader = BaseApplication.getInstance().getImageLoader();
		// The stored picture path is appended to the server base address; an empty path loads the
		// base address itself.
		imageLoader.displayImage("http://draw.example/" + baseShare.readUserPic(), my_image, BaseApplication.getInstance().getOptions());
	}

	/**
	 * 照片选择界面
	 */
	private void PicSelect() {
		dialog = new AlbumDialog(this,
				new AlbumDialog.AlbumDialogInterface() {

					@Override
					public void onUpdate() { // 更新图片
						Intent intent = new Intent(
								EditProfileActivity.this,
								UpdatePicActivity.class);
						// Request code 2 is the case onActivityResult handles to receive the
						// chosen path.
						startActivityForResult(intent, 2);

					}

					@Override
					public void onSave() { // 保存图片到服务器端
						if (!(path == null || "".equals(path))) {
							uploadPic();
						} else {
							Toast.makeText(EditProfileActivity.this,
									"请先选择一张图片", Toast.LENGTH_SHORT).show();
						}
					}

					private void uploadPic() {
						showProgressDialog("上传头像中...");
						RequestParams params = new RequestParams();
						BaseSharePreference share = BaseApplication
								.getInstance().getBaseSharePreference();
						params.put("mid", share.readUserId());
						params.put("token", share.readToken());

						try {
							// If the file cannot be opened, the progress dialog is closed and no
							// request is made.
							params.put("photourl", new File(path));
						} catch (FileNotFoundException e) {
							Toast.makeText(EditProfileActivity.this,
									"上传头像失败！", Toast.LENGTH_SHORT).show();
							disMissDialog();
							return;
						}
						AsyncHttpUtil.post("https://draw.example/index.php?m=Api&c=Draw&a=photourl_edit&token=YOUR_API_TOKEN",
								params,
								new AsyncHttpResponseHandler() {
									@Override
									public void onSuccess(int statusCode,
											String content) {
										super.onSuccess(statusCode, content);
										Log.e("tag", content);
										// A result of 1 means success, and data carries the new
										// picture path that is saved to preferences.
										UpdatePicBean bean = FastJsonUtils
												.parseObject(content,
														UpdatePicBean.class);
										if (bean.getResult() == 1) {
											Toast.makeText(
													EditProfileActivity.this,
													"头像更换成功！",
													Toast.LENGTH_SHORT)
													.show();
											BaseApplication
													.getInstance()
													.getBaseSharePreference()
													.saveUserPic(
															bean.getData());
											if (dialog != null) {
												dialog.dismiss();
											}
										} else {
											Toast.makeText(
													EditProfileActivity.this,
													bean.getMsg(),
													Toast.LENGTH_SHORT)
													.show();
										}
									}

									@Override
									public void onFinish() {
										super.onFinish();
										// onFinish runs after both success and failure, so the
										// progress dialog is always closed.
										disMissDialog();
									}
								});
					}

					@Override
					public void onDismiss() {
						// Reloads the avatar from the stored path, so a newly saved picture shows
						// once the dialog closes.
						BaseApplication
								.getInstance()
								.getImageLoader()
								.displayImage(
										"http://draw.example/"
												+ BaseApplication
														.getInstance()
														.getBaseSharePreference()
														.readUserPic(),
										my_image,
										BaseApplication.getInstance()
												.getOptions());
					}
				});
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker that returns no intent, for example on back, leaves path unchanged.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 1:
			break;
		case 2:
			// Only resultCode 0 with a non-empty COMMON_KEY path updates path and the dialog
			// preview.
			if (resultCode == 0) {
				path = data.getStringExtra("COMMON_KEY");
				if (!(path == null || "".equals(path))) {
					dialog.setSrc(path);
				}

			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the dialog reference when the activity is destroyed.
		dialog = null;
	}
}
