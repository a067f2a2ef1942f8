package uts.sdk.modules.DMUMENGUAPP

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject

/**
 * 设置初始化参数
 * @param appkey
 * @param channel
 */
fun PreInit(appkey: kotlin.String,channel: kotlin.String) {
    // 以手机设备类型初始化统计SDK，并开启SDK日志输出
    UMConfigure.init(UTSAndroid.appContext,appkey,channel,UMConfigure.DEVICE_TYPE_PHONE,"");
    UMConfigure.setLogEnabled(true);
}

/**
 * 页面开始统计
 * @param pagename 页面名称
 */
fun onPageStart(pagename : kotlin.String){
	MobclickAgent.onPageStart(pagename)
}

/**
 * 页面结束统计
 * @param pagename 页面名称
 */
fun onPageEnd(pagename: kotlin.String){
	MobclickAgent.onPageEnd(pagename)
}
/**
 * 对象事件,eventID的map对象
 * @param eventID 自定义事件id  
 * @param map eventID 属性的object对象  
 */
fun onEventObject(eventID : kotlin.String,map : UTSJSONObject){
	// The UTSJSONObject is converted to a map because the SDK call takes a map, not the JSON
	// object.
	MobclickAgent.onEventObject(UTSAndroid.appContext,eventID,map.toMap())
}

/**
 * 计数事件,eventID的属性;未传属性时以eventID作为属性
 * @param eventID 自定义事件id    
 * @param info eventID 属性
 */
fun onEvent(eventID : kotlin.String,info: kotlin.String?){
    if (info == null) {
        // When info is absent, eventID itself is sent as the attribute, so the counted event still
        // carries a non-null value.
        MobclickAgent.onEvent(UTSAndroid.appContext,eventID,eventID)
        return
    }
	MobclickAgent.onEvent(UTSAndroid.appContext,eventID,info)
}

/**
 * 登录
 * @param ID 登录成功的ID
 * @param provider 登录平台
 */
fun onProfileSignIn(ID: kotlin.String,provider: kotlin.String?) {
    if (provider == null) {
        // Without a provider, the single-argument overload is used and no login platform is
        // recorded.
        MobclickAgent.onProfileSignIn(ID)
        return
    }
	// The two-argument overload takes the provider first and the ID second, the reverse of this
	// function's parameters. Swapping them would record the platform as the user ID.
	MobclickAgent.onProfileSignIn(provider,ID)
}

/**
	 * 登出
*/
fun onProfileSignOff() {
	MobclickAgent.onProfileSignOff();
}



/**
* 初始化
* @param appkey 应用appkey
* @param channel 渠道
*/
fun PreInitByJs(appkey: kotlin.String,channel: kotlin.String) {
    PreInit(appkey,channel)
}

/**
 * 页面开始统计
 * @param pagename 页面名称
 */
fun onPageStartByJs(pagename: kotlin.String) {
    onPageStart(pagename)
}
/**
 * 页面结束统计
 * @param pagename 页面名称
 */
fun onPageEndByJs(pagename: kotlin.String) {
    onPageEnd(pagename)
}
/**
* 统计自定义对象事件
* @param eventID 事件
* @param map eventID 属性的object对象
*/
fun onEventObjectByJs(eventID: kotlin.String,map: UTSJSONObject) {
    onEventObject(eventID,map)
}
/**
* 统计自定义事件,eventID的属性
* @param eventID 事件
* @param info eventID 属性
*/
fun onEventByJs(eventID: kotlin.String,info: kotlin.String?){
    onEvent(eventID,info)
}
/**
* 登录
* @param ID 登录成功的ID
* @param provider 登录平台
*/
fun onProfileSignInByJs(ID: kotlin.String,provider: kotlin.String?) {
    onProfileSignIn(ID,provider)
}

// 登出
fun onProfileSignOffByJs(){
    onProfileSignOff()
}
