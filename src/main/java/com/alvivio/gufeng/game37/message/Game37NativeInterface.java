/*
 * Bridges Unity requests to the channel's Android activity. Init adds processors for pay, event
 * tracking, role reports, config and sharing to MessageService's table, and the overridden base
 * methods answer the other requests. MessageService.callNative finds a processor by type, builds
 * the request from the class its getExpectParamsClass returns, and passes that object to execute.
 * Most handlers forward to the static Channel37UnityActivity.sInstance and return null, which
 * callNative turns into an empty string. Only the init flag, name, URL, id and config queries
 * return a value directly.
 */
package com.alvivio.gufeng.game37.message;

import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQAppConfig;
import com.alvivio.gufeng.game37.Channel37UnityActivity;
import com.alvivio.gufeng.message.MessageService;
import com.alvivio.gufeng.message.NativeInterface;
import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.data.basics.BoolMessageData;
import com.alvivio.gufeng.message.data.basics.StringMessageData;
import com.alvivio.gufeng.message.data.unity.SdkShareData;
import com.alvivio.gufeng.message.processor.IProcessor;
import com.alvivio.gufeng.message.type.SDKMessageType;

public class Game37NativeInterface extends NativeInterface
{
    @Override
    public void Init(){
        // The base registration runs first, and these calls don't pass forceReplace, so any type
        // the base already registered keeps its earlier processor.
        super.Init();

        // execute forwards to SdkPay, and getExpectParamsClass makes callNative deserialize the
        // request JSON into SQPayData, so the pay fields arrive in its value map.
        MessageService.registerUnityFunction(SDKMessageType.SDK_PAY, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase params) {
                return SdkPay(params);
            }

            @Override
            public Class getExpectParamsClass() {
                return SQPayData.class;
            }
        });

        MessageService.registerUnityFunction(SDKMessageType.SDK_TRACK_EVENT, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase params) {
                return TrackEvent(params);
            }

            @Override
            public Class getExpectParamsClass() {
                return SQTrackEventData.class;
            }
        });

        //注册:37SQ上报创角
        MessageService.registerUnityFunction(SDKMessageType.SDK_CREATE_ROLE, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase params) {
                return ReportCreateRoleInfo(params);
            }

            @Override
            public Class getExpectParamsClass() {
                // All three role reports (create, login and upgrade) use SQRoleData, so they
                // accept the same key set.
                return SQRoleData.class;
            }
        });

        //注册:37SQ上报选人
        MessageService.registerUnityFunction(SDKMessageType.SDK_SUBMIT_ROLE_INFO, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase params) {
                return ReportLoginRoleInfo(params);
            }

            @Override
            public Class getExpectParamsClass() {
                return SQRoleData.class;
            }

        });

        //注册:37SQ上报升级
        MessageService.registerUnityFunction(SDKMessageType.SDK_UPDATE_ROLE_INFO, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase params) {
                return ReportUpgradeRoleInfo(params);
            }

            @Override
            public Class getExpectParamsClass() {
                return SQRoleData.class;
            }
        });

        //注册:获取37SDK参数
        MessageService.registerUnityFunction(SDKMessageType.SDK_GET_SDK_CONFIG, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase params) {
                // The request is deserialized as SQAppConfigData, but GetSdkConfigData ignores it
                // and answers from the activity.
                return GetSdkConfigData(params);
            }

            @Override
            public Class getExpectParamsClass() {
                return SQAppConfigData.class;
            }
        });

        //注册:默认分享
        MessageService.registerUnityFunction(SDKMessageType.SDK_SHARE, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase params) {
                return SdkDefaultShare(params);
            }

            @Override
            public Class getExpectParamsClass() {
                return SQDefaultShareData.class;
            }
        });

        //注册:自定义分享
        MessageService.registerUnityFunction(SDKMessageType.SDK_CUSTOM_SHARE, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase params) {
                return SdkCustomShare(params);
            }

            @Override
            public Class getExpectParamsClass() {
                // Custom sharing takes SdkShareData, while default sharing uses
                // SQDefaultShareData, so the two requests carry different fields.
                return SdkShareData.class;
            }
        });
    }

    @Override
    public MessageBase IsInit(){
        // Reads the activity's SdkInit flag at call time and wraps it as a bool reply under
        // SDK_IS_INIT.
        return new BoolMessageData(SDKMessageType.SDK_IS_INIT, Channel37UnityActivity.sInstance.SdkInit);
    }

    @Override
    public MessageBase InitSdk(){
        // Returns null, so callNative hands Unity an empty string; this method reports no init
        // result itself.
        Channel37UnityActivity.sInstance.initSdk();
        return null;
    }

    @Override
    public MessageBase SdkLogin(){
        Channel37UnityActivity.sInstance.loginSdk();
        return null;
    }

    @Override
    public MessageBase GetChannelName(){
        // The channel and platform names are fixed strings and don't depend on SDK state.
        return new StringMessageData(SDKMessageType.N_GET_CHANNEL_NAME, "game37");
    }

    @Override
    public MessageBase GetPlatformName(){
        return new StringMessageData(SDKMessageType.N_GET_PLATFORM_NAME, "37wan");
    }

    @Override
    public MessageBase GetClickUrl(){
        return new StringMessageData(SDKMessageType.N_GET_CLICK_URL, "https://click.game.example/click?");
    }

    @Override
    public MessageBase GetPid(){
        // Reads the partner value from the SDK app config on every call, so Unity gets the current
        // value rather than a cached one.
        SQAppConfig config = SQwanCore.getInstance().getAppConfig();
        return new StringMessageData(SDKMessageType.N_GET_PID, config.getPartner());
    }

    @Override
    public MessageBase GetGid(){
        SQAppConfig config = SQwanCore.getInstance().getAppConfig();
        // Uses the same config lookup as GetPid but returns the game id.
        return new StringMessageData(SDKMessageType.N_GET_GID, config.getGameid());
    }

    @Override
    public MessageBase SdkChangeAccount(MessageBase param){
        // The incoming param is not used; the account switch runs entirely in the activity.
        Channel37UnityActivity.sInstance.changeSdkAccount();
        return null;
    }

    @Override
    public MessageBase ShowSdkExitDialog(){
        Channel37UnityActivity.sInstance.showSdkExitDialog();
        return null;
    }

    @Override
    public MessageBase ShowSdkUserAgreement(){
        Channel37UnityActivity.sInstance.showUAgreement();
        return null;
    }

    @Override
    public MessageBase OnQuitApp(){
        Channel37UnityActivity.sInstance.onQuitApp();
        return null;
    }

    @Override
    public MessageBase OpenQuestionElf(MessageBase param) {
        // Passes the raw request object through, so the activity decides which fields it reads.
        Channel37UnityActivity.sInstance.OpenQuestionElf(param);
        return null;
    }

    @Override
    public MessageBase ShowAuthResultCheck(){
        Channel37UnityActivity.sInstance.showAuthResultCheck();
        return null;
    }

    @Override
    public MessageBase GetAgeAppropriateIcon(){
        Channel37UnityActivity.sInstance.getAgeAppropriateIcon();
        return null;
    }

    @Override
    public MessageBase ShowAgeAppropriateTips(){
        Channel37UnityActivity.sInstance.showAgeAppropriateTips();
        return null;
    }

    @Override
    public MessageBase ShowWebDialog(MessageBase params){
        Channel37UnityActivity.sInstance.showWebDialog(params);
        return null;
    }

    @Override
    public MessageBase GetFireBaseToken(){
        Channel37UnityActivity.sInstance.GetFireBaseToken();
        return null;
    }

    /**
     * The processors registered in Init call these public handlers. Each one needs sInstance to be
     * assigned already; a null instance throws inside callNative, which catches the exception and
     * logs it.
     */
    public MessageBase SdkPay(MessageBase params){
        Channel37UnityActivity.sInstance.sdkPay(params);
        return null;
    }

    public MessageBase ReportCreateRoleInfo(MessageBase params){
        Channel37UnityActivity.sInstance.reportCreateRoleInfo(params);
        return null;
    }

    public MessageBase ReportLoginRoleInfo(MessageBase params){
        Channel37UnityActivity.sInstance.reportLoginRoleInfo(params);
        return null;
    }

    public MessageBase ReportUpgradeRoleInfo(MessageBase params){
        Channel37UnityActivity.sInstance.reportUpgradeRoleInfo(params);
        return null;
    }

    public MessageBase TrackEvent(MessageBase params) {
        Channel37UnityActivity.sInstance.trackEvent(params);
        return null;
    }

    public MessageBase GetSdkConfigData(MessageBase params){
        // Unlike the other handlers, this one returns the activity's reply, and callNative
        // serializes that reply to JSON for Unity.
        return Channel37UnityActivity.sInstance.getSdkConfigData();
    }

    public MessageBase SdkDefaultShare(MessageBase params){
        Channel37UnityActivity.sInstance.sdkShare(params);
        return null;
    }

    public MessageBase SdkCustomShare(MessageBase params){
        Channel37UnityActivity.sInstance.sdkCustomShare(params);
        return null;
    }

    @Override
    public String GetImeiUrl(){
        // Unlike the other getters, this returns a bare String rather than a message object.
        return "https://api.game.example/events/registry_traceid/import/?";
    }
}
