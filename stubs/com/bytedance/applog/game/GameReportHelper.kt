// Replacement for ByteDance's AppLog SDK: the predefined game events, recorded through AppLog.onEventV3.
package com.bytedance.applog.game

import com.bytedance.applog.AppLog
import org.json.JSONObject

object GameReportHelper {
	private const val ORDER = "channel,producttype,order_id,value"

	// keys: the params' names, comma-separated, in the order of values
	private fun report(event: String, keys: String, vararg values: Any?) =
		AppLog.onEventV3(event, JSONObject(keys.split(",").zip(values).toMap()))

	@JvmStatic fun onEventViewContent(channel: String?, producttype: String?, order_id: String?) =
		report("view_content", "channel,producttype,order_id", channel, producttype, order_id)

	@JvmStatic fun onEventRegister(method: String?, is_success: Boolean) =
		report("register", "method,is_success", method, is_success)

	@JvmStatic fun onEventLogin(scenes: String?, is_success: Boolean) =
		report("log_in", "scenes,is_success", scenes, is_success)

	@JvmStatic fun onEventAccessAccount(platform: String?, is_success: Boolean) =
		report("access_account", "platform,is_success", platform, is_success)

	@JvmStatic fun onEventAccessPaymentChannel(pay_type: String?, is_success: Boolean) =
		report("access_payment_channel", "pay_type,is_success", pay_type, is_success)

	@JvmStatic fun onEventAddCart(channel: String?, producttype: String?, order_id: String?, value: Int, is_success: Boolean) =
		report("add_cart", "$ORDER,is_success", channel, producttype, order_id, value, is_success)

	@JvmStatic fun onEventAddToFavorite(channel: String?, producttype: String?, order_id: String?, value: Int, is_success: Boolean) =
		report("add_to_favorite", "$ORDER,is_success", channel, producttype, order_id, value, is_success)

	@JvmStatic fun onEventCheckOut(channel: String?, producttype: String?, order_id: String?, value: Int, is_success: Boolean,
		pay_type: String?, channel_name: String?, is_coupon: Boolean, livingtime: Int) =
		report("check_out", "$ORDER,is_success,pay_type,channel_name,is_coupon,livingtime",
			channel, producttype, order_id, value, is_success, pay_type, channel_name, is_coupon, livingtime)

	@JvmStatic fun onEventPurchase(channel: String?, producttype: String?, order_id: String?, value: Int, pay_type: String?,
		channel_name: String?, is_coupon: Boolean, livingtime: Int) =
		report("purchase", "$ORDER,pay_type,channel_name,is_coupon,livingtime",
			channel, producttype, order_id, value, pay_type, channel_name, is_coupon, livingtime)

	@JvmStatic fun onEventCreateGameRole(role_type: String?) = report("create_game_role", "role_type", role_type)

	@JvmStatic fun onEventUpdateLevel(role_level: Int) = report("update_level", "role_level", role_level)

	@JvmStatic fun onEventQuest(channel: String?, producttype: String?, order_id: String?, value: Int, is_success: Boolean,
								quest_name: String?) =
		report("quest", "$ORDER,is_success,quest_name",
			channel, producttype, order_id, value, is_success, quest_name)
}
