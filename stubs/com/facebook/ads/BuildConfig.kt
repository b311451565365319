// Stand-in for the Audience Network SDK (not served here).
package com.facebook.ads

object BuildConfig {
    const val VERSION_NAME = "6.19.0"
}
