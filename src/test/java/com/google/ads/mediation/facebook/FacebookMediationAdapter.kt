/*
 * Puts an empty class with this name on the test classpath.
 */
package com.google.ads.mediation.facebook

class FacebookMediationAdapter
