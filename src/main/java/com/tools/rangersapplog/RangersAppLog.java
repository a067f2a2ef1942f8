/*
 * Bridges uni-app JavaScript calls to the AppLog analytics SDK. initSdk builds an InitConfig from
 * the JS options and initializes AppLog. The remaining methods forward user IDs, lifecycle calls,
 * custom events and game events directly to AppLog or GameReportHelper. Replies reach JS in two
 * ways: callback methods get one JSON object built by a sendMessage overload, and the ID getters
 * return strings directly. The module holds no state of its own; all tracking state lives in the
 * SDK.
 */
package com.tools.rangersapplog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class RangersAppLog extends UniModule {

    private static final String TAG = "RangersAppLog";

    /**
     * Reply without a payload: JS receives an object with only status, code, msg and eventType.
     */
    public void sendMessage(
            UniJSCallback callback,
            boolean status,
            int code,
            String msg,
            String eventType
    ) {
        JSONObject result = new JSONObject();

        // If any put throws, the stack trace is printed and the callback still fires with whatever
        // keys were added before the failure.
        try {
            result.put("status", status);
            result.put("code", code);
            result.put("msg", msg);
            result.put("eventType", eventType);
        }catch (Exception e) {
            e.printStackTrace();
        }

        // invokeAndKeepAlive is used rather than invoke, so the same JS callback stays registered
        // and can receive further replies.
        callback.invokeAndKeepAlive(result);
    }

    /**
     * Same as the overload above, but with the payload nested under the result key; initSdk and
     * getAbParams reply through this one.
     */
    public void sendMessage(
            UniJSCallback callback,
            boolean status,
            int code,
            String msg,
            String eventType,
            JSONObject extra
    ) {
        JSONObject result = new JSONObject();

        try {
            result.put("status", status);
            result.put("code", code);
            result.put("msg", msg);
            result.put("eventType", eventType);
            result.put("result", extra);
        }catch (Exception e) {
            e.printStackTrace();
        }

        callback.invokeAndKeepAlive(result);
    }

    //初始化SDK
    @UniJSMethod(uiThread = true)
    public void initSdk(JSONObject options, UniJSCallback callback) {
        // The context comes from the uni-app instance that hosts this module and is handed to
        // AppLog.init below.
        Context context = mUniSDKInstance.getContext();

        String appId = options.getString("appId");
        String channel = options.getString("channel");
        String appName = options.getString("appName");
        boolean enablePlay;
        boolean debug;

        // getBoolean returns a Boolean, so a missing debug key gives null, and unboxing that
        // throws. The catch turns it, or a value that cannot be read as a boolean, into false; for
        // example, options {} yields debug = false.
        try {
            debug = options.getBoolean("debug");
        } catch (Exception e) {
            debug = false;
        }

        // getBooleanValue already yields false for a missing key, so these three flags need no
        // try/catch.
        enablePlay = options.getBooleanValue("enablePlay");
        boolean enableAb = options.getBooleanValue("enableAb");
        boolean enableAutoStart = options.getBooleanValue("enableAutoStart");
        String language = options.getString("language");
        String region = options.getString("region");

        InitConfig config = new InitConfig(appId, channel);
        config.setUriConfig(0);

        // Only in debug mode does SDK log output go to Logcat under TAG; otherwise no logger is
        // set on the config.
        if (debug) {
            config.setLogger(new ILogger() {
                @Override
                public void log(String str, Throwable e) {
                    Log.d(TAG, str, e);
                }
            });
        }

        config.setAppName(appName);
        config.setEnablePlay(enablePlay);
        config.setAbEnable(enableAb);
        config.setAutoStart(enableAutoStart);

        // TextUtils.isEmpty covers both null and an empty string, so an absent or blank language
        // or region leaves the config unchanged.
        if (!TextUtils.isEmpty(language)) {
            config.setLanguage(language);
        }

        if (!TextUtils.isEmpty(region)) {
            config.setRegion(region);
        }

        AppLog.init(context, config);

        // After init returns, JS gets msg onInitSdk, eventType onInit and result {"version": <SDK
        // version string>}.
        String sdkVersion = AppLog.getSdkVersion();
        JSONObject extra = new JSONObject();

        extra.put("version", sdkVersion);
        sendMessage(callback, true, 0, "onInitSdk", "onInit", extra);
    }

    /**
     * Forwards the host lifecycle to the SDK; options and callback are ignored and JS gets no
     * reply, and pause below works the same way.
     */
    @UniJSMethod(uiThread = false)
    public void resume(JSONObject options, UniJSCallback callback) {
        Context context = mUniSDKInstance.getContext();
        AppLog.onResume(context);
    }

    @UniJSMethod(uiThread = false)
    public void pause(JSONObject options, UniJSCallback callback) {
        Context context = mUniSDKInstance.getContext();
        AppLog.onPause(context);
    }

    //设置用户唯一ID
    @UniJSMethod(uiThread = false)
    public void setUserUniqueId(String customerId) {
        // The ID is passed through unchanged; clearUserUniqueId replaces it with an empty string.
        AppLog.setUserUniqueID(customerId);
    }

    //清空用户唯一ID
    @UniJSMethod(uiThread = true)
    public void clearUserUniqueId(JSONObject options, UniJSCallback callback) {
        // Neither argument is used and no reply is sent.
        AppLog.setUserUniqueID("");
    }

    /*
    *   customEvent("plus", {
    *       "number": 5,
    *       "str": "string"
    *    });
    * */
    @UniJSMethod(uiThread = false)
    public void customEvent(String event, org.json.JSONObject param) {
        // param is an org.json.JSONObject, unlike the fastjson objects used elsewhere, and goes to
        // onEventV3 unchanged.
        AppLog.onEventV3(event, param);
    }

    /**
     * This and the event methods below pass their arguments straight to GameReportHelper with no
     * checks and no reply to JS.
     */
    @UniJSMethod(uiThread = false)
    public void viewContentEvent(String channel, String producttype, String order_id) {
        GameReportHelper.onEventViewContent(channel, producttype, order_id);
    }

    /**
     * Unlike its neighbours, registerEvent is marked to run on the UI thread.
     */
    @UniJSMethod(uiThread = true)
    public void registerEvent(String method, boolean isSuccess) {
        GameReportHelper.onEventRegister(method, isSuccess);
    }

    @UniJSMethod(uiThread = false)
    public void loginEvent(String scenes, boolean isSuccess) {
        GameReportHelper.onEventLogin(scenes, isSuccess);
    }

    @UniJSMethod(uiThread = false)
    public void accessAccountEvent(String platform, boolean isSuccess) {
        GameReportHelper.onEventAccessAccount(platform, isSuccess);
    }

    @UniJSMethod(uiThread = false)
    public void accessPaymentChannelEvent(String pay_type, boolean isSuccess) {
        GameReportHelper.onEventAccessPaymentChannel(pay_type, isSuccess);
    }

    @UniJSMethod(uiThread = false)
    public void addCartEvent(String channel, String producttype, String order_id, int value, boolean is_success) {
        GameReportHelper.onEventAddCart(channel, producttype, order_id, value, is_success);
    }

    @UniJSMethod(uiThread = false)
    public void addFavoriteEvent(String channel, String producttype, String order_id, int value, boolean is_success) {
        GameReportHelper.onEventAddToFavorite(channel, producttype, order_id, value, is_success);
    }

    @UniJSMethod(uiThread = false)
    public void checkOutEvent(String channel, String producttype, String order_id, int value, boolean is_success
    , String pay_type, String channel_name, boolean is_coupon, int livingtime) {
        GameReportHelper.onEventCheckOut(channel, producttype, order_id, value, is_success,
                pay_type, channel_name, is_coupon, livingtime);
    }

    @UniJSMethod(uiThread = false)
    public void purchaseEvent(String channel, String producttype, String order_id, int value, String pay_type,
                              String channel_name, int livingtime, boolean is_coupon) {

        // The JS signature takes livingtime before is_coupon, while this call passes is_coupon
        // first, so JS callers must follow this method's parameter order.
        GameReportHelper.onEventPurchase(channel, producttype, order_id, value, pay_type,
                channel_name, is_coupon, livingtime);
    }

    @UniJSMethod(uiThread = false)
    public void createGameRoleEvent(String roleType) {
        GameReportHelper.onEventCreateGameRole(roleType);
    }

    @UniJSMethod(uiThread = false)
    public void updateLevelEvent(int roleLevel) {
        GameReportHelper.onEventUpdateLevel(roleLevel);
    }

    @UniJSMethod(uiThread = false)
    public void questEvent(String channel, String producttype, String order_id, int value, boolean is_success, String quest_name) {
        GameReportHelper.onEventQuest(channel, producttype, order_id, value, is_success, quest_name);
    }

    /*
    * getAbParams({
    *    "params": ["title", "phone"]
    * })
    * */
    @UniJSMethod(uiThread = true)
    public void getAbParams(JSONObject options, UniJSCallback callback) {
        // Each name in params is looked up in the A/B config, and a name with no value comes back
        // as an empty string. For example, params ["title","phone"] gives result {"version": <AB
        // SDK version>, "title": ..., "phone": ...}.
        JSONArray params = options.getJSONArray("params");
        int length = params.size();
        JSONObject config = new JSONObject();

        // version is written before the loop, so a requested parameter literally named version
        // overwrites it in the reply.
        config.put("version", AppLog.getAbSdkVersion());

        for (int i = 0; i < length; i++) {
            String key = params.getString(i);
            String value = AppLog.getAbConfig(key, "");
            config.put(key, value);
        }

        sendMessage(callback, true, 0, "onSuccess", "onSuccess", config);
    }

    /**
     * The value is returned synchronously to the JS caller rather than through a callback; getDid
     * and getIid below behave the same.
     */
    @UniJSMethod(uiThread = false)
    public String getSsid() {
        return AppLog.getSsid();
    }

    @UniJSMethod(uiThread = false)
    public String getDid() {
        return AppLog.getDid();
    }

    @UniJSMethod(uiThread = false)
    public String getIid() {
        return AppLog.getIid();
    }
}
