/*
 * Feeds a list of posts into list rows and reports taps on those rows to one caller-supplied
 * OnClickListener. setData swaps in the list and redraws, and getView recycles rows through
 * ViewHolder. It fills each row's text and loads the post picture and the avatar through the
 * application's shared image loader, then wires click handlers that report the row position. The
 * isRefresh flag, set by notifyDataSetChanged and setData, decides whether post pictures fade in,
 * and one options dialog view is shared by every row. setIsMain and setEnable only affect rows
 * inflated after they are called.
 */
package com.jalvivo.artistgallery.adapter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.bean.MainBean;
import com.jalvivo.artistgallery.util.DialogUtil;
import com.jalvivo.artistgallery.view.RoundImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 画手_主页列表
 * 
 */
public class YLXMainAdapter extends BaseAdapter {

	/**
	 * Passed to setType to hide the header layout of every row.
	 */
	public final static int NOTHASHEADER = 1;

	private int type = 0;

	private List<MainBean.DataEntity> mList;

	private OnClickListener listener;

	/**
	 * While true, post pictures appear without the fade-in; only setRefresh can clear it, since
	 * notifyDataSetChanged and setData both set it.
	 */
	private boolean isRefresh;

	private boolean isMain;

	private boolean isPicTxt;

	/**
	 * Flipped by setEnable; decides whether new rows show the options button.
	 */
	private boolean mSetEnable;

	/**
	 * Options dialog content, inflated lazily on the first options tap and reused for every row
	 * afterwards.
	 */
	private View mSetDialog;

	private View mSetCancel;

	private View mSetDelete;

	private View mEdit;

