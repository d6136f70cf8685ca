/*
 * Tests the favourites and own street shops under the My tab, and holds helpers that MyMallTest
 * uses. open goes from a new Main to an entry on the My tab, logging in when the entry asks for
 * it, and keeps that Main in a static field. shoot makes a camera shot by registering Media under
 * the media store authority and writing a small PNG where the camera intent asked. It then hands
 * the camera result back to the screen.
 */
package com.galrania.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrania.app.activity.*;
import com.galrania.app.bean.MyStreetShopInfo;
import com.galrania.app.bean.ProjectTwoInfo;
import com.galrania.app.bean.StreetShopInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** My tab: favourites and own street shops; helpers for MyBrandTest and MyMallTest. */
public class MyTest extends AppTest {
	/**
	 * Set by open; the street-shop test reuses it to log out and log in as another user.
	 */
	static Main main;

	/** From the start to the My tab's entry, which asks for Login first. */
	static <T extends Activity> T open(int entry, String user, Class<T> screen) {
		main = main();
		click(main, R.id.index_my);
		// The My fragment's views appear after the tab click, so the test waits for the entry view
		// before clicking it.
		waitFor(() -> main.findViewById(entry) != null);
		// While logged out, the first click leads to login. After logIn, the second click opens
		// the screen.
		click(main, entry);
		logIn(main, user);
		click(main, entry);
		return follow(main, screen);
	}

	static String yes() {
		TextView y = ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes);
		// Null when the latest dialog has no tv_yes, so callers can poll it until the wanted
		// dialog shows.
		return y == null ? null : y.getText().toString();
	}

	/** Writes the text in the ProjectIntro editor that the view opens and saves it. */
	static void edit(Activity from, int id, String content) {
		click(from, id);
		ProjectIntro e = follow(from, ProjectIntro.class);
		type(e, R.id.et_content, content);
		click(e, R.id.tv_right);
		answer(from, e);
	}

	/** The media store as far as a camera intent with a file Uri asks it (scan_file gives the file's Uri). */
	public static class Media extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Every method name gets the same answer: arg is read as a path and returned as a file Uri
		 * under EXTRA_STREAM.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Taps the picture view (or the grid's cell when cell >= 0), picks the camera and returns a shot. */
	static void shoot(Activity from, int id, int cell) throws Exception {
		// Registers Media under MediaStore.AUTHORITY so that the app's media store calls reach it
		// during this test.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		if (cell < 0)
			click(from, id);
		else
			((GridView) from.findViewById(id)).performItemClick(null, cell, 0);
		tapDialog(R.id.tv_photo);
		Intent cam = shadowOf(from).getNextStartedActivity();
		Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes an 8×8 RGB PNG at the path given in EXTRA_OUTPUT, as a camera app would, before
		// the result is delivered.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(out.getPath()));
		shadowOf(from).receiveResult(cam, Activity.RESULT_OK, null);
		idle(1000);
	}

	@Test
	public void favouritesByKindOpenTheirDetailsAndSwipeToCancel() {
		MyCollect c = open(R.id.ll_collection, "13800000000", MyCollect.class);
		ListView lv = c.findViewById(R.id.lv_collect);
		GridView kinds = c.findViewById(R.id.gv_type);
		// There is no fixed class for kind 0. There each row opens ShoppingMallDetail or
		// ProjectDetail depending on its isIsNewProj flag.
		Class<?>[] details = { null, BandDetial.class, JoinDetail.class, StreetShopDetail.class };
		for (int k = 0; k < 4; k++) {
			// Kind 0 is shown when the screen opens, so only kinds 1 to 3 are clicked.
			if (k > 0)
				kinds.performItemClick(null, k, k);
			waitFor(() -> rows(lv) == 2);
			// Positions 1 and 2 hold the two favourites; getItem(1) is the first favourite.
			for (int r = 1; r <= 2; r++) {
				lv.performItemClick(null, r, 0);
				Class<?> d = details[k];
				if (k == 0)
					d = ((ProjectTwoInfo) lv.getAdapter().getItem(r)).isIsNewProj() ? ShoppingMallDetail.class : ProjectDetail.class;
				assertEquals(d.getName(), opened(c));
			}
		}
		layout(c);
		View row = lv.getChildAt(2);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// The swipe runs from x 470 leftwards in steps of 20 (450, 430 and so on down to 10) and
		// lifts at 1, all with the same timestamp. Once the row has scrolled, the first child of
		// its second child, the cancel button, is tapped.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 470, y, 0));
		for (int x = 450; x > 0; x -= 20)
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, y, 0));
		waitFor(() -> row.getScrollX() > 0);
		((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
		waitFor(() -> rows(lv) == 1);
		assertEquals("取消成功", toast());
		// Removing the second street-shop favourite leaves only the first, still at position 1.
		assertEquals("黄龙商圈社区底商出租", ((StreetShopInfo) lv.getAdapter().getItem(1)).getStoreInfo_Title());
	}

	@Test
	public void ownStreetShopsPagedWithPublishEntryAndEmptyState() {
		MyStreetShop s = open(R.id.ll_street_shop, "13800000000", MyStreetShop.class);
		ListView lv = s.findViewById(R.id.lv_my_street_shop);
		waitFor(() -> rows(lv) == 2);
		assertEquals("湖滨延安路黄金铺位", ((MyStreetShopInfo) lv.getAdapter().getItem(2)).getStoreInfo_Title());
		((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0).performClick();
		idle(150);
		waitFor(() -> rows(lv) == 2);
		assertEquals(View.INVISIBLE, s.findViewById(R.id.tv_nothing).getVisibility());
		click(s, R.id.ll_publish);
		assertEquals(PublishStreetShop.class.getName(), opened(s));

		// The main from open is reused to log out and log in as 13500000000, which has no street
		// shops, so the empty-state text shows.
		click(main, R.id.btn_exit);
		tapDialog(R.id.tv_yes);
		click(main, R.id.ll_street_shop);
		logIn(main, "13500000000");
		click(main, R.id.ll_street_shop);
		MyStreetShop none = follow(main, MyStreetShop.class);
		waitFor(() -> none.findViewById(R.id.tv_nothing).getVisibility() == View.VISIBLE);
	}
}
