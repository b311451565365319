/*
 * Adapts the Audience Network SDK to the mediation layer by reporting its versions and network
 * class, and by passing privacy settings to the SDK's AdSettings. initMain applies privacy first,
 * then runs the integration check, and finishes initialization even when that check returns a
 * warning. checkIntegration and onUserPrivacyChanged both read the "FB_dp" metadata value, which
 * serves as both the data processing configuration and proof that it was set.
 */
package com.velvovik.adapters

import android.content.Context
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationPrivacy
import com.cleversolutions.ads.AdNetwork
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkActivity
import com.facebook.ads.internal.settings.AdInternalSettings
import kotlin.reflect.KClass

class FacebookAdapter : MediationAdapter("Facebook") {

    override val versionAndVerify: String
        get() = getConstValue("com.facebook.ads.BuildConfig", "VERSION_NAME")

    override val requiredVersion: String
        get() = "6.19.0"

    override val adapterVersion: String
        get() = "$requiredVersion.0"

    override val networkClass: KClass<*>
        get() = AudienceNetworkActivity::class

    override fun supportBidding() = 6144

    override val isEarlyInit: Boolean
        get() = true

    override fun getIntegrationError(context: Context): String? {
        return checkIntegration()
    }

    override fun initMain() {
        onUserPrivacyChanged(privacySettings)
        val message = checkIntegration()
        // A failed check only logs a warning, so onInitialized still runs.
        if (message != null) warning(message)
        onInitialized()
    }

    override fun onUserPrivacyChanged(privacy: MediationPrivacy) {
        // A null COPPA answer leaves the SDK's mixed audience setting unchanged.
        privacy.isAppliesCOPPA("Facebook")?.let {
            AdSettings.setMixedAudience(it)
        }
        getMetaData("FB_dp")?.let {
            // Empty clears the options, and "LDU" gets zeros. "A_B_C" passes A with B and C as the
            // numbers, so "LDU_1_1000" gives ("LDU", 1, 1000) and "LDU_x_5" gives ("LDU", 0, 5).
            // Any other shape, such as "a_b", passes the whole value with zeros.
            when {
                it.isEmpty() -> {
                    AdSettings.setDataProcessingOptions(emptyArray())
                }
                it == "LDU" -> {
                    AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
                }
                else -> {
                    val splitValues = it.split('_')
                    if (splitValues.size == 3) {
                        AdSettings.setDataProcessingOptions(
                            arrayOf(splitValues[0]),
                            splitValues[1].toIntOrNull() ?: 0,
                            splitValues[2].toIntOrNull() ?: 0
                        )
                    } else {
                        AdSettings.setDataProcessingOptions(arrayOf(it), 0, 0)
                    }
                }
            }
        }
    }

    private fun checkIntegration(): String? {
        // With neither network active, this hint returns before any class lookups.
        if (!AdNetwork.isActiveNetwork("IronSource")
            && !AdNetwork.isActiveNetwork("AdMob")
        ) {
            return """
                To increase your revenue from the Audience Network,
                you need to integrate at least one of adapters: IronSource, GoogleAds
            """.trimIndent()
        }
        // An active network's bridge class must be present; the index of the first missing one is the error number
        val bridgeClasses = arrayOf(
            "IronSource" to "com.ironsource.adapters.facebook.FacebookAdapter",
            "AdMob" to "com.google.ads.mediation.facebook.FacebookMediationAdapter"
        )
        // If IronSource's class loads but AdMob is active and its class is missing, the result is
        // error number 1.
        for ((errorCode, bridge) in bridgeClasses.withIndex()) {
            try {
                Class.forName(bridge.second)
            } catch (e: Throwable) {
                if (AdNetwork.isActiveNetwork(bridge.first)) return "Invalid integration error number $errorCode has occurred. Please contact support for instructions."
            }
        }
        // Uses the SDK settings bundle as the lock while reading its flag. Either an SDK-side
        // update or any FB_dp value counts as configured.
        synchronized(AdInternalSettings.sSettingsBundle) {
            if (AdInternalSettings.sDataProcessingOptionsUpdate.get() || getMetaData("FB_dp") != null) {
                return null
            }
        }
        return """
            Audience Network Data Processing Options for US Users is not implemented.
            Please read the Additional Meta AudienceNetwork steps page on our wiki.
        """.trimIndent()
    }
}
