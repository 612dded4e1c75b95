/*
 * Estimates the screen cutout size for UnityPlayer.currentActivity. It picks one probe by platform
 * version, then by manufacturer string. From Android P on, the standard DisplayCutout insets are
 * used. Older versions get a probe per matched manufacturer, mostly through reflection on system
 * or vendor classes. All five probes start at 0 and absorb their own failures, so callers receive
 * 0 both when there is no cutout and on any error.
 */
package com.gf.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class SafeAreaUtility {
    private static String TAG = "SafeAreaUtility";

    /**
     * Used both as the feature id passed to FtFeature.isFeatureSupport and as the value
     * GetNotchHeightVivo returns when that query is true.
     */
    public final static int VIVO_NOTCH = 0x00000020;

    private enum NotchType {
        NONE, AndroidP, HuaWei, XiaoMi, OPPO, VIVO,
    }

    public static int GetNotchHeight(String cfg) {
        NotchType notchTy = GetNotchType();

        // NONE falls through to 0.
        if(notchTy == NotchType.AndroidP)
            return GetNotchHeightAndroidP();
        else if(notchTy == NotchType.HuaWei)
            return GetNotchHeightHuaWei();
        else if(notchTy == NotchType.XiaoMi)
            return GetNotchHeightXiaoMi();
        else if(notchTy == NotchType.OPPO)
            return GetNotchHeightOPPO();
        else if(notchTy == NotchType.VIVO)
            return GetNotchHeightVivo();

        return 0;
    }

    private static NotchType GetNotchType() {
        //首先判断是否在高版本上
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return NotchType.AndroidP;

        //针对特定厂商去调用特定方法
        String mnf = Build.MANUFACTURER.toUpperCase();
        if(mnf.contains("HUAWEI"))
            return NotchType.HuaWei;
        else if(mnf.contains("XIAOMI"))
            return NotchType.XiaoMi;
        else if(mnf.contains("OPPO"))
            return NotchType.OPPO;
        else if(mnf.contains("VIVO"))
            return NotchType.VIVO;

        return NotchType.NONE;
    }


    private static int GetNotchHeightAndroidP() {
        int res = 0;
        try {
            // The inner catch logs ordinary exceptions. The outer Throwable catch also absorbs
            // errors such as linkage failures, leaving res at 0. Every probe below uses the same
            // pattern.
            try {
                Activity activity = UnityPlayer.currentActivity;
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null){
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null){
                        // Takes the larger of the left and right safe insets, so left 0 and right
                        // 96 give 96. Top and bottom insets are not read.
                        res = Math.max(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetRight());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "GetNotchHeightAndroidP: ", e);
            }
        } catch (Throwable t) {
        }
        return res;
    }
    private static int GetNotchHeightHuaWei() {
        int res = 0;
        try {
            try {
                ClassLoader classLoader = UnityPlayer.currentActivity.getClassLoader();
                // With reflection, the class need not exist at build time. When it is absent at
                // run time, loadClass throws and the result stays 0.
                Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                boolean ret = (boolean) get.invoke(HwNotchSizeUtil);
                if (ret) {
                    Method getNotchSize = HwNotchSizeUtil.getMethod("getNotchSize");
                    int[] notchSize = (int[]) getNotchSize.invoke(HwNotchSizeUtil);
                    // Only a two-element array is accepted, and only its second element is used as
                    // the height.
                    if(notchSize != null && notchSize.length == 2)
                        res = notchSize[1];
                }
            } catch (Exception e) {
                Log.e(TAG, "GetNotchHeightHuaWei: ", e);
            }
        } catch (Throwable t) {
        }
        return res;
    }
    private static int GetNotchHeightXiaoMi() {
        int res = 0;
        try {
            try {
                Context ctx = UnityPlayer.currentActivity;
                ClassLoader classLoader = ctx.getClassLoader();
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                Method get = SystemProperties.getMethod("get", String.class);
                // Only the exact string "1" enables the lookup. A null return throws inside
                // compareTo and is caught, giving 0.
                String ret = (String)get.invoke(SystemProperties, "ro.miui.notch");
                if(ret.compareTo("1") == 0) {
                    // The height comes from the framework dimen resource notch_height.
                    // getIdentifier returns 0 when that resource does not exist.
                    int id = ctx.getResources().getIdentifier("notch_height", "dimen", "android");
                    if(id > 0)
                        res = ctx.getResources().getDimensionPixelSize(id);
                }
            } catch (Exception e) {
                Log.e(TAG, "GetNotchHeightXiaoMi: ", e);
            }
        } catch (Throwable t) {
        }
        return res;
    }
    private static int GetNotchHeightOPPO() {
        int res = 0;
        try {
            try {
                Context ctx = UnityPlayer.currentActivity;
                PackageManager packageManager = ctx.getPackageManager();
                // When the feature is present, a fixed 80 is returned rather than a measured size.
                if (packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism"))
                    res = 80;
            } catch (Exception e) {
                Log.e(TAG, "GetNotchHeightOPPO: ", e);
            }
        } catch (Throwable t) {
        }
        return res;
    }
    private static int GetNotchHeightVivo() {
        int res = 0;
        try {
            try {
                Context ctx = UnityPlayer.currentActivity;
                ClassLoader classLoader = ctx.getClassLoader();
                Class FtFeature = classLoader.loadClass("android.util.FtFeature");
                Method get = FtFeature.getMethod("isFeatureSupport", int.class);
                boolean ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
                if(ret)
                    res = VIVO_NOTCH;
            } catch (Exception e) {
                Log.e(TAG, "GetNotchHeightVivo: ", e);
            }
        } catch (Throwable t) {
        }
        return res;
    }
}
