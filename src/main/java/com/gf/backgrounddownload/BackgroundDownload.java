/*
 * Limits how many downloads run at once through the HMS file DownloadManager and queues any
 * requests beyond the limit. Init must run first. It builds the manager against
 * UnityPlayer.currentActivity and does nothing on later calls. Request either starts a download at
 * once or queues it. Each end of a download, whether success, network exception or start error,
 * comes back through CompletionReceiver into OnComplete, which frees one slot and starts at most
 * one queued request.
 */
package com.gf.backgrounddownload;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.network.file.api.Result;
import com.huawei.hms.network.file.download.api.DownloadManager;
import com.huawei.hms.network.file.download.api.GetRequest;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BackgroundDownload {
    private static String TAG = "BackgroundDownload";

    private static class RequestInfo {
        public String savePath;
        public String url;
        public String userInfo;
    }

    /**
     * Default used until Init replaces it. Request compares the running count against this value.
     */
    private static int _threadLimit = 4;
    private static int _currThreadCount;
    private static DownloadManager _downloadManager;
    private static CompletionReceiver _completionReceiver;
    private static ConcurrentLinkedQueue<RequestInfo> _queue;

    public static void Init(int threadLimit) {
        if (_downloadManager != null) return;

        Log.i(TAG, "[BackgroundDownload](Init)threadLimit: " + threadLimit);
        _threadLimit = threadLimit;
        _currThreadCount = 0;
        Activity currentActivity = UnityPlayer.currentActivity;

        DownloadManager.Builder builder = new DownloadManager.Builder("downloadManager");
        _downloadManager = builder.build(currentActivity);
        _completionReceiver = new CompletionReceiver();

        _queue = new ConcurrentLinkedQueue<>();
    }
    public static synchronized void Request(String url, String savePath, String userInfo) {
        // Example with a limit of 4: a fifth call made while four downloads are running is queued,
        // and it starts when one of the four completes.
        if (_currThreadCount < _threadLimit) {
            RequestStart(url, savePath, userInfo);
        } else {
            RequestQueueAdd(url, savePath, userInfo);
        }
    }
    public static synchronized void OnComplete() {
        _currThreadCount--;
        RequestQueuePoll();
    }


    private static void RequestStart(String url, String savePath, String userInfo) {
        // The count is raised before the start, so a failed start, which reaches OnComplete
        // through OnStartError, brings it back down.
        _currThreadCount++;
        GetRequest newGetRequest = DownloadManager.newGetRequestBuilder()
                .filePath(savePath)
                .url(url)
                .name(userInfo)
                .build();
        Result result = _downloadManager.start(newGetRequest, _completionReceiver);

        // On failure, the slot is released and the next queued request is started within this same
        // call. OnComplete is synchronized on the same class lock the caller already holds, so the
        // reentrant call goes through.
        if(result.getCode() != Result.SUCCESS) {
            String errMsg = result.getMessage();
            Log.e(TAG, "start download task failed: " + errMsg);
            _completionReceiver.OnStartError(userInfo, errMsg);
        }
    }
    private static void RequestQueueAdd(String url, String savePath, String userInfo) {
        RequestInfo reqInfo = new RequestInfo();
        reqInfo.savePath = savePath;
        reqInfo.url = url;
        reqInfo.userInfo = userInfo;
        _queue.add(reqInfo);
    }
    private static void RequestQueuePoll() {
        // One completion frees one slot, so at most one queued request is started. If that start
        // fails, OnComplete runs again and polls the next one.
        if (_currThreadCount < _threadLimit && _queue.size() > 0) {
            RequestInfo reqInfo = _queue.poll();
            RequestStart(reqInfo.url, reqInfo.savePath, reqInfo.userInfo);
        }
    }
}
