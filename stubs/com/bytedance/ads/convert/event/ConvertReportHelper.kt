// Stand-in for ByteDance's conversion SDK. Where the real SDK sends an event,
// this one writes it as one JSON line to android.util.Log under tag "BDConvert".
package com.bytedance.ads.convert.event

import android.util.Log
import com.bytedance.ads.convert.BDConvert
import org.json.JSONObject

object ConvertReportHelper {
	@JvmStatic fun onEventV3(event: String, params: JSONObject?) {
		if (BDConvert.config == null) return
		Log.i("BDConvert", JSONObject().put("event", event).put("params", params ?: JSONObject()).toString())
	}

	private fun report(event: String, keys: String, vararg values: Any?) =
		onEventV3(event, JSONObject(keys.split(",").zip(values).toMap()))

	@JvmStatic fun onEventRegister(method: String?, is_success: Boolean) =
		report("register", "method,is_success", method, is_success)

	@JvmStatic fun onEventPurchase(channel: String?, producttype: String?, order_id: String?, value: Int,
		pay_type: String?, channel_name: String?, is_coupon: Boolean, livingtime: Int) =
		report("purchase", "channel,producttype,order_id,value,pay_type,channel_name,is_coupon,livingtime",
			channel, producttype, order_id, value, pay_type, channel_name, is_coupon, livingtime)
}
