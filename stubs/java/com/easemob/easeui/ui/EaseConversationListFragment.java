// Stand-in for EaseUI 2.x's EaseConversationListFragment as modified by this app (OnTopSortI and the long click are
// the app's): a minimal list built in code of the logged-in user's conversations that have messages, pinned names
// first, then the most recently active; each row shows the peer's nick, the unread count and the last message.
package com.easemob.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationListFragment extends Fragment {
	private OnTopSortI onTopSortI;
	private EaseConversationListItemClickListener listItemClickListener;
	private boolean titleBarHidden;
	private TextView titleBar;
	private ArrayAdapter<String> adapter;
	private List<EMConversation> conversations = new ArrayList<EMConversation>();

	public void setOnTopSortI(OnTopSortI onTopSortI) {
		this.onTopSortI = onTopSortI;
	}

	public void setConversationListItemClickListener(EaseConversationListItemClickListener listItemClickListener) {
		this.listItemClickListener = listItemClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context c = getActivity();
		LinearLayout root = new LinearLayout(c);
		root.setOrientation(LinearLayout.VERTICAL);
		titleBar = new TextView(c);
		titleBar.setText("会话");
		titleBar.setVisibility(titleBarHidden ? View.GONE : View.VISIBLE);
		root.addView(titleBar);
		ListView list = new ListView(c);
		adapter = new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener((parent, view, position, id) -> listItemClickListener.onListItemClicked(conversations.get(position)));
		list.setOnItemLongClickListener((parent, view, position, id) -> {
			listItemClickListener.onListItemLongClicked(conversations.get(position));
			return true;
		});
		root.addView(list, new LinearLayout.LayoutParams(-1, -1));
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	public void hideTitleBar() {
		titleBarHidden = true;
		if (titleBar != null)
			titleBar.setVisibility(View.GONE);
	}

	/** Reloads the list and reports the number of conversations to allConversation. */
	public void refresh() {
		conversations.clear();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values())
			if (conversation.getLastMessage() != null)
				conversations.add(0, conversation);
		List<EMConversation> top = new ArrayList<EMConversation>();
		for (String name : onTopSortI.sortTop())
			for (EMConversation conversation : conversations)
				if (conversation.getUserName().equals(name))
					top.add(conversation);
		conversations.removeAll(top);
		conversations.addAll(0, top);
		if (adapter != null) {
			adapter.clear();
			for (EMConversation conversation : conversations) {
				int unread = conversation.getUnreadMsgCount();
				adapter.add(EaseChatFragment.nick(conversation.getUserName()) + (unread > 0 ? "（" + unread + "）" : "") + "\n"
						+ EaseCommonUtils.getMessageDigest(conversation.getLastMessage(), getActivity()));
			}
		}
		onTopSortI.allConversation(conversations.size());
	}

	/** This app's addition: names pinned to the top, and the number of conversations after each load. */
	public interface OnTopSortI {
		List<String> sortTop();

		void allConversation(int count);
	}

	public interface EaseConversationListItemClickListener {
		void onListItemClicked(EMConversation conversation);

		/** This app's addition. */
		void onListItemLongClicked(EMConversation conversation);
	}
}
