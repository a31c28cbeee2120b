/*
 * Uploads a list of local image files one at a time to a fixed server endpoint and hands the
 * listener the parsed responses once the last one succeeds. Each success callback starts the next
 * request, so only one upload is in flight at a time. The shared singleton keeps the current index
 * and the result list between those callbacks. Any failure resets the index to 0 and dismisses the
 * activity's progress dialog.
 */
package com.jalvivo.artistgallery.util;

import android.util.Log;

import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.GetpicBean;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class UploadmorePic {
	/**
	 * Index in the list of the image being uploaded. It returns to 0 after the final success or
	 * any failure, so the next batch starts at the first image unless setPicIndex presets it.
	 */
	private int mPicIndex;
	private BaseActivity activity;
	private static UploadmorePic instance;
	private OnPicallUploadSuccess listener;

	/**
	 * Collects parsed responses in upload order. It is cleared only when an upload runs at index
	 * 0, so a batch started from a nonzero index keeps the earlier entries.
	 */
	private List<GetpicBean> mGetpicList=new ArrayList<GetpicBean>();
	public static UploadmorePic getInstance() {
		if (instance == null)
			synchronized (UploadmorePic.class) {
				instance = new UploadmorePic();
			}
		return instance;
	}
	/**
	 * Stores activity and listener on the shared instance. The callbacks read these fields, so
	 * calling this again during a batch redirects that batch's results too.
	 */
	public void updateMore(List<String> list, BaseActivity activity, OnPicallUploadSuccess listener)
	{
		this.activity=activity;
		this.listener=listener;
		upFile(list);
	}
	public void setPicIndex(int picIndex) {
		this.mPicIndex = picIndex;
	}

	/**
	 * 图片上传接口；逐张上传，全部完成后回调
	 */
	private void upFile(final List<String> mList) {
		if(mPicIndex==0)
		{
			mGetpicList.clear();
		}
		// The progress text is one-based, e.g. index 2 of a 5-item list shows 3/5.
		activity.setshowProgressText("图片上传中..."+(mPicIndex+1)+"/"+mList.size());
		BaseSharePreference share = BaseApplication.getInstance()
				.getBaseSharePreference();
		RequestParams params = new RequestParams();
		params.put("mid", share.readUserId());
		params.put("token", share.readToken());
		params.put("act", "2");
		params.put("type", "1");
		File flie;
		try {
			flie = new File(mList.get(mPicIndex));
			params.put("cover", flie);
		} catch (FileNotFoundException e) {
			activity.showToast("上传失败！");
			activity.disMissDialog();
			mPicIndex=0;
			return;
		}
		com.youzhiapp.network.utils.AsyncHttpUtil.post("https://draw.example/index.php?m=Api&c=Draw&a=upload_img&token=YOUR_TOKEN", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						Log.e("tag", "返回的参数：" + content);
						GetpicBean bean = FastJsonUtils.parseObject(content, GetpicBean.class);
						if(bean != null && bean.getResult()==1){
							mGetpicList.add(bean);
							// For a 3-image list, the success at index 2 delivers all results.
							// Success at index 0 or 1 increments the index and recurses.
							if (mPicIndex == mList.size() - 1) {
								listener.onSuccess(mGetpicList);
								mPicIndex=0;
							}else{
								mPicIndex++;
								upFile(mList);
							}

						}else{
							// Reached when the response doesn't parse or its result isn't 1. The
							// toast shows the server's message, or a fixed fallback when there is
							// none.
							activity.disMissDialog();
							mPicIndex=0;
							activity.showToast(bean == null ? "服务器繁忙" : bean
									.getMsg() == null ? "服务器繁忙" : bean.getMsg());
								
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Network or HTTP failures only reset the index and close the dialog,
						// without a toast.
						mPicIndex=0;
						activity.disMissDialog();
					}
				});

	}

	public interface OnPicallUploadSuccess {
		void onSuccess(List<GetpicBean> list);
		
	}
	

}
