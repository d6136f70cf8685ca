/*
 * Loads one remote image off the main thread and hands the bitmap to a registered listener.
 * getIntance returns a process-wide instance, and getAsy makes a new task per download. The task
 * reports through mListener, or shows a failure toast when no bitmap arrives.
 */
package com.galrania.app.function;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

public class ImageDownload {
	private static ImageDownload intance;

	private Context context;

	private ImageDownload(Context context) {
		this.context = context;
	}

	public static ImageDownload getIntance(Context context) {
		// Only the first caller's Context is kept; contexts passed on later calls are ignored.
		if (intance == null) {
			intance = new ImageDownload(context);
		}
		return intance;
	}

	/**
	 * 获取异步任务
	 */
	public DownloadAsy getAsy() {

		return new DownloadAsy();
	}

	public class DownloadAsy extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			// Only the first URL is used. Picasso's get() blocks, which is acceptable because
			// doInBackground runs on a worker thread, and any failure yields null.
			String imgUrl = params[0];
			Bitmap result = null;
			try {
				result = Picasso.with(context).load(imgUrl).get();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				// mListener is read when the task finishes, so whichever listener is set at that
				// moment receives the bitmap.
				mListener.getImgBitmap(result);
			} else {
				Toast.makeText(context, "名片获取失败", Toast.LENGTH_SHORT).show();
			}
		}

	}
	public interface OnDownloadSuccListener {
		/**
		 * 获取到下载的图片
		 * @param bitmap
		 */
		void getImgBitmap(Bitmap bitmap);
	}
	private OnDownloadSuccListener mListener;

	/**
	 * 设置下载的监听
	 * @param listener
	 */
	public void setOnDownloadSuccListener(OnDownloadSuccListener listener) {
		mListener = listener;
	}

}
