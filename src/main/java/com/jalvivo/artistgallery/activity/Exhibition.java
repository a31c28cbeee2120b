/*
 * Builds a screen of five image rows at startup. Each row is a FrameLayout wrapping an ImageView,
 * added to ll_iv_content, and filled from a fixed URL through the application's shared
 * ImageLoader. Tapping a row opens YLXLargeImageforNetwork with a second fixed URL as an extra.
 * onCreate runs initTitle, initID and initEvnent in that order after super.onCreate.
 * showImageDialog maps an index to a tocushdialog and shows it.
 */
package com.jalvivo.artistgallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.util.SystemUtil;
import com.jalvivo.artistgallery.view.tocushdialog;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Exhibition extends BaseActivity
{
	/**
	 * Row container; initID looks it up before its loop appends children to it.
	 */
	private LinearLayout ll_iv_content;

	@Override
	public void OnViewClick(View v)
	{
		// Only ll_artist is handled, and it only shows a toast; any other id falls through with no
		// effect.
		switch (v.getId())
		{
		case R.id.ll_artist:
			showToast("点击了文章");
			break;
		}
	}

	@Override
	public int getLayout()
	{
		return R.layout.activity_exhibition;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState)
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// initID runs after super.onCreate, and its findViewById needs the activity's content view
		// to be set by then.
		super.onCreate(savedInstanceState);
		initTitle();
		initID();
		initEvnent();
	}

	private void initEvnent()
	{

	}

	private void initID()
	{
		// If the layout lacks this id, the field stays null and the first addView in the loop
		// below throws.
		ll_iv_content = (LinearLayout) findViewById(R.id.ll_iv_content);

		// 动态创建imageview
		for (int i = 0; i < 5; i++)
		{
			// Each of the five passes builds a fresh frame and image, so the container ends with
			// exactly five children.
			final FrameLayout fm = new FrameLayout(Exhibition.this);
			// 设置正在线性布局内容
			LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// 设置FrameLayout的布局
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// 上方距离
			params.topMargin = SystemUtil.dp2px(Exhibition.this, 10);
			// 放图像的imageView

			ImageView iv_resiza = new ImageView(Exhibition.this);
			// 设置imageview填充模式
			iv_resiza.setScaleType(ScaleType.FIT_XY);
			// 控制图像是否调整
			iv_resiza.setAdjustViewBounds(true);
			// 设置imageview的布局
			iv_resiza.setLayoutParams(params1);
			// With FIT_XY plus adjustViewBounds, the image fills the frame's width and its height
			// follows the bitmap's aspect ratio, because its height is wrap_content.
			fm.addView(iv_resiza);
			// params carries the 10dp top margin and applies to the frame inside the LinearLayout,
			// while params1 only sizes the image inside the frame.
			ll_iv_content.addView(fm, params);

			// The image is already attached when loading starts, so the loader sets the bitmap
			// straight onto a view that is on screen.
			InitIv(iv_resiza, i);
		
		}

	}

	private void InitIv(ImageView iv, int i)
	{
		// The loader and its display options come from the BaseApplication singleton on every
		// call, not from a field of this activity.
		ImageLoader instance = BaseApplication.getInstance().getImageLoader();
		// Every row requests the same URL. The loader fetches it off the main thread and sets it
		// on iv when it arrives.
		instance.displayImage("http://ww2.sinaimg.cn/bmiddle/699d71c9jw1f0dsafbrp2j21hc0zk0zf.jpg", iv,
				BaseApplication.getInstance().getOptions());

		iv.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Inside this listener the local Intent named i hides the int parameter i.
				Intent i = new Intent(Exhibition.this, YLXLargeImageforNetwork.class);
				// The large-image URL travels as a String extra under "COMMON_KEY" and differs
				// from the URL shown in the row.
				i.putExtra("COMMON_KEY", "http://ww2.sinaimg.cn/bmiddle/3bd4391ajw1f04pc7yzmoj20d40anq3q.jpg");
				startActivity(i);

				
			}
		});
	}

	protected void showImageDialog(int i)
	{
		// Callers must pass 0 to 6, because any other index leaves dialog null when show() is
		// reached. All seven cases pass the same URL.
		tocushdialog dialog = null;
		switch (i)
		{
		case 0:
			dialog = new tocushdialog(Exhibition.this, "http://ww2.sinaimg.cn/bmiddle/3bd4391ajw1f04pc7yzmoj20d40anq3q.jpg");
			break;
		case 1:
			dialog = new tocushdialog(Exhibition.this, "http://ww2.sinaimg.cn/bmiddle/3bd4391ajw1f04pc7yzmoj20d40anq3q.jpg");
			break;
		case 2:
			dialog = new tocushdialog(Exhibition.this, "http://ww2.sinaimg.cn/bmiddle/3bd4391ajw1f04pc7yzmoj20d40anq3q.jpg");
			break;
		case 3:
			dialog = new tocushdialog(Exhibition.this, "http://ww2.sinaimg.cn/bmiddle/3bd4391ajw1f04pc7yzmoj20d40anq3q.jpg");
			break;
		case 4:
			dialog = new tocushdialog(Exhibition.this, "http://ww2.sinaimg.cn/bmiddle/3bd4391ajw1f04pc7yzmoj20d40anq3q.jpg");
			break;
		case 5:
			dialog = new tocushdialog(Exhibition.this, "http://ww2.sinaimg.cn/bmiddle/3bd4391ajw1f04pc7yzmoj20d40anq3q.jpg");
			break;
		case 6:
			dialog = new tocushdialog(Exhibition.this, "http://ww2.sinaimg.cn/bmiddle/3bd4391ajw1f04pc7yzmoj20d40anq3q.jpg");
			break;
		default:
			break;
		}
		dialog.show();
	}

	private void initTitle()
	{
		setTitle("展厅");
		left_finish(R.drawable.left_finish);
		// The right-hand icon only shows a toast.
		setRightImage(R.drawable.three2, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showToast("点击了");
			}
		});
	}
}
