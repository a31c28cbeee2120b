/*
 * Exercises incoming chat events on the feed screen by switching the one in-process chat client
 * between accounts. chatLogin logs in as the sender, a message is sent, and logging back in as the
 * receiver delivers it. The tests check the new-message dot and the notification's ticker, text
 * and chat intent. They also check that two senders each get a notification with a live intent. A
 * login from another device must clear the saved user and lead to the login screen. A destroyed
 * feed must post no notification. ChatTest.front makes the feed the reported front activity before
 * login.
 */
package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.ChatActivity;
import com.jalvivo.artistgallery.activity.MainActivity;
import com.jalvivo.artistgallery.activity.YLXLogin;
import com.jalvivo.artistgallery.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatArrivalTest {
	/** Logs this process's chat client in as user, as the other side's device would be. */
	private static void chatLogin(String user, String pwd) {
		EMChatManager.getInstance().login(user, pwd, new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		// Login answers through a callback whose methods here do nothing, so the loop polls until
		// the client reports this user; the extra settle lets work queued by the login run before
		// the caller checks.
		do
			Host.settle();
		while (!user.equals(EMChatManager.getInstance().getCurrentUser()));
		Host.settle();
	}

	@Test
	public void messageArrivesThenAccountIsUsedElsewhere() throws Exception {
		Host.account("13500000221", "pw221");
		Host.account("13500000222", "pw222");
		ChatTest.front(MainActivity.class);
		Activity main = Host.login("13500000221", "pw221");
		View dot = main.findViewById(R.id.ylx_have_new_message_top);
		assertEquals(View.GONE, dot.getVisibility());

		// The other account logs in, sends one text with a nickname and picture attribute, and the
		// receiver logs back in to take delivery.
		chatLogin("hx13500000222", "pw222");
		EMMessage message = EMMessage.createTxtSendMessage("在吗？", "hx13500000221");
		message.setAttribute("nick", "老周");
		message.setAttribute("pic", "http://gallery.example/Uploads/avatar/default.png");
		EMChatManager.getInstance().sendMessage(message);
		chatLogin("hx13500000221", "pw221");

		// The new-message dot, hidden before, must now show.
		assertEquals(View.VISIBLE, dot.getVisibility());
		List<Notification> shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		// The number in parentheses matches the one unread message from this sender.
		assertEquals("来自老周的消息(1)", shown.get(0).tickerText.toString());
		assertEquals("　老周：给你发消息啦！(1)", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification's content intent must open ChatActivity for the sender's chat id.
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("hx13500000222", open.getStringExtra("userId"));

		// Simulates the account logging in on another device; the app must clear the saved user
		// id.
		EMChatManager.getInstance().loginOnOtherDevice("hx13500000221", "pw221");
		Host.settle();
		assertEquals("", BaseApplication.getInstance().getBaseSharePreference().readUserId());
		// the feed that it starts is this one, brought to the front with its dialog
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.alert_message), shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the latest
		assertEquals(YLXLogin.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void messagesFromTwoPartnersEachOpenTheirChat() throws Exception {
		Host.account("13500000231", "pw231");
		Host.account("13500000232", "pw232");
		Host.account("13500000233", "pw233");
		ChatTest.front(MainActivity.class);
		Activity main = Host.login("13500000231", "pw231");
		// Two different senders in turn each log in and send one message to the same receiver.
		for (String from : new String[] {"232", "233"}) {
			chatLogin("hx13500000" + from, "pw" + from);
			EMMessage message = EMMessage.createTxtSendMessage("在吗？", "hx13500000231");
			message.setAttribute("nick", "老" + from);
			EMChatManager.getInstance().sendMessage(message);
		}
		chatLogin("hx13500000231", "pw231");
		List<Notification> shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Each sender gets its own notification, and neither content intent is cancelled, so
		// posting the second did not cancel the first's.
		assertEquals(2, shown.size());
		for (Notification n : shown)
			assertEquals(false, shadowOf(n.contentIntent).isCanceled());
	}

	/** A destroyed feed no longer takes chat events. */
	@Test
	public void destroyedFeedTakesNoMessages() throws Exception {
		Host.account("13500000223", "pw223");
		Host.account("13500000224", "pw224");
		ChatTest.front(MainActivity.class);
		Activity main = Host.login("13500000223", "pw223");
		// Destroys the feed through the instrumentation so its teardown runs before any message
		// arrives.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
		chatLogin("hx13500000224", "pw224");
		EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage("在吗？", "hx13500000223"));
		chatLogin("hx13500000223", "pw223");
		// No notification may be posted once the feed is gone.
		assertEquals(0, shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
	}
}
