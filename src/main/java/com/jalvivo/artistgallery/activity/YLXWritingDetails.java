/*
 * Shows the detail page for one article or artwork, identified by the COMMON_KEY extra, with an
 * optional video whose path comes in COMMON_EXTRA. OnActCreate checks the id, binds views,
 * registers the comment receiver, starts the detail request and sets up the video player. When the
 * detail response arrives, getData fills either the text layout or the artwork layout, appends one
 * image view per atlas entry, fills the comment list and, for logged-in users, installs the share,
 * like and comment title buttons. The receiver, the click handlers, liking and sharing all read
 * the shared mBean, which holds the latest parsed response. A successful like broadcasts the new
 * count, and a completed share is reported to the server and then to MainActivity.
 */
package com.jalvivo.artistgallery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.video.venvy.param.JjVideoRelativeLayout;
import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.param.OnJjBufferCompleteListener;
import cn.com.video.venvy.param.OnJjBufferStartListener;
import cn.com.video.venvy.param.OnJjBufferingUpdateListener;
import cn.com.video.venvy.param.OnJjOpenStartListener;
import cn.com.video.venvy.param.OnJjOpenSuccessListener;
import cn.com.video.venvy.param.OnJjOutsideLinkClickListener;
import cn.com.video.venvy.param.VideoJjMediaContoller;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.YLXWritingDetailsBottomAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.bean.ClicklickReturnBean;
import com.jalvivo.artistgallery.bean.WritingDescriptionBean;
import com.jalvivo.artistgallery.bean.WritingDescriptionBean.DataEntity.AtlasEntity;
import com.jalvivo.artistgallery.bean.WritingDescriptionBean.DataEntity.CommentsEntity;
import com.jalvivo.artistgallery.util.ActivityManager;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.util.SystemUtil;
import com.jalvivo.artistgallery.view.MyListView;
import com.jalvivo.artistgallery.view.MyScrollView;
import com.jalvivo.artistgallery.view.ShareDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情
 */
