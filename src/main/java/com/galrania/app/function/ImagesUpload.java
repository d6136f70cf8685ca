/*
 * Uploads local image files to the server as one multipart POST, reports the returned image URL to
 * a listener, and can also save bitmaps as PNG files. A caller sets the upload source on the
 * shared instance, then calls getAsy and executes the task with file paths. The task captures the
 * source when created, runs uploadFile in the background and parses the reply into
 * PostImageUrlInfo. It then notifies whichever listener is set.
 */
package com.galrania.app.function;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galrania.app.bean.PostImageUrlInfo;
import com.galrania.app.common.DataCleanManager;
import com.galrania.app.utils.FileUtils;
import com.galrania.app.utils.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @说明 多图片上传
 */
public class ImagesUpload {
	private static ImagesUpload intance;
	public static final int STREETSHOP = 0;
	public static final int SHOPPINGMALL = 1;
	public static final int BRANDLOGO = 2;
	public static final int BRANDCARD = 3;
	public static final int BRANDSTOREIAMGE = 4;
	int uploadSource;
	private Context context;
	private ImagesUpload(Context context){
		this.context = context;
	}
	/**
	 * 获取单例
	 */
	public static ImagesUpload getIntance(Context context){
		// The first Context given is kept for the life of the instance, so contexts passed on
		// later calls are ignored.
		if(intance == null){
			intance = new ImagesUpload(context);
		}
		return intance;
	}
	/**
	 * 
	 * @param uploadSource 图片类型
	 * STREETSHOP，SHOPPINGMALL，BRANDLOGO，BRANDCARD，BRANDSTOREIAMGE
	 */
	public void setUploadSource(int uploadSource){
		this.uploadSource = uploadSource;
	}
	
	/**
	 * 获取异步任务
	 */
	public UploadAsy getAsy(){
		return new UploadAsy();
	}
	public class UploadAsy extends AsyncTask<String, Void, String> {
		/**
		 * Copied when the task is built, so changing uploadSource afterwards affects only tasks
		 * created later; call setUploadSource before getAsy.
		 */
		private final int source = uploadSource;

		@Override
		protected String doInBackground(String... params) {
			String result ="";
		try {
			result = uploadFile(source, params);
		} catch (Exception e) {
			e.printStackTrace();
		}	
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		// uploadFile returns an empty string on failure, so in that case this skips parsing and
		// notifies no listener.
		if(result.length()>0){
			PostImageUrlInfo info = PostImageUrlInfo.parseImgUrl2(result);
			// Codes -1, -3 and -4 only add a toast; the listeners below are still called with
			// whatever URL the reply held.
			switch(info.getCode()){
			case -1:
				Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
				break;
			case -3:
				Toast.makeText(context, "上传图片大小超过限制（10M）", Toast.LENGTH_SHORT).show();
				break;
			case -4:
				Toast.makeText(context, "图片格式错误", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// At most one of the two listeners is non-null, because each setter clears the other.
			if(mListener != null){
				mListener.getImgUrl(info.getImgUrl());
			}
			
			if(mListener2 != null){
				mListener2.getImgUrl2(source,info.getImgUrl());
			}
			
		}
		}
		
	}
    /**
     * 以POST方式上传多个文件，上传后删除本地文件
     * @param source 图片类型，取自发起上传的任务
     * @param paths 文件完整路径
     * @return 服务器返回内容，失败时为空串
     */
    @SuppressWarnings("resource")
	private String uploadFile(int source, String[] paths) {
        String end = "\r\n";
        String twoHyphens = "--";
        // The source number is sent as a query parameter; for example, BRANDLOGO produces
        // uploadSource=2.
        String actionUrl = "http://api.imagehost.example/StoreImgUpload?uploadSource="+source;
        try {
            // The boundary must match the one declared in Content-Type below and in each separator
            // line written later, otherwise the server cannot split the parts.
            String boundary = "*****";
            URL realUrl = new URL(actionUrl);
            HttpURLConnection con = (HttpURLConnection) realUrl.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);

            DataOutputStream ds = new DataOutputStream(con.getOutputStream());
            // 循环上传paths中的多个文件
            for (int i = 0; i < paths.length; i++) {
                // Each file becomes its own part, named upimgfile plus its index, so two paths
                // produce upimgfile0 and upimgfile1.
                ds.writeBytes(twoHyphens + boundary + end);
                // 图片上传，filename为文件完整路径
                ds.writeBytes("Content-Disposition: form-data; "
                        + "name=\"upimgfile" + i
                        + "\";filename=\"" + paths[i] + "\"" + end);

                ds.writeBytes("Content-Type: image/jpg" + end);
                ds.writeBytes(end);
                FileInputStream fStream = new FileInputStream(paths[i]);
                int bufferSize  = 1024;
                byte[] buffer = new byte[bufferSize];
                int length     = -1;
                // Copies the file in 1024-byte chunks, writing only the bytes actually read on
                // each pass.
                while ((length = fStream.read(buffer)) != -1) {
                    ds.write(buffer, 0, length);
                }
                fStream.close();
                ds.writeBytes(end);
            }
            // 请求结束标志
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
            
            ds.writeBytes(end);
            ds.flush();
            // getResponseCode sends the request and waits for the status. For an error status
            // getInputStream throws, which lands in the catch and returns an empty string.
            String responseCode = con.getResponseCode() + "";
            Log.e("ResponseCode", responseCode);
            InputStream is = con.getInputStream();
            // 返回结果
            int ch;
            StringBuffer b = new StringBuffer();
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            System.out.println("图片上传--->"+source+b.toString());
            // 完成的时候删除图片
            for (int i = 0; i < paths.length; i++) {
                DataCleanManager.deleteFolderFile(paths[i], true);
            }
            return b.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }
	/**
	 * 把bitmap保存成对应的图片
	 * @param bm
	 * @param picName
	 */
	
    public void saveBitmap(Bitmap bm,String picName) {
        // An existing file of the same name is deleted first, so the new bitmap replaces it; PNG
        // is lossless, so the quality value 90 has no effect.
        File f = new File(FileUtils.PATH_SDROOT + File.separator + "GalraNia/image/", picName);
        if (f.exists()) {
        	f.delete();
        }
        try {
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

    }
	
	//上传图片成功回调接口
	public interface OnUploadSuccListener {
		/**
		 * 获取到图片网络下载地址
		 * @param imgUrl
		 */
		void getImgUrl(String imgUrl);
	}
	//上传图片成功回调接口2
	public interface OnUploadSuccListener2 {
		/**
		 * 获取到图片网络下载地址
		 * @param uploadSource 图片类型
		 * @param imgUrl
		 */
		void getImgUrl2(int uploadSource,String imgUrl);
	}
	private OnUploadSuccListener mListener;
	private OnUploadSuccListener2 mListener2;
	/**
	 * 设置上传的监听
	 * @param listener
	 */
	public void setOnUploadSuccListener(OnUploadSuccListener listener){
		// Registering this listener drops listener 2, so only one callback style is active at a
		// time.
		mListener = listener;
		mListener2 = null;
	}
	/**
	 * 设置上传的监听2
	 * @param listener
	 */
	public void setOnUploadSuccListener2(OnUploadSuccListener2 listener){
		mListener2 = listener;
		mListener = null;
	}
	
	
}
