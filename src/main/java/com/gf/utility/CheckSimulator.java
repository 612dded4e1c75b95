/*
 * Decides whether the device looks like an emulator by matching its sensor names, brand and API
 * level against three string lists. The lists are shared static state that start empty, so
 * isSimulator returns false until UpdateCheckSimulatorConfig replaces them. Each list is replaced
 * whole, never merged.
 */
package com.gf.utility;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

/**
 * 模拟器检测，静态函数。The lists start empty and are replaced by UpdateCheckSimulatorConfig.
 */
public class CheckSimulator {
    private static String TAG = "CheckSimulator";

    private static String[] sSensorNames = new String[0];
    private static String[] sBrands = new String[0];
    private static String[] sApiLevels = new String[0];

    /**
     * None of the arrays may be null, because isSimulator loops over each one. They are stored as
     * passed.
     */
    public static void UpdateCheckSimulatorConfig(String[] sensorNames, String[] brands, String[] apiLevels) {
        sSensorNames = sensorNames;
        sBrands = brands;
        sApiLevels = apiLevels;
    }

    /**
     * True when a sensor name contains a listed name (ignoring case), or Build.BRAND or
     * Build.VERSION.SDK_INT equals a listed value.
     */
    public static boolean isSimulator(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
            for (String name : sSensorNames) {
                // Empty names are skipped because every string contains the empty string, which
                // would flag any device that has a sensor.
                if (!name.isEmpty() && sensor.getName() != null && sensor.getName().toLowerCase().contains(name.toLowerCase())) {
                    Log.d(TAG, "sensor: " + sensor.getName());
                    return true;
                }
            }
        }
        for (String brand : sBrands) {
            if (brand.equalsIgnoreCase(Build.BRAND)) {
                Log.d(TAG, "brand: " + brand);
                return true;
            }
        }
        for (String apiLevel : sApiLevels) {
            // SDK_INT is compared as text, so an entry "28" matches but " 28" or "28.0" does not.
            if (apiLevel.equals(String.valueOf(Build.VERSION.SDK_INT))) {
                Log.d(TAG, "apiLevel: " + apiLevel);
                return true;
            }
        }
        return false;
    }
}
