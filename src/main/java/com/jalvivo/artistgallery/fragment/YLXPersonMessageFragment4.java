/*
 * Fetches a person's introduction from the server and shows it as a user type, city, school and
 * summary. onAttach keeps the host activity. OnActCreate finds the views and then calls getData,
 * which posts the logged-in user's id and the viewed profile's id. The response callback fills the
 * text views when result is 1, reveals the no-data view when it is -1, and otherwise shows a
 * toast. The progress layout is hidden only in the first two cases.
 */
package com.jalvivo.artistgallery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.YLXPersonMessage;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseFragment;
import com.jalvivo.artistgallery.bean.PersonIntroduceBean;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.view.MyScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

public class YLXPersonMessageFragment4 extends BaseFragment {

	private MyScrollView mScrollView;
	private TextView mUserType;
	private TextView mCity;
	private TextView mSchool;
	private TextView mDescription;
	private View mNotData;
	/**
	 * Host activity; it supplies the profile id for the request and serves as Context for the
	 * toast.
	 */
	private YLXPersonMessage mSuper;
	/**
	 * Stays visible until a response with result 1 or -1 arrives.
	 */
	private View mProgressLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ylx_person_message_fragment3, null);
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		mUserType = (TextView)getView().findViewById(R.id.ylx_introduction_type);
		mNotData = getView().findViewById(R.id.ylx_person_not_data);
		mNotData.setOnClickListener(this);
		mProgressLayout = getView().findViewById(R.id.ylx_introduction_progress_layout);
		mCity = (TextView)getView().findViewById(R.id.ylx_introduction_city);
		mSchool = (TextView)getView().findViewById(R.id.ylx_introduction_school);
		mDescription = (TextView)getView().findViewById(R.id.ylx_introduction_decription);

		// Must run after the lookups above, because the response callback writes straight into
		// those views.
		getData();
		
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mSuper = (YLXPersonMessage) activity;
	}
	private void getData(){
		RequestParams params = new RequestParams();
		// mid is the stored id of the logged-in user; userid is the id of the profile being
		// viewed, taken from the host.
		params.put("mid",BaseApplication.getInstance().getBaseSharePreference().readUserId());
		params.put("userid",mSuper.getmId());
		// The post is asynchronous; only onSuccess is handled, so when a request fails nothing on
		// screen changes.
		AsyncHttpUtil.post("https://gallery.example/index.php?m=Api&c=Draw&a=get_introduces",params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Parses the response JSON into the bean; result selects which branch below runs.
				PersonIntroduceBean bean=FastJsonUtils.parseObject(content,PersonIntroduceBean.class);
				if(bean.getResult()==1){
					mCity.setText("城　　市　／　"+bean.getData().getRegion_name());
					mSchool.setText("大　　学　／　"+bean.getData().getSchool());
					// A null or empty utype shows a fixed fallback label instead of the type.
					if(bean.getData().getUtype()==null||"".equals(bean.getData().getUtype())){
						mUserType.setText("认证身份　／　"+"未认证");
					}else{
						mUserType.setText("认证身份　／　"+bean.getData().getUtype());
					}
					mDescription.setText(bean.getData().getSummary());
					mProgressLayout.setVisibility(View.GONE);
				}else if(bean.getResult()==-1){
					mNotData.setVisibility(View.VISIBLE);
					mProgressLayout.setVisibility(View.GONE);
				}else{
					// Any result other than 1 or -1 leaves the progress layout showing.
					Toast.makeText(mSuper, "服务器繁忙", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
