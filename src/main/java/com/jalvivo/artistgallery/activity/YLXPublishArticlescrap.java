/*
 * Lets the user publish an artwork: the five custom row views collect title, category, size, year
 * and sale status through dialogs, while the grid holds picture paths. mList always ends with an
 * empty entry for the add-picture cell, and every code path that rebuilds the list re-appends it.
 * On confirm, upFile1 shrinks and uploads the pictures, then submitData posts the form with the
 * returned picture info, and isSubmiting blocks a second submit until the request ends. When an
 * "editBean" extra is present, the screen fills the rows from it, hides the grid and confirm
 * button, and sends an edit request instead.
 */
package com.jalvivo.artistgallery.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSON;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.YLXPublishArticlescrAdapter;
import com.jalvivo.artistgallery.adapter.YLXSelectClassisAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.CommonBean;
import com.jalvivo.artistgallery.bean.GetpicBean;
import com.jalvivo.artistgallery.bean.MainBean;
import com.jalvivo.artistgallery.bean.PublishArticlescrBean;
import com.jalvivo.artistgallery.bean.SelectClassic;
import com.jalvivo.artistgallery.util.C;
import com.jalvivo.artistgallery.util.DialogUtil;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.util.GalleryConfig;
import com.jalvivo.artistgallery.util.PicUtils;
import com.jalvivo.artistgallery.util.UploadmorePic;
import com.jalvivo.artistgallery.view.MyScrollListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YLXPublishArticlescrap extends BaseActivity implements
		YLXPublishArticlescrAdapter.OnCloseClickListener,
		YLXSelectClassisAdapter.OnItemClickListener {

	/**
	 * Request code passed to the gallery picker when it is opened from the add-picture cell.
	 */
	protected static final int REQUEST_CODE_GALLERY = 0;
	/**
	 * Upper limit on how many photos the multi-select gallery lets the user pick.
	 */
	protected static final int MAX_MUN = 9;

	private com.jalvivo.artistgallery.view.YLXPublishArticlescrap mPushView0;
	private com.jalvivo.artistgallery.view.YLXPublishArticlescrap mPushView1;
	private com.jalvivo.artistgallery.view.YLXPublishArticlescrap mPushView2;
	private com.jalvivo.artistgallery.view.YLXPublishArticlescrap mPushView3;
	private com.jalvivo.artistgallery.view.YLXPublishArticlescrap mPushView4;

	private YLXPublishArticlescrAdapter mAdapter;
	/**
	 * Picture paths shown in the grid, always followed by one empty entry for the add cell; for
	 * example two paths give three grid items.
	 */
	private List<String> mList = new ArrayList<String>();
	private GridView mGridView;
	/**
	 * Set by OnViewClick before inputName opens, so the dialog's confirm button knows which row
	 * gets the text: 0 is the title row, 2 the size row.
	 */
	private int index;
	private String name;
	private String description;
	private YLXSelectClassisAdapter mSelectAdapter;
	/**
	 * Set when an upload starts and cleared in onCancel and in submitData's onFinish, so repeated
	 * taps on confirm don't start parallel uploads.
	 */
	private boolean isSubmiting;
	/**
	 * Drives the sale dialog's initial selection and whether a price is sent; set by the sale
	 * dialog and by edit mode.
	 */
	private boolean isSale = false;
	/**
	 * Caches the category list once fetched, so selectClassic can reuse it without another
	 * request.
	 */
	private SelectClassic bean = new SelectClassic();
	private int mPicIndex = 0;

	@Override
	public int getLayout() {
		return R.layout.ylx_publish_articlescrap;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		// Title text for new-artwork mode; edit mode replaces it further down.
		setTitle("发布作品");
		left_finish(R.drawable.close);
		setRightImage(R.drawable.ok_, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in field order and stop at the first failure, each showing its own
				// toast; size is only required when the category is not "行为".
				if ("".equals(mPushView0.getText())) {
					showToast("作品名不可为空");
				} else if ("".equals(mPushView1.getText())) {
					showToast("类别不可为空");
				} else if (!"行为".equals(mPushView1.getText())
						&& "".equals(mPushView2.getText())) {
					showToast("尺寸不可为空");
				} else if ("".equals(mPushView3.getText())) {
					showToast("创建年份不可为空");
				} else if ("".equals(mPushView4.getText())) {
					showToast("是否在售不可为空");
				} else if (mList == null || mList.size() == 0) {
					showToast("发布作品请至少选取一张照片");
				} else if (mList.size() == 1 && "".equals(mList.get(0))) {
					showToast("发布作品请至少选取一张照片");
				} else {
					// Locking and flag check together with the reset in onFinish let only one
					// upload chain run at a time.
					synchronized (this) {
						if (!isSubmiting) {
							isSubmiting = true;
							showProgressDialog("图片上传中...");
							upFile1();
						}
					}
				}
			}
		});

		mPushView0 = (com.jalvivo.artistgallery.view.YLXPublishArticlescrap) setViewClick(R.id.ylx_publish_articlescrap_0);
		mPushView1 = (com.jalvivo.artistgallery.view.YLXPublishArticlescrap) setViewClick(R.id.ylx_publish_articlescrap_1);
		mPushView2 = (com.jalvivo.artistgallery.view.YLXPublishArticlescrap) setViewClick(R.id.ylx_publish_articlescrap_2);
		mPushView3 = (com.jalvivo.artistgallery.view.YLXPublishArticlescrap) setViewClick(R.id.ylx_publish_articlescrap_3);
		mPushView4 = (com.jalvivo.artistgallery.view.YLXPublishArticlescrap) setViewClick(R.id.ylx_publish_articlescrap_4);

		mGridView = (GridView) findViewById(R.id.ylx_publish_article_gridview);
		mGridView.setAdapter(mAdapter = new YLXPublishArticlescrAdapter(
				mGridView));
		mGridView.setNumColumns(4);

		// Paths arrive as one comma-separated string, e.g. "a.jpg,b.jpg" becomes two grid entries
		// before the add cell is appended.
		String joinedPaths = getIntent().getStringExtra("COMMON_KEY");
		String[] paths = joinedPaths.split(",");
		for (int i = 0; i < paths.length; i++) {
			mList.add(paths[i]);
		}

		// trailing empty entry is the "add picture" cell
		mList.add("");
		mAdapter.setData(mList);
		mAdapter.setOnCloseClickListener(this);
		mAdapter.notifyDataSetChanged();

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every position except the last shows a picture full size; the last one is the
				// add cell.
				if (position != mList.size() - 1) {
					Intent intent = new Intent(YLXPublishArticlescrap.this,
							YLXLargeImageView.class);
					intent.putExtra("PIC", mList.get(position));
					startActivity(intent);
				} else {
					// The current list is handed to the gallery config, and on success
					// getReturnPathList replaces the whole list with the new selection.
					GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY,
							GalleryConfig.multiSelectConfig(MAX_MUN, mList),
							new GalleryFinal.OnHanlderResultCallback() {

								@Override
								public void onHanlderSuccess(int reqeustCode,
										List<PhotoInfo> resultList) {
									getReturnPathList(resultList);
								}

								@Override
								public void onHanlderFailure(int requestCode,
										String errorMsg) {

								}
							});
				}
			}
		});

		mSelectAdapter = new YLXSelectClassisAdapter();

		// A non-null "editBean" extra switches the screen into edit mode for an existing work.
		MainBean.DataEntity bean = (MainBean.DataEntity) getIntent().getSerializableExtra(
				"editBean");
		if (bean != null) {
			View reSend = findViewById(R.id.reSend);
			reSend.setVisibility(View.VISIBLE);
			reSend.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					reSend();
				}

				/**
				 * 重新编辑
				 */
				private void reSend() {
					if ("".equals(mPushView0.getText())) {
						showToast("作品名不可为空");
					} else if ("".equals(mPushView1.getText())) {
						showToast("类别不可为空");
					} else if (!"行为".equals(mPushView1.getText())
							&& "".equals(mPushView2.getText())) {
						showToast("尺寸不可为空");
					} else if ("".equals(mPushView3.getText())) {
						showToast("创建年份不可为空");
					} else if ("".equals(mPushView4.getText())) {
						showToast("是否在售不可为空");
					} else {
						// Edit requests send the stored awid and classify along with the current
						// row values; no pictures are uploaded in this mode.
						showProgressDialog();
						BaseSharePreference share = BaseApplication
								.getInstance().getBaseSharePreference();
						RequestParams params = new RequestParams();
						params.put("mid", share.readUserId());
						params.put("token", share.readToken());
						params.put("awid", bean.getAwid());
						params.put("classify", bean.getClassify());
						params.put("title", mPushView0.getText());
						params.put("scid", mClassicId);
						params.put("size", mPushView2.getText());
						params.put("createyear", mPushView3.getText());
						params.put("is_sell", isSale ? "1" : "0");
						StringBuilder builder = new StringBuilder(mPushView4
								.getText());
						// The sale row text has the form "售价：250元", so cutting the first three and
						// the last character leaves "250".
						if (isSale) {
							params.put("price",
									builder.substring(3, builder.length() - 1));
						}
						AsyncHttpUtil.post("https://gallery.example/index.php?m=Api&c=Draw&a=edit_article_works", params,
								new AsyncHttpResponseHandler() {

									@Override
									public void onSuccess(int statusCode,
											String content) {
										super.onSuccess(statusCode, content);
										CommonBean b = FastJsonUtils
												.parseObject(content,
														CommonBean.class);
										// A result of 1 means the edit was accepted and the screen
										// closes; any other result shows the server's message.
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
										disMissDialog();
									}

								});
					}
				}
			});
			// Edit mode hides the confirm button and the picture grid, so the re-send button is
			// the only way to submit.
			hideRight();
			setTitle("编辑作品");
			mGridView.setVisibility(View.GONE);
			mPushView0.setRightText(bean.getTitle());
			// Keeps the stored category id so an edit that leaves the category unchanged still
			// sends scid.
			mClassicId = (String) bean.getScid();
			mPushView1.setRightText(bean.getCatname());
			mPushView2.setRightText(bean.getSize() + "");
			mPushView3.setRightText(bean.getCreateyear() + "");
			// Rebuilds the sale row text in the same "售价：…元" form that the price substring step
			// expects.
			if ("1".equals(bean.getIs_sell())) {
				isSale = true;
				mPushView4.setRightText("售价：" + bean.getPrice() + "元");
			} else {
				isSale = false;
				mPushView4.setRightText("非卖品");
			}
		}
	}

	private List<GetpicBean> mGetpicList = new ArrayList<GetpicBean>();

	@Override
	protected void onCancel() {
		super.onCancel();
		isSubmiting = false;
	}

	/**
	 * Replaces every current path with the gallery's result and appends the empty add-cell entry
	 * again.
	 */
	private void getReturnPathList(List<PhotoInfo> resultList) {
		mList.clear();
		for (PhotoInfo info : resultList) {
			mList.add(info.getPhotoPath());
			Log.e("宽>>>>高",
					"width:" + info.getWidth() + ">>>>height:"
							+ info.getHeight());
		}
		mList.add("");
		mAdapter.setData(mList);
	}

	@Override
	public void OnViewClick(View v) {
		// Text rows share inputName through index, name and description, which are set here just
		// before the dialog opens.
		switch (v.getId()) {
		case R.id.ylx_publish_articlescrap_0:// 作品名称
			index = 0;
			description = "请输入作品名";
			name = "作品名";
			inputName();
			break;
		case R.id.ylx_publish_articlescrap_1:// 类别
			selectClassic();
			break;
		case R.id.ylx_publish_articlescrap_2:// 尺寸
			index = 2;
			description = "例：宽x长x高";
			name = "尺寸";
			inputName();
			break;
		case R.id.ylx_publish_articlescrap_3:// 创建年份
			// The picker starts at today's date, but only the chosen year is written to the row.
			Calendar ca = Calendar.getInstance();
			DatePickerDialog tp = new DatePickerDialog(YLXPublishArticlescrap.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							mPushView3.setRightText(year+"");
						}
					}, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH),

					ca.get(Calendar.DAY_OF_MONTH));
			tp.setTitle((String) null);
			DatePicker dp = tp.getDatePicker();
			if (dp != null) {
				// hide the day and month columns so only the year is picked; a calendar layout has none
				for (String column : new String[] { "day", "month" }) {
					View picker = dp.findViewById(Resources.getSystem().getIdentifier(column, "id", "android"));
					if (picker != null)
						picker.setVisibility(View.GONE);
				}
			}
			tp.show();
			break;
		case R.id.ylx_publish_articlescrap_4:// 是否在售
			isFoud();
			break;
		}
	}

	private String mClassicId = null;

	/**
	 * Uses the cached categories when bean already holds data and hides the loading view;
	 * otherwise it fetches them and getSelectData hides that view when the request ends.
	 */
	private void selectClassic() {// ylx_select_classic
		View selectView = LayoutInflater.from(YLXPublishArticlescrap.this)
				.inflate(R.layout.ylx_select_classic, null);
		MyScrollListView mScrollListView = (MyScrollListView) selectView
				.findViewById(R.id.ylx_select_listview);
		mScrollListView.setAdapter(mSelectAdapter);
		final View mLayout = selectView
				.findViewById(R.id.ylx_progress_layout);
		if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
			mSelectAdapter.setData(bean.getData());
			mLayout.setVisibility(View.GONE);
		} else {
			getSelectData(mLayout);
		}
		DialogUtil d = new DialogUtil(YLXPublishArticlescrap.this, selectView);
		d.getDialog().show();
		// The adapter gets both this activity and the dialog, so a row tap reaches onItemClick
		// below.
		mSelectAdapter.setOnItemClickListener(YLXPublishArticlescrap.this, d);
	}

	/**
	 * Fetches the categories and, only when the result is 1, stores them in the bean field so
	 * later dialogs skip the request.
	 */
	private void getSelectData(final View view) {
		AsyncHttpUtil.post("https://gallery.example/index.php?m=Api&c=Draw&a=get_works_classify",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						SelectClassic bean = FastJsonUtils.parseObject(content,
								SelectClassic.class);
						if (1 == bean.getResult()) {
							YLXPublishArticlescrap.this.bean = bean;
							mSelectAdapter.setData(bean.getData());
						} else {
							showToast(bean.getMsg());
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after success or failure alike, so the loading view never stays
						// visible.
						view.setVisibility(View.GONE);
					}
				});

	}

	/**
	 * Builds the dialog from the name and description fields, which the caller must set first.
	 */
	private void inputName() {// ylx_select_name
		View view = LayoutInflater.from(this).inflate(R.layout.ylx_select_name,
				null);
		final View enter = view.findViewById(R.id.ylx_enter);
		final EditText et = (EditText) view.findViewById(R.id.ylx_publish_name);
		TextView tv = (TextView) view.findViewById(R.id.ylx_publish_left_name);
		tv.setText(name);
		et.setHint(description);
		final DialogUtil d = new DialogUtil(this, view);
		d.getDialog().show();
		enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any index other than 0 or 2 leaves every row unchanged and just closes the
				// dialog.
				switch (index) {
				case 0:
					mPushView0.setRightText(et.getText().toString());
					break;
				case 2:
					mPushView2.setRightText(et.getText().toString());
					break;
				}
				d.getDialog().dismiss();
			}
		});

	}

	/**
	 * Two-choice dialog: the top option marks the work as not for sale, the bottom one holds a
	 * price field.
	 */
	private void isFoud() {// ylx_select_foud
		View view = LayoutInflater.from(this).inflate(R.layout.ylx_select_foud,
				null);
		View topLayout = view.findViewById(R.id.ylx_select_0_layout);
		final ImageView topPic = (ImageView) view
				.findViewById(R.id.ylx_select_0_select_img);
		final ImageView bottomPic = (ImageView) view
				.findViewById(R.id.ylx_select_1_select_img);
		final EditText et = (EditText) view
				.findViewById(R.id.ylx_select_1_select_et);
		View enter = view.findViewById(R.id.ylx_select_enter);
		// Preselects whichever option matches the current isSale value.
		if (isSale) {
			bottomPic.setSelected(true);
			topPic.setSelected(false);
		} else {
			bottomPic.setSelected(false);
			topPic.setSelected(true);
		}
		topLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideInputMethod();
				topPic.setSelected(true);
				bottomPic.setSelected(false);
				et.clearFocus();
			}
		});
		// Focusing the price field selects the sale option, so typing a price always implies
		// selling.
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					topPic.setSelected(false);
					bottomPic.setSelected(true);
					showKeyboard(et, false);
				}
			}
		});
		// The root view takes focus so the price field doesn't grab it and pop up the keyboard
		// when the dialog opens.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.requestFocusFromTouch();

		final DialogUtil d = new DialogUtil(this, view);
		d.getDialog().show();

		enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bottomPic.isSelected()) {
					// The price must be 1 to 18 digits, which keeps Long.parseLong within range,
					// and must be above zero, so "0" and "12.5" are rejected.
					if (!et.getText().toString().trim().matches("\\d{1,18}")
							|| Long.parseLong(et.getText().toString().trim()) <= 0) {
						showToast("参数不合法，请重新输入");
					} else {
						isSale = true;
						mPushView4.setRightText("售价："
								+ et.getText().toString().trim() + "元");
						d.getDialog().dismiss();
					}
				} else {
					// Choosing not for sale discards any typed price; submitData then sends
					// is_sell 0 and no price.
					isSale = false;
					mPushView4.setRightText("非卖品");
					d.getDialog().dismiss();
				}
			}
		});
	}

	@Override
	public void onCloseClick(int position) {
		mList.remove(position);
		mAdapter.setData(mList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(int position) {
		mPushView1.setRightText(bean.getData().get(position).getCatname());
		mClassicId = bean.getData().get(position).getScid();
	}

	/**
	 * Reads the bitmaps of the first count-1 grid children, writes each as a JPEG into the cache
	 * directory named by timestamp plus the source file's extension, then uploads those files and
	 * submits on success.
	 */
	private void upFile() {
		List<String> allPath = new ArrayList<String>();
		int count = mGridView.getCount();
		for (int i = 0; i < (count > 0 ? (count - 1) : 0); i++) {
			ImageView img = (ImageView) mGridView.getChildAt(i).findViewById(
					R.id.ylx_publish_articlescr_gridview_item_pic);
			BitmapDrawable draw = (BitmapDrawable) img.getDrawable();
			Bitmap b = draw.getBitmap();
			File f = new File(C.getCachePath() + System.currentTimeMillis()
					+ mList.get(i).substring(mList.get(i).lastIndexOf("."),
							mList.get(i).length()));
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(f));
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
		UploadmorePic.getInstance().updateMore(allPath,
				YLXPublishArticlescrap.this,
				new UploadmorePic.OnPicallUploadSuccess() {

					@Override
					public void onSuccess(List<GetpicBean> list) {
						mGetpicList = list;
						submitData();
					}
				});
	}

	private void submitData() {
		// Holds the sale row text so the price digits can be cut out of "售价：…元".
		StringBuilder builder = new StringBuilder(mPushView4.getText());
		BaseSharePreference share = BaseApplication.getInstance()
				.getBaseSharePreference();
		RequestParams params = new RequestParams();
		params.put("mid", share.readUserId());
		params.put("token", share.readToken());
		params.put("title", mPushView0.getText());
		params.put("scid", mClassicId);
		params.put("size", mPushView2.getText());
		params.put("createyear", mPushView3.getText());
		params.put("is_sell", isSale ? "1" : "0");
		if (isSale) {
			params.put("price", builder.substring(3, builder.length() - 1));
		}
		// The picture info returned by the upload is sent as a JSON array in the atlas field.
		params.put("atlas", JSON.toJSONString(mGetpicList));
		AsyncHttpUtil.post("https://gallery.example/index.php?m=Api&c=Draw&a=add_works", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						disMissDialog();
						PublishArticlescrBean bean = FastJsonUtils
								.parseObject(content, PublishArticlescrBean.class);
						// On success the screen broadcasts "MAIN" with a COMMON_KEY extra and
						// closes; on rejection it resets the uploader's picture index to 0.
						if (bean.getResult() == 1) {
							showToast("作品上传成功！");
							sendBroadcast(new Intent("MAIN").putExtra("COMMON_KEY",
									"COMMON_KEY"));
							finish();
						} else {
							showToast(bean.getMsg());
							UploadmorePic.getInstance().setPicIndex(0);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						disMissDialog();
						// Network failure also resets the uploader's picture index to 0 and drops
						// the uploaded picture info.
						UploadmorePic.getInstance().setPicIndex(0);
						mGetpicList.clear();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						disMissDialog();
						mGetpicList.clear();
						// Unlocks submission whatever the outcome, pairing with the guard in the
						// confirm handler.
						isSubmiting = false;
					}
				});
	}

	/**
	 * Skips the trailing add entry, turns each real path into the path returned by
	 * PicUtils.getSmallBitmap, and uploads those.
	 */
	private void upFile1() {
		List<String> allPath = new ArrayList<String>();
		for (int i = 0; i < mList.size() - 1; i++) {
			allPath.add(PicUtils.getSmallBitmap(mList.get(i)));
		}
		// Drops a final empty result, so a blank path from the shrinking step is not uploaded.
		if ("".equals(allPath.get(allPath.size() - 1))) {
			allPath.remove(allPath.size() - 1);
		}
		UploadmorePic.getInstance().updateMore(allPath,
				YLXPublishArticlescrap.this,
				new UploadmorePic.OnPicallUploadSuccess() {

					@Override
					public void onSuccess(List<GetpicBean> list) {
						// The upload result is stored before submitData runs, since the request
						// reads mGetpicList for the atlas field.
						mGetpicList = list;
						submitData();
						// Cache files are deleted once submitData has started, because that
						// request only needs the returned picture info, not the files.
						PicUtils.deleteTempFile(C.getCachePath());
					}
				});
	}
}
