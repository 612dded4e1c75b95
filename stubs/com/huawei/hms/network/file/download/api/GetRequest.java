/*
 * Stand-in for Huawei's file download kit: one download, its url, file path and name.
 */
package com.huawei.hms.network.file.download.api;

public class GetRequest
{
    final String mUrl;
    final String mFilePath;
    private final String mName;

    private GetRequest(Builder builder)
    {
        mUrl = builder.mUrl;
        mFilePath = builder.mFilePath;
        mName = builder.mName;
    }

    public String getName()
    {
        return mName;
    }

    public static class Builder
    {
        private String mUrl;
        private String mFilePath;
        private String mName;

        public Builder filePath(String filePath)
        {
            mFilePath = filePath;
            return this;
        }

        public Builder url(String url)
        {
            mUrl = url;
            return this;
        }

        public Builder name(String name)
        {
            mName = name;
            return this;
        }

        public GetRequest build()
        {
            return new GetRequest(this);
        }
    }
}
