package app.games

/** A devotional article row: one part of the article's text. */
class ArticleItemData(val content: CharSequence)

/** The devotional article's top row: its publication date. */
class InfoBarItemData(val date: CharSequence?)
