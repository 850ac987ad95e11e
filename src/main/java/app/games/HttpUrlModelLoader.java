/*
 * Builds Glide load data for GlideUrl models, each fetched by an HttpFetcher using the timeout
 * read from the request options. Loaders built by one Factory share a model cache, so equal URLs
 * resolve to the first instance seen. handles accepts every GlideUrl.
 */
package app.games;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

/**
 * A {@link ModelLoader} for translating {@link GlideUrl} models into
 * {@link InputStream} data.
 */
public class HttpUrlModelLoader implements ModelLoader<GlideUrl, InputStream> {
     /**
     * An integer option for the timeout of http(s) requests, defaulting to 2500.
     */
    public static final Option<Integer> TIMEOUT =
            Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
                    2500);

    @Nullable
    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    public HttpUrlModelLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(
            @NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        GlideUrl url = model;
        // Width and height are fixed at 0 in the cache key, so the requested size never splits
        // entries. On a miss the model is stored as its own value and used directly.
        if (modelCache != null) {
            url = modelCache.get(model, 0, 0);
            if (url == null) {
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }
        int timeout = options.get(TIMEOUT);
        return new LoadData<>(url, new HttpFetcher(url, timeout));
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        return true;
    }

    /**
     * Creates {@link HttpUrlModelLoader}s that share one model cache.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Created once per factory, so every loader that factory builds reads and fills the same
         * cache.
         */
        private final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500);

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(ModelLoaderRegistry registry) {
            return new HttpUrlModelLoader(modelCache);
        }

    }
}
