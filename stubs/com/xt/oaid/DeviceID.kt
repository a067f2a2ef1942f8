// Replacement for the com.xt.oaid device-identifier library: whether the phone maker's OAID service
// is there. It reads one maker's (vivo's) content provider.
package com.xt.oaid

import android.content.Context
import android.net.Uri

object DeviceID {
	val OAID_URI: Uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID")

	fun supportedOAID(context: Context) =
		context.contentResolver.acquireContentProviderClient(OAID_URI)?.apply { close() } != null
}
