/*
 * Shows one user's profile page inside the hosting YLXPersonMessage activity: a list header with
 * avatar, nickname, counts and follow or chat controls, and below it a paged, pull-to-refresh list
 * of that user's works. OnActCreate sets up the list and starts a pull-down refresh, which loads
 * page 1 through getData. It also registers a LIKE_NUM receiver and builds the header, which is
 * filled by one homepage request. Every adapter callback indexes into the shared mList, which
 * getData appends to and a pull-down refresh clears. Header clicks require login and lead to other
 * screens, to following or unfollowing, to chat, or, on one's own page, to an avatar dialog whose
 * chosen image comes back through onActivityResult and is uploaded from the dialog's save action.
 * Deletions and follow changes are passed to other fragments and screens through broadcasts.
 */
package com.jalvivo.artistgallery.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.ChatActivity;
import com.jalvivo.artistgallery.activity.YLXMyFollow;
import com.jalvivo.artistgallery.activity.YLXPersonMessage;
import com.jalvivo.artistgallery.activity.YLXPublishArticlescrap;
import com.jalvivo.artistgallery.activity.YLXPublishFile;
import com.jalvivo.artistgallery.activity.YLXRecommendActivity;
import com.jalvivo.artistgallery.activity.YLXWritingDetails;
import com.jalvivo.artistgallery.adapter.YLXMainAdapter;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseFragment;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.CommonBean;
import com.jalvivo.artistgallery.bean.MainBean;
import com.jalvivo.artistgallery.bean.MainHeaderBean;
import com.jalvivo.artistgallery.bean.ShareBean;
import com.jalvivo.artistgallery.bean.UpdatePicBean;
import com.jalvivo.artistgallery.db.DBUtilimpl;
import com.jalvivo.artistgallery.util.AlbumDialog;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.view.RoundImageView;
import com.example.imagescan.UpdatePicActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;
import com.youzhiapp.pullrefresh.ui.PullToRefreshBase;
import com.youzhiapp.pullrefresh.ui.PullToRefreshListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 个人中心需要有一个子Fragment来加载数据
 */
