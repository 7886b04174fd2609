/*
 * Keeps one download task per remote source path and passes start, pause, resume and cancel
 * requests on to it. Starting a download creates the task, registers this manager as its status
 * listener and stores the task in the task map. Tasks then report progress through
 * onDownloadStatusChanged, which caches the latest info per path. Pause, resume and cancel-all
 * read that cached status first, and getDownloadingInfo returns cached info only while the path
 * still has a task in the task map.
 */
package com.huawei.android.multiscreen.dlna.sdk.download;

import android.content.Context;

import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FileDownloadManager implements IFileDowloadManager,DownloadStatusListener
{
    private static final String TAG = "FileDownloadManager";

    //下载路径与下载任务列表
    private Map<String,FileDownloadTask> downloadTaskList = new HashMap<String,FileDownloadTask>();

    //下载路径与下载信息的列表
    private Map<String,DownloadingInfo> downloadInfoList = new HashMap<String,DownloadingInfo>();

    private static FileDownloadManager fileDownloadManager;
                                             
    /**
     * Handed to every task created later, and replaced on each getInstance call.
     */
    private static Context context;                                             

    /**
     * Each call overwrites the shared context even when the instance already exists, so later
     * tasks use the context from the latest call.
     */
    public static FileDownloadManager getInstance(Context cont)
    {
        context = cont;
        if(fileDownloadManager == null)
        {
            fileDownloadManager = new FileDownloadManager();
        }
        return fileDownloadManager;
    }


    @Override
    public void downloadRemoteFileToLocal(String srcPath,String desPath)
    {
        synchronized(downloadTaskList)
        {
            FileDownloadTask downloadTask = downloadTaskList.get(srcPath);
            // A repeat request for a path already in the map, even with a different destination,
            // is only logged, and the first task keeps its destination.
            if(downloadTask == null)
            {
                downloadTask = new FileDownloadTask(context,srcPath,desPath);
                // The listener is attached before the download starts, so status reports from the
                // very start reach downloadInfoList.
                downloadTask.addStatusListener(this);
                downloadTask.downloadFileToLocal();
                downloadTaskList.put(srcPath, downloadTask);
            }else
            {
                DebugLog.i(TAG,"当前下载路径已经在下载列表中！");
            }
        }
    }

    @Override
    public void pauseDownloadOneFile(String srcPath)
    {
        synchronized(downloadTaskList)
        {
            FileDownloadTask downloadTask = downloadTaskList.get(srcPath);
            if(downloadTask != null)
            {
                // Pauses only when the last reported status is DOWNLOADING; a task in any other
                // state is left alone.
                if(getDownloadingInfo(srcPath).getDownloadingStatus() == EDownloadingStatus.DOWNLOADING)
                {
                    downloadTask.pauseDownloadFile();
                }
            }
        }

    }

    @Override
    public void continueDownloadOneFile(Context context,String srcPath)
    {
        synchronized(downloadTaskList)
        {
            FileDownloadTask downloadTask = downloadTaskList.get(srcPath);
            if(downloadTask != null)
            {
                // Resumes only from STOPPED, and uses the caller's context rather than the shared
                // static one.
                if(getDownloadingInfo(srcPath).getDownloadingStatus() == EDownloadingStatus.STOPPED)
                {
                    downloadTask.continueDownloadFile(context);
                }
            }
        }

    }

    @Override
    public void cancelDownloadOneFile(String srcPath)
    {
        synchronized(downloadTaskList)
        {
            FileDownloadTask downloadTask = downloadTaskList.get(srcPath);
            if(downloadTask != null)
            {
                downloadTask.cancelDowloadFile();
                // Once the task is removed, getDownloadingInfo for this path returns null,
                // although the last info stays in downloadInfoList.
                downloadTaskList.remove(srcPath);
            }
        }
    }

    @Override
    public void pauseAllDownloadTask()
    {
        synchronized(downloadTaskList)
        {
            for (Map.Entry<String, FileDownloadTask> entry : downloadTaskList.entrySet())
            {
                FileDownloadTask task = entry.getValue();
                String srcPath = entry.getKey();
                if(getDownloadingInfo(srcPath).getDownloadingStatus() == EDownloadingStatus.DOWNLOADING)
                {
                    task.pauseDownloadFile();
                }
            }

        }
    }

    @Override
    public void cancelAllDownloadTask()
    {
        synchronized(downloadTaskList)
        {
            Iterator<Map.Entry<String, FileDownloadTask>> it = downloadTaskList.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry<String, FileDownloadTask> entry = it.next();
                FileDownloadTask task = entry.getValue();
                String srcPath = entry.getKey();
                // Like cancelDownloadOneFile, cancelled entries are removed from the map; finished
                // tasks are not cancelled and stay.
                if(getDownloadingInfo(srcPath).getDownloadingStatus() != EDownloadingStatus.FINISHED )
                {
                    task.cancelDowloadFile();
                    // Removal goes through the iterator, because removing through the map while
                    // iterating would throw ConcurrentModificationException.
                    it.remove();
                }
            }
        }
    }

    /**获取下载信息
     */
    @Override
    public DownloadingInfo getDownloadingInfo(String srcPath)
    {
        DownloadingInfo info = null;
        // When both locks are held, the task-map lock is taken first and the info-map lock second.
        synchronized(downloadTaskList)
        {
            FileDownloadTask downloadTask = downloadTaskList.get(srcPath);
            if(downloadTask != null)
            {
                synchronized(downloadInfoList)
                {
                    info = downloadInfoList.get(srcPath);
                }
            }else
            {
                DebugLog.i(TAG,"当前下载路径不在下载路径中，无法获取到下载信息！");
            }
        }
        return info;
    }

	@Override
	public void onDownloadStatusChanged(String srcPath, DownloadingInfo info)
	{
		// Only the info-map lock is taken here, so a task reporting its status never waits for the
		// task-map lock.
		synchronized(downloadInfoList)
        {
            // Each report replaces the previous info for the path, so only the latest status is
            // kept.
            downloadInfoList.put(srcPath,info);
        }
	}

}
