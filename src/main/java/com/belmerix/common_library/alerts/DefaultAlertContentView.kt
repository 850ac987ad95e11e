/*
 * Default-type dialog body: inflates the view_alert_content layout with data binding and returns
 * its root.
 */
package com.belmerix.common_library.alerts

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.ViewAlertContentBinding

class DefaultAlertContentView(
    override val alertBuilder: Alert.Builder,
    override val dialog: Dialog,
    @LayoutRes override val layoutId: Int = R.layout.view_alert_content
) : AlertContentView {
    /**
     * Inflated without a parent because Alert hands the root to setView; the binding itself is not
     * kept.
     */
    override fun inflate(inflater: LayoutInflater): View {
        return DataBindingUtil.inflate<ViewAlertContentBinding>(
            inflater, layoutId, null, false
        ).root
    }
}
