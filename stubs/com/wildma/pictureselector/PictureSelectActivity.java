/*
 * Small working replacement for PictureSelector's picker: asks the system for an image, crops it to
 * the ratio and scales it to the crop size when cropping is on, writes it as a PNG in the app's
 * cache and returns the file's path under PICTURE_PATH.
 */
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.InputStream;

public class PictureSelectActivity extends Activity
{
    public static final String PICTURE_PATH = "picture_path";
    private static final int REQUEST_PICK = 0x10;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Opens only the system content picker; PictureSelector first offers camera or album.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null)
        {
            try (InputStream in = getContentResolver().openInputStream(data.getData()))
            {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null)
                {
                    path = PictureSelectUtils.writePng(getCacheDir(), crop(bitmap));
                }
            } catch (Exception e)
            {
                path = null;
            }
        }
        if (path == null)
        {
            setResult(RESULT_CANCELED);
        } else
        {
            setResult(RESULT_OK, new Intent().putExtra(PICTURE_PATH, path));
        }
        finish();
    }

    private Bitmap crop(Bitmap bitmap)
    {
        Intent intent = getIntent();
        if (!intent.getBooleanExtra("enable_crop", false))
        {
            return bitmap;
        }
        int ratioWidth = intent.getIntExtra("ratio_Width", 1);
        int ratioHeight = intent.getIntExtra("ratio_Height", 1);
        int width = bitmap.getWidth();
        int height = width * ratioHeight / ratioWidth;
        if (height > bitmap.getHeight())
        {
            height = bitmap.getHeight();
            width = height * ratioWidth / ratioHeight;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        return Bitmap.createScaledBitmap(cropped, intent.getIntExtra("crop_width", width), intent.getIntExtra("crop_Height", height), true);
    }
}
