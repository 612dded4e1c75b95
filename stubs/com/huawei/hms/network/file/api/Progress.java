/*
 * Stand-in for Huawei's file download kit: a download's progress, 0 to 100.
 */
package com.huawei.hms.network.file.api;

public class Progress
{
    private final int mProgress;

    public Progress(int progress)
    {
        mProgress = progress;
    }

    public int getProgress()
    {
        return mProgress;
    }
}