public class YLXWritingDetails extends BaseActivity implements
		YLXWritingDetailsBottomAdapter.OnPicClick, PlatformActionListener {

	
	/**
	 * Set to true only when the COMMON_EXTRA video path is non-empty; initVideoJj and the play
	 * button click do nothing video-related without it.
	 */
	private boolean isVideo;
	private ImageView mStatVideo, mThumbImg;
	private MyListView mBottomListView;
	
	private TextView mSubTitle;// 副标题
	private TextView mTitle;// 描述标题
	private TextView mDescription;// 描述
	private TextView mArticlescrapName;
	
	private TextView mArticlescrapTagwithCitywithYear;
	private TextView mArticlescrapTitle;
	
	private TextView mArticlescrapPx;

	
	private TextView mFenlei;
	private TextView mPrice;

	

	private LinearLayout mToppicLinearLayout;
	private TextView mCreateCity;

	private TextView mCommontNum;
	private TextView mLoadMore;
	

	private MyScrollView mScrollView;// 父ScrollView


	private YLXWritingDetailsBottomAdapter mBottomAdapter;
	private View mCommontLayout;
	private View mWritingLayout;

	/**
	 * Starts as an empty bean and is replaced wholesale by each parsed detail response, so the
	 * receiver, the click handlers and the share flow see whichever response arrived last.
	 */
	private WritingDescriptionBean mBean = new WritingDescriptionBean();

	/**
	 * Article or work id from COMMON_KEY; it is sent as awid in the detail, like and share
	 * requests and passed on to the comment page and the like broadcast.
	 */
	private String mId;
	private View mProgressLayout;

	private MyCommentBrocast mCommentBrocast;

	private String mVideoPath;
	private TextView mLoadText;
	private View mLoadView;
	private View mLoadBufferView;
	private TextView mLoadBufferTextView;

	// -------------------------分享-------------------------

	private String url = null;

	
	/**
	 * Filled only when the share button is pressed: the server base plus the thumb path, or an
	 * empty string when there is no thumb, in which case showShare sets no image.
	 */
	private String imageurl;// 分享时用到的图片

	private JjVideoView mVideoView;

	@Override
	public int getLayout() {
		return R.layout.ylx_writing_details;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {

		left_finish(R.drawable.left_finish);
		// The id check comes before any view binding, so a missing or empty id finishes the
		// activity with no receiver registered and no request sent.
		mId = getIntent().getStringExtra("COMMON_KEY");
		if (mId==null||"".equals(mId)) {
			showToast("文章或作品Id为空");
			finish();
			return;
		}
		
		mVideoPath = getIntent().getStringExtra("COMMON_EXTRA");
		if (mVideoPath != null && !"".equals(mVideoPath)) {
			isVideo = true;
		}
		//滑动时暂停图片加载，按下或抬起时恢复
		mScrollView = (MyScrollView) findViewById(R.id.ylx_writing_works_myscrollview);
		// Image loading pauses while the finger moves and resumes on down or up. Returning false
		// lets the scroll view still handle the touch itself.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					BaseApplication.getInstance().getImageLoader().resume();
					break;
				case MotionEvent.ACTION_MOVE:
					BaseApplication.getInstance().getImageLoader().pause();
					break;
				}

				return false;
			}
		});
		//副标题
		mSubTitle = (TextView) findViewById(R.id.ylx_writing_details_subtitle);
	
		//分类
		mFenlei = (TextView) findViewById(R.id.ylx_articlescrap_fenlei);
	
		
		mPrice = (TextView) findViewById(R.id.ylx_articlescrap_price);
		
		
		mLoadMore = (TextView) findViewById(R.id.ylx_load_more);
			
		mCommontLayout = findViewById(R.id.ylx_writing_details_comment_layout);
		mCommontNum = (TextView) findViewById(R.id.ylx_writing_details_comment);
		
		//区域
		mCreateCity = (TextView) findViewById(R.id.ylx_articlescrap_city);
		
	
		
		
		//作品内容（顶部类别）
		mWritingLayout = findViewById(R.id.ylx_writing_details_writing_layout);

		//文章描述
		mTitle = (TextView) findViewById(R.id.ylx_writing_details_title);
		mDescription = (TextView) findViewById(R.id.ylx_writing_details_description);
		mToppicLinearLayout = (LinearLayout) findViewById(R.id.ylx_writing_details_myLinearLayout_pic);

		//评论区域
		mBottomListView = (MyListView) findViewById(R.id.ylx_writing_details_myListView_access);//评论区
		// Drops both the divider drawable and its height so comment rows sit flush.
		mBottomListView.setDivider(null);
		mBottomListView.setDividerHeight(0);
		mProgressLayout = findViewById(R.id.ylx_progress_layout);

		
		mArticlescrapName = (TextView) findViewById(R.id.ylx_articlescrap_name);
		mArticlescrapTitle=(TextView) findViewById(R.id.ylx_articlescrap_title);
		
		mArticlescrapTagwithCitywithYear=(TextView) findViewById(R.id.ylx_articlescrap_tag_city_year);
		
		mArticlescrapPx=(TextView) findViewById(R.id.ylx_articlescrap_px);
		
	
	
		// The adapter starts empty and is filled later by the detail response or by the comment
		// receiver. The activity itself receives picture clicks through onClick(int).
		mBottomListView.setAdapter(mBottomAdapter = new YLXWritingDetailsBottomAdapter());
		
		
		mBottomAdapter.setOnPicClick(this);
	
		// Registers the activity itself as the click listener. The receiver is registered, the
		// request is started and the video is set up next; initVideoJj runs before the response
		// arrives, so the play click reads the title from mBean only at tap time.
		mLoadMore.setOnClickListener(this);
		// --------------注册广播-------------
		registerCommentBrocast();

		// --------------请求数据--------------
		getData();

		// --------------视频播放--------------
		initVideoJj();
	}

	@Override
	protected void onDestroy() {
		// mCommentBrocast is still null when OnActCreate returned early on a missing id, hence the
		// guard before unregistering.
		super.onDestroy();
		// 取消注册广播
		if (mCommentBrocast != null) {
			unregisterReceiver(mCommentBrocast);
		}
	}

	/**
	 * 评论广播
	 */
	private class MyCommentBrocast extends BroadcastReceiver {

		/**
		 * Puts the new comment at the head of the list and keeps at most five entries. For
		 * example, five comments plus the new one makes six, so the last is removed; three plus
		 * one keeps all four. The comment count text is replaced with the COMMON_EXTRA string. Any
		 * exception raised during the update is caught and the broadcast is ignored.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			try {
				CommentsEntity bean = (CommentsEntity) intent.getSerializableExtra("COMMON_KEY");
				String comment_num = intent.getStringExtra("COMMON_EXTRA");
				
				mBean.getData().getComments().add(0, bean);
				if (mBean.getData().getComments().size() > 5) {
					mBean.getData().getComments().remove(mBean.getData().getComments().size()-1);
				}
				
				mBottomAdapter.setData(mBean.getData().getComments());
				mCommontNum.setText(comment_num);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 评论广播注册
	 */
	private void registerCommentBrocast() {
		// Listens for the "Comment" action. The receiver is kept in a field so onDestroy can
		// unregister it.
		mCommentBrocast = new MyCommentBrocast();
		registerReceiver(mCommentBrocast, new IntentFilter("Comment"));
	}

	/**
	 * 请求文章或作品详情
	 */
	private void getData() {
		// Sends the stored user id as mid and the article or work id as awid; the response
		// replaces mBean.
		RequestParams params = new RequestParams();
		
		String userid = BaseApplication.getInstance().getBaseSharePreference()
				.readUserId();
		params.put("mid", userid);
		params.put("awid", mId);// 文章或作品ID
		AsyncHttpUtil.post("https://artgallery.example/index.php?m=Api&c=Draw&a=get_draw_info", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						Log.e("tag", content);
						mBean = FastJsonUtils.parseObject(content,
								WritingDescriptionBean.class);
						// A result of 1 means success. Any other result shows the server message,
						// and the progress layout stays visible.
						if (mBean.getResult() == 1) {
							mProgressLayout.setVisibility(View.GONE);
						
							// Classify "1" is a text article: title and description are shown, the
							// artwork block is hidden and the picture container gets 17dp side
							// margins. Any other value is treated as an artwork.
							if ("1".equals(mBean.getData().getClassify())) {
								//文字
							
								mDescription.setVisibility(View.VISIBLE);
								mTitle.setVisibility(View.VISIBLE);
								mWritingLayout.setVisibility(View.GONE);
								
								// This cast assumes the picture container's parent is a
								// LinearLayout.
								LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mToppicLinearLayout.getLayoutParams();
								//给子View设置
								params1.leftMargin = dip2px(17);
								params1.rightMargin = dip2px(17);
								
								mToppicLinearLayout.setLayoutParams(params1);
								
								mDescription.setText(mBean.getData()
										.getContent());
								mTitle.setText(mBean.getData().getTitle());
							
							} else {
								//作品
								mTitle.setVisibility(View.GONE);
								mDescription.setVisibility(View.GONE);
								mWritingLayout.setVisibility(View.VISIBLE);
								//作品显示内容
								mArticlescrapName.setText(mBean.getData().getIdentity() + "："
										+ mBean.getData().getNickName());
								mArticlescrapTitle.setText("作品名："+ mBean.getData().getTitle());
								mCreateCity.setText("区域：" + mBean.getData().getRegion_name());
								//创作年份
								mArticlescrapTagwithCitywithYear.setText("创作年份："+mBean.getData().getCreateyear());
								//尺寸
								mArticlescrapPx.setText("尺寸："+mBean.getData().getSize());
								//分类
								mFenlei.setText("类别："+mBean.getData().getCatname());
								//价钱
								mPrice.setText("价格："+mBean.getData().getPrice()+"(￥)");
							
								
		
							}
							//循环设置图片
							if (mBean.getData() != null) {
								if (mBean.getData().getAtlas() != null) {
									// Each atlas entry is appended in order through
									// createImageView; nothing removes children that are already
									// there.
									for (int i = 0; i < mBean.getData()
											.getAtlas().size(); i++) {
										createImageView(
												i,
												mBean.getData().getAtlas()
														.get(i));
										Log.e("循环次数",
												i + "__"
														+ mBean.getData()
																.getAtlas()
																.get(i).getP());
									}
								}
							}
							
							//如果没有副标题，那么改为不显示副标题
							String subTitle = mBean.getData().getSubtitle();
							// A null or empty subtitle hides the view instead of leaving a blank
							// line.
							if (subTitle==null||"".equals(subTitle)) {
								mSubTitle.setVisibility(View.GONE);
							} else {
								mSubTitle.setText(subTitle+"");
							}
							
							mCommontNum.setText(mBean.getData().getCounts());
							mBottomAdapter.setData(mBean.getData()
									.getComments());
							// With at least one comment the label reads as "view more", otherwise
							// as "publish comment"; either way a tap goes to the comment page
							// through load_more.
							if (mBean.getData().getComments() != null && mBean.getData().getComments().size() > 0) {
								mLoadMore.setText(R.string.clicl_look_moreworks);
							} else {
								mLoadMore.setText(R.string.publish_comment);
							}
							
							// Guests get none of the share, like or comment title buttons.
							if (isLogin()) {
								//按钮
								initTitleListener();
							}
							
							// An isPraise of 2 marks the item as already liked by this user, so
							// the liked icon is shown straight away.
							if (mBean.getData().getIsPraise() == 2) {
								like_pic();
							}

							//滚动y轴方向置为0
							mScrollView.smoothScrollTo(0, 0);
							
						} else {
							showToast(mBean.getMsg());
						}

					}
				});

	}

	
	/**
	 * Swaps in the liked icon and passes a null listener in place of the like handler.
	 */
	private void like_pic() {
		
		setRightImageLeft(R.drawable.like_0, null);
	}

	/**
	 * Installs three title buttons, all reading mBean when tapped rather than when installed.
	 */
	private void initTitleListener() {
		
		// 分享
		setRightImage(R.drawable.share,new OnClickListener() {
					

					@Override
					public void onClick(View v) {
						
						// The thumb is a relative path, so the server base is prefixed; with no
						// thumb, an empty imageurl makes showShare skip the image.
						if(!TextUtils.isEmpty(mBean.getData().getThumb())){
							imageurl = "http://artgallery.example/" + mBean.getData().getThumb();
						}else{
							imageurl = "";
						}
					
					
						url = mBean.getData().getHosturl();
						showShareDialog();
					}
				});
        // 点赞
        setRightImageLeft(R.drawable.like,new OnClickListener() {

					@Override
					public void onClick(View v) {
				
						// Uses the local isPraise flag, which like() sets to 2 on success, so a
						// second tap only toasts.
						if (mBean.getData().getIsPraise() == 2) {
							showToast("已赞过");
						} else {
							like();
						}
					}
				});
		// 跳转评论页
        setRightImageLeft2(R.drawable.access, new OnClickListener() {
			
					@Override
					public void onClick(View v) {
					
						startActivity(new Intent(YLXWritingDetails.this,
								YLXCommentActivity.class).putExtra(
								"COMMON_KEY", mId));
					}
				});
		leftRequestFouse();
	}

	@Override
	public void OnViewClick(View v) {
		// Only ylx_load_more is handled here; any other id is ignored.
		switch (v.getId()) {

		// 更多評論
		case R.id.ylx_load_more:
			load_more(v);
			break;

		default:
			break;
		}
	}

	/**
	 * 进入评论组件
	 * 
	 * @param view
	 */
	public void load_more(View view) {
		// Opens the comment page for this article or work; the title comment button does the same.
		startActivity(new Intent(this, YLXCommentActivity.class).putExtra(
				"COMMON_KEY", mId));
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Description:点赞接口
	 * 
	 */
	private void like() {

		// The progress dialog is dismissed in onFinish whatever the outcome. act "1" is sent with
		// the user id, token and item id.
		showProgressDialog();
		RequestParams params = new RequestParams();
		String userid = BaseApplication.getInstance().getBaseSharePreference()
				.readUserId();
		String token = BaseApplication.getInstance().getBaseSharePreference()
				.readToken();
		params.put("mid", userid);
		params.put("token", token);
		params.put("awid", mId);
		params.put("act", "1");
		AsyncHttpUtil.post("https://artgallery.example/index.php?m=Api&c=Draw&a=praise_article_works", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						ClicklickReturnBean mbean = FastJsonUtils.parseObject(
								content, ClicklickReturnBean.class);
						// On success the icon and the local flag are updated, and LIKE_NUM is
						// broadcast with the item id and the server's new like count.
						if (mbean.getResult() == 1) {
							like_pic();
							mBean.getData().setIsPraise(2);
							String like_num = mbean.getLike_num();
							// 发送广播
							sendBroadcast(new Intent("LIKE_NUM").putExtra(
									"COMMON_KEY", mId).putExtra("COMMON_EXTRA",
									like_num));
						} else {
							showToast(mbean.getMsg());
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
	public void onClick(int position) {
		// position indexes the same comments list that was handed to the adapter. The person page
		// receives that comment's mid and nickname; the concatenation turns a null nickname into
		// "null".
		startActivity(new Intent(YLXWritingDetails.this, YLXPersonMessage.class)
				.putExtra("COMMON_KEY", mBean.getData().getComments().get(position)
						.getMid())
				.putExtra("COMMON_EXTRA",
						mBean.getData().getComments().get(position)
								.getNickName() + ""));
	}


	/**
	 * 分享的方法
	 */
	private ShareDialog shareDialog;
	/**
	 * Set from the article content each time the share dialog is built, and read by the item click
	 * at share time.
	 */
	private String text;// 用来传递分享信息的文字

	/**
	 * A new dialog is built on each call. Positions 0 to 2 share directly to one platform;
	 * position 3 copies the link to the clipboard and toasts.
	 */
	private void showShareDialog() {
		text = mBean.getData().getContent();
		
		
		shareDialog = new ShareDialog(this);
		shareDialog.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int arg2,
					long id) {
				switch (arg2) {
				case 0:
					showShare(true, SinaWeibo.NAME, text);
					shareDialog.dismiss();
					break;
				case 1:
					showShare(true, Wechat.NAME, text);
					shareDialog.dismiss();
					break;
				case 2:
					showShare(true, WechatMoments.NAME, text);
					shareDialog.dismiss();
					break;

				case 3:
					SystemUtil.copy(url, YLXWritingDetails.this);
					Toast.makeText(YLXWritingDetails.this, "复制成功",
							Toast.LENGTH_SHORT).show();
					shareDialog.dismiss();
					break;
				}
			}
		});

	}

	/**
	 * The text falls back to "" when empty, and the image is set only when imageurl is non-empty.
	 * A non-null platform fixes the target so no chooser is shown. Callbacks come back to this
	 * activity's onCancel, onComplete and onError.
	 */
	private void showShare(boolean silent, String platform, String text) {
		OnekeyShare oks = new OnekeyShare();
		// 分享标题
		oks.setTitle("来自艺术家平台");

		//分享文本
		oks.setText(TextUtils.isEmpty(text) ? "" : text);

		//分享图片路径
		if (!TextUtils.isEmpty(imageurl)) {

			oks.setImageUrl(imageurl);
		}

		// 跳转的路径
		oks.setUrl(url);
		oks.setSite("来自艺术家平台");

		// 关闭SSO授权
		oks.disableSSOWhenAuthorize();

		// 设置分享回调
		oks.setCallback(this);

		if (platform != null) {
			// 指定分享平台，无需用户选择
			oks.setPlatform(platform);
		}
		oks.show(this);

	}

	// 取消
	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Wrapped in runOnUiThread so the toast is shown on the main thread, whatever thread
		// delivers the callback.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showToast("取消分享");
			}
		});
	}

	// 成功
	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		// After the success toast the share is reported to the server with awid; only a JSON
		// result of 1 goes on to shareSuccess.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showToast("分享成功");
				RequestParams params = new RequestParams();
				params.put("awid", mId);
				AsyncHttpUtil.post("https://artgallery.example/index.php?m=Api&c=Draw&a=share_draw", params,
						new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									JSONObject response) {
								super.onSuccess(statusCode, response);
								try {
									if (response.getInt("result") == 1) {
										shareSuccess();

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});
			}
		});
	}

	// 失败
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showToast("分享失败");
			}
		});
	}

	/**
	 * Looks up the running MainActivity and calls sharePlus with this item id. Any exception,
	 * including a failed cast or a missing activity, is caught and ignored.
	 */
	private void shareSuccess() {
		try {
			MainActivity main = (MainActivity) ActivityManager.getInstance()
					.getActivity(MainActivity.class);
			main.sharePlus(mId);
		} catch (Exception e) {
		}
	}

	/*
	 * 生成图片
	 */
	private void createImageView(final int i, AtlasEntity bean) {

		// The item is inflated without a parent and appended to the picture container. Its size is
		// set through initWH before loading starts.
		View view = LayoutInflater.from(this).inflate(
				R.layout.ylx_writing_details_top_item, null);
		mToppicLinearLayout.addView(view);
		ImageView pic = (ImageView) view
				.findViewById(R.id.ylx_writing_details_top_item_pic);
		// The click reads the path from mBean's atlas at index i at click time, not from the bean
		// passed in.
		pic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(YLXWritingDetails.this,
						YLXLargeImageforNetwork.class);
				intent.putExtra("COMMON_KEY", mBean.getData().getAtlas()
						.get(i).getP());
				startActivity(intent);
			}
		});

		final View mProgress = view
				.findViewById(R.id.ylx_writing_details_top_item_progress_layout);

		initWH(mProgress, pic, bean);

		BaseApplication.getInstance().getImageLoader()
				.displayImage("http://artgallery.example/" + bean.getP(), pic, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						mProgress.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						mProgress.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
	}

	/*
	 * 计算高度
	 */
	private void initWH(View progress, ImageView iv, AtlasEntity bean) {
		// Width and height arrive as strings and are parsed to keep the aspect ratio at full
		// screen width. For example, a 1080px screen with w 800 and h 600 gives 1080 × 0.75 =
		// 810px.
		double w = Double.parseDouble(bean.getW());
		double h = Double.parseDouble(bean.getH());
		// 按屏幕宽度计算图片高度
		int ivH = (int) (getResources().getDisplayMetrics().widthPixels * (h / w));

		// This cast assumes the image's parent is a RelativeLayout. The same params object is
		// given to both the overlay and the image so the two match in size.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv
				.getLayoutParams();
		params.width = getResources().getDisplayMetrics().widthPixels;
		params.height = ivH;

		progress.setLayoutParams(params);
		iv.setLayoutParams(params);
		
		Log.e("图片的高度：", iv.getMeasuredWidth() + "");
	}

	/*
	 * 初始化视频播放
	 */
	private void initVideoJj() {
		// The video view is reset on every page. The rest of the setup runs only for video items.
		mVideoView = (JjVideoView) findViewById(R.id.video);
		mVideoView.setVideoJjResetState();
		if (isVideo) {
			// The thumbnail comes from a separate "Thumb" extra, not from the detail response.
			mThumbImg = (ImageView) findViewById(R.id.thumb_img);
			BaseApplication
					.getInstance()
					.getImageLoader()
					.displayImage(getIntent().getStringExtra("Thumb"),
							mThumbImg);
			mStatVideo = (ImageView) findViewById(R.id.thumb_play);
			
			
			// The path and title reach the video view only on tap, after the thumbnail and play
			// button are hidden.
			mStatVideo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isVideo) {
						mStatVideo.setVisibility(View.GONE);
						mThumbImg.setVisibility(View.GONE);
						
					
						mVideoView.setVideoPath(mVideoPath);
						mVideoView.setVideoJjTitle(mBean.getData().getTitle());
					}
					
				}
			});
			mVideoView.setVideoJjAppKey("YOUR_VIDEO_APP_KEY");
			mVideoView.setVideoJjPageName("com.jalvivo.artistgallery");
			
			
			// Views for the open-progress text and the buffering percentage used by the listeners
			// below.
			mLoadView = findViewById(R.id.sdk_ijk_progress_bar_layout);
			mLoadText = (TextView) findViewById(R.id.sdk_ijk_progress_bar_text);
			
			mLoadBufferView = findViewById(R.id.sdk_load_layout);
			mLoadBufferTextView = (TextView) findViewById(R.id.sdk_sdk_ijk_load_buffer_text);
			
			mVideoView.setMediaController(new VideoJjMediaContoller(this,true));
			mLoadBufferTextView.setTextColor(Color.RED);
			
			
			
			mVideoView.setOnJjOutsideLinkClick(new OnJjOutsideLinkClickListener(){
				@Override
				public void onJjOutsideLinkClick(String url) {
				
				}
				
			});
			mVideoView.setMediaBufferingView(mLoadBufferView);
			
			mVideoView.setOnJjOpenStart(new OnJjOpenStartListener(){

				@Override
				public void onJjOpenStart(String message) {
					// Shows the player's open-start message in the loading text until
					// onJjOpenSuccess hides the loading layout.
					mLoadText.setText(message);
				}
				
			});
			
			mVideoView.setOnJjOpenSuccess(new OnJjOpenSuccessListener(){

				@Override
				public void onJjOpenSuccess() {
					mLoadView.setVisibility(View.GONE);
				}
				
			});
			mVideoView.setOnJjBufferStart(new OnJjBufferStartListener(){
				@Override
				public void onJjBufferStartListener(int bufferValue) {
					Log.e("Video++", "====================缓冲值====="+bufferValue);
				}
				
			});
			mVideoView.setOnJjBufferingUpdateListener(new OnJjBufferingUpdateListener(){
				@Override
				public void onJjBufferingUpdate(int percent) {
					// The text is updated only while the buffering view is shown, and uses
					// getBufferPercentage rather than the callback's percent.
					if( mLoadBufferView.getVisibility() == View.VISIBLE )
					{
						mLoadBufferTextView.setText(String.valueOf( mVideoView.getBufferPercentage() ) +"%");
						Log.e("Video++", "====================缓冲值2====="+percent);
					}
				}
			});
			mVideoView.setOnJjBufferComplete(new OnJjBufferCompleteListener(){

				@Override
				public void onJjBufferCompleteListener(int bufferValue) {
					
				}
				
			});
			mVideoView.setVideoJjType(3);
			RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.root);
			JjVideoRelativeLayout mJjVideoRelativeLayout = (JjVideoRelativeLayout) findViewById(R.id.jjlayout);
			View jjlayout_rel = findViewById(R.id.jjlayout_rel);
			
			if (isVideo) {
				
				// Shows the video container together with the thumbnail and play button that the
				// click handler hides.
				jjlayout_rel.setVisibility(View.VISIBLE);
				mJjVideoRelativeLayout.setVisibility(View.VISIBLE);
				mThumbImg.setVisibility(View.VISIBLE);
				mStatVideo.setVisibility(View.VISIBLE);
			}
			
			mJjVideoRelativeLayout.setJjToFront(mLayout);
		}
	}

	
}
