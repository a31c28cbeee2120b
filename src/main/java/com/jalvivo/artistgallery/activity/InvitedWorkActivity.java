/*
 * Shows twenty placeholder rows in a MyScrollListView2 through the inner InvitedWorkAdapter. Each
 * row shows fixed text and a round avatar loaded from a fixed URL, and tapping it shows a toast.
 * The adapter is a non-static inner class, so its row listener can call the activity's showToast
 * directly.
 */
package com.jalvivo.artistgallery.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.view.MyScrollListView2;
import com.jalvivo.artistgallery.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InvitedWorkActivity extends BaseActivity
{
	private MyScrollListView2 lv_invitework;
	/**
	 * Created in initData after the list view is found in onCreate.
	 */
	private InvitedWorkAdapter mInvitedWorkAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initTitle();
		lv_invitework = (MyScrollListView2) findViewById(R.id.lv_invitework);
		initData();
	}

	private void initData()
	{
		mInvitedWorkAdapter = new InvitedWorkAdapter(this);
		lv_invitework.setAdapter(mInvitedWorkAdapter);
	}

	private void initTitle()
	{
		setTitle("邀借作品");
		left_finish(R.drawable.left_finish);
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
		return R.layout.activity_invitework;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState)
	{
	}

	@Override
	public void OnViewClick(View v)
	{

	}

	/**
	 * Serves a fixed number of identical rows and is backed by no data set.
	 */
	class InvitedWorkAdapter extends BaseAdapter
	{
		private Context ctx;

		public InvitedWorkAdapter(Context ctx)
		{
			super();
			this.ctx = ctx;
		}

		@Override
		public int getCount()
		{
			// The row count is hard-wired to 20. getItem returns null and getItemId returns 0 for
			// every position.
			return 20;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// A new row is inflated and its children cached in a ViewHolder tag. A recycled row
			// reuses the holder, so findViewById runs only once per row view.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = View.inflate(ctx, R.layout.inviteworks_items, null);
				holder.iv_invitehead = (RoundImageView) convertView.findViewById(R.id.iv_invitehead);
				holder.tv_invitehead = (TextView) convertView.findViewById(R.id.tv_invitehead);
				holder.ll_inviteworks = (LinearLayout) convertView.findViewById(R.id.ll_inviteworks);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Text, image and listener are set on every bind, because a recycled row still shows
			// the previous position's content.
			holder.tv_invitehead.setText("Adfjij" + " " + "idfjs");
			ImageLoader instance = BaseApplication.getInstance().getImageLoader();
			instance.displayImage(
					"http://img05.tooopen.com/images/20150718/tooopen_sy_134410173346.jpg",
					holder.iv_invitehead);
			// A new listener object is created on each bind and replaces the one from the row's
			// earlier use.
			holder.ll_inviteworks.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					showToast("点击了邀借作品");
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds the three child views looked up once per inflated row.
	 */
	class ViewHolder
	{
		RoundImageView iv_invitehead;
		TextView tv_invitehead;
		LinearLayout ll_inviteworks;
	}

}
