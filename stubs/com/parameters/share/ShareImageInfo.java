/*
 * Stand-in for the 37 channel SDK's share image: holds a bitmap.
 */
package com.parameters.share;

import android.graphics.Bitmap;

public class ShareImageInfo
{
    private Bitmap mBitmap;

    public void setBitmap(Bitmap bitmap)
    {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap()
    {
        return mBitmap;
    }
}
