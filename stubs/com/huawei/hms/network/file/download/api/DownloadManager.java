/*
 * Small working replacement for Huawei's file download kit: each started request downloads on its
 * own thread with HttpURLConnection into its file path.
 */
package com.huawei.hms.network.file.download.api;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.network.file.api.Progress;
import com.huawei.hms.network.file.api.Response;
import com.huawei.hms.network.file.api.Result;
import com.huawei.hms.network.file.api.exception.NetworkException;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager
{
    public static final int ERROR_PARAM = 1;

    public static class Builder
    {
        public Builder(String name) { }

        public DownloadManager build(Context context)
        {
            return new DownloadManager();
        }
    }

    public static GetRequest.Builder newGetRequestBuilder()
    {
        return new GetRequest.Builder();
    }

    public Result start(GetRequest request, FileRequestCallback callback)
    {
        if (TextUtils.isEmpty(request.mUrl) || TextUtils.isEmpty(request.mFilePath))
        {
            return new Result(ERROR_PARAM, "url or file path is empty");
        }
        new Thread(() -> download(callback.onStart(request), callback)).start();
        return new Result(Result.SUCCESS, "");
    }

    private void download(GetRequest request, FileRequestCallback callback)
    {
        HttpURLConnection conn = null;
        // No response exists until the server has answered; a failure before that hands on null.
        Response<GetRequest, File, Closeable> response = null;
        try
        {
            conn = (HttpURLConnection) new URL(request.mUrl).openConnection();
            int code = conn.getResponseCode();
            response = new Response<>(request);
            if (code != HttpURLConnection.HTTP_OK)
            {
                throw new NetworkException("HTTP " + code);
            }
            long length = conn.getContentLengthLong();
            File file = new File(request.mFilePath);
            if (file.getParentFile() != null)
            {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file))
            {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0)
                    {
                        callback.onProgress(request, new Progress((int) (done * 100 / length)));
                    }
                }
            }
            callback.onSuccess(response);
        } catch (NetworkException e)
        {
            callback.onException(request, e, response);
        } catch (Exception e)
        {
            callback.onException(request, new NetworkException(e.toString()), response);
        } finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }
    }
}
