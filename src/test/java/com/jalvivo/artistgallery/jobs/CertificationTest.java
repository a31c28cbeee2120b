/*
 * Walks one logged-in user through the three certification applications of the "my" page: artist,
 * critic and collector. Each form is filled by fill with the same contact details and submitted
 * through push. For every kind, the token in shared preferences is first swapped for a stale
 * value. The refused submit must then close the dialog, show the login prompt and leave the form
 * open. The saved token is then put back for a successful submit. The end checks that the "my"
 * page lists all three as under review and that a repeat artist application is rejected.
 */
package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.view.SwipeView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
	/** The certification dialog of the "my" page, then one of its choices. */
	private static Activity choose(Activity my, int choice) {
		my.findViewById(R.id.ll_confirm).performClick();
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		return Host.follow();
	}

	/**
	 * Writes the same phone, WeChat, school and profile text into the five fields, varying only
	 * the name and the profile line, and returns the activity so it can wrap a choose call.
	 */
	private static Activity fill(Activity a, String name) {
		int[] ids = {R.id.et_name, R.id.et_phoho, R.id.et_wechat, R.id.et_school, R.id.his_prifile};
		String[] texts = {name, "13300000251", "wx251", "school251", "about " + name};
		for (int i = 0; i < ids.length; i++)
			((EditText) a.findViewById(ids[i])).setText(texts[i]);
		return a;
	}

	/**
	 * Waits for the screen to finish, which a refused submit does not do, so call this only when
	 * the submit is expected to succeed; the latest toast is returned for the caller to check.
	 */
	private static String push(Activity a) {
		a.findViewById(R.id.tv_push).performClick();
		Host.until(() -> a.isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void appliesAsArtistCriticAndCollector() throws Exception {
		Host.picture("work.png", 0xFF000000);
		Host.account("13300000251", "pw0251");
		Activity main = Host.login("13300000251", "pw0251");
		Activity my = MyPageTest.menu(main, R.id.pop_0);

		BaseSharePreference share = BaseApplication.getInstance().getBaseSharePreference();
		String token = share.readToken();
		// a saved sex other than "" checks 女 when the screen opens, and 女 is what is sent
		RuntimeEnvironment.getApplication().getSharedPreferences("artistgallery", 0).edit().putString("Confirm_sex", "女").commit();
		Activity artist = fill(choose(my, R.id.artist_authen), "artist251");
		artist.findViewById(R.id.tv_push).performClick();
		// Pushing with no picture is refused with a toast.
		assertEquals("至少上传一张照片", ShadowToast.getTextOfLatestToast());
		((GridView) artist.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
		View picker = Host.follow().getWindow().getDecorView();
		Host.find(picker, GridView.class).performItemClick(null, 0, 0);
		Host.find(picker, Button.class).performClick();
		// the session goes stale while the pictures upload: the refusal closes the dialog and says why
		artist.findViewById(R.id.tv_push).performClick();
		share.saveToken("stale");
		Host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(artist.isFinishing());
		share.saveToken(token);
		assertEquals("提交信息成功", push(artist));
		// Reads the fake backend's private applications map by reflection; entries are keyed by
		// user id, a colon and the application kind, here 2 for the artist form, and the 女 choice
		// arrives as Sex "2".
		Map<String, JSONObject> applications = ReflectionHelpers.getField(Host.backend(), "applications");
		assertEquals("2", applications.get(share.readUserId() + ":2").getString("Sex"));

		Activity critic = fill(choose(my, R.id.critics_authen), "critic251");
		((EditText) critic.findViewById(R.id.tv_http)).setText("http://example.com/a251");
		share.saveToken("stale");
		critic.findViewById(R.id.tv_push).performClick();
		Host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(critic.isFinishing());
		share.saveToken(token);
		assertEquals("提交认证成功", push(critic));

		Activity collector = fill(choose(my, R.id.collector_authen), "collector251");
		// A price range alone is not enough: submit asks for an artwork type until a type box is
		// ticked.
		collector.findViewById(R.id.price_2).performClick();
		collector.findViewById(R.id.tv_push).performClick();
		assertEquals("请选择关注艺术品类型", ShadowToast.getTextOfLatestToast());
		collector.findViewById(R.id.types_3).performClick();
		// two holding rows with their choices; deleting the first keeps the second's choices
		collector.findViewById(R.id.ib_add_role).performClick();
		LinearLayout rows = (LinearLayout) collector.findViewById(R.id.ll_add_collec);
		((Spinner) rows.getChildAt(0).findViewById(R.id.sp_number)).setSelection(1);
		((Spinner) rows.getChildAt(1).findViewById(R.id.sp_number)).setSelection(2);
		((Spinner) rows.getChildAt(1).findViewById(R.id.sp_types)).setSelection(3);
		((SwipeView) rows.getChildAt(0)).getChildAt(1).performClick();
		// The delete button of the first swipe row removes it, so the former second row becomes
		// child 0 and must still hold positions 2 and 3.
		assertEquals(1, rows.getChildCount());
		assertEquals(2, ((Spinner) rows.getChildAt(0).findViewById(R.id.sp_number)).getSelectedItemPosition());
		assertEquals(3, ((Spinner) rows.getChildAt(0).findViewById(R.id.sp_types)).getSelectedItemPosition());
		// a refused application (stale token) leaves the screen open for another try
		share.saveToken("stale");
		collector.findViewById(R.id.tv_push).performClick();
		Host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(collector.isFinishing());
		// The flag read by readCangjia is already true even though the server refused this submit.
		assertTrue(share.readCangjia());
		share.saveToken(token);
		assertEquals("提交信息成功", push(collector));

		// Reopens the "my" page from the same main screen and waits until the status names the
		// collector, since it fills in after loading.
		Activity again = MyPageTest.menu(main, R.id.pop_0);
		TextView state = (TextView) again.findViewById(R.id.tv_authener);
		Host.until(() -> state.getText().toString().contains("藏家"));
		assertEquals("艺术家(审核中)  策评人(审核中)  藏家(审核中)", state.getText().toString().trim());
		choose(again, R.id.artist_authen);
		// Opening an already-applied kind gives the repeat-certification toast.
		assertEquals("请勿重复认证", ShadowToast.getTextOfLatestToast());
	}
}
