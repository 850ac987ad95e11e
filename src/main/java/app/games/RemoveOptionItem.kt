package app.games

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A row of a launcher popup menu: its title, icon and what choosing it does (the search bar
 * popup's "Remove").
 */
class RemoveOptionItem(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    val onSelected: () -> Unit
)
