/*
 * Recycler adapter that draws each colour of the array as a round view sized in code, with no
 * layout file. selectedPosition is the one piece of shared state. A click moves it, redraws the
 * old and new swatch so that only one carries a ring, and then reports the position and colour.
 * clearSelection resets it to NO_POSITION and redraws the swatch that was marked.
 */
package app.games

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Row of round colour swatches for the reading screen's sheet. A tap marks the swatch (ringed) and
 * passes its position and colour to [onColorPicked]; [clearSelection] unmarks it.
 */
class ColorPickerAdapter(
    context: Context,
    private val colors: IntArray,
    private val onColorPicked: (Int, Int) -> Unit
) : RecyclerView.Adapter<ColorPickerAdapter.SwatchHolder>() {

    /**
     * Diameter and ring width are converted from dp to pixels once, when the adapter is built.
     */
    private val size = DimenUtil.dpToPx(32)
    private val ring = DimenUtil.dpToPx(3)
    private val ringColor = context.resources.getColor(com.home.bible.verse.prayer.R.color.reading_swatch_ring)
    var selectedPosition = RecyclerView.NO_POSITION
        private set

    class SwatchHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchHolder {
        val view = View(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(size, size)
        return SwatchHolder(view)
    }

    override fun onBindViewHolder(holder: SwatchHolder, position: Int) {
        val swatch = GradientDrawable()
        swatch.shape = GradientDrawable.OVAL
        swatch.setColor(colors[position])
        // Only the selected position gets a stroke; every other swatch is a plain filled oval.
        if (position == selectedPosition) swatch.setStroke(ring, ringColor)
        holder.itemView.background = swatch
        holder.itemView.setOnClickListener {
            // Reads the position at click time, not the bound one, since rows can move after
            // binding. NO_POSITION means the row is on its way out, so the click is dropped.
            val current = holder.bindingAdapterPosition
            if (current == RecyclerView.NO_POSITION) return@setOnClickListener
            val previous = selectedPosition
            selectedPosition = current
            // Redraws the old swatch to remove its ring, but only if one was selected. A first tap
            // on swatch 2 redraws only swatch 2.
            if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
            notifyItemChanged(current)
            onColorPicked(current, colors[current])
        }
    }

    override fun getItemCount(): Int = colors.size

    /**
     * Unmarks without calling onColorPicked; with nothing selected it changes nothing.
     */
    fun clearSelection() {
        val previous = selectedPosition
        selectedPosition = RecyclerView.NO_POSITION
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
    }
}
