/*
 * Wrap factory lambdas: one runs the factory on the main thread and blocks other callers until it
 * is done, the other always hands it the application context.
 */
package com.belmerix.launcher3.util

import android.content.Context
import android.os.Looper

import com.android.launcher3.MainThreadExecutor

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

fun <T, A> ensureOnMainThread(creator: (A) -> T): (A) -> T =
	{ config ->
		if (Looper.myLooper() == Looper.getMainLooper()) {
			creator(config)
		} else {
			try {
				// get() blocks, and an interrupt or an exception from creator is rethrown wrapped
				// in RuntimeException.
				MainThreadExecutor().submit(Callable {
					creator(config)
				}).get()
			} catch (e: InterruptedException) {
				throw RuntimeException(e)
			} catch (e: ExecutionException) {
				throw RuntimeException(e)
			}
		}
	}

fun <T> useApplicationContext(creator: (Context)->T): (Context) -> T {
	return { context ->
		creator(context.applicationContext)
	}
}
