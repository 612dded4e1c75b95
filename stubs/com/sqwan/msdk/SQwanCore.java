/*
 * Stand-in for the 37 channel SDK (no registry serves it). Sign-in and billing are not rebuilt:
 * login hands out a new random token, and billing answers unpaid unless a test calls setPaid(true).
 * Its settings come from sqwan.properties beside this file. Each call that reaches the SDK writes
 * one Log.d line with the tag "SQwanCore", naming the call and what it got.
 */
package com.sqwan.msdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.parameters.share.ShareMessage;
import com.sqwan.msdk.api.SQAppConfig;
import com.sqwan.msdk.api.SQResultListener;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;
import java.util.UUID;

public class SQwanCore
{
    private static final String TAG = "SQwanCore";
    public static final int ERROR_INIT = 101;
    public static final int ERROR_PAY = 102;
    public static final int ERROR_AUTH = 103;
    public static final int ERROR_CANCEL = 104;
    public static final int ERROR_FEATURE = 105;
    public static final int ERROR_SHARE = 106;

    private static final SQwanCore sInstance = new SQwanCore();

    private final Properties mSettings = new Properties();
    private Activity mActivity;
    private SQResultListener mSwitchAccountListener;
    private SQResultListener mBackToLoginListener;
    private SQResultListener mAuthResultListener;
    private boolean mPaid;

    private SQwanCore()
    {
        try (InputStream in = SQwanCore.class.getResourceAsStream("sqwan.properties"))
        {
            mSettings.load(in);
        } catch (Exception e)
        {
            Log.e(TAG, "settings: " + e);
        }
    }

    public static SQwanCore getInstance()
    {
        return sInstance;
    }

    private void log(String call, Object what)
    {
        Log.d(TAG, call + ": " + what);
    }

    public Resources getResources(Resources resources)
    {
        return resources;
    }

    public ClassLoader getClassLoader(ClassLoader classLoader)
    {
        return classLoader;
    }

    public void startActivity(Intent intent) { log("startActivity", intent); }

    public void startActivityForResult(Intent intent, int requestCode) { log("startActivityForResult", intent); }

    public void onStart() { log("onStart", ""); }

    public void onRestart() { log("onRestart", ""); }

    public void onResume() { log("onResume", ""); }

    public void onPause() { log("onPause", ""); }

    public void onStop() { log("onStop", ""); }

