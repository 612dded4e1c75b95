/*
 * Lets a message service call into native code: Init registers one processor per message type with
 * MessageService, and each processor forwards to a method here that builds the reply MessageBase.
 * Each processor's getExpectParamsClass names the data class expected for the incoming argument,
 * which is MessageBase, a specific data class, or null. The query methods return fixed strings,
 * the test methods echo back the value they receive, and the SDK methods return null in this
 * class. SendClickReport and ReportImei turn a parameter map into a query string and send it with
 * HttpUtil.Get. Both reports share m_imei, which is fetched from the Unity side once and then
 * cached. Nothing is registered until Init runs.
 */
package com.alvivio.gufeng.message;

import com.gf.utility.NativeUtility;
import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.data.basics.BoolMessageData;
import com.alvivio.gufeng.message.data.basics.FloatMessageData;
import com.alvivio.gufeng.message.data.basics.IntMessageData;
import com.alvivio.gufeng.message.data.basics.StringMessageData;
import com.alvivio.gufeng.message.data.unity.QuestionElfMessageData;
import com.alvivio.gufeng.message.data.unity.SdkWebDialogData;
import com.alvivio.gufeng.message.processor.IProcessor;

import java.util.HashMap;
import java.util.Map;

import static com.alvivio.gufeng.message.type.SDKMessageType.*;

public class NativeInterface {

    /**
     * Device id sent as traceId in click reports and as imei in imei reports; it stays null until
     * the first parameter map is built, then is filled through NativeUtility.UnityInvoke and
     * reused.
     */
    private String m_imei;

