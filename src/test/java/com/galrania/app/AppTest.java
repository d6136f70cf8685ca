package com.galrania.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrania.app.activity.Loading;
import com.galrania.app.activity.Login;
import com.galrania.app.activity.Main;
import com.galrania.app.activity.Welcome;
import com.galrania.stub.ApiServer;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the stand-in API server as the app's hosts, and the app run from its start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
	protected static ApiServer server;

	/** Each test gets a server fresh from its seed data. */
	@Before
	public void startServer() {
		server = ApiServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper and waits for the app's background work until the condition holds. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			Assert.assertTrue("timed out", System.currentTimeMillis() < end);
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** Starts the activity that the given one last asked for, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		Assert.assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(expected, next[0]).setup().get();
	}

	/** The launcher activity with the permissions the user grants, run until it opens the next screen. */
	public static Loading startApp() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
		return Robolectric.buildActivity(Loading.class).setup().get();
	}

	/** Saves a picture of the activity's window under target/screens/. */
	public static void snap(Activity a, String name) {
		View root = layout(a);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		Assert.assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
		Assert.assertTrue(v.performClick());
	}

	/** Lays the activity's window out at 480x800. */
	public static View layout(Activity a) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		return root;
	}

	/** From the start through Welcome to Main. */
	public static Main main() {
		Welcome welcome = follow(startApp(), Welcome.class);
		click(welcome, R.id.btn_start);
		return follow(welcome, Main.class);
	}

	/** main(), waited for until its home tab is in. */
	public static Main home() {
		Main main = main();
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.index_home)) != null);
		return main;
	}

	/** Logs in on the Login screen as the user (seed password). */
	public static void logIn(Login login, String user) {
		type(login, R.id.et_account, user);
		type(login, R.id.et_psw, "abc123");
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
	}

	/** Logs in on the Login screen that the activity opened. */
	public static void logIn(Activity from, String user) {
		logIn(follow(from, Login.class), user);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Types the keyword in et_search and presses the keyboard's search key. */
	public static void search(Activity a, String keyword) {
		EditText et = a.findViewById(R.id.et_search);
		et.setText(keyword);
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the toast. */
	public static void toast(String text) {
		waitFor(() -> text.equals(toast()));
	}

	/** Clicks the view and waits for the toast. */
	public static void tap(Activity a, int id, String said) {
		click(a, id);
		toast(said);
	}

	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	public static void tapDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** Waits until the latest dialog holds the view (the privacy notice shown at start holds none of the app's buttons). */
	public static Dialog dialogWith(int id) {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog();
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Rows of the list, headers and footers left out; a list with no adapter yet has none. */
	public static int rows(ListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The class of the activity the given one last asked for. */
	public static String opened(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** Hands the result of the screen to the one that started it. */
	public static void answer(Activity from, Activity to) {
		shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
	}

	/** A code other than the right one. */
	public static String wrong(String code) {
		return code.equals("000000") ? "111111" : "000000";
	}
}
