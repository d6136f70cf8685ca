/*
 * Uploads one image file as a multipart POST on a background AsyncTask and hands the resulting
 * image URL to the single registered listener. getAsy returns a fresh task whose execute takes the
 * path and the file name. doInBackground streams the file, and onPostExecute parses the reply with
 * PostImageUrlInfo.parseImgUrl2, then either shows an error toast or passes the URL on. saveBitmap
 * separately writes a bitmap as JPEG into the app's image folder.
 */
package com.galrania.app.function;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galrania.app.bean.PostImageUrlInfo;
import com.galrania.app.utils.FileUtils;
import com.galrania.app.utils.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @说明 单张图片上传（头像），与ImagesUpload使用同一上传地址
 */
public class ImageUpload {
	private static ImageUpload intance;
	private Context context;
	private OnUploadSuccListener mListener;

	private ImageUpload(Context context) {
		this.context = context;
	}

	public static ImageUpload getIntance(Context context) {
		if (intance == null) {
			intance = new ImageUpload(context.getApplicationContext());
		}
		return intance;
	}

	/**
	 * 获取异步任务；execute(文件完整路径, 文件名)
	 */
	public UploadAsy getAsy() {
		// A new task on every call, because an AsyncTask instance can be executed only once.
		return new UploadAsy();
	}

	public class UploadAsy extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return uploadFile(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			PostImageUrlInfo info = PostImageUrlInfo.parseImgUrl2(result);
			// An empty URL means failure; codes -3 and -4 pick their own messages, and any other
			// code gets the generic one.
			if (info.getImgUrl().length() == 0) {
				Toast.makeText(context, info.getCode() == -3 ? "上传图片大小超过限制（10M）"
						: info.getCode() == -4 ? "图片格式错误" : "图片上传失败", Toast.LENGTH_SHORT).show();
			} else if (mListener != null) {
				mListener.getImgUrl(info.getImgUrl());
			}
		}
	}

	/**
	 * 以POST方式上传一个文件
	 * @return 服务器返回内容，失败时为空串
	 */
	private String uploadFile(String path, String fileName) {
		String end = "\r\n";
		String boundary = "*****";
		try {
			HttpURLConnection con = (HttpURLConnection) new URL("http://api.imagehost.example/StoreImgUpload").openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			// Body layout: opening boundary, part headers ending in a blank line, raw file bytes,
			// then the closing boundary with its trailing "--".
			ds.writeBytes("--" + boundary + end);
			// fileName is written into the header exactly as given.
			ds.writeBytes("Content-Disposition: form-data; name=\"upimgfile0\";filename=\"" + fileName + "\"" + end);
			ds.writeBytes("Content-Type: image/jpg" + end + end);
			FileInputStream fStream = new FileInputStream(path);
			byte[] buffer = new byte[1024];
			int length;
			// Copies the file in 1 KB chunks straight into the request body.
			while ((length = fStream.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
			}
			fStream.close();
			ds.writeBytes(end + "--" + boundary + "--" + end);
			ds.flush();
			// getResponseCode sends the request and waits for the status, which is only logged; an
			// error status makes getInputStream throw, which ends in the "" result.
			Log.e("ResponseCode", con.getResponseCode() + "");
			InputStream is = con.getInputStream();
			StringBuilder b = new StringBuilder();
			int ch;
			// Each byte read becomes one char of the result.
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			is.close();
			return b.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 把bitmap保存到图片目录下的picName
	 */
	public void saveBitmap(Bitmap bm, String picName) {
		File f = new File(FileUtils.PATH_SDROOT + File.separator + "GalraNia/image/", picName);
		// Creates the image folder if missing; a file with the same name is overwritten.
		f.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface OnUploadSuccListener {
		/**
		 * 获取到图片网络下载地址
		 */
		void getImgUrl(String imgUrl);
	}

	public void setOnUploadSuccListener(OnUploadSuccListener listener) {
		mListener = listener;
	}
}
