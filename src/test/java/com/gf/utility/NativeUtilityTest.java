/*
 * Calls NativeUtility.UnityInvoke with a method name and an argument string and checks the string
 * results on the activity that launch() returns. Robolectric shadows supply a fake accelerometer
 * and the data directory's file-system figures.
 */
package com.gf.utility;

import static com.alvivio.gufeng.message.TestLauncher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

/** The static utilities Unity calls, on the running Unity activity. */
@RunWith(RobolectricTestRunner.class)
public class NativeUtilityTest {
    /**
     * The fake sensor is added through this activity's SensorManager.
     */
    private android.app.Activity unity;

    @Before
    public void start() {
        unity = launch();
    }

    /**
     * Each call sends a new config and is expected to replace the previous one. Otherwise the
     * GOLDFISH match from one case would carry into the cases after it.
     */
    private static String isSimulator(String config) {
        assertEquals("", NativeUtility.UnityInvoke("UpdateCheckSimulatorConfig", config));
        return NativeUtility.UnityInvoke("IsSimulator", null);
    }

    @Test
    public void simulatorCheckMatchesSensorBrandOrApiLevel() {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The simulator cases below match against this mixed-case name.
        shadowOf(sensor).setName("Goldfish 3-axis Accelerometer");
        shadowOf((SensorManager) unity.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);

        // None of "vbox", "nobrand" or level 1 matches this device, so the result is "0".
        assertEquals("0", isSimulator("vbox#SPLIT#nobrand#SPLIT#1"));
        // Upper-case GOLDFISH matching "Goldfish" shows that the sensor name is compared without
        // regard to case.
        assertEquals("1", isSimulator("GOLDFISH#SPLIT#nobrand#SPLIT#1"));
        // The brand list is comma-separated, and the upper-cased device brand is expected to
        // match.
        assertEquals("1", isSimulator("vbox#SPLIT#nobrand," + Build.BRAND.toUpperCase() + "#SPLIT#1"));
        // The third field is a comma-separated list of API levels, so listing SDK_INT flags the
        // device.
        assertEquals("1", isSimulator("vbox#SPLIT#nobrand#SPLIT#1," + Build.VERSION.SDK_INT));
    }

    @Test
    public void deviceValues() {
        String imei = NativeUtility.UnityInvoke("GetImei", null);
        assertFalse(imei.isEmpty());
        // The second call must give the same value, so the id is stable.
        assertEquals(imei, NativeUtility.UnityInvoke("GetImei", null));
        assertTrue(NativeUtility.UnityInvoke("GetCpuName", null).endsWith("&" + Build.HARDWARE));
        assertEquals(Build.BRAND, NativeUtility.UnityInvoke("GetPhoneBrand", null));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 40);
        // The figures are 100 total, 50 free and 40 available blocks, and the expected answer is
        // 40 × BLOCK_SIZE, so only available blocks count.
        assertEquals(String.valueOf(40L * ShadowStatFs.BLOCK_SIZE), NativeUtility.UnityInvoke("GetRemainROM", null));
        // An unknown method name gives an empty string rather than an error.
        assertEquals("", NativeUtility.UnityInvoke("GetNothing", null));
        assertEquals(0, SafeAreaUtility.GetNotchHeight(""));
    }
}
