package com.galrania.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrania.app.activity.CommendPublish;
import com.galrania.app.activity.Information;
import com.galrania.app.activity.InformationDetail;
import com.galrania.app.activity.InformationSearch;
import com.galrania.app.activity.Login;
import com.galrania.app.activity.Main;
import com.galrania.app.activity.Welcome;
import com.galrania.app.bean.CommendInfo;
import com.galrania.app.bean.InformationDetailInfo;
import com.galrania.app.bean.InformationInfo;
import com.galrania.app.utils.SPUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.SimpleShareContent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends AppTest {
	private static Information openNews() {
		Welcome welcome = follow(startApp(), Welcome.class);
		click(welcome, R.id.btn_start);
		Main main = follow(welcome, Main.class);
		waitFor(() -> main.findViewById(R.id.fl_information) != null);
		click(main, R.id.fl_information);
		return follow(main, Information.class);
	}

	/** Titles of the list's rows, headers and footers left out. */
	private static String rows(ListView lv) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			if (o instanceof InformationInfo) b.append(((InformationInfo) o).getTitle()).append('|');
			if (o instanceof InformationDetailInfo) b.append(((InformationDetailInfo) o).getRelaTitle()).append('|');
			if (o instanceof CommendInfo) b.append(((CommendInfo) o).getContent()).append('|');
		}
		return b.toString();
	}

	private static void search(Activity a, String text) {
		EditText et = a.findViewById(R.id.et_search);
		et.setText(text);
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** Opens news 1 from the list (logged out). */
	private static InformationDetail openArticle() {
		Information info = openNews();
		ListView lv = info.findViewById(R.id.lv_information);
		waitFor(() -> rows(lv).startsWith("杭州商业地产"));
		lv.performItemClick(null, 1, 0);
		InformationDetail detail = follow(info, InformationDetail.class);
		waitFor(() -> "杭州商业地产2024上半年报告".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
		return detail;
	}

	private static void logIn(InformationDetail detail, String toast) {
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		Login login = follow(detail, Login.class);
		((EditText) login.findViewById(R.id.et_account)).setText("13800000000");
		((EditText) login.findViewById(R.id.et_psw)).setText("abc123");
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
		assertTrue(SPUtil.getBoolData(detail, "isLogin"));
	}

	@Test
	public void newsListByTypeWithPaging() {
		Information info = openNews();
		ListView lv = info.findViewById(R.id.lv_information);
		waitFor(() -> rows(lv).length() > 0);
		assertEquals("杭州商业地产2024上半年报告|对话万象汇招商负责人|茶饮品牌一点点加速下沉|长沙五一商圈客流数据统计|全国购物中心空置率数据统计|", rows(lv));

		GridView types = info.findViewById(R.id.gv_type);
		assertEquals("数据", types.getAdapter().getItem(7));
		types.performItemClick(null, 7, 7);
		waitFor(() -> rows(lv).equals("长沙五一商圈客流数据统计|全国购物中心空置率数据统计|"));
		types.performItemClick(null, 3, 3);
		waitFor(() -> rows(lv).equals("对话万象汇招商负责人|"));

		// the footer asks for page 2, which is empty
		ViewGroup footer = (ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		footer.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("对话万象汇招商负责人|", rows(lv));

		types.performItemClick(null, 0, 0);
		assertEquals(5, rows(lv).split("\\|").length);
		lv.performItemClick(null, 2, 1);
		InformationDetail detail = follow(info, InformationDetail.class);
		assertEquals(2, detail.getIntent().getIntExtra("id", 0));
		assertEquals("资讯>最新>访谈", ((TextView) detail.findViewById(R.id.tv_home_title)).getText().toString());
	}

	@Test
	public void searchFindsNewsByKeyword() {
		Information info = openNews();
		search(info, "  ");
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(info).getNextStartedActivity());

		search(info, "数据统计");
		InformationSearch found = follow(info, InformationSearch.class);
		ListView lv = found.findViewById(R.id.lv_information);
		waitFor(() -> rows(lv).equals("长沙五一商圈客流数据统计|全国购物中心空置率数据统计|"));
		assertEquals("数据统计", ((EditText) found.findViewById(R.id.et_search)).getText().toString());

		search(found, "");
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		search(found, "杭州");
		waitFor(() -> rows(lv).equals("杭州商业地产2024上半年报告|对话万象汇招商负责人|"));
		lv.performItemClick(null, 2, 1);
		assertEquals(2, follow(found, InformationDetail.class).getIntent().getIntExtra("id", 0));
	}

	@Test
	public void articleWithRelatedNewsFavouriteAndShare() {
		InformationDetail detail = openArticle();
		assertEquals("搜铺研究院", ((TextView) detail.findViewById(R.id.tv_author)).getText().toString());
		ListView related = detail.findViewById(R.id.lv_relative);
		waitFor(() -> rows(related).equals("对话万象汇招商负责人|"));

		click(detail, R.id.ll_share);
		SimpleShareContent shared = UMServiceFactory.getUMSocialService("com.umeng.share").getEntity().getShareMedia();
		assertEquals("#搜铺资讯#杭州商业地产2024上半年报告", shared.getTitle());
		assertEquals("http://m.mall.example/news/1.html", shared.getTargetUrl());

		click(detail, R.id.ll_collect);
		logIn(detail, "登录才能收藏哦");
		click(detail, R.id.ll_collect);
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		click(detail, R.id.ll_collect);
		waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));

		related.performItemClick(null, 0, 0);
		assertEquals(2, follow(detail, InformationDetail.class).getIntent().getIntExtra("id", 0));
	}

	@Test
	public void postedCommentsAreListedBack() {
		InformationDetail detail = openArticle();
		ListView comments = detail.findViewById(R.id.lv_commend);
		click(detail, R.id.ll_commend);
		logIn(detail, "登录才能发表评论哦");

		for (String text : new String[] { "招商数据很有用", "期待下半年报告" }) {
			click(detail, R.id.ll_commend);
			CommendPublish publish = follow(detail, CommendPublish.class);
			click(publish, R.id.btn_commend);
			assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
			assertFalse(publish.isFinishing());
			((EditText) publish.findViewById(R.id.et_content)).setText(text);
			click(publish, R.id.btn_commend);
			waitFor(publish::isFinishing);
			shadowOf(detail).receiveResult(publish.getIntent(), shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
			waitFor(() -> rows(comments).startsWith(text));
		}
		assertTrue(rows(comments).startsWith("期待下半年报告|招商数据很有用|"));
	}
}
