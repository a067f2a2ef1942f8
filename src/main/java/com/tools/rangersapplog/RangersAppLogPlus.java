/*
 * Bridges uni-app JavaScript calls to the BDConvert conversion SDK. initSdk sets up BDConvert with
 * mostly fixed settings plus an OAID flag taken from the JS options. The event methods then
 * forward registration, purchase and custom events to ConvertReportHelper without replying to JS.
 * The sendMessage overloads build the same reply object as in RangersAppLog.
 */
package com.tools.rangersapplog;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class RangersAppLogPlus extends UniModule {

    private static final String TAG = "RangersAppLog";

    /**
     * Builds the same reply shape as RangersAppLog: status, code, msg and eventType, sent through
     * a kept-alive callback; the overload below adds a result payload.
     */
    public void sendMessage(
            UniJSCallback callback,
            boolean status,
            int code,
            String msg,
            String eventType
    ) {
        JSONObject result = new JSONObject();

        try {
            result.put("status", status);
            result.put("code", code);
            result.put("msg", msg);
            result.put("eventType", eventType);
        }catch (Exception e) {
            e.printStackTrace();
        }

        callback.invokeAndKeepAlive(result);
    }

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
    @UniJSMethod(uiThread = false)
    public void initSdk(JSONObject options, UniJSCallback callback) {
        // The uni-app context is cast to Activity and passed to init both as Context and as
        // Activity.
        Context context = mUniSDKInstance.getContext();
        Activity activity = (Activity) context;

        // A missing enableOaid key reads as false, which leaves OAID off.
        boolean enableOaid = options.getBooleanValue("enableOaid");
        BDConvertConfig config = new BDConvertConfig();

        // Apart from OAID, every setting is fixed here: the launch event is sent automatically,
        // SDK logging is off and play sessions are on, and JS cannot change them.
        config.setAutoSendLaunchEvent(true);
        config.setEnableLog(false);
        config.setPlaySessionEnable(true);

        //是否启用OAID
        config.setEnableOAID(enableOaid);

        BDConvert.INSTANCE.init(context, config, activity);
    }

    @UniJSMethod(uiThread = false)
    public void customEvent(String event, org.json.JSONObject param) {
        // param goes to the SDK unchanged; gameAddictionEvent uses the same call with a fixed
        // event name.
        ConvertReportHelper.onEventV3(event, param);
    }

    @UniJSMethod(uiThread = false)
    public void registerEvent(String method, boolean isSuccess) {
        ConvertReportHelper.onEventRegister(method, isSuccess);
    }

    /**
     * Here is_coupon comes before livingtime in both the JS signature and the call, unlike
     * RangersAppLog.purchaseEvent.
     */
    @UniJSMethod(uiThread = false)
    public void purchaseEvent(
            String channel,
            String producttype,
            String order_id,
            int value,
            String pay_type,
            String channel_name,
            boolean is_coupon,
            int livingtime
    ) {
        ConvertReportHelper.onEventPurchase(channel, producttype, order_id, value, pay_type,
                channel_name, is_coupon, livingtime);
    }

    @UniJSMethod(uiThread = false)
    public void gameAddictionEvent(org.json.JSONObject param) {
        // Only the properties come from JS; the event name is always game_addiction.
        ConvertReportHelper.onEventV3("game_addiction", param);
    }
}
