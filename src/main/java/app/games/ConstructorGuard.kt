/*
 * Sealed class whose only constructor is private and takes no parameters.
 */
package app.games

sealed class ConstructorGuard private constructor(

)
