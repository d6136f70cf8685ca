/*
 * Gives every tab fragment shared helpers: starting activities with a right-in, left-out slide,
 * showing long toasts, reaching the MobileData singleton, and listening for finished Actions. By
 * default only onActionCompleted does anything, showing a bottom dialog for a no-data result;
 * failures and cancels are ignored unless a subclass overrides them.
 */
package com.galrania.app.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.galrania.app.R;
import com.galrania.app.framework.Action;
import com.galrania.app.widget.dialog.CustomDialog;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Base of the main tabs: the same navigation, toast and action-result helpers as BaseActivity.
 */
public class BaseFragment extends Fragment implements Action.OnActionListener {

	protected final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	public MobileData getMobileData() {
		return MobileData.getInstance();
	}

	protected void toActivity(Class<?> cls) {
		toActivity(cls, null);
	}

	/**
	 * Must run while the fragment is attached, since getActivity() supplies both the Intent's
	 * context and the transition.
	 */
	protected void toActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null)
			intent.putExtras(bundle);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	protected void toActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null)
			intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
		getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	public void showToast(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onActionCompleted(Action action, int result) {
		// Result 2 means a reply without data; the getActivity() check skips the dialog if the
		// reply arrives after the fragment has left its activity.
		if (result == 2 && getActivity() != null) {
			CustomDialog dialog = new CustomDialog(getActivity(), CustomDialog.DIALOG_TYPE_BOTTOM);
			dialog.setMessage(getString(R.string.dialog_nodata));
			dialog.show();
		}
	}

	@Override
	public void onActionFailedDialog(Action action, int result) {
	}

	@Override
	public void onActionCancel(Action action) {
	}
}
