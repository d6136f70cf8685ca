/*
 * Checks the data the home screen keeps locally (four adverts and the city list) and the selector
 * screens that return a chosen city or business format. The helpers click selector rows in order,
 * start a selector with a "key" extra, and read the result bundle of a selector that has finished.
 * The selector is expected to finish with that key as its result code.
 */
package com.galrania.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.galrania.app.activity.*;
import com.galrania.app.bean.ForcastInfo;
import com.galrania.app.database.AdvertManageLogic;
import com.galrania.app.database.LocationCityManageLogic;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class LocalDataTest extends AppTest {
	/**
	 * A first click picks a province or a main format. In a two-level selector a second click
	 * picks within it, which is what finishes the screen.
	 */
	static void pick(Activity a, int... rows) {
		ListView lv = a.findViewById(R.id.lv_selecter);
		for (int r : rows)
			shadowOf(lv).performItemClick(r);
	}

	/**
	 * Passes only when the selector has finished with key as its result code, and returns the
	 * extras of the result intent.
	 */
	static Bundle result(Activity a, int key) {
		assertTrue(a.isFinishing());
		assertEquals(key, shadowOf(a).getResultCode());
		return shadowOf(a).getResultIntent().getExtras();
	}

	static <T extends Activity> T start(Class<T> cls, int key) {
		// The "key" extra comes back as the result code that result() checks. "title" gets a fixed
		// text.
		return Robolectric.buildActivity(cls, new Intent().putExtra("key", key).putExtra("title", "t")).setup().get();
	}

	@Test
	public void homeStoresCityAndAdvertsAndProjectFiltersReadCitiesAndFormats() {
		Main main = home();
		// The adverts are saved after a network load, so the test waits until all four are stored
		// before reading them.
		waitFor(() -> AdvertManageLogic.getInstance(main).getLocalAdvert().size() == 4);
		List<ForcastInfo> ads = AdvertManageLogic.getInstance(main).getLocalAdvert();
		assertEquals("万象汇全球招商", ads.get(0).getTitle());
		assertEquals("project_specia_topic", ads.get(2).getHref());
		assertEquals("0", ads.get(3).getStatus());
		assertEquals("上海", LocationCityManageLogic.getInstance(main).getLocalCity().get(0).getName());

		click(main, R.id.fl_mall_leasing);
		Project project = follow(main, Project.class);
		click(project, R.id.ll_city);
		SelecterCity city = follow(project, SelecterCity.class);
		// Row 3 of provinces and then row 1 of its cities give 浙江 and 杭州. Project opened the
		// selector with key 3, which comes back as the result code.
		pick(city, 3, 1);
		Bundle b = result(city, 3);
		assertEquals("浙江", b.getString("proValue"));
		assertEquals("杭州", b.getString("cityValue"));

		click(project, R.id.ll_object);
		SelecterYetai yetai = follow(project, SelecterYetai.class);
		pick(yetai, 6, 1);
		b = result(yetai, 5);
		assertEquals("餐饮美食", b.getString("bigYetai"));
		assertEquals("6", b.getString("bigValue"));
		// The code of the sub-format begins with bigValue "6" of the group it belongs to.
		assertTrue(b.getString("smallValue").startsWith("6"));
	}

	@Test
	public void selectersHeadRowsAndLevels() {
		SelecterCity city = start(SelecterCity.class, 3);
		pick(city, 3);
		// Once a province is open, back returns to the first level instead of closing the screen.
		// Row 0 there, 全国, finishes at once.
		click(city, R.id.imb_back);
		assertFalse(city.isFinishing());
		pick(city, 0);
		assertEquals("全国", result(city, 3).getString("proValue"));

		SelecterCity2 city2 = start(SelecterCity2.class, 3);
		// In SelecterCity2, row 0 at both levels gives 北京 as both province and city.
		pick(city2, 0, 0);
		Bundle b = result(city2, 3);
		assertEquals("北京", b.getString("proValue"));
		assertEquals("北京", b.getString("cityValue"));

		SelecterYetai yetai = start(SelecterYetai.class, SelecterYetai.YETAI);
		// Row 0, 全部, finishes with no second level, so smallYetai comes back empty.
		pick(yetai, 0);
		b = result(yetai, SelecterYetai.YETAI);
		assertEquals("全部", b.getString("bigYetai"));
		assertEquals("", b.getString("smallYetai"));
	}
}
