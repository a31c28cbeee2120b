/*
 * Drives the profile editor of one signed-in account through every field screen, then checks the
 * results both on screen and at the backend. The helper edit opens one field's screen, types,
 * saves and waits until that screen either closes or shows a toast. The helper pick taps a row in
 * a region list and follows on to the next list. The single test reuses one editor activity for
 * every step, and the last region pick returns to it.
 */
package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
	/** Opens a field's screen from the editor, types the text into `field` and saves; returns the field's screen. */
	private static Activity edit(Activity editor, int row, int field, String text) {
		Activity screen = Host.open(editor, row);
		if (field != 0)
			((EditText) screen.findViewById(field)).setText(text);
		// Old toasts are cleared first because the wait below ends on any toast; a leftover one
		// from an earlier save would end it before this save has answered.
		ShadowToast.reset();
		screen.findViewById(R.id.title_right_text).performClick();
		// A saved field closes its screen, while a refused value leaves it open with a toast, so
		// the wait covers both outcomes and the caller tells them apart with isFinishing.
		Host.until(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return screen;
	}

	/**
	 * Taps a row of a region list once its adapter is set, and returns the screen that the tap
	 * started.
	 */
	private static Activity pick(Activity list, int position) {
		Host.until(() -> ((ListView) list.findViewById(R.id.lv_city_item)).getAdapter() != null); // the region list has come
		((ListView) list.findViewById(R.id.lv_city_item)).performItemClick(null, position, 0);
		// Waits until the tap has started another activity, so Host.follow has a screen to return.
		Host.until(() -> org.robolectric.Shadows.shadowOf(list.getApplication()).peekNextStartedActivity() != null);
		return Host.follow();
	}

	@Test
	public void editsEachFieldOfTheProfile() throws Exception {
		Host.account("13300000231", "pw0231");
		Activity my = MyPageTest.menu(Host.login("13300000231", "pw0231"), R.id.pop_0);
		Activity editor = Host.open(my, R.id.ll_edit);
		assertTrue(edit(editor, R.id.ll_name, R.id.et_name, "name231").isFinishing());
		// The sex screen has no text box, so it is driven by hand: tap the women option, save, and
		// wait only for the screen to close.
		Activity sex = Host.open(editor, R.id.ll_sex);
		sex.findViewById(R.id.ll_women).performClick();
		sex.findViewById(R.id.title_right_text).performClick();
		Host.until(() -> sex.isFinishing());
		assertTrue(sex.isFinishing());
		assertTrue(edit(editor, R.id.ll_tag, R.id.et_tag, "tag231").isFinishing());
		// The e-mail screen reuses the et_name id for its box; "mail231@" has nothing after the at
		// sign, so the screen stays open and the format toast is expected.
		assertFalse(edit(editor, R.id.ll_email, R.id.et_name, "mail231@").isFinishing());
		assertEquals("请输入正确邮箱", ShadowToast.getTextOfLatestToast());
		assertTrue(edit(editor, R.id.ll_email, R.id.et_name, "m231@example.com").isFinishing());
		assertTrue(edit(editor, R.id.ll_wechat, R.id.et_name, "wx231").isFinishing());
		assertTrue(edit(editor, R.id.ll_school, R.id.et_school, "school231").isFinishing());
		assertTrue(edit(editor, R.id.ll_attend, R.id.et_attend_et, "show231").isFinishing());
		// city: province (row 0 is the location header), city, county; then the editor opens again
		Activity shown = pick(pick(pick(Host.open(editor, R.id.ll_location), 1), 0), 0);

		// "北京北京市" is the province and city from the region picks shown together, so this checks
		// the location row as well as the typed fields.
		String texts = Host.texts(shown).toString();
		for (String s : new String[] {"name231", "女", "北京北京市", "tag231", "m231@example.com", "wx231", "school231", "show231"})
			assertTrue(s + " in " + texts, texts.contains(s));
		// The backend is queried with the stored user id, so the assertions show that the saves
		// reached the server and not only the screen; the region check only needs the city name
		// inside region_name.
		String mid = com.jalvivo.artistgallery.base.BaseApplication.getInstance().getBaseSharePreference().readUserId();
		JSONObject home = Host.api("homepage", "userid", mid).getJSONObject("data");
		JSONObject intro = Host.api("get_introduces", "userid", mid).getJSONObject("data");
		assertEquals("name231 tag231 school231 show231", home.getString("NickName") + " " + home.getString("tag") + " "
				+ intro.getString("School") + " " + intro.getString("Summary"));
		assertTrue(intro.getString("region_name"), intro.getString("region_name").contains("北京市"));
	}
}
