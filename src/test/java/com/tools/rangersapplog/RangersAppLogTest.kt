/*
 * Checks the RangersAppLog and RangersAppLogPlus uni-app modules under Robolectric by reading back
 * what the SDKs wrote to the log. Both modules share one page instance and one callback. The
 * callback's answers pile up in call order in answers, so tests pick them out by position. start
 * builds initSdk options with play, auto start and AB switched on, and a test can append more
 * keys. events parses each log line under a tag as one JSON event, in the order the lines were
 * written.
 */
package com.tools.rangersapplog

import android.app.Activity
import com.alibaba.fastjson.JSONObject.parseObject
import com.bytedance.applog.AppLog
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import io.dcloud.feature.uniapp.common.UniModule
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RangersAppLogTest {
	private val page = UniModule.Instance(Robolectric.buildActivity(Activity::class.java).setup().get())
	private val answers = mutableListOf<Any>()
	private val callback = UniJSCallback { answers.add(it) }
	private val appLog = RangersAppLog().apply { mUniSDKInstance = page }
	private val plus = RangersAppLogPlus().apply { mUniSDKInstance = page }

	/**
	 * Extra keys in options come after the fixed ones, so enableAb: false is read after enableAb:
	 * true; the A/B test expects AB to be off after such a start.
	 */
	private fun start(options: String = "") = appLog.initSdk(parseObject("{appId: '1', channel: 'test'," +
		" enablePlay: true, enableAutoStart: true, enableAb: true, $options}"), callback)

	/**
	 * Each line under the tag is parsed as JSON, and JSONObject throws on any line that is not.
	 */
	private fun events(tag: String = "AppLog") = ShadowLog.getLogsForTag(tag).map { JSONObject(it.msg) }

	@Test
	fun initSdkAnswersOnInitAndLogsOnlyWhenDebug() {
		start("language: '', region: ''")
		assertEquals(parseObject("{status: true, code: 0, msg: 'onInitSdk', eventType: 'onInit'," +
			" result: {version: '${AppLog.getSdkVersion()}'}}"), answers[0])
		assertTrue(ShadowLog.getLogsForTag("RangersAppLog").isEmpty())
		// A repeated initSdk with only appId must get the same onInit answer as the first, so
		// answers[1] equals answers[0].
		appLog.initSdk(parseObject("{appId: '1'}"), callback)
		assertEquals(answers[0], answers[1])
		start("debug: true, language: 'zh', region: 'cn'")
		// With debug on, the module's first log line is the SDK's init message, which starts with
		// the appId before channel and did.
		assertTrue(ShadowLog.getLogsForTag("RangersAppLog")[0].msg.startsWith("init appId=1"))
	}

	@Test
	fun sessionAndUserUniqueIdGoWithEachEvent() = with(appLog) {
		start()
		resume(null, callback)
		setUserUniqueId("u1")
		customEvent("tap", JSONObject("{n: 5}"))
		clearUserUniqueId(null, callback)
		pause(null, callback)
		// Destructuring takes the first three events as session_start, tap and session_end; the
		// next assertion checks that these are the only events, in that order.
		val (begin, tap, end) = events()
		assertEquals(listOf("session_start", "tap", "session_end"), events().map { it["event"] })
		assertEquals(listOf(begin["session_id"], "u1", 5), listOf(tap["session_id"], tap["user_unique_id"],
			tap.getJSONObject("params")["n"]))
		// clearUserUniqueId runs before pause, so session_end carries an empty user id but still
		// the session id that session_start opened.
		assertEquals(listOf(begin["session_id"], ""), listOf(end["session_id"], end["user_unique_id"]))
		// Only a lower bound is checked, since the time between resume and pause may be 0 ms.
		assertTrue(end.getJSONObject("params").getLong("duration") >= 0)
	}

	@Test
	fun predefinedEventsRecordTheirParams() = with(appLog) {
		start()
		viewContentEvent("app", "coin", "o1")
		registerEvent("wechat", true)
		loginEvent("launch", false)
		accessAccountEvent("qq", true)
		accessPaymentChannelEvent("alipay", true)
		addCartEvent("app", "coin", "o1", 1, true)
		addFavoriteEvent("app", "coin", "o1", 1, true)
		checkOutEvent("app", "coin", "o1", 2, true, "alipay", "CNY", true, 30)
		purchaseEvent("app", "coin", "o1", 6, "alipay", "CNY", 30, true)
		createGameRoleEvent("warrior")
		updateLevelEvent(2)
		questEvent("app", "coin", "o1", 1, true, "q1")
		assertEquals(listOf("view_content", "register", "log_in", "access_account", "access_payment_channel",
			"add_cart", "add_to_favorite", "check_out", "purchase", "create_game_role", "update_level", "quest"),
			events().map { it["event"] })
		// events()[8] is the purchase, ninth in the list. Its is_coupon true and livingtime 30
		// show that purchaseEvent's arguments 30, true are stored in the opposite order to the
		// call.
		assertEquals(listOf(true, 30), events()[8].getJSONObject("params").let { listOf(it["is_coupon"], it["livingtime"]) })
	}

	@Test
	fun abParamsAreTheDeliveredValuesOnlyWhenAbIsOn() {
		// The A/B answer is set before either start and is kept across both initSdk calls; only
		// title and color have entries.
		AppLog.receiveAbConfig(JSONObject("{title: {val: 'New', vid: '7'}, color: {val: 'red', vid: '8'}}"))
		val ask = parseObject("{params: ['title', 'phone']}")
		start()
		appLog.getAbParams(ask, callback)
		start("enableAb: false")
		appLog.getAbParams(ask, callback)
		// Each start adds its onInit answer, so answers[1] and answers[3] are the two getAbParams
		// answers. With AB on, version joins the ids of every delivered key (7,8), not just the
		// keys asked for, and phone, which has no entry, gets "".
		assertEquals(parseObject("{version: '7,8', title: 'New', phone: ''}"), parseObject("${answers[1]}")["result"])
		// With AB off, the same request gives empty strings for version and for each key.
		assertEquals(parseObject("{version: '', title: '', phone: ''}"), parseObject("${answers[3]}")["result"])
	}

	@Test
	fun deviceIdsAreMadeOnceForThisInstall() {
		start()
		// "" is in the set, so a size of 4 proves that the three ids are distinct and none is
		// empty.
		val ids = setOf(appLog.did, appLog.iid, appLog.ssid, "")
		start()
		// The second start reads back the ids saved for appId 1, so all three stay the same.
		assertEquals(ids, setOf(appLog.did, appLog.iid, appLog.ssid, ""))
		assertEquals(4, ids.size)
	}

	@Test
	fun plusStartsWithALaunchEventThenReportsEvents() = with(plus) {
		// Only initSdk runs before tap, yet the test expects a launch event ahead of it.
		initSdk(parseObject("{}"), callback)
		customEvent("tap", JSONObject("{n: 1}"))
		registerEvent("wechat", true)
		purchaseEvent("app", "coin", "o1", 6, "alipay", "CNY", false, 30)
		gameAddictionEvent(JSONObject("{minutes: 120}"))
		assertEquals(listOf("launch", "tap", "register", "purchase", "game_addiction"), events("BDConvert").map { it["event"] })
		// Index 4 is game_addiction, whose params are the object passed in, minutes 120.
		assertEquals(120, events("BDConvert")[4].getJSONObject("params")["minutes"])
	}
}
