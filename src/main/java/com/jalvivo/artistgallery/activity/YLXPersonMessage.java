/*
 * Shows a person's profile as swipeable pages under a row of tab labels with a sliding underline.
 * On create it reads the profile id from the intent, sets the title and a menu button, then posts
 * a request whose reply decides which pages exist. That reply builds the fragment list, sizes the
 * underline to the page count, attaches the adapter and remaps the visible labels onto page
 * indexes. Page scroll and select callbacks then move the underline and the selected label. The
 * menu dialog offers sharing, which reads data from the first page, and recommending, which posts
 * a second request.
 */
package com.jalvivo.artistgallery.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.YLXPersonMessagePageAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.bean.CommonBean;
import com.jalvivo.artistgallery.bean.ShareBean;
import com.jalvivo.artistgallery.bean.YLXVisibleFragmentBean;
import com.jalvivo.artistgallery.fragment.YLXPersonMessageFragment0;
import com.jalvivo.artistgallery.fragment.YLXPersonMessageFragment1;
import com.jalvivo.artistgallery.fragment.YLXPersonMessageFragment2;
import com.jalvivo.artistgallery.fragment.YLXPersonMessageFragment3;
import com.jalvivo.artistgallery.fragment.YLXPersonMessageFragment4;
import com.jalvivo.artistgallery.util.DialogUtil;
import com.jalvivo.artistgallery.util.DialogUtil.OnDismissEvent;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.util.ShareUtils;
import com.jalvivo.artistgallery.view.ViewPagerScroller;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息主界面
 */
public class YLXPersonMessage extends BaseActivity implements OnPageChangeListener {
    private Fragment[] mFragments;
    private ViewPager mViewPager;
    /**
     * Holds the five tab labels in layout order; once the reply arrives, its first nums entries
     * are rewritten so entry i is the label for page i.
     */
    private TextView[] mTextViews;
    private int index;
    private View mLine;
    /**
     * Underline width in pixels for one tab, computed in initLine and reused by onPageScrolled.
     */
    private int width;
    /**
     * Number of pages built from the reply; it is at least 1 because the first page is always
     * added.
     */
    private int nums;
    /**
     * True when the profile id matches the stored user id of the signed-in user.
     */
    private boolean isMySelf;
    private String mId;
    private YLXPersonMessagePageAdapter mViewPagerAdapter;
    private YLXPersonMessageFragment0 fragment0;
    private YLXPersonMessageFragment2 fragment2;
    private YLXPersonMessageFragment3 fragment3;
    private YLXPersonMessageFragment4 fragment4;
    private YLXPersonMessageFragment1 fragment1;

    /**
     * Fragment getters return null until the reply has been handled, and fragments 1 to 4 stay
     * null when their flag in the reply is not "1".
     */
    public YLXPersonMessageFragment0 getFragment0() {
        return fragment0;
    }


    public YLXPersonMessageFragment2 getFragment2() {
        return fragment2;
    }

    public YLXPersonMessageFragment3 getFragment3() {
        return fragment3;
    }

    public YLXPersonMessageFragment4 getFragment4() {
        return fragment4;
    }


    public YLXPersonMessageFragment1 getFragment1() {
        return fragment1;
    }

