// Stand-in for EaseUI 2.x's EaseChatFragment as modified by this app (OnNewMessage is the app's): a minimal chat
// screen built in code for the peer given by the arguments' "userId": a title bar (peer's nick, a right icon that
// calls onRightImageClick), the conversation's messages (each with its sender's avatar, which calls onAvatarClick),
// a text box and a send button.
package com.easemob.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {
	private String toChatUsername;
	private EaseChatFragmentListener chatFragmentListener;
	private OnNewMessage onNewMessage;
	private TextView titleView;
	private ArrayAdapter<String> adapter;
	private List<EMMessage> messages = new ArrayList<EMMessage>();

	private EMEventListener eventListener = new EMEventListener() {
		@Override
		public void onEvent(EMNotifierEvent event) {
			EMMessage message = (EMMessage) event.getData();
			if (onNewMessage != null)
				onNewMessage.onNewMessage(message);
			if (toChatUsername.equals(message.getUserName()))
				load();
		}
	};

	public void setChatFragmentListener(EaseChatFragmentListener chatFragmentListener) {
		this.chatFragmentListener = chatFragmentListener;
	}

	public void setOnNewMessage(OnNewMessage onNewMessage) {
		this.onNewMessage = onNewMessage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		toChatUsername = getArguments().getString("userId");
		Context c = getActivity();
		LinearLayout root = new LinearLayout(c);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(c);
		titleView = new TextView(c);
		titleBar.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
		ImageView right = new ImageView(c);
		right.setImageResource(android.R.drawable.ic_menu_delete);
		right.setOnClickListener(v -> onNewMessage.onRightImageClick());
		titleBar.addView(right);
		root.addView(titleBar);
		ListView list = new ListView(c);
		adapter = new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				LinearLayout row = new LinearLayout(getContext());
				ImageView avatar = new ImageView(getContext());
				// Every row shows this same icon, unlike EaseUI's chat rows, which load the
				// sender's avatar through the user profile provider.
				avatar.setImageResource(android.R.drawable.sym_def_app_icon);
				avatar.setOnClickListener(v -> {
					if (chatFragmentListener != null)
						chatFragmentListener.onAvatarClick(messages.get(position).getFrom());
				});
				row.addView(avatar);
				row.addView(super.getView(position, null, row), new LinearLayout.LayoutParams(0, -2, 1));
				return row;
			}
		};
		list.setAdapter(adapter);
		// The boolean that onMessageBubbleClick returns is ignored here; in EaseUI, a false return
		// lets the fragment's own click handling run.
		list.setOnItemClickListener((parent, view, position, id) -> {
			if (chatFragmentListener != null)
				chatFragmentListener.onMessageBubbleClick(messages.get(position));
		});
		list.setOnItemLongClickListener((parent, view, position, id) -> {
			if (chatFragmentListener != null)
				chatFragmentListener.onMessageBubbleLongClick(messages.get(position));
			return true;
		});
		root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
		LinearLayout inputBar = new LinearLayout(c);
		final EditText input = new EditText(c);
		inputBar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
		Button send = new Button(c);
		send.setText("发送");
		send.setOnClickListener(v -> {
			if (input.length() == 0)
				return;
			EMMessage message = EMMessage.createTxtSendMessage(input.getText().toString(), toChatUsername);
			if (chatFragmentListener != null)
				chatFragmentListener.onSetMessageAttributes(message);
			EMChatManager.getInstance().sendMessage(message);
			input.setText("");
			load();
		});
		inputBar.addView(send);
		root.addView(inputBar);
		return root;
	}

	/** Reloads the conversation (and reads it). */
	@Override
	public void onResume() {
		super.onResume();
		EMChatManager.getInstance().registerEventListener(eventListener);
		load();
	}

	@Override
	public void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(eventListener);
	}

	private void load() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		conversation.markAllMessagesAsRead();
		messages = conversation.getAllMessages();
		adapter.clear();
		for (EMMessage message : messages)
			adapter.add(nick(message.getFrom()) + "：" + EaseCommonUtils.getMessageDigest(message, getActivity()));
		titleView.setText(nick(toChatUsername));
	}

	/** The nick the app's user profile provider gives, else the user name. */
	static String nick(String username) {
		EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
		return provider == null ? username : provider.getUser(username).getNick();
	}

	public void onBackPressed() {
		getActivity().finish();
	}

	/**
	 * This stub never calls onEnterToChatDetails, onExtendMenuItemClick or
	 * onSetCustomChatRowProvider, unlike EaseUI's fragment, which asks for the custom row provider
	 * when it sets up its message list and reports clicks on extend menu items.
	 */
	public interface EaseChatFragmentListener {
		void onSetMessageAttributes(EMMessage message);

		void onEnterToChatDetails();

		void onAvatarClick(String username);

		boolean onMessageBubbleClick(EMMessage message);

		void onMessageBubbleLongClick(EMMessage message);

		boolean onExtendMenuItemClick(int itemId, View view);

		EaseCustomChatRowProvider onSetCustomChatRowProvider();
	}

	/** This app's addition: every incoming message while the chat is shown, and the title bar's right icon. */
	public interface OnNewMessage {
		void onNewMessage(EMMessage message);

		void onRightImageClick();
	}
}
