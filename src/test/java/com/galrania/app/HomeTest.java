/*
 * Robolectric tests of the home tab. They cover the city shown from location or from its fallback,
 * the banner pages and entry tiles opening their screens, and city switching. They also cover the
 * version-update flow that starts UpdateService and installs or refuses the downloaded file. The
 * update tests share one TLS context, built once per class from a freshly generated keystore and
 * installed as the default HTTPS socket factory, and an ApiServer bound to port 443 with it. Each
 * of those tests brings the server up first, then opens home and calls update, and stops the
 * server in finally so the port is free for the next run.
 */
package com.galrania.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.galrania.app.activity.*;
import com.galrania.app.service.UpdateService;
import com.galrania.app.widget.Kanner;
import com.galrania.stub.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.UncheckedIOException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class HomeTest extends AppTest {
	/** Swipes the banner to page i and returns the page shown. */
	static View banner(Main main, int i) {
		// The Kanner widget keeps its ViewPager as child 0; waiting for four pages lets the banner
		// data arrive, so index i exists when it is chosen.
		ViewPager pager = (ViewPager) ((Kanner) main.findViewById(R.id.kanner)).getChildAt(0);
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
		pager.setCurrentItem(i, false);
		waitFor(() -> true);
		// The page in view is the child whose left edge equals the pager's scroll offset; with
		// pages W wide, item 2 is the child at left 2W.
		for (int c = 0; c < pager.getChildCount(); c++)
			if (pager.getChildAt(c).getLeft() == pager.getScrollX())
				return pager.getChildAt(c);
		// Reached only when no child lines up with the scroll offset, naming the page asked for in
		// the failure.
		throw new AssertionError("page " + i);
	}

	@Test
	public void homeTabShowsCityBannersAndOpensEachEntry() {
		Main main = home();
		// The located city must be on screen before the banners are checked.
		waitFor(() -> "上海".equals(text(main, R.id.tv_current_city)));
		banner(main, 1).performClick();
		// Banner page 1 opens an AD screen whose title and web content come from that banner's
		// entry.
		AD ad = follow(main, AD.class);
		assertEquals("品牌加盟节", text(ad, R.id.tv_home_title));
		assertEquals("http://m.mall.example/adv/2.html", shadowOf((WebView) ad.findViewById(R.id.wv_content)).getLastLoadedUrl());
		banner(main, 2).performClick();
		assertEquals(ZhuanQuList.class.getName(), opened(main));

		// The two arrays pair by index, so ids[i] must open screens[i]; adding a tile means adding
		// to both at the same position.
		int[] ids = { R.id.fl_mall_leasing, R.id.fl_street_shop_leasing, R.id.fl_brand, R.id.fl_information, R.id.fl_map, R.id.tv_search };
		Class<?>[] screens = { Project.class, StreetShop.class, DirectOrJoin.class, Information.class, Map.class, Search.class };
		for (int i = 0; i < ids.length; i++) {
			click(main, ids[i]);
			assertEquals(screens[i].getName(), opened(main));
		}

		click(main, R.id.tv_current_city);
		SwitchCity sc = follow(main, SwitchCity.class);
		assertEquals("定位城市：上海", text(sc, R.id.tv_location_city));
		ListView lv = sc.findViewById(R.id.lv_city);
		// The first row tap leaves the picker open; only the second tap finishes it.
		shadowOf(lv).performItemClick(2);
		shadowOf(lv).performItemClick(0);
		assertTrue(sc.isFinishing());
		// Hands the picker's result back to Main, which then shows the chosen city in its title.
		answer(main, sc);
		assertEquals("杭州", text(main, R.id.tv_current_city));
	}

	@Test
	public void cityFallbackLoginBannerAndLaterUpdate() {
		// With location.city set empty, home comes up without a located city and shows the
		// fallback city instead; clearing it in finally keeps later tests on the default location.
		System.setProperty("location.city", "");
		Main main;
		try {
			main = home();
			waitFor(() -> "杭州".equals(text(main, R.id.tv_current_city)));
		} finally {
			System.clearProperty("location.city");
		}
		// In this state banner page 3 leads to Login instead of a content page.
		banner(main, 3).performClick();
		assertEquals(Login.class.getName(), opened(main));

		Dialog d = dialogWith(R.id.tv_no);
		d.findViewById(R.id.tv_no).performClick();
		assertFalse(d.isShowing());
		// Declining the update dialog must start no service at all.
		assertNull(shadowOf(main).getNextStartedService());

		click(main, R.id.tv_current_city);
		SwitchCity sc = follow(main, SwitchCity.class);
		ListView lv = sc.findViewById(R.id.lv_city);
		shadowOf(lv).performItemClick(2);
		// After a row tap has moved the list on, back returns to the first level instead of
		// closing the picker, so row 0 is again the first city.
		click(sc, R.id.imb_back);
		assertFalse(sc.isFinishing());
		assertEquals("北京", ((com.galrania.app.bean.CityInfo) lv.getAdapter().getItem(0)).getName());
		// Tapping the located-city label picks it and closes the picker.
		click(sc, R.id.tv_location_city);
		assertTrue(sc.isFinishing());
	}

	/** Taps 马上更新 and runs the download service it starts; the stand-in serves the file on port 443. */
	static UpdateService update(Main main) {
		// Marks external storage as mounted, since the download is written under the external
		// storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dialogWith(R.id.tv_yes);
		tapDialog(R.id.tv_yes);
		Intent si;
		// Other services can be queued before the update one, so intents are dropped until one
		// names UpdateService.
		do {
			si = shadowOf(main).getNextStartedService();
		} while (si.getComponent() == null || !si.getComponent().getClassName().equals(UpdateService.class.getName()));
		// Builds the service with the intent the app sent and delivers it through onStartCommand
		// with flags 0 and start id 1.
		return Robolectric.buildService(UpdateService.class, si).create().startCommand(0, 1).get();
	}

	/** A certificate for the download host that this run makes and trusts, as a device trusts the real one. */
	static final SSLContext TLS = tls();

	static SSLContext tls() {
		try {
			File ks = new File("target/shopsite.p12");
			// Removing the old file makes keytool create a new keystore instead of meeting an
			// existing key entry.
			ks.delete();
			new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", ks.getPath(), "-storepass", "stand-in",
					"-keyalg", "RSA", "-dname", "CN=www.shopsite.example", "-ext", "SAN=dns:www.shopsite.example").start().waitFor();
			// The same keystore is both the server's key material and the clients' trust store, so
			// connections accept the generated certificate for that host.
			KeyStore k = KeyStore.getInstance(ks, "stand-in".toCharArray());
			KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
			keys.init(k, "stand-in".toCharArray());
			TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
			trust.init(k);
			SSLContext c = SSLContext.getInstance("TLS");
			c.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
			// As the default socket factory it is used by every HttpsURLConnection in this JVM,
			// including the app's download.
			HttpsURLConnection.setDefaultSSLSocketFactory(c.getSocketFactory());
			return c;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The stand-in on port 443, which another run on this machine may hold for a moment: waits for it. */
	static ApiServer port443() {
		// A one-slot array carries the server out of the lambda, which may only capture
		// effectively final locals.
		ApiServer[] files = new ApiServer[1];
		waitFor(() -> {
			try {
				// start throws UncheckedIOException while the port is held, and returning false
				// keeps waitFor trying.
				files[0] = ApiServer.start(443, TLS);
				return true;
			} catch (UncheckedIOException e) {
				return false;
			}
		});
		return files[0];
	}

	@Test
	public void versionCheckDownloadsAndOpensTheInstaller() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo me = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// The installed package gets a signature and the archive at the download path is
		// registered with the same one, so the downloaded file is taken to be this app.
		me.signatures = new Signature[] { new Signature("0a0b0c") };
		PackageInfo archive = new PackageInfo();
		archive.packageName = app.getPackageName();
		archive.signatures = me.signatures;
		File apk = new File(Environment.getExternalStorageDirectory(), "GalraNia/download/zqt.apk");
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
		ApiServer files = port443();
		try {
			UpdateService svc = update(home());
			Intent[] install = new Intent[1];
			// Each poll takes the next started activity and stops once one exists.
			waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
			assertEquals(Intent.ACTION_VIEW, install[0].getAction());
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			assertEquals(apk.getPath(), install[0].getData().getPath());
			assertTrue(apk.length() > 0);
			// After opening the installer the service has stopped itself.
			assertTrue(shadowOf(svc).isStoppedBySelf());
		} finally {
			files.stop();
		}
	}

	@Test
	public void downloadThatIsNotThisAppIsRefused() {
		// No archive info is registered for the download path, so the file does not match this
		// app.
		ApiServer files = port443();
		try {
			update(home());
			NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Application.NOTIFICATION_SERVICE);
			// The outcome is reported in notification id 1, whose text must read as a failed
			// download.
			waitFor(() -> shadowOf(nm).getNotification(1) != null);
			assertEquals("下载失败", shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			// The refused file stays on disk; only the installer is withheld.
			assertTrue(UpdateService.updateFile.length() > 0);
		} finally {
			files.stop();
		}
	}
}
