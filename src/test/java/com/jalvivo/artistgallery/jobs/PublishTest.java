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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.YLXPublishArticlescrap;
import com.jalvivo.artistgallery.activity.YLXPublishFile;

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

	@Test
	public void publishesAndEditsAnArticleWithPictures() throws Exception {
		Activity main = login(Host.account("13400000016", "pw16"), "pw16");
		picture("a16.png", 0xFF22AA22);
		picture("b16.png", 0xFFAA2222);
		menu(main, R.id.pop_2);
		Activity publish = Host.follow();
		assertEquals(YLXPublishFile.class, publish.getClass());
		publish.findViewById(R.id.ylx_publish_file_local).performClick();
		Host.settle();
		pick(2);
		publish.findViewById(R.id.ylx_publish_file_photo).performClick();
		Host.settle();
		camera(Host.follow());
		GridView grid = (GridView) publish.findViewById(R.id.ylx_publish_file_gridview);
		assertEquals(3, grid.getAdapter().getCount());
		publish.findViewById(R.id.ylx_publish_file_photo).performClick();
		assertEquals("最多可发布3张", ShadowToast.getTextOfLatestToast());
		publish.findViewById(R.id.title_right_img).performClick();
		assertEquals("标题必填", ShadowToast.getTextOfLatestToast());
		((TextView) publish.findViewById(R.id.ylx_publish_file_title)).setText("写生记");
		((TextView) publish.findViewById(R.id.ylx_publish_file_secondtitle)).setText("春");
		((TextView) publish.findViewById(R.id.ylx_publish_file_content)).setText("三张写生。");
		publish.findViewById(R.id.title_right_img).performClick();
		Host.settle();
		assertEquals("文章发布成功！", ShadowToast.getTextOfLatestToast());
		JSONObject article = api("get_list_index", "mid=").getJSONArray("data").getJSONObject(0);
		assertEquals("写生记|春|1|3", article.getString("title") + "|" + article.getString("subtitle") + "|"
				+ article.getString("classify") + "|" + JSON.parseArray(article.getString("atlas")).size());

		Activity edit = editFromOwnPage(0);
		assertEquals("写生记", ((TextView) edit.findViewById(R.id.ylx_publish_file_title)).getText().toString());
		((TextView) edit.findViewById(R.id.ylx_publish_file_content)).setText("改过的内容。");
		edit.findViewById(R.id.reSend).performClick();
		Host.settle();
		assertEquals("重新编辑成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("改过的内容。", api("get_list_index", "mid=").getJSONArray("data").getJSONObject(0).getString("content"));
	}

	/** Plays the device's camera for the picker: writes the photo where it was asked to and answers OK. */
	static void camera(Activity picker) throws Exception {
		org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		File file = new File(((android.net.Uri) shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap b = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF888888);
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK, null);
		Host.settle();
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
