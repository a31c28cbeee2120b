/*
 * Shows the settings screen for a one-to-one chat with the peer whose chat username arrives in the
 * "COMMON_KEY" extra. On creation it checks that username against the chat SDK's blacklist and
 * reads its pinned flag from shared preferences, shows both as on/off switches, then posts the
 * username to the server to load the peer's profile. The member id from that response (mUserId) is
 * what the profile, works, follow and fans taps pass to other screens. Blacklist taps flip the
 * switch at once and call the SDK on a worker thread, restoring the switch if the call throws.
 * Pinning is stored only in preferences, and clearing history asks for confirmation first.
 */
package com.jalvivo.artistgallery.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.UserBean;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.view.RoundImageView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.util.List;

/**
 * 会话信息界面
 */
public class YLXChatMessageActivity extends BaseActivity {

    private TextView mNick;
    private TextView mFansNum, mFollowNum, mWorksNum;
    private RoundImageView mHeadPic;
    private View mProgress;

    /**
     * Server member id of the peer, filled in by the profile response; until then the navigation
     * taps send null.
     */
    private String mUserId = null;


    private ImageView mAddBlackImg, mTopImg;
    private TextView mAddBlackListStatus, mIsTopStatus;
    private BaseSharePreference mShare;
    /**
     * Chat username of the peer; it is the key for the blacklist check, the pinned preference, the
     * profile request and clearing the conversation.
     */
    private String toChatUsername;
    /**
     * Mirrors blacklist membership: set by the scan in OnActCreate, then changed by the worker
     * threads after each SDK call or failure.
     */
    private boolean isInBlacklist = false;
    /**
     * Pinned state; read from and written back to mShare under toChatUsername.
     */
    private boolean isTop;

    @Override
    public int getLayout() {
        return R.layout.ylx_chatmessage_activity;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setViewClick(R.id.ylx_delete_chat);
        left_finish(R.drawable.left_finish);
        setTitle("聊天信息");
        toChatUsername = getIntent().getStringExtra("COMMON_KEY");
        // A null or empty extra skips all setup, so the switches and profile are never loaded and
        // only the toast is shown.
        if (toChatUsername != null && !"".equals(toChatUsername)) {

            // 判断单聊会话是否在黑名单中

            List<String> blackList = EMContactManager.getInstance().getBlackListUsernames();

            // Linear scan that stops at the first match; an empty blacklist leaves isInBlacklist
            // false.
            for (String username : blackList) {
                if (toChatUsername.equals(username)) {
                    isInBlacklist = true;
                    break;
                }
            }
            // mShare must be set before readTop below and before any pin toggle uses it.
            mShare = BaseApplication.getInstance().getBaseSharePreference();
            initView();

            isTop = mShare.readTop(toChatUsername);
            if (isTop) {
                setisTopOpen();
            } else {
                setisTopClose();
            }

            if (isInBlacklist) {
                setOpen();
            } else {
                setClose();
            }


            // The profile is fetched last, after the switches have been drawn from local state.
            getHX_UserInfo();
        } else {
            showToast("非法参数");
        }
    }

    /**
     * setViewClick both registers this activity for clicks and returns the view, which is why its
     * result is cast and kept for the switch views.
     */
    private void initView() {
        setViewClick((R.id.ylx_userinfo_pic_layout));
        mAddBlackImg = (ImageView) setViewClick(R.id.ylx_add_to_blacklist_image);
        mAddBlackListStatus = (TextView) setViewClick(R.id.ylx_add_to_blacklist_status);
        mTopImg = (ImageView) setViewClick(R.id.ylx_is_top_img);
        mIsTopStatus = (TextView) setViewClick(R.id.ylx_is_top_status);

        mHeadPic = (RoundImageView) findViewById(R.id.ylx_userinfo_pic);
        mNick = (TextView) findViewById(R.id.ylx_userinfo_username);
        setViewClick(R.id.ylx_userinfo_works);
        setViewClick(R.id.ylx_userinfo_follow);
        setViewClick(R.id.ylx_userinfo_fans);

        setViewClick(R.id.ylx_add_to_blacklist_layout);
        setViewClick(R.id.ylx_is_top_layout);

        mWorksNum = (TextView) findViewById(R.id.ylx_userinfo_works_number);
        mFollowNum = (TextView) findViewById(R.id.ylx_userinfo_follow_number);
        mFansNum = (TextView) findViewById(R.id.ylx_userinfo_fans_number);
        // Progress overlay over the profile area; it is hidden only when the profile request
        // returns result 1.
        mProgress = findViewById(R.id.ylx_userinfo_progress_layout);
    }

