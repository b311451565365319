/*
 * Checks FacebookAdapter against stub SDK state. The active-network set and the settings bundle
 * are process-wide objects, so reset clears them before each test. Tests cover the version line,
 * the integration message, COPPA at init and FB_dp parsing.
 */
package com.velvovik.adapters

import com.cleversolutions.ads.AdNetwork
import com.facebook.ads.internal.settings.AdInternalSettings
import com.velvovik.mediation.MediationPrivacy
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FacebookAdapterTest {
    /**
     * This is the Bundle that the stub AdSettings writes into, so reads here see the adapter's
     * effects.
     */
    private val settings = AdInternalSettings.sSettingsBundle

    @Before
    fun reset() {
        AdNetwork.activeNetworks.clear()
        settings.clear()
        AdInternalSettings.sDataProcessingOptionsUpdate.set(false)
    }

    /**
     * A null fbDp leaves metaData empty, unlike an empty FB_dp string.
     */
    private fun adapter(fbDp: String? = null) = FacebookAdapter().apply { fbDp?.let { metaData = mapOf("FB_dp" to it) } }

    private fun error(fbDp: String? = null) = adapter(fbDp).getIntegrationError(RuntimeEnvironment.getApplication())

    @Test
    fun versionReport() = with(FacebookAdapter()) {
        assertEquals(
            "6.19.0 6.19.0 6.19.0.0 AudienceNetworkActivity 6144 true",
            "$versionAndVerify $requiredVersion $adapterVersion ${networkClass.simpleName} ${supportBidding()} $isEarlyInit"
        )
    }

    @Test
    fun integrationCheck() {
        // With no active network, the error names the networks it needs, and adding AdMob switches
        // the message.
        assertTrue(error()!!.contains("IronSource, GoogleAds"))
        AdNetwork.activeNetworks += "AdMob"
        assertTrue(error()!!.contains("US Users is not implemented"))
        // An empty FB_dp clears the error even with AdMob active.
        assertNull(error(""))
        AdInternalSettings.sDataProcessingOptionsUpdate.set(true)
        assertNull(error())
    }

    @Test
    fun initializeAppliesPrivacyAndWarns() {
        val adapter = adapter().apply { privacySettings = MediationPrivacy(true); AdNetwork.activeNetworks += "IronSource"; initMain() }
        assertTrue(adapter.isInitialized && settings.getBoolean("mixedAudience"))
        // Exactly one warning is logged, under the Facebook tag.
        assertTrue(ShadowLog.getLogsForTag("Facebook").single().msg.contains("number 0"))
    }

    @Test
    fun privacyChange() {
        adapter().onUserPrivacyChanged(MediationPrivacy(false))
        adapter().onUserPrivacyChanged(MediationPrivacy())
        // The key must have been stored as false, since an absent key reads as the default true.
        assertFalse(settings.getBoolean("mixedAudience", true))
        // For example, LDU_1_1000 gives [LDU] with country 1 and state 1000. A non-number part
        // gives 0, and LDU_1 stays whole.
        for ((fbDp, stored) in listOf(
            null to "null 0 0", "" to "[] 0 0", "LDU" to "[LDU] 0 0",
            "LDU_1_1000" to "[LDU] 1 1000", "LDU_x_1000" to "[LDU] 0 1000", "LDU_1" to "[LDU_1] 0 0"
        )) {
            adapter(fbDp).onUserPrivacyChanged(MediationPrivacy())
            assertEquals(fbDp, stored, "${settings.getStringArrayList("options")} ${settings.getInt("country")} ${settings.getInt("state")}")
        }
    }
}
