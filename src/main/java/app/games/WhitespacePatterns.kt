/*
 * Matches any single whitespace character, newlines included, one per match.
 */
package app.games

public val whitespacePattern: Regex = Regex("\\s|\\n")
