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

public class StartTest extends AppTest {
	@Test
	public void firstRunShowsGuideThenMainWithFourTabs() {
		Welcome welcome = follow(startApp(), Welcome.class);
		click(welcome, R.id.btn_start);
		Main main = follow(welcome, Main.class);
		waitFor(() -> main.getFragmentManager().findFragmentByTag("") != null);
		DialogFragment notice = (DialogFragment) main.getFragmentManager().findFragmentByTag("");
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
