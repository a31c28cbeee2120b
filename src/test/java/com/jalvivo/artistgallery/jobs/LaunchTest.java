/*
 * Checks what the app does at start-up in three cases: a fresh install, a saved account that can
 * log in, and saved accounts whose automatic login fails. Every test goes through start(), which
 * launches the splash activity and returns whatever screen the app moves on to. saveAccount() logs
 * in once through YLXLogin and records the welcome version. State carried between steps lives in
 * the app's shared preferences and in the chat manager's current user. For that reason each test
 * calls the helpers in order: create the account, save it, then start.
 */
package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.MainActivity;
import com.jalvivo.artistgallery.activity.YLXLaunchActivity;
import com.jalvivo.artistgallery.activity.YLXLaunchActivity2;
import com.jalvivo.artistgallery.activity.YLXLauncher;
import com.jalvivo.artistgallery.activity.YLXLogin;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.util.SystemUtil;
import com.jalvivo.artistgallery.view.YLXLoginInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/** Starts the app as the launcher does and follows it past the splash. */
	private static Activity start() {
		Host.backend();
		Host.launch(YLXLaunchActivity.class);
		// The splash waits before moving on, so 1.5 s of looper time runs first; the loop then
		// keeps settling until a next activity is started or 30 s of wall time pass, which leaves
		// room for a slow automatic login.
		Host.runFor(1500);
		long end = System.currentTimeMillis() + 30000;
		while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null && System.currentTimeMillis() < end)
			Host.settle();
		return Host.follow();
	}

	private static void saveAccount(String phone, String password) {
		Activity login = Host.launch(YLXLogin.class);
		((YLXLoginInput) login.findViewById(R.id.ylx_login_phone)).getEditText().setText(phone);
		((YLXLoginInput) login.findViewById(R.id.ylx_login_password)).getEditText().setText(password);
		Host.press(login.findViewById(R.id.ylx_login_btn));
		// The MainActivity start from the login is taken off the queue and dropped, so the next
		// start() sees only the screen that the splash launches.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Recording the app's version as the welcome version is what keeps the later start() calls
		// in these tests from landing on the guide.
		BaseApplication.getInstance().getBaseSharePreference().saveWelcomeVer(SystemUtil.getVersion(login));
	}

	@Test
	public void firstRunShowsTheGuideAndLaterRunsSkipIt() {
		Activity guide = start();
		assertEquals(YLXLauncher.class, guide.getClass());
		View enter = guide.findViewById(R.id.launcher_btn);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.launcher_viewpager);
		// setCurrentItem drives the pager's listener without a swipe; the enter button stays gone
		// on the second page and turns visible on the third.
		pager.setCurrentItem(1);
		assertEquals(View.GONE, enter.getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		assertEquals(MainActivity.class, Host.follow().getClass());
		// A second start after entering from the guide goes straight to MainActivity, so the guide
		// is shown only once.
		assertEquals(MainActivity.class, start().getClass());
	}

	@Test
	public void savedAccountLogsInAtLaunch() {
		Host.account("13100000011", "pw0011");
		saveAccount("13100000011", "pw0011");
		// The chat user is logged out first, so the user and nick asserted below can only come
		// from the automatic login at start.
		com.easemob.chat.EMChatManager.getInstance().logout();
		assertEquals(MainActivity.class, start().getClass());
		assertEquals("hx13100000011", com.easemob.chat.EMChatManager.getInstance().getCurrentUser());
		// the chat nick is the one saved at login
		assertEquals("n13100000011", com.easemob.chat.EMChatManager.getInstance().nickOf("hx13100000011"));
	}

	@Test
	public void failedAutoLoginOffersLoginOrRegister() throws Exception {
		Host.account("13100000012", "pw0012");
		saveAccount("13100000012", "pw0012");
		// Host.offline runs start() with the network cut, so the saved account's automatic login
		// fails and the app shows YLXLaunchActivity2 instead.
		Activity chooser = Host.offline(LaunchTest::start);
		assertEquals(YLXLaunchActivity2.class, chooser.getClass());
		chooser.findViewById(R.id.ylx_login_btn).performClick();
		assertEquals(YLXLogin.class, Host.follow().getClass());
		// the server knows the account, the chat service doesn't
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
				"http://draw.example/index.php?m=Api&c=Draw&a=register").openConnection();
		c.setDoOutput(true);
		// The register request is posted straight to the server with an hx_username that the chat
		// service has no account for; getInputStream() sends it and waits for the reply, which is
		// closed unread.
		c.getOutputStream().write("cellphone=13100000013&password=pw0013&hx_username=nochat13&hx_password=pw0013".getBytes("UTF-8"));
		c.getInputStream().close();
		saveAccount("13100000013", "pw0013"); // the chat login fails, so the login screen keeps no user id
		BaseApplication.getInstance().getBaseSharePreference().saveUserId("13"); // as an earlier login on this device left it
		// With a user id present but the chat login failing, start() ends on YLXLogin and shows
		// the failure toast.
		assertEquals(YLXLogin.class, start().getClass());
		assertEquals("登录失败,请手动重新登录", ShadowToast.getTextOfLatestToast());
	}
}
