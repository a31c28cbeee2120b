/*
 * Shows a server image, whose relative path arrives as COMMON_KEY and is appended to the host,
 * with pinch-zoom once loaded. The save button downloads the same path on a background thread into
 * the save directory. The thread records a success or failure text in message and posts to
 * messageHandler. On the main thread, the handler closes the progress dialog and shows that text.
 */
package com.jalvivo.artistgallery.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.util.C;
import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 显示网络大图
 * */
public class YLXLargeImageforNetwork extends BaseActivity {

	private ImageView mLargeImg;//大图
	private String mPath;//图片的路径
	
	private HttpHandler<File> httpHandler;
	@Override
	public int getLayout() {
		return R.layout.ylx_large_image_for_network;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		initTitle();
		// A missing or empty path shows a toast and closes the screen.
		mPath = getIntent().getStringExtra("COMMON_KEY");
		if(mPath!=null&&!"".equals(mPath)){
			setViewClick(R.id.ylx_large_image_save);
			mLargeImg = (ImageView)findViewById(R.id.ylx_large_image_for_network_img);
			BaseApplication.getInstance().getImageLoader().displayImage("http://draw.example/"+mPath, mLargeImg,new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					PhotoViewAttacher att = new PhotoViewAttacher(mLargeImg);
					att.setScaleType(ImageView.ScaleType.CENTER);
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}else{
			showToast("非法参数！");
			finish();
		}
		
	}
	
	private void initTitle() {
		setTitle("", "#00000000");
		setRightImage(R.drawable.close, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ylx_large_image_save:
			showProgressDialog();
			setshowProgressText("正在下载中...");
			// Network reads are not allowed on Android's main thread, so the download runs on a
			// new thread while the progress dialog is shown.
			new Thread(saveFileRunnable).start();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(httpHandler!=null){
			httpHandler.cancel();
		}
	}
	/**
	 * 下载并且保存图片
	 * */
	private Runnable saveFileRunnable=new Runnable() {
		@Override
		public void run() {
			try {
				saveFile();
				// Any IOException from saveFile, including a non-200 response, becomes the failure
				// text. In both cases the handler is notified afterward.
				message="图片保存成功！";
			} catch (IOException e) {
				message ="图片保存失败！";
				e.printStackTrace();
			}
			messageHandler.sendMessage(messageHandler.obtainMessage());
		}
    };
	String message;
    /**
     * Created on the main thread, so handleMessage runs there and may touch the dialog and show a
     * toast. It reads the shared message field set just before posting.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
        	disMissDialog();
            Toast.makeText(YLXLargeImageforNetwork.this, message, Toast.LENGTH_SHORT).show();
        }
    };
    File myCaptureFile;
    /**
     * 保存文件
     * */
    public void saveFile() throws IOException{
    	URL url = new URL("http://draw.example/"+mPath);
    	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    	conn.setConnectTimeout(5000);
    	conn.setRequestMethod("GET");
    	if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
    		InputStream in = conn.getInputStream();
    		// Keeps the original extension. For example, "upload/pic.jpg" gives ".jpg", so the
    		// file is named <current millis>.jpg in the save directory.
    		String pre = mPath.substring(mPath.lastIndexOf("."));
    		File myCaptureFile = new File(C.getSavePath()+System.currentTimeMillis()+pre);
    		FileOutputStream outputStream = new FileOutputStream(myCaptureFile);
    		int len = 0;
    		byte[] buffer = new byte[1024];
    		try {
    			// Copies the body in 1 KB chunks until read returns −1.
    			while((len=in.read(buffer))!=-1){
    				outputStream.write(buffer, 0, len);
    			}
    		} catch (IOException e) {
    			outputStream.close();
    			in.close();
    			myCaptureFile.delete();
    			throw e;
    		}
    		outputStream.close();
    		in.close();
    	}else{
    		throw new IOException("HTTP "+conn.getResponseCode());
    	}
    }
}
