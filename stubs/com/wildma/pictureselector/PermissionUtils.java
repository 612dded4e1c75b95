/*
 * Small working replacement for PictureSelector's permission helper.
 */
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils
{
    /** True when all are granted; otherwise requests the missing ones and returns false. */
    public static boolean checkPermissionFirst(Activity activity, int requestCode, String[] permissions)
    {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions)
        {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            {
                missing.add(permission);
            }
        }
        if (missing.isEmpty())
        {
            return true;
        }
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }
}
