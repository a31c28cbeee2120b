/*
 * Drives a screen for composing an article with a title, subtitle, body and picked images, or for
 * editing an existing article passed in as "editBean". In compose mode the confirm button checks
 * the text. It then either posts the article at once or first uploads every chosen image through
 * UploadmorePic and posts with the returned picture records. mList holds the chosen local paths
 * and is shared by the picker callbacks, the grid adapter, the delete button and the upload step.
 * mGetpicList carries upload results into submitData. In edit mode the image controls are hidden
 * and a resend button posts the edited text to a separate endpoint.
 */
package com.jalvivo.artistgallery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.trinea.android.common.util.FileUtils;

import com.alibaba.fastjson.JSON;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.YLXPublishArticlescrAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.CommonBean;
import com.jalvivo.artistgallery.bean.GetpicBean;
import com.jalvivo.artistgallery.bean.MainBean;
import com.jalvivo.artistgallery.bean.PublishArticlescrBean;
import com.jalvivo.artistgallery.util.C;
import com.jalvivo.artistgallery.util.CameraforPath;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.util.GalleryConfig;
import com.jalvivo.artistgallery.util.PicUtils;
import com.jalvivo.artistgallery.util.UploadmorePic;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表文章界面
 * 
 */
public class YLXPublishFile extends BaseActivity {
	private TextView mTitle, mSecondTitle, mContent;
	private GridView mGridView;
	private YLXPublishArticlescrAdapter mAdapter;
	/**
	 * Request codes handed to GalleryFinal so its callbacks can tell the gallery picker and the
	 * camera apart.
	 */
	public static final int REQUEST_CODE_GALLERY = 0;
	private static final int REQUEST_CODE_CAMERA = 1;
	/**
	 * Local image paths in grid order; the tap and delete handlers rely on grid positions matching
	 * indexes in this list.
	 */
	private List<String> mList = new ArrayList<String>();
	/**
	 * Null until an upload finishes; filled by the uploader's callback and cleared in submitData's
	 * onFinish after each post.
	 */
	private List<GetpicBean> mGetpicList;

