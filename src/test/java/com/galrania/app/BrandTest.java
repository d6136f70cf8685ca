package com.galrania.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrania.app.activity.Band;
import com.galrania.app.activity.BandDetial;
import com.galrania.app.activity.DirectOrJoin;
import com.galrania.app.activity.Join;
import com.galrania.app.activity.JoinDetail;
import com.galrania.app.activity.Main;
import com.galrania.app.activity.Multiselect;
import com.galrania.app.activity.PublishBrand;
import com.galrania.app.activity.PublishShoppingMall;
import com.galrania.app.activity.SelecterCategory;
import com.galrania.app.activity.SelecterCategory2;
import com.galrania.app.activity.SelecterYetai;
import com.galrania.app.activity.SingleSelect;
import com.galrania.app.adapter.SelectorYetaiAdapter;
import com.galrania.app.bean.BandTwoInfo;
import com.galrania.app.bean.JoinDetialInfo;
import com.galrania.app.bean.JoinTwoInfo;
import com.galrania.app.utils.SPUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.SimpleShareContent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.function.Consumer;

public class BrandTest extends AppTest {
	private static <T extends Activity> T list(Class<T> kind) {
		Main main = home();
		click(main, R.id.fl_brand);
		DirectOrJoin doj = follow(main, DirectOrJoin.class);
		click(doj, kind == Band.class ? R.id.iv_direct_brand : R.id.iv_join_brand);
		T list = follow(doj, kind);
		loaded(list, 3);
		return list;
	}

	private static void loaded(Activity list, int n) {
		TextView number = list.findViewById(R.id.tv_number);
		waitFor(() -> number.getText().toString().equals("已加载" + n + "个项目"));
		number.setText("");
	}

	private static void tap(AdapterView<?> lv, int pos) {
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
	}

	/** The user works the selector the screen opened; its answer goes back to that screen. */
	private static <T extends Activity> void choose(Activity from, Class<T> kind, Consumer<T> pick) {
		T sel = follow(from, kind);
		pick.accept(sel);
		assertTrue(sel.isFinishing());
		answer(from, sel);
	}

	/** Taps the row of the brand so named and opens its detail screen. */
	private static <T extends Activity> T open(Activity list, Class<T> kind, String name) {
		ListView lv = list.findViewById(R.id.lv_band);
		int pos = 1;
		for (Object o; !name.equals((o = lv.getAdapter().getItem(pos)) instanceof BandTwoInfo
				? ((BandTwoInfo) o).getOperatingNames() : ((JoinTwoInfo) o).getBrandName());) pos++;
		tap(lv, pos);
		T d = follow(list, kind);
		waitFor(() -> text(d, R.id.tv_title).equals(name));
		return d;
	}

	private static SimpleShareContent share(Activity d) {
		click(d, R.id.imb_more);
		assertTrue(popup().getContentView().findViewById(R.id.tv_share).performClick());
		return UMServiceFactory.getUMSocialService("com.umeng.share").getEntity().getShareMedia();
	}

	/** Taps the more-menu's entry; the screen it asked for. */
	private static Intent more(Activity d, int entry) {
		click(d, R.id.imb_more);
		assertTrue(popup().getContentView().findViewById(entry).performClick());
		return shadowOf(d).getNextStartedActivity();
	}

