/*
 * Builds an ExoPlayer HTTP data source factory that follows redirects between http and https and
 * keeps POST on 302 redirects.
 */
package com.garvolor.casts.mediaplayer

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

object PodcastServiceHttpDataSourceFactoryClosure2 : Function0<DefaultHttpDataSource.Factory> {
    override fun invoke(): DefaultHttpDataSource.Factory {
        val factory = DefaultHttpDataSource.Factory()
        factory.setAllowCrossProtocolRedirects(true)
        // The setter returns the factory it was called on, so this returns the instance configured
        // above.
        return factory.setKeepPostFor302Redirects(true)
    }
}
