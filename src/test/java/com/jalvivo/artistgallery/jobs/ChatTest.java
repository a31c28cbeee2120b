/*
 * Covers chat from a person page through the conversation list to the chat info screen, plus
 * chat-user nicknames and the black list. Three static helpers are shared with other tests. mid
 * reads a phone's user id from the backend login answer. front sets what the activity manager
 * reports as the top activity. send opens a person page, starts a private chat and sends a text.
 * As the assertions expect, chat ids are the phone prefixed with "hx" and nicknames the phone
 * prefixed with "n".
 */
package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.easeui.controller.EaseUI;
import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.ChatActivity;
import com.jalvivo.artistgallery.activity.MessageActivity;
import com.jalvivo.artistgallery.activity.MyActivity;
import com.jalvivo.artistgallery.activity.YLXChatMessageActivity;
import com.jalvivo.artistgallery.activity.YLXPersonMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/** The user id the backend gives a phone (as its login answers). */
	static String mid(String phone, String pwd) {
		// Goes through the backend's login answer, so it needs the password and yields the same id
		// the app gets on login.
		return Host.api("login", "cellphone", phone, "password", pwd).getJSONObject("data").getJSONObject("list").getString("mid");
	}

	/** What Android reports as the front activity of the app's task. */
	static void front(Class<?> c) {
		// The shadow activity manager then returns this one task, so any code reading running
		// tasks sees c on top.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), c);
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	/** Opens a chat with the person of phone `to` from their person page and sends text. */
	static Activity send(String to, String pwd, String text) throws Exception {
		// The person page takes the target's user id as COMMON_KEY and a display name as
		// COMMON_EXTRA; "n" plus the phone matches the nickname used elsewhere.
		Activity page = Host.launch(YLXPersonMessage.class, new Intent(RuntimeEnvironment.getApplication(), YLXPersonMessage.class)
				.putExtra("COMMON_KEY", mid(to, pwd)).putExtra("COMMON_EXTRA", "n" + to));
		page.findViewById(R.id.ylx_person_message_header_privatemessage).performClick();
		Activity chat = Host.follow();
		// The chat input is the first EditText in the window, and its parent's second child is
		// clicked as the send control.
		EditText box = Host.find(chat.getWindow().getDecorView(), EditText.class);
		box.setText(text);
		((ViewGroup) box.getParent()).getChildAt(1).performClick();
		Host.settle();
		return chat;
	}

	@Test
	public void chatsFromAPersonPageAndListsConversations() throws Exception {
		Host.account("13500000211", "pw211");
		Host.account("13500000212", "pw212");
		front(com.jalvivo.artistgallery.activity.MainActivity.class);
		Host.login("13500000211", "pw211");
		Activity chat = send("13500000212", "pw212", "你好，想看看你的画");
		assertEquals(ChatActivity.class, chat.getClass());
		// The chat must show the partner's name and the sent line prefixed with the sender's
		// nickname.
		assertTrue(Host.texts(chat).containsAll(java.util.Arrays.asList("n13500000212", "n13500000211：你好，想看看你的画")));

		// Switches to the receiver to read the same conversation from its side.
		Host.login("13500000212", "pw212");
		Host.launch(MyActivity.class).findViewById(R.id.ll_message).performClick();
		Activity messages = Host.follow();
		assertEquals(MessageActivity.class, messages.getClass());
		ListView list = Host.find(messages.findViewById(R.id.ylx_message_list), ListView.class);
		// The row shows the sender, the unread count 1 and the last message on a second line.
		assertTrue(Host.texts(list).contains("n13500000211（1）\n你好，想看看你的画"));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		chat = Host.follow();
		ListView rows = Host.find(chat.getWindow().getDecorView(), ListView.class);
		assertTrue(Host.texts(rows.getAdapter().getView(0, null, rows)).contains("n13500000211：你好，想看看你的画"));
		((ViewGroup) rows.getAdapter().getView(0, null, rows)).getChildAt(0).performClick();
		Activity info = Host.follow();
		assertEquals(YLXChatMessageActivity.class, info.getClass());
		assertTrue(Host.texts(info).contains("n13500000211"));
		// Turns on pinning and the black list; after settling both switches must read on and the
		// list must hold only the sender.
		info.findViewById(R.id.ylx_is_top_layout).performClick();
		info.findViewById(R.id.ylx_add_to_blacklist_layout).performClick();
		Host.settle();
		assertEquals("开", ((android.widget.TextView) info.findViewById(R.id.ylx_is_top_status)).getText().toString());
		assertEquals("开", ((android.widget.TextView) info.findViewById(R.id.ylx_add_to_blacklist_status)).getText().toString());
		assertEquals(Collections.singletonList("hx13500000211"), EMContactManager.getInstance().getBlackListUsernames());
		// Deleting the chat asks for confirmation; confirming must empty the conversation's
		// messages.
		info.findViewById(R.id.ylx_delete_chat).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertTrue(EMChatManager.getInstance().getConversation("hx13500000211").getAllMessages().isEmpty());
		// The avatar row opens the person page keyed by the sender's backend user id.
		info.findViewById(R.id.ylx_userinfo_pic_layout).performClick();
		Activity person = Host.follow();
		assertEquals(mid("13500000211", "pw211"), person.getIntent().getStringExtra("COMMON_KEY"));
	}

	/** A chat user this device has no name for shows by user name; the black list switch shows the list when a change fails. */
	@Test
	public void unknownUserAndFailedBlackListChange() throws Exception {
		Host.account("13500000213", "pw213");
		Host.account("13500000214", "pw214");
		Host.login("13500000213", "pw213");
		// A user with no known nickname shows under the chat id, while the logged-in user shows
		// its nickname.
		assertEquals("hx13500000214", EaseUI.getInstance().getUserProfileProvider().getUser("hx13500000214").getNick());
		assertEquals("n13500000213", EaseUI.getInstance().getUserProfileProvider().getUser("hx13500000213").getNick());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YLXChatMessageActivity.class).putExtra("COMMON_KEY", "hx13500000214");
		Activity info = Host.launch(YLXChatMessageActivity.class, intent);
		info.findViewById(R.id.ylx_add_to_blacklist_layout).performClick();
		Host.settle();
		// While the chat client is logged in, the switch really adds the user to the black list.
		assertEquals(Collections.singletonList("hx13500000214"), EMContactManager.getInstance().getBlackListUsernames());
		// the chat client is logged out: the change fails and the switch stays as the list is
		EMChatManager.getInstance().logout();
		info.findViewById(R.id.ylx_add_to_blacklist_layout).performClick();
		Host.settle();
		assertEquals("开", ((android.widget.TextView) info.findViewById(R.id.ylx_add_to_blacklist_status)).getText().toString());
		// A new screen for the same user shows off, unlike the first screen, which kept on after
		// its failed change.
		Activity other = Host.launch(YLXChatMessageActivity.class, intent);
		other.findViewById(R.id.ylx_add_to_blacklist_layout).performClick();
		Host.settle();
		assertEquals("关", ((android.widget.TextView) other.findViewById(R.id.ylx_add_to_blacklist_status)).getText().toString());
	}
}
