/*
 * Hilt-provided view model for in-house ads that receives the application context rather than an
 * activity context.
 */
package com.belmerix.launcher3.ads.inhouse

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class InHouseAdsViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
) : ViewModel()
