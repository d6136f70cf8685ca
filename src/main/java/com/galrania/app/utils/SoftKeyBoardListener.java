/*
 * Each setListener call attaches a new layout watcher to the activity's decor view, and the shown
 * code never removes it, so two calls on one activity give two watchers. A watcher compares each
 * visible height with its last baseline.
 */
package com.galrania.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from changes in the visible height of the
 * activity's window; the height passed is the keyboard's.
 */
public class SoftKeyBoardListener {

	public interface OnSoftKeyBoardChangeListener {
		void keyBoardShow(int height);

		void keyBoardHide(int height);
	}

	private final View rootView;
	private int visibleHeight;
	private OnSoftKeyBoardChangeListener listener;

	private SoftKeyBoardListener(Activity activity) {
		rootView = activity.getWindow().getDecorView();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				int height = r.height();
				// The first layout only records the baseline height and reports nothing.
				if (visibleHeight == 0) {
					visibleHeight = height;
				} else if (visibleHeight - height > 200) {
					if (listener != null)
						listener.keyBoardShow(visibleHeight - height);
					visibleHeight = height;
				} else if (height - visibleHeight > 200) {
					if (listener != null)
						listener.keyBoardHide(height - visibleHeight);
					visibleHeight = height;
				}
			}
		});
	}

	public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
		// The listener is attached right after the watcher is registered, before any layout pass
		// can report.
		new SoftKeyBoardListener(activity).listener = listener;
	}
}
