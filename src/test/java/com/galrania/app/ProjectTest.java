/*
 * Tests of the project and mall screens reached from the home tab: list filtering, paging and
 * sorting, mall and project details, error reports, comments and the project map. The helpers find
 * list rows by their displayed text, hand a picker's result back to the screen that asked for it,
 * and wait on the loaded-count label. Two tests change the server's store directly, holding the
 * server's monitor. One adds rows and removes them in finally; the other deletes the comment it
 * posted, so other tests see the seed data.
 */
package com.galrania.app;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.galrania.app.activity.Commend;
import com.galrania.app.activity.CommendPublish;
import com.galrania.app.activity.EmpetyShopList;
import com.galrania.app.activity.EmptyShopH5;
import com.galrania.app.activity.InformationDetail;
import com.galrania.app.activity.Main;
import com.galrania.app.activity.MapProjectDetail;
import com.galrania.app.activity.PictureBig;
import com.galrania.app.activity.Project;
import com.galrania.app.activity.ProjectDetail;
import com.galrania.app.activity.SelecterCategory;
import com.galrania.app.activity.SelecterCity;
import com.galrania.app.activity.SelecterWrong;
import com.galrania.app.activity.SelecterYetai;
import com.galrania.app.activity.ShoppingMallDetail;
import com.galrania.app.activity.Traffic;
import com.galrania.app.activity.Wrong;
import com.galrania.app.activity.ZhuanQuList;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Project and mall lists and details, error reports and comments, the project map. */
public class ProjectTest extends AppTest {
	/** Taps the row whose tv_name reads the text. */
	static void tap(ListView lv, String name) {
		// Each row view is built from the adapter instead of read from the list's children, so
		// rows not laid out are found too.
		ListAdapter ad = lv.getAdapter();
		for (int i = 0; i < ad.getCount(); i++) {
			View v = ad.getView(i, null, lv);
			TextView tv = v.findViewById(R.id.tv_name);
			if (tv != null && name.equals(tv.getText().toString())) {
				// The matched view is passed on so the item listener sees the real row; true means
				// a listener handled it.
				assertTrue(lv.performItemClick(v, i, ad.getItemId(i)));
				return;
			}
		}
		fail("no row " + name);
	}

	/** Opens the picker the screen asked for, taps the rows and hands its result back. */
	static void choose(Activity from, Class<? extends Activity> picker, String... rows) {
		// Rows are tapped in order, such as a province and then its city, and the last tap must
		// finish the picker.
		Activity p = follow(from, picker);
		for (String r : rows)
			tap(p.findViewById(R.id.lv_selecter), r);
		assertTrue(p.isFinishing());
		answer(from, p);
	}

	/** Home tab → the project list, loaded. */
	static Project projects() {
		Main main = main();
		click(main, R.id.fl_mall_leasing);
		Project p = follow(main, Project.class);
		loaded(p, 6);
		return p;
	}

	static void loaded(Activity a, int n) {
		// The label reads 已加载 n 个项目, so this waits for an exact count; for example n = 3 after
		// narrowing to one city.
		waitFor(() -> text(a, R.id.tv_number).equals("已加载" + n + "个项目"));
	}

	/** Taps the marker at the index on the map stand-in, then its info window. */
	static void tapMarker(Activity a, int index) {
		ViewGroup map = a.findViewById(R.id.bmapView);
		int n = 0;
		for (int i = 0; i < map.getChildCount(); i++)
			if (map.getChildAt(i).getTag() instanceof Marker && n++ == index) {
				assertTrue(map.getChildAt(i).performClick());
				// The marker click adds its info window as the last child, and tapping that opens
				// the marker's detail.
				assertTrue(map.getChildAt(map.getChildCount() - 1).performClick());
				return;
			}
		fail("no marker " + index);
	}

	static ProjectDetail yintai() {
		Project p = projects();
		tap(p.findViewById(R.id.lv_project), "西湖银泰城");
		return follow(p, ProjectDetail.class);
	}

	static int rows(Activity a, int id) {
		ListView lv = a.findViewById(id);
		// A list with no adapter yet counts as 0 rows, so waitFor can poll before loading ends.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
	}

