/*
 * Settings screen with four show/hide switches for works, articles, profile and gallery, plus a
 * logout entry. onCreate loads each switch from its stored "1"/"0" flag and paints all four with
 * ivBackGroundSet. A row click calls switchVisibility with the section's number, which asks the
 * server to set the opposite state. Only after result "1" does the local flag flip, the row
 * repaint and all four flags get written back. The exit row clears stored data, logs out of the
 * chat service, closes tracked activities and opens the login screen.
 */
package com.jalvivo.artistgallery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.util.ActivityManager;
import com.jalvivo.artistgallery.util.NetworkUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EditIdentifyActivity extends BaseActivity {
	private ImageView works_button,article_button,profile_button,gallery_button;
	private LinearLayout ll_works,ll_article,ll_profile,ll_gallery;
	/**
	 * True means the section is shown; these fields are written back to the stored flags after
	 * each confirmed change.
	 */
	private boolean isworksOpen,isarticleOpen,isprofileOpen,isgalleryOpen;
	private TextView tv_works,tv_article,tv_profile,tv_gallery;
	private BaseSharePreference baseShare;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseShare = BaseApplication.getInstance().getBaseSharePreference();
		initTitle();
		// Any stored value other than "1" counts as hidden.
		isworksOpen = baseShare.readIsPro().equals("1")?true:false;
		isarticleOpen = baseShare.readIsArt().equals("1")?true:false;
		isprofileOpen = baseShare.readIsCon().equals("1")?true:false;
		isgalleryOpen = baseShare.readIsgallery().equals("1")?true:false;
		works_button = (ImageView) findViewById(R.id.works_button);
		article_button = (ImageView) findViewById(R.id.article_button);
		profile_button = (ImageView) findViewById(R.id.profile_button);
		gallery_button = (ImageView) findViewById(R.id.gallery_button);
		tv_works = (TextView) findViewById(R.id.tv_works);
		tv_article = (TextView) findViewById(R.id.tv_article);
		tv_profile = (TextView) findViewById(R.id.tv_profile);
		tv_gallery = (TextView) findViewById(R.id.tv_gallery);
		ll_works = (LinearLayout) findViewById(R.id.ll_works);
		ll_article = (LinearLayout) findViewById(R.id.ll_article);
		ll_profile = (LinearLayout) findViewById(R.id.ll_profile);
		ll_gallery = (LinearLayout) findViewById(R.id.ll_gallery);
		// Paints all four rows before any click, so each icon and label matches the stored state.
		ivBackGroundSet(1);
		ivBackGroundSet(2);
		ivBackGroundSet(3);
		ivBackGroundSet(4);
	}

	private void initVisibo(int pos) {
	}

	private void initTitle() {
		setTitle("空间自定义");
		left_finish(R.drawable.left_finish);
	}
	
	@Override
	public int getLayout() {
		return R.layout.activtity_editidentify;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {

	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_works :
			switchVisibility("1");
			break;
		case R.id.ll_article :
			switchVisibility("2");
			break;
		case R.id.ll_profile :
			switchVisibility("3");
			break;
		case R.id.ll_gallery :
			switchVisibility("4");
			break;
		case R.id.ll_exit :
			// Local data is cleared and chat logged out before the tracked activities are closed
			// and the login screen is started.
			baseShare.removeAll();
			EMChatManager.getInstance().logout();
			ActivityManager.getInstance().removeAll();
			startActivity(YLXLogin.class);
			break;
		default:break;
		}
	}
	
	/**
	 * Maps 1 to 4 onto works, article, profile and gallery, the same numbers switchVisibility
	 * uses; any other value changes nothing.
	 */
	private void ivBackGroundSet(int pos) {
		switch (pos) {
		case 1:
			works_button.setImageResource(isworksOpen?R.drawable.iocn_new_open:R.drawable.iocn_new_close);
			tv_works.setText(isworksOpen?"显示":"隐藏");
			break;
		case 2:
			article_button.setImageResource(isarticleOpen?R.drawable.iocn_new_open:R.drawable.iocn_new_close);
			tv_article.setText(isarticleOpen?"显示":"隐藏");
			break;
		case 3:
			profile_button.setImageResource(isprofileOpen?R.drawable.iocn_new_open:R.drawable.iocn_new_close);
			tv_profile.setText(isprofileOpen?"显示":"隐藏");
			break;
		case 4:
			gallery_button.setImageResource(isgalleryOpen?R.drawable.iocn_new_open:R.drawable.iocn_new_close);
			tv_gallery.setText(isgalleryOpen?"显示":"隐藏");
			break;
		default:break;
		}
	}
	
	/**
	 * The id doubles as the act code, and txt carries the wanted new state, which is the inverse
	 * of the current flag. With works shown, "1" sends act "1" and txt "0"; on success works
	 * becomes hidden, with the close icon and the hidden label.
	 */
	protected void switchVisibility(final String id) {
		RequestParams params = new RequestParams();
		params.put("token", baseShare.readToken());
		params.put("mid",baseShare.readUserId());
		if (id.equals("1")) {
			params.put("act","1");
			params.put("txt",isworksOpen?"0":"1");
		}else if (id.equals("2")) {
			params.put("act","2");
			params.put("txt",isarticleOpen?"0":"1");
		}else if (id.equals("3")) {
			params.put("act","3");
			params.put("txt",isprofileOpen?"0":"1");
		}else if (id.equals("4")) {
			params.put("act","4");
			params.put("txt",isgalleryOpen?"0":"1");
		}
		// Without a network only a toast is shown and the flags stay as they were.
		if(NetworkUtil.isNetworkAvailable(this)){
			showProgressDialog();
			AsyncHttpUtil.post("https://api.example/index.php?m=Api&c=Draw&a=custom&token=YOUR_API_TOKEN", params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					super.onSuccess(statusCode, response);
					disMissDialog();
					try {
						if (response.getString("result").equals("1")) {
							if (id.equals("1")) {
								isworksOpen = isworksOpen?false:true;
								ivBackGroundSet(1);
							}else if (id.equals("2")) {
								isarticleOpen = isarticleOpen?false:true;
								ivBackGroundSet(2);
							}else if (id.equals("3")) {
								isprofileOpen = isprofileOpen?false:true;
								ivBackGroundSet(3);
							}else if (id.equals("4")) {
								isgalleryOpen = isgalleryOpen?false:true;
								ivBackGroundSet(4);
							}
							// All four flags are saved, not just the changed one, so storage
							// matches the current fields after each confirmed change.
							baseShare.saveIsPro(isworksOpen?"1":"0");
						    baseShare.saveIsArt(isarticleOpen?"1":"0");
						    baseShare.saveIsCon(isprofileOpen?"1":"0");
						    baseShare.saveIsgallery(isgalleryOpen?"1":"0");
						}else{
							showToast(response.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					disMissDialog();
					showToast(error.toString());
				}
			});
		}else{
			showToast("无网络连接");
		}
		
	}
}
