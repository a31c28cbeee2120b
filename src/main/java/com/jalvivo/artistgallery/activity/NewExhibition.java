package com.jalvivo.artistgallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;

/**
 * 新建展厅：邀请艺术家、邀请作品
 */
public class NewExhibition extends BaseActivity
{
	@Override
	public int getLayout()
	{
		return R.layout.activity_newexhibition;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState)
	{
		setTitle("新建展厅");
		left_finish(R.drawable.left_finish);
		setViewClick(R.id.ll_invite);
		setViewClick(R.id.ll_works);
	}

	@Override
	public void OnViewClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ll_invite:
			startActivity(new Intent(NewExhibition.this, InvitedArtistActivity.class).putExtra("type", "邀请艺术家"));
			break;
		case R.id.ll_works:
			startActivity(InvitedWorkActivity.class);
			break;
		}
	}
}
