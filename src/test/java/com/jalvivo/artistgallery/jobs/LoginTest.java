/*
 * Checks logging in from the full login screen and from the dialog that a logged-out action pops
 * up, trying empty fields, a wrong password and the right one. All three tests go through
 * submit(), which fills two YLXLoginInput fields found by id inside a given root view and then
 * presses a button. Because it takes ids, the same helper drives both the activity's layout and
 * the dialog's. Each test makes its own account with Host.account before any screen opens.
 */
package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.MainActivity;
import com.jalvivo.artistgallery.activity.YLXLogin;
import com.jalvivo.artistgallery.activity.YLXPublishFile;
import com.jalvivo.artistgallery.view.YLXLoginInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/** Types phone and password into a login form and presses its button; waits for the answer. */
	private static void submit(View form, int phone, int password, int button, String p, String pw) {
		((YLXLoginInput) form.findViewById(phone)).getEditText().setText(p);
		((YLXLoginInput) form.findViewById(password)).getEditText().setText(pw);
		Host.press(form.findViewById(button));
	}

	@Test
	public void logsInOnTheLoginScreen() {
		Host.account("13900000001", "secret1");
		Activity login = Host.launch(YLXLogin.class);
		// The decor view is the root of the activity's whole window, so findViewById inside submit
		// reaches both fields and the button.
		submit(login.getWindow().getDecorView(), R.id.ylx_login_phone, R.id.ylx_login_password, R.id.ylx_login_btn, "13900000001", "secret1");
		assertEquals(MainActivity.class, Host.follow().getClass());
		assertEquals("n13900000001", com.easemob.chat.EMChatManager.getInstance().nickOf("hx13900000001")); // the chat nick is the saved one
	}

	@Test
	public void refusesEmptyFieldsAndAWrongPassword() {
		Host.account("13100000031", "secret31");
		View form = Host.launch(YLXLogin.class).getWindow().getDecorView();
		// An empty password is refused; the same form is reused for the second try, since submit
		// overwrites both fields.
		submit(form, R.id.ylx_login_phone, R.id.ylx_login_password, R.id.ylx_login_btn, "13100000031", "");
		assertEquals("用户名或密码为空", ShadowToast.getTextOfLatestToast());
		submit(form, R.id.ylx_login_phone, R.id.ylx_login_password, R.id.ylx_login_btn, "13100000031", "wrong31");
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		// Neither failed try may start a screen, so the queue of started activities is still
		// empty.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void logsInFromThePopUpDialogOfALoggedOutAction() {
		Host.account("13100000032", "secret32");
		Activity main = Host.launch(MainActivity.class);
		// With nobody logged in, this menu item shows the login dialog instead of its own screen.
		Host.menu(main, R.id.pop_2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View form = dialog.getWindow().getDecorView();
		// Here the phone is the empty field, covering the other half of the empty check.
		submit(form, R.id.ylx_not_login_phone, R.id.ylx_not_login_password, R.id.ylx_not_login_enter, "", "secret32");
		assertEquals("用户名或密码为空", ShadowToast.getTextOfLatestToast());
		submit(form, R.id.ylx_not_login_phone, R.id.ylx_not_login_password, R.id.ylx_not_login_enter, "13100000032", "wrong32");
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		// After a wrong password the dialog stays open so the user can try again.
		assertEquals(true, dialog.isShowing());
		submit(form, R.id.ylx_not_login_phone, R.id.ylx_not_login_password, R.id.ylx_not_login_enter, "13100000032", "secret32");
		// The right password logs in, carries on to the action's screen, YLXPublishFile, and
		// closes the dialog.
		assertEquals(YLXPublishFile.class, Host.follow().getClass());
		assertEquals(false, dialog.isShowing());
	}
}
