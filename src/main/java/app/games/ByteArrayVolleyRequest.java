/*
 * Volley request that delivers the response body unchanged, as bytes. parseNetworkResponse runs on
 * Volley's worker thread and wraps the data with cache headers parsed from the reply.
 * deliverResponse then hands the bytes to the listener. Failures never reach the listener: the
 * base Request sends them to the error listener.
 */
package app.games;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A Volley request whose response is the raw body bytes (AdBlock's remote host list).
 */
public class ByteArrayVolleyRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> listener;

    public ByteArrayVolleyRequest(int method, String url, Response.Listener<byte[]> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
