/*
 * Wraps the DeviceIdentifier and DeviceID library calls as top-level functions, passing the
 * UTSAndroid app context to each call that takes one. No getter calls register itself.
 */
package uts.sdk.modules.xtOaidGet

import android.app.Application
import android.content.Context

import com.xt.oaid.DeviceID
import com.xt.oaid.DeviceIdentifier

import io.dcloud.uts.UTSAndroid

fun register(){
	// The cast throws ClassCastException if the app context is not an Application, so register
	// fails before reaching the library.
	var application = UTSAndroid.getAppContext() as Application
	DeviceIdentifier.register(application)
}

fun getIMEI(): String {
    return DeviceIdentifier.getIMEI(UTSAndroid.getAppContext());
}

fun supportedOAID(): Boolean {
    return DeviceID.supportedOAID(UTSAndroid.getAppContext());
}

/**
 * This function does not check supportedOAID before calling getOAIDWait.
 */
fun getOAID(): String {
    return DeviceIdentifier.getOAIDWait(UTSAndroid.getAppContext());
}

fun getAndroidID(): String {
    return DeviceIdentifier.getAndroidID(UTSAndroid.getAppContext());
}

/**
 * This getter, getPseudoID and getClientId take no context argument.
 */
fun getWidevineID(): String {
    return DeviceIdentifier.getWidevineID();
}

fun getPseudoID(): String {
    return DeviceIdentifier.getPseudoID();
}

fun getGUID(): String {
    return DeviceIdentifier.getGUID(UTSAndroid.getAppContext());
}

fun getClientId(): String {
    return DeviceIdentifier.getClientId();
}

/**
 * Each ByJs function forwards straight to its plain counterpart and returns the same result.
 */
fun registerByJs():Unit{return register();}
fun getIMEIByJs() : String { return getIMEI(); }
fun supportedOAIDByJs() : Boolean { return supportedOAID(); }
fun getOAIDByJs() : String { return getOAID(); }
fun getAndroidIDByJs() : String { return getAndroidID(); }
fun getWidevineIDByJs() : String { return getWidevineID(); }
fun getPseudoIDByJs() : String { return getPseudoID(); }
fun getGUIDByJs() : String { return getGUID(); }
fun getClientIdByJs() : String { return getClientId(); }
