/*
 * Shows a three-page welcome slideshow once per app version by comparing the installed version
 * with the welcome version stored in shared preferences. getLayout and OnActCreate repeat the same
 * check. When the versions match, no layout is chosen and the activity finishes and opens
 * MainActivity. Otherwise OnActCreate builds one page and one indicator dot per image. The page
 * listener swaps the dots for an enter button on the last page and saves the current version, so
 * later launches skip the guide.
 */
package com.jalvivo.artistgallery.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.YLXLauncherViewPagerAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class YLXLauncher extends BaseActivity {

	private ViewPager viewPager;
	private List<View> list;
	private YLXLauncherViewPagerAdapter adapter;
	/**
	 * Each entry yields one page and one dot, and the page for the last entry is where the enter
	 * button appears.
	 */
	private int[] images_id = { R.drawable.laucher_0, R.drawable.laucher_1, R.drawable.laucher_2 };
	private LinearLayout launcher_lin;

	private TextView launcher_btn;// 进入主界面的按钮

	@Override
	public int getLayout() {
		// 检测当前版本是否已显示过引导页
		if (!SystemUtil.getVersion(YLXLauncher.this).equals(BaseApplication.getInstance().getBaseSharePreference().readWelcomeVer())) {
			return R.layout.launcher;
		}
		// 0 is returned when this version has already seen the guide; OnActCreate then finishes
		// before touching any views.
		return 0;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		if (!SystemUtil.getVersion(YLXLauncher.this).equals(BaseApplication.getInstance().getBaseSharePreference().readWelcomeVer())) {
			list = new ArrayList<View>();
			viewPager = (ViewPager) findViewById(R.id.launcher_viewpager);
			launcher_lin = (LinearLayout) findViewById(R.id.launcher_lin);
			launcher_btn = (TextView) findViewByIdwithAnimation(R.id.launcher_btn);
			launcher_btn.setOnClickListener(this);
			// A zero-duration animation collapses the button's scaleX to 0 at startup, so the
			// first arrival on the last page can grow it back to 1.
			ObjectAnimator.ofFloat(launcher_btn, "scaleX", launcher_btn.getScaleX(), 0.0f).setDuration(0).start();
			// 初始化引导图片列表
			for (int i = 0; i < images_id.length; i++) {
				ImageView img = new ImageView(this);
				img.setImageResource(images_id[i]);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				list.add(img);
				// 初始化小圆点
				ImageView round = new ImageView(this);
				// The dot is added before reading its layout params, because a view that has not
				// been added has none and the cast below would get null.
				launcher_lin.addView(round);
				if (i == 0) {
					round.setBackgroundResource(R.drawable.round_select);
				} else {
					round.setBackgroundResource(R.drawable.round);
				}
				round.setScaleType(ImageView.ScaleType.FIT_XY);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) round.getLayoutParams();
				params.height = dip2px(15.0f);
				params.width = dip2px(15.0f);
				// Only dots after the first get a left margin, so three 15dp dots with 10dp gaps
				// span 65dp.
				if (i != 0) {
					params.leftMargin = dip2px(10.0f);
				}
				round.setLayoutParams(params);
			}
			adapter = new YLXLauncherViewPagerAdapter(list);
			viewPager.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(final int position) {
					ObjectAnimator oo = null;
					// 如果是最后一页,我们需要显示按钮,隐藏小圆点
					if (position == list.size() - 1) {
						launcher_lin.setVisibility(View.GONE);
						launcher_btn.setVisibility(View.VISIBLE);

						// The version is saved as soon as the last page is shown, not when the
						// button is clicked, so leaving from that page still skips the guide next
						// time.
						BaseApplication.getInstance().getBaseSharePreference().saveWelcomeVer(SystemUtil.getVersion(YLXLauncher.this));

						oo = ObjectAnimator.ofFloat(launcher_btn, "scaleX", launcher_btn.getScaleX(), 1.0f).setDuration(500);
						// The animator changes only scaleX; this listener copies each value into
						// scaleY so the button scales evenly.
						oo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
								Float f = (Float) animation.getAnimatedValue();
								launcher_btn.setScaleY(f);
							}
						});
						// 设置动画插补器为回弹效果
						oo.setInterpolator(new BounceInterpolator());
						oo.start();
					} else {
						launcher_btn.setVisibility(View.GONE);
						launcher_lin.setVisibility(View.VISIBLE);
						// Swiping back from the last page shrinks the button back to 0 so the next
						// visit replays the bounce.
						oo = ObjectAnimator.ofFloat(launcher_btn, "scaleX", launcher_btn.getScaleX(), 0.0f).setDuration(500);
						oo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
								Float f = (Float) animation.getAnimatedValue();
								launcher_btn.setScaleY(f);
							}
						});
						oo.setInterpolator(new BounceInterpolator());
						oo.start();
					}
					// 设置当前页面小圆点为选中
					for (int i = 0; i < launcher_lin.getChildCount(); i++) {
						if (i == position) {
							launcher_lin.getChildAt(i).setBackgroundResource(R.drawable.round_select);
							oo = ObjectAnimator.ofFloat(launcher_lin.getChildAt(i), "ylx", 0.0f, 1.0f).setDuration(500);
							oo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
								@Override
								public void onAnimationUpdate(ValueAnimator animation) {
									Float f = (Float) animation.getAnimatedValue();
									// The captured position picks the selected dot, which is
									// scaled from 0 to 1 on both axes.
									launcher_lin.getChildAt(position).setScaleX(f);
									launcher_lin.getChildAt(position).setScaleY(f);
								}
							});
							oo.setInterpolator(new BounceInterpolator());
							oo.start();
						} else {
							launcher_lin.getChildAt(i).setBackgroundResource(R.drawable.round);
						}
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
		} else {
			finish();
			this.startActivity(MainActivity.class);
		}
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.launcher_btn:
			finish();
			startActivity(MainActivity.class);
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Once the activity is stopped and brought back, it closes instead of showing the guide
		// again.
		finish();
	}

}
