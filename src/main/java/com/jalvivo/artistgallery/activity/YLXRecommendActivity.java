/*
 * Shows recommendations tied to the user id passed in COMMON_KEY: a short list of recommended
 * members, requested with a limit of 3, above a paged list of recommended works. getRecommonPerson
 * fills bean, which the follow and head callbacks index by position. getRecommonWorks appends each
 * page to mList, which the bottom adapter shows and onPicContentClick reads. Follow changes go to
 * the server, update the matching member in bean and are broadcast as ALLOW_REFRESH, and returning
 * to the screen resets paging and reloads both lists.
 */
package com.jalvivo.artistgallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.YLXFollowListAdapter;
import com.jalvivo.artistgallery.adapter.YLXMainAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.CommonBean;
import com.jalvivo.artistgallery.bean.MainBean;
import com.jalvivo.artistgallery.bean.RecommondPersonBean;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.view.MyListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐
 *
 */
public class YLXRecommendActivity extends BaseActivity implements YLXMainAdapter.OnClickListener,YLXFollowListAdapter.OnFollowBtnClick{
	private MyListView mTopListView,mBottomListView;
	private YLXFollowListAdapter mTopAdapter;
	private YLXMainAdapter mBottomAdapter;
	/**
	 * Page number of works: starts at 1, is raised by the load-more button and is reset in
	 * onRestart.
	 */
	private int index=1;
	private TextView mLoadMore;
	private String mId;
	private BaseSharePreference mShare;
	private TextView mLoadMoreWorks;
	/**
	 * Holds every works page loaded so far; its positions match the bottom adapter's rows.
	 */
	private List<MainBean.DataEntity> mList=new ArrayList<MainBean.DataEntity>();
	/**
	 * Last recommended-member response; null until the first reply is parsed.
	 */
	private RecommondPersonBean bean;
	@Override
	public int getLayout() {
		return R.layout.ylx_recommend_activity;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle(getString(R.string.recommend));
		left_finish(R.drawable.left_finish);
		mId = getIntent().getStringExtra("COMMON_KEY");
		// Without a target id nothing can be queried, so the activity closes before any view
		// setup.
		if (mId==null||"".equals(mId)) {
			showToast("非法参数");
			finish();
			return;
		}
		mShare = BaseApplication.getInstance().getBaseSharePreference();
		mTopListView = (MyListView)findViewById(R.id.ylx_recommend_activity_myListView_top);
		mBottomListView = (MyListView)findViewById(R.id.ylx_recommend_activity_myListView_bottom);
		mLoadMore = (TextView) setViewClick(R.id.ylx_recommend_activity_load_more);	
		mLoadMoreWorks=	(TextView) setViewClick(R.id.ylx_recommend_activity_load_more_works);
		mTopListView.setDividerHeight(0);
		mBottomListView.setDividerHeight(0);
		mTopAdapter = new YLXFollowListAdapter();
		mTopAdapter.setOnFollowBtnClick(this);
		mBottomAdapter = new YLXMainAdapter();
		mBottomAdapter.setType(YLXMainAdapter.NOTHASHEADER);
		mBottomAdapter.setOnClickListener(this);
		mTopListView.setAdapter(mTopAdapter);
		mBottomListView.setAdapter(mBottomAdapter);
		mTopAdapter.notifyDataSetChanged();
		mBottomAdapter.notifyDataSetChanged();
		getRecommonPerson();
		getRecommonWorks();
	}
	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ylx_recommend_activity_load_more:
			// The full member list opens in YLXMyFollow with the same id.
			startActivity(new Intent(YLXRecommendActivity.this,YLXMyFollow.class).putExtra("COMMON_KEY", YLXMyFollow.RECOMMEND_PERSON).putExtra("COMMON_EXTRA", mId));
			break;
		case R.id.ylx_recommend_activity_load_more_works:
			// Fetches the next page, which is appended to mList; then falls through to the empty
			// default.
			index++;
			getRecommonWorks();
		default:
			break;
		} 
	}
	
	private void getRecommonWorks(){
		showProgressDialog();
		RequestParams params=new RequestParams();
		params.put("userid", mId);
		// The page number goes in the query string while userid goes in the body.
		AsyncHttpUtil.post("https://api.artgallery.example/index.php?m=Api&c=Draw&a=get_list_recommend_draw&p="+index, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				MainBean bean = FastJsonUtils.parseObject(arg1, MainBean.class);
				if(bean.getResult()==1){
				 List<MainBean.DataEntity> list = bean.getData();
				 // An empty page or a failed request disables the button, marking the end of the
				 // list.
				 if(list!=null&&list.size()>0){
					 mList.addAll(list);
					 mBottomAdapter.setData(mList);
				 }else{
						mLoadMoreWorks.setText("没有更多作品");
						mLoadMoreWorks.setEnabled(false);
				 }
				}
			}
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				mLoadMoreWorks.setText("没有更多作品");
				mLoadMoreWorks.setEnabled(false);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				disMissDialog();
			}
		});
	}

	private void getRecommonPerson(){
		RequestParams params=new RequestParams();
		params.put("mid", mShare.readUserId());
		params.put("userid", mId);
		params.put("countlimit", "3");
		AsyncHttpUtil.post("https://api.artgallery.example/index.php?m=Api&c=Draw&a=get_list_recommend_member&p=1", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				bean = FastJsonUtils.parseObject(arg1, RecommondPersonBean.class);
				if(bean.getResult()==1){
					mTopAdapter.setData(bean.getData());
					// The load-more link stays hidden unless at least one member comes back.
					if (bean.getData().size()>0) {
						mLoadMore.setVisibility(View.VISIBLE);
					}
				}else{
					showToast(bean.getMsg());
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();

			}
		});
	}
	@Override
	public void onSetClick(int position) {
		
	}

	@Override
	public void onHeaderClick(int position) {
		
	}

	@Override
	public void onPicContentClick(int position) {
		Intent intent = new Intent(this, YLXWritingDetails.class);
		// position maps into mList because the bottom adapter was given mList.
		intent.putExtra("COMMON_KEY", mList.get(position).getAwid());
		startActivity(intent);
	}

	@Override
	public void onAddFriendClick(int position) {
		
	}

	@Override
	public void onAlreadyisFriendClick(int position) {
		
	}

	/**
	 * Resets to page 1 and clears loaded works before reloading, so returning does not duplicate
	 * pages; re-enables a button disabled at the end of a previous list.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		index = 1;
		mList.clear();
		mBottomAdapter.setData(mList);
		mLoadMoreWorks.setText("加载更多作品");
		mLoadMoreWorks.setEnabled(true);
		getRecommonPerson();
		getRecommonWorks();
	}
	@Override
	public void onCancelFollow(int position) {	
		changeFollow(position, "unfollow", 0);
	}
	@Override
	public void onFollow(int position) {
		changeFollow(position, "followed", 1);
	}

	/**
	 * Serves both follow (isFans 1) and unfollow (isFans 0), with action naming the endpoint. An
	 * empty stored user id means not logged in and stops here. position indexes bean's data, so
	 * the member list must already be loaded.
	 */
	private void changeFollow(final int position, String action, final int isFans) {
		if ("".equals(mShare.readUserId())) {
			showToast("未登录");
			return;
		}
		final String id = bean.getData().get(position).getMid();
		RequestParams params = new RequestParams();
		params.put("mid", mShare.readUserId());
		params.put("userid", id);
		params.put("token", mShare.readToken());
		AsyncHttpUtil.post("https://api.artgallery.example/index.php?m=Api&c=Draw&a=" + action + "&token=YOUR_API_TOKEN", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				CommonBean common = FastJsonUtils.parseObject(arg1, CommonBean.class);
				if (common.getResult() == 1) {
					// Every member with that mid is updated, not just the tapped row; the new
					// state and id are then broadcast so other screens can refresh.
					for (RecommondPersonBean.Data data : bean.getData())
						if (id.equals(data.getMid()))
							data.setIsFans(isFans);
					mTopAdapter.notifyDataSetChanged();
					sendBroadcast(new Intent("ALLOW_REFRESH").putExtra("COMMON_KEY", isFans).putExtra("COMMON_EXTRA", id));
				} else {
					showToast(common.getMsg());
				}
			}
		});
	}
	@Override
	public void onHeadClick(int position) {
		// The nickname passes through String.valueOf, so a null name arrives as the text "null".
		startActivity(new Intent(this,YLXPersonMessage.class).putExtra("COMMON_KEY", bean.getData().get(position).getMid()).putExtra("COMMON_EXTRA",String.valueOf(bean.getData().get(position).getNickName())));
	}

	@Override
	public void onEditClick(int position) {
		
	}

}
