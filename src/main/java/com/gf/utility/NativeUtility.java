/*
 * Answers string-named queries from Unity through UnityInvoke and returns every result as text.
 * The identifier query prefers the system ANDROID_ID. When that is unusable, it falls back to a
 * random UUID kept in private SharedPreferences, and it caches whichever value it picked in a
 * static field. The simulator check and its configuration are handed to CheckSimulator, and free
 * storage is read with StatFs.
 */
package com.gf.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

/**
 * 本类作为unity的util，静态函数
 */
public class NativeUtility {
    /**
     * Booleans come back as "1" or "0", and byte counts as decimal text, so a failed storage query
     * gives "-1". GetImei may return null, which is passed on as is.
     */
    public static String UnityInvoke(String method, String params) {
        if("GetCpuName".equals(method))
            return GetCpuName();
        else if("GetImei".equals(method))
            return GetImei();
        else if("GetPhoneBrand".equals(method))
            return GetPhoneBrand();
        else if("IsSimulator".equals(method))
            return IsSimulator(false) ? "1" : "0";
        else if("UpdateCheckSimulatorConfig".equals(method))
            UpdateCheckSimulatorConfig(params);
        else if("GetRemainROM".equals(method))
            return String.valueOf(GetRemainROM());

        // Reached by unknown names and by UpdateCheckSimulatorConfig, which produces no result.
        return "";
    }

    //**************目前的初始化需要手动赋值************//
    public static Context mCurrentContext;



    private static String TAG = "NativeUtility";
    private static String kSharedPreferencesName = "GfPreferences";
    private static String kPlayerUUID = "PlayerUUID";
    private static String imei;


    private static String GetCpuName() {
        String str = "";
        try {
            String[] cpuInfo={"",""};
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            String line;
            while((line = localBufferedReader.readLine()) != null) {
                // The match ignores case. Only the first line containing hardware is kept, and the
                // first part stays empty if no line matches.
                if(line.toLowerCase().indexOf("hardware") != -1) {
                    cpuInfo[0] = line;
                    break;
                }
            }
            cpuInfo[1] = Build.HARDWARE;    //Note:，此结果可能为空

            localBufferedReader.close();

            // The parts are joined with '&', so the separator stays even when either side is
            // empty.
            str = cpuInfo[0] + "&" + cpuInfo[1];
        } catch (Exception e) {
            Log.d(TAG, "GetCpuName error: " + e.getMessage());
        }

        return str;
    }
    private static String GetImei() {
        // Once found, the value is cached for the life of the process and returned without
        // touching the context.
        if(imei != null) return imei;

        if(mCurrentContext == null) {
            Log.e(TAG, "Error for context");
            return null;
        }

        try {
            if (imei == null || imei.isEmpty()) {
                String androidId = Settings.Secure.getString(mCurrentContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                // Only accept a non-empty id that is not all zeros
                boolean isNotNullAndroidId = false;
                if (!(androidId == null || androidId.isEmpty())) {
                    for (int i = 0; i < androidId.length(); i++) {
                        if (androidId.charAt(i) != '0') {
                            isNotNullAndroidId = true;
                            break;
                        }
                    }
                }
                if (isNotNullAndroidId) {
                    Log.i(TAG, "GetImei androidId: " + imei);
                    imei = androidId;
                    return imei;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "GetImei error: " + e.getMessage());
        }

        //获得了系统的androidId之后，还是没有有效的返回数据后，自主生成UUID进行返回
        try {
            if (imei == null || imei.isEmpty()) {
                // The UUID is stored so the same value comes back after restarts, and apply writes
                // it asynchronously.
                SharedPreferences sharedPreferences = mCurrentContext.getSharedPreferences(kSharedPreferencesName, Context.MODE_PRIVATE);
                // An empty default stands for a missing key. An empty stored value is treated the
                // same way and replaced.
                String uuid = sharedPreferences.getString(kPlayerUUID, "");
                if (uuid == null || uuid.isEmpty()) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    uuid = UUID.randomUUID().toString();
                    edit.putString(kPlayerUUID, uuid);
                    edit.apply();
                }

                imei = uuid;

                Log.i(TAG, "GetImei UUID: " + imei);
                return imei;
            }
        } catch (Exception e) {
            Log.e(TAG, "GetImei error: " + e.getMessage());
        }

        // Reached only when both lookups threw before imei was assigned.
        return null;
    }
    private static String GetPhoneBrand() {
        return Build.BRAND;
    }
    private static boolean IsSimulator(boolean onlyUseHudunCheck) {
        return CheckSimulator.isSimulator(UnityPlayer.currentActivity);
    }
    private static void UpdateCheckSimulatorConfig(String data) {
        // The data holds three sections separated by "#SPLIT#", each a comma-separated list:
        // sensor names, then brands, then API levels. For example, "a,b#SPLIT#c#SPLIT#28" yields
        // ["a","b"], ["c"] and ["28"]. Fewer than three sections throws
        // ArrayIndexOutOfBoundsException.
        String[] params = data.split("#SPLIT#");
        String[] sensorNameLst = params[0].split(",");
        String[] brandLst = params[1].split(",");
        String[] apiLevelLst = params[2].split(",");

        CheckSimulator.UpdateCheckSimulatorConfig(sensorNameLst, brandLst, apiLevelLst);
    }
    private static long GetRemainROM() {
        long res = -1;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // Gives the bytes available on the data partition. The -1 from above stays when StatFs
            // throws.
            res = statFs.getAvailableBytes();
            Log.d(TAG, "GetROM bytes: " + res);
        } catch (Exception e) {
            Log.d(TAG, "GetROM error: " + e.getMessage());
        }

        return res;
    }
}
