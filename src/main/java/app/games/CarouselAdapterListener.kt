package app.games

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** Makes and fills the pages of the home carousel ([CarouselItem]). */
interface CarouselAdapterListener {
    /**
     * Each page's binding is made here and then filled by bind.
     */
    fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding
    fun bind(binding: ViewBinding, item: CarouselEntry, i: Int)
}
