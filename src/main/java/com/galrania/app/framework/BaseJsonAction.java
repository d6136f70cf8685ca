/*
 * Runs one request in stages. trade() builds the packet on the calling thread and may show a
 * cancellable progress dialog. A worker thread then sends the form and posts the reply or failure
 * code to the main looper, where finish() parses it and either calls onSuccess or reports the
 * failure. The done and cancelled flags are touched only on the main thread, and whichever of
 * reply and cancel comes first wins.
 */
package com.galrania.app.framework;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galrania.app.utils.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends the request fields form-encoded over HTTP to the saved "masterIp" plus getCmdtype(), off
 * the main thread, and hands the JSON reply to onSuccess on the main thread.
 */
public abstract class BaseJsonAction extends Action {

	/**
	 * Null when silent or when the context is not an Activity; dismissDialog() allows for that.
	 */
	protected Dialog actionDialog;
	protected BusinessBean response;
	private boolean done = false;
	private boolean cancelled = false;

	public BaseJsonAction(Context context) {
		super(context);
	}

	public BaseJsonAction(Context context, boolean silent) {
		super(context, silent);
	}

	protected abstract void build(BusinessBean req);

	protected void parse(Packet packet, BusinessBean res) {
	}

	protected String getProgressString() {
		return MsgString.PROGRESS_REQUEST;
	}

	@Override
	public void trade(BusinessBean req, BusinessBean res) {
		response = res;
		sendPacket = Packet.create(PacketInfo.PACKET_TYPE_JSON, getCmdtype());
		final PacketInfo info = sendPacket.getPacketInfo();
		info.setProtocol(PacketInfo.Protocol_HTTP);
		// The command name is appended to this value with nothing in between, so the saved address
		// must already end where the command path starts.
		info.setMasterip(PreferenceUtils.loadStringPreference(context, "masterIp"));
		// Runs before the field map is read below, so entries that build() adds become form
		// fields.
		build(req);
		if (!isSilent() && context instanceof Activity) {
			actionDialog = ProgressDialog.show(context, null, getProgressString(), true, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if (done)
								return;
							// The worker thread keeps running; this flag only makes finish() drop
							// its outcome.
							cancelled = true;
							if (null != listener)
								listener.onActionCancel(BaseJsonAction.this);
						}
					});
		}
		final Map<String, String> fields = sendPacket.getJsonData().getRequestData();
		// Posting to the main looper makes finish() and every listener callback run on the UI
		// thread, whatever thread called trade().
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reply = null;
				// Stays FAIL_CONNECT for any exception other than a timeout or an HTTP status,
				// such as an unknown host.
				int fail = FAIL_CONNECT;
				try {
					reply = send(info, fields);
				} catch (SocketTimeoutException e) {
					fail = FAIL_TIMEOUT;
				} catch (HttpStatusException e) {
					fail = e.status;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String text = reply;
				final int code = fail;
				handler.post(new Runnable() {
					@Override
					public void run() {
						finish(text, code);
					}
				});
			}
		}).start();
	}

	private String send(PacketInfo info, Map<String, String> fields) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			if (form.length() > 0)
				form.append('&');
			// A null value becomes an empty one and spaces encode as '+', so {a="1 2", b=null}
			// gives a=1+2&b=, in HashMap order.
			form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		boolean get = info.getHttpMethod() == PacketInfo.Method_GET;
		String address = info.getMasterip() + URLEncoder.encode(getCmdtype(), "UTF-8");
		HttpURLConnection con = (HttpURLConnection) new URL(get && form.length() > 0 ? address + "?" + form : address)
				.openConnection();
		try {
			con.setConnectTimeout(info.getConnect_Timeout());
			con.setReadTimeout(info.getReceive_Timeout());
			if (!get) {
				con.setDoOutput(true);
				con.setRequestMethod("POST");
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = con.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// Any status outside 200 to 299, such as 404 or 500, is thrown before the body is
			// read; finish() shows 404 as an invalid address and other statuses as a receive
			// failure.
			int status = con.getResponseCode();
			if (status / 100 != 2)
				throw new HttpStatusException(status);
			InputStream in = con.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[Packet.MAX_READBUFFER];
			// The whole body is collected before decoding, so a UTF-8 character split across two
			// reads still decodes correctly.
			for (int n; (n = in.read(buf)) != -1;)
				body.write(buf, 0, n);
			in.close();
			return body.toString("UTF-8");
		} finally {
			con.disconnect();
		}
	}

	private void finish(String reply, int fail) {
		if (cancelled)
			return;
		done = true;
		if (reply != null) {
			Packet packet;
			try {
				packet = Packet.parse(PacketInfo.PACKET_TYPE_JSON, getCmdtype(), reply);
			} catch (ParseException e) {
				packet = null;
				fail = FAIL_PACKET;
			}
			if (packet != null) {
				onSuccess(packet);
				return;
			}
		}
		dismissDialog();
		if (!isSilent())
			Toast.makeText(context, fail == FAIL_TIMEOUT ? MsgString.STA_RECEIVETIMEOUT
					: fail == FAIL_PACKET ? MsgString.STA_INVALIDPACKET
					: fail == 404 ? MsgString.STA_INVALIDADDRESS
					: fail > 0 ? MsgString.STA_RECEIVEFAIL : MsgString.STA_CONNECTFAIL,
					Toast.LENGTH_SHORT).show();
		// Silent actions still report failures to the listener; only the toast is skipped.
		if (null != listener)
			listener.onActionFailedDialog(this, fail);
	}

	/**
	 * A reply that is not a JSON object with data: the listener hears result 2 (no data).
	 */
	protected void onSuccess(Packet packet) {
		dismissDialog();
		if (null != listener)
			listener.onActionCompleted(this, 2);
	}

	private void dismissDialog() {
		if (null != actionDialog && actionDialog.isShowing()) {
			try {
				actionDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static class HttpStatusException extends Exception {
		private static final long serialVersionUID = 1L;
		final int status;

		HttpStatusException(int status) {
			super("HTTP " + status);
			this.status = status;
		}
	}
}
