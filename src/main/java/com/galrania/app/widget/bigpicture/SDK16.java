/*
 * Static helper that queues a Runnable to run on the view's next animation frame, using the API 16
 * call.
 */
package com.galrania.app.widget.bigpicture;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

    /**
     * 在主线程中调用调用
     *
     * @param view
     * @param action
     */
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
