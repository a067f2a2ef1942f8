/*
 * Checks the xtOaidGet UTS functions under Robolectric against Android's own device settings.
 * OaidProvider, registered under vivo's IdProvider authority, answers with one row whose value
 * column is oaid-1. Installing it partway through a test switches the OAID path on. Other ids are
 * set through Robolectric shadows and Settings.Secure.
 */
package uts.sdk.modules.xtOaidGet

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import io.dcloud.uts.UTSAndroid
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Stands in for the phone maker's (vivo's) OAID service. */
class OaidProvider : ContentProvider() {
	override fun onCreate() = true
	/**
	 * Every query gets the same single row, whatever the URI, projection or selection.
	 */
	override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
		MatrixCursor(arrayOf("value")).apply { addRow(arrayOf("oaid-1")) }
	override fun getType(u: Uri) = null
	override fun insert(u: Uri, v: ContentValues?) = null
	override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
	override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class IndexTest {
	/**
	 * Runs for each test, because JUnit builds a new instance of the class for every test method.
	 */
	private val app = RuntimeEnvironment.getApplication().also { UTSAndroid.appContext = it }

	private fun installOaidService() = Robolectric.setupContentProvider(OaidProvider::class.java, "com.vivo.vms.IdProvider")

	@Test
	fun clientIdIsTheOaidWhereSupportedElseTheGuid() {
		registerByJs()
		assertEquals(getGUIDByJs(), getClientIdByJs())
		installOaidService()
		// registerByJs runs again after the provider is installed, because the client id is
		// settled only at registration.
		registerByJs()
		assertEquals("oaid-1", getClientIdByJs())
	}

	@Test
	fun oaidComesFromTheMakersServiceWhereThereIsOne() {
		assertEquals(listOf(false, ""), listOf(supportedOAIDByJs(), getOAIDByJs()))
		installOaidService()
		assertEquals(listOf(true, "oaid-1"), listOf(supportedOAIDByJs(), getOAIDByJs()))
	}

	@Test
	fun identifiersAreReadFromAndroid() {
		shadowOf(app.getSystemService(TelephonyManager::class.java)).setImei("861234567890123")
		// The IMEI is set, yet reading it gives "" until READ_PHONE_STATE is granted.
		assertEquals("", getIMEIByJs())
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
		assertEquals("861234567890123", getIMEIByJs())
		Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
		assertEquals("a1b2c3", getAndroidIDByJs())
		assertEquals(getGUIDByJs(), getGUIDByJs())
		val pseudo = getPseudoIDByJs()
		assertEquals(pseudo, getPseudoIDByJs())
		// A changed Build.MODEL changes the pseudo id, while repeated calls on the same build
		// agree.
		ReflectionHelpers.setStaticField(Build::class.java, "MODEL", "other")
		assertNotEquals(pseudo, getPseudoIDByJs())
	}
}
