package common

/** The devotional article's closing row: the Amen button with space below it. */
class SpacerItemData
