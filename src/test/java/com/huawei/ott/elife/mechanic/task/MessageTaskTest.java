/*
 * Runs a single MessageTask synchronously against an in-process HTTP server and records which
 * ServiceHandler callbacks it makes. run builds a LogoutReq and gets a RequestMessage for the URL,
 * using the response class MessageMapping maps to LogoutReq. It then calls task.run on the test
 * thread, so every callback has happened by the time run returns. The server records each request
 * body and answers retcode -2 for paths ending in /expired, 404 for /missing and retcode 0
 * otherwise.
 */
package com.huawei.ott.elife.mechanic.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.LogoutReq;
import com.huawei.ott.elife.entity.r5.basicbusiness.LogoutResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.httpEngine.MessageMapping;
import com.huawei.ott.elife.service.ServiceHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One message task as HttpExecutor builds it, against a loopback server: what reaches the handler for a normal
 * answer, a session-timeout answer, an HTTP error and no answer at all.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTaskTest {

    private HttpServer server;
    private String base;
    /**
     * Request bodies in arrival order; the first one shows what the task sent.
     */
    private final List<String> requests = new ArrayList<String>();
    /**
     * Callback names in order, so a test can check both which callbacks ran and that no others
     * did.
     */
    private final List<String> calls = new ArrayList<String>();
    /**
     * Stays null until onHandle runs.
     */
    private ResponseEntity handled;

    private final ServiceHandler handler = new ServiceHandler() {
        @Override
        public void handle() {
        }

        @Override
        public void onHandle(ResponseEntity response) {
            calls.add("onHandle");
            handled = response;
        }

        @Override
        public void runbackTimeoutException(String requestUrl, String pid) {
            calls.add("timeout");
        }

        @Override
        public void runbackHttpException(int errorCode, String pid) {
            calls.add("http " + errorCode);
        }
    };

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = ex.getRequestURI().getPath();
            String answer = path.endsWith("/expired") ? "<LogoutResp><retcode>-2</retcode></LogoutResp>"
                    : "<LogoutResp><retcode>0</retcode></LogoutResp>";
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(path.endsWith("/missing") ? 404 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void run(String url) {
        LogoutReq req = new LogoutReq();
        req.setType("1");
        // The response class decides what the answer XML is parsed into, and it must be LogoutResp
        // for the cast in the first test.
        RequestMessage msg = HttpExecutor.getRequestMessage(url, MessageMapping.getResponseClass(LogoutReq.class));
        // envelopSelf builds the XML body the server receives, which must contain the LogoutReq
        // element with type 1.
        msg.setMessage(req.envelopSelf());
        MessageTask task = new MessageTask();
        task.setRequestMessage(msg);
        task.setServiceHandler(handler);
        // run executes on the current thread, not a new one, so the checks need no waiting.
        task.run();
    }

    @Test
    public void aNormalAnswerIsParsedIntoTheMappedResponse() {
        run(base + "/EPG/XML/Logout");
        assertEquals("[onHandle]", calls.toString());
        assertEquals("0", ((LogoutResp) handled).getmStrRetcode());
        assertTrue(requests.get(0).contains("<LogoutReq>") && requests.get(0).contains("<type>1</type>"));
    }

    @Test
    public void sessionTimeoutAndFailuresNeverReachOnHandle() throws Exception {
        // A retcode -2 answer reaches no callback at all and leaves handled null.
        run(base + "/EPG/XML/expired");
        assertEquals("[]", calls.toString());
        assertNull(handled);

        run(base + "/EPG/XML/missing");
        // A 404 goes to runbackHttpException along with the status code.
        assertEquals("[http 404]", calls.toString());

        calls.clear();
        // With the server stopped the connection fails, and the task reports this through
        // runbackTimeoutException. Setting server to null keeps stopServer from stopping it a
        // second time.
        server.stop(0);
        server = null;
        run(base + "/EPG/XML/Logout");
        assertEquals("[timeout]", calls.toString());
    }
}
