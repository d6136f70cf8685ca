/*
 * Builds MiddleActivity from the LinkProperties that an opened LinkedME link carries, and checks
 * where each link leads. Each link type opens its detail screen with the link's id as the "id"
 * extra, and that screen then shows the matching title. A link opened while Welcome is still
 * showing starts nothing until Main has started, and then opens its screen. Unknown types never
 * open a screen.
 */
package com.galrania.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galrania.app.activity.BandDetial;
import com.galrania.app.activity.InformationDetail;
import com.galrania.app.activity.JoinDetail;
import com.galrania.app.activity.Main;
import com.galrania.app.activity.MiddleActivity;
import com.galrania.app.activity.StreetShopDetail;
import com.galrania.app.activity.Welcome;
import com.microquation.linkedme.android.util.LinkProperties;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LinkTest extends AppTest {
	/** What the LinkedME SDK hands over when a link is opened. */
	private static MiddleActivity link(String type, String key, String id) {
		LinkProperties p = new LinkProperties().setChannel("wechat").setLMLink("https://lkme.example/h/abc")
				.addControlParameter("type", type).addControlParameter(key, id)
				.addControlParameter("shareUrl", "http://m.mall.example/join/" + id + ".html");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MiddleActivity.class).putExtra("lmLinkProperties", p);
		return Robolectric.buildActivity(MiddleActivity.class, i).setup().get();
	}

	/**
	 * Checks that MiddleActivity finishes as soon as it is set up. It then follows the intent it
	 * started to kind, checks that the int extra "id" equals the link's id (for example "1001"
	 * becomes 1001), and waits until the view shows name.
	 */
	private static <T extends Activity> void opens(String type, String key, String id, Class<T> kind, int view, String name) {
		MiddleActivity m = link(type, key, id);
		assertTrue(m.isFinishing());
		T d = follow(m, kind);
		assertEquals(Integer.parseInt(id), d.getIntent().getIntExtra("id", 0));
		waitFor(() -> name.equals(text(d, view)));
	}

	@Test
	public void deepLinksOpenTheDetailScreens() {
		// The app is brought to Main first, so each link below opens its screen directly instead
		// of waiting as in the second test.
		main();
		// The type and the control key go together: type 1 carries brandID, 2 jiamengID, 3
		// streetID and 4 infoID.
		opens("1", "brandID", "2", BandDetial.class, R.id.tv_title, "优衣库");
		opens("2", "jiamengID", "1", JoinDetail.class, R.id.tv_title, "一点点");
		opens("3", "streetID", "1001", StreetShopDetail.class, R.id.tv_home_title, "文三路临街旺铺转让");
		opens("4", "infoID", "1", InformationDetail.class, R.id.tv_title, "杭州商业地产2024上半年报告");
	}

	@Test
	public void aLinkWaitsForTheAppToStartAndUnknownTypesOpenNothing() throws InterruptedException {
		Welcome welcome = follow(startApp(), Welcome.class);
		MiddleActivity early = link("4", "infoID", "2");
		// Sleeping and then calling waitFor with a condition that is already true gives pending
		// work a chance to run. The null check below then shows that the early link started
		// nothing while Welcome was up.
		Thread.sleep(300);
		waitFor(() -> true);
		assertNull(shadowOf(early).peekNextStartedActivity());
		click(welcome, R.id.btn_start);
		follow(welcome, Main.class);
		// Once Main has started, the early MiddleActivity delivers its held link and opens
		// InformationDetail with id 2.
		InformationDetail d = follow(early, InformationDetail.class);
		assertEquals(2, d.getIntent().getIntExtra("id", 0));

		// Types 5 and 9 are outside 1 to 4, so after the same pause the early activity must not
		// have started anything more.
		link("5", "modelID", "7");
		link("9", "brandID", "1");
		Thread.sleep(300);
		waitFor(() -> true);
		assertNull(shadowOf(early).peekNextStartedActivity());
	}
}
