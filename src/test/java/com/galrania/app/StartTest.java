package com.galrania.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.galrania.app.activity.Loading;
import com.galrania.app.activity.Main;
import com.galrania.app.activity.Welcome;
import com.galrania.app.fragment.HomeFragment2;
import com.galrania.app.fragment.MoreFragment;
import com.galrania.app.fragment.MyFragment;
import com.galrania.app.fragment.PublishFragment;
import com.galrania.app.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
	@Test
	public void firstRunShowsGuideThenMainWithFourTabs() {
		Loading loading = startApp();
		snap(loading, "1-loading");
		Welcome welcome = follow(loading, Welcome.class);
		snap(welcome, "2-welcome");
		click(welcome, R.id.btn_start);
		Main main = follow(welcome, Main.class);
		waitFor(() -> main.getFragmentManager().findFragmentByTag("") != null);
		DialogFragment notice = (DialogFragment) main.getFragmentManager().findFragmentByTag("");
		snap(main, "3-main");
		notice.getDialog().findViewById(R.id.again).performClick();
		assertTrue(PreferenceUtils.loadBooleanPreference(main, "privacy_notice", false));

		int[] tabs = { R.id.index_home, R.id.index_sign_up, R.id.index_my, R.id.index_more };
		Class<?>[] kinds = { HomeFragment2.class, PublishFragment.class, MyFragment.class, MoreFragment.class };
		for (int i = 3; i >= 0; i--) {
			click(main, tabs[i]);
			waitFor(() -> true);
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabs[i]));
			assertEquals(kinds[i], f.getClass());
			assertTrue(f.isVisible());
			snap(main, "4-tab-" + i);
		}
	}

	@Test
	public void laterRunGoesStraightToMainAfterTheSplash() {
		Welcome welcome = follow(startApp(), Welcome.class);
		click(welcome, R.id.btn_start);
		Loading again = startApp();
		Main main = follow(again, Main.class);
		assertNotNull(main.findViewById(android.R.id.tabcontent));
	}
}
