/*
 * Stand-in for the 37 channel SDK's share message: holds the image and the platform.
 */
package com.parameters.share;

public class ShareMessage
{
    private ShareImageInfo mShareMessage;
    private int mPlatform;

    public void setShareMessage(ShareImageInfo shareMessage)
    {
        mShareMessage = shareMessage;
    }

    public ShareImageInfo getShareMessage()
    {
        return mShareMessage;
    }

    public void setPlatform(int platform)
    {
        mPlatform = platform;
    }

    public int getPlatform()
    {
        return mPlatform;
    }
}
