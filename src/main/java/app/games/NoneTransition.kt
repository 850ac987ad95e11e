/*
 * Transition that hands the result straight to the target, calling onSuccess or onError with its
 * drawable and no animation.
 */
package app.games

object NoneTransition : ImageTransition {
    override suspend fun transition(target: ImageTarget, result: ImageOutcome) {
        when (result) {
            is SuccessOutcome -> target.onSuccess(result.drawable)
            is ErrorOutcome -> target.onError(result.drawable)
        }
    }

    override fun toString() = "coil.transition.NoneTransition"
}
