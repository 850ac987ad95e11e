/*
 * Renders a flat list of parsed HTML pieces (paragraphs, six header levels, bullet lists, images
 * and empty placeholders) as RecyclerView rows. Each element class reports a numeric code from
 * type(); getItemViewType hands it to onCreateViewHolder, which picks a layout and holder, and
 * onBindViewHolder casts the item back according to the holder's class. Text goes through
 * HtmlCompat in compact mode, is trimmed, and is made link-clickable, while images load through
 * Glide. Assigning a new items list redraws every row.
 */
package app.games

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belmerix.spoco.lib.R

/**
 * The context is used only to obtain the layout inflater.
 */
open class HtmlElementsAdapter(context: Context) : RecyclerView.Adapter<HtmlElementsAdapter.HtmlViewHolder>() {

    /**
     * type() values double as RecyclerView view types and must match the codes handled in
     * onCreateViewHolder; any other code makes it throw IllegalArgumentException.
     */
    interface HtmlElement {
        fun type(): Int
    }

    class Paragraph(val p: String) : HtmlElement {
        override fun type() = 9900
    }

    /**
     * Shared base so one HeaderViewHolder binds all six levels; a non-null imageUrl is loaded into
     * the header's icon view.
     */
    abstract class Header(val h: String, val imageUrl: String?) : HtmlElement

    class Header1(h: String, imageUrl: String? = null) : Header(h, imageUrl) {
        override fun type() = 9901
    }

    class Header2(h: String, imageUrl: String? = null) : Header(h, imageUrl) {
        override fun type() = 9902
    }

    class Header3(h: String, imageUrl: String? = null) : Header(h, imageUrl) {
        override fun type() = 9903
    }

    class Header4(h: String, imageUrl: String? = null) : Header(h, imageUrl) {
        override fun type() = 9904
    }

    class Header5(h: String, imageUrl: String? = null) : Header(h, imageUrl) {
        override fun type() = 9905
    }

    class Header6(h: String, imageUrl: String? = null) : Header(h, imageUrl) {
        override fun type() = 9906
    }

    class UnorderedList(val ul: List<String>) : HtmlElement {
        override fun type() = 9907
    }

    class Image(val url: String) : HtmlElement {
        override fun type() = 9908
    }

