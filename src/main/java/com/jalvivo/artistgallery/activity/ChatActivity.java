/*
 * Hosts an EaseChatFragment for one-to-one chat with the user named in the "userId" extra, and
 * acts as that fragment's listener. On creation it writes the current user's name, nick and avatar
 * into the local database through DBUtilimpl, then reads the partner's name and picture back from
 * it. Those values, together with the current user's nick and picture, are attached to every
 * outgoing message. Each incoming message refreshes its sender's database entry, and messages from
 * other conversations raise a notification.
 */
package com.jalvivo.artistgallery.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.db.DBUtilimpl;
import com.jalvivo.artistgallery.util.NotificationUtils;
import com.jalvivo.artistgallery.util.SystemUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseBaseActivity;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class ChatActivity extends EaseBaseActivity implements EaseChatFragment.EaseChatFragmentListener{

    private EaseChatFragment chatFragment;
    /**
     * Set in onCreate and cleared in onDestroy; the dialogs and database helper use it as their
     * Context.
     */
    public ChatActivity activityInstance;
    String toChatUsername;
    /**
     * Initialized during construction, so the application instance must already exist when this
     * activity is created.
     */
    private BaseSharePreference mShare = BaseApplication.getInstance().getBaseSharePreference();
    private DBUtilimpl dbUtil;
    private String toNickName;
    private String toPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_chat);
        activityInstance = this;
        dbUtil = new DBUtilimpl();
        dbUtil.init(activityInstance);
        // Stores the current user's own profile, with the avatar path prefixed by the site
        // address, so the current user's entry is present alongside the partners' entries.
        dbUtil.update(BaseApplication.getInstance().getBaseSharePreference().readHx_Username(),
                BaseApplication.getInstance().getBaseSharePreference().readNick(),
                "http://gallery.example/"+BaseApplication.getInstance().getBaseSharePreference().readUserPic());
        //聊天人或群id
        toChatUsername = getIntent().getExtras().getString("userId");
        // Assumes the database already holds an entry for the partner, since the result of
        // queryForId is used without a null check.
        toNickName=dbUtil.queryForId(toChatUsername).getUserName();
        toPic=dbUtil.queryForId(toChatUsername).getUserPic();
        chatFragment = new EaseChatFragment();
        // The fragment receives the same extras, including "userId", so it opens the same
        // conversation.
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        chatFragment.setChatFragmentListener(this);
        chatFragment.setOnNewMessage(new EaseChatFragment.OnNewMessage() {
            @Override
            public void onNewMessage(EMMessage message) {
                if(dbUtil==null){
                    dbUtil = new DBUtilimpl();
                    dbUtil.init(activityInstance);
                }
                // Defaults to an empty nick and to "mo" as the picture when the message lacks
                // those attributes.
                dbUtil.update(message.getUserName(),message.getStringAttribute("nick",""),message.getStringAttribute("pic","mo"));
                // A message from anyone other than the current partner produces a system
                // notification that carries the sender's id.
                if(!toChatUsername.equals(message.getUserName())){
                    // 非当前会话的消息, 显示通知
                    NotificationUtils notify=new NotificationUtils(ChatActivity.this);
                    notify.show(message.getStringAttribute("nick","会员"),message.getStringAttribute("nick","会员")+"：给你发消息啦！",message.getUserName());
                }


            }

            @Override
            public void onRightImageClick() {
                AlertDialog.Builder dialog=new AlertDialog.Builder(ChatActivity.this);
                dialog.setTitle("提示");
                dialog.setMessage("确定要清空与对方的聊天记录吗？");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (EMChatManager.getInstance().clearConversation(toChatUsername)) {
                            chatFragment.onResume();
                        } else {
                            Toast.makeText(ChatActivity.this, "清空聊天记录失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.setNegativeButton("取消",null);
                dialog.create().show();
            }
        });
    }




    /**
     * Opens the message screen for the partner, passing their id under COMMON_KEY.
     */
    private void goMySetActivity() {
        Intent intent=new Intent(ChatActivity.this,YLXChatMessageActivity.class);
        intent.putExtra("COMMON_KEY", toChatUsername);
        startActivity(intent);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 点击notification bar进入聊天页面，保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // If the new intent is for the current partner, it gets default handling; otherwise this
        // screen finishes and restarts with the new intent. A missing "userId" also takes the
        // restart path.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        // Back presses are left to the fragment to handle.
        chatFragment.onBackPressed();
    }

    public String getToChatUsername(){
        return toChatUsername;
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        message.setAttribute("pic","http://gallery.example/"+mShare.readUserPic());
        message.setAttribute("nick",mShare.readNick());
        message.setAttribute("userName",toNickName==null?"":toNickName);
        message.setAttribute("userPic",toPic==null?"":toPic);
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {
        // Clicks on the user's own avatar do nothing; only the partner's avatar opens the message
        // screen.
        if (!username.equals(mShare.readHx_Username()))
            goMySetActivity();
    }



    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // Returning false leaves bubble clicks to the fragment's default handling.
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(final EMMessage message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityInstance);
        builder.setTitle(null);
        builder.setMessage(null);
        builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String content= EaseCommonUtils.getMessageDigest(message,activityInstance);
                SystemUtil.copy(content,activityInstance);
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Returning null means no custom chat rows are supplied.
        return null;
    }
}
