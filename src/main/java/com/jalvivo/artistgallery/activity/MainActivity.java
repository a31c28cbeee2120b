/*
 * Runs the app's home screen: a paged, pull-to-refresh feed of works fetched from the server, a
 * search panel of artists grouped with their works, a drop-down menu for the profile and
 * publishing screens, and hooks into the chat SDK for unread badges, notifications and forced
 * logout. The feed rows live in mMainBean. getData appends to it page by page using index, and the
 * follow, unfollow, like, remove and share-count handlers edit it in place before asking mAdapter
 * to redraw. Four broadcast receivers, registered in OnActCreate and unregistered in onDestroy,
 * let other screens reload, patch or trim that list. Network calls are asynchronous, and their
 * callbacks update the views and the shared list.
 */
package com.jalvivo.artistgallery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.YLXMainAdapter;
import com.jalvivo.artistgallery.adapter.YLXMainSearchExAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.base.BaseWebView;
import com.jalvivo.artistgallery.bean.CommonBean;
import com.jalvivo.artistgallery.bean.MainBean;
import com.jalvivo.artistgallery.bean.SearchBean;
import com.jalvivo.artistgallery.bean.VersonBean;
import com.jalvivo.artistgallery.db.DBUtilimpl;
import com.jalvivo.artistgallery.db.HXUser;
import com.jalvivo.artistgallery.inter.OnDidnotLoginListener;
import com.jalvivo.artistgallery.util.ActivityManager;
import com.jalvivo.artistgallery.util.DialogUtil;
import com.jalvivo.artistgallery.util.DidnotLoginDialogUtil;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.util.GalleryConfig;
import com.jalvivo.artistgallery.util.NotificationUtils;
import com.jalvivo.artistgallery.util.SystemUtil;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.model.EaseNotifier;
import com.easemob.util.NetUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.bugly.crashreport.CrashReport;
import com.youzhiapp.network.utils.AsyncHttpUtil;
import com.youzhiapp.pullrefresh.ui.PullToRefreshBase;
import com.youzhiapp.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for pull refresh, feed-row clicks, search-child clicks, search text
 * changes, chat events, chat notification settings, chat connection state and share results. Each
 * callback below runs when the component this activity registered itself with fires.
 */
