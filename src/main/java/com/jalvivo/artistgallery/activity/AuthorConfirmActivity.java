/*
 * Collects a certification form (name, phone, WeChat, school, profile, sex and one to five article
 * links), checks it, and posts it to the server as form parameters. Each link row is a SwipeView
 * inflated into ll_add_http; opening one row closes the others through the shared
 * unCloseSwipeViews list, and tapping a row's sliding layer deletes it. A push click runs
 * CheckedInput, which validates the fields and then calls RequestNetWork. That method packs the
 * non-empty links into a JSON string, posts everything, and closes the screen only when the server
 * answers with result 1.
 */
package com.jalvivo.artistgallery.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.util.NetworkUtil;
import com.jalvivo.artistgallery.util.SystemUtil;
import com.jalvivo.artistgallery.util.Validation;
import com.jalvivo.artistgallery.view.SwipeView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorConfirmActivity extends BaseActivity {
    private EditText et_name;
    private EditText et_phoho;
    private EditText et_wechat;
    private EditText et_school;
    private RadioButton rb_men;
    private RadioButton rb_women;
    private RadioGroup rg_sex;
    private EditText his_prifile;
    private ImageButton ib_add_role;
    private LinearLayout ll_add_http;
    /**
     * Rows that are open or being swiped. onOpen and onSwiping add to it without duplicates and
     * onClose removes from it, so it is the set of rows that must be closed when another one
     * opens.
     */
    public List<SwipeView> unCloseSwipeViews;

    private String photo;
    private String name;
    private String wechat;
    private String school;
    private String prifile;
    /**
     * Holds the Chinese label of the checked sex button and starts as the male label.
     * RequestNetWork sends "1" for that label and "2" for anything else.
     */
    private String SexChecked = "男";
    private BaseSharePreference baseShare;
    private ArrayList<String> UrlList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies the token and user id for the request, and stores a flag after a successful
        // submit.
        baseShare = BaseApplication.getInstance().getBaseSharePreference();

        setTitle("策评人认证");

        // The close image on the title bar leaves the form without submitting anything.
        setRightImage(R.drawable.close, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_name = (EditText) findViewById(R.id.et_name);
        et_phoho = (EditText) findViewById(R.id.et_phoho);
        et_wechat = (EditText) findViewById(R.id.et_wechat);
        et_school = (EditText) findViewById(R.id.et_school);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        rb_men= (RadioButton) findViewById(R.id.rb_men);
        rb_women= (RadioButton) findViewById(R.id.rb_women);
        his_prifile= (EditText) findViewById(R.id.his_prifile);
        ll_add_http= (LinearLayout) findViewById(R.id.ll_add_http);
        ib_add_role= (ImageButton) findViewById(R.id.ib_add_role);

        // Created before any row exists, because every row's swipe listener reads and writes this
        // list.
        unCloseSwipeViews = new ArrayList<SwipeView>();

        // Focuses the name field and pops up the keyboard after a delay.
        initEdit(et_name);

        // Keeps SexChecked in step with the radio group; an id matching neither button leaves the
        // previous value.
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_men:
                        SexChecked = "男";
                        break;
                    case R.id.rb_women:
                        SexChecked = "女";
                        break;
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_author;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {
        // Dispatches the submit button and the add-row button; any other view is ignored.
        switch (v.getId()) {
            case R.id.tv_push:
                CheckedInput();
                break;
            case R.id.ib_add_role:
                addRoleLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Appends a link row, up to five. For example, with five rows present only the toast appears
     * and nothing is inflated.
     */
    private void addRoleLayout() {

        if (ll_add_http.getChildCount() >= 5) {
            showToast("最多添加5个");
        } else {
            View roleLayout = View.inflate(this, R.layout.add_http_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 6 dp gap between rows is converted to pixels for this screen's density.
            params.topMargin = SystemUtil.dp2px(this, 6);
            ll_add_http.addView(roleLayout, params);
            // The new row is the last child, so childCount - 1 is both its index and the position
            // its delete action will remove. The inflated layout's root must be a SwipeView for
            // this cast to work.
            initEvent((SwipeView) ll_add_http.getChildAt(ll_add_http.getChildCount() - 1), ll_add_http.getChildCount() - 1);
        }

    }

    /**
     * Re-registers the listeners of every row with its current index. This is needed after a
     * deletion because each delete handler captures a fixed position. For example, removing row 1
     * of 3 moves the old row 2 to index 1, and its handler must be rebuilt to match.
     */
    private void initSwipeView() {
        // 遍历所有的角色
        for (int i = 0; i < ll_add_http.getChildCount(); i++) {
            SwipeView swipeView = (SwipeView) ll_add_http.getChildAt(i);
            // 监听每个侧滑控件的侧滑状态
            initEvent(swipeView, i);
        }
    }

    /**
     * Wires one row: its swipe callbacks keep only one row open at a time, and a click on its
     * sliding layer deletes the row.
     */
    private void initEvent(final SwipeView swipeView, final int position) {
        swipeView.setOnSwipeStatusChangeListener(new SwipeView.OnSwipeStatusChangeListener() {
            @Override
            public void onOpen(SwipeView openSwipeView) {
                // 遍历所有的没有关闭侧滑的, 并且关闭侧滑
                for (int i = 0; i < unCloseSwipeViews.size(); i++) {
                    // Compares by identity, so every tracked row except the one just opened is
                    // closed.
                    if (unCloseSwipeViews.get(i) != openSwipeView) {
                        unCloseSwipeViews.get(i).close();
                    }
                }
                if (!unCloseSwipeViews.contains(openSwipeView)) {
                    unCloseSwipeViews.add(openSwipeView);
                }
            }

            @Override
            public void onClose(SwipeView closeSwipeView) {
                unCloseSwipeViews.remove(closeSwipeView);
            }

            @Override
            public void onSwiping(SwipeView swipingSwipeView) {
                // 如果点击侧滑界面,让SwipeView都关闭
                closeAllLayout();
                // 防止重复添加
                if (!unCloseSwipeViews.contains(swipingSwipeView)) {
                    unCloseSwipeViews.add(swipingSwipeView);
                }
            }
        });
        // 获取侧滑布局
        View moveView = swipeView.getChildAt(1);
        // 设置点击的操作
        moveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last remaining row cannot be deleted, which guarantees the form always has
                // at least one link field.
                if(ll_add_http.getChildCount()==1){
                    showToast("至少上传一篇文章链接");
                }else{
                    // SwipeView 快速关闭
                    swipeView.fastClose();
                    // 从父类中移除自己
                    ll_add_http.removeViewAt(position);
                    // 重新获取所有的条目和设置监听
                    initSwipeView();
                }
            }
        });
    }

    /**
     * Calls close on every tracked row, as used when any row starts swiping.
     */
    private void closeAllLayout() {
        for (int i = 0; i < unCloseSwipeViews.size(); i++) {
            unCloseSwipeViews.get(i).close();
        }
    }

    /**
     * Reads the fields, trimming all of them except the profile, and shows the toast for the first
     * failing check. The checks run in this order: profile, WeChat, school, name, then phone
     * format. RequestNetWork is called only when every check passes.
     */
    private void CheckedInput() {
        name = et_name.getText().toString().trim();
        photo = et_phoho.getText().toString().trim();
        wechat = et_wechat.getText().toString().trim();
        school = et_school.getText().toString().trim();
        prifile=his_prifile.getText().toString();

        if(prifile.equals("")||prifile.length()==0){
            showToast("请输入个人简介");
        }else if(wechat.equals("")||prifile.length()==0){
            showToast("请输入微信号");
        }else if(school.equals("")||prifile.length()==0){
            showToast("请输入院校");
        }else if (name.equals("")||prifile.length()==0) {
            showToast("请输入正确姓名");
        }else if (!Validation.isPhoneNum(photo)) {
            showToast("请输入正确手机号");
        } else {
            int childCount = ll_add_http.getChildCount();
            String[] https = new String[childCount];
            for (int i = 0; i < childCount; i++) {
                TextView tv = (TextView) ll_add_http.getChildAt(i).findViewById(R.id.tv_http);
                String http = tv.getText().toString().trim();
                https[i] = http;
            }
            RequestNetWork();
        }
    }

    private void RequestNetWork() {
        // Without a network connection only a toast is shown and nothing is sent.
        if (NetworkUtil.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams();
            params.put("token", baseShare.readToken());
            params.put("mid", baseShare.readUserId());
            params.put("ByName", name);
            params.put("Sex", SexChecked.equals("男") ? "1" : "2");
            params.put("Telephone", photo);
            params.put("Weixin", wechat);
            params.put("School", school);
            // The certification type is always sent as "3".
            params.put("Type", "3");
            params.put("Summary", prifile);
            // Rebuilt on every submit and skips blank rows. For example, three rows with the
            // middle one blank give two links, indexed 0 and 1 in the JSON.
            UrlList=new ArrayList<String>();
            for(int i=0;i<ll_add_http.getChildCount();i++){
              EditText ev = (EditText) ((SwipeView) ll_add_http.getChildAt(i)).findViewById(R.id.tv_http);
              if (!TextUtils.isEmpty(ev.getText().toString().trim())) {
                  UrlList.add(ev.getText().toString().trim());
              }
            }
            // The requirement for at least one non-empty link is enforced here rather than in
            // CheckedInput, so no request is made without one.
            if(UrlList.size()==0){
                showToast("请输入文章链接");
                return;
            }
            // Builds a JSON object keyed by row index, e.g. two links a and b give
            // {"0":{"url":"a"},"1":{"url":"b"}}; a backslash or double quote in a link is escaped.
            StringBuilder buffer = new StringBuilder();
            buffer.append("{");
            for(int i=0;i<UrlList.size();i++) {
                buffer.append("\""+i+"\":{\"url\":\""+UrlList.get(i).replace("\\", "\\\\").replace("\"", "\\\"")+"\"},");
                // Drops the trailing comma after the last entry. The check above guarantees the
                // loop runs at least once, so there is always a comma to remove.
                if(i ==UrlList.size()-1){
                    buffer.deleteCharAt(buffer.length() - 1);
                }
            }
            buffer.append("}");
            params.put("ArticleURL",buffer.toString());
            Log.e("tag123", buffer.toString());
            // The progress dialog is shown before posting, and each callback path below dismisses
            // it.
            showProgressDialog();
            AsyncHttpUtil.post("https://gallery.example/index.php?m=Api&c=Draw&a=change_master_info&token=YOUR_API_TOKEN", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    super.onSuccess(statusCode, response);
                    // Only result == 1 closes the screen; any other result closes the dialog and
                    // shows the server's message.
                    try {
                        if (response.getInt("result") == 1) {
                            showToast("提交认证成功");
                            // Stores false for the Cepingren flag in shared preferences before the
                            // dialog closes and the screen finishes.
                            baseShare.saveCepingren(false);
                            disMissDialog();
                            finish();
                        } else {
                            disMissDialog();
                            showToast(response.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        disMissDialog();
                        showToast("服务器繁忙");
                    }
                }

                @Override
                public void onFailure(Throwable arg0) {
                    super.onFailure(arg0);
                    showToast(arg0.toString());
                    disMissDialog();
                }
            });
        } else {
            showToast("无网络连接");
        }
    }


    /**
     * Gives the field focus, shows the soft keyboard 998 ms later from the Timer's thread, and
     * moves the cursor to the end of any existing text. The task cancels its own Timer, so the
     * timer runs only once.
     */
    private void initEdit(final EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // 延时弹出软键盘
                InputMethodManager inputManager =
                        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 998);
        editText.setSelection(editText.length());
    }

}
