/*
 * Loads a grid of seats for one area id from the server and lets the user open an occupant's
 * profile or claim an empty seat. OnActCreate reads the ids from the arguments, builds a
 * three-column grid and asks the pull view to refresh; onPullDownToRefresh calls getData, whose
 * reply fills the adapter and the stored bean. A tap goes through onClick, which may confirm and
 * call addArea, and a successful claim reloads the grid through the same refresh path.
 */
package com.jalvivo.artistgallery.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.YLXPersonMessage;
import com.jalvivo.artistgallery.adapter.YLXJunsiAdapter;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseFragment;
import com.jalvivo.artistgallery.bean.AreaListBean;
import com.jalvivo.artistgallery.bean.CommonBean;
import com.jalvivo.artistgallery.util.AlbumDialog;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.util.SystemUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;
import com.youzhiapp.pullrefresh.ui.PullToRefreshBase;
import com.youzhiapp.pullrefresh.ui.PullToRefreshGridView;
import com.youzhiapp.pullrefresh.ui.PullToRefreshListView;

import java.util.Date;
import java.util.List;

/**
 * 军司
 */
public class YLXJunsiFragmentZero extends BaseFragment implements PullToRefreshBase.OnRefreshListener<GridView>, YLXJunsiAdapter.OnClickListener {


    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static YLXJunsiFragmentZero instance;
    private AlbumDialog dialog;
    private YLXJunsiAdapter mAdaprter;
    private PullToRefreshListView mPull;
    private ListView mListView;
    private PullToRefreshGridView mPullGirdView;
    private GridView mGridView;
    /**
     * The last load that reached the adapter; addArea reads it, and it stays null until such a
     * load.
     */
    private AreaListBean bean;
    /**
     * id is sent as haid on both requests and area_id as hyid on the claim; both come from the
     * arguments.
     */
    private String id;
    private String area_id;
    /**
     * Raw JSON text of that same load, written together with bean.
     */
    protected String response;

    public static YLXJunsiFragmentZero getInstance() {
        if (instance == null) {
            synchronized (YLXJunsiFragmentZero.class) {
                instance = new YLXJunsiFragmentZero();
            }
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ylx_junsi_zero, null);
        return view;
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Missing keys fall back to an empty string, which the check below treats as invalid.
        id = arguments.getString("COMMON_KEY", "");
        area_id = arguments.getString("COMMON_EXTRA", "");
        // Only a non-empty id sets up the grid; otherwise a toast is shown, no listener is set and
        // nothing is loaded.
        if (id != null && !"".equals(id)) {
            mPullGirdView = (PullToRefreshGridView) getView().findViewById(R.id.ylx_junsi_pull_gridview);
            mPullGirdView.setOnRefreshListener(this);
            mGridView = mPullGirdView.getRefreshableView();
            // Three columns with 5dp top padding and 5dp spacing both ways, converted to pixels
            // for this screen.
            mGridView.setNumColumns(3);
            mGridView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            mGridView.setPadding(0, SystemUtil.dp2px(getActivity(), 5), 0, 0);
            mGridView.setVerticalSpacing(SystemUtil.dp2px(getActivity(), 5));
            mGridView.setHorizontalSpacing(SystemUtil.dp2px(getActivity(), 5));
            mGridView.setVerticalScrollBarEnabled(false);
            mAdaprter = new YLXJunsiAdapter();
            mAdaprter.setOnClickListener(this);
            mGridView.setAdapter(mAdaprter);
            // Listeners and adapter are in place before this first refresh, so the load's reply
            // and later taps land on this fragment.
            mPullGirdView.doPullRefreshing(true, 100);
        } else {
            Toast.makeText(getActivity(), "非法参数", Toast.LENGTH_SHORT).show();
        }
    }

