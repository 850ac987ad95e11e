package app.games

import com.bumptech.glide.load.resource.bitmap.FitCenter

/** The quick-link icons' transformation: the whole image, scaled to fit its view. */
class ImageTransformation : FitCenter()
