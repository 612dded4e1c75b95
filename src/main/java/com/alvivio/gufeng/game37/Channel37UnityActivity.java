/*
 * Bridges the Unity game and the SQwanCore channel SDK. Init installs a Game37NativeInterface and
 * calls initSdk, which initialises the SDK on the UI thread and registers the account-switch,
 * back-to-login and auth-check listeners. Whether init succeeds or fails, the callback then starts
 * Getui push, sets Host37Activity as host, runs BuglyInit, shows the Unity view and reports to
 * Unity through MessageService.callUnity. Resources, class loader, activity starts, lifecycle,
 * result, intent, configuration, focus and permission callbacks are all routed through SQwanCore.
 * The other public methods take requests from the game, cast the MessageBase to the type they
 * expect, call the SDK (mostly on the UI thread) and send each callback result back to Unity.
 */
package com.alvivio.gufeng.game37;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.parameters.share.ShareImageInfo;
import com.parameters.share.ShareMessage;
import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQAppConfig;
import com.sqwan.msdk.api.SQResultListener;
import com.wildma.pictureselector.PermissionUtils;
import com.wildma.pictureselector.PictureSelectUtils;
import com.alvivio.gufeng.MainUnityActivity;
import com.alvivio.gufeng.game37.getui.Game37GetuiIntentService;
import com.alvivio.gufeng.game37.message.Game37NativeInterface;
import com.alvivio.gufeng.game37.message.SQAppConfigData;
import com.alvivio.gufeng.game37.message.SQDefaultShareData;
import com.alvivio.gufeng.game37.message.SQLoginResultData;
import com.alvivio.gufeng.game37.message.SQPayData;
import com.alvivio.gufeng.game37.message.SQPayResultData;
import com.alvivio.gufeng.game37.message.SQRoleData;
import com.alvivio.gufeng.game37.message.SQTrackEventData;
import com.alvivio.gufeng.message.MessageService;
import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.data.basics.StringMessageData;
import com.alvivio.gufeng.message.data.unity.SdkShareData;
import com.alvivio.gufeng.message.data.unity.SdkWebDialogData;
import com.alvivio.gufeng.message.type.SDKMessageType;

import java.util.HashMap;
import java.util.Map;

public class Channel37UnityActivity extends MainUnityActivity {

    static String TAG = "Channel37UnityActivity";

    /**
     * Assigned before super.onCreate runs, so it already points at this activity while the
     * superclass is being created; it is reset to null in onDestroy, so anyone reading it must
     * handle null.
     */
    public static Channel37UnityActivity sInstance;

    /**
     * Starts false and becomes true only when the SDK init callback reports success; the failure
     * callback leaves it false.
     */
    public boolean SdkInit;

    /**
     * Request code handed to PermissionUtils when sdkCustomShare checks storage permissions before
     * saving an image.
     */
    private final int PERMISSION_CODE_FIRST = 0x14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d(TAG, "onCreate");

        sInstance = this;