	@Override
	public int getLayout() {
		return R.layout.ylx_publish_file;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("发表文章");
		left_finish(R.drawable.close);
		setRightImage(R.drawable.ok_, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Title and content are trimmed before the empty check, so whitespace-only input
				// is refused here, unlike in reSend.
				if ("".equals(mTitle.getText().toString().trim())) {
					showToast("标题必填");
				} else if ("".equals(mContent.getText().toString().trim())) {
					showToast("内容不可为空");
				} else if (mList.size() == 0 || "".equals(mList.get(0))) {
					submitData();
				} else {
					showProgressDialog("图片上传中...");
					upFile1();
				}
			}
		});
		initView();
		initListener();
	}

	/**
	 * 获取图片地址集合
	 */
	private void getPicPaths() {
		List<String> allPath = new ArrayList<String>();
		int count = mGridView.getCount();
		// 获取item的数量
		for (int i = 0; i < (count > 0 ? count : 0); i++) {
			ImageView img = (ImageView) mGridView.getChildAt(i).findViewById(R.id.ylx_publish_articlescr_gridview_item_pic);
			BitmapDrawable draw = (BitmapDrawable) img.getDrawable();
			Bitmap b = draw.getBitmap();
			File f = new File(C.getCachePath() + System.currentTimeMillis() + mList.get(i).substring(mList.get(i).lastIndexOf("."), mList.get(i).length()));
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
				b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			allPath.add(f.getAbsolutePath());
		}
		if ("".equals(allPath.get(allPath.size() - 1))) {
			allPath.remove(allPath.size() - 1);
		}
		UploadmorePic.getInstance().updateMore(allPath, this, new UploadmorePic.OnPicallUploadSuccess() {

			@Override
			public void onSuccess(List<GetpicBean> list) {
				mGetpicList = list;
				submitData();
			}
		});
	}

	private void initListener() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(YLXPublishFile.this, YLXLargeImageView.class);
				// The tapped position indexes mList directly, so this depends on the adapter
				// showing mList in the same order.
				intent.putExtra("PIC", mList.get(position));
				startActivity(intent);
			}
		});
		mAdapter.setOnCloseClickListener(new YLXPublishArticlescrAdapter.OnCloseClickListener() {

			@Override
			public void onCloseClick(int position) {
				// Removing shifts later paths down one place, so the adapter is given the list
				// again to keep positions aligned.
				mList.remove(position);
				mAdapter.setData(mList);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 获取相册返回图片集合
	 * 
	 * @param resultList
	 */
	private void getReturnPathList(List<PhotoInfo> resultList) {
		// The gallery result replaces the whole list rather than adding to it, so earlier camera
		// captures survive only if the gallery returns them.
		mList.clear();
		for (PhotoInfo info : resultList) {
			mList.add(info.getPhotoPath());
			Log.e("宽>>>>高", "width:" + info.getWidth() + ">>>>height:" + info.getHeight());
		}
		mAdapter.setData(mList);
	}

	private void initView() {
		// The presence of this extra selects edit mode; without it the screen stays in compose
		// mode.
		MainBean.DataEntity bean = (MainBean.DataEntity) getIntent().getSerializableExtra("editBean");
		View photo = setViewClick(R.id.ylx_publish_file_photo);
		View lophoto = setViewClick(R.id.ylx_publish_file_local);
		mTitle = (TextView) findViewById(R.id.ylx_publish_file_title);
		mSecondTitle = (TextView) findViewById(R.id.ylx_publish_file_secondtitle);
		mContent = (TextView) findViewById(R.id.ylx_publish_file_content);
		mGridView = (GridView) findViewById(R.id.ylx_publish_file_gridview);
		mGridView.setNumColumns(3);
		mAdapter = new YLXPublishArticlescrAdapter(mGridView);
		mGridView.setAdapter(mAdapter);
		if (bean != null) {
			// Hides the confirm button, so in edit mode only the resend button submits.
			hideRight();
			setTitle("编辑文章");
			View mResend = findViewById(R.id.reSend);
			mResend.setVisibility(View.VISIBLE);
			mResend.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					reSend();
				}

				private void reSend() {
					// These checks use untrimmed text, so a title of only spaces passes here.
					if ("".equals(mTitle.getText().toString())) {
						showToast("标题不可为空");
					} else if ("".equals(mContent.getText().toString())) {
						showToast("内容不可为空");
					} else {
						showProgressDialog();
						BaseSharePreference share = BaseApplication.getInstance().getBaseSharePreference();
						RequestParams params = new RequestParams();
						params.put("mid", share.readUserId());
						params.put("token", share.readToken());
						// awid identifies the article being edited; classify is sent back
						// unchanged from the bean.
						params.put("awid", bean.getAwid());
						params.put("classify", bean.getClassify());
						params.put("title", mTitle.getText().toString());
						params.put("subtitle", mSecondTitle.getText().toString());
						params.put("content", mContent.getText().toString());
						AsyncHttpUtil.post("https://gallery-api.example/index.php?m=Api&c=Draw&a=edit_article_works", params, new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, String response) {
								super.onSuccess(statusCode, response);
								CommonBean b = FastJsonUtils.parseObject(response, CommonBean.class);
								// A result of 1 means the edit was accepted; any other value shows
								// the server's message and keeps the screen open.
								if (b.getResult() == 1) {
									showToast("重新编辑成功！");
									finish();
								} else {
									showToast(b.getMsg());
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								// Dismissing in onFinish closes the dialog whether the request
								// succeeded or failed.
								disMissDialog();
							}
						});
					}
				}
			});
			// Images cannot be changed when editing; only the three text fields are sent.
			mGridView.setVisibility(View.GONE);
			photo.setVisibility(View.GONE);
			lophoto.setVisibility(View.GONE);
			Log.e(bean.getTitle(), bean.getAwid());
			mTitle.setText(bean.getTitle());
			mSecondTitle.setText(bean.getSubtitle() + "");
			mContent.setText(bean.getContent());
		}
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ylx_publish_file_local:
			// The limit of 3 and the current paths go into the multi-select config; the success
			// result goes through getReturnPathList.
			GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, GalleryConfig.multiSelectConfig(3, mList), new GalleryFinal.OnHanlderResultCallback() {

				@Override
				public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
					getReturnPathList(resultList);
				}

				@Override
				public void onHanlderFailure(int requestCode, String errorMsg) {

				}
			});
			break;
		case R.id.ylx_publish_file_photo:
			// At exactly three paths the camera is refused; with fewer, each captured photo is
			// appended, giving at most one more per tap.
			if (mList.size() == 3) {
				showToast("最多可发布3张");
			} else {
				GalleryFinal.openCamera(REQUEST_CODE_CAMERA, GalleryConfig.openCameraConfig(), new GalleryFinal.OnHanlderResultCallback() {

					@Override
					public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
						for (PhotoInfo info : resultList) {
							mList.add(info.getPhotoPath());
						}
						mAdapter.setData(mList);
					}

					@Override
					public void onHanlderFailure(int requestCode, String errorMsg) {

					}
				});
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CameraforPath.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is passed to CameraforPath, and any path it reports is appended to
		// mList and shown.
		CameraforPath.onActivityResult(requestCode, resultCode, data, this, new CameraforPath.OnListener() {

			@Override
			public void returnPath(String path) {
				mList.add(path);
				mAdapter.setData(mList);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	private void submitData() {
		BaseSharePreference share = BaseApplication.getInstance().getBaseSharePreference();
		RequestParams params = new RequestParams();
		params.put("mid", share.readUserId());
		params.put("token", share.readToken());
		// atlas is added only when an upload produced records, so text-only posts omit it
		// entirely.
		if (mGetpicList != null && mGetpicList.size() > 0)
			params.put("atlas", JSON.toJSONString(mGetpicList));
		params.put("title", mTitle.getText().toString());
		params.put("subtitle", mSecondTitle.getText().toString().trim());
		params.put("content", mContent.getText().toString());
		AsyncHttpUtil.post("https://gallery-api.example/index.php?m=Api&c=Draw&a=add_article", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String response) {
				super.onSuccess(statusCode, response);
				// The dialog is dismissed here and again in onFinish, so both the success and
				// failure paths close it.
				disMissDialog();
				PublishArticlescrBean bean = FastJsonUtils.parseObject(response, PublishArticlescrBean.class);
				if (bean.getResult() == 1) {
					showToast("文章发布成功！");
					// On success the cache directory is emptied, including the shrunk copies made
					// for upload; then a "MAIN" broadcast is sent and the screen closes.
					FileUtils.deleteAllFile(C.getCachePath());
					sendBroadcast(new Intent("MAIN").putExtra("COMMON_KEY", "COMMON_KEY"));
					finish();
				} else {
					showToast(bean.getMsg());
					// The uploader's picture index is reset to 0 on a rejected post and on a
					// network failure, so the next attempt uploads again from the first image.
					UploadmorePic.getInstance().setPicIndex(0);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				disMissDialog();
				UploadmorePic.getInstance().setPicIndex(0);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				disMissDialog();
				// Clearing after every post means a retry sends atlas only if the images are
				// uploaded again; the cleared list is the same object the uploader passed in.
				if (YLXPublishFile.this.mGetpicList != null && YLXPublishFile.this.mGetpicList.size() > 0) {
					mGetpicList.clear();
				}
			}
		});

	}

	/**
	 * 上传图片
	 */
	private void upFile1() {
		// Each chosen path is replaced by the path PicUtils.getSmallBitmap returns for it, and
		// those paths are what get uploaded.
		List<String> allPath = new ArrayList<String>();
		for (int i = 0; i < mList.size(); i++) {
			allPath.add(PicUtils.getSmallBitmap(mList.get(i)));
		}
		UploadmorePic.getInstance().updateMore(allPath, this, new UploadmorePic.OnPicallUploadSuccess() {

			@Override
			public void onSuccess(List<GetpicBean> list) {
				mGetpicList = list;
				submitData();
				// This runs once submitData returns, while the post result arrives later through
				// its handler.
				PicUtils.deleteTempFile(C.getCachePath());
			}
		});
	}

}