	@Test
	public void directBrandsFilteredAndPaged() {
		Band band = list(Band.class);
		ListView lv = band.findViewById(R.id.lv_band);
		ViewGroup footer = (ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		assertTrue(footer.getChildAt(0).performClick());
		idle(100);
		loaded(band, 3);

		click(band, R.id.ll_type);
		choose(band, SelecterYetai.class, s -> {
			ListView yetai = s.findViewById(R.id.lv_selecter);
			SelectorYetaiAdapter a = (SelectorYetaiAdapter) yetai.getAdapter();
			int pos = 0;
			while (!a.getItem(pos).getName().equals("餐饮美食")) pos++;
			tap(yetai, pos);
			assertFalse(s.isFinishing());
			tap(yetai, 0);
		});
		loaded(band, 2);
		assertEquals("餐饮美食", text(band, R.id.tv_type));

		click(band, R.id.ll_area);
		choose(band, SelecterCategory2.class, s -> {
			tap(s, R.id.tv_sure, "请输入您要选择的范围");
			assertFalse(s.isFinishing());
			tap(s.findViewById(R.id.lv_selecter), 2);
		});
		loaded(band, 1);
		assertEquals("外婆家", ((BandTwoInfo) lv.getAdapter().getItem(1)).getOperatingNames());
		assertEquals("501-1000㎡", text(band, R.id.tv_area));

		click(band, R.id.ll_city);
		choose(band, SelecterCategory.class, s -> tap(s.findViewById(R.id.lv_selecter), 3));
		loaded(band, 0);
		assertEquals("上海", text(band, R.id.tv_city));
	}

	@Test
	public void franchiseBrandsByBudgetAndTrust() {
		Join join = list(Join.class);
		click(join, R.id.ll_area);
		choose(join, SelecterCategory2.class, s -> tap(s.findViewById(R.id.lv_selecter), 2));
		loaded(join, 2);
		assertEquals("10-29万", text(join, R.id.tv_area));
		click(join, R.id.ll_area);
		choose(join, SelecterCategory2.class, s -> {
			type(s, R.id.et_low, "40");
			type(s, R.id.et_high, "60");
			click(s, R.id.tv_sure);
		});
		loaded(join, 2);
		assertEquals("40-60万", text(join, R.id.tv_area));
		click(join, R.id.tv_Veracity);
		loaded(join, 1);
		ListView lv = join.findViewById(R.id.lv_band);
		assertEquals("一点点", ((JoinTwoInfo) lv.getAdapter().getItem(1)).getBrandName());
		EditText search = join.findViewById(R.id.et_search);
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		toast("请输入关键字");
	}

	@Test
	public void directBrandDetail() {
		Band band = list(Band.class);
		BandDetial d = open(band, BandDetial.class, "星巴克");
		ListView rel = d.findViewById(R.id.lv_reletiveinfo), interest = d.findViewById(R.id.lv_intrest);
		waitFor(() -> rel.getAdapter().getCount() == 1 && interest.getAdapter() != null);
		assertEquals(1, interest.getAdapter().getCount());
		assertEquals("外婆家", ((BandTwoInfo) interest.getAdapter().getItem(0)).getOperatingNames());
		tap(rel, 0);
		assertEquals(1, shadowOf(d).getNextStartedActivity().getIntExtra("id", 0));

		SimpleShareContent shared = share(d);
		assertEquals("#搜铺品牌#星巴克", shared.getTitle());
		assertEquals("http://m.mall.example/brand/1.html", shared.getTargetUrl());

		tap(d, R.id.imb_collect, "登录才能收藏哦");
		logIn(d, "13600000000");
		tap(d, R.id.imb_collect, "收藏成功");
		tap(d, R.id.imb_collect, "取消成功");

		click(d, R.id.ll_phone);
		ListView men = ShadowDialog.getLatestDialog().findViewById(R.id.lv_linkman);
		assertEquals(1, men.getAdapter().getCount());
		View row = men.getAdapter().getView(0, null, men);
		assertEquals("陈先生", text(row, R.id.tv_name));
		assertEquals("13700000001", text(row, R.id.tv_phone));
	}

	@Test
	public void brandDetailAsksForLoginAndMembership() {
		synchronized (server) {
			ProjectTest.store("brands").get(0).add("info_DeptList", new JsonArray());
		}
		Band band = list(Band.class);
		BandDetial d = open(band, BandDetial.class, "星巴克");
		tap(d, R.id.ll_phone, "登录才能查看哦");
		logIn(d, "13800000000");
		click(d, R.id.ll_phone);
		Dialog remind = ShadowDialog.getLatestDialog();
		assertNotNull(remind.findViewById(R.id.btn_ok));
		assertNull(remind.findViewById(R.id.lv_linkman));
		remind.dismiss();
		assertEquals("", more(d, R.id.tv_wrong).getStringExtra("tel"));

		BandDetial faved = open(band, BandDetial.class, "优衣库");
		ImageView star = faved.findViewById(R.id.imb_collect);
		waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_collect_pre);
		tap(faved, R.id.imb_collect, "取消成功");
		tap(faved, R.id.imb_collect, "收藏成功");
		assertEquals("http://m.mall.example/brand/2.html", share(faved).getTargetUrl());
		assertEquals("13700000002", more(faved, R.id.tv_wrong).getStringExtra("tel"));
		assertEquals(1, more(faved, R.id.tv_scout).getIntExtra("id", 0));
	}