        super.onCreate(savedInstanceState);
    }


    @Override
    protected void Init() {
        Log.d(TAG, "Init");
        // The native interface is set before initSdk. initSdk only queues a Runnable on the UI
        // thread, so Init returns before the SDK has answered.
        SetNativeInterface(new Game37NativeInterface());

        initSdk();
    }
    //<-start----- 必接代码请不要删除修改

    @Override
    public Resources getResources() {
        // The SDK wraps the activity's own resources, passed in as the base, and its result is
        // what callers receive.
        return SQwanCore.getInstance().getResources(super.getResources());
    }

    @Override
    public ClassLoader getClassLoader() {
        // Same pattern as getResources: the superclass class loader is handed to the SDK, which
        // returns the loader to use.
        return SQwanCore.getInstance().getClassLoader(super.getClassLoader());
    }

    @Override
    public void startActivity(Intent intent) {
        Log.d(TAG, "startActivity");
        // The SDK is shown each intent first, and the activity is still started normally by super
        // afterwards.
        SQwanCore.getInstance().startActivity(intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Log.d(TAG, "startActivityForResult");
        // The requestCode is passed unchanged to both the SDK and super, so onActivityResult sees
        // the same code the SDK recorded.
        SQwanCore.getInstance().startActivityForResult(intent, requestCode);

        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle hook below calls super first and then forwards the same event to
        // SQwanCore.
        SQwanCore.getInstance().onStart();
    }

    /**
     * 游戏从stopped状态启动会执行 onRestart()回调方法，也会接着执行 onStart() 回调方法
     **/
    @Override
    protected void onRestart() {
        super.onRestart();
        SQwanCore.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SQwanCore.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SQwanCore.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SQwanCore.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SQwanCore.getInstance().onDestroy();
        // Cleared only after the SDK has been told, so sInstance stays valid for the whole
        // onDestroy chain.
        sInstance = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        SQwanCore.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SQwanCore.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SQwanCore.getInstance().onConfigurationChanged(newConfig);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SQwanCore.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach both super and the SDK, so requests made by either side get
        // their answer.
        SQwanCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //------ 必接代码请不要删除修改 end->

    public void initSdk() {
        // All SDK setup runs on the UI thread. The three listener registrations below are made in
        // the same Runnable right after init is called, without waiting for the init callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                SQwanCore.getInstance().init(Channel37UnityActivity.this, SQConstData.GAME_KEY, new SQResultListener() {

                    @Override
                    public void onSuccess(Bundle bundle) {
                        Log.d(TAG, "SDK Init Success");

                        String imei = bundle.getString("imei");

                        boolean isUpdate = bundle.getBoolean("is_update");// 是否有更新
                        String updateType = bundle.getString("update_type");// 更新类型

                        // The success path runs the same startup steps as the failure path; only
                        // SdkInit and the text sent to Unity differ.
                        SdkInit = true;

                        //初始化个推
                        PushManager.getInstance().initialize(Channel37UnityActivity.this);
                        //设置宿主Activity
                        SetHostClass(Host37Activity.class);

                        //初始化Bugly
                        BuglyInit();

                        showUnityView();

                        SendStartReport();

                        // An empty string tells Unity that init succeeded.
                        MessageService.callUnity(SDKMessageType.ON_SDK_INIT, "");
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        // SDK初始化失败
                        Log.d(TAG, "SDK Init Fail");

                        // Init failure does not block the game: push, host class, Bugly, the Unity
                        // view and the start report all still run.
                        SdkInit = false;

                        //初始化个推
                        PushManager.getInstance().initialize(Channel37UnityActivity.this);
                        //设置宿主Activity
                        SetHostClass(Host37Activity.class);

                        //初始化Bugly
                        BuglyInit();

                        showUnityView();

                        SendStartReport();

                        // On failure Unity receives the SDK message followed by "-init fail!", so
                        // any non-empty payload means init failed.
                        MessageService.callUnity(SDKMessageType.ON_SDK_INIT, msg + "-init fail!");
                    }
                });

                // Account switches that start from the SDK's own UI arrive here. They are reported
                // under ON_SDK_CHANGE_ACCOUNT, the same type changeSdkAccount uses, so Unity
                // handles both in one place.
                SQwanCore.getInstance().setSwitchAccountListener(new SQResultListener() {

                    @Override
                    public void onSuccess(Bundle bundle) {
                        // 账号切换成功
                        MessageService.callUnity(SQLoginResultData.Create(SDKMessageType.ON_SDK_CHANGE_ACCOUNT, "", bundle.getString("token"), bundle.getString("gid"), bundle.getString("pid")));

                        Log.d(TAG, "悬浮窗切换账号成功!");
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        // 账号切换失败
                        MessageService.callUnity(SQLoginResultData.Create(SDKMessageType.ON_SDK_CHANGE_ACCOUNT, msg, "", "", ""));

                        Log.d(TAG, "悬浮窗切换账号失败!");
                    }
                });

                //设置回到登录页，主要用于注销登录，登出后直接显示登录框接口
                SQwanCore.getInstance().setBackToGameLoginListener(new SQResultListener() {

                    @Override
                    public void onSuccess(Bundle bundle) {
                        // Under one message type, an empty string marks success and the SDK
                        // message marks failure.
                        MessageService.callUnity(SDKMessageType.SDK_BACK_TO_LOGIN, "");
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        MessageService.callUnity(SDKMessageType.SDK_BACK_TO_LOGIN, msg);
                    }
                });

                // authResultCheck is requested with no parameters. Success sends an empty string;
                // failure sends the numeric code as text, so code 2 arrives in Unity as "2".
                SQwanCore.getInstance().performFeature(Channel37UnityActivity.this,
                        "authResultCheck", null,
                        new SQResultListener() {

                            @Override
                            public void onSuccess(Bundle bundle) {
                                MessageService.callUnity(SDKMessageType.ON_SDK_SHOW_AUTH_RESULT_CHECK, "");
                                Log.d(TAG, "showAuthResultCheck回调实名认证成功");
                            }

                            @Override
                            public void onFailture(int code, String msg) {
                                MessageService.callUnity(SDKMessageType.ON_SDK_SHOW_AUTH_RESULT_CHECK, Integer.toString(code));
                                Log.d(TAG, "showAuthResultCheck回调实名认证---失败");
                            }
                        });

            }

        });


    }

    public void loginSdk() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The login result goes to Unity as ON_SDK_LOGIN: an empty error with token, gid
                // and pid on success, or the message with empty fields on failure.
                SQwanCore.getInstance().login(Channel37UnityActivity.this, new SQResultListener() {

                    @Override
                    public void onSuccess(Bundle ext) {

                        MessageService.callUnity(SQLoginResultData.Create(SDKMessageType.ON_SDK_LOGIN, "", ext.getString("token"), ext.getString("gid"), ext.getString("pid")));

                        Log.d(TAG, "登录成功!");
                    }

                    @Override
                    public void onFailture(int errorCode, String msg) {
                        MessageService.callUnity(SQLoginResultData.Create(SDKMessageType.ON_SDK_LOGIN, msg, "", "", ""));

                        Log.d(TAG, String.format("login fail! %s", msg));

                    }
                });
            }
        });
    }

    public void changeSdkAccount() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The result is reported in the same shape as login, but under
                // ON_SDK_CHANGE_ACCOUNT.
                SQwanCore.getInstance().changeAccount(Channel37UnityActivity.this, new SQResultListener() {

                    @Override
                    public void onSuccess(Bundle ext) {
                        //ext中回传账号的token、gid、pid
                        MessageService.callUnity(SQLoginResultData.Create(SDKMessageType.ON_SDK_CHANGE_ACCOUNT, "", ext.getString("token"), ext.getString("gid"), ext.getString("pid")));

                        Log.d(TAG, "切换账号成功!");

                    }

                    @Override
                    public void onFailture(int errorCode, String msg) {
                        MessageService.callUnity(SQLoginResultData.Create(SDKMessageType.ON_SDK_CHANGE_ACCOUNT, msg, "", "", ""));

                        Log.d(TAG, "切换账号失败!");
                    }
                });
            }
        });

    }

    // SDK支付
    public void sdkPay(MessageBase data) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Expects an SQPayData whose map holds every key read below. drlevel and dradio
                // are parsed as int and dmoney as float, so "6.00" becomes 6.0f; a missing or
                // non-numeric value makes the parse throw inside this Runnable, and pay is not
                // called.
                Map<String, String> info = ((SQPayData) data).value;
                SQwanCore.getInstance().pay(Channel37UnityActivity.this, info.get("doid"),
                        info.get("dpt"), info.get("dcn"), info.get("dsid"),
                        info.get("dsname"), info.get("dext"), info.get("drid"),
                        info.get("drname"), Integer.parseInt(info.get("drlevel")),
                        Float.parseFloat(info.get("dmoney")), Integer.parseInt(info.get("dradio")),
                        new SQResultListener() {

                            @Override
                            public void onSuccess(Bundle bundle) {
                                // Success only means the payment request was started. The empty
                                // string tells Unity there was no error, and the real payment
                                // result is decided on the server.
                                MessageService.callUnity(SQPayResultData.Create(""));
                                Log.d(TAG, "成功发起充值请求(充值结果以服务端为准)");
                            }

                            @Override
                            public void onFailture(int code, String msg) {
                                MessageService.callUnity(SQPayResultData.Create(msg));
                                Log.e(TAG, String.format("发起充值请求失败! [%d] %s", code, msg));
                            }
                        });

            }
        });
    }

    // 角色信息接口
    public void reportCreateRoleInfo(MessageBase baseData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Copies exactly eleven expected keys into a new map. Keys the game did not send
                // are stored as null values, and any extra keys in the incoming map are dropped.
                SQRoleData data = (SQRoleData) baseData;
                HashMap<String, String> roleInfo = new HashMap<String, String>();
                roleInfo.put("serverId", data.value.get("serverId"));
                roleInfo.put("serverName", data.value.get("serverName"));
                roleInfo.put("serverTime", data.value.get("serverTime"));
                roleInfo.put("roleId", data.value.get("roleId"));
                roleInfo.put("roleName", data.value.get("roleName"));
                roleInfo.put("roleLevel", data.value.get("roleLevel"));
                roleInfo.put("balance", data.value.get("balance"));
                roleInfo.put("partyName", data.value.get("partyName"));
                roleInfo.put("vipLevel", data.value.get("vipLevel"));
                roleInfo.put("roleCTime", data.value.get("roleCTime"));
                roleInfo.put("roleLevelMTime", data.value.get("roleLevelMTime"));

                // This is the role-creation report. reportLoginRoleInfo and reportUpgradeRoleInfo
                // build an identical map but call submitRoleInfo and upgradeRoleInfo.
                SQwanCore.getInstance().creatRoleInfo(roleInfo);
            }
        });
    }

    public void reportLoginRoleInfo(MessageBase baseData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SQRoleData data = (SQRoleData) baseData;
                HashMap<String, String> roleInfo = new HashMap<String, String>();
                roleInfo.put("serverId", data.value.get("serverId"));
                roleInfo.put("serverName", data.value.get("serverName"));
                roleInfo.put("serverTime", data.value.get("serverTime"));
                roleInfo.put("roleId", data.value.get("roleId"));
                roleInfo.put("roleName", data.value.get("roleName"));
                roleInfo.put("roleLevel", data.value.get("roleLevel"));
                roleInfo.put("balance", data.value.get("balance"));
                roleInfo.put("partyName", data.value.get("partyName"));
                roleInfo.put("vipLevel", data.value.get("vipLevel"));
                roleInfo.put("roleCTime", data.value.get("roleCTime"));
                roleInfo.put("roleLevelMTime", data.value.get("roleLevelMTime"));

                // Same map as the creation report, submitted as the role-login report.
                SQwanCore.getInstance().submitRoleInfo(roleInfo);
            }
        });

    }

    public void reportUpgradeRoleInfo(MessageBase baseData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SQRoleData data = (SQRoleData) baseData;
                HashMap<String, String> roleInfo = new HashMap<String, String>();
                roleInfo.put("serverId", data.value.get("serverId"));
                roleInfo.put("serverName", data.value.get("serverName"));
                roleInfo.put("serverTime", data.value.get("serverTime"));
                roleInfo.put("roleId", data.value.get("roleId"));
                roleInfo.put("roleName", data.value.get("roleName"));
                roleInfo.put("roleLevel", data.value.get("roleLevel"));
                roleInfo.put("balance", data.value.get("balance"));
                roleInfo.put("partyName", data.value.get("partyName"));
                roleInfo.put("vipLevel", data.value.get("vipLevel"));
                roleInfo.put("roleCTime", data.value.get("roleCTime"));
                roleInfo.put("roleLevelMTime", data.value.get("roleLevelMTime"));

                // Same map again, sent as the level-up report.
                SQwanCore.getInstance().upgradeRoleInfo(roleInfo);
            }
        });

    }

    //登出退出接口
    public void showSdkExitDialog() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unity receives true when the player confirms leaving and false when the dialog
                // is cancelled or fails.
                SQwanCore.getInstance().showExitDailog(Channel37UnityActivity.this, new SQResultListener() {

                    @Override
                    public void onSuccess(Bundle bundle) {
                        Log.d(TAG, "登出完成，请处理游戏逻辑(例如清理资源、退出游戏等)");
                        MessageService.callUnity(SDKMessageType.ON_SDK_SHOW_EXIT_DIALOG, true);
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        MessageService.callUnity(SDKMessageType.ON_SDK_SHOW_EXIT_DIALOG, false);
                        Log.d(TAG, "取消登出，则不做退出处理，继续游戏");
                    }
                });
            }
        });

    }

    // 事件统计接口
    public void trackEvent(MessageBase data) {
        // Unlike most entry points here, this runs on the calling thread. The cast requires
        // SQTrackEventData, and name, describe and fileds are passed straight to the SDK.
        SQTrackEventData sqTrackEventData = (SQTrackEventData) data;
        SQwanCore.getInstance().track(sqTrackEventData.name, sqTrackEventData.describe, sqTrackEventData.fileds);
        Log.d(TAG, "trackEvent : " + sqTrackEventData.name);
    }

    // 用户协议
    public void showUAgreement() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SQwanCore.getInstance().showUAgreement(Channel37UnityActivity.this);
            }
        });
    }

    // 退出接口
    public void onQuitApp() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "OnQuitApp");
                // doQuit is the inherited exit routine; it is run on the UI thread.
                doQuit();
            }
        });

    }

    // 打开客服问题
    public void OpenQuestionElf(MessageBase data) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Forwards the unchanged message to the inherited OpenQuertionElf on the UI
                // thread.
                OpenQuertionElf(data);
            }
        });

    }

    public void showAuthResultCheck() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showAuthResultCheck - SQwanCore.getInstance().showSQPersonalDialog");
                SQwanCore.getInstance().showSQPersonalDialog(Channel37UnityActivity.this);
            }
        });
    }

    public void getAgeAppropriateIcon() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SQwanCore.getInstance().performFeature(Channel37UnityActivity.this,
                        "age_appropriate_icon", null,
                        new SQResultListener() {

                            @Override
                            public void onSuccess(Bundle bundle) {
                                // A null or empty icon becomes "", so Unity gets the icon value,
                                // "" or an error string; code 3 with msg "x" gives "error [3] -
                                // x".
                                String icon = bundle.getString("age_appropriate_icon");
                                if (!TextUtils.isEmpty(icon)) {
                                    MessageService.callUnity(SDKMessageType.ON_SDK_GET_AGE_APPROPRIATE_ICON, icon);
                                } else {
                                    MessageService.callUnity(SDKMessageType.ON_SDK_GET_AGE_APPROPRIATE_ICON, "");
                                }
                            }

                            @Override
                            public void onFailture(int code, String msg) {

                                Log.d(TAG, "获取适龄提醒icon失败，msg:" + msg);
                                MessageService.callUnity(SDKMessageType.ON_SDK_GET_AGE_APPROPRIATE_ICON, String.format("error [%d] - %s", code, msg));
                            }
                        });
            }
        });
    }

    public void showAgeAppropriateTips() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Called with no parameters and no listener, so nothing is reported back to Unity.
                SQwanCore.getInstance().performFeature(Channel37UnityActivity.this, "showAgeAppropriate", null, null);
                Log.d(TAG, "showAgeAppropriateTips ");
            }
        });
    }


    public SQAppConfigData getSdkConfigData() {

        // Runs synchronously and returns the data to the caller instead of calling Unity. It packs
        // the game id, partner and refer from the SDK config under SDK_GET_SDK_CONFIG.
        SQAppConfig appConfig = SQwanCore.getInstance().getAppConfig();

        return SQAppConfigData.Create(SDKMessageType.SDK_GET_SDK_CONFIG, appConfig.getGameid(), appConfig.getPartner(), appConfig.getRefer());
    }


    public void showWebDialog(MessageBase data) {

        runOnUiThread(new Runnable() {
          @Override
          public void run() {
              Log.d(TAG, "showWebDialog");

              SdkWebDialogData sdkWebDialogData = (SdkWebDialogData) data;

              String url = sdkWebDialogData.value.get("strUrl");//string 			浏览器首页地址
              // iShowBarType must be a numeric string, or parseInt throws. A value of 1 opens the
              // dialog with a toolbar through performFeature; any other value uses the plain
              // showSQWebDialog.
              int showBarType = Integer.parseInt(sdkWebDialogData.value.get("iShowBarType"));//整型 0 浏览页面时不显示顶部导航栏 1 浏览页面时显示顶部导航栏

              if (showBarType == 1) {
                  JSONObject json = new JSONObject();
                  json.put("url", url);
                  json.put("showToolBar", "true");
                  // showToolBar is sent as the string "true", not a boolean, so a url "u" becomes
                  // a JSON object with url "u" and showToolBar "true".
                  String param = json.toJSONString();
                  Log.d(TAG, param);

                  SQwanCore.getInstance().performFeature(
                          Channel37UnityActivity.this, "showWebDialog",
                          param, null);
              } else {
                  SQwanCore.getInstance().showSQWebDialog(url);
              }
          }
      });

    }


    public void sdkShare(MessageBase data) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SQDefaultShareData shareData = (SQDefaultShareData) data;

                // Both callbacks are empty, so Unity gets no result for this kind of share.
                SQwanCore.getInstance().share(shareData.inviteCode, shareData.imgId, new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                    }

                });
            }
        });

    }


    /**
     * Runs on the calling thread. Decodes the Base64 field "strBytes" into a bitmap. Platform 0
     * saves the image locally after a storage-permission check; any other platform goes through
     * SQwanCore.share as a ShareMessage.
     */
    public void sdkCustomShare(MessageBase data) {

        //定制分享 需要结合 com.sqwan.msdk.api.SQwanCore.share(ShareMessage, SQResultListener) 接口 调用
        SdkShareData sdkShareData = (SdkShareData) data;
        // iSharePlatform is parsed outside the try below, so a missing or non-numeric value throws
        // out of this method before any decoding.
        Log.d(TAG, "sdkShare");

        //分享平台，0 时保存图片到本地
        int iSharePlatform = Integer.parseInt(sdkShareData.value.get("iSharePlatform"));


        // Stays null if Base64 decoding throws or the bytes do not form a decodable image; in that
        // case nothing is shared and only a log line is written.
        Bitmap bmLoaded = null;
        try {
            byte[] decode = Base64.decode(sdkShareData.value.get("strBytes"), Base64.DEFAULT);
            Log.d(TAG, "bytesLength ===" + decode.length);

            bmLoaded = BitmapFactory.decodeByteArray(decode, 0, decode.length);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bmLoaded != null) {

            if (iSharePlatform == 0) {
                // When the permission check returns false, a toast asks the user to grant
                // permissions and the image is not saved. Nothing is sent to Unity on either
                // branch for platform 0.
                if (!PermissionUtils.checkPermissionFirst(this, PERMISSION_CODE_FIRST,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    Toast.makeText(this, "请手动打开该应用需要的权限", Toast.LENGTH_SHORT).show();
                } else {
                    PictureSelectUtils.createShareImgPath(this, bmLoaded);
                }
            } else {
                ShareImageInfo shareImageInfo = new ShareImageInfo();
                shareImageInfo.setBitmap(bmLoaded);

                ShareMessage message = new ShareMessage();
                message.setShareMessage(shareImageInfo);
                // The platform number from the game is passed to the SDK unchanged.
                message.setPlatform(iSharePlatform);

                //调用sqAPI接口
                SQwanCore.getInstance().share(message, new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Log.d(TAG, "share onSuccess");
                        // Unity receives true or false under ON_SDK_CUSTOM_SHARE, and only for
                        // non-zero platforms.
                        MessageService.callUnity(SDKMessageType.ON_SDK_CUSTOM_SHARE, true);
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        Log.d(TAG, "share fail:" + String.format("error [%d] - %s", code, msg));
                        MessageService.callUnity(SDKMessageType.ON_SDK_CUSTOM_SHARE, false);
                    }
                });
            }
        } else {
            Log.d(TAG, "SDKShare bitmap is null");
        }
    }

    public void GetFireBaseToken() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // s_cid is the static id kept by Game37GetuiIntentService. While it is still null
                // nothing is sent, so Unity gets no reply to this request.
                if (null != Game37GetuiIntentService.s_cid) {
                    MessageService.callUnity(new StringMessageData(SDKMessageType.ON_SDK_GET_FIREBASE_TOKEN, Game37GetuiIntentService.s_cid));
                }
            }
        });

    }

}
