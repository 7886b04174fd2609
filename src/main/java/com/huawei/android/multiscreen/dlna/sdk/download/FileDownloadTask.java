/*
 * Downloads one HTTP resource into a local file on a background thread and reports every status
 * change to listeners. Public calls run under the task's lock: they set the status through
 * setStatus and, to run, start a fresh worker thread stored in worker. The worker streams 8 KB
 * chunks and writes each under the same lock only while isActive holds, so a pause, a cancel or a
 * newer start stops it between chunks. Resuming relies on downloadedSize: a Range request
 * continues from it, and the file is appended when the server answers 206.
 */
package com.huawei.android.multiscreen.dlna.sdk.download;

import android.content.Context;

import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载一个远端文件到本地路径；暂停后继续时从已下载的长度续传
 */
public class FileDownloadTask
{
    private static final String TAG = "FileDownloadTask";

    /**
     * Milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIME_OUT = 20000;

    private Context context;

    private String srcPath;

    private String desPath;

    /**
     * Called in the order added, on the thread that changes status, while that thread holds the
     * task's lock.
     */
    private List<DownloadStatusListener> listeners = new ArrayList<DownloadStatusListener>();

    /**
     * Starts as STOPPED, so continueDownloadFile can start a task that was never started.
     */
    private volatile EDownloadingStatus status = EDownloadingStatus.STOPPED;

    /**
     * Bytes already in the local file; also the Range start of the next request.
     */
    private volatile long downloadedSize;

    /**
     * -1 while the size is unknown.
     */
    private volatile long totalSize = -1;

    /**
     * The only thread allowed to write; replacing it on each start retires any older worker.
     */
    private Thread worker;

    public FileDownloadTask(Context context, String srcPath, String desPath)
    {
        this.context = context;
        this.srcPath = srcPath;
        this.desPath = desPath;
    }

    public void addStatusListener(DownloadStatusListener listener)
    {
        listeners.add(listener);
    }

    public synchronized void downloadFileToLocal()
    {
        File des = new File(desPath);
        // An earlier partial file is continued.
        downloadedSize = des.isFile() ? des.length() : 0;
        // There is no status check: calling this during a running download starts a second worker,
        // and the first stops at its next chunk.
        start();
    }

    public synchronized void pauseDownloadFile()
    {
        if (status == EDownloadingStatus.DOWNLOADING)
        {
            // Only the flag changes; the worker notices at its next chunk and leaves the partial
            // file for a later continue.
            setStatus(EDownloadingStatus.STOPPED);
        }
    }

    public synchronized void continueDownloadFile(Context context)
    {
        this.context = context;
        // A failed download can be continued too; it resumes from the in-memory downloadedSize,
        // not from the file length.
        if (status == EDownloadingStatus.STOPPED || status == EDownloadingStatus.FAILED)
        {
            start();
        }
    }

    public synchronized void cancelDowloadFile()
    {
        // Any worker stops writing at its next check; the file is deleted here and again by the
        // worker's cleanup once its stream is closed.
        setStatus(EDownloadingStatus.CANCELED);
        new File(desPath).delete();
    }

    private void start()
    {
        setStatus(EDownloadingStatus.DOWNLOADING);
        // A new thread for each start; its name carries the source path.
        worker = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                download();
            }
        }, "FileDownload:" + srcPath);
        worker.start();
    }

    private void download()
    {
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try
        {
            conn = (HttpURLConnection) new URL(srcPath).openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            if (downloadedSize > 0)
            {
                // Example: with 5000 bytes on disk the request sends "bytes=5000-".
                conn.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
            }
            int code = conn.getResponseCode();
            // 206 means the server honoured the range; a plain 200 means the whole body follows.
            boolean resumed = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !resumed)
            {
                throw new IOException("HTTP " + code);
            }
            if (!resumed)
            {
                // A server that ignores the range sends everything, so counting restarts and the
                // file is overwritten rather than appended.
                downloadedSize = 0;
            }
            long length = conn.getContentLength();
            // Example: resuming at 5000 with a Content-Length of 3000 gives a total of 8000; an
            // unknown length (-1) leaves the total unknown.
            totalSize = length < 0 ? -1 : length + downloadedSize;
            File des = new File(desPath);
            if (des.getParentFile() != null)
            {
                des.getParentFile().mkdirs();
            }
            in = conn.getInputStream();
            out = new FileOutputStream(des, resumed);
            byte[] buf = new byte[8192];
            int n;
            // isActive is checked before the blocking read and again under the lock, since a pause
            // or cancel can arrive while read waits.
            while (isActive() && (n = in.read(buf)) != -1)
            {
                synchronized (this)
                {
                    if (!isActive())
                    {
                        break;
                    }
                    out.write(buf, 0, n);
                    downloadedSize += n;
                }
            }
            synchronized (this)
            {
                // FINISHED is reported only when end of stream ended the loop, not a pause, a
                // cancel or a newer start.
                if (isActive())
                {
                    setStatus(EDownloadingStatus.FINISHED);
                }
            }
        }
        catch (IOException e)
        {
            DebugLog.e(TAG, "download " + srcPath, e);
            synchronized (this)
            {
                // A failure after a pause or cancel is not reported, so listeners keep the status
                // the user set.
                if (isActive())
                {
                    setStatus(EDownloadingStatus.FAILED);
                }
            }
        }
        finally
        {
            try
            {
                if (out != null)
                {
                    out.close();
                }
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                // nothing to do
            }
            if (conn != null)
            {
                conn.disconnect();
            }
            // A cancelled file is removed here, after the output stream has been closed.
            if (status == EDownloadingStatus.CANCELED)
            {
                new File(desPath).delete();
            }
        }
    }

    private synchronized boolean isActive()
    {
        // Both must hold: the caller is the current worker and the status is DOWNLOADING. After a
        // restart, an older worker fails the first condition.
        return worker == Thread.currentThread() && status == EDownloadingStatus.DOWNLOADING;
    }

    private void setStatus(EDownloadingStatus newStatus)
    {
        // The snapshot takes downloadedSize and totalSize as they stand at this moment.
        status = newStatus;
        DownloadingInfo info = new DownloadingInfo(newStatus, downloadedSize, totalSize);
        for (DownloadStatusListener l : listeners)
        {
            l.onDownloadStatusChanged(srcPath, info);
        }
    }
}
