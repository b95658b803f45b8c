// Stand-in for the MSA OAID SDK's identifier interfaces: a device-identity service, not rebuilt.
package com.bun.miitmdid.interfaces

interface IdSupplier {
    val isSupported: Boolean
    val oaid: String
}

interface IIdentifierListener {
    fun onSupport(supplier: IdSupplier?)
}
