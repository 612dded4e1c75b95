/*
 * Hosts the Unity player, sets up crash reporting and the native message bridge, and is the Java
 * side that Unity calls for restart, quit, image picking and the question web page. onCreate
 * registers the instance in NativeUtility and GlobalData, then Init runs the setup steps in order.
 * When the player quits, it sends HostActivity an intent whose "restart" extra carries the flag
 * that doRestart sets, so the host either relaunches Unity or exits.
 */
package com.alvivio.gufeng;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.company.product.OverrideUnityActivity;
import com.gf.utility.NativeUtility;
import com.tencent.bugly.crashreport.CrashReport;
import com.wildma.pictureselector.PictureSelectActivity;
import com.alvivio.gufeng.message.MessageService;
import com.alvivio.gufeng.message.NativeInterface;
import com.alvivio.gufeng.message.data.GlobalData;
import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.data.unity.QuestionElfMessageData;
import com.alvivio.gufeng.message.type.ClickEventType;
import com.alvivio.gufeng.message.type.SDKMessageType;

public class MainUnityActivity extends OverrideUnityActivity
{
    static String TAG = "MainUnityActivity";

    protected Class<?> m_HostClass;
    private NativeInterface m_NativeInterface;
    /**
     * Defaults to false and is set true only by doRestart; onUnityPlayerQuitted forwards it as the
     * "restart" extra.
     */
    private boolean m_Restart;

    @Override
    protected void onCreate(Bundle bundle)
    {
        Log.d(TAG, "onCreate");
        super.onCreate(bundle);
        NativeUtility.mCurrentContext = this;
        GlobalData.sMainActivity = this;
        Init();
    }

    /**
     * Order matters: crash reporting starts first, the native interface must exist before
     * SendStartReport (which otherwise logs and returns), and the host class is set before the
     * Unity view is shown.
     */
    protected void Init()
    {
        Log.d(TAG, "Init");
        BuglyInit();
        SetNativeInterface(new NativeInterface());
        SendStartReport();
        SetHostClass(HostActivity.class);
        showUnityView();
    }

    protected void SetNativeInterface(NativeInterface nativeInterface)
    {
        m_NativeInterface = nativeInterface;
        m_NativeInterface.Init();
    }

    protected void SendStartReport()
    {
        if (null == m_NativeInterface)
        {
            Log.e(TAG, "SendStartReport error: m_NativeInterface == null");
            return;
        }

        // Sends the IMEI report followed by four click events in a fixed order, from icon click
        // through resource load start.
        m_NativeInterface.ReportImei();
        m_NativeInterface.SendClickReport(ClickEventType.ICON_CLICK.getValue());
        m_NativeInterface.SendClickReport(ClickEventType.INIT_START.getValue());
        m_NativeInterface.SendClickReport(ClickEventType.INIT_OVER.getValue());
        m_NativeInterface.SendClickReport(ClickEventType.RES_LOAD_START.getValue());
    }

    protected void SetHostClass(Class<?> hostClass)
    {
        m_HostClass = hostClass;
    }

    protected void BuglyInit()
    {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onUnityPlayerQuitted()
    {
        super.onUnityPlayerQuitted();
        Intent mainActIntent = new Intent(MainUnityActivity.this, m_HostClass);
        mainActIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The "unityQuit" extra is what HostActivity.handleIntent checks for; without it the
        // intent is ignored there.
        mainActIntent.putExtra("unityQuit", true);
        mainActIntent.putExtra("restart", m_Restart);
        Log.d(TAG, String.format("onUnityPlayerQuitted : restart %s", m_Restart));
        startActivity(mainActIntent);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Log.d(TAG, "SDK_ON_PRESS_CALLBACK");
            // Back is consumed and forwarded to Unity with an empty payload, so this activity
            // never finishes on Back by itself.
            MessageService.callUnity(SDKMessageType.SDK_ON_PRESS_CALLBACK,"");
            return true;
        }else{
        	return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void handleIntent(Intent intent)
    {
        if (intent == null || intent.getExtras() == null)
        {
            return;
        }
        // A "doQuit" extra finishes the activity only when a Unity player exists; m_Restart keeps
        // its current value.
        if (intent.getExtras().containsKey("doQuit"))
        {
            if (mUnityPlayer != null)
            {
                finish();
            }
        }
    }

    public void doRestart()
    {
        // Set before finishing so that the later quit intent asks the host to relaunch Unity.
        m_Restart = true;
        if (mUnityPlayer != null)
        {
            finish();
        }
    }

    public void doQuit()
    {
        m_Restart = false;
        Log.d(TAG, String.format("doQuit : restart %s", m_Restart));
        System.exit(0);
    }

    public String UnityInvoke(String str)
    {
        // Entry point for string messages from Unity; the string is handed to
        // MessageService.callNative and its reply is returned unchanged.
        return MessageService.callNative(str);
    }

    public void OpenAblms(String btnValue)
    {
        // Any value other than "Photo" gives a 256 by 256 crop at ratio 1:1; btnValue must not be
        // null.
        boolean isPhoto = btnValue.equals("Photo");

        int nWidth = 256;
        int nHeight = 256;
        int nWidthScale = 1;
        int nHeightScale = 1;
        if (isPhoto)
        {
            //1560_720
            nWidth = 1560;
            nHeight = 720;
            // 13:6 is 1560:720 divided by 120, so the crop ratio matches the output size.
            nWidthScale = 13;
            nHeightScale = 6;
        }
        Intent intent = new Intent(MainUnityActivity.this, PictureSelectActivity.class);
        intent.putExtra("enable_crop", true);
        intent.putExtra("crop_width", nWidth);
        intent.putExtra("crop_Height", nHeight);
        intent.putExtra("ratio_Width", nWidthScale);
        intent.putExtra("ratio_Height", nHeightScale);
        startActivityForResult(intent, 1);
    }

    public void OpenQuertionElf(MessageBase data)
    {
        Log.d(TAG, "OpenQuestionElf");
        try
        {
            // A data object of another type throws ClassCastException here, which the catch logs,
            // so no page opens.
            QuestionElfMessageData question = (QuestionElfMessageData) data;
            Intent intent = new Intent(MainUnityActivity.this, WebViewActivity.class);
            intent.putExtra("url", question.value.get("url"));
            intent.putExtra("eventType", question.value.get("eventType"));
            intent.putExtra("eventData", question.value.get("eventData"));
            startActivity(intent);
        } catch (Exception e)
        {
            Log.d(TAG, e.toString());
        }

    }
}
