/*
 * Lists the comments on the item whose id arrives in the "COMMON_KEY" extra, page by page, and
 * lets the user post a new one. getData fetches page mIndex and appends the results to mList,
 * which is handed to the adapter. Pull-down resets to page 1 and clears the list, and pull-up asks
 * for the next page. A sent comment is inserted at the top, broadcast with the new count, and
 * copied into MainActivity's cached list when that screen can be found. The empty-state view
 * appears whenever a request ends with no comments and also acts as a refresh button.
 */
package com.jalvivo.artistgallery.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.YLXWritingDetailsBottomAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.SendCommentSuccessBean;
import com.jalvivo.artistgallery.bean.WritingDescriptionBean;
import com.jalvivo.artistgallery.bean.YLXCommentBean;
import com.jalvivo.artistgallery.util.ActivityManager;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;
import com.youzhiapp.pullrefresh.ui.PullToRefreshBase;
import com.youzhiapp.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评论页面
 */
public class YLXCommentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, YLXWritingDetailsBottomAdapter.OnPicClick {
    /**
     * Item id sent as "awid" with both the list and add requests, and matched against the home
     * screen's items after a send.
     */
    private String mId;

    private PullToRefreshListView mPull;
    private ListView mListView;

    private EditText mCommentContent;
    private ImageView mSend;

    private YLXWritingDetailsBottomAdapter mBottomAdapter;
    /**
     * Accumulates every loaded page plus newly sent comments; the same list object is passed to
     * the adapter each time.
     */
    private List<WritingDescriptionBean.DataEntity.CommentsEntity> mList = new ArrayList<>();

    private View mNothaveComment;

    //请求得数据为第几页
    private int mIndex = 1;