public class YLXPersonMessageFragment0 extends BaseFragment implements YLXMainAdapter.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	
	/**
	 * Header widgets are inflated in initheader; mPrivateMessage, mFollow, mAddFollow and
	 * mFollowTv are assigned only when viewing someone else's page, so they stay null on one's own
	 * page.
	 */
	private TextView mRecommend;
	private TextView mFollowTv;
	private ImageView mAddFollow;
	private View mProgressLayout;
	private TextView mFansNum;
	private TextView mFollowNum;
	private TextView mDescription;
	private RoundImageView mUserHeadpic;
	private TextView mNick;
	private View mHeaderView;
	private View mPrivateMessage;
	private View mFollow;
	
	private PullToRefreshListView mPull;
	private ListView mListView;
	private MyLikeBroadcastReceiver mLikeBroadcastReceiver;
	/**
	 * Set in onAttach; supplies the viewed user's id through getmId, plus isMySelf and the sibling
	 * fragments returned by getFragment1 and getFragment2.
	 */
	private YLXPersonMessage mSuper;
	/**
	 * Backing list handed to the adapter; the position passed to each adapter callback is used
	 * directly as an index into it.
	 */
	private List<MainBean.DataEntity> mList = new ArrayList<MainBean.DataEntity>();
	/**
	 * Full avatar URL built from the homepage response; reused for the share data and for the chat
	 * record written in the private-message click.
	 */
	private String mOthurl;
	/**
	 * Page number sent as the p query parameter: reset to 1 on pull-down, raised by one on
	 * pull-up, and lowered again when a page request fails.
	 */
	private int index;
	private YLXMainAdapter mAdapter;
	private DBUtilimpl dbUtil;
	/**
	 * Stays null until the homepage response arrives, so a private-message click before then only
	 * shows the busy toast.
	 */
	private String mOthersHxname;
	private ShareBean shareBean;
	private AlbumDialog dialog;
	/**
	 * Local image path returned by UpdatePicActivity; uploadPic sends the file at this path.
	 */
	private String path;
	private View mJv;
	private View mNotData;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any other activity.
		mSuper = (YLXPersonMessage) activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ylx_person_message_fragment0, null);
	}
	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		dbUtil = new DBUtilimpl();
		dbUtil.init(mSuper);
		mNotData = getView().findViewById(R.id.ylx_person_not_data);
		mPull = (PullToRefreshListView) getView().findViewById(R.id.ylx_person_message_fragment_0_pull);
		mListView = mPull.getRefreshableView();
		mListView.setDividerHeight(0);
		mAdapter = new YLXMainAdapter();
		mAdapter.setOnClickListener(this);
		mAdapter.setType(YLXMainAdapter.NOTHASHEADER);
		// The adapter is enabled only when the stored login id equals the viewed user's id, that
		// is, on one's own page.
		if(BaseApplication.getInstance().getBaseSharePreference().readUserId().equals(mSuper.getmId())){
			mAdapter.setEnable();
		}
		mProgressLayout = getView().findViewById(R.id.ylx_person_message_fragment0_progress_layout);
		mPull.setScrollLoadEnabled(true);
		mPull.setOnRefreshListener(this);
		// Starting a refresh calls back into onPullDownToRefresh, which is what loads the first
		// page; the listener must already be set on the line above.
		mPull.doPullRefreshing(true, 100);
		registerLikenumRefresh();
		// initheader adds the header view before setAdapter runs on the next line; on older
		// Android releases, adding a header after an adapter is set throws an exception.
		initheader();
		mListView.setAdapter(mAdapter);
	}
	/**
	 * 初始化头布局
	 */
	private void initheader() {
		mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.ylx_person_message_header, null);
		mListView.addHeaderView(mHeaderView);
		mUserHeadpic = (RoundImageView) setViewClick(mHeaderView, R.id.ylx_person_message_header_roundpic, this);//头像
		mJv = mHeaderView.findViewById(R.id.ylx_person_message_header_jv);
		mRecommend = (TextView) setViewClick(mHeaderView, R.id.ylx_recommend, this);//推荐
		mNick = (TextView) mHeaderView.findViewById(R.id.ylx_person_message_header_nick_name);//昵称
		mDescription = (TextView) mHeaderView.findViewById(R.id.ylx_person_message_header_description);//描述
		mFollowNum = (TextView) setViewClick(mHeaderView, R.id.ylx_person_message_header_follow_num, this);//关注数
		mFansNum = (TextView) setViewClick(mHeaderView, R.id.ylx_person_message_header_fans_num, this);//粉丝数
		
		/**
		 * 如果当前界面不是我的个人中心，把发消息与关注显示出来
		 */
		if(!mSuper.isMySelf()){
			// Clicks on views registered through setViewClick with this as the listener are
			// handled in OnViewClick by their view id.
			mPrivateMessage = setViewClick(mHeaderView, R.id.ylx_person_message_header_privatemessage, this);
			mPrivateMessage.setVisibility(View.VISIBLE);
			mFollow = setViewClick(mHeaderView, R.id.ylx_person_message_header_follow_layout, this);//关注或者取消关注
			mFollow.setVisibility(View.VISIBLE);
			mAddFollow = (ImageView) mHeaderView.findViewById(R.id.ylx_person_message_header_follow_img);//关注
			mFollowTv = (TextView) mHeaderView.findViewById(R.id.ylx_person_message_header_follow_txt);
		}else{
			// On one's own page the nickname is hidden and the follow and message views stay
			// hidden.
			mNick.setVisibility(View.GONE);
		}
		getHeaderMessage();
		
	}
	
	/**
	 * 获取头布局信息
	 */
	private void getHeaderMessage() {
		RequestParams params=new RequestParams();
		// mid is the logged-in user and userid is the viewed user; the isFans flag in the response
		// is read as the relation between the two.
		params.put("mid", BaseApplication.getInstance().getBaseSharePreference().readUserId());
		params.put("userid", mSuper.getmId());
		AsyncHttpUtil.post("https://api.gallery-app.example/index.php?m=Api&c=Draw&a=homepage", params, new AsyncHttpResponseHandler(){
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				MainHeaderBean bean = FastJsonUtils.parseObject(arg1, MainHeaderBean.class);
				// Any result other than 1 only shows the server message, so the header keeps its
				// layout defaults and shareBean stays null.
				if(bean.getResult()==1){
					BaseApplication.getInstance().getImageLoader().displayImage("http://api.gallery-app.example/"+bean.getData().getPhotoURL(), mUserHeadpic, BaseApplication.getInstance().getOptions());
					mOthurl = "http://api.gallery-app.example/"+bean.getData().getPhotoURL();
					mNick.setText(bean.getData().getNickName());
					mDescription.setText(bean.getData().getTag());
					mFollowNum.setText("关注 "+bean.getData().getFocusnums());
					mFansNum.setText("粉丝 "+bean.getData().getFansnums());
					mRecommend.setText("推荐 "+bean.getData().getRecomnums());
					mOthersHxname = bean.getData().getHx_username();
					// The mJv view is shown only when utype is non-null and non-empty, and nothing
					// here hides it again.
					if(bean.getData().getUtype()!=null && !"".equals(bean.getData().getUtype())){
						mJv.setVisibility(View.VISIBLE);
					}
					
					// This guard is needed because mAddFollow and mFollowTv are null on one's own
					// page.
					if(!mSuper.isMySelf()){
						// An isFans value of 0 shows the add icon; the follow click later reads
						// this icon's visibility to choose between following and unfollowing.
						if(bean.getData().getIsFans()==0){
							mAddFollow.setVisibility(View.VISIBLE);
							mFollowTv.setText("关注");
						}else{
							mAddFollow.setVisibility(View.GONE);
							mFollowTv.setText("已关注");
						}
					}
					
					shareBean = new ShareBean(mOthurl, "", bean.getData().getNickName()+"的个人空间", bean.getData().getHomepageurl());
				}else{
					Toast.makeText(mSuper, bean.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so the loading overlay is removed
				// either way.
				mProgressLayout.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * 获取数据
	 */
	private void getData(){
		RequestParams params=new RequestParams();
		params.put("mid", BaseApplication.getInstance().getBaseSharePreference().readUserId());
		params.put("userid", mSuper.getmId());
		params.put("classify", "0");
		// The page number travels in the URL, not in the form params; for example, after two
		// pull-ups from a refresh the request asks for p=3.
		AsyncHttpUtil.post("https://api.gallery-app.example/index.php?m=Api&c=Draw&a=get_list_homepage&p="+index, params, new AsyncHttpResponseHandler(){
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				// Both refresh states are completed whichever gesture started the request.
				mPull.onPullDownRefreshComplete();
				mPull.onPullUpRefreshComplete();
				MainBean bean = FastJsonUtils.parseObject(arg1, MainBean.class);
				if(bean.getResult()==1){
					mNotData.setVisibility(View.GONE);
					// An empty page ends paging; for example, if page 3 returns no items,
					// setHasMoreData(false) stops further pull-up loads.
					if(bean.getData()!=null && bean.getData().size()>0){
						mList.addAll(bean.getData());
						mAdapter.setData(mList);
					}else{
						mPull.setHasMoreData(false);
					}
				}else if(bean.getResult()==-1){
					mNotData.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNotData.getLayoutParams();
					params.setMargins(0, mHeaderView.getHeight(), 0, 0);
					mNotData.setLayoutParams(params);
				}else{
					mPull.setHasMoreData(false);
				}
				
			}
			
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				mPull.onPullDownRefreshComplete();
				mPull.onPullUpRefreshComplete();
				index--;// 这一页没取到，下次上拉再取它
			};
			
			@Override
			public void onFinish() {
				super.onFinish();
				// The last-updated label is refreshed after every attempt, whether it succeeded or
				// failed.
				mPull.setLastUpdatedLabel(new Date().toLocaleString());
			}
		});
	}
	
	@Override
	public void OnViewClick(View v) {
		// When no user is logged in, every header click only shows a toast.
		if(!isLogin()){
			Toast.makeText(mSuper, "未登录", Toast.LENGTH_SHORT).show();
		}else{
			switch (v.getId()) {
			case R.id.ylx_person_message_header_roundpic:
				// The avatar click does something only when the viewed id equals the logged-in id.
				if(mSuper.getmId().equals(BaseApplication.getInstance().getBaseSharePreference().readUserId())){//看自己
					// The dialog is built lazily and reused; onDismiss sets it back to null, so
					// the next click builds a new one.
					if(dialog==null){
						dialog = new AlbumDialog(getActivity(), new AlbumDialog.AlbumDialogInterface() {
							
							@Override
							public void onUpdate() {
								Intent intent = new Intent(getActivity(), UpdatePicActivity.class);
								// Request code 0 is the one onActivityResult checks before storing
								// the chosen path.
								startActivityForResult(intent, 0);
							}
							
							// Posts the image at path as a multipart file together with the stored
							// id and token; a missing file shows a toast, closes the progress
							// dialog and returns without sending.
							private void uploadPic() {
								showProgressDialog("上传头像中...");
								RequestParams params = new RequestParams();
								BaseSharePreference pref = BaseApplication.getInstance().getBaseSharePreference();
								params.put("mid", pref.readUserId());
								params.put("token", pref.readToken());
								try {
									params.put("photourl", new File(path));
								} catch (FileNotFoundException e) {
									Toast.makeText(getActivity(), "上传头像失败！", Toast.LENGTH_SHORT).show();
									disMissDialog();
									return;
								}
								AsyncHttpUtil.post("https://api.gallery-app.example/index.php?m=Api&c=Draw&a=photourl_edit&token=YOUR_API_TOKEN", params, new AsyncHttpResponseHandler(){
									@Override
									public void onSuccess(int arg0, String arg1) {
										super.onSuccess(arg0, arg1);
										Log.e("tag", arg1);
										UpdatePicBean bean = FastJsonUtils.parseObject(arg1, UpdatePicBean.class);
										if(bean.getResult()==1){
											Toast.makeText(getActivity(), "头像更换成功！", Toast.LENGTH_SHORT).show();
											// The stored picture path is what onDismiss later
											// reads to redraw the header avatar with the server
											// prefix.
											BaseApplication.getInstance().getBaseSharePreference().saveUserPic(bean.getData());
											if(dialog!=null){
												dialog.dismiss();
											}
										}else{
											Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
										}
									}
									
									@Override
									public void onFinish() {
										super.onFinish();
										disMissDialog();
									}
								});
							}

							@Override
							public void onSave() {
								// Saving with no chosen image, meaning path is null or empty, only
								// prompts the user to pick one.
								if(path!=null && !"".equals(path)){
									uploadPic();
								}else{
									Toast.makeText(getActivity(), "请先选择一张图片", Toast.LENGTH_SHORT).show();
								}
								
							}

							@Override
							public void onDismiss() {
								dialog = null;
								BaseApplication.getInstance().getImageLoader().displayImage("http://api.gallery-app.example/"+BaseApplication.getInstance().getBaseSharePreference().readUserPic(), mUserHeadpic, BaseApplication.getInstance().getOptions());
							}
						});
					}
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// isShowing is checked so that a repeated tap does not call show on a
							// dialog that is already open.
							if(!dialog.isShowing()){
								dialog.show();
							}
						}
					});
				}
				break;
			case R.id.ylx_recommend:
				Intent intent = new Intent(mSuper, YLXRecommendActivity.class).putExtra("COMMON_KEY", mSuper.getmId());
				startActivity(intent);
				break;
			case R.id.ylx_person_message_header_privatemessage:
				if(mOthersHxname!=null && !"".equals(mOthersHxname)){
					// dbUtil is rebuilt if it is null; the nickname passed to update is the
					// current text of mNick, which the homepage response set.
					if(dbUtil==null){
						dbUtil = new DBUtilimpl();
						dbUtil.init(mSuper);
					}
					dbUtil.update(mOthersHxname, mNick.getText().toString(), mOthurl);
					startActivity(new Intent(mSuper, ChatActivity.class).putExtra("userId", mOthersHxname));
					// The notification id stored for this chat partner is cancelled using
					// notificationManager, which the base class provides.
					int i = BaseApplication.getInstance().getBaseSharePreference().readNotificationId(mOthersHxname);
					notificationManager.cancel(i);
				}else{
					Toast.makeText(getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.ylx_person_message_header_follow_layout:
				// The icon's visibility stands for the follow state: visible means not yet
				// following, so the click follows; hidden means the click unfollows.
				if(mAddFollow.getVisibility()==View.VISIBLE){
					onAddFriendClick();
				}else{
					cancelAttention();
				}
				break;
			case R.id.ylx_person_message_header_follow_num:
				startActivity(new Intent(mSuper, YLXMyFollow.class).putExtra("COMMON_KEY", YLXMyFollow.FOLLOW).putExtra("COMMON_EXTRA", mSuper.getmId()));
				break;
			case R.id.ylx_person_message_header_fans_num:
				startActivity(new Intent(mSuper, YLXMyFollow.class).putExtra("COMMON_KEY", YLXMyFollow.FANS).putExtra("COMMON_EXTRA", mSuper.getmId()));
				break;
			}
		}
	}
	
	@Override
	public void onAddFriendClick(int position) {
		
	}
	
	@Override
	public void onAlreadyisFriendClick(int position) {
		
	}
	
	/**
	 * Deletes the work at this position on the server; the item is captured before the request, so
	 * on success the same object is removed even if the list has changed in the meantime.
	 */
	@Override
	public void onSetClick(final int   position) {
		BaseSharePreference pref = BaseApplication.getInstance().getBaseSharePreference();
		final MainBean.DataEntity item = mList.get(position);
		RequestParams params = new RequestParams();
		params.put("mid", pref.readUserId());
		params.put("token", pref.readToken());
		params.put("awid", mList.get(position).getAwid());
		params.put("classify", mList.get(position).getClassify());
		AsyncHttpUtil.post("https://api.gallery-app.example/index.php?m=Api&c=Draw&a=del_article_works", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				CommonBean bean = FastJsonUtils.parseObject(arg1, CommonBean.class);
				if(bean.getResult()==1){
					// A classify value of "1" is removed from fragment2 and every other value from
					// fragment1; a REMOVE_WORKS broadcast carrying the awid then informs any other
					// listeners.
					if("1".equals(item.getClassify())){//文件
						if(mSuper.getFragment2()!=null){
							mSuper.getFragment2().remove(item.getAwid());
						}
					}else{
						if(mSuper.getFragment1()!=null){
							mSuper.getFragment1().remove(item.getAwid());
						}
					}
					mSuper.sendBroadcast(new Intent("REMOVE_WORKS").putExtra("COMMON_KEY", item.getAwid()));
					mList.remove(item);
					mAdapter.setData(mList);
				}else{
					Toast.makeText(mSuper, bean.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	@Override
	public void onHeaderClick(int position) {
		startActivity(new Intent(mSuper, YLXPersonMessage.class).putExtra("COMMON_KEY", mList.get(position).getMid()));
	}
	
	@Override
	public void onPicContentClick(int position) {
		Intent detailsIntent = new Intent(mSuper, YLXWritingDetails.class);
		detailsIntent.putExtra("COMMON_KEY", mList.get(position).getAwid());
		// Only works with a non-empty video address get the video and the prefixed thumbnail
		// extras.
		if(mList.get(position).getVideo()!=null && !"".equals(mList.get(position).getVideo())){
			detailsIntent.putExtra("COMMON_EXTRA", mList.get(position).getVideo());
			detailsIntent.putExtra("Thumb", "http://api.gallery-app.example/"+mList.get(position).getThumb());
		}
		
		startActivity(detailsIntent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(intent!=null){
			// Only request 0 with result code 0, a non-null intent and a non-empty COMMON_KEY path
			// is used; the path is kept for uploadPic and previewed in the dialog.
			if(requestCode==0 && resultCode==0){
				path = intent.getStringExtra("COMMON_KEY");
				if(path!=null && !"".equals(path)){
					dialog.setSrc(path);
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This unregisters the receiver that registerLikenumRefresh added in OnActCreate.
		mSuper.unregisterReceiver(mLikeBroadcastReceiver);
		dialog = null;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down restarts at page 1 and empties the list before requesting, so the list is
		// not duplicated when the new page arrives.
		index = 1;
		mList.clear();
		mAdapter.notifyDataSetInvalidated();
		getData();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		index++;
		getData();
	}
	
	private void registerLikenumRefresh() {
		mLikeBroadcastReceiver = new MyLikeBroadcastReceiver();
		// Listens on the hosting activity's context for the LIKE_NUM action.
		mSuper.registerReceiver(mLikeBroadcastReceiver, new IntentFilter("LIKE_NUM"));
	}
	
	private class MyLikeBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String id = intent.getStringExtra("COMMON_KEY");
				String like_num = intent.getStringExtra("COMMON_EXTRA");
				for (int i = 0; i < mList.size(); i++) {
					if(id.equals(mList.get(i).getAwid())){
						mList.get(i).setLike_num(like_num);
						mAdapter.setData(mList);
						break;
					}
				}
			} catch (Exception e) {
			}
		}
	}
	
	
	/**
	 * 取消关注
	 */
	private void cancelAttention() {
		// On success the add icon and "关注" text come back, and ALLOW_REFRESH is broadcast with 0
		// and the viewed id; onAddFriendClick below does the reverse and sends 1.
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("mid", BaseApplication.getInstance().getBaseSharePreference().readUserId());
		params.put("userid", mSuper.getmId());
		params.put("token", BaseApplication.getInstance().getBaseSharePreference().readToken());
		AsyncHttpUtil.post("https://api.gallery-app.example/index.php?m=Api&c=Draw&a=unfollow&token=YOUR_API_TOKEN", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				CommonBean bean = FastJsonUtils.parseObject(arg1, CommonBean.class);
				if(bean.getResult()==1){
					mAddFollow.setVisibility(View.VISIBLE);
					mFollowTv.setText("关注");
					mSuper.sendBroadcast(new Intent("ALLOW_REFRESH").putExtra("COMMON_KEY", 0).putExtra("COMMON_EXTRA", mSuper.getmId()));
				}else{
					Toast.makeText(mSuper, bean.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
			
			public void onFinish() {
				super.onFinish();
				disMissDialog();
			}
		});
	}

	/**
	 * 添加好友点击
	 */
	public void onAddFriendClick() {
		// Follows the viewed user; the progress dialog opened here is closed in onFinish whether
		// the request succeeds or fails.
		showProgressDialog();
		String id = mSuper.getmId();
		RequestParams params = new RequestParams();
		params.put("mid", BaseApplication.getInstance().getBaseSharePreference().readUserId());
		params.put("userid", id);
		params.put("token", BaseApplication.getInstance().getBaseSharePreference().readToken());
		AsyncHttpUtil.post("https://api.gallery-app.example/index.php?m=Api&c=Draw&a=followed&token=YOUR_API_TOKEN", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				CommonBean bean = FastJsonUtils.parseObject(arg1, CommonBean.class);
				if(bean.getResult()==1){
					mAddFollow.setVisibility(View.GONE);
					mFollowTv.setText("已关注");
					mSuper.sendBroadcast(new Intent("ALLOW_REFRESH").putExtra("COMMON_KEY", 1).putExtra("COMMON_EXTRA", mSuper.getmId()));
				}else{
					Toast.makeText(mSuper, bean.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				disMissDialog();
			}
		});
	}
	/**
	 * Returns null until a homepage response with result 1 has been received.
	 */
	public ShareBean getShareBean() {
		return shareBean;
	}

	/**
	 * 移除作品
	 */
	public void remove(String id) {
		try {
			for (int i = 0; i < mList.size(); i++) {
				if(id.equals(mList.get(i).getAwid())){
					mList.remove(i);
					mAdapter.setData(mList);
					break;
				}
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void onEditClick(int position) {
		MainBean.DataEntity bean = mList.get(position);
		if(bean.getVideo()==null || "".equals(bean.getVideo())){//如果视频地址为空
			String classify = bean.getClassify();
			Class clas = null;
			if("1".equals(classify)){//文件
				clas = YLXPublishFile.class;
				Intent intent = new Intent(mSuper, clas);
				intent.putExtra("editBean", bean);
				startActivity(intent);
			}else if("2".equals(classify)){//文章
				clas = YLXPublishArticlescrap.class;
				Intent intent = new Intent(mSuper, clas);
				intent.putExtra("editBean", bean);
				intent.putExtra("COMMON_KEY", ",");
				startActivity(intent);
			}
		}else{
			Toast.makeText(mSuper, "视频不可编辑", Toast.LENGTH_SHORT).show();
		}
	}
}
