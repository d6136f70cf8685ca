/*
 * Robolectric tests of app start-up. On the first run the app goes from the loading screen through
 * the welcome guide to the main screen. There a privacy notice is shown, and each of the four
 * bottom tabs shows its own fragment. A later run skips the guide, and the second test taps the
 * welcome button first so that the next start is a later run. The third test checks the notice's
 * two links and that pressing back twice exits.
 */
package com.galrania.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;
import android.support.v4.app.Fragment;

import com.galrania.app.activity.AD;
import com.galrania.app.activity.LinkXieyiActivity;
import com.galrania.app.activity.Loading;
import com.galrania.app.activity.Main;
import com.galrania.app.activity.Welcome;
import com.galrania.app.fragment.HomeFragment2;
import com.galrania.app.fragment.MoreFragment;
import com.galrania.app.fragment.MyFragment;
import com.galrania.app.fragment.PublishFragment;
import com.galrania.app.utils.PreferenceUtils;

import org.junit.Test;

import java.security.Permission;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode has Robolectric draw views with real rendering rather than stubbed drawing.
 */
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
		// The notice is a framework DialogFragment, so it is looked up through getFragmentManager
		// rather than the support manager that holds the tabs.
		waitFor(() -> main.getFragmentManager().findFragmentByTag("") != null);
		DialogFragment notice = (DialogFragment) main.getFragmentManager().findFragmentByTag("");
		snap(main, "3-main");
		// Accepting the notice stores privacy_notice as true.
		notice.getDialog().findViewById(R.id.again).performClick();
		assertTrue(PreferenceUtils.loadBooleanPreference(main, "privacy_notice", false));

		int[] tabs = { R.id.index_home, R.id.index_sign_up, R.id.index_my, R.id.index_more };
		Class<?>[] kinds = { HomeFragment2.class, PublishFragment.class, MyFragment.class, MoreFragment.class };
		// Walks the tabs from last to first. Each tab's fragment is tagged with the tab's view id
		// as a string, and the one just selected must be of the matching class and visible.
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

	@Test
	public void privacyNoticeLinksOpenTheirPagesAndBackTwiceQuits() throws Exception {
		Main main = main();
		waitFor(() -> main.getFragmentManager().findFragmentByTag("") != null);
		Dialog notice = ((DialogFragment) main.getFragmentManager().findFragmentByTag("")).getDialog();
		TextView content = notice.findViewById(R.id.content);
		// The notice text carries clickable spans. The first opens the agreement page, whose
		// xieyi.html asset holds the 注册协议 heading, and the second opens AD titled 隐私协议.
		ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
		links[0].onClick(content);
		assertEquals(LinkXieyiActivity.class.getName(), opened(main));
		assertTrue(new String(main.getAssets().open("xieyi.html").readAllBytes(), "UTF-8").contains("<h3>注册协议</h3>"));
		links[1].onClick(content);
		Intent ad = shadowOf(main).getNextStartedActivity();
		assertEquals(AD.class.getName(), ad.getComponent().getClassName());
		assertEquals("隐私协议", ad.getStringExtra("title"));
		// Leaving through this button keeps privacy_notice false.
		notice.findViewById(R.id.scan).performClick();
		assertFalse(PreferenceUtils.loadBooleanPreference(main, "privacy_notice", false));

		// A single back press only shows the press-again toast and keeps Main open.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());
		// The second press calls System.exit. This security manager turns the exit into a
		// SecurityException carrying the status. It allows every other permission check, so the
		// manager can be removed again in the finally block.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {}
			public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// Main was already set to finish before the exit was attempted.
		assertTrue(main.isFinishing());
	}
}
