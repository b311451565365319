// Stand-in for the Audience Network SDK (not served here): keeps its settings in sSettingsBundle.
package com.facebook.ads

import com.facebook.ads.internal.settings.AdInternalSettings

object AdSettings {
    fun setMixedAudience(mixedAudience: Boolean) = AdInternalSettings.sSettingsBundle.putBoolean("mixedAudience", mixedAudience)

    fun setDataProcessingOptions(options: Array<String>) = setDataProcessingOptions(options, 0, 0)

    fun setDataProcessingOptions(options: Array<String>, country: Int, state: Int) = with(AdInternalSettings) {
        sSettingsBundle.putStringArrayList("options", ArrayList(options.asList()))
        sSettingsBundle.putInt("country", country)
        sSettingsBundle.putInt("state", state)
        sDataProcessingOptionsUpdate.set(true)
    }
}
