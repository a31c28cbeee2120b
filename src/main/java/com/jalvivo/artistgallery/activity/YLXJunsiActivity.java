/*
 * Shows the sub-areas of one parent entry as swipeable pages, with a horizontally scrolling tab
 * strip and a sliding underline. OnActCreate reads the parent id, binds the views and fixes the
 * tab width, then posts the id to the server. On a successful reply, each returned area gets a
 * fragment and a tab, and then the pager adapter is attached. Tab taps and page swipes end up in
 * the same steps: set the page, scroll the strip, and animate the line. Swipes get there because
 * onPageSelected performs a click on the matching tab.
 */
package com.jalvivo.artistgallery.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.YLXPersonMessagePageAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.bean.HyPhaAreaBean;
import com.jalvivo.artistgallery.fragment.YLXJunsiFragmentZero;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class YLXJunsiActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	private LinearLayout mTopLayout;//头部父容器
	private ViewPager mViewPager;
	private YLXPersonMessagePageAdapter mViewPagerAdapter;
	private List<Fragment> mFragments;
	private List<TextView> mTextViews;
	private String area_id;//部落的唯一标识
	private int index;
	private View mLine;//移动的线
	/**
	 * Set once in initLine as (screen width − dip2px(50)) / 4. For example, with a 1080 px screen
	 * and dip2px(50) = 150, width = 232. Tabs, the line and all scroll and translate offsets use
	 * this value.
	 */
	private int width;//每一个标题的宽
	private HorizontalScrollView mHorizontalScrollView;
	@Override
	public int getLayout() {
		return R.layout.ylx_junsi;
	}
	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		left_finish(R.drawable.left_finish);
		setRightImage(R.drawable.person_message_point, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// A missing or empty id shows a toast and closes the screen before any view is bound or
		// any request is sent.
		area_id = getIntent().getStringExtra("COMMON_KEY");
		if(area_id!=null&&!"".equals(area_id)){
			mHorizontalScrollView = (HorizontalScrollView)findViewById(R.id.ylx_junsi_scroll);
			mTextViews = new ArrayList<TextView>();
			mViewPager= (ViewPager) findViewById(R.id.ylx_junsi_viewPager);
			mTopLayout = (LinearLayout)findViewById(R.id.ylx_junsi_top_layout_lin);
			// Must run before the request, because the reply handler sizes the strip from width.
			initLine();
			mFragments = new ArrayList<Fragment>();
			getAreaList();
		}else{
			showToast("部落ID为空");
			finish();
		}
	}
	/**
	 * 获取部落下的所有区
	 * */
	private void getAreaList(){
		RequestParams pa = new RequestParams();
		pa.put("hyid", area_id);
		AsyncHttpUtil.post("https://draw.example/index.php?m=Api&c=Draw&a=get_hypha_area", pa, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				HyPhaAreaBean bean = FastJsonUtils.parseObject(content, HyPhaAreaBean.class);
				// A result of 1 means success. Any other value shows the server's message and
				// builds no pages.
				if(bean.getResult()==1){
					if(bean.getData()!=null&&bean.getData().size()!=0){
						setTitle(bean.getPlaceTitle());
						YLXJunsiFragmentZero yljsf;
						for(int i=0;i<bean.getData().size();i++){
							yljsf = new YLXJunsiFragmentZero();
							Bundle b = new Bundle();
							// Each fragment receives its own area id under COMMON_KEY and the
							// parent id under COMMON_EXTRA.
							b.putString("COMMON_KEY", bean.getData().get(i).getHaid());
							b.putString("COMMON_EXTRA", area_id);
							yljsf.setArguments(b);
							mFragments.add(yljsf);
							initTopName(i,bean.getData().get(i));
						}
						// Makes the strip exactly as wide as its tabs. For example, 6 areas × 232
						// gives 1392 px, wider than the screen, so the scroll view can scroll.
						mTopLayout.getLayoutParams().width = bean.getData().size()*width;
						mTopLayout.requestLayout();
						// The page listener is attached only after this, so the first tab is
						// marked selected by hand here.
						mTextViews.get(0).setSelected(true);
						mViewPagerAdapter = new YLXPersonMessagePageAdapter(getSupportFragmentManager(), mFragments.toArray(new Fragment[mFragments.size()]));
						mViewPager.setAdapter(mViewPagerAdapter);
						mViewPagerAdapter.notifyDataSetChanged();
						mViewPager.setOnPageChangeListener(YLXJunsiActivity.this);
					}else{
						showToast("当前部落尚无数据");
					}
				}else{
					showToast(bean.getMsg());
				}
			}
		});
	}
	/**
	 * 初始化头部分区域
	 * */
	private void initTopName(int i,HyPhaAreaBean.Data data){
		TextView tv = (TextView) View.inflate(this, R.layout.junsi_top_item, null);
		tv.setText(data.getTitle());
		mTextViews.add(tv);
		mTopLayout.addView(tv);
		// Uses the same formula as width, so each tab lines up with the underline and with the
		// scroll offsets.
		tv.getLayoutParams().width = (getResources().getDisplayMetrics().widthPixels-dip2px(50))/4;
		tv.getLayoutParams().height=dip2px(45);
		tv.requestLayout();
		// The tag stores the tab's position, which the click handler reads back to choose the
		// page.
		tv.setTag(i);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = Integer.parseInt(v.getTag().toString());
				mViewPager.setCurrentItem(index);
				horMove(index);
				lineMove(index);
			}
		});
	}
	@Override
	public void OnViewClick(View v) {
	}
	/**
	 * 初始化移动的线
	 * */
	private void initLine(){
		mLine = findViewById(R.id.ylx_line);
		width = (getResources().getDisplayMetrics().widthPixels-dip2px(50))/4;
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) mLine.getLayoutParams();
		params.width=width;
		mLine.setLayoutParams(params);
	}
	/**
	 * Scrolls so the tab before the chosen one sits at the left edge. For example, index 3 gives
	 * (3−1)×232 = 464, and index 0 gives 0.
	 */
	private void horMove(int index){
		int ss;
		if(index>0){
			ss = (index-1)*width;
		}else{
			ss = 0;
		}
		mHorizontalScrollView.smoothScrollTo(ss, 0);
	}
	private void lineMove(int index){
		// Animates the line over 300 ms from its current offset to width × index. For example,
		// index 2 moves it to 464.
		ObjectAnimator.ofFloat(mLine, "translationX", mLine.getTranslationX(),width*index).setDuration(300).start();
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		// Clears every tab, selects the new one and then clicks it. The click re-selects the
		// current page (no change), scrolls the strip and moves the line, so swipes and taps
		// behave alike.
		for(int i=0;i<mTextViews.size();i++){
			mTextViews.get(i).setSelected(false);		
		}
		mTextViews.get(position).setSelected(true);		
		mTextViews.get(position).performClick();
	}
}