	/** Taps the text row of a list in the region menu. */
	static void tapText(ListView lv, String name) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			// Region menu rows are plain TextViews with no tv_name child.
			if (name.equals(((TextView) v).getText().toString())) {
				v.performClick();
				return;
			}
		}
		fail("no row " + name);
	}

	/** A table of the stand-in server's store, for data the seed lacks. */
	@SuppressWarnings("unchecked")
	static List<JsonObject> store(String table) {
		try {
			// Reads the server's private store field by reflection, a map from table name to its
			// rows; the list returned is the live one, so callers change it while holding the
			// server's monitor.
			Field f = server.getClass().getDeclaredField("t");
			f.setAccessible(true);
			return ((Map<String, List<JsonObject>>) f.get(server)).get(table);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void listFiltersAndOpensDetails() {
		Project p = projects();
		ListView lv = p.findViewById(R.id.lv_project);

		click(p, R.id.ll_city);
		choose(p, SelecterCity.class, "浙江", "杭州");
		loaded(p, 3);
		assertEquals("杭州", text(p, R.id.tv_city));
		layout(p);
		// The list's child 0 is the pull-down header, and height 0 means it is closed.
		assertEquals("the pull-down header stays closed", 0, lv.getChildAt(0).getHeight());

		click(p, R.id.ll_type);
		choose(p, SelecterCategory.class, "购物中心");
		loaded(p, 1);
		tap(lv, "钱江新城万象汇");
		// A shopping-centre row opens the mall detail, while other projects open ProjectDetail.
		follow(p, ShoppingMallDetail.class);

		click(p, R.id.ll_type);
		choose(p, SelecterCategory.class, "全部");
		loaded(p, 3);
		click(p, R.id.ll_object);
		choose(p, SelecterYetai.class, "品牌服饰", "女装");
		loaded(p, 1);
		assertEquals("女装", text(p, R.id.tv_object));
		tap(lv, "西湖银泰城");
		follow(p, ProjectDetail.class);

		// Row 1 is the topic entry, which opens the topic list instead of a project.
		lv.performItemClick(null, 1, 0);
		ZhuanQuList zq = follow(p, ZhuanQuList.class);
		ListView topics = zq.findViewById(R.id.listView);
		waitFor(() -> topics.getAdapter().getCount() == 2);
		tap(topics, "城市综合体专区");
		Project topic = follow(zq, Project.class);
		loaded(topic, 3);
	}

	@Test
	public void listPagesSortsAndFiltersByOpenState() {
		List<JsonObject> added = new ArrayList<>();
		// Twenty-one projects in one city fill one page of 20 plus one more; Attention equals i,
		// so project 21 ranks highest, and only project 7 has OpenState 2.
		for (int i = 1; i <= 21; i++) {
			JsonObject o = new JsonObject();
			o.addProperty("Id", 100 + i);
			o.addProperty("Name", "苏州项目" + i);
			o.addProperty("Province", "江苏");
			o.addProperty("City", "苏州");
			o.addProperty("OpenTime", "2020-01");
			o.addProperty("Attention", i);
			o.addProperty("OpenState", i == 7 ? "2" : "1");
			added.add(o);
		}
		Project p = projects();
		synchronized (server) {
			store("projects").addAll(added);
		}
		try {
			click(p, R.id.ll_city);
			choose(p, SelecterCity.class, "江苏", "苏州");
			loaded(p, 20);
			ListView lv = p.findViewById(R.id.lv_project);
			ListAdapter ad = lv.getAdapter();
			((ViewGroup) ad.getView(ad.getCount() - 1, null, lv)).getChildAt(0).performClick();
			idle(100);
			loaded(p, 21);

			click(p, R.id.tv_attention);
			loaded(p, 20);
			View top = ad.getView(2, null, lv);
			// Sorting by attention puts project 21, which has the most attention, at adapter
			// position 2.
			assertEquals("苏州项目21", text(top, R.id.tv_name));

			click(p, R.id.ll_open);
			choose(p, SelecterCategory.class, "未开业");
			// Only the one project with OpenState 2 counts as not yet open.
			loaded(p, 1);
			assertEquals("未开业", text(p, R.id.tv_open));
		} finally {
			synchronized (server) {
				// Removing the added rows in finally keeps them out of other tests even when an
				// assertion fails.
				store("projects").removeAll(added);
			}
		}
	}

	@Test
	public void mallDetailShowsPicturesTrafficShopsMapAndFavourite() {
		Project p = projects();
		tap(p.findViewById(R.id.lv_project), "钱江新城万象汇");
		ShoppingMallDetail d = follow(p, ShoppingMallDetail.class);
		waitFor(() -> text(d, R.id.tv_home_title).equals("钱江新城万象汇"));
		assertEquals("2025年10月", text(d, R.id.tv_open_time));
		ListView shops = d.findViewById(R.id.lv_empty_shops);
		assertEquals(3, shops.getAdapter().getCount());

		ViewPager pics = (ViewPager) ((ViewGroup) d.findViewById(R.id.kanner)).getChildAt(0);
		waitFor(() -> pics.getChildCount() > 0);
		pics.getChildAt(0).performClick();
		PictureBig big = follow(d, PictureBig.class);
		// The first picture of two is shown as 1/2.
		assertEquals("1/2", text(big, R.id.tv_page));

		click(d, R.id.tv_traffic);
		Traffic traffic = follow(d, Traffic.class);
		assertEquals(3, ((ListView) traffic.findViewById(R.id.lv_traffic)).getAdapter().getCount());
		click(d, R.id.tv_existing_business);
		// The existing-business entry opens the same Traffic screen, also with 3 rows.
		assertEquals(3, ((ListView) follow(d, Traffic.class).findViewById(R.id.lv_traffic)).getAdapter().getCount());

		click(d, R.id.tv_more_shop);
		EmpetyShopList more = follow(d, EmpetyShopList.class);
		ListView lv = more.findViewById(R.id.lv_emptyshop);
		waitFor(() -> lv.getAdapter().getCount() == 5);
		lv.performItemClick(null, 2, 0);
		follow(more, EmptyShopH5.class);

		click(d, R.id.tv_shop_location);
		MapProjectDetail map = follow(d, MapProjectDetail.class);
		tapMarker(map, 0);
		follow(map, ShoppingMallDetail.class);

		click(d, R.id.imb_collect);
		// Without a login the favourite button only toasts.
		assertEquals("登录才能收藏哦", toast());
		logIn(d, "13800000000");
		tap(d, R.id.imb_collect, "收藏成功");
		// A second tap takes the favourite back.
		tap(d, R.id.imb_collect, "取消成功");
	}

	@Test
	public void projectDetailShowsNewsCommentsRelatedMapAndFavourite() {
		ProjectDetail d = yintai();
		assertEquals("浙江-杭州", text(d, R.id.tv_city));
		// The three lists load separately, so all are awaited together.
		waitFor(() -> rows(d, R.id.lv_intrest) == 3 && rows(d, R.id.lv_reletiveinfo) == 2 && rows(d, R.id.lv_commend) == 2);
		assertEquals("（2）", text(d, R.id.tv_count));
		((ListView) d.findViewById(R.id.lv_reletiveinfo)).performItemClick(null, 0, 0);
		follow(d, InformationDetail.class);
		((ListView) d.findViewById(R.id.lv_intrest)).performItemClick(null, 0, 0);
		// A related project opens another ProjectDetail for that project.
		assertEquals("静安嘉里中心", text(follow(d, ProjectDetail.class), R.id.tv_title));

		click(d, R.id.ll_map);
		MapProjectDetail map = follow(d, MapProjectDetail.class);
		tapMarker(map, 0);
		follow(map, ProjectDetail.class);

		click(d, R.id.imb_collect);
		assertEquals("登录才能收藏哦", toast());
		logIn(d, "13800000000");
		tap(d, R.id.imb_collect, "收藏成功");
		tap(d, R.id.imb_collect, "取消成功");
		tap(d, R.id.imb_collect, "收藏成功");
		((ListView) d.findViewById(R.id.lv_intrest)).performItemClick(null, 0, 0);
		// Opening the related project again after these taps shows its contact as name-phone.
		assertEquals("赵磊-13500000000", text(follow(d, ProjectDetail.class), R.id.tv_phone));
	}

	@Test
	public void errorReportNeedsTypeAndContent() {
		ProjectDetail d = yintai();
		click(d, R.id.imb_more);
		popup().getContentView().findViewById(R.id.tv_wrong).performClick();
		logIn(d, "13800000000");
		click(d, R.id.imb_more);
		popup().getContentView().findViewById(R.id.tv_wrong).performClick();
		Wrong w = follow(d, Wrong.class);
		type(w, R.id.et_content, "电话已停机");
		click(w, R.id.btn_feedback);
		// Content without a chosen error type is refused.
		assertEquals("请检查是否已选择纠错类别和填写纠错内容", toast());
		click(w, R.id.tv_wrongtype);
		choose(w, SelecterWrong.class, "联系方式");
		assertEquals("联系方式", text(w, R.id.tv_wrongtype));
		int before = server.records("errors").size();
		click(w, R.id.btn_feedback);
		waitFor(w::isFinishing);
		assertEquals("信息提交成功,我们将尽快处理您的信息", toast());
		List<JsonObject> errors = server.records("errors");
		assertEquals(before + 1, errors.size());
		JsonObject e = errors.get(before);
		// The record carries project id 1 for this project, the typed text, and type 0 for the
		// contact-details choice.
		assertEquals("1", e.get("projectid").getAsString());
		assertEquals("电话已停机", e.get("content").getAsString());
		assertEquals("0", e.get("type").getAsString());
	}

	@Test
	public void commentIsPostedThenListedAndEmptyOneRefused() {
		ProjectDetail d = yintai();
		click(d, R.id.ll_commend);
		Commend c = follow(d, Commend.class);
		// The comment list shows 4 rows before posting.
		waitFor(() -> rows(c, R.id.lv_commend) == 4);
		click(c, R.id.btn_commend);
		assertEquals("登陆才能发表评论哦", toast());
		logIn(c, "13800000000");
		click(c, R.id.btn_commend);
		CommendPublish cp = follow(c, CommendPublish.class);
		click(cp, R.id.btn_commend);
		assertEquals("请输入评论内容", toast());
		type(cp, R.id.et_content, "详见 www.mall.com");
		// Text containing .com is refused as a link.
		tap(cp, R.id.btn_commend, "您的评论中不允许包含链接地址，如：.com！");
		type(cp, R.id.et_content, "周末人很多，餐饮不错");
		// The ten characters typed leave 140, so the counter counts down from 150.
		assertEquals("还可以输入140个字", text(cp, R.id.tv_countleft));
		click(cp, R.id.btn_commend);
		waitFor(cp::isFinishing);
		assertEquals("评论成功", toast());
		answer(c, cp);
		waitFor(() -> rows(c, R.id.lv_commend) == 5);
		// After posting, the new comment is at adapter position 1.
		View first = ((ListView) c.findViewById(R.id.lv_commend)).getAdapter().getView(1, null, null);
		assertEquals("周末人很多，餐饮不错", text(first, R.id.tv_content));
		assertEquals("张经理", text(first, R.id.tv_name));
		synchronized (server) {
			// Deleting the posted comment keeps the count at 4 for other tests.
			store("comments").removeIf(o -> o.get("Content").getAsString().equals("周末人很多，餐饮不错"));
		}
	}

	@Test
	public void mapPutsRegionProjectsAsMarkersThatOpenDetails() {
		Main main = main();
		click(main, R.id.fl_map);
		com.galrania.app.activity.Map map = follow(main, com.galrania.app.activity.Map.class);
		// The starting region has no projects, which the map reports on opening.
		toast("该地区没有项目");
		click(map, R.id.tv_right);
		ViewGroup menu = (ViewGroup) popup().getContentView();
		tapText((ListView) menu.getChildAt(0), "浙江");
		tapText((ListView) menu.getChildAt(1), "杭州");
		assertEquals("杭州", text(map, R.id.tv_right));
		ViewGroup mv = map.findViewById(R.id.bmapView);
		// Three markers for the city's projects; marker 2 opens a mall and marker 0 a project.
		waitFor(() -> mv.getChildCount() == 3);
		tapMarker(map, 2);
		follow(map, ShoppingMallDetail.class);
		tapMarker(map, 0);
		follow(map, ProjectDetail.class);
	}
}
