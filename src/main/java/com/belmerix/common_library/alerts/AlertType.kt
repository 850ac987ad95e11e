/*
 * Chooses the dialog body: none, the default layout, or an adapter-backed option list.
 */
package com.belmerix.common_library.alerts

import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter

sealed class AlertType {
    object Basic : AlertType()
    object Default : AlertType()
    class ListOfOptions(val adapter: MultiTypeDataBoundAdapter) : AlertType()
}
