package com.galrania.app.framework;

import android.content.Context;

/**
 * One request to the server; the listener hears how it ended.
 */
public abstract class Action {

	public interface OnActionListener {
		/** result 0: status "0"; 1: another status; 2: a reply without data. */
		void onActionCompleted(Action action, int result);

		/** result: an HTTP status, or one of the Action.FAIL_ codes. */
		void onActionFailedDialog(Action action, int result);

		void onActionCancel(Action action);
	}

	/**
	 * Failure codes are negative so that they never clash with the HTTP statuses passed to
	 * onActionFailedDialog.
	 */
	public static final int FAIL_CONNECT = -1;
	public static final int FAIL_TIMEOUT = -2;
	public static final int FAIL_PACKET = -3;

	protected Context context;
	protected OnActionListener listener;
	protected Packet sendPacket;
	/**
	 * silent suppresses the progress dialog and the failure toast, but not the listener calls.
	 */
	private boolean silent = false;

	public Action(Context context) {
		this.context = context;
	}

	public Action(Context context, boolean silent) {
		this.context = context;
		this.silent = silent;
	}

	public abstract String getCmdtype();

	/**
	 * res is stored as the response bean that the reply is parsed into.
	 */
	public abstract void trade(BusinessBean req, BusinessBean res);

	/**
	 * The request packet; after a reply with a status other than "0", the reply packet.
	 */
	public Packet getSendPacket() {
		return sendPacket;
	}

	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}

	public boolean isSilent() {
		return silent;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}
}
