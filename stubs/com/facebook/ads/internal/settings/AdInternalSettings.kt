// Stand-in for the Audience Network SDK (not served here).
package com.facebook.ads.internal.settings

object AdInternalSettings {
    val sSettingsBundle = android.os.Bundle()
    val sDataProcessingOptionsUpdate = java.util.concurrent.atomic.AtomicBoolean()
}
