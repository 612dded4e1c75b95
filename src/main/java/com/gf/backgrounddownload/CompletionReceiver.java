/*
 * Receives per-download events from the HMS file download manager and relays them to one static
 * Callback. Each download is identified by its request name, which BackgroundDownload sets to the
 * caller's userInfo. Success, exceptions and the start errors reported by BackgroundDownload all
 * call BackgroundDownload.OnComplete first, so the concurrency slot is freed even when no Callback
 * is set.
 */
package com.gf.backgrounddownload;

import android.util.Log;

import com.huawei.hms.network.file.api.Progress;
import com.huawei.hms.network.file.api.Response;
import com.huawei.hms.network.file.api.exception.NetworkException;
import com.huawei.hms.network.file.download.api.FileRequestCallback;
import com.huawei.hms.network.file.download.api.GetRequest;

import java.io.Closeable;
import java.io.File;

public class CompletionReceiver extends FileRequestCallback {
    private static String TAG = "CompletionReceiver";

    public interface Callback {
        void onStart(String userInfo);
        void onProgress(String userInfo, float progress);
        void onCompleted(String userInfo, boolean isSuccess, String errorMsg);
    }
    private static Callback _callback;

    /**
     * Static and shared by every receiver. Setting it to null silences events but leaves the slot
     * bookkeeping in place.
     */
    public static void setCallback(Callback callback) {
        _callback = callback;
    }

    public void OnStartError(String userInfo, String errorMsg) {
        BackgroundDownload.OnComplete();
        if (_callback != null) {
            _callback.onCompleted(userInfo, false, errorMsg);
        }
    }

    @Override
    public GetRequest onStart(GetRequest request) {
        if (_callback != null) {
            _callback.onStart(request.getName());
        }
        // Returning the request as given lets the download go ahead unchanged.
        return request;
    }

    @Override
    public void onProgress(GetRequest request, Progress progress) {
        if(_callback == null) return;
        String userInfo = request.getName();
        // The library's progress is divided by 100 to give a fraction, so a reported 45 becomes
        // 0.45.
        float prog = progress.getProgress() / 100.0f;
        _callback.onProgress(userInfo, prog);
    }

    @Override
    public void onSuccess(Response<GetRequest, File, Closeable> response) {
        BackgroundDownload.OnComplete();
        if(_callback == null) return;

        String userInfo = response.getRequest().getName();
        // Success reports an empty error message, not null.
        _callback.onCompleted(userInfo, true, "");
    }

    @Override
    public void onException(GetRequest request, NetworkException e, Response<GetRequest, File, Closeable> response) {
        Log.e(TAG,"onException: " + e.getMessage());
        BackgroundDownload.OnComplete();
        if(_callback == null) return;

        // The response is null when the download failed before the server answered.
        String userInfo = request.getName();
        _callback.onCompleted(userInfo, false, e.getMessage());
    }
}
