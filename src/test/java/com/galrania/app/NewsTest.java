/*
 * Tests the news screens: the list filtered by type tabs with a paging footer, keyword search, and
 * the article page with related news, sharing, favourites and comments. titles joins the rows of
 * any of the three bean kinds into one string, so a list can be checked with one assert. Actions
 * that need an account show a toast first, and mustLogIn then logs in from the article screen.
 */
package com.galrania.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.galrania.app.activity.CommendPublish;
import com.galrania.app.activity.Information;
import com.galrania.app.activity.InformationDetail;
import com.galrania.app.activity.InformationSearch;
import com.galrania.app.activity.Main;
import com.galrania.app.bean.CommendInfo;
import com.galrania.app.bean.InformationDetailInfo;
import com.galrania.app.bean.InformationInfo;
import com.galrania.app.utils.SPUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.SimpleShareContent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NewsTest extends AppTest {
	static Information openNews() {
		Main main = main();
		waitFor(() -> main.findViewById(R.id.fl_information) != null);
		click(main, R.id.fl_information);
		return follow(main, Information.class);
	}

	/** Titles of the list's rows, headers and footers left out. */
	private static String titles(ListView lv) {
		// Each matching row adds its text and a '|', so two rows give "a|b|" and an empty list
		// gives "".
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			if (o instanceof InformationInfo) b.append(((InformationInfo) o).getTitle()).append('|');
			if (o instanceof InformationDetailInfo) b.append(((InformationDetailInfo) o).getRelaTitle()).append('|');
			if (o instanceof CommendInfo) b.append(((CommendInfo) o).getContent()).append('|');
		}
		return b.toString();
	}

	/** Opens news 1 from the list (logged out). */
	private static InformationDetail openArticle() {
		Information info = openNews();
		ListView lv = info.findViewById(R.id.lv_information);
		// startsWith is used because the first page holds five titles; this waits only until it
		// has loaded.
		waitFor(() -> titles(lv).startsWith("杭州商业地产"));
		// Position 1 is the first article, with id 1; position 2 is the second, as the first
		// test's id check shows.
		lv.performItemClick(null, 1, 0);
		InformationDetail detail = follow(info, InformationDetail.class);
		waitFor(() -> "杭州商业地产2024上半年报告".equals(text(detail, R.id.tv_title)));
		return detail;
	}

	/**
	 * Checks the toast the guarded action showed, logs in from the detail screen, and checks that
	 * the isLogin flag was stored.
	 */
	private static void mustLogIn(InformationDetail detail, String said) {
		assertEquals(said, toast());
		logIn(detail, "13800000000");
		assertTrue(SPUtil.getBoolData(detail, "isLogin"));
	}

	@Test
	public void newsListByTypeWithPaging() {
		Information info = openNews();
		ListView lv = info.findViewById(R.id.lv_information);
		waitFor(() -> titles(lv).length() > 0);
		assertEquals("杭州商业地产2024上半年报告|对话万象汇招商负责人|茶饮品牌一点点加速下沉|长沙五一商圈客流数据统计|全国购物中心空置率数据统计|", titles(lv));

		GridView types = info.findViewById(R.id.gv_type);
		// Grid position 7 is the 数据 tab, which narrows the list to the two statistics articles.
		assertEquals("数据", types.getAdapter().getItem(7));
		types.performItemClick(null, 7, 7);
		waitFor(() -> titles(lv).equals("长沙五一商圈客流数据统计|全国购物中心空置率数据统计|"));
		types.performItemClick(null, 3, 3);
		waitFor(() -> titles(lv).equals("对话万象汇招商负责人|"));

		// the footer asks for page 2, which is empty
		ViewGroup footer = (ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		// The footer's first child asks for page 2 of tab 3. Its empty reply only shows a toast
		// and leaves the row in place.
		footer.getChildAt(0).performClick();
		idle(100);
		toast("没有更多了");
		assertEquals("对话万象汇招商负责人|", titles(lv));
		// a tab left before its first page comes puts nothing in the tab shown
		types.performItemClick(null, 1, 1);
		types.performItemClick(null, 3, 3);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("对话万象汇招商负责人|", titles(lv));

		types.performItemClick(null, 0, 0);
		// Back on tab 0 there are five rows. The string "a|b|c|d|e|" splits into 5 parts because
		// String.split drops the trailing empty string.
		assertEquals(5, titles(lv).split("\\|").length);
		lv.performItemClick(null, 2, 1);
		InformationDetail detail = follow(info, InformationDetail.class);
		assertEquals(2, detail.getIntent().getIntExtra("id", 0));
		assertEquals("资讯>最新>访谈", text(detail, R.id.tv_home_title));
	}

	@Test
	public void searchFindsNewsByKeyword() {
		Information info = openNews();
		// Blank spaces count as no keyword, so no search screen is started.
		search(info, "  ");
		assertEquals("请输入关键字", toast());
		assertNull(shadowOf(info).getNextStartedActivity());

		search(info, "数据统计");
		InformationSearch found = follow(info, InformationSearch.class);
		ListView lv = found.findViewById(R.id.lv_information);
		waitFor(() -> titles(lv).equals("长沙五一商圈客流数据统计|全国购物中心空置率数据统计|"));
		// The search screen keeps the keyword in its own box, and a new search there replaces the
		// list in place.
		assertEquals("数据统计", text(found, R.id.et_search));

		search(found, "");
		assertEquals("请输入关键字", toast());
		search(found, "杭州");
		waitFor(() -> titles(lv).equals("杭州商业地产2024上半年报告|对话万象汇招商负责人|"));
		lv.performItemClick(null, 2, 1);
		assertEquals(2, follow(found, InformationDetail.class).getIntent().getIntExtra("id", 0));
	}

	@Test
	public void articleWithRelatedNewsFavouriteAndShare() {
		InformationDetail detail = openArticle();
		assertEquals("搜铺研究院", text(detail, R.id.tv_author));
		ListView related = detail.findViewById(R.id.lv_relative);
		waitFor(() -> titles(related).equals("对话万象汇招商负责人|"));

		click(detail, R.id.ll_share);
		// The share content is read back from the Umeng service's entity: a #搜铺资讯# title and the
		// article's web address for id 1.
		SimpleShareContent shared = UMServiceFactory.getUMSocialService("com.umeng.share").getEntity().getShareMedia();
		assertEquals("#搜铺资讯#杭州商业地产2024上半年报告", shared.getTitle());
		assertEquals("http://m.mall.example/news/1.html", shared.getTargetUrl());

		click(detail, R.id.ll_collect);
		mustLogIn(detail, "登录才能收藏哦");
		// After login, the same button adds the favourite and a second tap cancels it.
		tap(detail, R.id.ll_collect, "收藏成功");
		tap(detail, R.id.ll_collect, "取消成功");

		related.performItemClick(null, 0, 0);
		assertEquals(2, follow(detail, InformationDetail.class).getIntent().getIntExtra("id", 0));
	}

	@Test
	public void postedCommentsAreListedBack() {
		InformationDetail detail = openArticle();
		ListView comments = detail.findViewById(R.id.lv_commend);
		click(detail, R.id.ll_commend);
		mustLogIn(detail, "登录才能发表评论哦");

		for (String text : new String[] { "招商数据很有用", "期待下半年报告" }) {
			click(detail, R.id.ll_commend);
			CommendPublish publish = follow(detail, CommendPublish.class);
			// An empty comment is refused and the screen stays open.
			click(publish, R.id.btn_commend);
			assertEquals("请输入评论内容", toast());
			assertFalse(publish.isFinishing());
			type(publish, R.id.et_content, text);
			click(publish, R.id.btn_commend);
			waitFor(publish::isFinishing);
			// answer hands CommendPublish's result to the detail screen, which reloads the
			// comments with the newest first.
			answer(detail, publish);
			waitFor(() -> titles(comments).startsWith(text));
		}
		assertTrue(titles(comments).startsWith("期待下半年报告|招商数据很有用|"));
		// A comment's title is the poster's name, which is 张经理 for the account 13800000000.
		assertEquals("张经理", ((CommendInfo) comments.getAdapter().getItem(0)).getTitle());
	}
}
