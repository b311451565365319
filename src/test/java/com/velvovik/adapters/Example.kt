/*
 * Runs FacebookAdapter under Robolectric with COPPA on, LDU metadata and AdMob active. It prints
 * the version report and the integration check, then the init state and the stored Audience
 * Network settings.
 */
package com.velvovik.adapters

import com.cleversolutions.ads.AdNetwork
import com.facebook.ads.internal.settings.AdInternalSettings
import com.velvovik.mediation.MediationPrivacy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

// The mediation's part for an app; prints the adapter's results.
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() = with(FacebookAdapter()) {
        // Echoes log output, including any adapter warnings, to the console.
        ShadowLog.stream = System.out
        privacySettings = MediationPrivacy(true)
        metaData = mapOf("FB_dp" to "LDU_1_1000")
        // Marking AdMob active changes which integration message the adapter returns.
        AdNetwork.activeNetworks += "AdMob"
        println("$versionAndVerify $requiredVersion $adapterVersion ${networkClass.simpleName} ${supportBidding()} $isEarlyInit")
        println("integration error: " + getIntegrationError(RuntimeEnvironment.getApplication()))
        // Privacy, metadata and active networks are set before this call so the printed results
        // reflect them.
        initMain()
        println("initialized: $isInitialized; Audience Network holds ${AdInternalSettings.sSettingsBundle}")
    }
}
