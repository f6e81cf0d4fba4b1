/*
 * Reports whether the active network uses Wi-Fi, cellular or Ethernet transport.
 */
package com.melnebex.drivekit.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

internal class DKReachability {
    fun isConnectedToNetwork(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as not connected.
        val network = connectivityManager.activeNetwork ?: return false
        val nc = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Any other transport counts as not connected; whether the network actually reaches the
        // internet is not checked.
        return when {
            nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }
}
