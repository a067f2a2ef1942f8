// Example host: does the uni-app host's part under Robolectric and calls each plugin method once, printing what comes back.
package com.tools.rangersapplog

import android.app.Activity
import com.alibaba.fastjson.JSONObject.parseObject
import com.bytedance.applog.AppLog
import com.umeng.analytics.MobclickAgent
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import io.dcloud.feature.uniapp.common.UniModule
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import uts.sdk.modules.DMUMENGUAPP.*
import uts.sdk.modules.xtOaidGet.*

@RunWith(RobolectricTestRunner::class)
class HostExample {
	@Test
	fun run() {
		// Robolectric's captured log lines go to standard output, so every android.util.Log line,
		// including each JSON event line, prints next to the callback answers.
		ShadowLog.stream = System.out
		// Set before any plugin function runs, because the ...ByJs functions below are handed no
		// context of their own.
		UTSAndroid.appContext = RuntimeEnvironment.getApplication()
		PreInitByJs("5f0000000000000000000001", "example")
		// setup() takes the activity through create, start and resume; page.pause() near the end
		// moves it on.
		val page = Robolectric.buildActivity(Activity::class.java).setup()
		// One callback is shared by every module call, and it prints each answer as it arrives.
		val print = UniJSCallback { println("callback: $it") }

		// Handed over before initSdk, so getAbParams later finds title (value New title,
		// experiment 1001), while phone has no entry.
		AppLog.receiveAbConfig(JSONObject("{title: {val: 'New title', vid: '1001'}}"))
		with(RangersAppLog()) {
			mUniSDKInstance = UniModule.Instance(page.get())
			initSdk(parseObject("{appId: '123456', channel: 'example', appName: 'Example', enablePlay: true," +
				" enableAb: true, enableAutoStart: true, language: '', region: ''}"), print)
			// resume opens a session, so the events below carry its session_id until pause closes
			// it.
			resume(null, print)
			setUserUniqueId("user-1")
			customEvent("plus", JSONObject("{number: 5, str: 'string'}"))
			viewContentEvent("app", "coin", "order-1")
			registerEvent("wechat", true)
			loginEvent("launch", true)
			accessAccountEvent("qq", true)
			accessPaymentChannelEvent("alipay", true)
			addCartEvent("app", "coin", "order-1", 1, true)
			addFavoriteEvent("app", "coin", "order-1", 1, true)
			checkOutEvent("app", "coin", "order-1", 1, true, "alipay", "CNY", false, 30)
			// Unlike checkOutEvent above and the RangersAppLogPlus purchaseEvent below, this one
			// takes livingtime (30) before is_coupon (false).
			purchaseEvent("app", "coin", "order-1", 6, "alipay", "CNY", 30, false)
			createGameRoleEvent("warrior")
			updateLevelEvent(2)
			questEvent("app", "coin", "order-1", 1, true, "first quest")
			getAbParams(parseObject("{params: ['title', 'phone']}"), print)
			// Read after initSdk, which fills did, iid and ssid from the ids saved for this appId.
			println("ssid=$ssid did=$did iid=$iid")
			clearUserUniqueId(null, print)
			pause(null, print)
		}
		// RangersAppLogPlus reports through the conversion SDK, and its events appear under the
		// log tag BDConvert rather than AppLog.
		with(RangersAppLogPlus()) {
			mUniSDKInstance = UniModule.Instance(page.get())
			initSdk(parseObject("{enableOaid: true}"), print)
			customEvent("plus", JSONObject("{number: 5}"))
			registerEvent("wechat", true)
			purchaseEvent("app", "coin", "order-1", 6, "alipay", "CNY", false, 30)
			gameAddictionEvent(JSONObject("{minutes: 120}"))
		}

		onPageStartByJs("home")
		onEventByJs("share", "wechat")
		onEventByJs("like", null)
		onEventObjectByJs("buy", UTSJSONObject().apply { set("item", "coin"); set("count", 3) })
		// Gives the home page a measurable duration before onPageEndByJs.
		Thread.sleep(500)
		onPageEndByJs("home")
		// Pausing the activity and killing the process ends the Umeng session. The sign-in that
		// follows starts the next session, after which Umeng logs what the first one recorded.
		page.pause()
		MobclickAgent.onKillProcess(page.get())
		onProfileSignInByJs("user-1", "wechat")
		onProfileSignInByJs("user-2", null)
		onProfileSignOffByJs()
		Thread.sleep(3000) // Umeng records on its own threads

		// Called first because the client id is settled at registration: the OAID where one can be
		// read, else the GUID.
		registerByJs()
		println("clientId=${getClientIdByJs()} supportedOAID=${supportedOAIDByJs()} OAID=${getOAIDByJs()}" +
			" IMEI=${getIMEIByJs()} AndroidID=${getAndroidIDByJs()} WidevineID=${getWidevineIDByJs()}" +
			" PseudoID=${getPseudoIDByJs()} GUID=${getGUIDByJs()}")
	}
}
