/*
 * Shows four gallery sections on a profile screen: a list of galleries now showing, a list of past
 * galleries, a grid of items on sale and a grid of joint galleries. onAttach stores the host
 * activity in mSuper. OnActCreate then calls initView, which looks up views in the inflated root.
 * initView chains to initAdapter and then initEvent, so every adapter is set before any listener
 * is added. The two inner adapters draw fixed row counts with no backing data, and their rows and
 * the sale grid open other screens when clicked.
 */
package com.jalvivo.artistgallery.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.ArticleActivity;
import com.jalvivo.artistgallery.activity.Exhibition;
import com.jalvivo.artistgallery.activity.HistoryGalleryActivity;
import com.jalvivo.artistgallery.activity.NewExhibition;
import com.jalvivo.artistgallery.activity.OnSaleActivity;
import com.jalvivo.artistgallery.activity.YLXPersonMessage;
import com.jalvivo.artistgallery.adapter.OnSaleGallerAdapter;
import com.jalvivo.artistgallery.adapter.TogetherGallerAdapter;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseFragment;
import com.jalvivo.artistgallery.view.MyListView;
import com.jalvivo.artistgallery.view.NesGridVeiw;
import com.nostra13.universalimageloader.core.ImageLoader;

public class YLXPersonMessageFragment3 extends BaseFragment {

	private TextView tv_sale;

	private OnSaleGallerAdapter mOnSaleGallerAdapter;

	private TextView tv_hty_galle;

	private HisttoryGallerAdapter mHisttoryGallerAdapter;

	private ShowGallerAdapter mShowGallerAdapter;

	private TextView tv_togeher;

	private TogetherGallerAdapter mTogetherGallerAdapter;

	private NesGridVeiw gv_sale;

	private MyListView lv_gallery_showing;

	private MyListView lv_gallery_history;

	private NesGridVeiw gv_togeher;

	private LinearLayout ll_newzhanting;

	/**
	 * Host activity, set in onAttach before any view exists; the sale grid reads the member id and
	 * the own-profile flag from it at click time.
	 */
	private YLXPersonMessage mSuper;

