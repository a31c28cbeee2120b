/*
 * Shows one profile's works list, fetched page by page with classify "2", inside the
 * YLXPersonMessage activity using a pull-to-refresh ListView. A pull-down sets the page counter to
 * 1, clears mList and fetches; a pull-up advances the counter and fetches, and each page that
 * returns items is appended to mList and handed to YLXMainAdapter. mList is the one shared store:
 * adapter callbacks index it by position, while the like-count receiver, remove and the delete
 * callback find items by awid or by object. The receiver is registered in OnActCreate and
 * unregistered in onDestroy.
 */
package com.jalvivo.artistgallery.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.YLXPersonMessage;
import com.jalvivo.artistgallery.activity.YLXWritingDetails;
import com.jalvivo.artistgallery.adapter.YLXMainAdapter;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseFragment;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.CommonBean;
import com.jalvivo.artistgallery.bean.MainBean;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;
import com.youzhiapp.pullrefresh.ui.PullToRefreshBase;
import com.youzhiapp.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YLXPersonMessageFragment1 extends BaseFragment implements YLXMainAdapter.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Pull container; mListView is the ListView it wraps.
     */
    private PullToRefreshListView mPull;
    private ListView mListView;
    private YLXMainAdapter mAdapter;

    /**
     * Page number sent as p on each list request: 1 after a pull-down, incremented before each
     * pull-up fetch, stepped back when a fetch fails.
     */
    private int index;
    /**
     * All loaded items across pages in arrival order; adapter click positions index into this
     * list.
     */
    private List<MainBean.DataEntity> mList = new ArrayList<>();
    /**
     * Host activity cached in onAttach; it supplies the profile id through getmId and a sibling
     * through getFragment0. The cast means this fragment can only attach to YLXPersonMessage.
     */
    private YLXPersonMessage mSuper;
    /**
     * Shown in place of the list when the server answers result -1.
     */
    private View mNotData;
    private MyLikeBroadcastReceiver mLikeBroadcastReceiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mSuper = (YLXPersonMessage) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ylx_person_message_fragment1, null);
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        mNotData= getView().findViewById(R.id.ylx_person_not_data);
        mNotData.setOnClickListener(this);

        mPull = (PullToRefreshListView) getView().findViewById(R.id.ylx_person_message_fragment_1_pull);
        mListView = mPull.getRefreshableView();
        mListView.setDividerHeight(0);

        mAdapter = new YLXMainAdapter();
        mAdapter.setOnClickListener(this);
        mAdapter.setType(YLXMainAdapter.NOTHASHEADER);

        // setEnable is called only when the stored logged-in user id equals the profile id, so a
        // visitor's adapter keeps its default setting.
        if (BaseApplication.getInstance().getBaseSharePreference().readUserId().equals(mSuper.getmId())){
            mAdapter.setEnable();
        }

        mPull.setScrollLoadEnabled(true);
        mPull.setOnRefreshListener(this);
        // Starts a pull-down refresh from code, which reaches onPullDownToRefresh and loads page
        // 1; there is no other initial fetch.
        mPull.doPullRefreshing(true, 100);

        mListView.setAdapter(mAdapter);
        registerLikenumRefresh();
    }

    /**
     * Posts one page request for the current index, with userid as the viewed profile and mid as
     * the logged-in user. Both refresh indicators are closed on success and on failure, whichever
     * gesture started the load.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("userid", mSuper.getmId());
        params.put("mid", BaseApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("classify", "2");
        AsyncHttpUtil.post("https://gallery-host.example/index.php?m=Api&c=Draw&a=get_list_homepage&p=" + index, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                mPull.onPullDownRefreshComplete();
                mPull.onPullUpRefreshComplete();
                MainBean bean = FastJsonUtils.parseObject(content,MainBean.class);
                // Result 1 with items appends them; result 1 with a null or empty list marks the
                // end. Example: page 3 comes back empty, hasMoreData turns false, and scrolling no
                // longer asks for page 4.
                if (bean.getResult()==1){
                    if (bean.getData()!=null&&bean.getData().size()>0){
                        getmList().addAll(bean.getData());
                        mAdapter.setData(getmList());
                    }else{
                        mPull.setHasMoreData(false);
                    }
                }else if(bean.getResult()==-1){
                    mPull.setVisibility(View.GONE);
                    mNotData.setVisibility(View.VISIBLE);
                    mPull.setHasMoreData(false);
                }else{
                    mPull.setHasMoreData(false);
                }

            }
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                mPull.onPullDownRefreshComplete();
                mPull.onPullUpRefreshComplete();
                index--;// 这一页没取到，下次上拉再取它
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, stamping the refresh label with the current local
                // time.
                mPull.setLastUpdatedLabel(new Date().toLocaleString());
            }
        });
    }

    /**
     * Click handler; the no-data view's case does nothing.
     */
    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.ylx_person_not_data:
                break;
        }
    }

    /**
     * Opens the details screen for the tapped item's awid; an item with a non-null, non-empty
     * video also passes the video and a thumb URL built from a fixed host prefix plus its thumb
     * path.
     */
    @Override
    public void onPicContentClick(int position) {
        Intent intent = new Intent(mSuper, YLXWritingDetails.class);
        intent.putExtra("COMMON_KEY", getmList().get(position).getAwid());
        if (mList.get(position).getVideo()!=null&&!"".equals(mList.get(position).getVideo())){
            intent.putExtra("COMMON_EXTRA", mList.get(position).getVideo());
            intent.putExtra("Thumb", "http://gallery-host.example/"+mList.get(position).getThumb());
        }
        startActivity(intent);
    }

    @Override
    public void onHeaderClick(int position) {
        // Opens another profile screen for the author mid of the tapped item.
        startActivity(new Intent(mSuper,YLXPersonMessage.class).putExtra("COMMON_KEY",getmList().get(position).getMid()));
    }

    @Override
    public void onEditClick(int position) {

    }

    /**
     * Deletes the tapped item on the server with the logged-in mid and token. The item object is
     * captured up front so the later removal hits the same entry even if positions shift while the
     * request runs.
     */
    @Override
    public void onSetClick(final int position) {
        final BaseSharePreference share = BaseApplication.getInstance().getBaseSharePreference();
        final MainBean.DataEntity item = getmList().get(position);
        RequestParams params = new RequestParams();
        params.put("mid", share.readUserId());
        params.put("token", share.readToken());
        params.put("awid", getmList().get(position).getAwid());
        params.put("classify", getmList().get(position).getClassify());
        AsyncHttpUtil.post("https://gallery-host.example/index.php?m=Api&c=Draw&a=del_article_works", params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                CommonBean bean=FastJsonUtils.parseObject(content,CommonBean.class);
                // On success the item is removed from the host's getFragment0 result when present,
                // a REMOVE_WORKS broadcast carries its awid to other receivers, then it is removed
                // here by identity and the adapter refreshed; any other result toasts the server's
                // message.
                if (bean.getResult()==1){
                    if (mSuper.getFragment0()!=null) {
                        mSuper.getFragment0().remove(item.getAwid());
                    }
                    mSuper.sendBroadcast(new Intent("REMOVE_WORKS").putExtra("COMMON_KEY",item.getAwid()));
                    getmList().remove(item);
                    mAdapter.setData(getmList());
                }else {
                    Toast.makeText(mSuper, bean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onAddFriendClick(int position) {

    }

    @Override
    public void onAlreadyisFriendClick(int position) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Starts over at page 1 and invalidates the adapter before the request so old rows
        // disappear at once.
        index = 1;
        getmList().clear();
        mAdapter.notifyDataSetInvalidated();
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Next page; a failed fetch lets onFailure undo this increment.
        index++;
        getData();
    }

    private void registerLikenumRefresh() {
        mLikeBroadcastReceiver=new MyLikeBroadcastReceiver();
        // Registered through the host activity, so LIKE_NUM broadcasts reach this list while the
        // fragment lives.
        mSuper.registerReceiver(mLikeBroadcastReceiver,new IntentFilter("LIKE_NUM"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSuper.unregisterReceiver(mLikeBroadcastReceiver);
    }

    /**
     * Applies a LIKE_NUM broadcast: COMMON_KEY is matched against each item's awid and
     * COMMON_EXTRA becomes that item's like_num; only the first match is updated before the loop
     * breaks.
     */
    private class MyLikeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String id=intent.getStringExtra("COMMON_KEY");
            String like_num=intent.getStringExtra("COMMON_EXTRA");
            int size=getmList().size();
            for (int i=0;i<size;i++){
                if (id.equals(getmList().get(i).getAwid())){
                    try{
                        getmList().get(i).setLike_num(like_num);
                        mAdapter.setData(getmList());
                    }catch (Exception e){

                    }
                    break;
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public List<MainBean.DataEntity> getmList() {
        return mList;
    }

    public void setmList(List<MainBean.DataEntity> mList) {
        // Swaps the backing list reference; the adapter sees it only on the next setData call.
        this.mList = mList;
    }

    /**
     * Removes the first item whose awid equals the argument and refreshes the adapter, returning
     * at once so the loop never runs on with the old size; no match leaves the list as it is.
     */
    public void remove(String awid){
        try{
            int size=getmList().size();
            for (int i=0;i<size;i++){
                if (awid.equals(getmList().get(i).getAwid())){
                    getmList().remove(i);
                    mAdapter.setData(getmList());
                    return;
                }
            }
        }catch (Exception e){

        }
    }

}
