/*
 * Lists fans, followed users or recommenders of the user whose id arrives in COMMON_EXTRA, with
 * COMMON_KEY choosing the title and endpoint. Pull-to-refresh drives paging. Pulling down resets
 * index to 1 and clears mList, pulling up increments index, and both call getData, which appends
 * each returned page to mList and passes the whole list to the adapter. Follow and unfollow
 * callbacks from the adapter post to the server, set isFans on matching rows and broadcast
 * ALLOW_REFRESH with the new state and the user id. Row positions from the adapter index directly
 * into mList.
 */
package com.jalvivo.artistgallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.YLXFollowListAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.CommonBean;
import com.jalvivo.artistgallery.bean.RecommondPersonBean;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;
import com.youzhiapp.pullrefresh.ui.PullToRefreshBase;
import com.youzhiapp.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 关注、粉丝和推荐人界面
 */
public class YLXMyFollow extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, YLXFollowListAdapter.OnFollowBtnClick {

	private PullToRefreshListView mPull;
	private ListView mListView;
	private YLXFollowListAdapter mAdapter;
	private String otherId;

	/**
	 * Page number sent as the p query parameter; it starts at 1 and is reset to 1 on each
	 * pull-down.
	 */
	private int index = 1;
	private List<RecommondPersonBean.Data> mList = new ArrayList<RecommondPersonBean.Data>();

	public static final int FANS = 0;
	public static final int FOLLOW = 1;
	public static final int RECOMMEND_PERSON = 2;// 推荐人列表

	private String url;

	@Override
	public int getLayout() {
		return R.layout.ylx_my_follow;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		// A missing extra defaults to FOLLOW, and any value other than FOLLOW or FANS, not only
		// RECOMMEND_PERSON, selects the recommender endpoint.
		int type = getIntent().getIntExtra("COMMON_KEY", FOLLOW);
		otherId = getIntent().getStringExtra("COMMON_EXTRA");
		// A null or empty user id ends the activity before any view or listener is set up.
		if (otherId == null || "".equals(otherId)) {
			showToast("非法参数");
			finish();
		} else {
			if (type == FOLLOW) {
				setTitle(getString(R.string.attention));
				url = "https://api.example/index.php?m=Api&c=Draw&a=get_attention&token=YOUR_API_TOKEN";
			} else if (type == FANS) {
				setTitle(getString(R.string.fans));
				url = "https://api.example/index.php?m=Api&c=Draw&a=get_fans&token=YOUR_API_TOKEN";
			} else {
				setTitle("推荐人");
				// Unlike the other two endpoints, this URL carries no token query parameter.
				url = "https://api.example/index.php?m=Api&c=Draw&a=get_list_recommend_member";
			}
			left_finish(R.drawable.left_finish);
			mPull = (PullToRefreshListView) findViewById(R.id.ylx_myfollow_pull);
			mPull.setOnRefreshListener(this);
			mListView = mPull.getRefreshableView();

			mPull.setScrollLoadEnabled(true);
			mListView.setAdapter(mAdapter = new YLXFollowListAdapter());
			mAdapter.setOnFollowBtnClick(this);
			mListView.setDividerHeight(0);
			mListView.setVerticalScrollBarEnabled(false);
			mAdapter.notifyDataSetChanged();
			// Nothing is loaded until a refresh runs, and this call starts one programmatically.
			mPull.doPullRefreshing(true, 100);
		}
	}