    /**
     * Carries no data and is rendered as an empty FrameLayout.
     */
    class PlaceholderElement : HtmlElement {
        override fun type() = 9909
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Only assigning a new list triggers a refresh, and notifyDataSetChanged rebinds every row
     * rather than animating changes.
     */
    var items: List<HtmlElement> = mutableListOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    abstract class HtmlViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ParagraphViewHolder(itemView: View) : HtmlViewHolder(itemView) {
        /**
         * Every layout used with this holder needs a TextView with id android.R.id.text1;
         * otherwise findViewById yields null and constructing the holder fails.
         */
        private val textView: TextView = itemView.findViewById(android.R.id.text1)

        fun bind(paragraph: Paragraph) {
            // trim() drops the trailing line breaks fromHtml leaves after block tags such as <p>,
            // so rows get no extra blank space.
            val text = HtmlCompat.fromHtml(paragraph.p, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
            textView.text = text
            // Needed so that links inside the spanned text respond to taps.
            textView.movementMethod = LinkMovementMethod()
        }
    }

    class HeaderViewHolder(itemView: View) : HtmlViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(android.R.id.icon)
        private val titleView: TextView = itemView.findViewById(android.R.id.text1)

        fun bind(header: Header) {
            // With a URL, the icon is shown again (a recycled holder may have hidden it) and
            // loaded; a failed load hides it.
            header.imageUrl?.also { url ->
                iconView.isVisible = true
                Glide.with(itemView).load(url).listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        iconView.isGone = true
                        // Returning false lets Glide go on to notify the target of the failure as
                        // usual.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                }).into(iconView)
            } ?: also {
                iconView.isGone = true
            }
            val text = HtmlCompat.fromHtml(header.h, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
            titleView.text = text
            titleView.movementMethod = LinkMovementMethod()
        }
    }

    class UnorderedListViewHolder(itemView: View) : HtmlViewHolder(itemView) {

        private val listLayout: LinearLayout = itemView.findViewById(android.R.id.list)

        fun bind(unorderedList: UnorderedList) {
            // A recycled holder still holds the previous list's rows, so they are removed before
            // one html_el_li row is inflated per string; an empty list leaves the layout empty.
            listLayout.removeAllViews()
            unorderedList.ul.forEach { item ->
                val view = View.inflate(itemView.context, R.layout.html_el_li, null)
                view.findViewById<TextView>(android.R.id.text1).also {
                    val text = HtmlCompat.fromHtml(item, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
                    it.text = text
                    it.movementMethod = LinkMovementMethod()
                }
                listLayout.addView(view)
            }
        }
    }

    class PlaceholderViewHolder(itemView: View) : HtmlViewHolder(itemView)

    class ImageViewHolder(itemView: View) : HtmlViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(android.R.id.icon)
        /**
         * Counts binds of this holder; each Glide callback compares it with the value captured at
         * its own bind and drops its result if the holder has been rebound since.
         */
        private var bindGeneration = 0

        fun bind(image: Image) {
            // Shows the placeholder at once so a recycled holder does not keep displaying the
            // previous image while the new one loads.
            imageView.setImageResource(R.drawable.html_el_img_placeholder)
            val url = image.url
            val generation = ++bindGeneration
            // preload() is used instead of into(), so Glide never sets the view itself and the
            // listener applies the result. With the width capped at screen width, unbounded height
            // and CENTER_INSIDE, a 2160x1440 image on a 1080-pixel-wide screen is downsampled to
            // about 1080x720, and smaller images are not enlarged.
            Glide.with(itemView)
                .asBitmap()
                .load(url)
                .override(itemView.context.resources.displayMetrics.widthPixels, Int.MAX_VALUE)
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        val iv = imageView
                        // Posting defers the change to the view's message queue; the generation
                        // check skips the error image if the holder was bound to another item in
                        // the meantime.
                        iv.post {
                            if (bindGeneration != generation) return@post
                            iv.setImageResource(R.drawable.html_el_img_error)
                        }
                        // Returning true marks the failure as handled, so Glide passes nothing on
                        // to the preload target.
                        return true
                    }

                    override fun onResourceReady(
                        bitmap: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        val iv = imageView
                        if (bitmap != null) {
                            iv.post {
                                if (bindGeneration != generation) return@post
                                // size the view to the bitmap's aspect ratio
                                val params = iv.layoutParams as ConstraintLayout.LayoutParams
                                // For a 1080x720 bitmap the ratio string is "1080:720". The cast
                                // requires the view's layout params to be ConstraintLayout params,
                                // so html_el_img must place it inside a ConstraintLayout or this
                                // throws.
                                params.dimensionRatio = "${bitmap.width}:${bitmap.height}"
                                // re-assign layout params
                                iv.layoutParams = params
                                // don't forget to set src
                                iv.setImageBitmap(bitmap)
                            }
                        }
                        // true marks the resource as consumed, so the preload target receives
                        // nothing further.
                        return true
                    }
                })
                .preload()
        }
    }

    // view types are the values returned by HtmlElement.type()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HtmlViewHolder {
        // Each header level has its own layout but shares HeaderViewHolder, and the placeholder
        // needs no layout at all.
        return when (viewType) {
            9900 -> ParagraphViewHolder(inflater.inflate(R.layout.html_el_p, parent, false))
            9901 -> HeaderViewHolder(inflater.inflate(R.layout.html_el_h1, parent, false))
            9902 -> HeaderViewHolder(inflater.inflate(R.layout.html_el_h2, parent, false))
            9903 -> HeaderViewHolder(inflater.inflate(R.layout.html_el_h3, parent, false))
            9904 -> HeaderViewHolder(inflater.inflate(R.layout.html_el_h4, parent, false))
            9905 -> HeaderViewHolder(inflater.inflate(R.layout.html_el_h5, parent, false))
            9906 -> HeaderViewHolder(inflater.inflate(R.layout.html_el_h6, parent, false))
            9907 -> UnorderedListViewHolder(inflater.inflate(R.layout.html_el_ul, parent, false))
            9908 -> ImageViewHolder(inflater.inflate(R.layout.html_el_img, parent, false))
            9909 -> PlaceholderViewHolder(FrameLayout(parent.context))
            else -> throw IllegalArgumentException("unrecognized view type, $viewType")
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: HtmlViewHolder, position: Int) {
        // PlaceholderViewHolder matches no branch and binds nothing; each cast relies on the type
        // code coming from the same item's type().
        when (holder) {
            is ParagraphViewHolder -> holder.bind(items[position] as Paragraph)
            is HeaderViewHolder -> holder.bind(items[position] as Header)
            is UnorderedListViewHolder -> holder.bind(items[position] as UnorderedList)
            is ImageViewHolder -> holder.bind(items[position] as Image)
        }
    }

    override fun getItemViewType(position: Int) = items[position].type()

    companion object {
        // Shared by every adapter instance; incrementCounter pre-increments, so the first call
        // returns 1.
        private var counter = 0

        fun incrementCounter(): Int {
            return ++counter
        }
    }
}
