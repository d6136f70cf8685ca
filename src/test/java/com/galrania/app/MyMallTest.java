/*
 * Exercises the malls under the My tab against the server with three accounts. A main account sees
 * its sub accounts' malls but cannot open their shops. A sub account rents a shop, relets it, and
 * requests brand material. A new sub account publishes a mall and two shops and then edits them.
 * The helpers here read a pager page's list, confirm the wheel picker, and run the Multiselect
 * screen; open, edit, shoot and yes come from MyTest.
 */
package com.galrania.app;

import static com.galrania.app.MyTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.galrania.app.activity.*;
import com.galrania.app.bean.IntentBrandInfo;
import com.galrania.app.bean.MyEmptyShoplListInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My tab → malls: the main user's list, a sub user's mall, its shops, brands, renting and publishing. */
public class MyMallTest extends AppTest {
	/** The list on the pager page (0 shops, 1 intended brands); pages are added at index 0. */
	static ListView page(Activity a, int i) {
		ViewGroup pager = a.findViewById(R.id.vPager);
		// The wanted page is counted from the end: with two children, page 0 is child 1 and page 1
		// is child 0.
		return pager.getChildAt(pager.getChildCount() - 1 - i).findViewById(R.id.listview);
	}

	/** Taps the wheel picker's 确定. */
	static void submitPicker() {
		// The confirm button is reached only by position, as the third child of the first child of
		// the content root. A change to the picker's layout would make this click miss.
		ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
	}

	static void multiselect(Activity from, int id, int... rows) {
		click(from, id);
		Multiselect ms = follow(from, Multiselect.class);
		// getView with no recycled view builds each cell outside the grid, and its tb_item toggle
		// is clicked to change the choice. Back then returns the choice, and answer hands
		// Multiselect's result to from.
		GridView g = ms.findViewById(R.id.gv_multiselect);
		for (int r : rows)
			g.getAdapter().getView(r, null, g).findViewById(R.id.tb_item).performClick();
		click(ms, R.id.imb_back);
		answer(from, ms);
	}

	@Test
	public void mainUserSeesTheMallsOfHisSubUsers() {
		MyShoppingMallList l = open(R.id.ll_shopping_mall, "13800000000", MyShoppingMallList.class);
		ListView lv = l.findViewById(R.id.lv_malls);
		waitFor(() -> lv.getAdapter().getCount() == 1);
		lv.performItemClick(null, 0, 0);
		MyShoppingMall m = follow(l, MyShoppingMall.class);
		layout(m);
		waitFor(() -> text(m, R.id.tv_project_name).equals("钱江新城万象汇"));
		ListView shops = page(m, 0);
		waitFor(() -> shops.getAdapter().getCount() == 3);
		shops.performItemClick(null, 0, 0);
		// For a main account, a shop row does not open the shop; it only shows this toast.
		assertEquals("查看详情请登录子账户", toast());
	}

	@Test
	public void subUserRentsReletsAndRequestsBrandInfo() {
		MyShoppingMall m = open(R.id.ll_shopping_mall, "13900000000", MyShoppingMall.class);
		layout(m);
		waitFor(() -> text(m, R.id.tv_state).equals("已发布"));
		ListView shops = page(m, 0);
		waitFor(() -> shops.getAdapter().getCount() == 3);
		shops.performItemClick(null, 0, 0);
		MyEmptyShop s = follow(m, MyEmptyShop.class);
		waitFor(() -> text(s, R.id.tv_state).equals("已发布"));
		// Entering a tenant name through the editor marks the shop as rented, and the action then
		// offers reletting.
		edit(s, R.id.ll_rent, "星巴克");
		waitFor(() -> text(s, R.id.tv_state).equals("已出租"));
		assertEquals("再次出租", text(s, R.id.tv_rent));
		// The first relet republishes the shop. A second attempt through the same confirm dialog
		// is refused as already republished.
		for (String said : new String[] { "您的铺位已重新发布", "您的铺位已重新发布过,无需重复提交" }) {
			click(s, R.id.ll_rent);
			tapDialog(R.id.tv_yes);
			toast(said);
		}

		click(m, R.id.tv_intent_brand);
		ListView brands = page(m, 1);
		waitFor(() -> brands.getAdapter().getCount() == 2);
		// Uses row 0 if its state is 未索取 and row 1 otherwise. After the request, that same row of
		// the reloaded list must read 已索取.
		int row = "未索取".equals(((IntentBrandInfo) brands.getAdapter().getItem(0)).getOrderState()) ? 0 : 1;
		brands.performItemClick(null, row, 0);
		IntentBrandDetail d = follow(m, IntentBrandDetail.class);
		waitFor(() -> text(d, R.id.tv_name).equals("外婆家"));
		tap(d, R.id.ll_get_brand_info, "索取资料成功，我们的工作人员会尽快发送品牌资料信息到您的邮箱");
		waitFor(() -> brands.getAdapter().getCount() == 2 && "已索取".equals(((IntentBrandInfo) brands.getAdapter().getItem(row)).getOrderState()));
	}