public class MainActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, YLXMainAdapter.OnClickListener, YLXMainSearchExAdapter.OnChildCilckListener, TextWatcher, EMEventListener
		, EaseUI.EaseSettingsProvider, EMConnectionListener, PlatformActionListener{
	/**
	 * mHaveNewMessagetopMenu is the unread dot on the top bar and is looked up once.
	 * haveNewMessage is the dot inside the pop-up menu; it is rebound each time showPop inflates a
	 * new menu, so it stays null until the menu has been opened once.
	 */
	private View mMainLeftMenu, mSearchExLayout, haveNewMessage, mHaveNewMessagetopMenu , mJunsi;
	private YLXMainAdapter mAdapter;
	/**
	 * Holds the feed rows gathered across pages. It is created empty, and its data list can be
	 * null until the first page arrives, which is why getData and onPullDownToRefresh null-check
	 * it.
	 */
	private MainBean mMainBean = new MainBean();
	private YLXMainSearchExAdapter mExAdapter;
	private ExpandableListView mExpandableListView;
	private EditText mSearch;
	/**
	 * Last search result. It stays null until getSearchData gets a response, and a tap on the
	 * search box refetches only while it is null or empty.
	 */
	private SearchBean mSearchBean;
	private ImageView mLeftLarge, mRightLarge;
	private TextView mCancel;
	private PullToRefreshListView mMainPull;
	private ListView mListView;
	private MyPublishBroadcastReceiver myPublishBroadcastReceiver;
	private MyLikeRefreshBroadcastReceiver myLikeRefreshBro;
	private MyFollowRefreshBroadcastReceiver myFllowRefresh;
	private MyRemoveWorksBroadcastReceiver myRemoveWorksBroadcastReceiver;
	/**
	 * Row index of the last person opened from the feed or the search panel.
	 * MyFollowRefreshBroadcastReceiver uses it to decide whose follow flag to change when the
	 * broadcast carries no user id.
	 */
	private int mClickPersonIndex;
	/**
	 * Starts null; showShare passes it to the share sheet as the link.
	 */
	private String url = null;

	public YLXMainAdapter getAdapter() {
		return mAdapter;
	}

	public MainBean getBean() {
		return mMainBean;
	}

	@Override
	public int getLayout() {
		return R.layout.ylx_activity_main;
	}

	/**
	 * One-based page number sent as p in the feed request. Pull-down resets it to 1 and pull-up
	 * increments it before fetching; after two pull-ups, for example, the next request asks for
	 * page 3.
	 */
	private int index = 1;
	/**
	 * Read when the activity is constructed. The menu items in showPop treat an empty user id or
	 * phone from it as logged out.
	 */
	private BaseSharePreference mBaseSharePreference = BaseApplication.getInstance().getBaseSharePreference();

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		// The ids passed to setViewClick here are the ones OnViewClick switches on; views looked
		// up with findViewById only have their visibility changed later.
		mJunsi = setViewClick(R.id.ylx_go_junsi);
		mHaveNewMessagetopMenu = findViewById(R.id.ylx_have_new_message_top);

		mMainLeftMenu = setViewClick(R.id.ylx_main_menu);
		mSearch = (EditText) setViewClick(R.id.ylx_main_et);
		mSearch.addTextChangedListener(this);
		mLeftLarge = (ImageView) findViewById(R.id.ylx_main_left_large);
		mRightLarge = (ImageView) setViewClick(R.id.ylx_main_right_large);
		mCancel = (TextView) setViewClick(R.id.ylx_main_cancel);
		mMainPull = (PullToRefreshListView) findViewById(R.id.mian_pull);
		mMainPull.setScrollLoadEnabled(true);
		mMainPull.setOnRefreshListener(this);
		mMainPull.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Pauses image loading while the list is touched or flung and resumes it when
				// idle, so thumbnails load once scrolling settles. The three named states also
				// clear the adapter's refresh flag, while any other state only resumes loading.
				switch (scrollState){
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						BaseApplication.getInstance().getImageLoader().pause();
						mAdapter.setRefresh(false);
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						BaseApplication.getInstance().getImageLoader().resume();
						mAdapter.setRefresh(false);
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						BaseApplication.getInstance().getImageLoader().pause();
						mAdapter.setRefresh(false);
						break;
					default:
						BaseApplication.getInstance().getImageLoader().resume();
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		// Rows go into the inner ListView. The transparent selector and zero divider height remove
		// the press highlight and the lines between rows.
		mListView = mMainPull.getRefreshableView();
		mListView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
		mListView.setDividerHeight(0);
		mAdapter = new YLXMainAdapter();
		mAdapter.setIsMain();
		mAdapter.setOnClickListener(this);
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mSearchExLayout = findViewById(R.id.ylx_expandableListView_layout);
		mExpandableListView = (ExpandableListView) findViewById(R.id.ylx_expandableListView);
		// A null indicator hides the group arrow; getSearchData expands every group itself after
		// loading.
		mExpandableListView.setGroupIndicator(null);
		mExAdapter = new YLXMainSearchExAdapter();
		mExpandableListView.setAdapter(mExAdapter);
		mExAdapter.setOnChildClickListener(this);
		registerMyPublishSuccess();
		registerLikenumRefresh();
		registerFollowRefresh();
		registerRemoveFile();
		// First feed request, with index still at 1.
		getData();

		// These chat registrations are matched by unregisterEventListener and
		// removeConnectionListener in onDestroy.
		EMChatManager.getInstance().registerEventListener(this);
		EaseUI.getInstance().setSettingsProvider(this);
		EMChatManager.getInstance().addConnectionListener(this);
		getUserInfo();
		notifySet();
	}

	/**
	 * Supplies the title and body of chat notifications by looking up the sender in the local user
	 * table, with generic texts when no row is found.
	 */
	private void notifySet() {
		EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
			
			@Override
			public String getTitle(EMMessage message) {
				// Creates the helper lazily so the lookup below never runs against a null field.
				if (dbUtil == null) {
					dbUtil = new DBUtilimpl();
					dbUtil.init(MainActivity.this);
				}
				// Keyed by the message's user name; a missing row gives null, so the default title
				// is kept.
				HXUser hx = dbUtil.queryForId(message.getUserName());
				
				String uname = "有消息~";
				if (hx != null)
					uname = hx.getUserName();
				return uname;
			}
			
			@Override
			public int getSmallIcon(EMMessage message) {
				return R.drawable.ic_launcher;
			}
			
			@Override
			public Intent getLaunchIntent(EMMessage message) {
				return null;
			}
			
			@Override
			public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
				return null;
			}
			
			@Override
			public String getDisplayedText(EMMessage message) {
				if (dbUtil == null) {
					dbUtil = new DBUtilimpl();
					dbUtil.init(MainActivity.this);
					
				}
				HXUser hx = dbUtil.queryForId(message.getUserName());
				
				String content = "接收到一条消息";
				if (hx != null)
					content = hx.getUserName() + "发来一条消息";
				return content;
			}
		});
	}

	/**
	 * Local chat-user table helper shared by getUserInfo, the notification provider and onEvent,
	 * which writes sender nicks and pictures into it.
	 */
	private DBUtilimpl dbUtil ;

	/**
	 * Opens the user table and registers a profile provider so chat screens can show names and
	 * avatars. The provider checks in this order: a stored row supplies its picture and name; any
	 * other user except the logged-in chat account gets its raw user name and no avatar; the
	 * logged-in account gets the nick and picture saved in preferences, with the picture path
	 * prefixed by the server base address.
	 */
	private void getUserInfo() {
		dbUtil = new DBUtilimpl();
		dbUtil.init(this);
		EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

			@Override
			public EaseUser getUser(String username) {
				if (dbUtil == null) {
					dbUtil = new DBUtilimpl();
					dbUtil.init(MainActivity.this);
				}
				HXUser hx = dbUtil.queryForId(username);
				EaseUser u;
				if (hx != null) {
					u = new EaseUser(username);
					u.setAvatar(hx.getUserPic());
					u.setNick(hx.getUserName());
				}else if (!username.equals(BaseApplication.getInstance().getBaseSharePreference().readHx_Username())) {
					u = new EaseUser(username);
					u.setNick(username);
				}else{
					u = new EaseUser(BaseApplication.getInstance().getBaseSharePreference().readHx_Username());
					u.setAvatar("http://gallery.example/" + BaseApplication.getInstance().getBaseSharePreference().readUserPic());
					u.setNick(BaseApplication.getInstance().getBaseSharePreference().readNick());
				}
				return u;
			}
		});
	}

	@Override
	public void OnViewClick(View v) {
		// The search-box case and the cancel case mirror each other. One enters search mode
		// (focus, keyboard, cancel button, search panel, menu button disabled); the other reverses
		// each of those changes and clears the query.
		switch (v.getId()) {
		case R.id.ylx_main_menu:
			showPop(v);
			break;
		case R.id.ylx_main_et:
			// Fetches the artist list only when nothing usable is cached, so reopening the search
			// box reuses the last result.
			if (mSearchBean == null || mSearchBean.getData() == null || mSearchBean.getData().size() == 0)
				getSearchData();
			mSearch.setFocusable(true);
			mSearch.setFocusableInTouchMode(true);
			mLeftLarge.setVisibility(View.VISIBLE);
			mRightLarge.setVisibility(View.GONE);
			mCancel.setVisibility(View.VISIBLE);
			mSearch.setHint("");
			mSearch.setSingleLine(true);
			showKeyboard(mSearch , true);
			mSearchExLayout.setVisibility(View.VISIBLE);
			// The menu button stays disabled while the search panel is shown, so the pop-up cannot
			// be opened then.
			mMainLeftMenu.setEnabled(false);
			break;
		case R.id.ylx_main_cancel:
			mSearch.setSingleLine(true);
			hideInputMethod();
			mSearch.setFocusable(false);
			mSearch.setFocusableInTouchMode(false);
			mLeftLarge.setVisibility(View.GONE);
			mRightLarge.setVisibility(View.VISIBLE);
			mCancel.setVisibility(View.GONE);
			mSearch.setHint("请选择艺术家进行查看");
			// If the box held text, clearing it fires onTextChanged and so sends one more search
			// request.
			mSearch.getText().clear();
			mSearchExLayout.setVisibility(View.GONE);
			mMainLeftMenu.setEnabled(true);
			break;
		case R.id.ylx_go_junsi:
			// Opens a fixed page in the app's web view under a fixed title.
			BaseWebView.goBaseWebView("http://gallery.example/index.php?m=Draw&c=Appwx&a=hyphaMap&uid=1", "自画廊部落", this);
			break;
		}
	}

	/**
	 * Inflates a new menu on every call, rebinds its unread dot and refreshes it, then shows a
	 * focusable 150 by 220 dp popup under the menu button, offset 5 dp right and 3 dp down. Each
	 * of the four items dismisses the popup first and treats an empty stored user id or phone as
	 * logged out. Items 0 and 3 send such users to the not-logged-in screen; items 1 and 2 show
	 * the login dialog and continue with their action after a successful login.
	 */
	private void showPop(View view) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.ylx_main_pop, null);
		haveNewMessage = contentView.findViewById(R.id.ylx_have_new_message);
		// Called after the dot view is bound, so the new menu shows the current unread state.
		haveAnewMessage();
		// Focusable true, together with the background drawable set below, lets the popup take
		// touches and close on taps outside it.
		final PopupWindow popupWindow = new PopupWindow(contentView, dip2px(150), dip2px(220), true);
		setViewClick(contentView, R.id.pop_0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if ("".equals(mBaseSharePreference.readUserId()) || "".equals(mBaseSharePreference.readPhone()))
					startActivity(YLXDidnotLoginfromPersonCenter.class);
				else
					startActivity(MyActivity.class);
			}
		});
		setViewClick(contentView, R.id.pop_1, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if ("".equals(mBaseSharePreference.readUserId()) || "".equals(mBaseSharePreference.readPhone())) {
					DidnotLoginDialogUtil.show(MainActivity.this, new OnDidnotLoginListener() {

						@Override
						public void onCancelListener() {
							hideKeyboard();
						}

						@Override
						public void onRegister() {
							popupWindow.dismiss();
							hideInputMethod();
							startActivity(YLXRegister.class);
						}

						@Override
						public void onLoginSuccess() {
							showToast("登录成功！");
							GalleryFinal.openGalleryMuti(0, GalleryConfig.multiSelectConfig(9, new ArrayList<String>()), new GalleryFinal.OnHanlderResultCallback() {
								public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
									if (resultList == null || resultList.size() == 0) {
										showToast("请选择最少一张照片进行发布！");
									} else {

										// Joins the selected paths with commas and removes the
										// trailing one: for a.jpg and b.jpg the extra becomes
										// a.jpg,b.jpg. The emptiness check keeps deleteCharAt from
										// running on an empty builder.
										StringBuilder sb = new StringBuilder();
										for (int i = 0; i < resultList.size(); i++) {
											sb.append(resultList.get(i).getPhotoPath() + ",");
										}
										if (!"".equals(sb.toString())) {
											sb.deleteCharAt(sb.length() - 1);
											Intent intent = new Intent(MainActivity.this, YLXPublishArticlescrap.class);
											intent.putExtra("COMMON_KEY", sb.toString());
											startActivity(intent);
										}
									}
								}

								public void onHanlderFailure(int requestCode, String errorMsg) {

								}
							});
							// Reloads the feed from page 1, because the feed request now sends the
							// newly stored user id as mid.
							onPullDownToRefresh(null);
						}
					});
				} else {
					// Same photo selection and hand-off as the post-login path above, for a user
					// who is already logged in.
					GalleryFinal.openGalleryMuti(0, GalleryConfig.multiSelectConfig(9, new ArrayList<String>()), new GalleryFinal.OnHanlderResultCallback() {
						public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
							if (resultList == null || resultList.size() == 0) {
								showToast("请选择最少一张照片进行发布！");
							} else {

								StringBuilder sb = new StringBuilder();
								for (int i = 0; i < resultList.size(); i++) {
									sb.append(resultList.get(i).getPhotoPath() + ",");
								}
								if (!"".equals(sb.toString())) {
									sb.deleteCharAt(sb.length() - 1);
									Intent intent = new Intent(MainActivity.this, YLXPublishArticlescrap.class);
									intent.putExtra("COMMON_KEY", sb.toString());
									startActivity(intent);
								}
							}
						}

						public void onHanlderFailure(int requestCode, String errorMsg) {
						}
					});
				}
			}
		});
		setViewClick(contentView, R.id.pop_2, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if ("".equals(mBaseSharePreference.readUserId()) || "".equals(mBaseSharePreference.readPhone())) {
					DidnotLoginDialogUtil.show(MainActivity.this, new OnDidnotLoginListener() {

						@Override
						public void onCancelListener() {
							hideKeyboard();
						}

						@Override
						public void onRegister() {
							popupWindow.dismiss();
							hideInputMethod();
							startActivity(YLXRegister.class);
						}

						@Override
						public void onLoginSuccess() {
							// Opens the publish screen, then reloads the feed from page 1 with the
							// new user id.
							startActivity(YLXPublishFile.class);
							onPullDownToRefresh(null);
						}
					});
				} else
					startActivity(YLXPublishFile.class);
			}
		});
		setViewClick(contentView, R.id.pop_3, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if ("".equals(mBaseSharePreference.readUserId()) || "".equals(mBaseSharePreference.readPhone()))
					startActivity(YLXDidnotLoginfromPersonCenter.class);
				else
					startActivity(YLXPublishVideoActivity.class);
			}
		});
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.transparent_drawable));
		popupWindow.showAsDropDown(view, dip2px(5), dip2px(3));
	}

	/**
	 * Posts to the UI thread so it can be called from any thread, including onEvent. Shows both
	 * unread dots when the chat SDK reports any unread message and hides them otherwise. Either
	 * dot may be null; the menu dot is null until showPop first runs.
	 */
	private void haveAnewMessage() {
		runOnUiThread(new Runnable() {
			public void run() {

				if (EMChatManager.getInstance().getUnreadMsgsCount() > 0) {
					if (haveNewMessage != null)
						haveNewMessage.setVisibility(View.VISIBLE);
					if (mHaveNewMessagetopMenu != null)
						mHaveNewMessagetopMenu.setVisibility(View.VISIBLE);// 新消息提示小圆点
				} else {
					if (haveNewMessage != null)
						haveNewMessage.setVisibility(View.GONE);
					if (mHaveNewMessagetopMenu != null)
						mHaveNewMessagetopMenu.setVisibility(View.GONE);// 新消息提示小圆点
				}
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarts paging at 1 and empties the list in place before fetching, so the first page
		// replaces the old rows instead of being appended. The argument is never read; receivers
		// and login paths pass null.
		index = 1;
		if (mMainBean.getData() != null)
			mMainBean.getData().clear();
		mAdapter.notifyDataSetInvalidated();
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances the page and fetches. getData appends the result, and an empty page marks the
		// end of the data.
		index++;
		getData();
	}

	@Override
	public void onAddFriendClick(final int position) {
		// Only the user id is checked here, whereas the menu items also check the phone.
		if ("".equals(BaseApplication.getInstance().getBaseSharePreference().readUserId()))
			showToast("未登录");
		else {
			// Follows the row's user. On result 1, every row with that user id gets fan flag 1,
			// because the feed can hold several rows with the same id; any other result shows the
			// server message. onFinish closes the progress dialog after both success and failure.
			showProgressDialog();
			final String id = mMainBean.getData().get(position).getMid();
			RequestParams params = new RequestParams();
			params.put("mid", BaseApplication.getInstance().getBaseSharePreference().readUserId());
			params.put("userid", id);
			params.put("token", BaseApplication.getInstance().getBaseSharePreference().readToken());
			AsyncHttpUtil.post("https://gallery.example/index.php?m=Api&c=Draw&a=followed&token=YOUR_API_TOKEN", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String response) {
					super.onSuccess(statusCode, response);
					CommonBean bean = FastJsonUtils.parseObject(response, CommonBean.class);
					// A result of 1 means success, as in every response check in this class.
					if (bean.getResult() == 1) {
						// 关注成功
						List<MainBean.DataEntity> list = mMainBean.getData();
						for (int i = 0; i < list.size(); i++) {
							if (id.equals(list.get(i).getMid())) {
								MainBean.DataEntity d = list.get(i);
								d.setIsFans(1);
								list.set(i, d);
							}
						}
						mAdapter.notifyDataSetChanged();
					} else
						showToast(bean.getMsg());
				}

				@Override
				public void onFinish() {
					super.onFinish();
					disMissDialog();
				}
			});
		}
	}

	@Override
	public void onAlreadyisFriendClick(final int position) {
		// Shows a sheet of actions for a followed user. Each action starts only from the sheet's
		// dismiss callback, so the next dialog or request begins after the sheet is gone. The
		// share view opens a report confirmation whose confirm button shows a success notice;
		// nothing is sent from here.
		View v = LayoutInflater.from(this).inflate(R.layout.ylx_already_slider_layout, null);
		final DialogUtil d = new DialogUtil(this, v);
		d.getDialog().show();
		final View shareView = v.findViewById(R.id.ylx_share);
		View cancelAttention = v.findViewById(R.id.ylx_cancel_attention);
		View recommendWorks = v.findViewById(R.id.ylx_recommendWorks);

		recommendWorks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					d.dismiss(new DialogUtil.OnDismissEvent() {

						@Override
						public void onDismiss() {
							recommendWorks(position);
						}
					});
			}
		});

		cancelAttention.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss(new DialogUtil.OnDismissEvent() {

					@Override
					public void onDismiss() {
						cancelAttention(position);
					}
				});
			}
		});

		shareView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					d.dismiss(new DialogUtil.OnDismissEvent() {

						@Override
						public void onDismiss() {
							
							AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
							builder.setTitle("提示");
							builder.setMessage("是否确认举报该用户吗？");
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
									builder.setMessage("举报成功, 我们会根据您的举报进行查实处罚");
									builder.setNegativeButton("确定", null);
									builder.show();
								}
							});
							builder.setNegativeButton("取消", null);
							builder.show();
						}
					});
			}
		});
	}

	@Override
	public void onSetClick(int position) {

	}

	@Override
	public void onHeaderClick(int position) {
		// Remembers the row so a later follow broadcast without a user id can find it, then opens
		// the person page with the row's user id and nickname. String.valueOf turns a null
		// nickname into the text null.
		mClickPersonIndex = position;
		startActivity(new Intent(this, YLXPersonMessage.class).putExtra("COMMON_KEY", mMainBean.getData().get(position).getMid()).putExtra("COMMON_EXTRA", String.valueOf(mMainBean.getData().get(position).getNickName())));
	}

	@Override
	public void onPicContentClick(int position) {
		// Opens the detail page by work id. Rows with a non-empty video also pass that value and
		// the thumbnail path prefixed with the server base address, so other rows carry only the
		// id.
		Intent intent = new Intent(this, YLXWritingDetails.class);
		intent.putExtra("COMMON_KEY", mMainBean.getData().get(position).getAwid());
		if (mMainBean.getData().get(position).getVideo() != null && !"".equals(mMainBean.getData().get(position).getVideo())) {
			intent.putExtra("COMMON_EXTRA", mMainBean.getData().get(position).getVideo());
			intent.putExtra("Thumb", "http://gallery.example/" + mMainBean.getData().get(position).getThumb());
		}
		startActivity(intent);
	}

	@Override
	public void onEditClick(int position) {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Redraws the rows when returning from another screen, picking up in-place edits to the
		// shared list.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the unread dots and tags crash reports with the current user id each time the
		// screen comes forward, so the id follows logins made on other screens.
		haveAnewMessage();
		CrashReport.setUserId(BaseApplication.getInstance().getBaseSharePreference().readUserId());
	}

	/**
	 * 取消关注
	 */
	private void cancelAttention(final int position) {
		// Mirror of onAddFriendClick using the unfollow endpoint: on result 1, every row with this
		// user id gets fan flag 0.
		showProgressDialog();
		final String id = mMainBean.getData().get(position).getMid();
		RequestParams params = new RequestParams();
		params.put("mid", BaseApplication.getInstance().getBaseSharePreference().readUserId());
		params.put("userid", id);
		params.put("token", BaseApplication.getInstance().getBaseSharePreference().readToken());
		AsyncHttpUtil.post("https://gallery.example/index.php?m=Api&c=Draw&a=unfollow&token=YOUR_API_TOKEN", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String response) {
				super.onSuccess(statusCode, response);
				CommonBean bean = FastJsonUtils.parseObject(response, CommonBean.class);
				if (bean.getResult() == 1) {
					// 取消关注成功
					List<MainBean.DataEntity> list = mMainBean.getData();
					for (int i = 0; i < list.size(); i++) {
						if (id.equals(list.get(i).getMid())) {
							MainBean.DataEntity d = list.get(i);
							d.setIsFans(0);
							list.set(i, d);
						}
					}
					mAdapter.notifyDataSetChanged();
				} else
					showToast(bean.getMsg());
			}

			@Override
			public void onFinish() {
				super.onFinish();
				disMissDialog();
			}
		});
	}

	/**
	 * 获取首页作品列表
	 */
	private void getData() {
		// Posts the feed request for page index with the user id as mid. On result 1 it runs the
		// version check, then either marks the end of the data when the page is empty, or appends
		// the page to mMainBean (creating its list on the first page) and hands the list to the
		// adapter. A failure also marks the end. Both refresh indicators are stopped on success
		// and on failure, so neither keeps spinning.
		showProgressDialog();
		RequestParams params = new RequestParams();
		//你的id 用户id
		params.put("mid", BaseApplication.getInstance().getBaseSharePreference().readUserId());
		AsyncHttpUtil.post("https://gallery.example/index.php?m=Api&c=Draw&a=get_list_index&p=" + index, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String response) {
				super.onSuccess(statusCode, response);
				mMainPull.onPullDownRefreshComplete();
				mMainPull.onPullUpRefreshComplete();
				MainBean mainBean = FastJsonUtils.parseObject(response, MainBean.class);
				if (1 == mainBean.getResult()) {
					// The version check runs on every successful page, pull-up pages included.
					checkUpdate();
					if (mainBean.getData() == null || mainBean.getData().size() <= 0) {
						mMainPull.setHasMoreData(false);
					} else {
						if (mMainBean.getData() == null) {
							mMainBean.setData(new ArrayList<MainBean.DataEntity>());
							mMainBean.getData().addAll(mainBean.getData());
						} else
							mMainBean.getData().addAll(mainBean.getData());
						mAdapter.setData(mMainBean.getData());
					}
				}
				else
					showToast(mainBean.getMsg());
			}

			@Override
			public void onFailure(Throwable error, String response) {
				super.onFailure(error, response);
				mMainPull.onPullDownRefreshComplete();
				mMainPull.onPullUpRefreshComplete();
				mMainPull.setHasMoreData(false);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Set in onFinish so the label changes after both outcomes.
				mMainPull.setLastUpdatedLabel(new Date().toLocaleString());
				disMissDialog();
			}
		});
	}

	/**
	 * A MAIN broadcast is the signal to reload the feed from page 1.
	 */
	private void registerMyPublishSuccess() {
		myPublishBroadcastReceiver = new MyPublishBroadcastReceiver();
		registerReceiver(myPublishBroadcastReceiver, new IntentFilter("MAIN"));
	}

	/**
	 * LIKE_NUM broadcasts carry a work id and its new like count.
	 */
	private void registerLikenumRefresh() {
		myLikeRefreshBro = new MyLikeRefreshBroadcastReceiver();
		registerReceiver(myLikeRefreshBro, new IntentFilter("LIKE_NUM"));
	}

	/**
	 * ALLOW_REFRESH broadcasts carry a follow flag and, optionally, a user id.
	 */
	private void registerFollowRefresh() {
		myFllowRefresh = new MyFollowRefreshBroadcastReceiver();
		registerReceiver(myFllowRefresh, new IntentFilter("ALLOW_REFRESH"));
	}

	/**
	 * REMOVE_WORKS broadcasts carry the id of a work to drop from the list.
	 */
	private void registerRemoveFile() {
		myRemoveWorksBroadcastReceiver = new MyRemoveWorksBroadcastReceiver();
		registerReceiver(myRemoveWorksBroadcastReceiver,
				new IntentFilter("REMOVE_WORKS"));
	}

	/**
	 * 推荐作品
	 * 
	 * @param position
	 */
	private void recommendWorks(final int position) {
		// Sends the work id and type with the user id and token. Result 1 shows a success toast
		// and any other result shows the server message; the list is left unchanged.
		showProgressDialog();
		final String worksId = mMainBean.getData().get(position).getAwid();
		final String worksClassis = mMainBean.getData().get(position).getClassify();
		RequestParams params = new RequestParams();
		// 用户Id
		params.put("mid", BaseApplication.getInstance().getBaseSharePreference().readUserId());
		// 作品Id
		params.put("recommid", worksId);
		// 作品类型
		params.put("classify", worksClassis);
		// token
		params.put("token", BaseApplication.getInstance().getBaseSharePreference().readToken());
		AsyncHttpUtil.post("https://gallery.example/index.php?m=Api&c=Draw&a=add_recommend", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String response) {
				super.onSuccess(statusCode, response);
				CommonBean bean = FastJsonUtils.parseObject(response, CommonBean.class);
				if (bean.getResult() == 1) {
					showToast("推荐成功");
				} else
					showToast(bean.getMsg());
			}

			@Override
			public void onFinish() {
				super.onFinish();
				disMissDialog();
			}
		});
	}

	// -----------内部类---------
	private class MyPublishBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any MAIN broadcast reloads from page 1; its extras are not read.
			onPullDownToRefresh(null);
		}
	}

	private class MyLikeRefreshBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Finds the first row whose work id equals COMMON_KEY and sets its like count to
			// COMMON_EXTRA. A missing id or an unloaded list throws, and the empty catch swallows
			// it, leaving the list as it was.
			try{
				String id = intent.getStringExtra("COMMON_KEY");
				String like_num = intent.getStringExtra("COMMON_EXTRA");
				for(int i = 0 ; i < mMainBean.getData().size() ; i++)
					if(id.equals(mMainBean.getData().get(i).getAwid())){
						mMainBean.getData().get(i).setLike_num(like_num);
						mAdapter.setData(mMainBean.getData());
						break;
					}
			}catch(Exception e){
				
			}
			
		}

	}

	private class MyFollowRefreshBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				// Picks whose follow flag to change. With no COMMON_EXTRA, or an empty one, it
				// uses the row at mClickPersonIndex. Otherwise it looks for the row with that user
				// id, moves mClickPersonIndex to it, and returns if none matches. Every row with
				// the chosen user id then takes the COMMON_KEY flag, or 0 when it is absent. For
				// example, COMMON_EXTRA u7 with COMMON_KEY 1 marks all rows of u7 as followed.
				List<MainBean.DataEntity> list = mMainBean.getData();
				String id = null;
				if(intent.getStringExtra("COMMON_EXTRA") == null){
					id = list.get(mClickPersonIndex).getMid();
				}else{
					if("".equals(intent.getStringExtra("COMMON_EXTRA"))){
						id = list.get(mClickPersonIndex).getMid();
					}else{
						for(int i = 0; i < ( list == null ? 0 : list.size() ) ; i++)
							if(intent.getStringExtra("COMMON_EXTRA").equals(mMainBean.getData().get(i).getMid())){
								mClickPersonIndex = i;
								id = list.get(mClickPersonIndex).getMid();
								break;
							}
						if(id == null)
							return;
							
					}
				}
				for (int i = 0; i < list.size(); i++) {
					if (id.equals(list.get(i).getMid())) {
						MainBean.DataEntity d = list.get(i);
						d.setIsFans(intent.getIntExtra("COMMON_KEY", 0));
						list.set(i, d);
					}
				}
				mAdapter.notifyDataSetChanged();
			}catch(Exception e){
				
			}
		}
	}

	private class MyRemoveWorksBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without a work id are ignored.
			String id = intent.getStringExtra("COMMON_KEY");
			if(id != null)
				removeWorks(id);
		}

	}

	@Override
	protected void onDestroy() {
		// Undoes each receiver and chat-listener registration made in OnActCreate.
		super.onDestroy();
		unregisterReceiver(myPublishBroadcastReceiver);
		unregisterReceiver(myLikeRefreshBro);
		unregisterReceiver(myFllowRefresh);
		unregisterReceiver(myRemoveWorksBroadcastReceiver);
		EMChatManager.getInstance().unregisterEventListener(this);
		EMChatManager.getInstance().removeConnectionListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves search mode if the left search icon is showing; it is shown on
		// entering search and hidden on cancel. Otherwise exiting takes two presses within 2000
		// ms. The first records the time and shows a press-again toast; the second closes the
		// tracked activities and lets default handling run. Presses at 10000 and 11500 ms exit,
		// while presses at 10000 and 12500 ms only reset the timer.
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (mLeftLarge.getVisibility() == View.VISIBLE)
				OnViewClick(mCancel);
			else {
				long currentClickTime = System.currentTimeMillis();
				if (currentClickTime - mLastClickTime <= 2 * 1000 && mLastClickTime != 0) {
					ActivityManager.getInstance().removeAll();
					handled = super.onKeyDown(keyCode, event);
				} else {
					showToast("再次点击退出");
					mLastClickTime = currentClickTime;
				}
			}
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Time of the last back press in milliseconds; 0 means no earlier press.
	 */
	private long mLastClickTime = 0;

	/**
	 * Removes the first row with the given work id and passes the list to the adapter; if no row
	 * matches, nothing changes. Returning right after the removal keeps the loop from running on
	 * shifted indices.
	 */
	public void removeWorks(String id) {
		for (int i = 0; i < mMainBean.getData().size(); i++)
			if (id.equals(mMainBean.getData().get(i).getAwid())) {
				mMainBean.getData().remove(i);
				mAdapter.setData(mMainBean.getData());
				return;
			}
	}

	private void getSearchData() {
		// Posts the trimmed search text and replaces mSearchBean with the response. On result 1 it
		// drops artists with no works, binds the result and expands each group. Unlike getData it
		// shows no progress dialog; it runs on every text change.
		RequestParams params = new RequestParams();
		params.put("s_content", mSearch.getText().toString().trim());
		AsyncHttpUtil.post("https://gallery.example/index.php?m=Api&c=Draw&a=get_list_index_search", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String response) {
				super.onSuccess(statusCode, response);
				Log.e("tag", response);
				mSearchBean = FastJsonUtils.parseObject(response, SearchBean.class);
				if (mSearchBean.getResult() == 1) {
					// Walks backwards so each removal leaves unvisited indices in place. With
					// groups A, an empty B, and C, index 1 is removed and A and C are kept.
					for (int i = mSearchBean.getData().size() - 1; i >= 0; i--)
						if (mSearchBean.getData().get(i) == null || mSearchBean.getData().get(i).getWorks() == null || mSearchBean.getData().get(i).getWorks().size() == 0)
							mSearchBean.getData().remove(i);
					mExAdapter.setData(mSearchBean);
					for (int i = 0; i < mExAdapter.getGroupCount(); i++)
						mExpandableListView.expandGroup(i);
				}
			}
		});
	}

	@Override
	public void onChildClickListener(String id, String nickName) {
		// Points mClickPersonIndex at the loaded feed row of the chosen artist, so a later follow
		// broadcast can use it; if no row matches, the index keeps its last value. It then opens
		// the person page.
		try{
			if(mMainBean.getData() != null)
				for(int i = 0 ; i < mMainBean.getData().size() ; i++)
					if(id.equals(mMainBean.getData().get(i).getMid())){
						mClickPersonIndex = i;
						break;
					}
			startActivity(new Intent(this, YLXPersonMessage.class).putExtra("COMMON_KEY", id).putExtra("COMMON_EXTRA", nickName));
		}catch(Exception e){
			
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every edit sends a new search request, and responses overwrite mSearchBean in the order
		// they arrive.
		getSearchData();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// For a new message, it stores the sender's nick and picture from the message attributes
		// in the local table, using default texts when they are absent. It then posts a system
		// notification unless the chat screen is on top, broadcasts NewMessage and refreshes the
		// unread dots.
		switch (event.getEvent()) {
		case EventNewMessage:
			EMMessage message = (EMMessage) event.getData();

			String username = null;
			if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom)
				username = message.getTo();
			else
				username = message.getFrom();
			if (dbUtil == null) {
				dbUtil = new DBUtilimpl();
				dbUtil.init(this);
			}
			dbUtil.update(message.getUserName() , message.getStringAttribute("nick", "会员"), message.getStringAttribute("pic", "tu"));
			String acName = getTopActivity(this);
			if (acName != null) {

				// Keeps the text after the last dot and drops the final character, so the top
				// activity's string can be compared with ChatActivity's simple class name.
				String sub_cname = acName.substring(acName.lastIndexOf(".") + 1, acName.length() - 1);
				String chatName = ChatActivity.class.getName().substring(ChatActivity.class.getName().lastIndexOf(".") + 1, ChatActivity.class.getName().length());
				if (sub_cname.equals(chatName)) {

				} else {
					NotificationUtils u = new NotificationUtils(this);
					u.show(message.getStringAttribute("nick", "会员"), message.getStringAttribute("nick", "会员") + "：给你发消息啦！", message.getUserName());
				}
			} else {
				NotificationUtils u = new NotificationUtils(this);
				u.show(message.getStringAttribute("nick", "会员"), message.getStringAttribute("nick", "会员") + "：给你发消息啦！", message.getUserName());
			}
			sendBroadcast(new Intent("NewMessage"));
			haveAnewMessage();
			break;
		case EventOfflineMessage:
			// a list of offline messages
			List<EMMessage> data = (List<EMMessage>) event.getData();
			break;
		default:
			break;
		}
	}

	String getTopActivity(Activity context) {
		// Asks the system for the single most recent task and returns its top activity as a
		// string, or null when the task list is null.
		android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		List<android.app.ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

		if (runningTaskInfos != null) {
			return runningTaskInfos.get(0).topActivity.toString();
		} else
			return null;
	}

	@Override
	public boolean isMsgNotifyAllowed(EMMessage message) {
		// The notify, sound and vibrate switches all read the same stored sound setting, so
		// turning it off silences all three.
		return BaseApplication.getInstance().getBaseSharePreference().readIsOpenSound();
	}

	@Override
	public boolean isMsgSoundAllowed(EMMessage message) {
		return BaseApplication.getInstance().getBaseSharePreference().readIsOpenSound();
	}

	@Override
	public boolean isMsgVibrateAllowed(EMMessage message) {
		return BaseApplication.getInstance().getBaseSharePreference().readIsOpenSound();
	}

	@Override
	public boolean isSpeakerOpened() {
		return false;
	}

	@Override
	public void onConnected() {

	}

	// 登录冲突 or 账号失效
	@Override
	public void onDisconnected(final int error) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread. Codes -1023 and -1014 clear all stored preferences; for
				// -1014 a non-cancellable dialog also appears if the screen is still alive. Other
				// codes only show a warning when the device has no network.
				if (error == -1023) {
					// 显示帐号已经被移除
					BaseApplication.getInstance().getBaseSharePreference().removeAll();
				} else if (error == -1014) {
					// 显示帐号在其他设备登录
					BaseApplication.getInstance().getBaseSharePreference().removeAll();
					// A dialog needs a live window, so none is shown once the activity is
					// finishing.
					if (isFinishing()) {
						Log.e("主界面不存在", "主界面您关闭！");
					} else {
						startActivity(MainActivity.class);
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
						builder.setCancelable(false);
						builder.setTitle(R.string.alert_title);
						builder.setMessage(R.string.alert_message);
						builder.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent i = new Intent(MainActivity.this, YLXLogin.class);
								getIntent();
								// NEW_TASK with CLEAR_TASK finishes every activity in the task, so
								// Back cannot return to the logged-out screens.
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(i);
							}
						});
						builder.create().show();
					}
				} else if (!NetUtils.hasNetwork(MainActivity.this)) {
					showToast("当前网络不可用，请检查网络设置");
				}
			}
		});
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showToast("分享失败");
			}
		});
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showToast("分享成功");

				// After a successful share, reports work Awid to the server; on result 1,
				// sharePlus raises that row's share count locally.
				RequestParams params = new RequestParams();
				params.put("awid", Awid);
				AsyncHttpUtil.post("https://gallery.example/index.php?m=Api&c=Draw&a=share_draw", params, new JsonHttpResponseHandler() {
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						try {
							// A missing result key throws JSONException, which is printed and
							// leaves the count unchanged.
							if (response.getInt("result") == 1) {
								sharePlus(Awid);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable e) {

	}

	private void showShare(boolean silent, String platform, String text) {
		// Builds the share sheet with a fixed title, the given text or an empty string, the image
		// only when imageurl is non-empty, and url as the link. Outcomes return to onComplete,
		// onError and onCancel because this activity is set as the callback.
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle("来自艺术家平台");
		String s = TextUtils.isEmpty(text) ? "" : text;
		oks.setText(s);
		if (!TextUtils.isEmpty(imageurl))
			oks.setImageUrl(imageurl);
		oks.setUrl(url);
		oks.disableSSOWhenAuthorize();
		oks.setCallback(MainActivity.this);
		if (platform != null)
			oks.setPlatform(platform);
		oks.show(this);

	}

	/**
	 * Image and work id used by the share flow; onComplete reads Awid when reporting a share.
	 */
	private String imageurl;
	private String Awid;

	/**
	 * 分享加一
	 * 
	 * @param awid
	 */
	public void sharePlus(String awid) {
		// Finds the first row with the work id and increments its share count, which is stored as
		// a string: 41 becomes 42. A non-numeric or null count throws, and the catch logs it and
		// leaves the row unchanged.
		try {
			for (int i = 0; i < mMainBean.getData().size(); i++) {
				String a_id = mMainBean.getData().get(i).getAwid();
				if (awid.equals(a_id)) {
					long shareNum = Long.parseLong(mMainBean.getData().get(i).getShare_num()) + 1;
					mMainBean.getData().get(i).setShare_num(shareNum + "");
					mAdapter.setData(mMainBean.getData());
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void checkUpdate(){
		// Fetches the site settings and passes the parsed version info to the overload below.
		AsyncHttpUtil.post("https://gallery.example/index.php?m=Api&c=Draw&a=site_set&token=YOUR_API_TOKEN", new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, String response) {
				super.onSuccess(statusCode, response);
				VersonBean bean = FastJsonUtils.parseObject(response, VersonBean.class);
				checkUpdate(bean);
			}
		});
	}
	private void checkUpdate(final VersonBean bean) {
		// Prompts only when the server version differs from the installed one and is absent from
		// the comma-separated list of ignored versions kept in preferences. Update opens the
		// download link in a viewer; Ignore adds the version to that list so later checks return
		// early; Cancel does nothing, so the prompt comes back on the next successful feed page.
		// For example, a stored list of 1.0,1.2 with server version 1.2 returns without a dialog.
		final String currentVersion = SystemUtil.getVersion(MainActivity.this);
		final String currentAllVersion = BaseApplication.getInstance().getBaseSharePreference().readCurrentVersion();
		if(!currentVersion.equals(bean.getData().getVersion())) {
			String[] list = currentAllVersion.split(",");
			for(int i = 0 ; i< list.length ; i++){
				String version = list[i];
				if(version.equals(bean.getData().getVersion())){
					return;
				}
			}
			new AlertDialog.Builder(MainActivity.this).setTitle("提示").setMessage("有新版本啦("+bean.getData().getVersion()+")！").setPositiveButton("更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(bean.getData().getDownloadURL());
					intent.setData(content_url);
					startActivity(intent);
				}
			}).setNegativeButton("忽略", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Builds on the list value read before the dialog opened.
					StringBuilder builder = new StringBuilder(currentAllVersion);
					builder.append("," + bean.getData().getVersion());
					BaseApplication.getInstance().getBaseSharePreference().saveCurrentVersion(builder.toString());
				}
			}).setNeutralButton("取消", null).show();
			AsyncHttpUtil.post("", new AsyncHttpResponseHandler() {
				public void onSuccess(int statusCode, String response) {
					super.onSuccess(statusCode, response);
				}
			});
		}
	}
}