	@Override
	public int getCount() {
		// A list never set, or set to null, gives an empty list instead of an exception.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setData(List<MainBean.DataEntity> list) {
		this.mList = list;
		notifyDataSetChanged();
		// notifyDataSetChanged has already set isRefresh, so this repeats the same value.
		setRefresh(true);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylx_main_item, null);
			holder.videoPlay = (ImageView) convertView.findViewById(R.id.video_play);
			holder.pic = (RoundImageView) convertView.findViewById(R.id.mylx_main_item_image);
			holder.line = convertView.findViewById(R.id.mylx_main_item_line);
			holder.name = (TextView) convertView.findViewById(R.id.mylx_main_item_name);
			holder.header = (LinearLayout) convertView.findViewById(R.id.ylx_main_item_header_layout);
			holder.time = (TextView) convertView.findViewById(R.id.mylx_main_item_time);
			holder.addFriend = (ImageView) convertView.findViewById(R.id.mylx_main_item_addFriend);
			holder.contentPic = (ImageView) convertView.findViewById(R.id.mylx_main_item_content_pic);
			holder.contentTitle = (TextView) convertView.findViewById(R.id.mylx_main_item_content_title);
			holder.accessNum = (TextView) convertView.findViewById(R.id.mylx_main_item_access_num);
			holder.shareNum = (TextView) convertView.findViewById(R.id.mylx_main_item_share_num);
			holder.likeNum = (TextView) convertView.findViewById(R.id.mylx_main_item_like_num);
			holder.description = (TextView) convertView.findViewById(R.id.mylx_main_item_content_description);
			holder.set = (RelativeLayout) convertView.findViewById(R.id.mylx_main_item_set);
			holder.pic_txt_layout = (LinearLayout) convertView.findViewById(R.id.mylx_main_item_pic_text_togeter);
			holder.addFriendLayout = convertView.findViewById(R.id.mylx_main_item_addFriend_layout);
			holder.title = (TextView) convertView.findViewById(R.id.mylx_main_item_pic_title);
			holder.content = (TextView) convertView.findViewById(R.id.mylx_main_item_pic_content);
			holder.mProgress = convertView.findViewById(R.id.ylx_main_progress_layout);
			// These two settings are applied only when a row is inflated, so recycled rows keep
			// the state they had when they were first built.
			if (isMain) {
				holder.line.setVisibility(View.VISIBLE);
			}
			if (mSetEnable) {
				holder.set.setVisibility(View.VISIBLE);
			} else {
				holder.set.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MainBean.DataEntity bean = mList.get(position);

		// The header is only ever hidden here, never shown again, so the type is meant to stay
		// fixed for the adapter's life.
		if (type == NOTHASHEADER) {
			holder.header.setVisibility(View.GONE);
		}
		// Classify "1" shows the picture-and-text block, whose title gets the 【文章】 prefix; any
		// other value, including null, shows the plain title instead.
		if ("1".equals(bean.getClassify())) {
			holder.contentTitle.setVisibility(View.GONE);
			holder.pic_txt_layout.setVisibility(View.VISIBLE);
		} else {
			holder.contentTitle.setVisibility(View.VISIBLE);
			holder.pic_txt_layout.setVisibility(View.GONE);
		}
		Log.e("图片", bean.getThumb() == null ? "null" : bean.getThumb());
		// A null or empty thumb hides both the picture and its progress layout, so a recycled row
		// drops the previous post's image.
		if (bean.getThumb() != null && !"".equals(bean.getThumb())) {
			holder.contentPic.setVisibility(View.VISIBLE);
			holder.mProgress.setTag(bean.getThumb());
			// Anonymous listeners need an effectively final reference to the holder they update.
			final ViewHolder boundHolder = holder;
			BaseApplication.getInstance().getImageLoader()
					.displayImage("http://images.example/" + bean.getThumb(), holder.contentPic, BaseApplication.getInstance().getOptions(), new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							boundHolder.mProgress.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							boundHolder.mProgress.setVisibility(View.GONE);

						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							boundHolder.mProgress.setVisibility(View.GONE);
							// Post pictures fade in only while isRefresh is false.
							if (!isRefresh()) {
								alphaAnimation(boundHolder.contentPic);
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});

		} else {
			holder.mProgress.setVisibility(View.GONE);
			holder.contentPic.setVisibility(View.GONE);
		}
		holder.accessNum.setText(bean.getComment_num());
		holder.shareNum.setText(bean.getShare_num());
		holder.likeNum.setText(bean.getLike_num());
		holder.time.setText(bean.getCreatetime());
		holder.name.setText(String.valueOf(bean.getNickName()));
		holder.contentTitle.setText(bean.getTitle());
		holder.title.setText("【文章】" + bean.getTitle());
		holder.content.setText(bean.getContent());

		holder.pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onHeaderClick(position);
				}
			}
		});

		holder.description.setText(bean.getProCon());

		if (bean.getIsFans() == 0) {
			holder.addFriend.setImageResource(R.drawable.add_friend);
		} else {
			holder.addFriend.setImageResource(R.drawable.alllow_bottom);
		}
		// The poster is the signed-in user: the avatar comes from the stored user picture and the
		// follow button is hidden.
		if (BaseApplication.getInstance().getBaseSharePreference().readUserId().equals(bean.getMid())) {
			BaseApplication.getInstance().getImageLoader()
					.displayImage("http://images.example/" + BaseApplication.getInstance().getBaseSharePreference().readUserPic(), holder.pic, BaseApplication.getInstance().getOptions(),
							new MyHeadPicImageLoadListener());
			holder.addFriendLayout.setVisibility(View.GONE);
		} else {
			holder.addFriendLayout.setVisibility(View.VISIBLE);
			BaseApplication.getInstance().getImageLoader()
					.displayImage("http://images.example/" + bean.getPhotoURL(), holder.pic, BaseApplication.getInstance().getOptions(), new MyHeadPicImageLoadListener());
		}

		holder.addFriendLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An isFans value of 0 means not yet followed, so this reports an add; any other
				// value reports an existing follow.
				if (bean.getIsFans() == 0) {
					listener.onAddFriendClick(position);
				} else {
					listener.onAlreadyisFriendClick(position);
				}
			}
		});

		// Each row keeps its own Dialog in this listener, but the content view and its buttons are
		// shared fields.
		holder.set.setOnClickListener(new View.OnClickListener() {

			private Dialog mDialog;

			@Override
			public void onClick(View v) {
				if (mSetDialog == null) {
					mSetDialog = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylx_dialog_set_layout, null);
					mSetCancel = mSetDialog.findViewById(R.id.ylx_dialog_set_cancel);
					mSetDelete = mSetDialog.findViewById(R.id.ylx_dialog_set_delete);
					mEdit = mSetDialog.findViewById(R.id.ylx_dialog_set_edit);
					mSetDelete.setBackgroundColor(Color.WHITE);
				}

				// A view can have only one parent, so the shared content is detached from the
				// dialog it was last shown in before a new dialog wraps it.
				if (mSetDialog.getParent() != null) {
					ViewGroup parentView = (ViewGroup) mSetDialog.getParent();
					parentView.removeAllViews();
				}
				DialogUtil dialogUtil = new DialogUtil(parent.getContext(), mSetDialog);
				mDialog = dialogUtil.getDialog();
				mDialog.show();
				// Listeners are set again on every show so that the shared buttons report this
				// row's position.
				mSetDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onSetClick(position);
						if (mDialog != null)
							mDialog.dismiss();
					}
				});
				mEdit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onEditClick(position);
						if (mDialog != null)
							mDialog.dismiss();
					}
				});
				mSetCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mDialog != null)
							mDialog.dismiss();
					}
				});
			}
		});

		// A tap anywhere else on the row opens the post content.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onPicContentClick(position);
				}
			}
		});

		// The play icon marks posts that have a non-empty video value.
		if (bean.getVideo() != null && !"".equals(bean.getVideo())) {
			holder.videoPlay.setVisibility(View.VISIBLE);
		} else {
			holder.videoPlay.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches a row's child views in its tag, so findViewById runs only once per inflated row.
	 */
	private static class ViewHolder {
		RoundImageView pic;
		ImageView addFriend;
		LinearLayout header;
		ImageView contentPic;
		TextView name;
		TextView time;
		TextView content;
		TextView title;
		TextView contentTitle;
		TextView accessNum;
		TextView shareNum;
		TextView likeNum;
		TextView description;
		View line;
		RelativeLayout set;
		View addFriendLayout;
		View mProgress;
		LinearLayout pic_txt_layout;
		ImageView videoPlay;
	}

	/**
	 * Every data change makes the following redraw skip the post picture fade-in.
	 */
	@Override
	public void notifyDataSetChanged() {
		isRefresh = true;
		super.notifyDataSetChanged();
	}

	public interface OnClickListener {

		void onAddFriendClick(int position);

		void onHeaderClick(int position);

		void onSetClick(int position);

		void onEditClick(int position);

		void onAlreadyisFriendClick(int position);

		void onPicContentClick(int position);
	}

	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setIsMain() {
		isMain = true;
	}

	public void setIsPicTxt() {
		isPicTxt = true;
	}

	/**
	 * Toggles rather than sets, so two calls turn the options button off again.
	 */
	public void setEnable() {
		mSetEnable = !mSetEnable;
	}

	/**
	 * Fades in each avatar once it has loaded, whatever isRefresh holds.
	 */
	private class MyHeadPicImageLoadListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			alphaAnimation(view);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	}

	/**
	 * Fades the view from fully transparent to opaque over 2000 ms, starting at once.
	 */
	private void alphaAnimation(View view) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(2000);
		view.setAnimation(alphaAnimation);
		alphaAnimation.startNow();
	}

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

}
