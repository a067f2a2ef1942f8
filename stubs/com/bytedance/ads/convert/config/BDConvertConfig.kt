// Stand-in for ByteDance's conversion (ads attribution) SDK: its settings.
package com.bytedance.ads.convert.config

class BDConvertConfig {
    var autoSendLaunchEvent = false
    var enableLog = false
    var playSessionEnable = false
    var enableOAID = false
}
