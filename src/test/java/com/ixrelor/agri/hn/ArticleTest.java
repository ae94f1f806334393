/*
 * Opens articles and shop bulletins after a font size is chosen in settings, then checks the HTML
 * given to the web view for the matching sizes. Also covers saving an article, which needs a
 * login, and sharing it through a chooser.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMessagePanelActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMessagePanelListActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMyPersonalActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSettingActivity;
import com.ixrelor.agri.hn.huinong.activities.InfoListActivity;
import com.ixrelor.agri.hn.huinong.activities.LoginActivity;
import com.ixrelor.agri.hn.huinong.activities.NoteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** Reading an article or a shop news bulletin at the font size chosen in settings; saving and sharing an article. */
public class ArticleTest extends JobTest {

	/** The page that the web view was last given, once it has one. */
	static String shown(WebView webView) throws InterruptedException {
		ShadowWebView web = shadowOf(webView);
		// Returns null if no page arrives within waitFor's limit, so the caller's assertion fails.
		waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
		return web.getLastLoadDataWithBaseURL() == null ? null : web.getLastLoadDataWithBaseURL().data;
	}

	/** From the "我" page: 设置, where the font size button fontButton is tapped; back on the "我" page. */
	static ShopMyPersonalActivity chooseFontSize(ShopMyPersonalActivity personal, int fontButton)
			throws InterruptedException {
		// Index 0 of the personal menu is the settings entry.
		tapPersonalMenu(personal, 0);
		ShopSettingActivity settings = follow(ShopSettingActivity.class);
		settings.findViewById(fontButton).performClick();
		// Settings is finished right after the tap, so the choice must be kept by the tap itself,
		// not by leaving the page.
		settings.finish();
		return personal;
	}

	/** The "我" page from the start (which caches the news categories). */
	static ShopMyPersonalActivity personalPageFromTheStart() throws InterruptedException {
		start().findViewById(R.id.layout_my).performClick();
		return follow(ShopMyPersonalActivity.class);
	}

	/** An article as the news list opens it (ShopItemClickListener): NoteActivity with the article id. */
	static NoteActivity article(String id) {
		return Robolectric.buildActivity(NoteActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class).putExtra("id", id)).setup().get();
	}

	@Test
	public void articleFromTheNewsListShowsAtTheFontSizeChosenInSettings() throws Exception {
		// The big size gives 30px titles and 23px for the date and the body in the page checked
		// below.
		ShopMyPersonalActivity personal = chooseFontSize(personalPageFromTheStart(), R.id.radiobtn_fontsize_big);
		// Index 7 of the personal menu opens the news list.
		tapPersonalMenu(personal, 7);
		InfoListActivity info = follow(InfoListActivity.class);
		ListView list = ((PullToRefreshListView) NewsTest.page(info).getView().findViewById(R.id.listview))
				.getRefreshableView();
		// Rows appear only after the server answers, so the click waits for at least one title.
		assertTrue(waitFor(() -> !rowTexts(list, R.id.text_title).isEmpty()));
		// With a null view, performItemClick only fires the item click listener for position 1.
		list.performItemClick(null, 1, 0);
		NoteActivity note = follow(NoteActivity.class);

		String page = shown((WebView) note.findViewById(R.id.webview));
		// The page text is the assertion message, so a failure prints the HTML that was shown.
		assertTrue(page, page.contains("font-size:30px;\">苹果套袋时间</span>"));
		assertTrue(page, page.contains("font-size:23px;\">2024-06-10</span>"));
		assertTrue(page, page.contains("font-size:23px;'><p>谢花后三十天左右开始套袋。</p>"));
	}

	@Test
	public void savingAnArticleAsksAGuestToLogInThenTheServerKeepsIt() throws Exception {
		NoteActivity note = article("7");
		// Waiting for the page first makes sure the article has loaded before it is saved.
		shown((WebView) note.findViewById(R.id.webview));
		note.findViewById(R.id.btn_colloect).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("亲，请登录收藏~", shadowOf(ask).getMessage().toString());
		// The dialog's positive button leads to the login screen.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LoginActivity login = follow(LoginActivity.class);
		((EditText) login.findViewById(R.id.edittext_username)).setText("nongmin");
		((EditText) login.findViewById(R.id.edittext_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		// The note screen stays open under the login, so the next save comes from the same screen,
		// now logged in.
		assertTrue(waitFor(login::isFinishing));

		note.findViewById(R.id.btn_colloect).performClick();
		assertTrue(waitFor(() -> "收藏成功".equals(shownToast())));
		note.findViewById(R.id.btn_colloect).performClick();
		// A second save of the same article gets the already-saved message, which shows the server
		// kept the first save.
		assertTrue(waitFor(() -> "已经收藏过了".equals(shownToast())));
	}

	@Test
	public void sharingAnArticleSendsItsTitleAndLink() throws Exception {
		NoteActivity note = article("7");
		shown((WebView) note.findViewById(R.id.webview));
		note.findViewById(R.id.btn_share).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share intent as EXTRA_INTENT. Its subject is the title, and its
		// text is the title, a space, then the article's link.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("苹果套袋时间", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("苹果套袋时间 http://www.example/news/7.html", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shopNewsBulletinsListAndOneShowsAtTheChosenFontSize() throws Exception {
		ShopMainActivity main = start();
		main.findViewById(R.id.layout_my).performClick();
		// The small size gives 18px titles and 14px for the rest.
		chooseFontSize(follow(ShopMyPersonalActivity.class), R.id.radiobtn_fontsize_small);
		main.findViewById(R.id.image_message_panel).performClick();
		ShopMessagePanelListActivity bulletins = follow(ShopMessagePanelListActivity.class);
		ListView list = (ListView) bulletins.findViewById(R.id.listview);
		// All six bulletins must be listed before their rows are read.
		assertTrue(waitFor(() -> rowTexts(list, R.id.title).size() == 6));
		assertEquals("商城新增产地直供专区", rowTexts(list, R.id.title).get(0));
		assertEquals("产地直供，减少中间环节", rowTexts(list, R.id.note).get(0));
		assertEquals("2024-06-09", rowTexts(list, R.id.time).get(1));

		// Position 1 opens the second bulletin, the one whose date the row check above read.
		list.performItemClick(null, 1, 0);
		ShopMessagePanelActivity bulletin = follow(ShopMessagePanelActivity.class);
		String page = shown((WebView) bulletin.findViewById(R.id.webView));
		assertTrue(page, page.contains("font-size:18px;\">夏季蔬菜价格走势</span>"));
		// In the page header, the date and the source are joined by a tab.
		assertTrue(page, page.contains("font-size:14px;\">2024-06-09\t示例媒体</span>"));
		assertTrue(page, page.contains("font-size:14px;'><p>随着露地蔬菜大量上市，多数品种价格小幅回落。</p>"));
	}
}
