/*
 * Gives MaxAdListener a name within this package, adding no members.
 */
package com.belmerix.ads.view

import com.applovin.mediation.MaxAdListener

interface InterstitialAdListener : MaxAdListener
