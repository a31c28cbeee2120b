package com.jalvivo.artistgallery.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;

/**
 * 画廊文章（固定内容）
 */
public class ArticleActivity extends BaseActivity
{
	@Override
	public int getLayout()
	{
		return R.layout.activity_article;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState)
	{
		setTitle("文章");
		left_finish(R.drawable.left_finish);
	}

	@Override
	public void OnViewClick(View v)
	{
	}
}
