package com.brisalia.util;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;

import java.io.IOException;
import java.net.URI;

/**
 * The app's one HTTP client. When the standard http.proxyHost and http.proxyPort properties are
 * set, every request goes through that proxy, https ones too as plain requests, so a local
 * replacement of the site answers them all.
 */
public class HttpUtil {
    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null && proxyHost.length() > 0) {
            // When only the host is set, the port defaults to 80.
            client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
            // This re-registers https with the plain socket factory, so https requests are sent
            // unencrypted to port 443 through the proxy.
            client.getHttpClient().getConnectionManager().getSchemeRegistry()
                    .register(new Scheme("https", PlainSocketFactory.getSocketFactory(), 443));
        }
    }

    /**
     * Every request wraps its handler, so a caller need not keep its own reference to the handler.
     */
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(url, params, new KeepAlive(handler));
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, new KeepAlive(handler));
    }

    public static void post(String url, AsyncHttpResponseHandler handler) {
        client.post(url, new KeepAlive(handler));
    }

    /**
     * The client's handlers reach their callbacks through a weak reference, so a handler that
     * only the request holds can be collected, and its answer lost, before the main thread gets
     * to it. This holds the handler until the main thread has passed its last callback.
     */
    private static class KeepAlive implements ResponseHandlerInterface {
        private final AsyncHttpResponseHandler handler;

        KeepAlive(AsyncHttpResponseHandler handler) {
            this.handler = handler;
        }

        /**
         * The post comes after sendFinishMessage. When the handler delivers on the main looper,
         * this runnable queues behind the finish callback.
         */
        @Override
        public void sendFinishMessage() {
            handler.sendFinishMessage();
            mainHandler.post(new Runnable() {
                // This call only keeps a strong reference to the handler until the runnable has
                // run. Its result is ignored.
                @Override
                public void run() {
                    handler.getUseSynchronousMode();
                }
            });
        }

        /**
         * The remaining methods only delegate. Each must pass on to the handler unchanged, or the
         * wrapped handler misses that step.
         */
        @Override
        public void sendResponseMessage(HttpResponse response) throws IOException {
            handler.sendResponseMessage(response);
        }

        @Override
        public void sendStartMessage() {
            handler.sendStartMessage();
        }

        @Override
        public void sendProgressMessage(int bytesWritten, int bytesTotal) {
            handler.sendProgressMessage(bytesWritten, bytesTotal);
        }

        @Override
        public void sendSuccessMessage(int statusCode, Header[] headers, byte[] responseBody) {
            handler.sendSuccessMessage(statusCode, headers, responseBody);
        }

        @Override
        public void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            handler.sendFailureMessage(statusCode, headers, responseBody, error);
        }

        @Override
        public void sendRetryMessage() {
            handler.sendRetryMessage();
        }

        @Override
        public URI getRequestURI() {
            return handler.getRequestURI();
        }

        @Override
        public Header[] getRequestHeaders() {
            return handler.getRequestHeaders();
        }

        @Override
        public void setRequestURI(URI requestURI) {
            handler.setRequestURI(requestURI);
        }

        @Override
        public void setRequestHeaders(Header[] requestHeaders) {
            handler.setRequestHeaders(requestHeaders);
        }

        @Override
        public void setUseSynchronousMode(boolean useSynchronousMode) {
            handler.setUseSynchronousMode(useSynchronousMode);
        }
    }
}
