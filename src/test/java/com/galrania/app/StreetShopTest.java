/*
 * Drives the street-shop screens end to end under Robolectric: the list with keyword search,
 * filter tabs and its load-more footer; the detail page with pictures, map, nearby shops and
 * favourites; publishing a shop with album photos and an SMS code; and the publish tab with its
 * entrust form. Static helpers open the list, read rows, walk view trees, tap filter panels, drag
 * picker wheels, run the countdown service by hand and seed MediaStore pictures. The tests chain
 * these with the base class's waiting and screen-following calls. The city property is set before
 * each test and cleared after it.
 */
package com.galrania.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrania.app.activity.*;
import com.galrania.app.bean.StoreCircleInfo;
import com.galrania.app.service.CodeTimerService;
import com.galrania.app.widget.PickerView;
import com.galrania.app.widget.expandtabview.ExpandTabView;
import com.galrania.app.widget.expandtabview.ViewDouble;
import com.galrania.app.widget.expandtabview.ViewSingle;
import com.galrania.stub.ApiServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Street shops (list, detail, publishing with photos and SMS code) and the publish tab with EntrustFindShop. */
public class StreetShopTest extends AppTest {
	/**
	 * Set before every test and cleared in back(), so the property never carries over into other
	 * test classes.
	 */
	@Before
	public void inHangzhou() {
		System.setProperty("location.city", "杭州市");
	}

	@After
	public void back() {
		System.clearProperty("location.city");
	}

	/**
	 * Returns only once the list holds more than two rows, so callers can read rows without racing
	 * the first page load; the filters in the first test later narrow it to one or two rows.
	 */
	static StreetShop streetShops(Main main) {
		click(main, R.id.fl_street_shop_leasing);
		StreetShop shop = follow(main, StreetShop.class);
		waitFor(() -> rows(shop.findViewById(R.id.lv_street_shop_leasing)) > 2);
		return shop;
	}

	static String row(ListView lv, int row) {
		// Adapter positions include header views, so the header count is added and row 0 means the
		// first data row. A fresh row view is built with no convertView, so the row need not be on
		// screen to read its title.
		return text(lv.getAdapter().getView(row + lv.getHeaderViewsCount(), null, lv), R.id.tv_title);
	}

	/**
	 * Depth-first and pre-order: the root is tested before its children, and children go in index
	 * order, so get(0) is the first match in layout order. Matches are appended to the caller's
	 * list, which is also the return value.
	 */
	static <T extends View> List<T> find(View root, Class<T> kind, List<T> into) {
		if (kind.isInstance(root))
			into.add(kind.cast(root));
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			find(((ViewGroup) root).getChildAt(i), kind, into);
		return into;
	}

	/** Opens a filter tab and taps the given rows of its lists. */
	static void filter(ExpandTabView tabs, int tab, int... listAndRow) {
		// The tab is taken from every second child, so tab 0 is child 0 and tab 3 is child 6.
		tabs.getChildAt(tab * 2).performClick();
		View panel = popup().getContentView();
		// listAndRow is read as (list id, row) pairs: (lv_big_area, 1, lv_small_area, 2) taps row
		// 1 of the first list, then row 2 of the second. Each list is awaited until it has more
		// than row items, because the second list can fill only after the first tap. With no
		// pairs, the tab is only opened.
		for (int i = 0; i < listAndRow.length; i += 2) {
			ListView l = panel.findViewById(listAndRow[i]);
			int row = listAndRow[i + 1];
			waitFor(() -> l.getAdapter().getCount() > row);
			l.getAdapter().getView(row, null, l).performClick();
		}
	}

	/** Scrolls the wheels of the shown area picker down by the given rows, then confirms. */
	static void pickArea(int... rows) {
		// Lets the dialog appear and lay out before any wheel height is read.
		idle(50);
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		for (int c = 0; c < rows.length; c++) {
			// Wheels are taken in layout order, so rows[0] drives the first wheel and rows[1] the
			// second.
			PickerView pv = find(root, PickerView.class, new ArrayList<>()).get(c);
			// The finger moves up rows * height / 5 pixels from y=300. For a 250-pixel wheel and
			// rows 2, that ends at 300 - 2*250/5 = 200.
			float y = 300 - rows[c] * pv.getHeight() / 5f;
			long t = SystemClock.uptimeMillis();
			pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
			pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
			pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
			// Lets the wheel settle before the next wheel is touched or the confirm button is
			// pressed.
			idle(300);
		}
		// get() throws if no TextView carries the confirm label, which fails the test.
		find(root, TextView.class, new ArrayList<>()).stream().filter(v -> "确定".contentEquals(v.getText())).findFirst().get().performClick();
	}

