package com.huawei.hms.network.file.api;

/**
 * Stand-in for Huawei's file download kit: a download's progress, 0 to 100.
 */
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
