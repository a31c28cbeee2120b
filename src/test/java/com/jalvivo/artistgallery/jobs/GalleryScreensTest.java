/*
 * Drives one logged-in account through the gallery screens that hang off its own person page,
 * checking that each screen opens from the one before and shows its content. The account is
 * created and logged in through Host.api, and a custom request is sent for it before
 * YLXPersonMessage is opened with its member id. After each click, Host.follow hands back the
 * screen the app just started, and the asserts then run against that new activity. The history
 * gallery is the hub: its sale grid, article row and exhibition row each open a child screen, and
 * the exhibition leads on to the large image viewer. Two save attempts, the invite screens of a
 * new exhibition and the WeChat binding screen are checked last.
 */
package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.ArticleActivity;
import com.jalvivo.artistgallery.activity.EditWechatActivity;
import com.jalvivo.artistgallery.activity.Exhibition;
import com.jalvivo.artistgallery.activity.HistoryGalleryActivity;
import com.jalvivo.artistgallery.activity.InvitedArtistActivity;
import com.jalvivo.artistgallery.activity.InvitedWorkActivity;
import com.jalvivo.artistgallery.activity.NewExhibition;
import com.jalvivo.artistgallery.activity.OnSaleActivity;
import com.jalvivo.artistgallery.activity.YLXLargeImageforNetwork;
import com.jalvivo.artistgallery.activity.YLXPersonMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryScreensTest {
	@Test
	public void galleryScreensOpenAndShowTheirContent() {
		Host.account("13300000271", "pw0271");
		// The login reply carries the token at data.token and the member id at data.list.mid; both
		// feed the custom call below, and the id also goes into the page intent.
		JSONObject owner = Host.api("login", "cellphone", "13300000271", "password", "pw0271").getJSONObject("data");
		String id = owner.getJSONObject("list").getString("mid");
		// Made before the page is launched, so the page's first load already reflects it.
		Host.api("custom", "mid", id, "token", owner.getString("token"), "act", "4", "txt", "1");
		// COMMON_KEY carries the member id and COMMON_EXTRA the nick, in the same "n" plus phone
		// form that the other tests see for their accounts.
		Activity page = Host.launch(YLXPersonMessage.class, new Intent(RuntimeEnvironment.getApplication(), YLXPersonMessage.class)
				.putExtra("COMMON_KEY", id).putExtra("COMMON_EXTRA", "n13300000271"));
		// The tab is clicked only once it is visible; a click on a hidden view would do nothing
		// useful.
		Host.until(() -> page.findViewById(R.id.ylx_person_message_3).getVisibility() == View.VISIBLE);
		page.findViewById(R.id.ylx_person_message_3).performClick();
		// runFor(300) gives the history list time to fill, because getChildAt(0) returns null
		// while the list has no rows.
		Host.runFor(300);
		((ListView) page.findViewById(R.id.lv_gallery_history)).getChildAt(0).performClick();
		Activity history = Host.follow();
		assertEquals(HistoryGalleryActivity.class, history.getClass());
		// containsAll checks the gallery title and the four section labels in any order.
		assertTrue(Host.texts(history).containsAll(Arrays.asList("塞纳河畔水墨情", "文章", "展厅", "在售作品", "合作画廊")));
		GridView sale = (GridView) history.findViewById(R.id.gv_his_sale);
		// The count is read from the adapter because a GridView only creates child views for the
		// cells it has laid out; getView(0, null, sale) then builds the first cell directly so
		// that its first child can be clicked.
		assertEquals(6, sale.getAdapter().getCount());
		((ViewGroup) sale.getAdapter().getView(0, null, sale)).getChildAt(0).performClick();
		Activity onSale = Host.follow();
		assertEquals(OnSaleActivity.class, onSale.getClass());
		assertTrue(Host.texts(onSale).contains("在售作品"));
		// The history screen stays alive beneath each child screen, so its rows can still be
		// clicked after following; each click starts one new activity, which the next follow picks
		// up.
		history.findViewById(R.id.rl_his_artical).performClick();
		Activity article = Host.follow();
		assertEquals(ArticleActivity.class, article.getClass());
		assertTrue(Host.texts(article).contains("当代水墨作品巴黎联展"));
		history.findViewById(R.id.rl_his_zhanting).performClick();
		Activity hall = Host.follow();
		assertEquals(Exhibition.class, hall.getClass());
		// The artist row starts no screen and only raises a toast, which is why no follow comes
		// after it.
		hall.findViewById(R.id.ll_artist).performClick();
		assertEquals("点击了文章", ShadowToast.getTextOfLatestToast());
		ViewGroup pictures = (ViewGroup) hall.findViewById(R.id.ll_iv_content);
		// Five picture cells; the click goes to the first child of the third cell, and that click
		// opens the large viewer.
		assertEquals(5, pictures.getChildCount());
		((ViewGroup) pictures.getChildAt(2)).getChildAt(0).performClick();
		Activity large = Host.follow();
		assertEquals(YLXLargeImageforNetwork.class, large.getClass());
		large.findViewById(R.id.title_right_img).performClick();
		// The right title icon closes the viewer, so isFinishing is already true right after the
		// click.
		assertTrue(large.isFinishing());
		// saving a large picture that the server has, and one that it doesn't have
		for (String[] save : new String[][] {{"Uploads/avatar/default.png", "图片保存成功！"}, {"Uploads/gone.png", "图片保存失败！"}}) {
			// Each pass launches a fresh viewer with a server-relative path in COMMON_KEY;
			// Host.press waits for the save to finish, so the latest toast is the one for this
			// path.
			Activity picture = Host.launch(YLXLargeImageforNetwork.class, new Intent(RuntimeEnvironment.getApplication(), YLXLargeImageforNetwork.class)
					.putExtra("COMMON_KEY", save[0]));
			Host.press(picture.findViewById(R.id.ylx_large_image_save));
			assertEquals(save[1], ShadowToast.getTextOfLatestToast());
		}

		// The person page is still alive under every screen opened above, so its new-exhibition
		// row can still be clicked.
		page.findViewById(R.id.ll_newzhanting).performClick();
		Activity created = Host.follow();
		assertEquals(NewExhibition.class, created.getClass());
		created.findViewById(R.id.ll_invite).performClick();
		Activity artists = Host.follow();
		assertEquals(InvitedArtistActivity.class, artists.getClass());
		// The first seven texts are the title and two artist rows: the first row reads as invited
		// and the second does not, so the invite state is drawn row by row.
		assertEquals(Arrays.asList("邀请艺术家", "Adfjij idfjs", "查看作品", "已邀请", "Adfjij idfjs", "查看作品", "邀请"), Host.texts(artists).subList(0, 7));
		// The adapter holds twenty artist rows, while only the first two are checked by their
		// text.
		assertEquals(20, ((ListView) artists.findViewById(R.id.lv_inviteartist)).getAdapter().getCount());
		created.findViewById(R.id.ll_works).performClick();
		Activity works = Host.follow();
		assertEquals(InvitedWorkActivity.class, works.getClass());
		assertTrue(Host.texts(works).contains("邀借作品"));

		// Launched with no extras; the bind button only raises a toast here.
		Activity wechat = Host.launch(EditWechatActivity.class);
		wechat.findViewById(R.id.btn_bindding).performClick();
		assertEquals("绑定微信", ShadowToast.getTextOfLatestToast());
	}
}