	/** Runs the countdown service the screen started, as the system would, for its first second. */
	static void runCodeTimer() {
		Intent i;
		// The loop has an empty body: it pops started-service intents, skipping those without a
		// component, until one names CodeTimerService.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getComponent() == null
				|| !i.getComponent().getClassName().equals(CodeTimerService.class.getName()));
		// Robolectric does not run started services by itself. So the service is built from the
		// found intent and onStartCommand is called with flags 0 and startId 1. Then one second is
		// idled, which is why the callers expect 59 seconds left.
		Robolectric.buildService(CodeTimerService.class, i).create().startCommand(0, 1);
		idle(1000);
	}

	/** Pictures on the device as a camera app leaves them: a MediaStore row and its file. */
	static void pictures(String... names) throws Exception {
		// Each name becomes a MediaStore row under DCIM/Camera. The row's DATA column gives a file
		// path; its folders are created and a 64x48 JPEG is written there, so the picture exists
		// both as a row and as a decodable file.
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		for (String name : names) {
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			v.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
			try (Cursor c = cr.query(cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v), new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
				c.moveToFirst();
				File f = new File(c.getString(0));
				f.getParentFile().mkdirs();
				try (FileOutputStream out = new FileOutputStream(f)) {
					Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
				}
			}
		}
	}

	@Test
	public void listWithFiltersAndPaging() {
		StreetShop shop = streetShops(home());
		ListView lv = shop.findViewById(R.id.lv_street_shop_leasing);
		EditText search = shop.findViewById(R.id.et_search);
		// Searching with the box still empty must only raise the keyword prompt toast.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入关键字", toast());
		search(shop, "延安路");
		// Both the count and the title are awaited, since the count alone could match the list
		// before the search result arrives.
		waitFor(() -> rows(lv) == 1 && row(lv, 0).equals("湖滨延安路黄金铺位"));
		click(shop, R.id.iv_clear);

		ExpandTabView tabs = shop.findViewById(R.id.expandtab_view);
		// Area tab: row 1 of the district list, then row 2 of its blocks. The tab title then shows
		// the chosen block.
		filter(tabs, 0, R.id.lv_big_area, 1, R.id.lv_small_area, 2);
		waitFor(() -> rows(lv) == 1);
		assertEquals("黄龙商圈社区底商出租", row(lv, 0));
		assertEquals("黄龙", tabs.getTitle(0));
		filter(tabs, 1, R.id.listView, 1);
		waitFor(() -> rows(lv) == 1);
		assertEquals("曙光路", tabs.getTitle(1));
		// Picking block row 0 of the same district puts the road tab title back to its default
		// text, and the list widens to two rows again.
		filter(tabs, 0, R.id.lv_big_area, 1, R.id.lv_small_area, 0);
		waitFor(() -> rows(lv) == 2);
		assertEquals("道路", tabs.getTitle(1));
		// Row 3 of tab 3 narrows the list to one row; row 0 of the same list widens it back to
		// two.
		filter(tabs, 3, R.id.listView, 3);
		waitFor(() -> rows(lv) == 1);
		filter(tabs, 3, R.id.listView, 0);
		waitFor(() -> rows(lv) == 2);

		// The last adapter item is the load-more footer. Its first child is the clickable area,
		// and that area's second child is the hint text.
		ViewGroup more = (ViewGroup) ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
		more.performClick();
		TextView hint = (TextView) more.getChildAt(1);
		// The loading text must appear at once, before any response arrives.
		assertEquals("正在加载...", hint.getText().toString());
		idle(150);
		waitFor(() -> "查看更多".contentEquals(hint.getText()));
		// With the current filters there is no second page, so the hint returns to its idle text
		// and the count stays 2.
		assertEquals(2, rows(lv));

		// A district and block shown from code: the blocks follow the district, and a tapped block filters in it.
		filter(tabs, 0);
		// The district/block panel inside the area popup that the tab opened with no pairs.
		ViewDouble areas = find(popup().getContentView(), ViewDouble.class, new ArrayList<>()).get(0);
		ListView blocks = areas.findViewById(R.id.lv_small_area);
		// The block list must be attached to the popup window before the panel is driven from
		// code.
		waitFor(blocks::isAttachedToWindow);
		areas.updateShowText("上城区", "黄龙");
		assertEquals(2, blocks.getCount());
		blocks.getAdapter().getView(1, null, blocks).performClick();
		waitFor(() -> rows(lv) == 1 && row(lv, 0).equals("湖滨延安路黄金铺位"));

		// Panels given their data again show it once.
		StoreCircleInfo county = new StoreCircleInfo(), circle = new StoreCircleInfo();
		// Each panel is built on its own and fed the same data twice. The child and row counts
		// below prove that the second setData replaced the content rather than adding to it.
		circle.setCirclename("湖滨");
		county.setLstCity(List.of(circle));
		ViewDouble twice = new ViewDouble(shop);
		ViewSingle roads = new ViewSingle(shop);
		for (int i = 0; i < 2; i++) {
			twice.setData(List.of(county));
			roads.setData(List.of("延安路"), false);
		}
		assertEquals(1, twice.getChildCount());
		assertEquals(1, ((ListView) twice.findViewById(R.id.lv_small_area)).getAdapter().getCount());
		assertEquals(1, roads.getChildCount());
	}

	@Test
	public void detailPicturesMapRelatedAndFavourite() {
		StreetShop shop = streetShops(home());
		ListView lv = shop.findViewById(R.id.lv_street_shop_leasing);
		// Stops at the first row titled with the target road. With no such row it runs past the
		// end and the adapter call fails the test.
		int pos = 0;
		while (!row(lv, pos).startsWith("文三路"))
			pos++;
		// Item positions count header views, so +1 assumes the one header that row() skips through
		// getHeaderViewsCount.
		shadowOf(lv).performItemClick(pos + 1);
		StreetShopDetail d = follow(shop, StreetShopDetail.class);
		waitFor(() -> text(d, R.id.tv_home_title).equals("文三路临街旺铺转让"));
		assertEquals("80", text(d, R.id.tv_shop_area));
		assertEquals("15000", text(d, R.id.tv_monthly_rent));
		assertEquals("", text(d, R.id.tv_phone));
		assertEquals(3, ((GridView) d.findViewById(R.id.gv_property_conditions)).getAdapter().getCount());

		// The first picture in the banner's first child must open the big-picture screen with both
		// picture URLs.
		ViewGroup kanner = d.findViewById(R.id.kanner);
		((ViewGroup) kanner.getChildAt(0)).getChildAt(0).performClick();
		assertEquals(2, follow(d, PictureBig.class).getIntent().getStringArrayExtra("bigUrl").length);
		// Floor-plan and consumer-group taps only have to run without error; the map icon must
		// open the map screen.
		click(d, R.id.tv_shop_floor_plan);
		click(d, R.id.tv_consumer_groups);
		click(d, R.id.iv_map);
		follow(d, MapProjectDetail.class);

		ListView around = d.findViewById(R.id.lv_surrounding_shops);
		assertEquals(1, around.getAdapter().getCount());
		shadowOf(around).performItemClick(0);
		StreetShopDetail d2 = follow(d, StreetShopDetail.class);
		waitFor(() -> text(d2, R.id.tv_home_title).equals("黄龙商圈社区底商出租"));

		// Favouriting needs a login. Once logged in, the first tap adds the favourite and the
		// second removes it, each checked by its toast.
		click(d, R.id.iv_collect);
		assertEquals("登录才能收藏哦", toast());
		logIn(d, "13800000000");
		tap(d, R.id.iv_collect, "收藏成功");
		tap(d, R.id.iv_collect, "取消成功");
	}

	@Test
	public void publishWithPhotosAndCodeShowsInListsAndMine() throws Exception {
		// Seeded before the app starts, so the album finds exactly these three pictures.
		pictures("shop1.jpg", "shop2.jpg", "shop3.jpg");
		Main main = home();
		StreetShop shop = streetShops(main);
		ListView lv = shop.findViewById(R.id.lv_street_shop_leasing);
		// The shop published below must add exactly one row to this count.
		int before = rows(lv);
		click(shop, R.id.iv_map);
		assertEquals("登录才能发布哦！", toast());
		logIn(shop, "13600000000");
		click(shop, R.id.iv_map);
		// Built through a controller from the started intent, so the form can later be paused and
		// resumed when the album screen returns.
		ActivityController<PublishStreetShop> pc = Robolectric.buildActivity(PublishStreetShop.class, shadowOf(shop).getNextStartedActivity()).setup();
		PublishStreetShop p = pc.get();

		click(p, R.id.iv_upload);
		tapDialog(R.id.tv_album);
		AlbumActivity album = follow(p, AlbumActivity.class);
		GridView gv = album.findViewById(R.id.gv_album);
		assertEquals(3, gv.getAdapter().getCount());
		for (int i = 0; i < 3; i++)
			shadowOf(gv).performItemClick(i);
		click(album, R.id.tv_preview);
		GalleryActivity gallery = follow(album, GalleryActivity.class);
		// The preview starts at picture 1 of 3; after tv_right its title counts 2.
		assertEquals("1/3", text(gallery, R.id.tv_home_title));
		click(gallery, R.id.tv_right);
		assertEquals("1/2", text(gallery, R.id.tv_home_title));
		click(album, R.id.btn_ok);
		// Returning from the album is simulated with pause then resume. Only after that is the
		// grid expected to hold three items, with the upload icon hidden.
		pc.pause().resume();
		waitFor(() -> ((GridView) p.findViewById(R.id.gv_image)).getAdapter().getCount() == 3);
		assertEquals(View.GONE, p.findViewById(R.id.iv_upload).getVisibility());

		click(p, R.id.tv_address);
		// The first wheel moves down two rows and the second wheel one row, giving the
		// district-block text checked next.
		pickArea(2, 1);
		assertEquals("上城区-湖滨", text(p, R.id.tv_address));
		type(p, R.id.et_detailed_address, "解放街88号");
		type(p, R.id.et_shop_area, "60");
		type(p, R.id.et_monthly_rent, "9000");
		type(p, R.id.et_linkman, "王先生");
		// A seven-digit number comes first, and the code button must refuse it with the
		// invalid-number toast.
		type(p, R.id.et_linkman_tel, "1371234");
		click(p, R.id.btn_get_code);
		assertEquals("非法的手机号码，请检查！", toast());
		type(p, R.id.et_linkman_tel, "13712345678");
		click(p, R.id.btn_get_code);
		runCodeTimer();
		assertEquals("59秒后重新获取", text(p, R.id.btn_get_code));
		assertFalse(p.findViewById(R.id.btn_get_code).isEnabled());
		toast("验证码发送成功，请注意查收！");
		// ApiServer keeps the last code it generated for each mobile, so the test can type the
		// real one.
		String code = ApiServer.lastCode("13712345678");

		click(p, R.id.btn_publish);
		assertEquals("请将信息填写完整", toast());
		type(p, R.id.et_verify_code, wrong(code));
		tap(p, R.id.btn_publish, "发布失败！");
		type(p, R.id.et_verify_code, code);
		tap(p, R.id.btn_publish, "发布成功！");
		// A successful publish clears the form and empties the static album selection.
		assertEquals("", text(p, R.id.et_detailed_address));
		assertEquals(0, AlbumActivity.selectBitmapLists.get(0).size());

		// ApiServer sorts shops by update time, newest first, so the new shop is row 0. Its title
		// is the district, the address and a fixed suffix, as storePublish builds it.
		shop.onRefresh();
		idle(150);
		waitFor(() -> rows(lv) == before + 1);
		assertEquals("上城区解放街88号旺铺出租", row(lv, 0));
		// Position 1 is data row 0 after the header.
		shadowOf(lv).performItemClick(1);
		StreetShopDetail d = follow(shop, StreetShopDetail.class);
		waitFor(() -> text(d, R.id.tv_monthly_rent).equals("9000"));
		assertEquals(2, ((ViewGroup) ((ViewGroup) d.findViewById(R.id.kanner)).getChildAt(0)).getChildCount());

		// The mine list holds the shops whose AddUser is the logged-in user, so the new shop must
		// show there as well.
		click(main, R.id.index_my);
		waitFor(() -> main.findViewById(R.id.ll_street_shop) != null);
		click(main, R.id.ll_street_shop);
		ListView mine = follow(main, MyStreetShop.class).findViewById(R.id.lv_my_street_shop);
		waitFor(() -> rows(mine) > 0);
		assertEquals("上城区解放街88号旺铺出租", row(mine, 0));
	}

	@Test
	public void publishTabEntriesAndEntrustFindShop() {
		Main main = home();
		click(main, R.id.index_sign_up);
		// Waits until the publish tab's entries exist in the view tree.
		waitFor(() -> main.findViewById(R.id.tv_publish_street_shop) != null);
		click(main, R.id.tv_publish_brand);
		assertEquals("登录才能发布哦！", toast());
		logIn(main, "13800000000");
		// Each entry is paired by index with the screen it must start once the user is logged in.
		int[] entries = { R.id.tv_publish_street_shop, R.id.tv_publish_shopping_mall, R.id.tv_publish_brand };
		Class<?>[] screens = { PublishStreetShop.class, MyShoppingMallList.class, PublishBrand.class };
		for (int i = 0; i < 3; i++) {
			click(main, entries[i]);
			assertEquals(screens[i].getName(), opened(main));
		}

		click(main, R.id.tv_entrust_find_shop);
		EntrustFindShop e = follow(main, EntrustFindShop.class);
		// Size and rent are chosen on a separate list screen. It is built from the requested
		// intent, row 3 is tapped, and its result is handed back to the form as the system would.
		for (int id : new int[] { R.id.tv_shop_area, R.id.tv_monthly_rent }) {
			click(e, id);
			Intent asked = shadowOf(e).getNextStartedActivity();
			SelecterCategory sc = Robolectric.buildActivity(SelecterCategory.class, asked).setup().get();
			shadowOf(find(sc.getWindow().getDecorView(), ListView.class, new ArrayList<>()).get(0)).performItemClick(3);
			shadowOf(e).receiveResult(asked, shadowOf(sc).getResultCode(), shadowOf(sc).getResultIntent());
		}
		assertEquals("50-100㎡", text(e, R.id.tv_shop_area));
		assertEquals("5001-8000元", text(e, R.id.tv_monthly_rent));
		click(e, R.id.tv_address);
		pickArea(2);
		assertEquals("上城区", text(e, R.id.tv_address));
		type(e, R.id.et_linkman_tel, "15012345678");
		click(e, R.id.btn_get_code);
		runCodeTimer();
		assertEquals("59秒后重新获取", text(e, R.id.btn_get_code));
		// A full simulated minute ends the countdown: the button is enabled again and shows its
		// retry text.
		idle(60000);
		assertEquals("重新获取验证码", text(e, R.id.btn_get_code));
		assertTrue(e.findViewById(R.id.btn_get_code).isEnabled());
		// The send request may still be in flight, so the test waits until the server has stored a
		// code.
		waitFor(() -> ApiServer.lastCode("15012345678") != null);
		String code = ApiServer.lastCode("15012345678");

		type(e, R.id.et_verify_code, code);
		click(e, R.id.btn_publish);
		assertEquals("请将信息填写完整", toast());
		type(e, R.id.et_linkman, "赵女士");
		type(e, R.id.et_verify_code, wrong(code));
		tap(e, R.id.btn_publish, "验证码错误");
		type(e, R.id.et_verify_code, code);
		tap(e, R.id.btn_publish, "委托成功，我们会尽快与您联系");
		// The record holds the fields as the server received them: storearea is the sent value
		// "3", not the range text shown on the form.
		JsonObject r = server.records("delegate").stream().filter(o -> o.get("mobile").getAsString().equals("15012345678")).findFirst().get();
		assertEquals("3", r.get("storearea").getAsString());
		assertEquals("上城区", r.get("country").getAsString());
		assertEquals("", text(e, R.id.et_linkman));
	}
}