	@Test
	public void franchiseDetailConsultation() {
		Join join = list(Join.class);
		JoinDetail d = open(join, JoinDetail.class, "一点点");
		ListView rel = d.findViewById(R.id.lv_reletiveinfo);
		waitFor(() -> rel.getAdapter().getCount() == 1);
		assertEquals("茶饮品牌一点点加速下沉", ((JoinDetialInfo) rel.getAdapter().getItem(0)).getTitle());
		assertEquals("#搜铺加盟#一点点", share(d).getTitle());

		tap(d, R.id.ll_phone, "登录才能查看哦");
		logIn(d, "13800000000");
		tap(d, R.id.imb_collect, "收藏成功");
		tap(d, R.id.imb_collect, "取消成功");

		int before = server.records("consult").size();
		click(d, R.id.ll_phone);
		Dialog form = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, form.findViewById(R.id.et_phone).getVisibility());
		form.findViewById(R.id.tv_sure).performClick();
		waitFor(() -> text(d, R.id.tv_phone).equals("赵经理:400-800-0001"));
		assertFalse(form.isShowing());
		List<JsonObject> sent = server.records("consult");
		assertEquals(before + 1, sent.size());
		JsonObject c = sent.get(before);
		assertEquals("13800000000 1 一点点 浙江 1", c.get("mobile").getAsString() + " " + c.get("brandid").getAsString() + " "
				+ c.get("brandname").getAsString() + " " + c.get("province").getAsString() + " " + c.get("money").getAsString());

		click(d, R.id.ll_phone);
		TextView ask = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
		assertEquals("是否呼叫400-800-0001", ask.getText().toString());
	}

	@Test
	public void consultationChecksThePhoneAndLastsSixtyDays() {
		Join join = list(Join.class);
		JoinDetail d = open(join, JoinDetail.class, "周黑鸭");
		assertEquals(3, more(d, R.id.tv_scout).getIntExtra("id", 0));
		click(d, R.id.ll_phone);
		logIn(d, "zhang@galrania.com");
		int before = server.records("consult").size();
		click(d, R.id.ll_phone);
		Dialog form = ShadowDialog.getLatestDialog();
		EditText phone = form.findViewById(R.id.et_phone);
		assertEquals(View.VISIBLE, phone.getVisibility());
		phone.setText("12345");
		form.findViewById(R.id.tv_sure).performClick();
		toast("请输入正确的联系方式");
		assertTrue(form.isShowing());
		phone.setText("0571-88886666");
		form.findViewById(R.id.tv_sure).performClick();
		waitFor(() -> !form.isShowing());
		assertEquals("0571-88886666", server.records("consult").get(before).get("mobile").getAsString());

		JoinDetail again = open(join, JoinDetail.class, "周黑鸭");
		click(again, R.id.ll_phone);
		waitFor(() -> server.records("consult").size() == before + 2);
		assertEquals(form, ShadowDialog.getLatestDialog());
		assertTrue(text(again, R.id.tv_phone).endsWith("400-800-0002"));

		SPUtil.saveStringData(again, "zhang@galrania.com", "addTime", LocalDate.now().minusDays(61).toString());
		JoinDetail later = open(join, JoinDetail.class, "周黑鸭");
		click(later, R.id.ll_phone);
		assertNotSame(form, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pickersReturnTheirChoices() {
		Main main = home();
		click(main, R.id.index_sign_up);
		waitFor(() -> main.findViewById(R.id.tv_publish_brand) != null);
		click(main, R.id.tv_publish_brand);
		logIn(main, "13900000000");

		click(main, R.id.tv_publish_brand);
		PublishBrand brand = follow(main, PublishBrand.class);
		click(brand, R.id.tv_yetai);
		choose(brand, SingleSelect.class, s -> {
			GridView grid = s.findViewById(R.id.gv_multiselect);
			tap(grid, 5);
			tap(grid, 6);
			assertFalse(s.isFinishing());
			click(s, R.id.imb_back);
		});
		assertEquals("休闲娱乐", text(brand, R.id.tv_yetai));

		click(main, R.id.tv_publish_shopping_mall);
		PublishShoppingMall mall = follow(main, PublishShoppingMall.class);
		for (int[] picks : new int[][] { { 0, 2 }, { 0 } }) {
			click(mall, R.id.tv_project_type);
			choose(mall, Multiselect.class, s -> {
				GridView grid = s.findViewById(R.id.gv_multiselect);
				for (int i : picks)
					assertTrue(grid.getAdapter().getView(i, null, grid).findViewById(R.id.tb_item).performClick());
				click(s, R.id.back);
			});
		}
		assertEquals("购物中心,", text(mall, R.id.tv_project_type));
	}
}