    public void onDestroy() { log("onDestroy", ""); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { log("onActivityResult", requestCode + " " + resultCode); }

    public void onNewIntent(Intent intent) { log("onNewIntent", intent); }

    public void onConfigurationChanged(Configuration newConfig) { log("onConfigurationChanged", newConfig); }

    public void onWindowFocusChanged(boolean hasFocus) { log("onWindowFocusChanged", hasFocus); }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { log("onRequestPermissionsResult", requestCode + " " + Arrays.toString(permissions)); }

    public void init(Context context, String appKey, SQResultListener listener)
    {
        log("init", appKey);
        mActivity = (Activity) context;
        if (TextUtils.isEmpty(appKey))
        {
            listener.onFailture(ERROR_INIT, "appKey is empty");
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("sqwan_sdk", Context.MODE_PRIVATE);
        String imei = preferences.getString("imei", null);
        if (imei == null)
        {
            imei = UUID.randomUUID().toString();
            preferences.edit().putString("imei", imei).apply();
        }
        Bundle bundle = new Bundle();
        bundle.putString("imei", imei);
        bundle.putBoolean("is_update", false);
        bundle.putString("update_type", "");
        listener.onSuccess(bundle);
    }

    public SQAppConfig getAppConfig()
    {
        return new SQAppConfig(mSettings.getProperty("gameid"), mSettings.getProperty("partner"), mSettings.getProperty("refer"));
    }

    private Bundle account()
    {
        Bundle bundle = new Bundle();
        bundle.putString("token", UUID.randomUUID().toString().replace("-", ""));
        bundle.putString("gid", mSettings.getProperty("gameid"));
        bundle.putString("pid", mSettings.getProperty("partner"));
        return bundle;
    }

    public void login(Context context, SQResultListener listener)
    {
        log("login", "");
        listener.onSuccess(account());
    }

    public void changeAccount(Context context, SQResultListener listener)
    {
        log("changeAccount", "");
        listener.onSuccess(account());
    }

    public void setSwitchAccountListener(SQResultListener listener)
    {
        mSwitchAccountListener = listener;
    }

    public void setBackToGameLoginListener(SQResultListener listener)
    {
        mBackToLoginListener = listener;
    }

    /** The SDK's floating window: the player switches to another account. */
    public void switchAccountFromFloatWindow()
    {
        log("switchAccountFromFloatWindow", "");
        mSwitchAccountListener.onSuccess(account());
    }

    /** The SDK's floating window: the player logs out and goes back to the login box. */
    public void logout()
    {
        log("logout", "");
        mBackToLoginListener.onSuccess(new Bundle());
    }

    /** Billing answers unpaid until a test sets it to pay. */
    public void setPaid(boolean paid)
    {
        mPaid = paid;
    }

    public void pay(Context context, String doid, String dpt, String dcn, String dsid, String dsname, String dext,
                    String drid, String drname, int drlevel, float dmoney, int dradio, SQResultListener listener)
    {
        log("pay", Arrays.asList(doid, dpt, dcn, dsid, dsname, dext, drid, drname, drlevel, dmoney, dradio));
        if (mPaid)
        {
            listener.onSuccess(new Bundle());
        } else
        {
            listener.onFailture(ERROR_PAY, "unpaid: billing is not available");
        }
    }

    public void creatRoleInfo(HashMap<String, String> roleInfo) { log("creatRoleInfo", roleInfo); }

    public void submitRoleInfo(HashMap<String, String> roleInfo) { log("submitRoleInfo", roleInfo); }

    public void upgradeRoleInfo(HashMap<String, String> roleInfo) { log("upgradeRoleInfo", roleInfo); }

    public void track(String name, String describe, HashMap<String, String> fileds)
    {
        log("track", name + " " + describe + " " + fileds);
    }

    private void showDialog(Activity activity, String message, String yes, Runnable onYes, String no, Runnable onNo)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(yes, (DialogInterface d, int w) -> { if (onYes != null) onYes.run(); });
        if (no != null)
        {
            builder.setNegativeButton(no, (DialogInterface d, int w) -> onNo.run());
        }
        builder.show();
    }

    public void showExitDailog(Activity activity, SQResultListener listener)
    {
        log("showExitDailog", "");
        showDialog(activity, "Quit the game?", "Quit", () -> listener.onSuccess(new Bundle()),
                "Cancel", () -> listener.onFailture(ERROR_CANCEL, "cancelled"));
    }

    public void showUAgreement(Activity activity)
    {
        log("showUAgreement", "");
        showDialog(activity, "User agreement: by playing you accept the terms of service.", "OK", null, null, null);
    }

    public void showSQPersonalDialog(Activity activity)
    {
        log("showSQPersonalDialog", "");
        showDialog(activity, "Real-name check", "Verify", () -> mAuthResultListener.onSuccess(new Bundle()),
                "Later", () -> mAuthResultListener.onFailture(ERROR_AUTH, "real-name check failed"));
    }

    public void performFeature(Context context, String name, String param, SQResultListener listener)
    {
        log("performFeature", name + " " + param);
        if ("authResultCheck".equals(name))
        {
            mAuthResultListener = listener;
        } else if ("age_appropriate_icon".equals(name))
        {
            Bundle bundle = new Bundle();
            bundle.putString("age_appropriate_icon", mSettings.getProperty("age_appropriate_icon"));
            listener.onSuccess(bundle);
        } else if ("showAgeAppropriate".equals(name))
        {
            showDialog((Activity) context, "Age tip: this game is for players aged 12 and over.", "OK", null, null, null);
        } else if ("showWebDialog".equals(name))
        {
            try
            {
                showSQWebDialog(new JSONObject(param).getString("url"));
            } catch (Exception e)
            {
                log("performFeature error", e);
            }
        } else if (listener != null)
        {
            listener.onFailture(ERROR_FEATURE, "unknown feature " + name);
        }
    }

    public void showSQWebDialog(String url)
    {
        log("showSQWebDialog", url);
        Dialog dialog = new Dialog(mActivity);
        WebView webView = new WebView(mActivity);
        dialog.setContentView(webView);
        webView.loadUrl(url);
        dialog.show();
    }

    public void share(String inviteCode, String imgId, SQResultListener listener)
    {
        log("share", inviteCode + " " + imgId);
        listener.onSuccess(new Bundle());
    }

    public void share(ShareMessage message, SQResultListener listener)
    {
        log("share", message.getPlatform());
        if (message.getShareMessage() != null && message.getShareMessage().getBitmap() != null && message.getPlatform() != 0)
        {
            listener.onSuccess(new Bundle());
        } else
        {
            listener.onFailture(ERROR_SHARE, "nothing to share");
        }
    }
}
