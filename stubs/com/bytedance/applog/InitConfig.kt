// Replacement for ByteDance's AppLog SDK: the settings that AppLog.init starts with.
package com.bytedance.applog

class InitConfig(val appId: String?, val channel: String?) {
	var uriConfig = 0
	var logger: ILogger? = null
	var appName: String? = null
	var enablePlay = false
	var abEnable = false
	var autoStart = false
	var language: String? = null
	var region: String? = null
}
