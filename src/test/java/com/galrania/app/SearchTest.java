/*
 * Robolectric tests of the search screen, reached by tapping the home screen's search field. One
 * test checks that a keyword lists new and older projects that open their own detail pages, and
 * that switching the kind filter lists street shops instead. The other checks the keyword history
 * shown in a popup while the soft keyboard is up. The result adapter counts two rows beyond its
 * results and puts the first result at position 1, so counts are written as n + 2 and indexes are
 * shifted by one.
 */
package com.galrania.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galrania.app.activity.*;
import com.galrania.app.bean.ProjectTwoInfo;
import com.galrania.app.bean.StreetShopInfo;
import com.galrania.app.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDisplay;

public class SearchTest extends AppTest {
	static Search search() {
		Main main = home();
		click(main, R.id.tv_search);
		return follow(main, Search.class);
	}

	/** The soft keyboard opens (the window's visible height shrinks) or closes. */
	static void keyboard(Search s, boolean open) {
		ShadowDisplay d = shadowOf(ShadowDisplay.getDefaultDisplay());
		// Shrinking or growing the default display by 270 and then firing a global layout is how
		// the screen's layout listener is made to notice the keyboard. A later call with the
		// opposite flag restores the height.
		d.setHeight(ShadowDisplay.getDefaultDisplay().getHeight() + (open ? -270 : 270));
		s.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
	}

	static Intent open(Search s, ListView lv, int index) {
		// Position index + 1 skips the row before the first result. The return value is the next
		// intent the activity started, so each call consumes one.
		lv.performItemClick(null, index + 1, 0);
		return shadowOf(s).getNextStartedActivity();
	}

	@Test
	public void keywordListsMallsAndStreetShopsThatOpenTheirDetails() {
		Search s = search();
		ListView lv = s.findViewById(R.id.lv_search);
		search(s, "路");
		waitFor(() -> lv.getAdapter().getCount() == 4 + 2);
		// Remembers one new-project row and one older row among the four results. New ones lead to
		// the mall page, and older ones to the project page with the bean as a serializable extra.
		int fresh = -1, old = -1;
		for (int i = 0; i < 4; i++) {
			ProjectTwoInfo p = (ProjectTwoInfo) lv.getAdapter().getItem(i + 1);
			if (p.isIsNewProj()) fresh = i; else old = i;
		}
		// The area line must read like 面积：12万㎡, with digits between the label and the unit.
		assertTrue(text(lv.getAdapter().getView(1, null, lv), R.id.tv_area).matches("面积：\\d+万㎡"));
		Intent mall = open(s, lv, fresh);
		assertEquals(ShoppingMallDetail.class.getName(), mall.getComponent().getClassName());
		// The new project in these results has id 3, which is passed as the int extra id.
		assertEquals(3, mall.getIntExtra("id", 0));
		Intent project = open(s, lv, old);
		assertEquals(ProjectDetail.class.getName(), project.getComponent().getClassName());
		assertNotNull(project.getSerializableExtra("info"));

		ViewGroup tabs = s.findViewById(R.id.expandtab_view);
		// The first tab of the expanding filter bar opens a popup list of kinds. Clicking its
		// second kind switches the results to street shops, which the wait detects from the item
		// type at position 1.
		tabs.getChildAt(0).performClick();
		ListView kinds = popup().getContentView().findViewById(R.id.listView);
		kinds.getAdapter().getView(1, null, kinds).performClick();
		waitFor(() -> lv.getAdapter().getCount() == 4 + 2 && lv.getAdapter().getItem(1) instanceof StreetShopInfo);
		// Position 2 holds result index 1, the row open() clicks next, so this shop's id must
		// match the extra.
		StreetShopInfo shop = (StreetShopInfo) lv.getAdapter().getItem(2);
		Intent detail = open(s, lv, 1);
		assertEquals(StreetShopDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(shop.getId(), detail.getIntExtra("id", 0));
	}

	@Test
	public void historyKeepsNewestFirstAndClears_emptyKeywordRefused() {
		Search s = search();
		ListView lv = s.findViewById(R.id.lv_search);
		// A keyword of only spaces is refused with a toast, and the stored history stays an empty
		// string.
		search(s, "  ");
		assertEquals("请输入关键字", toast());
		assertEquals("", SPUtil.getStringData(s, "historySearch", "history"));

		// Searching 银泰 twice with 万象汇 in between must leave two history entries, with the repeated
		// keyword moved to the front.
		for (String k : new String[] { "银泰", "万象汇", "银泰" }) {
			search(s, k);
			waitFor(() -> lv.getAdapter().getCount() == 1 + 2 && ((ProjectTwoInfo) lv.getAdapter().getItem(1)).getName().contains(k));
		}
		// The history popup appears once the keyboard opens. Tapping an entry copies it into the
		// search box.
		keyboard(s, true);
		PopupWindow pop = popup();
		assertTrue(pop.isShowing());
		ListView history = pop.getContentView().findViewById(R.id.lv_pop);
		ListAdapter a = history.getAdapter();
		assertEquals(2, a.getCount());
		assertEquals("银泰", a.getItem(0));
		assertEquals("万象汇", a.getItem(1));
		a.getView(1, null, history).performClick();
		assertEquals("万象汇", text(s, R.id.et_search));

		// Clearing empties the same adapter and hides the list; closing the keyboard then
		// dismisses the popup.
		pop.getContentView().findViewById(R.id.tv_clear).performClick();
		assertEquals(0, a.getCount());
		assertEquals(View.INVISIBLE, history.getVisibility());
		keyboard(s, false);
		assertFalse(pop.isShowing());
	}
}
