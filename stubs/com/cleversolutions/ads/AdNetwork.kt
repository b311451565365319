// Stand-in for the mediation SDK (the maker's): the host marks networks active.
package com.cleversolutions.ads

object AdNetwork {
    val activeNetworks = mutableSetOf<String>()

    fun isActiveNetwork(network: String) = network in activeNetworks
}
