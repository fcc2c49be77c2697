/*
 * Downloads an update package described by a map of url, filename and fileSize on a background
 * thread. It resumes a partial temp file with an HTTP Range request and shows progress in a custom
 * notification. The worker shares progress and the cancel flag with the main thread and posts
 * DOWNLOAD, DOWNLOAD_FINISH or DOWNLOAD_ERROR to a Handler. That Handler updates the notification,
 * renames the temp file to the final name and opens the installer. The notification's button sends
 * a broadcast that pauses or restarts, and showNotification must be called to build the
 * notification before the first download.
 */
package com.fennevio.ml.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class UpdateManager {
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_ERROR = -1;
    /**
     * Expected to hold url, filename and fileSize; the constructor casts the given Map to HashMap,
     * so another Map implementation fails there.
     */
    HashMap<String, String> mHashMap;
    private String filePath;
    private String tempPath;
    private String tempName = "temp.apk";
    private String fileName;
    private int progress = 0;
    /**
     * Set by the receiver on the main thread and read by the download loop as its stop condition
     * after each write.
     */
    private boolean cancelUpdate = false;
    downloadApkThread thread;
    private Context mContext;
    private NotificationManager notificationManager;
    NotificationCompat.Builder mBuilder;
    int notificationId = 90;
    /**
     * Total size taken from fileSize; every percentage divides by it.
     */
    int lengthAll;
    MlApp app;

    public UpdateManager(Context context, Map<String, String> hashmap, MlApp app) {
        this.mContext = context;
        mHashMap = (HashMap<String, String>) hashmap;
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        fileName = hashmap.get("filename");
        // fileSize must be a decimal integer string; otherwise parseInt throws before the receiver
        // below is registered.
        lengthAll = Integer.parseInt(hashmap.get("fileSize"));
        filePath = Constants.DOWNLOAD_DIR + "/" + fileName;
        // Partial data always goes to this fixed temp name, and the real file name is used only
        // after a finished download.
        tempPath = Constants.DOWNLOAD_DIR + "/" + tempName;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.meishop.cancel.broadcast");
        // The receiver is registered on the application context, so the button broadcast still
        // reaches it after the calling screen has gone.
        mContext.getApplicationContext().registerReceiver(receiver, filter);
        this.app = app;
    }

    public void showNotification() {
        // mBuilder must exist before the worker posts its first progress message, which is why it
        // is built before downloadApk starts the thread.
        mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setWhen(System.currentTimeMillis())
                .setContentIntent(getDefaultIntent(0))
                .setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级
                .setOngoing(false)
                .setSmallIcon(R.drawable.ic_launcher);
        downloadApk();
    }

    private void showCustomProgressNotify(String status, int type) {
        RemoteViews mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.download_notification_layout);
        Intent setAlertIntent = new Intent();
        setAlertIntent.setAction("com.meishop.cancel.broadcast");
        // Each refresh rebuilds the view and reattaches the stop broadcast; FLAG_UPDATE_CURRENT
        // reuses the single PendingIntent for request code 101.
        PendingIntent pendingIntentStop = PendingIntent.getBroadcast(mContext, 101, setAlertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.bt_stop, pendingIntentStop);

        // Type 0 relabels the button with the start or pause text, and any other type writes the
        // progress text.
        if (type == 0) {
            mRemoteViews.setTextViewText(R.id.bt_stop, status);
        } else {
            mRemoteViews.setTextViewText(R.id.tv_progress, status);
        }
        // progress is a 0–100 percentage, read from the field the worker thread last wrote.
        mRemoteViews.setProgressBar(R.id.progressbar, 100, progress, false);
        mBuilder.setContent(mRemoteViews)
                .setContentIntent(getDefaultIntent(0))
                .setTicker(mContext.getResources().getString(R.string.app_name));
        Notification notification = mBuilder.build();
        notification.contentView = mRemoteViews;
        notificationManager.notify(notificationId, notification);
    }


    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.meishop.cancel.broadcast")) {
                // The first press sets cancelUpdate, which ends the loop after its current write,
                // and relabels the button "开始". The next press clears it, relabels the button "暂停"
                // and asks for a thread that resumes from the temp file's current length.
                if (!cancelUpdate) {
                    cancelUpdate = true;
                    showCustomProgressNotify("开始", 0);

                } else {
                    cancelUpdate = false;
                    showCustomProgressNotify("暂停", 0);
                    downloadApk();
                }
            }
        }
    };

    private void downloadApk() {
        // A thread is started only when none is alive, so a press while the old thread is still
        // finishing does not start a second writer.
        if (thread == null || (!thread.isAlive())) {
            thread = new downloadApkThread();
            thread.start();
        }
    }

    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // Without mounted external storage the thread ends with no message and no
                // notification change.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    int downLength = 0;
                    File apkFile = new File(tempPath);
                    downLength = (int) apkFile.length();
                    URL url = new URL(mHashMap.get("url"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // For example, a 4096-byte temp file sends "bytes=4096-", asking only for the
                    // remaining bytes.
                    conn.setRequestProperty("Range", "bytes=" + downLength + "-");
                    conn.connect();
                    Log.i("conn.getResponseCode(", conn.getResponseCode() + "");
                    if (conn.getResponseCode() / 100 == 2) {
                        File file = new File(Constants.DOWNLOAD_DIR);
                        InputStream is = conn.getInputStream();
                        if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) downLength = 0; // the server sent the whole file
                        // seek sets the write position to downLength: 4096 after a 206 reply, so
                        // new bytes are appended, or 0 after a plain 200, so the file is rewritten
                        // from the start.
                        RandomAccessFile oSavedFile = new RandomAccessFile(tempPath, "rw");
                        oSavedFile.seek(downLength);
                        // m is the next percentage that triggers a DOWNLOAD message, and it grows
                        // by 1 each time temp reaches it. There is therefore at most one message
                        // per read, and about one per percent once m has caught up. For example,
                        // with lengthAll 1,000,000, reaching 250,000 bytes gives temp 25.
                        double m = downLength / lengthAll;
                        if (!apkFile.exists()) {
                            apkFile.mkdir();
                        }
                        byte[] buf = new byte[1024];
                        int numread;
                        do {
                            numread = is.read(buf, 0, 1024);
                            downLength += numread;
                            double temp = ((float) downLength / lengthAll) * 100.0F;
                            if (temp >= m) {
                                Log.i("TAG", "读取字节循环中的count" + temp);
                                m++;
                                progress = (int) (((float) downLength / lengthAll) * 100);
                                //更新进度
                                mHandler.sendEmptyMessage(DOWNLOAD);
                            }
                            // A read of 0 or -1 counts as the end: DOWNLOAD_FINISH is posted and
                            // nothing more is written.
                            if (numread <= 0) {
                                //下载完成通知安装
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                break;
                            }
                            oSavedFile.write(buf, 0, numread);
                        } while (!cancelUpdate);//点击取消就停止下载.
                        oSavedFile.close();
                        is.close();
                        conn.disconnect();
                    } else {
                        // Any non-2xx status, such as 404 or 416, posts DOWNLOAD_ERROR, which
                        // removes the notification.
                        mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                    }
                }
            } catch (MalformedURLException e) {
                // These errors are only logged and no message is posted, so the notification stays
                // at its last progress.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * new Handler() binds to the Looper of the thread that builds the manager, so that thread must
     * have one; the messages are then handled there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // The app's download flag is false while progress is being reported and
                    // becomes true once the install has been started.
                    app.setIsDownload(false);
                    showCustomProgressNotify("正在下载：" + progress + "% ", 1);
                    break;
                case DOWNLOAD_FINISH:
                    File tempfile = new File(tempPath);
                    if (tempfile.exists()) {
                        // The finished temp file is renamed to filename, and installApk goes ahead
                        // only if a file by that name exists.
                        tempfile.renameTo(new File(filePath));
                    }
                    installApk();
                    app.setIsDownload(true);
                    break;
                case DOWNLOAD_ERROR:
                    notificationManager.cancel(notificationId);
                    Toast.makeText(mContext, "更新文件不存在", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void installApk() {
        File apkfile = new File(filePath);
        if (apkfile.exists()) {
            notificationManager.cancel(notificationId);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            mContext.startActivity(i);
        }
    }

    public PendingIntent getDefaultIntent(int flags) {
        // Uses request code 1 with an empty Intent; flags is passed straight through, and every
        // call in this class passes 0.
        return PendingIntent.getActivity(mContext, 1, new Intent(), flags);
    }
}