    // 请求区域列表数据
    private void getData(String id) {
        RequestParams params = new RequestParams();
        params.put("haid", id);
        AsyncHttpUtil.post("https://api.example/index.php?m=Api&c=Draw&a=get_area_list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Both pull states end before the activity check, so the indicator stops even when
                // the page has been left.
                mPullGirdView.onPullDownRefreshComplete();
                mPullGirdView.onPullUpRefreshComplete();
                // Left the page: there is nothing to show the answer on.
                if (getActivity() == null) return;
                // bean is replaced only by a load whose seats reach the adapter; addArea looks seats up
                // in that list.
                AreaListBean bean = FastJsonUtils.parseObject(response, AreaListBean.class);
                if (bean.getResult() == 1) {
                    List<AreaListBean.Data> list = bean.getData();
                    // An empty list only shows a toast; the grid, bean and response keep what the
                    // previous load put there.
                    if (list == null || list.size() == 0) {
                        Toast.makeText(getActivity(), "数据为空", Toast.LENGTH_SHORT).show();
                    } else {
                        YLXJunsiFragmentZero.this.response = response;
                        YLXJunsiFragmentZero.this.bean = bean;
                        mAdaprter.setData(list);
                    }
                } else {
                    // A result other than 1 shows the server message and changes nothing.
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String response) {
                super.onFailure(throwable, response);
                // A failed request only ends the pull; no message is shown and the grid keeps its
                // rows.
                mPullGirdView.onPullDownRefreshComplete();
                mPullGirdView.onPullUpRefreshComplete();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs once the request is over, success or failure, and stamps the label with the
                // current time in the device locale.
                mPullGirdView.setLastUpdatedLabel(new Date().toLocaleString());
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        getData(id);
    }

    /**
     * Left empty: each pull-down loads the whole list, and pulling up loads nothing.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

    }

    @Override
    public void onClick(final AreaListBean.Data data) {
        // Three cases: a seat with a mid is taken and opens that member's page; an empty seat
        // needs a non-empty stored user id; only then is the claim confirmed.
        if (data.getMid() != null && !"".equals(data.getMid())) {
            // mid goes as COMMON_KEY and the nick name as COMMON_EXTRA; String.valueOf turns a
            // null nick name into the text "null".
            startActivity(new Intent(getActivity(), YLXPersonMessage.class).putExtra("COMMON_KEY", data.getMid()).putExtra("COMMON_EXTRA", String.valueOf(data.getNickName())));
        } else if ("".equals(BaseApplication.getInstance().getBaseSharePreference().readUserId())) {
            Toast.makeText(getActivity(), "请登陆", Toast.LENGTH_SHORT).show();
        } else {
            // Only ok claims the seat; no and message do nothing.
            showCustomDialog("确定要占据" + data.getSeat_number() + "这个位置吗？", "确定", "不", new MyCustomDialogListener() {
                @Override
                public void ok() {
                    addArea(data);

                }

                @Override
                public void no() {
                }

                @Override
                public void message() {
                }
            }, null);
        }
    }

    private void addArea(AreaListBean.Data data) {
        RequestParams params = new RequestParams();
        // mid and token come from stored preferences; haid and hyid are this page's ids from the
        // arguments.
        params.put("mid", BaseApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("token", BaseApplication.getInstance().getBaseSharePreference().readToken());
        params.put("haid", id);
        params.put("hyid", area_id);
        // The tapped item must be in the stored bean's list; if indexOf gives -1, only a log line
        // is written and no request is sent.
        int index = bean.getData().indexOf(data);
        if (index == -1) {
            Log.e("下标", index + "");
        } else {
            params.put("seat_nums", data.getSeat_nums());
            AsyncHttpUtil.post("https://api.example/index.php?m=Api&c=Draw&a=add_Area", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    super.onSuccess(statusCode, response);
                    if (getActivity() == null) return;
                    CommonBean bean = FastJsonUtils.parseObject(response, CommonBean.class);
                    if (bean.getResult() == 1) {
                        // A successful claim reloads the grid so the new occupant shows; passing
                        // null works because onPullDownToRefresh ignores its argument.
                        onPullDownToRefresh(null);
                    }
                    // Any non-empty server message is toasted, whether or not the claim succeeded.
                    if (bean.getMsg() != null && !"".equals(bean.getMsg()))
                        Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
