/*
 * Robolectric tests of push behaviour. One test checks that logging in adds this device's alias to
 * the push records the test server stores, and that logging out removes it. The other checks that
 * opening a notification starts the notice screen with the alert text. The device is identified by
 * its JPush registration id. alias() reads the server's records afresh on each call, so each
 * waitFor condition sees the records as they stand when it is checked.
 */
package com.galrania.app;

import static com.galrania.app.LoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.galrania.app.activity.JpushNoticeTest;
import com.galrania.app.activity.Main;
import com.galrania.app.activity.ModifyPerData;
import com.galrania.app.utils.SPUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {
	/** The alias the server holds for this device, or null. */
	static String alias(String device) {
		// Returns the alias of the first matching record, so if several records held this device
		// only the earliest would count.
		for (JsonObject o : server.records("push"))
			if (device.equals(o.get("registrationid").getAsString()))
				return o.get("alias").getAsString();
		return null;
	}

	@Test
	public void aliasIsSentOnLogInAndWithdrawnOnLogOut() {
		Main main = loggedIn("13800000000");
		String device = JPushInterface.getRegistrationID(main);
		waitFor(() -> "13800000000".equals(alias(device)));
		myTab(main).getView().findViewById(R.id.btn_exit).performClick();
		tapDialog(R.id.tv_yes);
		waitFor(() -> alias(device) == null);

		logIn(login(main), "13900000000");
		waitFor(() -> "13900000000".equals(alias(device)));
		ModifyPerData data = AccountTest.openData(main);
		// Logging out from the profile page asks for confirmation; answering no must leave the
		// login flag set.
		click(data, R.id.btn_exit);
		tapDialog(R.id.tv_no);
		assertTrue(SPUtil.getBoolData(data, "isLogin"));
		// Confirming this time finishes the profile page and clears the flag, and the device's
		// alias then disappears from the server's records.
		click(data, R.id.btn_exit);
		tapDialog(R.id.tv_yes);
		assertTrue(data.isFinishing());
		assertFalse(SPUtil.getBoolData(data, "isLogin"));
		waitFor(() -> alias(device) == null);
	}

	@Test
	public void tappedNoticeOpensWithItsText() {
		main();
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits delivery to this app's own receivers; the extra carries the alert text
		// the notice screen must show.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_ALERT, "钱江新城万象汇新铺位开放招商"));
		waitFor(() -> true);
		// The intent taken here is the one started while the broadcast was handled; building the
		// activity from it means the screen reads exactly the extras the receiver set.
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(JpushNoticeTest.class.getName(), open.getComponent().getClassName());
		JpushNoticeTest notice = Robolectric.buildActivity(JpushNoticeTest.class, open).setup().get();
		assertEquals("钱江新城万象汇新铺位开放招商", text(notice, R.id.tv_content));
	}
}
