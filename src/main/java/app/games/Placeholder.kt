/*
 * Empty class with no members or behavior.
 */
package app.games

class Placeholder {

}
