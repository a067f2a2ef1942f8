/*
 * Checks the Umeng statistics UTS functions under Robolectric by reading what MobclickAgent writes
 * to the log. Umeng prints a session's pages, events and account as JSON only once that session
 * has ended. Before each test the plugin is pre-initialised with debug logging and the activity is
 * resumed. Tests then call the ...ByJs functions, end the session with endSession, and poll with
 * logged for the line that names what they recorded.
 */
package uts.sdk.modules.DMUMENGUAPP

import android.app.Activity
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class IndexTest {
	private val page = Robolectric.buildActivity(Activity::class.java)

	@Before
	fun start() {
		UTSAndroid.appContext = RuntimeEnvironment.getApplication()
		PreInitByJs("5f0000000000000000000001", "test")
		page.setup()
	}

	private fun lines() = ShadowLog.getLogsForTag("MobclickAgent").map { it.msg }

	// Umeng logs from its own threads: waits for the JSON of its first line after `from` that holds text.
	private fun logged(text: String, from: Int = 0): JSONObject {
		repeat(100) {
			// The JSON is taken from after the message's first colon, so no colon may come before
			// it. Polling runs up to 100 tries, 100 ms apart, about 10 s in all.
			lines().drop(from).firstOrNull { text in it }?.let { return JSONObject(it.substringAfter(":")) }
			Thread.sleep(100)
		}
		throw AssertionError("Umeng logged no $text")
	}

	// Umeng logs what a session recorded once it has ended and the next one starts: a sign-in starts it here.
	private fun endSession() {
		page.pause()
		MobclickAgent.onKillProcess(page.get())
		// A fresh account name from nanoTime, so this sign-in never repeats one that a test uses.
		onProfileSignInByJs("next-${System.nanoTime()}", null)
	}

	@Test
	fun preInitStartsUmengWithLogging() {
		assertTrue(UMConfigure.getInitStatus() && UMConfigure.isDebugLog())
		assertEquals(listOf("5f0000000000000000000001", "test"), listOf(UMConfigure.sAppkey, UMConfigure.sChannel))
	}

	@Test
	fun pagesAreRecordedWithTheirDurations() {
		onPageStartByJs("home")
		Thread.sleep(300)
		onPageEndByJs("home")
		endSession()
		// The line is found by the quoted page name. The first session's pages must hold exactly
		// one home entry, lasting at least the 300 ms slept.
		val pages = logged("\"home\"").getJSONArray("sessions").getJSONObject(0).getJSONArray("pages")
		assertTrue((0 until pages.length()).map { pages.getJSONObject(it) }.single { it["page_name"] == "home" }
			.getLong("duration") >= 300)
	}

	@Test
	fun eventsCarryTheirAttributes() {
		onEventByJs("share", "wechat")
		onEventByJs("like", null)
		onEventObjectByJs("buy", UTSJSONObject().apply { set("item", "coin"); set("count", 3) })
		endSession()
		val ekv = logged("\"buy\"").getJSONArray("ekv").getJSONObject(0)
		// ekv holds one object whose single key is not fixed, so the first key is read, and its
		// array is turned into a map from event id to event.
		val events = ekv.getJSONArray(ekv.keys().next()).let { a ->
			(0 until a.length()).associate { a.getJSONObject(it).let { e -> e["id"] to e } }
		}
		// A string attribute is stored under the event's own id, so share's value sits at share,
		// and like, given null, holds like itself.
		assertEquals(listOf("wechat", "like", "coin", 3), listOf(events["share"]!!["share"], events["like"]!!["like"],
			events["buy"]!!["item"], events["buy"]!!["count"]))
	}

	@Test
	fun signInRecordsTheAccountAndSignOffEndsIt() {
		onProfileSignInByJs("u1", "wechat")
		assertEquals("{\"provider\":\"wechat\",\"puid\":\"u1\"}", logged("\"u1\"")["active_user"].toString())
		onProfileSignInByJs("u2", null)
		// With no provider given, the sign-in is logged with provider _adhoc.
		assertEquals("_adhoc", logged("\"u2\"").getJSONObject("active_user")["provider"])
		// The lines logged so far are counted, so the sign-off check looks only at what follows.
		val signedIn = lines().size
		onProfileSignOffByJs()
		logged("本次启动会话", signedIn)
		Thread.sleep(500)
		// From the first later line holding the session text onward, no line may name an
		// active_user.
		assertTrue(lines().drop(signedIn).dropWhile { "本次启动会话" !in it }.none { "active_user" in it })
	}
}
