/*
 * Contract for the shared remote source: one catalogue fetch plus collection and photo lookups.
 * Each is a suspend call returning the raw Retrofit Response, which safeCall can wrap into an
 * ApiResponse.
 */
package com.belmerix.common_library.networking

import com.belmerix.api.pexels.model.CollectionsResponse
import com.belmerix.api.pexels.model.PhotosResponse
import com.belmerix.common_library.networking.data.ImagesModel
import retrofit2.Response

interface ShareApiService {
    suspend fun getImagesFromS3(): Response<ImagesModel>
    suspend fun getCollections(page: Int): Response<CollectionsResponse>
    suspend fun getCollection(collectionId: String): Response<PhotosResponse>
    suspend fun getRandomFromCollection(collectionId: String): Response<PhotosResponse>
    suspend fun getPhotosFromCollection(collectionId: String): Response<PhotosResponse>
}
