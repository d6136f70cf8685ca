/*
 * Downloads an update package from the URL in the start intent, shows its progress in a custom
 * notification, and opens the package installer if the file is signed like the running app.
 * onStartCommand must call createFile, createNotification and createThread in that order. The
 * first sets the static updateFile. The second sets contentView, notification and
 * notificationManager. The worker thread started by the third writes into updateFile and refreshes
 * that notification. The worker reports its result by one Message to a Handler built on the
 * calling thread, so install, cancel and stop run there.
 */
package com.galrania.app.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.galrania.app.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 版本更新
 */
public class UpdateService extends Service {
	private Intent updateIntent;
	private PendingIntent pendingIntent;
	/**
	 * Id of the progress notification: createNotification posts it, downloadUpdateFile re-posts
	 * it, and the success and null-intent paths cancel it.
	 */
	private int notification_id = 0;
	private Notification notification;
	private NotificationManager notificationManager;
	/**
	 * Static, so the last URL outlives a service instance; each non-null start overwrites it.
	 */
	private static String down_url = "";
	private String app_name;

	RemoteViews contentView;
	private static final int DOWN_OK = 1;
	private static final int DOWN_ERROR = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A restarted service gets a null intent and no URL, so any leftover progress
			// notification is cancelled and the service stops.
			if (intent == null) {
				// intent为空时提示并停止服务
				Toast.makeText(getApplicationContext(), "程序已关闭，下载中断", Toast.LENGTH_LONG).show();
				if (updateIntent != null) {
					notificationManager.cancel(notification_id);
					stopService(updateIntent);
				}
				this.stopSelf();
			} else {
				app_name = intent.getStringExtra("app_name");
				String fileName = "zqt";
				down_url = intent.getStringExtra("down_url");
				// 创建文件
				createFile(fileName);
				createNotification();
				// 开启线程下载
				createThread();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The Service default asks the system to recreate the service after its process is killed,
		// which is how the null intent above arrives.
		return super.onStartCommand(intent, flags, startId);
	}

	/*
	 * 在notificationManager上面进行更新操作
	 */
	@SuppressLint("HandlerLeak")
	public void createThread() {

		@SuppressLint("HandlerLeak")
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case DOWN_OK:
					// 下载完成
					Intent intent = new Intent(Intent.ACTION_VIEW);

					// The package-archive MIME type makes the system offer the installer for the
					// static updateFile set by createFile.
					intent.setDataAndType(Uri.fromFile(updateFile), "application/vnd.android.package-archive");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					startActivity(intent);// 执行动作
					notificationManager.cancel(notification_id);
					stopSelf();// 停止服务
					break;
				case DOWN_ERROR:
					// 下载失败
					NotificationCompat.Builder builder = new NotificationCompat.Builder(UpdateService.this);
					// Posted with id 1, so the progress notification with id 0 stays. setDefaults
					// is called twice, and the second call, sound and lights, wins.
					builder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setContentTitle(app_name)
							.setContentText("下载失败").setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
							.setContentIntent(pendingIntent);
					NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					notificationManager.notify(1, builder.build());
					break;
				default:
					stopService(updateIntent);
					stopSelf();
					break;
				}

			}
		};
		// One Message for the whole download; the thread sets what and sends it once, from the
		// success test or from the catch.
		final Message message = new Message();
		// 开线程下载
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 返回值：下载文件大小
					long downloadSize = downloadUpdateFile(down_url, updateFile.toString());
					// A zero-byte result sends no message, so the progress notification stays and
					// the service keeps running.
					if (downloadSize > 0) {
						// A complete file still counts as failed unless its package name and
						// signatures match this app's.
						if (isArchiveOfThisApp(updateFile)) {
							// 下载成功
							message.what = DOWN_OK;
						} else {
							message.what = DOWN_ERROR;
						}
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					// 下载失败
					message.what = DOWN_ERROR;
					handler.sendMessage(message);
				}
			}
		}).start();

	}

	/**
	 * Reads the archive's package name and signatures from the file and compares the signatures as
	 * ordered arrays with the installed package's. An unreadable archive, one with no signatures
	 * or one with another package name gives false.
	 */
	private boolean isArchiveOfThisApp(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 初始化通知的属性
	public void createNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = app_name + "下载";
		notification.when = System.currentTimeMillis();// 立即发生此通知;
		notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后自动清除此通知
		notification.defaults = Notification.DEFAULT_LIGHTS;

		contentView = new RemoteViews(getPackageName(), R.layout.item_notification);
		contentView.setImageViewResource(R.id.iv_logo, R.drawable.ic_logo);
		contentView.setTextViewText(R.id.tv_title, app_name + "正在下载");
		contentView.setTextViewText(R.id.tv_percent, "0%");
		contentView.setProgressBar(R.id.pb_download, 100, 0, false);
		notification.contentView = contentView;

		updateIntent = new Intent();
		updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// The same pendingIntent is reused later as the content intent of the failure notice.
		pendingIntent = PendingIntent.getActivity(this, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = pendingIntent;
		notificationManager.notify(notification_id, notification);
	}

	/**
	 * 下载更新文件
	 * 
	 * @return 已下载的字节数
	 * @throws Exception
	 */
	public long downloadUpdateFile(String down_url, String file) throws Exception {

		int downloadCount = 0;
		long updateTotalSize = 0;

		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(down_url);
		HttpResponse response = client.execute(get);
		HttpEntity entity = response.getEntity();
		// Length in bytes as reported by the server, used below as the divisor for the percentage.
		updateTotalSize = entity.getContentLength();
		InputStream inputStearm = entity.getContent();
		BufferedInputStream bis = new BufferedInputStream(inputStearm);
		FileOutputStream outputStearm = new FileOutputStream(file);
		BufferedOutputStream bos = new BufferedOutputStream(outputStearm);

		int readsize = 0;
		long totalSize = 0;
		byte[] buffer = new byte[1024];

		while ((readsize = bis.read(buffer)) != -1) {
			bos.write(buffer, 0, readsize);
			totalSize += readsize;
			// Truncated by the int cast: 307200 of 1024000 bytes gives 30.
			int precent = (int) (((double) totalSize / updateTotalSize) * 100);
			// 进度每增加5%才刷新一次通知
			if (precent - downloadCount >= 5) {
				downloadCount = precent;
				contentView.setTextViewText(R.id.tv_percent, downloadCount + "%");
				contentView.setProgressBar(R.id.pb_download, 100, downloadCount, false);
				notificationManager.notify(notification_id, notification);
			}
		}
		bos.flush();
		bos.close();
		outputStearm.flush();
		outputStearm.close();
		inputStearm.close();
		bis.close();
		// Bytes actually read, not the server-reported length.
		return totalSize;

	}

	public static File updateDir = null;
	public static File updateFile = null;

	/**
	 * 创建文件
	 */
	public void createFile(String fileName) {

		String status = Environment.getExternalStorageState();
		// Only with mounted external storage are updateDir and updateFile set; otherwise both keep
		// their earlier values.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			updateDir = new File(Environment.getExternalStorageDirectory() + "/GalraNia/download/");
			updateFile = new File(updateDir + "/" + fileName + ".apk");

			if (!updateDir.exists()) {
				updateDir.mkdirs();
			}
			// Any earlier file of the same name is removed, so each download starts from an empty
			// file.
			if (updateFile.exists()) {
				try {
					updateFile.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				updateFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}
}
