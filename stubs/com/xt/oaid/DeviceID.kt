// Replacement for the com.xt.oaid device-identifier library: whether the phone maker's OAID service
// is there. It reads one maker's (vivo's) content provider.
package com.xt.oaid

import android.content.Context
import android.net.Uri

object DeviceID {
    const val OAID_AUTHORITY = "com.vivo.vms.IdProvider"
    val OAID_URI: Uri = Uri.parse("content://$OAID_AUTHORITY/IdentifierId/OAID")

    fun supportedOAID(context: Context) =
        context.packageManager.resolveContentProvider(OAID_AUTHORITY, 0) != null
}
