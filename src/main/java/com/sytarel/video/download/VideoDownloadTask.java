/*
 * Downloads a video from an http or https URL into a file at savePath and runs as a CommonTask.
 * runTask first reuses a non-empty file already at that path; otherwise it calls download, which
 * streams the response body into savePath plus ".temp" and then renames that file into place.
 * Results reach the optional Callback set through setListener, either as onFinished with a flag
 * saying whether the file already existed, or as onError with a reason. Cancellation is read from
 * the inherited mState between read chunks.
 */
package com.sytarel.video.download;

import android.text.TextUtils;

import com.sytarel.core.common.click.CommonTask;
import com.sytarel.core.common.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class VideoDownloadTask extends CommonTask {
    /**
     * This is checked only in download, where a null or empty value is reported as a failure.
     */
    private String url;
    /**
     * This is the destination file path; the download is staged at this path plus ".temp" until it
     * completes.
     */
    private String savePath;
    /**
     * This may stay null, in which case notifyFinished and notifyFailed drop every outcome without
     * reporting it.
     */
    private Callback listener;

    public final String getUrl() {
        return url;
    }

    public final void setListener(Callback callback) {
        listener = callback;
    }

    public VideoDownloadTask(String url, String savePath) {
        LogUtil.i("ImageWorker","VideoFileTask url-->"+url);
        this.url = url;
        this.savePath = savePath;
    }

    /**
     * Returns true only when the whole body was copied and the rename was attempted. Every path
     * that returns false has already sent onError, so runTask adds nothing further.
     */
    private boolean download() {
        LogUtil.i("loadurl-->", url);
        if (url == null || url.length() <= 0) {
            notifyFailed(url, "URL is null");
            LogUtil.d("ImageWorker", "URL is null ");
            return false;
        }
        // Only a lower-case "http" prefix passes this check; https URLs also start with it, so
        // both schemes continue.
        if (!(url.startsWith("http"))) {
            notifyFailed(url, "URL not startswith [http]" + url);
            LogUtil.d("ImageWorker", "URL not startswith [http]" + url);
            return false;
        }

        HttpURLConnection connection = null;
        HttpsURLConnection connectionhttps = null;
        FileOutputStream fos = null;
        InputStream inputStream = null;

        boolean result = false;

        try {
            // Creates the parent directories, then removes whatever sits at the target path
            File dstFile = new File(savePath);
            // mkdirs creates savePath itself as a directory, along with any missing parents. The
            // delete below removes that empty directory and leaves the parents in place for the
            // rename.
            if (!dstFile.exists())
                dstFile.mkdirs();

            if (dstFile.exists())
                dstFile.delete();

            File tempFile = new File(savePath + ".temp");
            // The stream is opened in append mode further down, so a leftover temp file from an
            // earlier run is emptied here; otherwise its old bytes would come before the new body.
            if (tempFile.exists()) {
                tempFile.delete();
                tempFile.createNewFile();
            }
            LogUtil.i("url->", url);
            URL uri = new URL(url);

            if (url.toLowerCase().startsWith("https")) {
                connectionhttps = (HttpsURLConnection) uri.openConnection();
                connectionhttps.setRequestMethod("GET");
                connectionhttps.setReadTimeout(30 * 1000);
                connectionhttps.setConnectTimeout(30 * 1000);
                connectionhttps.connect();
                int rsCode = connectionhttps.getResponseCode();

                // Any status other than 200 fails, including 206 and redirects that were not
                // followed; the outer finally still disconnects.
                if (rsCode != 200) {
                    notifyFailed(url, "load video from http faild because http return code: " + rsCode + ".image url is " + url);
                    return false;
                }

                inputStream = connectionhttps.getInputStream();
                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }

                fos = new FileOutputStream(tempFile, true);

                byte[] buffer = new byte[2048];
                int count = 0;
                // Each read copies at most 2048 bytes. Cancellation is checked only between reads,
                // so a blocked read can wait up to the read timeout before the cancel is seen.
                while ((count = (inputStream.read(buffer))) != -1) {
                    // A cancelled task aborts the download through the error path
                    if (mState == State.CANCEL) {
                        // The thrown exception lands in the Throwable catch, which deletes the
                        // temp file and passes this message to onError.
                        throw new Exception("VIDEO DONWLOAD TIME_OUT");
                    }

                    fos.write(buffer, 0, count);

                }
                inputStream.close();
                fos.flush();
                fos.close();

                // The boolean returned by the rename is not checked here; a file that fails to
                // appear is reported by runTask's exists test after download returns.
                tempFile.renameTo(dstFile);

                LogUtil.d(
                        "ImageWorker",
                        "download file from [" + url + "] save to ["
                                + savePath + "]");
                result = true;
            } else {

                connection = (HttpURLConnection) uri.openConnection();
                connection.setRequestMethod("GET");
                connection.setReadTimeout(30 * 1000);
                connection.setConnectTimeout(30 * 1000);
                connection.connect();
                int rsCode = connection.getResponseCode();

                if (rsCode != 200) {
                    notifyFailed(url, "load video from http faild because http return code: " + rsCode + ".image url is " + url);
                    return false;
                }

                inputStream = connection.getInputStream();
                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }

                fos = new FileOutputStream(tempFile, true);

                byte[] buffer = new byte[2048];
                int count = 0;
                while ((count = (inputStream.read(buffer))) != -1) {
                    // A cancelled task aborts the download through the error path
                    if (mState == State.CANCEL) {
                        throw new Exception("VIDEO DONWLOAD TIME_OUT");
                    }

                    fos.write(buffer, 0, count);

                }
                inputStream.close();
                fos.flush();
                fos.close();

                tempFile.renameTo(dstFile);

                LogUtil.d(
                        "ImageWorker",
                        "download file from [" + url + "] save to ["
                                + savePath + "]");
                result = true;
            }


        } catch (OutOfMemoryError e) {
            try {
                File tempFile = new File(savePath + ".temp");
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                notifyFailed(url, e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (connectionhttps != null) {
                    connectionhttps.disconnect();
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e1) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (Exception e1) {
                    }
                }
            }
        } catch (Throwable e) {
            try {
                File tempFile = new File(savePath + ".temp");
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                notifyFailed(url, e.getMessage());
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (connectionhttps != null) {
                    connectionhttps.disconnect();
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e1) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (Exception e1) {
                    }
                }
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (connectionhttps != null) {
                connectionhttps.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * The url argument is not passed on; the listener receives only the path and whether the file
     * existed before the task ran.
     */
    private void notifyFinished(String url, String filepath, boolean fromCache) {
        if (listener != null) {
            listener.onFinished(filepath, fromCache);
        }
    }

    private void notifyFailed(String url, String errString) {
        if (listener != null) {
            listener.onError(errString);
        }
    }

    /**
     * Does nothing itself; the copy loop in download stops only when the inherited mState becomes
     * State.CANCEL.
     */
    @Override
    public void cancelTask() {
    }


    @Override
    public void pauseTask(boolean isPause) {

    }


    /**
     * Runs its checks in order: the cancel state, then the save path, then reuse of an existing
     * file, and only then the network download.
     */
    @Override
    public void runTask() {

        if (mState == State.CANCEL) {
            return;
        }

        if (TextUtils.isEmpty(savePath)) {
            notifyFailed(url, "save path is null.");
            return;
        }

        File file = new File(savePath);

        // A non-empty regular file at savePath counts as complete and is reported with fromCache
        // true without any request. A zero-length file falls through and is downloaded again.
        if (file.exists() && file.isFile() && file.length() > 0) {

            if (file.exists() && file.isFile()) {
                notifyFinished(url, savePath, true);
            } else {
                String errInfo = "load image faild.because file[" + savePath
                        + "] is not exist!";
                LogUtil.d("ImageWorker", errInfo);
                notifyFailed(url, errInfo);
            }
            return;
        }

        // A false result needs no further report, because download has already called onError.
        boolean ret = download();
        if (ret) {
            File fileTest = new File(savePath);
            if (fileTest.exists() && fileTest.isFile()) {
                notifyFinished(url, savePath, false);
            } else {
                String errInfo = "load image faild.because file[" + savePath
                        + "] is not exist!";
                LogUtil.d("ImageWorker", errInfo);
                notifyFailed(url, errInfo);
            }
        }

    }

    /**
     * Implemented by callers. The message passed to onError can be null when it comes from an
     * exception that has no message.
     */
    public interface Callback {

        public void onFinished(String filePath, boolean mFromCache);

        public void onError(String message);

    }

}
