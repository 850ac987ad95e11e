/*
 * Checks that the ATA API client sends its requests to the base URL named by the BaseUrls system
 * property. A local MockWebServer answers with one canned offer.
 */
package app.games

import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiProviderTest {

    @Test
    fun ataServiceGoesToTheServerTheBaseUrlSettingNames() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"resultId":"r1","validFor":60,"content":{"id":7,"name":"n","title":"Offer"}}"""))
        // Port 0 lets the system choose a free port, which server.url then carries.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty(BaseUrls.PROPERTY, server.url("/").toString())
        try {
            val offer = runBlocking { ApiProvider.getAtaApi(RuntimeEnvironment.getApplication()).getOffer(7, false) }

            assertEquals("Offer", offer.content.title)
            // The request keeps the API host as its first path segment on the local server.
            assertEquals("/catalog.vendor-one.example/api/ata/7", server.takeRequest().requestUrl!!.encodedPath)
        } finally {
            // Cleared in finally so the property does not leak into later tests, even when an
            // assertion fails.
            System.clearProperty(BaseUrls.PROPERTY)
            server.shutdown()
        }
    }
}