	@Override
	public void OnViewClick(View v) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		index = 1;
		mAdapter.notifyDataSetInvalidated();
		// Clearing here means the next addAll starts the list from page 1 rather than appending
		// duplicates.
		mList.clear();
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		index++;
		getData();
	}

	/**
	 * 加载数据
	 */
	private void getData() {
		BaseSharePreference share = BaseApplication.getInstance().getBaseSharePreference();
		RequestParams params = new RequestParams();
		params.put("mid", share.readUserId());
		params.put("userid", otherId);
		// Each request asks for at most 10 rows per page.
		params.put("countlimit", "10");

		// 查看自己的列表时附带token
		if (share.readUserId().equals(otherId)) {
			params.put("token", share.readToken());
		}

		AsyncHttpUtil.post(url + "&p=" + index, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Both completion calls are made because this one handler serves pull-down and
				// pull-up requests alike.
				mPull.onPullDownRefreshComplete();
				mPull.onPullUpRefreshComplete();
				RecommondPersonBean bean = FastJsonUtils.parseObject(content, RecommondPersonBean.class);

				if (bean.getResult() == 1) {
					// A failed result or an empty page leaves mList unchanged and marks that no
					// more pages exist, which stops further pull-up loading.
					if (bean.getData() != null && bean.getData().size() > 0) {
						mList.addAll(bean.getData());
						mAdapter.setData(mList);
					} else {
						mPull.setHasMoreData(false);
					}
				} else {
					mPull.setHasMoreData(false);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				mPull.onPullDownRefreshComplete();
				mPull.onPullUpRefreshComplete();
				mPull.setHasMoreData(false);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so the last-updated label changes
				// on every request.
				mPull.setLastUpdatedLabel(new Date().toLocaleString());
			}
		});
	}

	@Override
	public void onCancelFollow(final int position) {
		// An empty stored user id is treated as logged out, and no request is sent.
		if ("".equals(BaseApplication.getInstance().getBaseSharePreference().readUserId())) {
			showToast("未登录");
		} else {
			// The id is captured before the request, so the response updates rows by id rather
			// than by a position that may have shifted since.
			final String id = mList.get(position).getMid();
			RequestParams params = new RequestParams();
			params.put("mid", BaseApplication.getInstance().getBaseSharePreference().readUserId());
			params.put("userid", id);
			params.put("token", BaseApplication.getInstance().getBaseSharePreference().readToken());
			AsyncHttpUtil.post("https://api.example/index.php?m=Api&c=Draw&a=unfollow&token=YOUR_API_TOKEN", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								CommonBean common = FastJsonUtils.parseObject(content, CommonBean.class);
								// Every row with the same mid is updated, not only the tapped one,
								// in case the user appears more than once.
								if (common.getResult() == 1) {
									// 更新UI
									for (RecommondPersonBean.Data data : mList)
										if (id.equals(data.getMid()))
											data.setIsFans(0);
									// The broadcast carries 0 in COMMON_KEY for unfollow and the
									// affected id in COMMON_EXTRA.
									mAdapter.notifyDataSetChanged();
									// 发送关注状态变化的广播
									sendBroadcast(new Intent("ALLOW_REFRESH").putExtra("COMMON_KEY", 0).putExtra("COMMON_EXTRA", id));
								} else {
									showToast(common.getMsg());// 显示取消关注失败原因
								}
							} catch (Exception e) {
								// Any exception while parsing or reading the response, such as a
								// null bean, shows the busy message instead.
								showToast("服务器繁忙");
							}
						}
					});
		}
	}

	@Override
	public void onFollow(final int position) {
		if ("".equals(BaseApplication.getInstance().getBaseSharePreference().readUserId())) {
			showToast("未登录");
		} else {
			final String id = mList.get(position).getMid();
			RequestParams params = new RequestParams();
			params.put("mid", BaseApplication.getInstance().getBaseSharePreference().readUserId());
			params.put("userid", id);
			params.put("token", BaseApplication.getInstance().getBaseSharePreference().readToken());
			AsyncHttpUtil.post("https://api.example/index.php?m=Api&c=Draw&a=followed&token=YOUR_API_TOKEN", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								CommonBean common = FastJsonUtils.parseObject(content, CommonBean.class);
								if (common.getResult() == 1) {
									// 更新UI
									for (RecommondPersonBean.Data data : mList)
										if (id.equals(data.getMid()))
											data.setIsFans(1);
									// Same update as in onCancelFollow, except isFans becomes 1
									// and COMMON_KEY is 1 in the broadcast.
									mAdapter.notifyDataSetChanged();
									// 发送关注状态变化的广播
									sendBroadcast(new Intent("ALLOW_REFRESH").putExtra("COMMON_KEY", 1).putExtra("COMMON_EXTRA", id));
								} else {
									showToast(common.getMsg());// 显示关注失败原因
								}
							} catch (Exception e) {
								showToast("服务器繁忙");
							}
						}
					});
		}
	}

	@Override
	public void onHeadClick(int position) {
		// Opens the profile with the row's mid and nickname; the appended empty string turns a
		// null nickname into the text "null".
		startActivity(new Intent(this, YLXPersonMessage.class).putExtra("COMMON_KEY", mList.get(position).getMid()).putExtra("COMMON_EXTRA",
				mList.get(position).getNickName() + ""));
	}
}
