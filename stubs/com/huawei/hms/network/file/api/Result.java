/*
 * Stand-in for Huawei's file download kit: whether a download task could start.
 */
package com.huawei.hms.network.file.api;

public class Result
{
    public static final int SUCCESS = 0;

    private final int mCode;
    private final String mMessage;

    public Result(int code, String message)
    {
        mCode = code;
        mMessage = message;
    }

    public int getCode()
    {
        return mCode;
    }

    public String getMessage()
    {
        return mMessage;
    }
}
