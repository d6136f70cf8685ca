/*
 * Robolectric tests of the More tab and the screens it opens: feedback and its input checks, help,
 * statement, about, share content, the image-loading option, cache clearing, market rating and the
 * version check. A last test covers three pickers that are started directly with extras. Every
 * test calls more() first, which stores Main in the field main; open, start and answer read that
 * field, so they only work after more(). dialog() waits for a dialog other than the one showing
 * before a click, so a dialog left open earlier is not mistaken for the new one.
 */
package com.galrania.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrania.app.activity.AboutUs;
import com.galrania.app.activity.Demo;
import com.galrania.app.activity.Feedback;
import com.galrania.app.activity.Help;
import com.galrania.app.activity.Main;
import com.galrania.app.activity.SelecterCategory;
import com.galrania.app.activity.SelecterCity3;
import com.galrania.app.activity.SelecterMap;
import com.galrania.app.activity.Statement;
import com.galrania.app.service.UpdateService;
import com.galrania.app.utils.SPUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.SimpleShareContent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class MoreTest extends AppTest {
	/**
	 * Set by more() and shared by the helpers below; null until more() runs.
	 */
	private Main main;

	/** Main with the More tab shown; the home tab's own update dialog is closed first. */
	private View more() {
		main = main();
		dialogWith(R.id.tv_no);
		tapDialog(R.id.tv_no);
		click(main, R.id.index_more);
		// The tab's fragment is tagged with the tab's view id as a string and is added after the
		// click, so it is awaited before its view is read.
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.index_more)) != null);
		return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.index_more)).getView();
	}

	private <T extends Activity> T open(View more, int id, Class<T> kind) {
		// performClick returns true only when a click listener ran, so a row with no handler fails
		// here instead of in follow.
		assertTrue(more.findViewById(id).performClick());
		return follow(main, kind);
	}

	/** Clicks what opens a dialog and waits for that dialog. */
	private static Dialog dialog(View v) {
		// Compared by identity below, so an earlier dialog still showing does not count as the new
		// one.
		Dialog before = ShadowDialog.getLatestDialog();
		v.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void moreTab() {
		View more = more();
		assertEquals("更多", text(more, R.id.tv_home_title));

		Feedback fb = open(more, R.id.tv_feedback, Feedback.class);
		assertEquals("用户反馈", text(fb, R.id.tv_home_title));
		type(fb, R.id.et_phone, "13900001111");
		type(fb, R.id.et_content, "希望增加长沙的街铺\n地图能按商圈筛选");
		// Counting first keeps the check right when earlier tests have already added feedback
		// records to the shared server.
		int before = server.records("feedback").size();
		tap(fb, R.id.btn_feedback, "信息提交成功,我们将尽快处理您的意见");
		assertTrue(fb.isFinishing());
		assertEquals(before + 1, server.records("feedback").size());
		// The phone number is sent as the record's userid field.
		assertEquals("13900001111", server.records("feedback").get(before).get("userid").getAsString());

		Help help = open(more, R.id.tv_help, Help.class);
		assertEquals("使用帮助", text(help, R.id.tv_home_title));
		assertEquals(main.getString(R.string.galrania_using_help), text(help, R.id.tv_content));
		Statement st = open(more, R.id.tv_statement, Statement.class);
		assertEquals("免责声明", text(st, R.id.tv_home_title));
		click(st, R.id.imb_back);
		assertTrue(st.isFinishing());
		AboutUs about = open(more, R.id.tv_about_us, AboutUs.class);
		assertEquals("版本号：1.0", text(about, R.id.tv_version));

		more.findViewById(R.id.tv_share).performClick();
		// The share click leaves its content on the social service's entity for that descriptor,
		// which is read back here.
		SimpleShareContent shared = UMServiceFactory.getUMSocialService("com.umeng.share").getEntity().getShareMedia();
		assertEquals("搜铺APP下载", shared.getTitle());
		assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.galrania.app", shared.getTargetUrl());

		SelecterCategory wifi = open(more, R.id.tv_wifi, SelecterCategory.class);
		assertEquals("仅WIFI下加载图片", text(wifi, R.id.tv_home_title));
		shadowOf((ListView) wifi.findViewById(R.id.lv_selecter)).performItemClick(1);
		answer(main, wifi);
		// Choosing row 1 stores 1 under openState in the open preferences file.
		assertEquals(1, SPUtil.getIntData(main, "openState", "open"));
	}

	@Test
	public void feedbackRefusesEmptyTextAndBadContact() {
		Feedback fb = open(more(), R.id.tv_feedback, Feedback.class);
		int before = server.records("feedback").size();
		type(fb, R.id.et_phone, "zhang@galrania.com");
		type(fb, R.id.et_content, "   ");
		// Content of spaces only is refused before the contact is looked at.
		tap(fb, R.id.btn_feedback, "请先输入您的意见或建议");
		type(fb, R.id.et_phone, "1234");
		type(fb, R.id.et_content, "意见");
		// With content present, a four-digit contact is refused as neither phone nor email.
		tap(fb, R.id.btn_feedback, "请先输入正确的手机号或邮箱");
		click(fb, R.id.tv_empty);
		assertEquals("", text(fb, R.id.et_content));
		assertFalse(fb.isFinishing());
		// Neither refusal sent anything to the server.
		assertEquals(before, server.records("feedback").size());
	}

	@Test
	public void clearCacheShowsTheSizeThenClears() throws Exception {
		View more = more();
		File cache = main.getCacheDir();
		try (FileOutputStream out = new FileOutputStream(new File(cache, "a.png"))) {
			out.write(new byte[1024]);
		}
		// A nested folder checks that the size and the clearing reach into subfolders.
		new File(cache, "img").mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(cache, "img/b.png"))) {
			out.write(new byte[512]);
		}
		Dialog d = dialog(more.findViewById(R.id.tv_clear));
		// 1024 + 512 = 1536 bytes, and 1536 / 1024 = 1.50, shown in KB with two decimals.
		assertEquals("当前共有缓存1.50KB", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
		d.findViewById(R.id.tv_no).performClick();
		assertFalse(d.isShowing());
		// Declining leaves the files in place.
		assertTrue(new File(cache, "a.png").exists());

		d = dialog(more.findViewById(R.id.tv_clear));
		d.findViewById(R.id.tv_yes).performClick();
		toast("清除完成");
		assertFalse(new File(cache, "a.png").exists());
		assertFalse(new File(cache, "img/b.png").exists());
		d = dialog(more.findViewById(R.id.tv_clear));
		// An emptied cache is shown as 0Byte, not 0.00KB.
		assertEquals("当前共有缓存0Byte", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
	}

	@Test
	public void rateOpensAMarketOrSaysThereIsNone() {
		View more = more();
		// With activity checks on, starting an intent that nothing resolves throws, which the app
		// answers with its no-market toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		more.findViewById(R.id.tv_tomarket).performClick();
		toast("未找到应用市场");
		assertNull(shadowOf(main).getNextStartedActivity());

		Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.galrania.app"));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "com.market.example";
		info.activityInfo.name = "Details";
		// Registering a resolver for the market intent lets the same click start it.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, info);
		more.findViewById(R.id.tv_tomarket).performClick();
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals("market://details?id=com.galrania.app", sent.getDataString());
	}

	@Test
	public void versionCheckStartsTheDownloadOrSaysUpToDate() {
		View more = more();
		Dialog d = dialog(more.findViewById(R.id.tv_update));
		assertEquals("发现新版本,是否更新？", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
		d.findViewById(R.id.tv_no).performClick();
		// Declining the version dialog starts no download.
		assertNull(shadowOf(main).getNextStartedService());

		d = dialog(more.findViewById(R.id.tv_update));
		d.findViewById(R.id.tv_yes).performClick();
		Intent svc = shadowOf(main).getNextStartedService();
		assertEquals(UpdateService.class.getName(), svc.getComponent().getClassName());
		// The download URL goes to UpdateService as the down_url extra.
		assertEquals("https://www.shopsite.example/APP/app.apk", svc.getStringExtra("down_url"));
		toast("正在后台下载最新版本，请稍候...");

		// With the installed versionName set to 1.1, the same check only toasts that the app is
		// current, and assertSame proves no new dialog opened.
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.1";
		Dialog last = ShadowDialog.getLatestDialog();
		more.findViewById(R.id.tv_update).performClick();
		toast("当前已是最新版本");
		assertSame(last, ShadowDialog.getLatestDialog());
	}

	/** Nothing in the app opens these three; they are started here as their code reads its extras. */
	private <T extends Activity> T start(Class<T> kind, Bundle extras) {
		// Started for a result with request code 1, so each picker's result can be read from its
		// shadow.
		main.startActivityForResult(new Intent(main, kind).putExtras(extras), 1);
		return follow(main, kind);
	}

	private void answer(Activity sel) {
		// A picker must have finished itself before its result is handed back.
		assertTrue(sel.isFinishing());
		answer(main, sel);
	}

	@Test
	public void remainingScreens() {
		more();
		Bundle b = new Bundle();
		b.putInt("key", SelecterCity3.HZ);
		b.putString("title", "行政区域");
		SelecterCity3 city = start(SelecterCity3.class, b);
		assertEquals("行政区域", text(city, R.id.tv_home_title));
		ListView lv = city.findViewById(R.id.lv_selecter);
		// With key HZ the first level lists 5 rows; tapping row 1 opens a second level of 3.
		assertEquals(5, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(1);
		assertEquals(3, lv.getAdapter().getCount());
		click(city, R.id.imb_back);
		// Back on the second level returns to the first instead of finishing.
		assertFalse(city.isFinishing());
		assertEquals(5, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(2);
		shadowOf(lv).performItemClick(1);
		answer(city);
		// The result code echoes the key the picker was started with.
		assertEquals(SelecterCity3.HZ, shadowOf(city).getResultCode());
		assertEquals("上城区", shadowOf(city).getResultIntent().getStringExtra("cityValue"));
		assertEquals("湖滨", shadowOf(city).getResultIntent().getStringExtra("countyValue"));
		city = start(SelecterCity3.class, b);
		shadowOf((ListView) city.findViewById(R.id.lv_selecter)).performItemClick(0);
		answer(city);
		// Row 0 on the first level finishes at once with the whole-country value and no second
		// level.
		assertEquals("全国", shadowOf(city).getResultIntent().getStringExtra("cityValue"));

		b = new Bundle();
		b.putInt("pos", 3);
		SelecterMap map = start(SelecterMap.class, b);
		lv = map.findViewById(R.id.lv_selecter);
		// The list shows its rows by position, so the pos extra of 3 points at the fourth entry.
		assertEquals("上海", lv.getAdapter().getItem(3));
		shadowOf(lv).performItemClick(15);
		answer(map);
		assertEquals(SelecterMap.MAP, shadowOf(map).getResultCode());
		assertEquals("浙江", shadowOf(map).getResultIntent().getStringExtra("value"));
		// The tapped position comes back as pos together with the row's text as value.
		assertEquals(15, shadowOf(map).getResultIntent().getIntExtra("pos", 0));

		b = new Bundle();
		b.putString("id", "1");
		int toasts = ShadowToast.shownToastCount();
		Demo demo = start(Demo.class, b);
		assertEquals("Demo", text(demo, R.id.tv_home_title));
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog shown while Demo loads its id must close by itself.
		waitFor(() -> !progress.isShowing());
		// An unchanged toast count shows the load posted no message.
		assertEquals(toasts, ShadowToast.shownToastCount());
		tap(demo, R.id.tv_home_title, "标题");
		click(demo, R.id.imb_back);
		assertTrue(demo.isFinishing());
	}
}
