/*
 * Lists the device's videos in a grid and publishes the one the user taps. A background thread
 * reads the external video store into sysVideoList, the handler gives a reversed copy to the
 * adapter, and a second thread adds a 400x400 thumbnail to each entry and resets the adapter.
 * Tapping a video stores it in info and, depending on its size, either asks for a name at once or
 * compresses it first. The name dialog then starts a chain of two uploads, video then cover, whose
 * server paths collect in mSavePathList before submitData posts the work. onItemClick must set
 * info before compression, naming or upload read it.
 */
package com.jalvivo.artistgallery.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.YLXPulishVideoAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.GetpicBean;
import com.jalvivo.artistgallery.bean.PublishArticlescrBean;
import com.jalvivo.artistgallery.bean.YLXVideoInfo;
import com.jalvivo.artistgallery.util.C;
import com.jalvivo.artistgallery.util.DialogUtil;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.util.PicUtils;
import com.jalvivo.artistgallery.util.UploadmorePic;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YLXPublishVideoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private GridView mGridView;
	private YLXPulishVideoAdapter mAdapter;
	private Cursor cursor;
	/**
	 * Entries of sysVideoList in reverse order; grid positions index into this list, so
	 * onItemClick reads the tapped video from here.
	 */
	private ArrayList<YLXVideoInfo> list;
	private static final int SCAN_OK = 1;
	private ProgressDialog pp;
	private String  mVideoTitle;
	/**
	 * Server paths returned by upFile: index 0 is the video and index 1 the cover; reaching two
	 * entries triggers submitData.
	 */
	private List<String> mSavePathList=new ArrayList<String>();
	/**
	 * Video tapped last; yasuoVideo's callback, inputName's upload and submitData all read it.
	 */
	private YLXVideoInfo info;
	@Override
	public int getLayout() {
		return R.layout.ylx_publish_video;
	}
	/**
	 * 压缩视频，完成后输入视频名称
	 * @param path
	 */
	
	private String yasuoVideo(String path) {
		// Shows a non-cancelable progress dialog on the UI thread, then hands the file to the
		// transcoder; the outcome arrives in the callback, and the returned value is only the
		// timestamp-based name built below.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pp = ProgressDialog.show(YLXPublishVideoActivity.this, "提示", "视频文件压缩中...");
				pp.setCancelable(false);	
			}
		});
		String local_path = System.currentTimeMillis() + ".avi";
		String s = "ffmpeg -i " + path+ " -b 300 " + C.getCachePath() + local_path; // 设置压缩比
		new com.solnenia.sffmpegandroidtranscoder.MainActivity(YLXPublishVideoActivity.this).yasuoVideo(path, new com.solnenia.sffmpegandroidtranscoder.MainActivity.OnSuccess() {
			@Override
			public void onSuccess(String videoPath) {
				// Dismissed before either branch so a failed compression does not leave the dialog
				// on screen.
				if (pp != null && pp.isShowing()) {
					pp.dismiss();
				}
				if (videoPath != null) {
					Toast.makeText(YLXPublishVideoActivity.this, "压缩成功", Toast.LENGTH_SHORT).show();
					// The compressed file replaces the original path in info, so the later upload
					// sends it.
					info.setPath(videoPath);
					inputName(info);
				} else {
					Toast.makeText(YLXPublishVideoActivity.this, "压缩失败将上传源文件", Toast.LENGTH_SHORT).show();
					File videoFile = new File(info.getPath());
					// The fallback limit is 9 * 1024 * 1024 = 9437184 bytes; a 12 MiB original
					// stops here with a toast and nothing is uploaded.
					if (videoFile.length() >9 * 1024 * 1024) {
						showToast("视频源文件过大，请上传9以内的视频");
					} else {
						inputName(info);
					}
				}
			}
		});
		return local_path;

	}
	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("发布视频");
		left_finish(R.drawable.left_finish);     	
		mGridView = (GridView)findViewById(R.id.ylx_plushvideo_gridview);
		mGridView.setOnItemClickListener(this);
		mAdapter = new YLXPulishVideoAdapter(mGridView);
		mGridView.setAdapter(mAdapter);
		// The grid is filled asynchronously; setVideoList returns at once.
		setVideoList();
	}

	@Override
	public void OnViewClick(View v) {
	}

	/**
	 * 查询本地视频文件，找出可以通用的视频文件，这里我们查询的是所有文件
	 */
	private void setVideoList(){
		// The progress dialog stays up until the handler receives SCAN_OK or the null-cursor
		// branch dismisses it; the query runs on a plain thread so it does not block the UI.
		showProgressDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
						String[] VIDEO_THUMBNAILS = new String[] {  MediaStore.Video.Thumbnails.DATA ,MediaStore.Video.Thumbnails.VIDEO_ID};
						String[] iMAGE_KEY = new String[] {MediaStore.Video.Media._ID,MediaStore.Video.Media.DATA,MediaStore.Video.Media.TITLE,MediaStore.Video.Media.MIME_TYPE,MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,MediaStore.Video.Media.DURATION,MediaStore.Video.Media.DATE_ADDED};

						// No selection or sort order is passed, so every external video comes back
						// in the provider's default order.
						cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,iMAGE_KEY,null,null,null);
						if (cursor != null) {
							if(cursor.moveToFirst()){
								do{
									YLXVideoInfo v=new YLXVideoInfo();
									int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
									v.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
									v.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
									v.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
									v.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
									// Size, duration and date added are kept as strings;
									// submitData later turns date_added into a year.
									v.setSize(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
									v.setDuration(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
									v.setDate_added(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)));
									sysVideoList.add(v);
								}while(cursor.moveToNext());
							}
							cursor.close();
							list=new ArrayList<YLXVideoInfo>();
							// Copies sysVideoList back to front, so the last cursor row shows
							// first in the grid; rows A, B, C become C, B, A.
							for(int i=sysVideoList.size()-1;i>=0;i--){
								list.add(sysVideoList.get(i));
							}
							// The adapter is touched only on the main thread, so the result goes
							// through the handler.
							mHandler.sendEmptyMessage(SCAN_OK);
						}else{
							// Only a null cursor takes this branch; an empty result still sends
							// SCAN_OK with an empty list.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									disMissDialog();
									Toast.makeText(YLXPublishVideoActivity.this, "没有找到可播放视频文件", Toast.LENGTH_LONG).show();
								}
							});
						}
			}}).start();
	}
	/**
	 * Runs on the main thread: it shows the list without thumbnails first, then starts the
	 * thumbnail thread so per-video decoding stays off the UI.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SCAN_OK:
				mAdapter.setData(list);
				disMissDialog();
				new Thread(new GetBitmapRunable()).start();
			default:
				break;
			} 
		}
	};
	/**
	 * Sets a thumbnail on each shared YLXVideoInfo in place, then gives the adapter a new list
	 * holding the same objects so it redraws.
	 */
	private class GetBitmapRunable implements Runnable{
		@Override
		public void run() {
			final List<YLXVideoInfo> list_=new ArrayList<YLXVideoInfo>();
			for(int i=0;i<list.size();i++){
				YLXVideoInfo info=list.get(i);
				info.setBitmap(getThumb(list.get(i).getPath()));
				list_.add(info);
			}
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mAdapter.setData(list_);
				}
			});
		}
	}
	
	public List<YLXVideoInfo> sysVideoList = new ArrayList<YLXVideoInfo>();  
	/**
	* 获取视频的第一帧
	* @param filePath
	* @return
	 */
	public Bitmap getVideoThumbnail(String filePath) {
		Bitmap b = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			Bitmap bitmap =retriever.getFrameAtTime(1000);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
			b = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * 获取视频缩略图
	 * @param path
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private Bitmap getThumb(String path){
		// MINI_KIND asks the system for a small thumbnail; extractThumbnail then scales and
		// center-crops it to 400x400.
		Bitmap bp = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
		bp = ThumbnailUtils.extractThumbnail(bp, 400, 400);
		return bp;
	}

	/**
	 * Uploads one file and calls itself again. The first call, from inputName, sends the video;
	 * the second sends the cover made from info's thumbnail; then submitData receives both
	 * returned paths. A missing file fails at params.put with FileNotFoundException and ends the
	 * chain with a toast.
	 */
	private void upFile(String path){

		BaseSharePreference share = BaseApplication.getInstance().getBaseSharePreference();
		RequestParams params = new RequestParams();
		params.put("mid", share.readUserId());
		params.put("token", share.readToken());
		params.put("act", "2");
		params.put("type", "1");
		File flie;
		try {
			flie = new File(path);
			params.put("cover", flie);
		} catch (FileNotFoundException e) {
			showToast("上传失败！");
			disMissDialog();
			return;
		}
		AsyncHttpUtil.post("https://api.artgallery.example/index.php?m=Api&c=Draw&a=upload_video&token=YOUR_UPLOAD_TOKEN", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				// Drops leftovers from a finished chain so the new path lands at index 0.
				if(mSavePathList.size()>=2){
					mSavePathList.clear();
				}
				GetpicBean bean = FastJsonUtils.parseObject(arg1, GetpicBean.class);
				if(bean == null || bean.getResult() != 1 || bean.getData() == null || bean.getData().isEmpty()){
					disMissDialog();
					showToast(bean == null || bean.getResult() == 1 || bean.getMsg() == null ? "上传失败！" : bean.getMsg());
					return;
				}
				// Only the first returned entry is used.
				String path=bean.getData().get(0).getP();
				mSavePathList.add(path);
				// After the video upload the list holds one path, so the cover is uploaded next;
				// after the cover it holds two, and the work is submitted.
				if(mSavePathList.size()==2){
					submitData(mSavePathList.get(0), mSavePathList.get(1));
				}else{
					upFile(info.getBitmap() == null ? "" : PicUtils.getSamllBitmap(info.getBitmap()));
				}
			}
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				disMissDialog();
				showToast("上传失败！");
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// The library calls onFinish after onSuccess, so once submitData has received both
				// paths the list is emptied for the next publish.
				if(mSavePathList.size()>=2){
					mSavePathList.clear();
				}
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes list, which is the reversed order the adapter was given.
		info = list.get(position);
		Log.e("大小", info.getDisplayName());
		
		File f=new File(info.getPath());
		// Anything above 100 MiB (104857600 bytes) is refused and anything below 1 MiB (1048576
		// bytes) is published as is; a 20 MiB file falls between and is compressed first.
		if(f.length() >100* 1024 * 1024){
			showToast("视频文件过大，请上传100M以内的视频");
		}else if (f.length()< 1* 1024 * 1024) {
			inputName(info);
		}else {
			yasuoVideo(f.getAbsolutePath());
		}
	}
	/**
	 * Posts the work record with the two server paths from upFile. On success it broadcasts MAIN
	 * and closes; on a rejected result it shows the server message and resets UploadmorePic's
	 * index to 0.
	 */
	private void submitData(String videoUrl,String coverUrl) {
		BaseSharePreference share = BaseApplication.getInstance().getBaseSharePreference();
		RequestParams params = new RequestParams();
		params.put("mid", share.readUserId());
		params.put("token", share.readToken());
	
		// A null title falls back to a default name.
		params.put("title", mVideoTitle==null?"未命名":mVideoTitle);
		params.put("video_img", coverUrl);
		params.put("video", videoUrl);
		params.put("scid", "video");
		params.put("size", "未知");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		// date_added is in seconds; appending three zeros makes milliseconds, so 1500000000
		// becomes 1500000000000, and only the four-digit year is sent.
		Date curDate = new Date(Long.parseLong(info.getDate_added()+"000"));//视频添加时间
		params.put("createyear", formatter.format(curDate));
		params.put("is_sell", "0");
		params.put("atlas", "");
		AsyncHttpUtil.post("https://api.artgallery.example/index.php?m=Api&c=Draw&a=add_works", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				disMissDialog();
				PublishArticlescrBean bean = FastJsonUtils.parseObject(arg1,PublishArticlescrBean.class);
				if(bean.getResult()==1){
					showToast("视频上传成功！");
					sendBroadcast(new Intent("MAIN").putExtra("COMMON_KEY","COMMON_KEY"));
					finish();
				}else{
					showToast(bean.getMsg());
					UploadmorePic.getInstance().setPicIndex(0);
				}
			}
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				disMissDialog();	
			}
			@Override
			public void onFinish() {
				super.onFinish();
				disMissDialog();
			}
		});
	}
	/**
	 * Shows a name dialog and refuses a blank entry with a toast. The upload starts only in the
	 * dismiss callback, after the dialog has closed; it stores the untrimmed text as the title and
	 * clears mSavePathList so the chain starts at index 0.
	 */
	private void inputName(final YLXVideoInfo info){
		String description ="请输入视频名称";
		String name="视频名称";
		final View view=LayoutInflater.from(YLXPublishVideoActivity.this).inflate(R.layout.ylx_select_name, null);
		final View enter=view.findViewById(R.id.ylx_enter);
		final EditText et=(EditText) view.findViewById(R.id.ylx_publish_name);
		final TextView tv=(TextView) view.findViewById(R.id.ylx_publish_left_name);
		tv.setText(name);
		et.setHint(description);
		final DialogUtil d = new DialogUtil(YLXPublishVideoActivity.this, view);
		d.getDialog().show();
		enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("".equals(et.getText().toString().trim())){
					showToast("请输入视频名称提交");
				}else{
					d.dismiss(new DialogUtil.OnDismissEvent() {
						
						@Override
						public void onDismiss() {
							mVideoTitle=et.getText().toString();
							mSavePathList.clear();
							showProgressDialog();
							upFile(info.getPath());
						}
					});
			}
		}});
	}
}
