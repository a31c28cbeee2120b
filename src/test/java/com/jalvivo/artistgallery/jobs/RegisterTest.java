/*
 * Registration tests: a new number goes from the login screen through the SMS code page into the
 * main screen, while a registered number, an empty nick and a wrong code are refused. codePage
 * drives the first register screen, and sentCode reads the code that the SMS step logged under the
 * SMSSDK tag, so the tests need no real message.
 */
package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.MainActivity;
import com.jalvivo.artistgallery.activity.YLXLogin;
import com.jalvivo.artistgallery.activity.YLXRegister;
import com.jalvivo.artistgallery.activity.YLXRegister2;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseWebView;
import com.jalvivo.artistgallery.view.YLXLoginInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private static void type(Activity a, int input, String text) {
		((YLXLoginInput) a.findViewById(input)).getEditText().setText(text);
	}

	/** The phone number's page for its SMS code, reached from the login screen. */
	private static Activity codePage(String phone) {
		// The login screen's register button opens the first register screen, where the phone is
		// typed and the get-code button pressed.
		Host.launch(YLXLogin.class).findViewById(R.id.ylx_register_btn).performClick();
		Activity register = Host.follow();
		type(register, R.id.ylx_register_input, phone);
		Host.press(register.findViewById(R.id.ylx_getValiadaton));
		return Host.follow();
	}

	private static String sentCode(String phone) {
		List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
		// Only the newest SMSSDK log entry counts; it must name the phone, and its last four
		// characters are the code, so a message ending in 5821 yields "5821".
		String msg = sms.get(sms.size() - 1).msg;
		assertEquals(true, msg.contains(phone));
		return msg.substring(msg.length() - 4);
	}

	@Test
	public void registersWithAnSmsCodeAndLandsLoggedIn() {
		// No account is created here because the test registers the number itself; the chat logout
		// clears any current chat user, so the later assertion sees only this one.
		Host.backend();
		EMChatManager.getInstance().logout();
		Activity page = codePage("13100000041");
		assertEquals(YLXRegister2.class, page.getClass());
		page.findViewById(R.id.user_agreement).performClick();
		// The agreement link must start the web view screen with "用户协议" as its COMMON_KEY.
		Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BaseWebView.class.getName(), agreement.getComponent().getClassName());
		assertEquals("用户协议", agreement.getStringExtra("COMMON_KEY"));
		// A minute of scheduler time passes before resend is pressed, so the code typed next is
		// the one from the resend.
		Host.runFor(60000);
		Host.press(page.findViewById(R.id.ylx_register2_resend_validation));
		type(page, R.id.ylx_register2_validation, sentCode("13100000041"));
		type(page, R.id.ylx_register2_setPassword, "pw0041");
		type(page, R.id.ylx_register2_nick, "画家41");
		Host.press(page.findViewById(R.id.ylx_login_btn));
		// A successful registration lands on the main screen; after one more second no "already
		// registered" toast may have appeared.
		assertEquals(MainActivity.class, Host.follow().getClass());
		Host.runFor(1000);
		assertFalse(ShadowToast.showedToast("该手机号已注册"));
		// The chat login uses the id android_<phone>_0 for the new number.
		assertEquals("android_13100000041_0", EMChatManager.getInstance().getCurrentUser());
		assertEquals("13100000041", BaseApplication.getInstance().getBaseSharePreference().readPhone());
	}

	@Test
	public void refusesARegisteredPhoneAnEmptyNickAndAWrongCode() {
		Host.account("13100000042", "pw0042");
		Activity register = Host.launch(YLXRegister.class);
		// Ten digits leave the get-code button disabled; the eleven-digit number typed next
		// enables it.
		type(register, R.id.ylx_register_input, "1310000004");
		assertFalse(register.findViewById(R.id.ylx_getValiadaton).isEnabled());
		type(register, R.id.ylx_register_input, "13100000042");
		Host.press(register.findViewById(R.id.ylx_getValiadaton));
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		// A refused number must start no screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		Activity page = codePage("13100000043");
		// The nick is left empty, so the nick check must fire even with a valid code.
		type(page, R.id.ylx_register2_setPassword, "pw0043");
		type(page, R.id.ylx_register2_validation, sentCode("13100000043"));
		Host.press(page.findViewById(R.id.ylx_login_btn));
		assertEquals("昵称不可为空", ShadowToast.getTextOfLatestToast());
		type(page, R.id.ylx_register2_nick, "画家43");
		// "0000" is a wrong code; besides its toast, no screen may start.
		type(page, R.id.ylx_register2_validation, "0000");
		Host.press(page.findViewById(R.id.ylx_login_btn));
		assertEquals("验证码服务器繁忙", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