	/**
	 * Root view kept from onCreateView; initView reads every subview from it, so it must be set
	 * before OnActCreate runs.
	 */
	private View view;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root is not attached here; the fragment framework adds
		// the returned view to the container.
		view = inflater.inflate(R.layout.ylx_person_message_fragment4, null);
		return view;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		initView();
	}

	/**
	 * Any id missing from the layout leaves its field null, and initAdapter would then fail on
	 * setAdapter.
	 */
	private void initView() {
		tv_sale = (TextView) view.findViewById(R.id.tv_sale);
		tv_hty_galle = (TextView) view.findViewById(R.id.tv_hty_galle);
		tv_togeher = (TextView) view.findViewById(R.id.tv_togeher);
		lv_gallery_showing = (MyListView) view
				.findViewById(R.id.lv_gallery_showing);
		lv_gallery_history = (MyListView) view
				.findViewById(R.id.lv_gallery_history);
		gv_sale = (NesGridVeiw) view.findViewById(R.id.gv_sale);
		gv_togeher = (NesGridVeiw) view.findViewById(R.id.gv_togeher);
		ll_newzhanting = (LinearLayout) view.findViewById(R.id.ll_newzhanting);
		initAdapter();
	}

	/**
	 * Each adapter gets the host activity as Context, used to inflate its rows.
	 */
	private void initAdapter() {
		mShowGallerAdapter = new ShowGallerAdapter(getActivity());
		lv_gallery_showing.setAdapter(mShowGallerAdapter);
		mHisttoryGallerAdapter = new HisttoryGallerAdapter(getActivity());
		lv_gallery_history.setAdapter(mHisttoryGallerAdapter);
		mOnSaleGallerAdapter = new OnSaleGallerAdapter(getActivity());
		gv_sale.setAdapter(mOnSaleGallerAdapter);
		mTogetherGallerAdapter = new TogetherGallerAdapter(getActivity());
		gv_togeher.setAdapter(mTogetherGallerAdapter);
		// Called last so that listeners go onto views that already have adapters.
		initEvent();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if this fragment is placed in any other activity.
		mSuper = (YLXPersonMessage) activity;
	}
	private void initEvent() {
		gv_sale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is ignored: every cell opens the same screen with the same
				// two extras.
				Intent i = new Intent(getActivity(), OnSaleActivity.class);
				i.putExtra("mid", mSuper.getmId());
				i.putExtra("ismyself", mSuper.isMySelf());
				startActivity(i);
			}
		});
		ll_newzhanting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the new-exhibition screen with no extras.
				startActivity(new Intent(getActivity(), NewExhibition.class));
			}
		});
	}

	@Override
	public void OnViewClick(View v) {
	}

	/**
	 * Adapter for the past-galleries list; each row opens the history gallery screen.
	 */
	class HisttoryGallerAdapter extends BaseAdapter {

		Context ctx;

		public HisttoryGallerAdapter(Context ctx) {
			this.ctx = ctx;
		}

		@Override
		public int getCount() {
			// Always reports three rows; getItem returns null and every id is 0, so callers get no
			// item data.
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HistoryGalerViewHolder holder;
			// A recycled row already carries its holder in its tag, so the inflate and lookups run
			// only for new rows.
			if (convertView == null) {
				holder = new HistoryGalerViewHolder();
				convertView = View.inflate(ctx, R.layout.history_show_item, null);
				holder.ll_history_gallery = (LinearLayout) convertView.findViewById(R.id.ll_history_gallery);
				holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.galley_head_pic = (ImageView) convertView
						.findViewById(R.id.galley_head_pic);
				convertView.setTag(holder);
			} else {
				holder = (HistoryGalerViewHolder) convertView.getTag();
			}
			// The listener is set again on every bind; this replaces the one on a recycled row,
			// and position is not used.
			holder.ll_history_gallery.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(),HistoryGalleryActivity.class));
				}
			});
			return convertView;
		}

		class HistoryGalerViewHolder {

			LinearLayout ll_history_gallery;

			ImageView galley_head_pic;

			TextView tv_city;

			TextView tv_time;

			TextView tv_gallery_name;

		}

	}

	/**
	 * Adapter for the now-showing list; it always has exactly one row.
	 */
	class ShowGallerAdapter extends BaseAdapter {

		Context ctx;

		public ShowGallerAdapter(Context ctx) {
			this.ctx = ctx;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Uses the same view-holder recycling as the history adapter, with the holder stored in
		 * the row's tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderGallshow holder;
			if (convertView == null) {
				holder = new ViewHolderGallshow();
				convertView = View.inflate(ctx, R.layout.gallery_item, null);
				holder.iv_gallery = (ImageView) convertView
						.findViewById(R.id.iv_gallery);
				holder.tv_galler_name = (TextView) convertView
						.findViewById(R.id.tv_galler_name);
				holder.tv_intruduce = (TextView) convertView
						.findViewById(R.id.tv_intruduce);
				holder.tv_host = (TextView) convertView.findViewById(R.id.tv_host);
				holder.tv_gallery_auther_name = (TextView) convertView
						.findViewById(R.id.tv_gallery_auther_name);
				holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.rl_artical = (RelativeLayout) convertView
						.findViewById(R.id.rl_artical);
				holder.rl_zhanting = (RelativeLayout) convertView
						.findViewById(R.id.rl_zhanting);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderGallshow) convertView.getTag();
			}
			// The image address is fixed, so every row loads the same picture, asynchronously,
			// through the application's shared loader and display options.
			String url = "http://ww1.sinaimg.cn/bmiddle/65dc62e5jw1ezysco2vt2j20k00zkq6b.jpg";
			ImageLoader instance = BaseApplication.getInstance().getImageLoader();
			instance.displayImage(url, holder.iv_gallery, BaseApplication
					.getInstance().getOptions());
			// Each row has two click areas, one opening the article screen and one opening the
			// exhibition screen, and neither passes extras.
			holder.rl_artical.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), ArticleActivity.class));
				}
			});
			holder.rl_zhanting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), Exhibition.class));
				}
			});
			return convertView;
		}

		/**
		 * Caches the row's subviews after the first inflate so later binds skip findViewById.
		 */
		class ViewHolderGallshow {
			
			ImageView iv_gallery;
			
			TextView tv_galler_name;
			
			TextView tv_intruduce;
			
			TextView tv_isshow;
			
			TextView tv_host;
			
			TextView tv_gallery_auther_name;
			
			TextView tv_city;
			
			TextView tv_time;
			
			RelativeLayout rl_artical;
			
			RelativeLayout rl_zhanting;
		}

	}

}