    /**
     * 获取环信的用户信息
     */
    private void getHX_UserInfo() {
        RequestParams params = new RequestParams();
        // The chat username is sent as "mid"; the response supplies the real member id.
        params.put("mid", toChatUsername);
        AsyncHttpUtil.post("https://artserver.example/index.php?m=Api&c=Draw&a=get_hx_user&token=YOUR_API_TOKEN", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                UserBean bean = FastJsonUtils.parseObject(responseString, UserBean.class);
                // Result 1 fills the profile; any other result shows the server's message and
                // closes the screen.
                if (bean.getResult() == 1) {
                    mProgress.setVisibility(View.GONE);
                    UserBean.DataEntity data = bean.getData();

                    mUserId = data.getMid();

                    mWorksNum.setText(data.getWorksnums());
                    mFollowNum.setText(data.getFocusnums());
                    mFansNum.setText(data.getFansnums());
                    mNick.setText(data.getNickName());
                    // The response holds a relative photo path, so it is appended to the server
                    // base address before loading with the app's shared image options.
                    BaseApplication.getInstance().getImageLoader().displayImage("http://artserver.example/" + data.getPhotoURL(), mHeadPic, BaseApplication.getInstance().getOptions());
                } else {
                    showToast(bean.getMsg());
                    finish();
                }

            }
        });
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.ylx_userinfo_pic_layout:// 个人信息
                Intent intent = new Intent();
                intent.setClass(YLXChatMessageActivity.this, YLXPersonMessage.class);
                // Relies on the profile response having set mUserId; the nickname is read from the
                // already filled text view.
                intent.putExtra("COMMON_KEY", mUserId);
                intent.putExtra("COMMON_EXTRA", mNick.getText().toString());
                startActivity(intent);
                break;

            case R.id.ylx_userinfo_works:
                // Same target screen as the profile tap, with COMMON_INDEX 1 added.
                startActivity(new Intent(this, YLXPersonMessage.class).putExtra("COMMON_KEY", mUserId).putExtra("COMMON_INDEX", 1).putExtra("COMMON_EXTRA", mNick.getText().toString()));
                break;
            case R.id.ylx_userinfo_follow:
                // YLXMyFollow is opened in FOLLOW mode here and FANS mode below, each with the
                // peer's member id as the extra.
                startActivity(new Intent(this, YLXMyFollow.class).putExtra("COMMON_KEY", YLXMyFollow.FOLLOW).putExtra("COMMON_EXTRA", mUserId));
                break;
            case R.id.ylx_userinfo_fans:
                startActivity(new Intent(this, YLXMyFollow.class).putExtra("COMMON_KEY", YLXMyFollow.FANS).putExtra("COMMON_EXTRA", mUserId));
                break;
            case R.id.ylx_is_top_layout:
                // Both the per-user flag and the pinned list are updated together so the two
                // stores stay in step.
                if (isTop) {
                    setisTopClose();
                    mShare.saveTop(toChatUsername, false);
                    mShare.deleteTopForlist(toChatUsername);
                    isTop = false;
                } else {
                    setisTopOpen();
                    mShare.saveTop(toChatUsername, true);
                    mShare.saveTopList(toChatUsername);
                    isTop = true;
                }
                reSort();
                break;
            case R.id.ylx_add_to_blacklist_layout:

                // The dialog is dismissed in each worker thread's finally block, whether the SDK
                // call succeeded or threw.
                showProgressDialog();

                if (!isInBlacklist) {
                    // The switch is flipped before the SDK call; if it throws, the flag is reset
                    // and the switch is set back on the UI thread.
                    setOpen();
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // 调用sdk的添加到黑名单方法
                                EMContactManager.getInstance().addUserToBlackList(toChatUsername, true);
                                isInBlacklist = true;
                            } catch (Exception e) {
                                Log.e("出错啦", e.getMessage(), e);
                                isInBlacklist = false;
                                // The worker thread hands the view update to the UI thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        setClose();
                                    }
                                });
                            } finally {
                                disMissDialog();
                            }
                        }
                    }).start();
                } else {
                    // Mirror of the add branch: switch off first, restored to on if removal
                    // throws.
                    setClose();
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                EMContactManager.getInstance().deleteUserFromBlackList(toChatUsername);
                                isInBlacklist = false;
                            } catch (Exception e) {
                                Log.e("出错啦", e.getMessage(), e);
                                isInBlacklist = true;
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        setOpen();
                                    }
                                });
                            } finally {
                                disMissDialog();
                            }
                        }
                    }).start();
                }

                break;
            case R.id.ylx_delete_chat:// 清空聊天记录

                AlertDialog.Builder builder = new AlertDialog.Builder(YLXChatMessageActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确定要清空与对方的聊天记录吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Runs only on the positive button; the negative button has no listener
                        // and just closes the dialog.
                        EMChatManager.getInstance().clearConversation(toChatUsername);

                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();

                break;
        }

    }

    private void reSort() {


    }

    /**
     * The blacklist and pin switches share the same open/close drawables and the "开"/"关" labels.
     */
    private void setOpen() {
        mAddBlackImg.setImageResource(R.drawable.iocn_new_open);
        mAddBlackListStatus.setText("开");
    }

    private void setClose() {
        mAddBlackImg.setImageResource(R.drawable.iocn_new_close);
        mAddBlackListStatus.setText("关");
    }

    private void setisTopOpen() {
        mTopImg.setImageResource(R.drawable.iocn_new_open);
        mIsTopStatus.setText("开");
    }

    private void setisTopClose() {
        mTopImg.setImageResource(R.drawable.iocn_new_close);
        mIsTopStatus.setText("关");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

}
