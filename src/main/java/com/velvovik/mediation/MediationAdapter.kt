/*
 * Base for a network adapter: the host sets privacySettings and metaData, then calls initMain. The
 * subclass reads metaData through getMetaData, logs through warning and calls onInitialized, the
 * only place that sets isInitialized.
 */
package com.velvovik.mediation

import android.content.Context
import android.util.Log
import kotlin.reflect.KClass

abstract class MediationAdapter(val net: String) {
    abstract val versionAndVerify: String
    abstract val requiredVersion: String
    abstract val adapterVersion: String
    abstract val networkClass: KClass<*>
    abstract fun supportBidding(): Int
    abstract val isEarlyInit: Boolean
    abstract fun getIntegrationError(context: Context): String?
    abstract fun initMain()
    abstract fun onUserPrivacyChanged(privacy: MediationPrivacy)

    var privacySettings = MediationPrivacy()
    var metaData = emptyMap<String, String>()
    var isInitialized = false
        private set

    /**
     * Reads a public static field by reflection and returns it as text. It throws if the class or
     * field is missing.
     */
    protected fun getConstValue(className: String, fieldName: String) = Class.forName(className).getField(fieldName).get(null).toString()

    protected fun getMetaData(key: String) = metaData[key]

    protected fun warning(message: String) = Log.w(net, message)

    protected fun onInitialized() {
        isInitialized = true
    }
}
