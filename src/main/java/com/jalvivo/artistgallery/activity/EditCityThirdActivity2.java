/*
 * Last step of the region choice: lists the regions under the id passed in the "id" extra, and a
 * tap saves that row's id as the stored country value and then sends the member's location to the
 * server. RequestData loads the list the same way as the second city screen, and
 * finishAndsetResult does the update. It joins the stored province, city and country into one
 * text. On a result of "1" the profile editor is started; otherwise the server's message is shown.
 */
package com.jalvivo.artistgallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.CityChoiceAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.CityBean;
import com.jalvivo.artistgallery.bean.LocationBean;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.util.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditCityThirdActivity2 extends BaseActivity {
	
	private ListView lv_city_item;
	private CityBean mCity;
	private CityChoiceAdapter mCityChoiceAdapter;
	private BaseSharePreference baseShare;
	private ImageView iv_location;
	private View view;
	private boolean isLocaSuss = false;
	private TextView tv_city;
	private String city_name;
	private LocationBean locationBean;
	private List<CityBean.DataEntity> data;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseShare = BaseApplication.getInstance().getBaseSharePreference();
		initTitle();
		initID();
		String id = getIntent().getStringExtra("id");
		RequestData(id);
	}
	
	private void initID() {
		lv_city_item = (ListView) findViewById(R.id.lv_city_item);
		lv_city_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The save must come first, because finishAndsetResult reads the country back from
				// preferences to build the location text.
				baseShare.saveCountry(data.get(position).getRegion_id());
				finishAndsetResult();
			}
		});
	}


	private void initTitle() {
		setTitle("城市");
		left_finish(R.drawable.left_finish);
		}
	
	@Override
	public int getLayout() {
		return R.layout.activtity_editcity;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {

	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.iv_location :
			
			break;
		default:break;
		}
	}
	
	/**
	 * Posts act "3" with the location text. Without a network it only shows a no-connection toast,
	 * and the tapped country stays saved locally either way.
	 */
	private void finishAndsetResult() {
		if(NetworkUtil.isNetworkAvailable(this)){
			showProgressDialog();
			RequestParams params = new RequestParams();
			params.put("token", baseShare.readToken());
			params.put("mid", baseShare.readUserId());
			params.put("act", "3");
			// For example province "1", city "12" and country "123" give txt "1,12,123".
			params.put("txt", baseShare.readProvince()+","+baseShare.readCity()+","+baseShare.readCountry());
			AsyncHttpUtil.post("https://api.example/index.php?m=Api&c=Draw&a=change_member_info&token=YOUR_API_TOKEN", params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					disMissDialog();
					try {
						// A result of "1" means the change was accepted; this screen is not
						// finished here, the profile editor is started on top of it.
						if (response.getString("result").equals("1")) {
							Intent intent = new Intent(EditCityThirdActivity2.this, EditProfileActivity.class);
							startActivity(intent);
						}else{
							showToast(response.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(Throwable error) {
					showToast(error.toString());
					disMissDialog();
				}
			});
		}else{
			showToast("无网络连接");
		}
	}
	
	
	/**
	 * Same loading as in the second city screen: with no network nothing is sent, otherwise the
	 * reply's data list feeds both the adapter and the click handler.
	 */
	private void RequestData(String id) {
		if(NetworkUtil.isNetworkAvailable(this)){
			showProgressDialog();
			RequestParams params = new RequestParams();
			params.put("token", baseShare.readToken());
			params.put("mid",baseShare.readUserId());
			params.put("id", id);
			AsyncHttpUtil.post("https://api.example/index.php?m=Api&c=Draw&a=get_region&token=YOUR_API_TOKEN",params, new AsyncHttpResponseHandler(){
				public void onSuccess(int statusCode, String response) {
					disMissDialog();
					super.onSuccess(statusCode, response);
					mCity = FastJsonUtils.parseObject(response,CityBean.class);
					data = mCity.getData();
					mCityChoiceAdapter = new CityChoiceAdapter(EditCityThirdActivity2.this,data);
					lv_city_item.setAdapter(mCityChoiceAdapter);
				}
				@Override
				public void onFailure(Throwable error, String responseString) {
					disMissDialog();
					super.onFailure(error, responseString);
				}
			});
		}
	}
}
