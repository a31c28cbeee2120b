/*
 * Runs one account through the settings screens: the new-message switch, the articles tab switch
 * for the home page, a password change and the exit. Each change is checked on screen and, where
 * the backend keeps it, through Host.api; the exit checks that the stored user id and the chat
 * user are cleared.
 */
package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.YLXLogin;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.easemob.chat.EMChatManager;
import com.easemob.easeui.controller.EaseUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void alertsTabsPasswordAndLogOut() throws Exception {
		Host.account("13300000241", "pw0241");
		Activity main = Host.login("13300000241", "pw0241");
		Activity my = MyPageTest.menu(main, R.id.pop_0);
		String mid = BaseApplication.getInstance().getBaseSharePreference().readUserId();
		Activity set = Host.open(my, R.id.ll_set);
		// The switch starts on; one tap turns it off, and a freshly opened settings screen must
		// show the stored off state.
		assertEquals("开", Host.text(set, R.id.tv_openorclose));
		set.findViewById(R.id.ll_new_message).performClick();
		assertEquals("关", Host.text(Host.open(my, R.id.ll_set), R.id.tv_openorclose));
		// The main activity acts as the chat UI's settings provider, so message notifications must
		// now be refused there too.
		assertFalse(((EaseUI.EaseSettingsProvider) main).isMsgNotifyAllowed(null));

		// tabs: the articles tab, shown and then hidden
		Activity tabs = Host.open(set, R.id.ll_identify);
		// Isart reports the articles tab, "0" hidden and "1" shown; each tap flips it, and waiting
		// for the label first lets the server answer before it is queried.
		assertEquals("0", Host.api("get_homepage_open", "userid", mid).getString("Isart"));
		tabs.findViewById(R.id.ll_article).performClick();
		Host.until(() -> Host.text(tabs, R.id.tv_article).equals("显示"));
		assertEquals("显示", Host.text(tabs, R.id.tv_article));
		assertEquals("1", Host.api("get_homepage_open", "userid", mid).getString("Isart"));
		tabs.findViewById(R.id.ll_article).performClick();
		Host.until(() -> Host.text(tabs, R.id.tv_article).equals("隐藏"));
		assertEquals("隐藏", Host.text(tabs, R.id.tv_article));
		assertEquals("0", Host.api("get_homepage_open", "userid", mid).getString("Isart"));

		Activity pwd = Host.open(set, R.id.ll_password_set);
		((EditText) pwd.findViewById(R.id.old_password)).setText("pw0241");
		((EditText) pwd.findViewById(R.id.et_password)).setText("new0241");
		((EditText) pwd.findViewById(R.id.et_password2)).setText("new0242");
		pwd.findViewById(R.id.title_right_text).performClick();
		Host.settle();
		// The two new passwords differ, so the change is refused.
		assertEquals("新密码不一致", ShadowToast.getTextOfLatestToast());
		((EditText) pwd.findViewById(R.id.et_password2)).setText("new0241");
		pwd.findViewById(R.id.title_right_text).performClick();
		Host.until(() -> pwd.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(pwd.isFinishing());
		// Logging in with the new password returns result 1 and with the old one 0, which shows
		// the change reached the backend.
		assertEquals(1, Host.api("login", "cellphone", "13300000241", "password", "new0241").getIntValue("result"));
		assertEquals(0, Host.api("login", "cellphone", "13300000241", "password", "pw0241").getIntValue("result"));

		// Exit must lead to the login screen and finish the my page.
		assertEquals(YLXLogin.class, Host.open(tabs, R.id.ll_exit).getClass());
		assertTrue(my.isFinishing());
		assertEquals("", BaseApplication.getInstance().getBaseSharePreference().readUserId());
		assertNull(EMChatManager.getInstance().getCurrentUser());
	}
}