    @Override
    public int getLayout() {
        return R.layout.ylx_comment_activity;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        left_finish(R.drawable.left_finish);
        mId = getIntent().getStringExtra("COMMON_KEY");
        setTitle(getString(R.string.comments_or_leave_a_message));

        mPull = (PullToRefreshListView) findViewById(R.id.ylx_pull);
        // Enables loading at the end of the list, which triggers onPullUpToRefresh.
        mPull.setScrollLoadEnabled(true);
        mPull.setOnRefreshListener(this);

        mListView = mPull.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDivider(new ColorDrawable(Color.GRAY));
        // Height 0 leaves the gray divider set above invisible.
        mListView.setDividerHeight(0);
        mListView.setAdapter(mBottomAdapter = new YLXWritingDetailsBottomAdapter());
        // The adapter reports taps on a row's picture by row position to onClick at the end of
        // this class.
        mBottomAdapter.setOnPicClick(this);
        mCommentContent = (EditText) findViewById(R.id.ylx_comment_content);
        mSend = (ImageView) findViewById(R.id.ylx_send_comment);
        mSend.setOnClickListener(this);
        mNothaveComment = findViewById(R.id.ylx_not_have_comment);
        mNothaveComment.setOnClickListener(this);
        // First load uses mIndex 1.
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("awid", mId);
        // The page number travels in the query string as p, the item id in the body.
        AsyncHttpUtil.post("https://artserver.example/index.php?m=Api&c=Draw&a=get_comment_list&p=" + mIndex, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode,
                                          String responseString) {
                        super.onSuccess(statusCode, responseString);
                        // Both completions are called because this one handler serves pull-down
                        // and pull-up loads alike.
                        mPull.onPullDownRefreshComplete();
                        mPull.onPullUpRefreshComplete();

                        YLXCommentBean bean = FastJsonUtils.parseObject(
                                responseString, YLXCommentBean.class);
                        if (bean.getResult() == 1) {// 获取成功

                            // An empty or missing page stops further loading and leaves mList
                            // unchanged.
                            if (bean.getData() == null || bean.getData().size() == 0) {// 没有评论
                                mPull.setHasMoreData(false);
                            } else {
                                mList.addAll(bean.getData());
                                mBottomAdapter.setData(mList);
                                // When the server's page count equals the current page, loading
                                // stops; e.g., pages 3 with mIndex 3 after two pull-ups.
                                if (bean.getPages() == mIndex) {// 已是最后一页
                                    mPull.setHasMoreData(false);
                                }
                            }

                        } else {
                            showToast(bean.getMsg());
                            finish();
                        }

                    }

                    @Override
                    public void onFailure(Throwable error,
                                          String responseString) {
                        super.onFailure(error, responseString);
                        mPull.onPullDownRefreshComplete();
                        mPull.onPullUpRefreshComplete();
                        // A failed request stops further loading without a message to the user.
                        mPull.setHasMoreData(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success or failure, so the label and empty state are
                        // updated either way.
                        mPull.setLastUpdatedLabel(new Date().toLocaleString());
                        if (mList.size() == 0) {
                            mNothaveComment.setVisibility(View.VISIBLE);
                        }else{
                            mNothaveComment.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.ylx_send_comment:
                // Whitespace-only text is rejected, but the untrimmed text is what gets sent.
                if ("".equals(mCommentContent.getText().toString().trim())) {
                    showToast("评论内容不可为空！");
                } else {
                    sendComment(mCommentContent.getText().toString());
                }
                break;
            case R.id.ylx_not_have_comment:// 没有评论界面，点此刷新
                // The refresh ignores its view argument, so null is passed.
                onPullDownToRefresh(null);
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mIndex = 1;
        mBottomAdapter.notifyDataSetInvalidated();
        mList.clear();
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // e.g., after the first load mIndex becomes 2 and page 2 is appended.
        mIndex++;
        getData();
    }

    /**
     * 发送评论
     *
     * @param content
     */
    private void sendComment(String content) {
        // The dialog is dismissed in onSuccess and again in onFinish.
        showProgressDialog();
        BaseSharePreference share = BaseApplication.getInstance()
                .getBaseSharePreference();

        RequestParams params = new RequestParams();
        params.put("awid", mId);
        // The stored login token and user id identify the author.
        params.put("token", share.readToken());
        params.put("content", content);
        params.put("mid", share.readUserId());
        AsyncHttpUtil.post("https://artserver.example/index.php?m=Api&c=Draw&a=add_comment", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode,
                                          String responseString) {
                        super.onSuccess(statusCode, responseString);
                        disMissDialog();
                        SendCommentSuccessBean bean = FastJsonUtils
                                .parseObject(responseString,
                                        SendCommentSuccessBean.class);
                        if (1 == bean.getResult()) {
                            mCommentContent.getText().clear();
                            // 将自己得评论添加到listview
                            mList.add(0, bean.getData());
                            mBottomAdapter.setData(mList);
                            mListView.smoothScrollToPosition(0, 0);
                            // Fades the first visible row from transparent to opaque over 1000 ms.
                            ObjectAnimator.ofFloat(mListView.getChildAt(0), "alpha", 0, 1).setDuration(1000).start();

                            if (mNothaveComment.getVisibility() == View.VISIBLE) {
                                mNothaveComment.setVisibility(View.GONE);
                            }

                            // Other screens can listen for the "Comment" action to receive the new
                            // comment and the updated count.
                            sendBroadcast(new Intent("Comment").putExtra("COMMON_KEY", bean.getData()).putExtra("COMMON_EXTRA", bean.getComment_num()));

                            // Any exception here, including the home screen not being found, is
                            // ignored so the send still counts as done.
                            try {// 若从“首页”打开，则更新评论数量
                                MainActivity main = (MainActivity) ActivityManager.getInstance().getActivity(MainActivity.class);
                                // Every home-screen item with this id gets the new count, and the
                                // adapter is refreshed for each match.
                                for (int i = 0; i < main.getBean().getData().size(); i++) {
                                    if (main.getBean().getData().get(i).getAwid().equals(mId)) {
                                        main.getBean().getData().get(i).setComment_num(bean.getComment_num());
                                        main.getAdapter().setData(main.getBean().getData());
                                    }
                                }
                            } catch (Exception e) {
                            }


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

    @Override
    public void onClick(int position) {
        // position indexes mList, so the tapped row's commenter opens in YLXPersonMessage.
        startActivity(new Intent(this, YLXPersonMessage.class).putExtra("COMMON_KEY", mList.get(position).getMid()).putExtra("COMMON_EXTRA", String.valueOf(mList.get(position).getNickName())));
    }
}
