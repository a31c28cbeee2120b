package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.YLXPublishArticlescrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	@Test
	public void publishesAndEditsAPictureWork() throws Exception {
		Host.account("13400000015", "pw15");
		Activity main = login("13400000015", "pw15");
		picture("a15.png", 0xFF3366CC);
		picture("b15.png", 0xFFCC6633);
		menu(main, R.id.pop_1);
		Activity publish = pick(2);
		assertEquals(YLXPublishArticlescrap.class, publish.getClass());

		publish.findViewById(R.id.title_right_img).performClick();
		assertEquals("作品名不可为空", ShadowToast.getTextOfLatestToast());
		publish.findViewById(R.id.ylx_publish_articlescrap_0).performClick();
		enter("晨光", R.id.ylx_enter);
		publish.findViewById(R.id.ylx_publish_articlescrap_1).performClick();
		Host.settle();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ylx_select_listview);
		list.getAdapter().getView(0, null, list).performClick();
		publish.findViewById(R.id.title_right_img).performClick();
		assertEquals("尺寸不可为空", ShadowToast.getTextOfLatestToast());
		publish.findViewById(R.id.ylx_publish_articlescrap_2).performClick();
		enter("60x80", R.id.ylx_enter);
		publish.findViewById(R.id.ylx_publish_articlescrap_3).performClick();
		DatePickerDialog year = (DatePickerDialog) ShadowDialog.getLatestDialog();
		year.updateDate(2019, 0, 1);
		year.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		publish.findViewById(R.id.ylx_publish_articlescrap_4).performClick();
		Dialog sale = ShadowDialog.getLatestDialog();
		sale.findViewById(R.id.ylx_select_1_select_et).requestFocus();
		sale.findViewById(R.id.ylx_select_enter).performClick();
		assertEquals("参数不合法，请重新输入", ShadowToast.getTextOfLatestToast());
		enter("3000", R.id.ylx_select_enter);
		publish.findViewById(R.id.title_right_img).performClick();
		Host.settle();
		assertEquals("作品上传成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(publish.isFinishing());
		JSONObject work = api("get_list_index", "mid=").getJSONArray("data").getJSONObject(0);
		assertEquals("晨光|油画|60x80|2019|1|3000|2", work.getString("title") + "|" + work.getString("catname") + "|"
				+ work.getString("size") + "|" + work.getString("createyear") + "|" + work.getString("is_sell") + "|"
				+ work.getString("price") + "|" + JSON.parseArray(work.getString("atlas")).size());

		// edited from the own person page's row menu
		Activity edit = editFromOwnPage(0);
		assertEquals(YLXPublishArticlescrap.class, edit.getClass());
		edit.findViewById(R.id.ylx_publish_articlescrap_0).performClick();
		enter("暮色", R.id.ylx_enter);
		edit.findViewById(R.id.reSend).performClick();
		Host.settle();
		assertEquals("重新编辑成功！", ShadowToast.getTextOfLatestToast());
		work = api("get_list_index", "mid=").getJSONArray("data").getJSONObject(0);
		assertEquals("暮色|油画|3000", work.getString("title") + "|" + work.getString("catname") + "|" + work.getString("price"));
	}

	/** Logs in on the login screen; the chat login answers from its own thread, so waits a little for it. */
	static Activity login(String phone, String pwd) {
		Activity main = Host.login(phone, pwd);
		for (int i = 0; main == null && i < 20; i++) {
			Host.runFor(100);
			main = Host.follow();
		}
		return main;
	}

	/** Opens the own person page and taps "edit" in the menu of a row of its home tab; returns the screen opened. */
	static Activity editFromOwnPage(int row) {
		String mid = com.jalvivo.artistgallery.base.BaseApplication.getInstance().getBaseSharePreference().readUserId();
		Activity page = Host.launch(com.jalvivo.artistgallery.activity.YLXPersonMessage.class, new android.content.Intent(
				RuntimeEnvironment.getApplication(), com.jalvivo.artistgallery.activity.YLXPersonMessage.class).putExtra("COMMON_KEY", mid));
		ListView list = ((com.youzhiapp.pullrefresh.ui.PullToRefreshListView) page.findViewById(R.id.ylx_person_message_fragment_0_pull))
				.getRefreshableView();
		list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(R.id.mylx_main_item_set).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ylx_dialog_set_edit).performClick();
		Host.settle();
		return Host.follow();
	}

	/** Writes a small picture into the device's Pictures folder, where the picker looks. */
	static void picture(String name, int color) throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Opens the feed's menu and taps one of its entries. */
	static void menu(Activity main, int id) {
		main.findViewById(R.id.ylx_main_menu).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		Host.settle();
	}

	/** In the picker that the app opened: checks the first n photos and confirms; returns the screen opened next. */
	static Activity pick(int n) {
		Activity picker = Host.follow();
		AdapterView<?> grid = find(picker.getWindow().getDecorView(), AdapterView.class);
		for (int i = 0; i < n; i++)
			grid.performItemClick(null, i, i);
		find(picker.getWindow().getDecorView(), android.widget.Button.class).performClick();
		Host.settle();
		return Host.follow();
	}

	/** Types into the latest dialog's text box and taps its confirm view. */
	static void enter(String text, int confirm) {
		Dialog d = ShadowDialog.getLatestDialog();
		find(d.getWindow().getDecorView(), EditText.class).setText(text);
		d.findViewById(confirm).performClick();
		Host.settle();
	}

	@SuppressWarnings("unchecked")
	static <T> T find(View v, Class<T> c) {
		if (c.isInstance(v))
			return (T) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), c);
				if (t != null)
					return t;
			}
		return null;
	}

	/** Asks the backend stand-in directly, as the app would. */
	static JSONObject api(String action, String body) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
				"http://draw.example/index.php?m=Api&c=Draw&a=" + action).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes("UTF-8"));
		return JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}
}
