/*
 * Hosts the EaseUI EaseConversationListFragment as the message list and wires hooks into it.
 * Pinned conversations are read from shared preferences, and an empty-state view is toggled by the
 * conversation count. A tap opens ChatActivity and cancels that user's notification; a long press
 * asks before clearing the conversation. A receiver registered for the "NewMessage" action in
 * onCreate and unregistered in onDestroy calls refresh, so the list updates while the activity is
 * alive. showRunningTasks writes running task details to the error log.
 */
package com.jalvivo.artistgallery.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.db.DBUtilimpl;
import com.jalvivo.artistgallery.db.HXUser;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.easemob.easeui.ui.EaseConversationListFragment.EaseConversationListItemClickListener;
import com.easemob.easeui.ui.EaseConversationListFragment.OnTopSortI;

import java.util.List;

public class MessageActivity extends BaseActivity
{
	private EaseConversationListFragment conversationListFragment;
	/**
	 * Kept as a field so onDestroy unregisters the same instance that onCreate registered.
	 */
	private MyMessageBrocastRe receiver;//声明广播接收者实例
	private View mNotHaveMoremessage;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("消息");
		left_finish(R.drawable.left_finish);//设置左边返回按钮
		mNotHaveMoremessage = setViewClick(R.id.ylx_notHave_more_message);//暂无消息提示
		conversationListFragment = new EaseConversationListFragment();//显示消息列表的fragment
		
		/** 
		 *重写onOnTopSortI里面的两个方法
		 * sortTop里面return 一个存储在SharePreference里面的list<String>
		 * 
		 *allConversation里面 返回一个int类型的数据， 当数量大于0，则隐藏对用的view 否则显示出来
		 **/
		conversationListFragment.setOnTopSortI(new OnTopSortI()
		{
			@Override
			public List<String> sortTop()
			{
				return BaseApplication.getInstance().getBaseSharePreference().readTopList(1);
			}

			@Override
			public void allConversation(int x)
			{
				// With, say, 3 conversations, x is 3 and the hint is hidden. With 0, the hint is
				// shown; any negative value also shows it.
				if(x>0)
				{
					mNotHaveMoremessage.setVisibility(View.GONE);
				}else
				{
					mNotHaveMoremessage.setVisibility(View.VISIBLE);
				}
			}
		});
		
		/**
		 * 自带方法 
		 * onListItemClicked  用户选中某一对话项的监听
		 * onListItemLongClicked  用户长安某一对话项的监听
		 *------------------------------------------------------------------------------------------
		 * onListItemClicked  当用户点击某一对话项时跳转到对应的聊天界面，并且清除对应的通知
		 * 
		 * onListItemLongClicked 当用户长按某一对话项时，显示一个dialog提示框，
		 * 如果用户点解确定 则情况当前对话内容，同时清除状态栏通知
		 */
		conversationListFragment.setConversationListItemClickListener(new EaseConversationListItemClickListener()
		{
			@Override
			public void onListItemClicked(EMConversation conversation)
			{
				// The conversation's user name is passed as the "userId" extra, and the chat
				// screen is started before the notification is cancelled.
				MessageActivity.this.startActivity(new Intent(MessageActivity.this, ChatActivity.class).putExtra("userId", conversation.getUserName()));
				// The notification id is stored per user name in shared preferences.
				// notificationManager is not declared here, so it is inherited from BaseActivity.
				int notificationId = BaseApplication.getInstance().getBaseSharePreference().readNotificationId(conversation.getUserName());
				notificationManager.cancel(notificationId);
			}
			@Override
			public void onListItemLongClicked(final EMConversation conversation)
			{
				String message;
				
				// A new DBUtilimpl is created for every long press, and init must run before
				// queryForId.
				DBUtilimpl db=new DBUtilimpl();
				db.init(MessageActivity.this);
				HXUser user =  db.queryForId(conversation.getUserName());
			
				// With no local user record, a generic prompt is shown. Otherwise the user's name
				// is placed between two string resources.
				if(user==null){
					message=getString(R.string.message_ask);
				}else{
					message=getString(R.string.message_ask1)+user.getUserName()+getString(R.string.message_ask2);
				}
				
				showCustomDialog(message, getString(R.string.message_enter), getString(R.string.message_cancel),new MyCustomDialogListener()
				{
					@Override
					public void ok()
					{
						// The conversation is cleared first, then refresh redraws the list, and
						// only then is the user's notification cancelled.
						EMChatManager.getInstance().clearConversation(conversation.getUserName());
						refresh();
						int notificationId = BaseApplication.getInstance().getBaseSharePreference().readNotificationId(conversation.getUserName());
						notificationManager.cancel(notificationId);
					}
					@Override
					public void no()
					{
					}
					@Override
					public void message()
					{
					}
				}, null);
			}
		
		});
		//把fragment 加到layout中
		getSupportFragmentManager().beginTransaction().add(R.id.ylx_message_list, conversationListFragment).commit();
		//隐藏环信fragment中自带的标题lay
		conversationListFragment.hideTitleBar();
		//注册广播。实时更新list
		registerMyMessageBrocastRe();
	}
	
	//广播接收者的第一步  刷新显示界面
	public void refresh()
	{
		// Called both by the receiver and by the dialog's ok() callback, and a no-op while the
		// fragment field is null.
		if (conversationListFragment != null)
		{
			conversationListFragment.refresh();
		}
	}
	
	//广播接收者的第二步  注册广播接收者
	private void registerMyMessageBrocastRe() 
	{
		receiver = new MyMessageBrocastRe();
		// Any broadcast with the action string "NewMessage" triggers a refresh, so senders must
		// use exactly this action.
		registerReceiver(receiver, new IntentFilter("NewMessage"));
	}
	//广播接收者的第三步  解绑广播接收者
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Unregisters the receiver registered in onCreate, which was always registered there.
		unregisterReceiver(receiver);
	}
	
	//广播接受者 取类继承BroadcastReceiver
	//在onReceiver方法里面进行展示方法(将要进行的操作)
	private class MyMessageBrocastRe extends BroadcastReceiver
	{@Override
	public void onReceive(Context context, Intent intent) 
	{
		// A receiver registered this way without a Handler runs on the main thread, so refresh can
		// touch the fragment's views directly.
		refresh();
	}
		
	}
	@Override
	public int getLayout()
	{
		return R.layout.activity_message;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState)
	{
	}
	
	@Override
	public void OnViewClick(View v)
	{
	}
	
	/**
	 * 在日志中输出运行中的任务
	 */
	public void showRunningTasks() 
	{
	    ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
	    
	    // Asks for at most 100 tasks and logs four fields of each at error level.
	    for (RunningTaskInfo runningTaskInfo : manager.getRunningTasks(100)) 
	    {
	           Log.e("showRunningTasks", "Running task, numActivities=" + runningTaskInfo.numActivities );
	           Log.e("showRunningTasks", ", description=" + runningTaskInfo.description );	        
	           Log.e("showRunningTasks", ", baseActivity=" + runningTaskInfo.baseActivity.getClassName() );	                   
	           Log.e("showRunningTasks", ", topActivity=" + runningTaskInfo.topActivity.getClassName() );	    
	    }
	}
}