	@Test
	public void newSubUserPublishesMallAndShopThenEditsThem() throws Exception {
		MyShoppingMall m = open(R.id.ll_shopping_mall, "13500000000", MyShoppingMall.class);
		click(m, R.id.ll_publish);
		PublishShoppingMall p = follow(m, PublishShoppingMall.class);
		int[] ids = { R.id.et_project_name, R.id.et_shop_area, R.id.et_park_number, R.id.et_population_5km, R.id.et_linkman, R.id.et_duty, R.id.et_linkman_tel };
		String[] values = { "徐汇滨江广场", "50000", "800", "60", "赵磊", "招商专员", "12345" };
		for (int i = 0; i < ids.length; i++)
			type(p, ids[i], values[i]);
		multiselect(p, R.id.tv_project_type, 0, 2);
		// Cells 0 and 2 of the grid give these two types, each followed by a comma.
		assertEquals("城市综合体,购物中心,", text(p, R.id.tv_project_type));
		edit(p, R.id.tv_existing_businesses, "星巴克,优衣库");
		edit(p, R.id.tv_project_intro, "滨江旁的购物中心");
		click(p, R.id.tv_open_time);
		submitPicker();
		// Every field except the location is filled, so publishing is refused until an address is
		// chosen on the map.
		tap(p, R.id.btn_publish, "请完善商场信息后发布");
		click(p, R.id.tv_location);
		MapAdressSelect map = follow(p, MapAdressSelect.class);
		// A long click on the map sets the marker, and the address is then looked up until it
		// names 上海.
		map.findViewById(R.id.bmapView).performLongClick();
		waitFor(() -> text(map, R.id.tv_mark).contains("上海"));
		click(map, R.id.tv_right);
		answer(p, map);
		// 12345 is not accepted as a phone number. After a valid number, the missing image is the
		// next thing refused.
		tap(p, R.id.btn_publish, "请填写正确的联系电话");
		type(p, R.id.et_linkman_tel, "13500000000");
		tap(p, R.id.btn_publish, "请上传项目形象图");
		// A cell of -1 taps the main image view, and cell 1 taps a cell of the picture grid.
		shoot(p, R.id.iv_upload, -1);
		shoot(p, R.id.gv_image, 1);
		click(p, R.id.btn_publish);
		// After the mall is published, a dialog offers "发布空铺"; the yes button opens
		// PublishEmptyShop for that mall.
		waitFor(() -> "发布空铺".equals(yes()));
		tapDialog(R.id.tv_yes);

		PublishEmptyShop e = follow(p, PublishEmptyShop.class);
		tap(e, R.id.btn_publish, "请完善铺位信息后发布");
		ids = new int[] { R.id.et_shop_no, R.id.et_floor, R.id.et_shop_area, R.id.et_property_fee, R.id.et_rent_years, R.id.et_decorate_days,
				R.id.et_floor_height, R.id.et_column_spacing, R.id.et_linkman_tel, R.id.et_linkman_email };
		values = new String[] { "1F-01", "1", "200", "30", "5", "60", "5", "8", "13500000000", "zhao@galrania" };
		for (int i = 0; i < ids.length; i++)
			type(e, ids[i], values[i]);
		// Cells 4 and 5 are the formats the listed shop shows as 品牌服饰,餐饮美食.
		multiselect(e, R.id.tv_yetai, 4, 5);
		click(e, R.id.tv_give_time);
		submitPicker();
		edit(e, R.id.tv_shop_illustrate, "临江");
		// zhao@galrania has no dot after the @ part, so the e-mail rule fails until the full
		// address is typed.
		tap(e, R.id.btn_publish, "请填写正确的邮箱");
		type(e, R.id.et_linkman_email, "zhao@galrania.com");
		click(e, R.id.btn_publish);
		waitFor(() -> "继续发布".equals(yes()));
		// The no button in the "继续发布" dialog ends publishing and goes back to MyShoppingMall.
		tapDialog(R.id.tv_no);

		MyShoppingMall mine = follow(e, MyShoppingMall.class);
		layout(mine);
		waitFor(() -> text(mine, R.id.tv_project_name).equals("徐汇滨江广场"));
		ListView shops = page(mine, 0);
		waitFor(() -> shops.getAdapter().getCount() == 1);
		assertEquals("品牌服饰,餐饮美食", ((MyEmptyShoplListInfo) shops.getAdapter().getItem(0)).getRentFormat());
		shops.performItemClick(null, 0, 0);
		MyEmptyShop s = follow(mine, MyEmptyShop.class);
		waitFor(() -> text(s, R.id.tv_home_title).equals("1F-01"));
		// The shop records are changed while holding the server's lock, so the server does not
		// read them halfway through. The description of 201 characters comes back in the editor as
		// 200.
		synchronized (server) {
			ProjectTest.store("shops").stream().filter(o -> o.get("ShopNo").getAsString().equals("1F-01")).findFirst().get().addProperty("ShopDesc", "临".repeat(201));
		}
		click(s, R.id.tv_right);
		PublishEmptyShop edit = follow(s, PublishEmptyShop.class);
		waitFor(() -> text(edit, R.id.et_linkman_email).equals("zhao@galrania.com"));
		click(edit, R.id.tv_shop_illustrate);
		assertEquals("临".repeat(200), text(follow(edit, ProjectIntro.class), R.id.et_content));
		click(edit, R.id.btn_publish);
		waitFor(() -> "继续发布".equals(yes()));
		// The yes button in "继续发布" keeps the form open for another shop. It is retyped as 1F-02
		// with a valid e-mail and one format, giving two shops in the list.
		tapDialog(R.id.tv_yes);
		values[0] = "1F-02";
		values[9] = "zhao@galrania.com";
		for (int i = 0; i < ids.length; i++)
			type(edit, ids[i], values[i]);
		multiselect(edit, R.id.tv_yetai, 4);
		click(edit, R.id.tv_give_time);
		submitPicker();
		click(edit, R.id.btn_publish);
		waitFor(() -> "继续发布".equals(yes()));
		tapDialog(R.id.tv_no);
		MyShoppingMall listed = follow(edit, MyShoppingMall.class);
		layout(listed);
		waitFor(() -> text(listed, R.id.tv_project_name).equals("徐汇滨江广场"));
		ListView both = page(listed, 0);
		waitFor(() -> both.getAdapter().getCount() == 2);

		click(mine, R.id.tv_right);
		PublishShoppingMall again = follow(mine, PublishShoppingMall.class);
		waitFor(() -> text(again, R.id.et_project_name).equals("徐汇滨江广场"));
		// Reopening the mall shows its types joined without the trailing comma the picker added.
		assertEquals("城市综合体,购物中心", text(again, R.id.tv_project_type));
		click(again, R.id.btn_publish);
		waitFor(() -> "发布空铺".equals(yes()));
		// The no button in the "发布空铺" dialog closes the form without going on to a shop.
		tapDialog(R.id.tv_no);
		assertTrue(again.isFinishing());
	}
}
