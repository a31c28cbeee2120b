package com.jalvivo.artistgallery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;

/**
 * 在售作品（固定内容）
 */
public class OnSaleActivity extends BaseActivity
{
	@Override
	public int getLayout()
	{
		return R.layout.activity_onsale;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState)
	{
		setTitle("在售作品");
		left_finish(R.drawable.left_finish);
		BaseApplication.getInstance().getImageLoader().displayImage("http://ww2.sinaimg.cn/bmiddle/699d71c9jw1f0dsafbrp2j21hc0zk0zf.jpg",
				(ImageView) findViewById(R.id.iv_onsale), BaseApplication.getInstance().getOptions());
	}

	@Override
	public void OnViewClick(View v)
	{
	}
}
