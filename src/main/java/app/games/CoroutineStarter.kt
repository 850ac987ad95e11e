/*
 * Starts a suspend lambda, with or without a receiver, by creating its coroutine unintercepted,
 * wrapping it with the completion context's continuation interceptor, then resuming it once with
 * Unit; the outcome reaches completion.
 */
package app.games

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

fun <T> (suspend () -> T).startCoroutine(
    completion: Continuation<T>,
) = createCoroutineUnintercepted(completion).intercepted().resumeWith(Result.success(Unit))

fun <R, T> (suspend R.() -> T).startCoroutineWithReceiver(
    receiver: R,
    completion: Continuation<T>,
) = createCoroutineUnintercepted(receiver, completion).intercepted().resumeWith(Result.success(Unit))
