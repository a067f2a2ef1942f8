// Stand-in for ByteDance's conversion (ads attribution) SDK: starting it.
package com.bytedance.ads.convert

import android.app.Activity
import android.content.Context
import com.bytedance.ads.convert.config.BDConvertConfig
import com.bytedance.ads.convert.event.ConvertReportHelper

object BDConvert {
	var config: BDConvertConfig? = null
		private set

	fun init(context: Context, config: BDConvertConfig, activity: Activity) {
		this.config = config
		if (config.autoSendLaunchEvent) ConvertReportHelper.onEventV3("launch", null)
	}
}
