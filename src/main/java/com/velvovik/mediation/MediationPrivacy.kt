/*
 * Wraps an optional COPPA flag, returned whatever network is named.
 */
package com.velvovik.mediation

class MediationPrivacy(private val appliesCOPPA: Boolean? = null) {
    fun isAppliesCOPPA(network: String) = appliesCOPPA
}
