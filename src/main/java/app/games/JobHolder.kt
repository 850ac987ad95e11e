package app.games

import kotlinx.coroutines.Job

/** Holds a [Job] as a [JobOwner]. */
class JobHolder(private val job: Job) : JobOwner
