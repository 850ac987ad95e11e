/*
 * A vertical header made of a title and an optional subtitle inflated from a layout, whose text
 * comes from layout attributes or from the title and subtitle properties, each setter writing
 * straight into its TextView.
 */
package com.belmerix.launcher3.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.launcher3.R.styleable
import com.home.bible.verse.prayer.R

class BibleContentsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    private val headerView: TextView
    private val subheaderView: TextView

    var title: String? = null
        set(value) {
            field = value
            headerView.text = value
        }

    var subtitle: String? = null
        set(value) {
            field = value
            subheaderView.text = value
            // A null or empty subtitle hides the subheader with GONE, so it leaves no blank gap.
            subheaderView.visibility = if (value?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_bible_contents_header, this)
        headerView = findViewById(R.id.header)
        subheaderView = findViewById(R.id.subheader)
        // Runs only after both views are found because the setters write into them; index 1 feeds
        // the title and index 0 the subtitle.
        context.obtainStyledAttributes(attrs, styleable.BibleContentsHeaderView).apply {
            title = getText(1) as String?
            subtitle = getText(0) as String?
        }.recycle()
    }
}
