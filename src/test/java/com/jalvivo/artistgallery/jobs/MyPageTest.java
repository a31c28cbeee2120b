/*
 * Checks the personal-centre entry of the feed menu before and after logging in, then the counts
 * and links on the logged-in page, and finally logging out. menu() opens a menu item and follows
 * the screen it starts. opens() clicks a view and turns the next started intent into its class, so
 * each link is checked with a plain assertEquals. The follow relation is set up directly through
 * Host.api before any screen opens, so the page's first load already counts one fan.
 */
package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.*;
import com.jalvivo.artistgallery.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
	/** Opens an item of the feed's menu (ylx_main_pop) and follows the screen it starts. */
	static Activity menu(Activity main, int item) {
		Host.menu(main, item);
		return Host.follow();
	}

	/**
	 * The nested conditional returns null both when nothing was started and when the intent names
	 * no component, so either case fails the caller's assertEquals instead of throwing.
	 */
	static Class<?> opens(Activity a, int id) {
		a.findViewById(id).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent() == null ? null : forName(i.getComponent().getClassName());
	}

	/**
	 * ClassNotFoundException is rethrown as AssertionError, so a started class missing from the
	 * classpath fails the test like any other assertion.
	 */
	private static Class<?> forName(String n) {
		try {
			return Class.forName(n);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void myPageLoggedOutThenLoggedIn() throws Exception {
		Host.account("13300000101", "pw0101");
		Host.account("13300000102", "pw0102");
		// a fan: 13300000102 follows 13300000101
		JSONObject me = Host.api("login", "cellphone", "13300000101", "password", "pw0101").getJSONObject("data");
		JSONObject fan = Host.api("login", "cellphone", "13300000102", "password", "pw0102").getJSONObject("data");
		// The fan's mid and token with the owner's mid as userid make 13300000102 a fan of
		// 13300000101.
		Host.api("followed", "mid", fan.getJSONObject("list").getString("mid"), "token", fan.getString("token"), "userid",
				me.getJSONObject("list").getString("mid"));

		// With nobody logged in, pop_0 leads to YLXDidnotLoginfromPersonCenter, which offers login
		// and register.
		Activity out = menu(Host.launch(MainActivity.class), R.id.pop_0);
		assertEquals(YLXDidnotLoginfromPersonCenter.class, out.getClass());
		assertEquals(YLXLogin.class, opens(out, R.id.ylx_login_btn));
		assertEquals(YLXRegister.class, opens(out, R.id.ylx_register_btn));

		Activity my = menu(Host.login("13300000101", "pw0101"), R.id.pop_0);
		assertEquals(MyActivity.class, my.getClass());
		// The fan count arrives after the page opens, so the test waits for it before reading the
		// header texts.
		Host.until(() -> Host.texts(my.findViewById(R.id.fans_number)).contains("1"));
		// Texts 1 to 5 under the root view are the nick, the follow count and its label, then the
		// fan count and its label.
		assertEquals("[n13300000101, 0, 关注, 1, 粉丝]", Host.texts(my.findViewById(R.id.tv_name).getRootView()).subList(1, 6).toString());
		my.findViewById(R.id.ll_tv_fans).performClick();
		Activity fans = Host.follow();
		// runFor(200) lets the fans screen start its delayed load; until then waits for the fan's
		// nick to appear.
		Host.runFor(200);
		Host.until(() -> Host.texts(fans).contains("n13300000102"));
		assertEquals(YLXMyFollow.class, fans.getClass());
		assertTrue(Host.texts(fans).toString(), Host.texts(fans).contains("n13300000102"));
		assertEquals(YLXPersonMessage.class, opens(my, R.id.my_image));
		my.findViewById(R.id.ll_message).performClick();
		assertTrue(Host.texts(Host.follow()).contains("消息"));
		assertEquals(EditProfileActivity.class, opens(my, R.id.ll_edit));
		assertEquals(EditSetActivity.class, opens(my, R.id.ll_set));
		my.findViewById(R.id.ll_confirm).performClick();
		// ll_confirm only opens a dialog and starts no screen.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Exit leads to YLXLogin and also clears the saved user id and the chat user, both checked
		// below.
		assertEquals(YLXLogin.class, opens(my, R.id.ll_exit));
		assertEquals("", BaseApplication.getInstance().getBaseSharePreference().readUserId());
		assertNull(EMChatManager.getInstance().getCurrentUser());
	}
}
