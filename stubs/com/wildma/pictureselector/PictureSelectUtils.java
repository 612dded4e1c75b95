/*
 * Small working replacement for PictureSelector's file helper.
 */
package com.wildma.pictureselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureSelectUtils
{
    /** Writes the bitmap as a PNG into the app's external pictures folder and returns its path. */
    public static String createShareImgPath(Context context, Bitmap bitmap)
    {
        return writePng(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), bitmap);
    }

    static String writePng(File dir, Bitmap bitmap)
    {
        dir.mkdirs();
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e)
        {
            return null;
        }
        return file.getAbsolutePath();
    }
}
