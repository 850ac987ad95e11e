/*
 * Builds the body of an alert that lists options: the view is inflated from layoutId through data
 * binding, and the adapter is handed to the binding, which shows the list under the message.
 */
package com.belmerix.common_library.alerts

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.ViewAlertListOfOptionsBinding
import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter

/** Alert content that lists the options of [adapter] under the message. */
class ListOfOptionsContentView(
    override val alertBuilder: Alert.Builder,
    override val dialog: Dialog,
    private val adapter: MultiTypeDataBoundAdapter,
    @LayoutRes override val layoutId: Int = R.layout.view_alert_list_of_options
) : AlertContentView {

    override fun inflate(inflater: LayoutInflater): View {
        // Inflated with no parent and not attached; the alert decides where the returned view
        // goes.
        val binding = DataBindingUtil.inflate<ViewAlertListOfOptionsBinding>(inflater, layoutId, null, false)
        binding.optionsAdapter = adapter
        binding.executePendingBindings()
        return binding.root
    }
}
