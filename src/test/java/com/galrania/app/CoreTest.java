/*
 * Sends CommonAction requests through the app's network layer to the server set in the "masterIp"
 * preference and checks which listener callback each request ends in. send records each callback
 * as a string in the shared results list and blocks until one arrives. The test therefore clears
 * the list between requests. It covers a known method, a method the server does not know, and a
 * host nothing answers on.
 */
package com.galrania.app;

import static org.junit.Assert.*;

import android.app.Activity;

import com.galrania.app.action.CommonAction;
import com.galrania.app.bean.VersionInfo;
import com.galrania.app.framework.Action;
import com.galrania.app.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class CoreTest extends AppTest {
	/** Results the listener got, as "completed:N", "failed" or "cancel". */
	private final List<String> results = new ArrayList<>();

	private CommonAction send(Activity a, String method, VersionInfo info) {
		CommonAction action = new CommonAction(a, method, "");
		action.setOnActionListener(new Action.OnActionListener() {
			public void onActionCompleted(Action action, int result) { results.add("completed:" + result); }
			public void onActionFailedDialog(Action action, int result) { results.add("failed"); }
			public void onActionCancel(Action action) { results.add("cancel"); }
		});
		// The same VersionInfo is passed twice, and the reply ends up in that bean: the first
		// request reads its version number from info afterwards. waitFor returns once the listener
		// has recorded any result.
		action.trade(info, info);
		waitFor(() -> !results.isEmpty());
		return action;
	}

	@Test
	public void actionGoesThroughTheNetworkToTheServerAndBack() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		PreferenceUtils.savePreference(a, "masterIp", "http://api.example/");
		VersionInfo info = new VersionInfo();
		send(a, "VersionList", info);
		assertEquals("[completed:0]", results.toString());
		assertEquals("1.1", info.getVersionNumber());

		results.clear();
		send(a, "NoSuchMethod", new VersionInfo());
		// A method the server rejects still arrives through onActionCompleted, with result 1
		// instead of 0, not through the failed callback.
		assertEquals("[completed:1]", results.toString());

		results.clear();
		// Nothing listens on port 1 of the loopback address, so the request cannot connect and
		// only this case reaches onActionFailedDialog.
		PreferenceUtils.savePreference(a, "masterIp", "http://127.0.0.1:1/");
		send(a, "VersionList", new VersionInfo());
		assertEquals("[failed]", results.toString());
	}
}
