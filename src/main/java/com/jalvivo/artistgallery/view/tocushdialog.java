/*
 * Full-screen dialog on a black background that shows one image from a URL. The image is loaded
 * into a TouchImageView through the application's shared ImageLoader and display options. onCreate
 * inflates the layout and finds the image view before calling initView, which loads the image and
 * sizes the window.
 */
package com.jalvivo.artistgallery.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class tocushdialog extends Dialog  {
	private Context mContext;
	private TextView artist_authen;
	private TextView critics_authen;
	private TextView collector_authen;
	private TextView tv_cancel;
	private String imageUrl;
	private TouchImageView view;

	public tocushdialog(Context context,String imageUrl) {
		super(context);
		this.mContext = context;
		// Only stores the URL; loading waits until onCreate.
		this.imageUrl=imageUrl;
		
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		View inflate = View.inflate(mContext, R.layout.dialogview, null);
		setContentView(inflate);
		// The field must be assigned before initView, which passes it to the image loader.
		view=(TouchImageView) inflate.findViewById(R.id.iv_touchiv);
		TextView tv=(TextView) inflate.findViewById(R.id.tv_save_pic);
		initView();
	}

	private void initView() {
		ImageLoader imageLoader = BaseApplication.getInstance().getImageLoader();
		// Starts the load using the application's shared display options.
		imageLoader.displayImage(imageUrl, view, BaseApplication.getInstance().getOptions());
		Window window = getWindow();
		window.setType(1024);
		window.setGravity(Gravity.CENTER);
		// Opaque black fills any area the image doesn't cover.
		window.setBackgroundDrawable(new ColorDrawable(0xFF000000));
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		// Width and height come from the display metrics, so the window covers the whole screen.
		lp.width = dm.widthPixels;
		lp.height = dm.heightPixels;
		window.setAttributes(lp);
	}
	
}