    @Override
    public int getLayout() {
        return R.layout.ylx_person_message;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // The profile id comes from the COMMON_KEY extra; a missing or empty id ends the activity
        // before any view setup, so later code can call getmId() without a null check.
        setmId(getIntent().getStringExtra("COMMON_KEY"));
        if (getmId() == null || "".equals(getmId())) {
            showToast("非法参数！");
            finish();
            return;
        }
        left_finish(R.drawable.left_finish);
        setRightImage(R.drawable.person_message_point, new OnClickListener() {
            @Override
            public void onClick(View v) {
                @SuppressLint("InflateParams")
                View recommondLayout = View.inflate(YLXPersonMessage.this, R.layout.ylx_dialog_remmond_layout, null);
                View recommondView = recommondLayout.findViewById(R.id.ylx_dialog_recommond);
                // Recommending yourself is not offered: the recommend entry is hidden when the
                // profile id equals the stored user id.
                if (getmId().equals(BaseApplication.getInstance().getBaseSharePreference().readUserId())) {
                    recommondView.setVisibility(View.GONE);
                }
                final DialogUtil dialog = new DialogUtil(YLXPersonMessage.this, recommondLayout);
                View shareVeiw = recommondLayout.findViewById(R.id.ylx_dialog_shared);
                shareVeiw.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each action is handed to dismiss as an OnDismissEvent, so it runs from
                        // the dismiss callback rather than while the dialog is still showing.
                        dialog.dismiss(new OnDismissEvent() {
                            @Override
                            public void onDismiss() {
                                shareThis();
                            }
                        });
                    }
                });
                recommondView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss(new OnDismissEvent() {
                            @Override
                            public void onDismiss() {
                                recommondPerson();
                            }
                        });
                    }
                });
                dialog.show();
            }
        });
        if (getmId().equals(BaseApplication.getInstance().getBaseSharePreference().readUserId())) {
            this.setTitle(getString(R.string.my_zone));
            setMySelf(true);
        } else {
            this.setTitle(getIntent().getStringExtra("COMMON_EXTRA") + getString(R.string.the_zone));
            setMySelf(false);
        }
        mTextViews = new TextView[]{(TextView) setViewClick(R.id.ylx_person_message_0),
                (TextView) setViewClick(R.id.ylx_person_message_1),
                (TextView) setViewClick(R.id.ylx_person_message_2),
                (TextView) setViewClick(R.id.ylx_person_message_3),
                (TextView) setViewClick(R.id.ylx_person_message_4),};
        // The first label starts selected before any pages exist; onPageSelected takes over once
        // the adapter is attached.
        mTextViews[0].setSelected(true);
        mViewPager = (ViewPager) findViewById(R.id.ylx_personMessage_viewPager);
        // Must run after mViewPager is assigned, because it reads the pager's context and writes
        // into that pager instance.
        initViewPagerScroll();
        getVisibleFragment();
    }

    /**
     * 根据得到的数据去创建fragment
     */
    private void getVisibleFragment() {
        // Posts the viewer's id and the profile id; the progress dialog shown here is closed in
        // onFinish, which runs after both success and failure.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("mid", BaseApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("userid", getmId());

        AsyncHttpUtil.post("https://draw.example/index.php?m=Api&c=Draw&a=get_homepage_open", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.e("返回的数据：：：", content);
                List<Fragment> list = new ArrayList<Fragment>();
                list.add(fragment0 = new YLXPersonMessageFragment0());
                YLXVisibleFragmentBean visibleBean = FastJsonUtils.parseObject(content, YLXVisibleFragmentBean.class);
                // Each optional page is added only when its flag is exactly "1", so the list order
                // is always page 0, then pro, art, gallery and con as present.
                if ("1".equals(visibleBean.getIspro())) {
                    list.add(fragment1 = new YLXPersonMessageFragment1());
                    mTextViews[1].setVisibility(View.VISIBLE);
                }
                if ("1".equals(visibleBean.getIsart())) {
                    list.add(fragment2 = new YLXPersonMessageFragment2());
                    mTextViews[2].setVisibility(View.VISIBLE);
                }
                if ("1".equals(visibleBean.getIsgallery())) {
                    list.add(fragment3 = new YLXPersonMessageFragment3());
                    mTextViews[3].setVisibility(View.VISIBLE);
                }
                if ("1".equals(visibleBean.getIscon())) {
                    list.add(fragment4 = new YLXPersonMessageFragment4());
                    mTextViews[4].setVisibility(View.VISIBLE);
                }
                // Because fragment0 is always in the list, nums is never zero and the divisions by
                // getNums() in initLine and onPageScrolled are safe.
                mFragments = list.toArray(new Fragment[list.size()]);
                setNums(list.size());
                initLine();
                mViewPager.setAdapter(setmViewPagerAdapter(new YLXPersonMessagePageAdapter(getSupportFragmentManager(), mFragments)));
                getmViewPagerAdapter().notifyDataSetChanged();
                mViewPager.setOnPageChangeListener(YLXPersonMessage.this);
                // COMMON_INDEX selects the starting page, defaulting to 0.
                mViewPager.setCurrentItem(getIntent().getIntExtra("COMMON_INDEX", 0));
                List<TextView> mTvs = new ArrayList<TextView>();
                for (TextView t : mTextViews) {
                    if (t.getVisibility() == View.VISIBLE) {
                        mTvs.add(t);
                    }
                }
                // Compacts the visible labels to the front of mTextViews, so that label positions
                // match page positions. For example, if only the pro and con flags are "1", the
                // visible labels are 0, 1 and 4, and mTextViews[2] becomes label 4, which matches
                // page 2 (fragment4).
                for (int i = 0; i < mTvs.size(); i++) {
                    mTextViews[i] = mTvs.get(i);
                }
                for (int i = 0; i < mTvs.size(); i++) {
                    // The tag stores the label's page index, so a click on the label jumps
                    // straight to its page.
                    mTvs.get(i).setTag(i);
                    mTvs.get(i).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (Integer) v.getTag();
                            mViewPager.setCurrentItem(index);

                        }
                    });
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                disMissDialog();
            }

        });


    }

    @Override
    protected void onCancel() {
        // When BaseActivity reports a cancel, the screen closes as well.
        super.onCancel();
        finish();
    }

    private void initViewPagerScroll() {
        // Swap in the custom scroller via reflection; failures are ignored
        try {
            // mScroller is ViewPager's private Scroller field; replacing it routes page-change
            // scrolling through ViewPagerScroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(mViewPager.getContext());
            mScroller.set(mViewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @Override
    public void OnViewClick(View v) {
    }

    /**
     * 推荐之类
     */
    private void recommondPerson() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("mid", BaseApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("recommid", getmId());
        // Besides the viewer and the recommended id, it sends classify "3" and the stored token. A
        // result of 1 shows a success toast; any other result shows the server's msg.
        params.put("classify", "3");
        params.put("token", BaseApplication.getInstance().getBaseSharePreference().readToken());
        AsyncHttpUtil.post("https://draw.example/index.php?m=Api&c=Draw&a=add_recommend", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                CommonBean bean = FastJsonUtils.parseObject(content, CommonBean.class);
                if (bean.getResult() == 1) {
                    showToast("推荐成功");
                } else {
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disMissDialog();
            }
        });
    }

    /**
     * 初始化标签布局
     */
    private void initLine() {
        mLine = findViewById(R.id.ylx_line);
        // Splits the screen width minus 50dp evenly across the pages. For example, on a 1080px
        // screen where 50dp is 150px, with 3 pages: (1080 - 150) / 3 = 310px per tab.
        width = (getResources().getDisplayMetrics().widthPixels - dip2px(50)) / getNums();
        LayoutParams params = (LayoutParams) mLine.getLayoutParams();
        params.width = width;
        mLine.setLayoutParams(params);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Moves the underline to position times width, plus a drag share of (offsetPixels - 50dp)
        // / nums clamped at 0; integer division truncates. With width 310, 50dp = 150px and 3
        // pages: position 1 with offset 300 gives 310 + 50 = 360, while offset 90 gives (90 - 150)
        // / 3 = -20, which is clamped, leaving 310.
        mLine.setTranslationX(width * position + ((positionOffsetPixels - dip2px(50)) / getNums() < 0 ? 0 : (positionOffsetPixels - dip2px(50)) / getNums()));
    }

    @Override
    public void onPageSelected(int position) {
        // Clears every label before selecting the one at position, which relies on the compaction
        // in the reply handler so that position indexes the matching label.
        for (int i = 0; i < mTextViews.length; i++) {
            mTextViews[i].setSelected(false);
        }
        mTextViews[position].setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public boolean isMySelf() {
        return isMySelf;
    }

    public void setMySelf(boolean isMySelf) {
        this.isMySelf = isMySelf;
    }


    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public YLXPersonMessagePageAdapter getmViewPagerAdapter() {
        return mViewPagerAdapter;
    }

    /**
     * Returns its argument so the adapter can be stored and passed to setAdapter in one
     * expression.
     */
    public YLXPersonMessagePageAdapter setmViewPagerAdapter(YLXPersonMessagePageAdapter mViewPagerAdapter) {
        this.mViewPagerAdapter = mViewPagerAdapter;
        return mViewPagerAdapter;
    }

    private void shareThis() {
        // Share data comes only from the first page; before the reply has created fragment0, a
        // null bean is passed on to ShareUtils.
        ShareBean bean = getFragment0() == null ? null : getFragment0().getShareBean();
        ShareUtils.getInstance().share(this, bean);
    }

}
