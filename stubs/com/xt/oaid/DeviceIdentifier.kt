// Replacement for the com.xt.oaid device-identifier library: each identifier is read through
// Android's own APIs, and is "" where there is none.
package com.xt.oaid

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.UUID

object DeviceIdentifier {
	private val WIDEVINE = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")
	private var clientId = ""

	fun register(application: Application) {
		clientId = getOAIDWait(application).ifEmpty { getGUID(application) }
	}

	fun getClientId() = clientId

	fun getIMEI(context: Context): String {
		if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) return ""
		return try {
			(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei ?: ""
		} catch (e: SecurityException) {
			""
		}
	}

	/**
	 * Here only vivo's OAID provider is queried, whereas the library reads the OAID services of
	 * many phone makers.
	 */
	fun getOAIDWait(context: Context): String {
		if (!DeviceID.supportedOAID(context)) return ""
		context.contentResolver.query(DeviceID.OAID_URI, null, null, null, null)?.use {
			if (it.moveToFirst()) return it.getString(it.getColumnIndexOrThrow("value")) ?: ""
		}
		return ""
	}

	fun getAndroidID(context: Context): String =
		Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

	fun getWidevineID() = try {
		MediaDrm(WIDEVINE).use { it.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID) }
			.joinToString("") { "%02x".format(it) }
	} catch (e: Throwable) {
		"" // no Widevine DRM on this device
	}

	fun getPseudoID() = UUID.nameUUIDFromBytes((Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE +
		Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT).toByteArray()).toString()

	fun getGUID(context: Context): String {
		val prefs = context.getSharedPreferences("xt_oaid", Context.MODE_PRIVATE)
		return prefs.getString("guid", null) ?: UUID.randomUUID().toString()
			.also { prefs.edit().putString("guid", it).apply() }
	}
}
