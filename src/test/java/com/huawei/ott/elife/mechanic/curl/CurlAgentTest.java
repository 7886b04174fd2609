/*
 * Tests CurlAgent.sendRequestAndGetReponse over OTTCache against an in-process HTTP server,
 * covering cookies, redirects, caching, timeouts and picture downloads. startServer binds an
 * HttpServer on a free loopback port and routes every path to answer, which counts hits and echoes
 * the request back. stopServer stops the server and clears OTTCache's cookie store and cache, so
 * each test starts with no session and no cached answers. The xml helper fixes to null the
 * arguments the tests never vary.
 */
package com.huawei.ott.elife.mechanic.curl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.so.ComXmlRespond;
import com.huawei.so.OTTCache;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's transport (CurlAgent over the JNI replacement of OTTCache's libraries) against a loopback server.
 * Each answer of the server echoes "method cookie body" of the request it got.
 */
@RunWith(RobolectricTestRunner.class)
public class CurlAgentTest {
    /**
     * These are the mode values the transport takes for POST and GET.
     */
    private static final int POST = 0;
    private static final int GET = 1;

    private HttpServer server;
    private String base;
    /**
     * Counts the requests that actually reached the server, so an answer from the cache shows up
     * as an unchanged count.
     */
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        // The cached thread pool lets the slow path sleep without holding up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        OTTCache.native_do_clean_cookie();
        OTTCache.native_do_clean_cache();
    }

    private void answer(HttpExchange ex) throws IOException {
        hits.incrementAndGet();
        String path = ex.getRequestURI().getPath();
        if (path.equals("/moved")) {
            ex.getResponseHeaders().add("Location", "/echo");
            // A length of -1 sends no body. The Location is relative and resolves against base,
            // giving base + "/echo".
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return;
        }
        if (path.equals("/slow")) {
            try {
                // This sleep is longer than the 1 s limit set by the slow test, so that request
                // gets no answer in time.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (path.equals("/login")) {
            // The cookie value carries the hit count, so a login as the first request sets
            // JSESSIONID=s1.
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s" + hits.get() + "; Path=/");
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // A missing Cookie header prints as null, and an empty body leaves a trailing space. A
        // plain GET therefore echoes "GET null ".
        byte[] out = (ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Cookie") + " " + body)
                .getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(path.equals("/missing") ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static ComXmlRespond xml(String url, String message, int autoRedirect, int mode, int cacheTime,
                                     int isUseCache) {
        return CurlAgent.sendRequestAndGetReponse(url, message, null, autoRedirect, null, mode, cacheTime,
                isUseCache);
    }

    private static String body(ComXmlRespond r) {
        return new String(r.boady, StandardCharsets.UTF_8);
    }

    @Test
    public void sessionCookieIsKeptAcrossCallsUntilCleared() {
        // A cache time of 0 with isUseCache 1 sends every call to the server.
        ComXmlRespond login = xml(base + "/login", "<req>é</req>", 1, POST, 0, 1);
        assertEquals(200, login.httpCode);
        // The non-ASCII character comes back unchanged, so the body goes out and returns as UTF-8.
        assertEquals("POST null <req>é</req>", body(login));

        assertEquals("GET JSESSIONID=s1 ", body(xml(base + "/echo", null, 1, GET, 0, 1)));
        assertEquals("POST JSESSIONID=s1 <a/>", body(xml(base + "/echo", "<a/>", 1, POST, 0, 1)));

        // Clearing returns 0, and after it the next request carries no Cookie header.
        assertEquals(0, OTTCache.native_do_clean_cookie());
        assertEquals("GET null ", body(xml(base + "/echo", null, 1, GET, 0, 1)));
    }

    @Test
    public void redirectIsFollowedOnlyWhenAsked() {
        ComXmlRespond followed = xml(base + "/moved", null, 1, GET, 0, 1);
        assertEquals(200, followed.httpCode);
        assertEquals("GET null ", body(followed));
        // redirectUrl holds the absolute target even when the redirect was followed.
        assertEquals(base + "/echo", followed.redirectUrl);

        ComXmlRespond stopped = xml(base + "/moved", null, 0, GET, 0, 1);
        // With autoRedirect 0 the 302 itself is returned, still with its target.
        assertEquals(302, stopped.httpCode);
        assertEquals(base + "/echo", stopped.redirectUrl);
    }

    @Test
    public void answerComesFromCacheOnlyWhenCacheIsAskedFor() {
        // isUseCache 0 with a cache time: the second call is answered from the cache (httpCode 1)
        assertEquals(200, xml(base + "/echo", "<q/>", 1, POST, 60, 0).httpCode);
        ComXmlRespond cached = xml(base + "/echo", "<q/>", 1, POST, 60, 0);
        assertEquals(1, cached.httpCode);
        assertEquals("POST null <q/>", body(cached));
        // Only the first of the two identical calls reached the server.
        assertEquals(1, hits.get());
        // another body is another request
        assertEquals(200, xml(base + "/echo", "<r/>", 1, POST, 60, 0).httpCode);
        // isUseCache 1 always asks the server
        assertEquals(200, xml(base + "/echo", "<q/>", 1, POST, 60, 1).httpCode);
        // Three hits in all: the first <q/> call, the <r/> call and the isUseCache 1 call.
        assertEquals(3, hits.get());

        assertEquals(0, OTTCache.native_do_clean_cache());
        assertEquals(200, xml(base + "/echo", "<q/>", 1, POST, 60, 0).httpCode);
        assertEquals(4, hits.get());
    }

    @Test
    public void slowServerGivesCodeZeroAfterTheCacheInitTimeout() {
        // native_cache_init's HTTP timeouts (seconds) bound every request; no answer is httpCode 0 (timeout)
        java.io.File dir = new java.io.File(System.getProperty("java.io.tmpdir"), "curlagent-test");
        // The fourth and fifth arguments drop from 20 to 1 here and go back to 20 in finally, so
        // no other test runs under the short limit.
        OTTCache.native_cache_init(dir.getPath(), 10, 1, 1, 1, 85);
        try {
            ComXmlRespond late = xml(base + "/slow", null, 1, GET, 0, 1);
            assertEquals(0, late.httpCode);
            // boady stays null when no answer arrived.
            assertNull(late.boady);
        } finally {
            OTTCache.native_cache_init(dir.getPath(), 10, 1, 20, 20, 85);
        }
    }

    @Test
    public void pictureRequestFetchesBytesWithoutBody() {
        // the root certificate address must not go out as a request body
        byte[] bytes = CurlAgent.sendRequestAndGetReponse(base + "/img", "/no/such/ca.pem", POST, 0, 1, 85);
        // This overload returns the raw bytes. The echo shows the request went out as GET with no
        // body, even though POST was passed and a certificate path was given.
        assertArrayEquals("GET null ".getBytes(StandardCharsets.UTF_8), bytes);
        // A 404 gives null instead of the error page's bytes.
        assertNull(CurlAgent.sendRequestAndGetReponse(base + "/missing", null, GET, 0, 1, 85));
    }
}
