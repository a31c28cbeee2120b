/*
 * Shows a gallery detail screen: a header ResizableImageView loaded from a fixed URL and two
 * NesGridVeiw grids filled by OnSaleGallerAdapter and TogetherGallerAdapter. onCreate runs
 * initTitle, initID and initData in that order, and initData depends on the views initID found.
 * OnViewClick sends the two row ids to ArticleActivity and Exhibition, each started without
 * extras.
 */
package com.jalvivo.artistgallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.OnSaleGallerAdapter;
import com.jalvivo.artistgallery.adapter.TogetherGallerAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.view.NesGridVeiw;
import com.jalvivo.artistgallery.view.ResizableImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HistoryGalleryActivity extends BaseActivity
{
	private TextView tv_his_host;
	private TextView tv_his_sale;
	private TextView tv_his_togeher;
	private NesGridVeiw gv_his_sale;
	private NesGridVeiw gv_his_togeher;
	private RelativeLayout rl_his_artical;
	private RelativeLayout rl_his_zhanting;
	/**
	 * Both adapters are created in initData and kept as fields for the life of the activity.
	 */
	private OnSaleGallerAdapter mOnSaleGallerAdapter;
	private TogetherGallerAdapter mTogetherGallerAdapter;
	/**
	 * Header image target, filled asynchronously by the ImageLoader in initData.
	 */
	private ResizableImageView iv_gallery123;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initTitle();
		initID();
		// initData must follow initID; called earlier, it would call setAdapter on null grid
		// fields.
		initData();
	}

	private void initData()
	{
		// Both adapters receive this activity as their Context.
		mOnSaleGallerAdapter = new OnSaleGallerAdapter(HistoryGalleryActivity.this);
		mTogetherGallerAdapter = new TogetherGallerAdapter(HistoryGalleryActivity.this);
		gv_his_sale.setAdapter(mOnSaleGallerAdapter);
		gv_his_togeher.setAdapter(mTogetherGallerAdapter);

		ImageLoader instance = BaseApplication.getInstance().getImageLoader();
		// No display options are passed here, so the loader's configured defaults apply.
		instance.displayImage(
				"http://img02.tooopen.com/images/20151228/tooopen_sy_152968668167.jpg", iv_gallery123);

	}

	private void initID()
	{
		tv_his_host = (TextView) findViewById(R.id.tv_his_host);
		tv_his_sale = (TextView) findViewById(R.id.tv_his_sale);
		tv_his_togeher = (TextView) findViewById(R.id.tv_his_togeher);
		// These casts assume the layout declares these ids with exactly these view classes; any
		// other class throws ClassCastException.
		gv_his_sale = (NesGridVeiw) findViewById(R.id.gv_his_sale);
		gv_his_togeher = (NesGridVeiw) findViewById(R.id.gv_his_togeher);
		iv_gallery123 = (ResizableImageView) findViewById(R.id.iv_gallery123);

	}

	private void initTitle()
	{
		left_finish(R.drawable.left_finish);
		setTitle("塞纳河畔水墨情");
		// The right-hand icon only shows a toast.
		setRightImage(R.drawable.person_message_point, new OnClickListener()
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
		return R.layout.gallery_histotygallery;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState)
	{

	}

	@Override
	public void OnViewClick(View v)
	{
		// Each branch pushes a new activity; ids not listed here are ignored.
		switch (v.getId())
		{
		case R.id.rl_his_artical:
			startActivity(new Intent(HistoryGalleryActivity.this, ArticleActivity.class));
			break;
		case R.id.rl_his_zhanting:
			startActivity(new Intent(HistoryGalleryActivity.this, Exhibition.class));
			break;
		}
	}
}
