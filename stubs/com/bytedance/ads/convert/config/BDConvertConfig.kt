// Stand-in for ByteDance's conversion SDK: its settings.
package com.bytedance.ads.convert.config

class BDConvertConfig {
	var autoSendLaunchEvent = false
	var enableLog = false
	var playSessionEnable = false
	var enableOAID = false
}