    /**
     * 初始化，在这里注册方法
     */
    public void Init() {
        // The first five query processors ignore their argument and declare plain MessageBase as
        // the expected parameter class.
        MessageService.registerUnityFunction(N_GET_CHANNEL_NAME, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return GetChannelName();
            }

            @Override

            public Class getExpectParamsClass() {
                return MessageBase.class;
            }
        });
        MessageService.registerUnityFunction(N_GET_PLATFORM_NAME, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return GetPlatformName();
            }

            @Override
            public Class getExpectParamsClass() {
                return MessageBase.class;
            }
        });
        MessageService.registerUnityFunction(N_GET_CLICK_URL, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return GetClickUrl();
            }

            @Override
            public Class getExpectParamsClass() {
                return MessageBase.class;
            }
        });
        MessageService.registerUnityFunction(N_GET_GID, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return GetGid();
            }

            @Override
            public Class getExpectParamsClass() {
                return MessageBase.class;
            }
        });
        MessageService.registerUnityFunction(N_GET_PID, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return GetPid();
            }

            @Override
            public Class getExpectParamsClass() {
                return MessageBase.class;
            }
        });
        // The SDK action processors declare null instead of a data class; SdkChangeAccount still
        // receives whatever message arrives.
        MessageService.registerUnityFunction(SDK_INIT, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase message) {
                return InitSdk();
            }

            @Override
            public Class getExpectParamsClass() {
                return null;
            }
        });
        MessageService.registerUnityFunction(SDK_LOGIN, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase message) {
                return SdkLogin();
            }

            @Override
            public Class getExpectParamsClass() {
                return null;
            }
        });
        MessageService.registerUnityFunction(SDK_CHANGE_ACCOUNT, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase message) {
                return SdkChangeAccount(message);
            }

            @Override
            public Class getExpectParamsClass() {
                return null;
            }
        });
        MessageService.registerUnityFunction(SDK_SHOW_EXIT_DIALOG, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return ShowSdkExitDialog();
            }

            @Override
            public Class getExpectParamsClass() {
                return null;
            }
        });
        MessageService.registerUnityFunction(SDK_SHOW_USER_AGREEMENT, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return ShowSdkUserAgreement();
            }

            @Override
            public Class getExpectParamsClass() {
                return null;
            }
        });
        MessageService.registerUnityFunction(SDK_SHOW_AUTH_RESULT_CHECK, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return ShowAuthResultCheck();
            }

            @Override
            public Class getExpectParamsClass() {
                return null;
            }
        });
        MessageService.registerUnityFunction(SDK_GET_AGE_APPROPRIATE_ICON, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return GetAgeAppropriateIcon();
            }

            @Override
            public Class getExpectParamsClass() {
                return null;
            }
        });
        MessageService.registerUnityFunction(SDK_SHOW_AGE_APPROPRIATE_TIPS, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return ShowAgeAppropriateTips();
            }

            @Override
            public Class getExpectParamsClass() {
                return null;
            }
        });
        // Declares SdkWebDialogData, and the argument is passed unchanged to ShowWebDialog.
        MessageService.registerUnityFunction(SDK_SHOW_WEB_DIALOG, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return ShowWebDialog(arg);
            }

            @Override
            public Class getExpectParamsClass() {
                return SdkWebDialogData.class;
            }
        });

        MessageService.registerUnityFunction(SDK_IS_INIT, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return IsInit();
            }

            @Override
            public Class getExpectParamsClass() {
                return null;
            }
        });
        MessageService.registerUnityFunction(SDK_OPEN_CUSTOMER_SERVICE, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return OpenCustomerServiceView();
            }

            @Override
            public Class getExpectParamsClass() {
                return null;
            }
        });
        MessageService.registerUnityFunction(SDK_OPEN_FAQ, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return OpenFAQView();
            }

            @Override
            public Class getExpectParamsClass() {
                return null;
            }
        });
        MessageService.registerUnityFunction(SDK_OPEN_USER_CENTER, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return OpenUserCenterView();
            }

            @Override
            public Class getExpectParamsClass() {
                return null;
            }
        });
        MessageService.registerUnityFunction(SDK_GET_FIREBASE_TOKEN, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return GetFireBaseToken();
            }

            @Override
            public Class getExpectParamsClass() {
                return null;
            }
        });
        MessageService.registerUnityFunction(OnQuitApp, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return OnQuitApp();
            }

            @Override
            public Class getExpectParamsClass() {
                return null;
            }
        });
        // Declares QuestionElfMessageData and forwards the argument to OpenQuestionElf.
        MessageService.registerUnityFunction(OPEN_QUESTION, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return OpenQuestionElf(arg);
            }

            @Override
            public Class getExpectParamsClass() {
                return QuestionElfMessageData.class;
            }
        });

        // Each test processor declares a basic data class, and its handler casts the argument to
        // that class, so an argument of any other class throws ClassCastException.
        MessageService.registerUnityFunction(N_TEST_RESULT_INT, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return TestResultInt(arg);
            }

            @Override
            public Class getExpectParamsClass() {
                return IntMessageData.class;
            }
        });

        MessageService.registerUnityFunction(N_TEST_RESULT_FLOAT, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return TestResultFloat(arg);
            }

            @Override
            public Class getExpectParamsClass() {
                return FloatMessageData.class;
            }
        });
        MessageService.registerUnityFunction(N_TEST_RESULT_STRING, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return TestResultString(arg);
            }

            @Override
            public Class getExpectParamsClass() {
                return StringMessageData.class;
            }
        });
        MessageService.registerUnityFunction(N_TEST_RESULT_BOOL, new IProcessor() {
            @Override
            public MessageBase execute(MessageBase arg) {
                return TestResultBool(arg);
            }

            @Override
            public Class getExpectParamsClass() {
                return BoolMessageData.class;
            }
        });

    }

    /**
     * 获取渠道名称
     */
    public MessageBase GetChannelName() {
        // Each query reply carries its own message type, so the receiver can match it to the
        // request.
        return new StringMessageData(N_GET_CHANNEL_NAME, "none");
    }

    /**
     * 获取平台名称
     */

    public MessageBase GetPlatformName() {
        // The value returned here becomes the plat parameter in both report maps.
        return new StringMessageData(N_GET_PLATFORM_NAME, "none");
    }

    /**
     * 获取点击回调地址
     */

    public MessageBase GetClickUrl() {
        // An empty URL makes SendClickReport return before any parameters are built.
        return new StringMessageData(N_GET_CLICK_URL, "");
    }

    /**
     * 获取 Pid
     */
    public MessageBase GetPid() {
        // The value returned here becomes the pid parameter in both report maps.
        return new StringMessageData(N_GET_PID, "");
    }

    /**
     * 获取 Gid
     */

    public MessageBase GetGid() {
        // The value returned here becomes the gid parameter in both report maps.
        return new StringMessageData(N_GET_GID, "0");
    }

    public MessageBase TestResultInt(MessageBase message) {
        // Returns the received int under N_TEST_RESULT_INT; for example, an input value of 7 comes
        // back as 7.
        return new IntMessageData(N_TEST_RESULT_INT, ((IntMessageData) message).value);
    }

    public MessageBase TestResultFloat(MessageBase message) {
        return new FloatMessageData(N_TEST_RESULT_FLOAT, ((FloatMessageData) message).value);
    }

    public MessageBase TestResultString(MessageBase message) {
        return new StringMessageData(N_TEST_RESULT_STRING, ((StringMessageData) message).value);
    }

    public MessageBase TestResultBool(MessageBase message) {
        return new BoolMessageData(N_TEST_RESULT_BOOL, ((BoolMessageData) message).value);
    }

    /**
     * 访问点击回调
     */
    public void SendClickReport(int type) {
        // For type 2 the query looks like type=2&gid=0&pid=&time=...&plat=none&traceId=..., and
        // the pair order follows HashMap iteration, so it is not fixed.
        String url = ((StringMessageData) GetClickUrl()).value;
        // With the empty click URL that GetClickUrl returns here, no request is sent.
        if (url == "") return;
        Map<String, String> parameters = GetReportClickParams(Integer.toString(type));
        String params = "";
        for (String key : parameters.keySet()) {
            // The first pair is added bare, and every later pair is prefixed with an ampersand.
            params += (params == "" ? key + "=" + parameters.get(key) : "&" + key + "=" + parameters.get(key));
        }
        // The joined pairs are appended to the URL with no separator added, so any question mark
        // must already be part of the URL.
        HttpUtil.Get(url + params, null);
    }

    public String GetImeiUrl() {
        // Returning null makes ReportImei stop before building parameters or sending anything.
        return null;
    }

    /**
     * Registered for SDK_INIT; returns null in this class.
     */
    public MessageBase InitSdk() {
        return null;
    }

    public MessageBase SdkLogin() {
        return null;
    }

    /**
     * The incoming message is accepted but not read here.
     */
    public MessageBase SdkChangeAccount(MessageBase message) {
        return null;
    }

    public MessageBase ShowSdkExitDialog() {
        return null;
    }

    public MessageBase ShowSdkUserAgreement() {
        return null;
    }

    public MessageBase ShowAuthResultCheck() {
        return null;
    }

    public MessageBase GetAgeAppropriateIcon() {
        return null;
    }

    public MessageBase ShowAgeAppropriateTips() {
        return null;
    }

    /**
     * The argument is expected to be SdkWebDialogData, but it is not read here.
     */
    public MessageBase ShowWebDialog(MessageBase arg) {
        return null;
    }

    public MessageBase IsInit() {
        return null;
    }

    public MessageBase OpenCustomerServiceView() {
        return null;
    }

    public MessageBase OpenFAQView() {
        return null;
    }

    public MessageBase OpenUserCenterView() {
        return null;
    }

    public MessageBase GetFireBaseToken() {
        return null;
    }

    public MessageBase OnQuitApp() {
        return null;
    }

    /**
     * The argument is expected to be QuestionElfMessageData, but it is not read here.
     */
    public MessageBase OpenQuestionElf(MessageBase arg) {
        return null;
    }

    public void ReportImei() {
        // Follows the same flow as SendClickReport, but it stops when the URL is null rather than
        // empty.
        String url_imei = GetImeiUrl();
        if (url_imei == null) return;
        Map<String, String> parameters = GetReportImeiParams();
        String params = "";
        for (String key : parameters.keySet()) {
            // The same joining rule as the click report: the first pair has no ampersand, and
            // later ones start with one.
            params += (params == "" ? key + "=" + parameters.get(key) : "&" + key + "=" + parameters.get(key));
        }
        HttpUtil.Get(url_imei + params, null);
    }

    public Map<String, String> GetReportClickParams(String type) {
        // The type arrives already converted to a string, and time is the current epoch time in
        // milliseconds, so each call produces a different map.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("type", type);
        parameters.put("gid", ((StringMessageData) GetGid()).value);
        parameters.put("pid", ((StringMessageData) GetPid()).value);
        parameters.put("time", Long.toString(System.currentTimeMillis()));
        parameters.put("plat", ((StringMessageData) GetPlatformName()).value);
        // The Unity call runs only while m_imei is null; if it returns null, the next report tries
        // again, and this cache is shared with GetReportImeiParams.
        if (m_imei == null) {
            m_imei = NativeUtility.UnityInvoke("GetImei", null);
        }
        parameters.put("traceId", m_imei);
        return parameters;
    }

    public Map<String, String> GetReportImeiParams() {
        // Differs from the click map: it has no type, adds a fixed game entry, and sends the
        // cached id under imei instead of traceId.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("gid", ((StringMessageData) GetGid()).value);
        parameters.put("pid", ((StringMessageData) GetPid()).value);
        parameters.put("game", "fmgf");
        parameters.put("plat", ((StringMessageData) GetPlatformName()).value);
        if (m_imei == null) {
            m_imei = NativeUtility.UnityInvoke("GetImei", null);
        }
        parameters.put("imei", m_imei);
        parameters.put("time", Long.toString(System.currentTimeMillis()));
        return parameters;
    }

}
