/*
 * End-to-end tests for publishing picture works, illustrated articles and videos, and for editing
 * them again from the owner's own page. Each test logs in a fresh account, opens a publish screen
 * through the main menu and drives its dialogs with enter, pick and camera, then reads the newest
 * feed item with latest to check what the backend stored. The video tests write real clips with
 * ffmpeg into the Movies folder, register decoder metadata for them with video, and serve the
 * folder through the Media provider so the app's chooser lists them. Waits go through toast and
 * chooser, which advance the scheduler in 100 ms steps up to a bound.
 */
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
		Activity main = Host.login("13400000015", "pw15");
		// Two pictures are written before the menu is opened, so the picker that pick(2) drives
		// has two photos to check.
		Host.picture("a15.png", 0xFF3366CC);
		Host.picture("b15.png", 0xFFCC6633);
		Host.menu(main, R.id.pop_1);
		Activity publish = pick(2);
		assertEquals(YLXPublishArticlescrap.class, publish.getClass());
		// A row view is built directly in code to check that setRightText and getText round-trip
		// the same string outside any layout.
		com.jalvivo.artistgallery.view.YLXPublishArticlescrap row = new com.jalvivo.artistgallery.view.YLXPublishArticlescrap(publish);
		row.setRightText("在代码中建的行");
		assertEquals("在代码中建的行", row.getText());

		// Saving with nothing filled in must be refused at the first missing field, the title.
		publish.findViewById(R.id.title_right_img).performClick();
		assertEquals("作品名不可为空", ShadowToast.getTextOfLatestToast());
		publish.findViewById(R.id.ylx_publish_articlescrap_0).performClick();
		enter("晨光", R.id.ylx_enter);
		publish.findViewById(R.id.ylx_publish_articlescrap_1).performClick();
		Host.settle();
		// The category dialog's first entry is clicked through its adapter view; the stored
		// category asserted later comes from this choice.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ylx_select_listview);
		list.getAdapter().getView(0, null, list).performClick();
		publish.findViewById(R.id.title_right_img).performClick();
		assertEquals("尺寸不可为空", ShadowToast.getTextOfLatestToast());
		publish.findViewById(R.id.ylx_publish_articlescrap_2).performClick();
		enter("60x80", R.id.ylx_enter);
		publish.findViewById(R.id.ylx_publish_articlescrap_3).performClick();
		DatePickerDialog year = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Visibility values are the View constants 0 for visible and 8 for gone, so "0|8|8" means
		// this picker shows only its year column.
		assertEquals("0|8|8", column(year, "year") + "|" + column(year, "month") + "|" + column(year, "day"));
		year.updateDate(2019, 0, 1);
		year.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// a device whose date picker is a calendar: the year is picked from it
		publish.setTheme(android.R.style.Theme_Material_Light);
		publish.findViewById(R.id.ylx_publish_articlescrap_3).performClick();
		DatePickerDialog calendar = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(calendar.isShowing() && calendar != year);
		calendar.updateDate(2019, 0, 1);
		calendar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		publish.findViewById(R.id.ylx_publish_articlescrap_4).performClick();
		Dialog sale = ShadowDialog.getLatestDialog();
		// Confirming with the price box empty must be refused.
		sale.findViewById(R.id.ylx_select_1_select_et).requestFocus();
		sale.findViewById(R.id.ylx_select_enter).performClick();
		assertEquals("参数不合法，请重新输入", ShadowToast.getTextOfLatestToast());
		// With toasts reset, the next assertion can only pass if the oversized input raises the
		// refusal again, not by reading the previous toast.
		ShadowToast.reset();
		// Twenty nines exceed Long.MAX_VALUE, which has 19 digits, and the value must be refused
		// like the empty one.
		enter("99999999999999999999", R.id.ylx_select_enter);
		assertEquals("参数不合法，请重新输入", ShadowToast.getTextOfLatestToast());
		enter("3000", R.id.ylx_select_enter);
		publish.findViewById(R.id.title_right_img).performClick();
		assertEquals("作品上传成功！", toast("作品上传成功！"));
		assertTrue(publish.isFinishing());
		JSONObject work = latest();
		// Expected fields: title and size typed above, category from the first list entry, year
		// 2019 from the date dialog, is_sell 1 with price 3000 from the sale dialog, and 2 atlas
		// entries for the two checked pictures.
		assertEquals("晨光|油画|60x80|2019|1|3000|2", work.getString("title") + "|" + work.getString("catname") + "|"
				+ work.getString("size") + "|" + work.getString("createyear") + "|" + work.getString("is_sell") + "|"
				+ work.getString("price") + "|" + JSON.parseArray(work.getString("atlas")).size());

		// edited from the own person page's row menu
		Activity edit = editFromOwnPage(0);
		// Only the title changes in this edit; the assertion below also checks that category and
		// price survive it.
		assertEquals(YLXPublishArticlescrap.class, edit.getClass());
		edit.findViewById(R.id.ylx_publish_articlescrap_0).performClick();
		enter("暮色", R.id.ylx_enter);
		edit.findViewById(R.id.reSend).performClick();
		assertEquals("重新编辑成功！", toast("重新编辑成功！"));
		work = latest();
		assertEquals("暮色|油画|3000", work.getString("title") + "|" + work.getString("catname") + "|" + work.getString("price"));
	}

	@Test
	public void publishesAndEditsAnArticleWithPictures() throws Exception {
		// The account is created and logged into in one expression, passing the value Host.account
		// returns as the login name.
		Activity main = Host.login(Host.account("13400000016", "pw16"), "pw16");
		Host.picture("a16.png", 0xFF22AA22);
		Host.picture("b16.png", 0xFFAA2222);
		Host.menu(main, R.id.pop_2);
		Activity publish = Host.follow();
		assertEquals(YLXPublishFile.class, publish.getClass());
		// Two photos come from the local picker and one from the camera, which fills all three
		// grid slots.
		publish.findViewById(R.id.ylx_publish_file_local).performClick();
		Host.settle();
		pick(2);
		publish.findViewById(R.id.ylx_publish_file_photo).performClick();
		Host.settle();
		camera(Host.follow());
		GridView grid = (GridView) publish.findViewById(R.id.ylx_publish_file_gridview);
		// Three items: the two checked photos plus the camera shot.
		assertEquals(3, grid.getAdapter().getCount());
		// A fourth photo must be refused once the grid holds three.
		publish.findViewById(R.id.ylx_publish_file_photo).performClick();
		assertEquals("最多可发布3张", ShadowToast.getTextOfLatestToast());
		publish.findViewById(R.id.title_right_img).performClick();
		assertEquals("标题必填", ShadowToast.getTextOfLatestToast());
		((TextView) publish.findViewById(R.id.ylx_publish_file_title)).setText("写生记");
		((TextView) publish.findViewById(R.id.ylx_publish_file_secondtitle)).setText("春");
		((TextView) publish.findViewById(R.id.ylx_publish_file_content)).setText("三张写生。");
		publish.findViewById(R.id.title_right_img).performClick();
		assertEquals("文章发布成功！", toast("文章发布成功！"));
		JSONObject article = latest();
		// classify 1 and three atlas entries confirm the post went up as an article carrying all
		// three pictures.
		assertEquals("写生记|春|1|3", article.getString("title") + "|" + article.getString("subtitle") + "|"
				+ article.getString("classify") + "|" + JSON.parseArray(article.getString("atlas")).size());

		Activity edit = editFromOwnPage(0);
		// The edit screen must open prefilled with the stored title before the content is changed.
		assertEquals("写生记", ((TextView) edit.findViewById(R.id.ylx_publish_file_title)).getText().toString());
		((TextView) edit.findViewById(R.id.ylx_publish_file_content)).setText("改过的内容。");
		edit.findViewById(R.id.reSend).performClick();
		assertEquals("重新编辑成功！", toast("重新编辑成功！"));
		assertEquals("改过的内容。", latest().getString("content"));
	}

	@Test
	public void publishesVideosSmallDirectlyLargeCompressed() throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
		dir.mkdirs();
		// The small clip is one second at 64x64; the large one is three seconds of per-pixel
		// random noise, which compresses poorly and yields a file over 1 MiB, as the next line
		// asserts, so it takes the compression path.
		video(new File(dir, "a17.mp4"), "testsrc=duration=1:size=64x64", 1000);
		video(new File(dir, "b17.mp4"), "nullsrc=s=128x128:d=3,geq=random(1)*255:128:128", 3000);
		assertTrue(new File(dir, "b17.mp4").length() > 1024 * 1024);
		// Registers Media under the authority "media", so the app's media store queries are
		// answered from the Movies folder.
		org.robolectric.Robolectric.setupContentProvider(Media.class, "media");
		Activity main = Host.login(Host.account("13400000017", "pw17"), "pw17");

		Host.menu(main, R.id.pop_3);
		Activity publish = Host.follow();
		GridView grid = chooser(publish);
		// The chooser lists b17 at position 0 and a17 at position 1, so this picks the small clip.
		grid.performItemClick(null, 1, 1);
		// An empty name must be refused before any upload starts.
		enter("", R.id.ylx_enter);
		assertEquals("请输入视频名称提交", ShadowToast.getTextOfLatestToast());
		enter("小样", R.id.ylx_enter);
		assertEquals("视频上传成功！", toast("视频上传成功！"));
		JSONObject work = latest();
		assertEquals("小样", work.getString("title"));
		// The stored video has exactly the local file's length, which shows the small clip went up
		// unchanged.
		assertEquals(new File(dir, "a17.mp4").length(), get(work.getString("video")).length);
		// The thumb value is a relative path, so it is joined to the server's base before
		// fetching; any non-empty body passes.
		assertTrue(get("http://gallery.example/" + work.getString("thumb")).length > 0);

		Host.menu(main, R.id.pop_3);
		publish = Host.follow();
		// Position 0 is the large clip, which must be compressed before the name dialog appears.
		chooser(publish).performItemClick(null, 0, 0);
		assertEquals("压缩成功", toast("压缩成功"));
		enter("大样", R.id.ylx_enter);
		assertEquals("视频上传成功！", toast("视频上传成功！"));
		work = latest();
		int compressed = get(work.getString("video")).length;
		// The compressed upload must be non-empty and at most 1 MiB.
		assertTrue(compressed > 0 && compressed <= 1024 * 1024);
	}

	@Test
	public void videoUploadFailuresEndTheWaitAndTheNextPublishIsRight() throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
		dir.mkdirs();
		video(new File(dir, "a58.mp4"), "testsrc=duration=1:size=64x64", 1000);
		// c58: the device's decoder knows no frame of it, so it gets no thumbnail
		assertEquals(0, new ProcessBuilder("ffmpeg", "-loglevel", "error", "-nostdin", "-f", "lavfi", "-i", "testsrc=duration=2:size=32x32",
				"-y", new File(dir, "c58.mp4").getPath()).inheritIO().start().waitFor());
		org.robolectric.Robolectric.setupContentProvider(Media.class, "media");
		Activity main = Host.login(Host.account("13400000058", "pw58"), "pw58");
		Host.menu(main, R.id.pop_3);
		Activity publish = Host.follow();
		GridView grid = (GridView) publish.findViewById(R.id.ylx_plushvideo_gridview);
		// Waits until both clips are listed and the one at position 1, a58, has its thumbnail; c58
		// at position 0 gets none.
		Host.until(() -> grid.getAdapter().getCount() == 2
				&& ((com.jalvivo.artistgallery.bean.YLXVideoInfo) grid.getAdapter().getItem(1)).getBitmap() != null);
		// Asia/Kolkata is five and a half hours off UTC; if the 1000 ms duration were rendered as
		// a local time of day, the minutes would read 30, so the expected "00:01" needs formatting
		// that ignores the zone. The finally block restores the default zone for later tests.
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			assertEquals("00:01", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.video_duration)).getText().toString());
		} finally {
			java.util.TimeZone.setDefault(zone);
		}

		// no network: the upload fails and the wait ends
		assertEquals("上传失败！", Host.offline(() -> {
			grid.performItemClick(null, 1, 1);
			enter("断网", R.id.ylx_enter);
			return toast("上传失败！");
		}));
		// The latest dialog must be closed after the failure.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());

		// the video goes up but its cover can't; the next publish pairs the right files
		ShadowToast.reset();
		// Position 0 is c58, which has no thumbnail, so its cover cannot go up and the publish
		// fails.
		grid.performItemClick(null, 0, 0);
		enter("无封面", R.id.ylx_enter);
		assertEquals("上传失败！", toast("上传失败！"));
		grid.performItemClick(null, 1, 1);
		enter("有封面", R.id.ylx_enter);
		assertEquals("视频上传成功！", toast("视频上传成功！"));
		JSONObject work = latest();
		assertEquals("有封面", work.getString("title"));
		// Matching a58's length shows the successful publish carried a58's file and not the c58
		// file from the failed attempt.
		assertEquals(new File(dir, "a58.mp4").length(), get(work.getString("video")).length);
	}

	/** The visibility of a column (year, month, day) of a date picker's spinners. */
	static int column(DatePickerDialog d, String name) {
		// Looks up the framework's own view id by name in the "android" package, since the
		// picker's column ids are not in the app's R.
		return d.getDatePicker().findViewById(android.content.res.Resources.getSystem().getIdentifier(name, "id", "android")).getVisibility();
	}

	/** The newest work on the feed, as the backend lists it. */
	static JSONObject latest() {
		// The feed is queried with an empty mid and its first entry is taken as the newest work.
		return Host.api("get_list_index", "mid", "").getJSONArray("data").getJSONObject(0);
	}

	/** The video chooser once the device's videos and their thumbnails are listed. */
	static GridView chooser(Activity publish) {
		GridView grid = (GridView) publish.findViewById(R.id.ylx_plushvideo_gridview);
		// Polls at most 50 times for 100 ms, about 5 s, until two clips are listed and the second
		// has a thumbnail; if that never happens, the order assertion below fails instead.
		for (int i = 0; i < 50 && (grid.getAdapter().getCount() < 2
				|| ((com.jalvivo.artistgallery.bean.YLXVideoInfo) grid.getAdapter().getItem(1)).getBitmap() == null); i++)
			Host.runFor(100);
		// The display order is b17 before a17, the reverse of the name order Media returns, so
		// callers address the large clip as 0 and the small one as 1.
		assertEquals("b17.mp4|a17.mp4", ((com.jalvivo.artistgallery.bean.YLXVideoInfo) grid.getAdapter().getItem(0)).getDisplayName() + "|"
				+ ((com.jalvivo.artistgallery.bean.YLXVideoInfo) grid.getAdapter().getItem(1)).getDisplayName());
		return grid;
	}

	/** Makes a video with Debian's ffmpeg; the device's decoder is told its size, length and middle frame. */
	static void video(File file, String source, int millis) throws Exception {
		// A non-zero ffmpeg exit fails the test at once; mpeg4 at quality 1 keeps the output large
		// for noisy sources.
		assertEquals(0, new ProcessBuilder("ffmpeg", "-loglevel", "error", "-nostdin", "-f", "lavfi", "-i", source, "-c:v", "mpeg4",
				"-q:v", "1", "-y", file.getPath()).inheritIO().start().waitFor());
		// Every file is reported to the decoder as 64x64, whatever size ffmpeg produced.
		org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(file.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
		org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(file.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
		org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(file.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
		Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		frame.eraseColor(0xFF4488CC);
		// The frame time is in microseconds: millis * 500 is half the length, so 1000 ms gives
		// 500000 µs; the long literal keeps the product in long arithmetic.
		org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(file.getPath(), millis * 500L, frame);
	}

	/** The device's media store: the videos in the Movies folder, oldest first. */
	public static class Media extends android.content.ContentProvider {
		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor has exactly the caller's projection; a requested column with no entry in
			// the row map gets null.
			android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
			File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).listFiles();
			// Sorting by path fixes the ids and row order: a-files come before b- and c-files.
			java.util.Arrays.sort(files);
			for (int i = 0; i < files.length; i++) {
				java.util.Map<String, Object> row = new java.util.HashMap<String, Object>();
				// Ids start at 1 and follow the file's place in the sorted list.
				row.put("_id", i + 1);
				row.put("_data", files[i].getPath());
				row.put("title", files[i].getName().replace(".mp4", ""));
				row.put("mime_type", "video/mp4");
				row.put("_display_name", files[i].getName());
				row.put("_size", String.valueOf(files[i].length()));
				// Durations follow the name: files starting with "a" report 1000 ms, all others
				// 3000 ms.
				row.put("duration", files[i].getName().startsWith("a") ? "1000" : "3000");
				// lastModified is in milliseconds; dividing by 1000 gives seconds.
				row.put("date_added", String.valueOf(files[i].lastModified() / 1000));
				Object[] values = new Object[projection.length];
				// Values are copied in the projection's order so each lines up with the cursor's
				// header.
				for (int k = 0; k < projection.length; k++)
					values[k] = row.get(projection[k]);
				c.addRow(values);
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as loaded; the other methods answer null or 0,
			// and only query is used by the tests.
			return true;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static byte[] get(String url) throws Exception {
		// Reads the whole response body; the tests compare only its length.
		return new java.net.URL(url).openStream().readAllBytes();
	}

	/** Plays the device's camera for the picker: writes the photo where it was asked to and answers OK. */
	static void camera(Activity picker) throws Exception {
		// Takes the capture request that the picker started for a result and checks that it asks
		// for an image capture.
		org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// The same launch is also taken from the application's started-activity queue, so it is
		// not left there for a later lookup.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The photo must be written to the file named by EXTRA_OUTPUT, because the OK result below
		// carries no data.
		File file = new File(((android.net.Uri) shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap b = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF888888);
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Delivers RESULT_OK with null data, then settles so the picker handles the result.
		shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK, null);
		Host.settle();
	}

	/** The latest toast once it reads as expected, or after 15 s; answers and background work arrive meanwhile. */
	static String toast(String expected) {
		// Returns the latest toast even if it never matched, so the caller's assertEquals reports
		// what actually appeared.
		for (int i = 0; i < 150 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++)
			Host.runFor(100);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Opens the own person page and taps "edit" in the menu of a row of its home tab; returns the screen opened. */
	static Activity editFromOwnPage(int row) {
		// The person page is launched with the logged-in user's own id as COMMON_KEY.
		String mid = com.jalvivo.artistgallery.base.BaseApplication.getInstance().getBaseSharePreference().readUserId();
		Activity page = Host.launch(com.jalvivo.artistgallery.activity.YLXPersonMessage.class, new android.content.Intent(
				RuntimeEnvironment.getApplication(), com.jalvivo.artistgallery.activity.YLXPersonMessage.class).putExtra("COMMON_KEY", mid));
		ListView list = ((com.youzhiapp.pullrefresh.ui.PullToRefreshListView) page.findViewById(R.id.ylx_person_message_fragment_0_pull))
				.getRefreshableView();
		Host.runFor(300);
		// Adapter positions include list headers, so both the wait and the row index are offset by
		// getHeaderViewsCount; row 0 is the first item after the headers.
		Host.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + row);
		list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(R.id.mylx_main_item_set).performClick();
		// The row's settings icon opens a menu dialog, and its edit entry starts the screen that
		// Host.follow returns.
		ShadowDialog.getLatestDialog().findViewById(R.id.ylx_dialog_set_edit).performClick();
		Host.settle();
		return Host.follow();
	}

	/** In the picker that the app opened: checks the first n photos and confirms; returns the screen opened next. */
	static Activity pick(int n) {
		Activity picker = Host.follow();
		// The picker's grid and confirm button are found by type inside its window, not by id.
		AdapterView<?> grid = Host.find(picker.getWindow().getDecorView(), AdapterView.class);
		for (int i = 0; i < n; i++)
			grid.performItemClick(null, i, i);
		Host.find(picker.getWindow().getDecorView(), android.widget.Button.class).performClick();
		Host.settle();
		return Host.follow();
	}

	/** Types into the latest dialog's text box and taps its confirm view. */
	static void enter(String text, int confirm) {
		Dialog d = ShadowDialog.getLatestDialog();
		// The text box is found by type in whichever dialog is latest; an empty string is typed as
		// given, which is how the empty-name case is made.
		Host.find(d.getWindow().getDecorView(), EditText.class).setText(text);
		d.findViewById(confirm).performClick();
		Host.settle();
	}
}
