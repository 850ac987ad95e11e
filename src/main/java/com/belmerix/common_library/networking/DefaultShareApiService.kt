/*
 * Implements ShareApiService by switching each request to the IO dispatcher. The catalogue call
 * goes through a lazily built Retrofit client over the injected OkHttpClient. Each photo call
 * builds a client with PexelsApi.create(true).
 */
package com.belmerix.common_library.networking

import com.belmerix.api.pexels.PexelsApi
import com.belmerix.api.pexels.model.CollectionsResponse
import com.belmerix.api.pexels.model.PhotosResponse
import com.belmerix.common_library.networking.data.ImagesModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.games.BaseUrls
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DefaultShareApiService(private val  okHttp: OkHttpClient): ShareApiService {
    /**
     * Built on first use, so BaseUrls resolves the host only when getImagesFromS3 first runs. Gson
     * parses the reply into ImagesModel.
     */
    private val retrofitS3: Retrofit by lazy {
        Retrofit.Builder()
            .client(okHttp)
            .baseUrl(BaseUrls.resolve("https://cdn.catalog-host.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Created once from retrofitS3 and reused by every later getImagesFromS3 call.
     */
    private val apiFunctionsS3: ApiFunctionsS3 by lazy {
        retrofitS3.create(ApiFunctionsS3::class.java)
    }

    override suspend fun getImagesFromS3(): Response<ImagesModel> = withContext(Dispatchers.IO) {
        return@withContext apiFunctionsS3.getImages()
    }

    /**
     * page is passed through unchanged, 15 collections per page; PexelsApi.create(true) runs on
     * each request.
     */
    override suspend fun getCollections(page:Int): Response<CollectionsResponse> = withContext(Dispatchers.IO) {
        return@withContext PexelsApi.create(true).getCollections(per_page = 15, page = page)
    }

    override suspend fun getCollection(collectionId: String): Response<PhotosResponse> = withContext(Dispatchers.IO) {
        return@withContext PexelsApi.create(true).getPhotos(collectionId = collectionId, page = 1, per_pages_count = 15)
    }

    /**
     * Sends the same request as getCollection and getPhotosFromCollection: page 1 with 15 photos
     * of the given collection.
     */
    override suspend fun getRandomFromCollection(collectionId: String): Response<PhotosResponse> = withContext(Dispatchers.IO) {
        return@withContext PexelsApi.create(true).getPhotos(collectionId = collectionId, page = 1, per_pages_count = 15)
    }

    override suspend fun getPhotosFromCollection(collectionId: String): Response<PhotosResponse> = withContext(Dispatchers.IO) {
        return@withContext PexelsApi.create(true).getPhotos(collectionId = collectionId, page = 1, per_pages_count = 15)
    }
}
