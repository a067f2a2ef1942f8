// Replacement for ByteDance's AppLog SDK. Where the real SDK uploads an event,
// this one writes it as one JSON line to android.util.Log under tag "AppLog".
package com.bytedance.applog

import android.content.Context
import android.os.SystemClock
import android.util.Log
import org.json.JSONObject
import java.util.Random
import java.util.UUID

object AppLog {
	private var config: InitConfig? = null
	private var userUniqueId = ""
	private var sessionId: String? = null
	private var sessionStart = 0L
	private var abConfig = JSONObject()
	private var ids = listOf("", "", "")

	@JvmStatic fun init(context: Context, initConfig: InitConfig) {
		config = initConfig
		// this install's did, iid and ssid: made on its first start, then kept
		val kept = context.getSharedPreferences("applog_" + initConfig.appId, Context.MODE_PRIVATE)
		ids = listOf("did", "iid", "ssid").map { name ->
			kept.getString(name, null) ?: (Random().nextLong() and Long.MAX_VALUE).toString()
				.also { kept.edit().putString(name, it).apply() }
		}
		initConfig.logger?.log("init appId=${initConfig.appId} channel=${initConfig.channel} did=${ids[0]}", null)
	}

	@JvmStatic fun getDid() = ids[0]
	@JvmStatic fun getIid() = ids[1]
	@JvmStatic fun getSsid() = ids[2]
	@JvmStatic fun getSdkVersion() = "6.0.0-replacement"

	@JvmStatic fun setUserUniqueID(id: String?) {
		userUniqueId = id ?: ""
	}

	@JvmStatic fun onEventV3(event: String, params: JSONObject?) {
		if (config == null) return
		Log.i("AppLog", JSONObject().put("event", event).put("params", params ?: JSONObject())
			.put("user_unique_id", userUniqueId).put("session_id", sessionId ?: JSONObject.NULL)
			.put("did", ids[0]).put("time", System.currentTimeMillis()).toString())
	}

	@JvmStatic fun onResume(context: Context) {
		sessionId = UUID.randomUUID().toString()
		sessionStart = SystemClock.elapsedRealtime()
		onEventV3("session_start", null)
	}

	@JvmStatic fun onPause(context: Context) {
		onEventV3("session_end", JSONObject().put("duration", SystemClock.elapsedRealtime() - sessionStart))
		sessionId = null
	}

	/** Stands in for the A/B server's answer: {key: {"val": value, "vid": experiment id}}. */
	@JvmStatic fun receiveAbConfig(answer: JSONObject) {
		abConfig = answer
	}

	private fun experiments() = if (config?.abEnable == true) abConfig else JSONObject()

	@Suppress("UNCHECKED_CAST")
	@JvmStatic fun <T> getAbConfig(key: String, defaultValue: T) =
		experiments().optJSONObject(key)?.opt("val") as T? ?: defaultValue

	@JvmStatic fun getAbSdkVersion() =
		experiments().let { ab -> ab.keys().asSequence().map { ab.getJSONObject(it)["vid"] }.joinToString(",") }
}
