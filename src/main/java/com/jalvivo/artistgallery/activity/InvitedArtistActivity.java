/*
 * Lists invited artists in a MyScrollListView2 through InvitedAritAndAutheAdapter. The screen
 * title is read from the launching Intent's "type" extra.
 */
package com.jalvivo.artistgallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.InvitedAritAndAutheAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.view.MyScrollListView2;

public class InvitedArtistActivity extends BaseActivity
{
	private MyScrollListView2 lv_inviteartist;
	private InvitedAritAndAutheAdapter mInvitedAritAndAutheAdapter;
	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initActivity must come before initTitle, because initTitle passes the title read there
		// to setTitle.
		initActivity();
		initTitle();
		lv_inviteartist = (MyScrollListView2) findViewById(R.id.lv_inviteartist);
		initData();
	}

	private void initActivity()
	{
		Intent intent = getIntent();
		// If the launcher sent no "type" extra, title is null.
		title = intent.getStringExtra("type");
	}

	private void initData()
	{
		mInvitedAritAndAutheAdapter = new InvitedAritAndAutheAdapter(this);
		// The list view must be looked up in onCreate before this call, or setAdapter runs on
		// null.
		lv_inviteartist.setAdapter(mInvitedAritAndAutheAdapter);
	}

	private void initTitle()
	{
		setTitle(title);
		left_finish(R.drawable.left_finish);
		// The two right-hand icons, search and menu, only show toasts.
		setRightImageLeft(R.drawable.serch, new OnClickListener()
		{
			public void onClick(View v)
			{
				showToast("查找");
			}
		});
		setRightImage(R.drawable.three2, new OnClickListener()
		{
			public void onClick(View v)
			{
				showToast("点击了3个横杠");
			}
		});
	}

	@Override
	public int getLayout()
	{
		return R.layout.activity_inviteartist;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState)
	{
	}

	@Override
	public void OnViewClick(View v)
	{

	}
}
