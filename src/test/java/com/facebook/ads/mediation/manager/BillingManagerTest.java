/*
 * Tests BillingManager against a BillingClient whose static fields set the setup and purchase-flow
 * responses and record the tokens that were consumed and acknowledged. Results are read as
 * UnitySendMessage lines that UnityPlayer collects. Before each test the client is reset, a new
 * BillingManager is installed as the shared instance, the Unity activity is started, and a
 * one-time product and a subscription are added to the catalogue. Billing work runs off the main
 * thread while callbacks land on the main looper, so the helpers poll both until the expected
 * lines arrive. A local HTTP server answers purchase checks, and check drives HttpPurchaseCallback
 * directly for one stage at a time.
 */
package com.facebook.ads.mediation.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.facebook.m.t.s.h_2;
import com.jalsatix.number.coloringlife.free.UnityPlayerActivity;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private BillingManager billing;
    private HttpServer server;
    /**
     * The HTTP server's thread writes this list and the test thread reads it, which is why it is a
     * copy-on-write list.
     */
    private final List<String> hits = new CopyOnWriteArrayList<>();

    @Before
    public void launch() {
        BillingClient.reset();
        // The new manager is also stored in BillingManager.instance, so the static entry points
        // called below, such as ii and irtP, act on this same object.
        billing = BillingManager.instance = new BillingManager();
        Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume();
        BillingClient.catalogue.add(new ProductDetails("gems", "inapp", "$0.99", "USD", 990_000));
        BillingClient.catalogue.add(new ProductDetails("vip", "subs", "$4.99", "USD", 4_990_000));
    }

    @After
    public void stopServer() {
        if (server != null) {
            // Each server binds to a free port, and stopping it with delay 0 releases that port at
            // once so the next test can start its own.
            server.stop(0);
        }
    }

    /**
     * Builds the exact message the manager sends. For example, line("onPurchaseTimeoutListener",
     * "GPA.7") gives "UnitySendMessage SDKObj onPurchaseTimeoutListener GPA.7", and several
     * arguments are joined with "::::".
     */
    private static String line(String method, Object... args) {
        List<String> parts = new ArrayList<>();
        for (Object arg : args) {
            parts.add(String.valueOf(arg));
        }
        return "UnitySendMessage SDKObj " + method + " " + String.join("::::", parts);
    }

    /** Runs the main looper (the worker runs by itself) until done, or 5 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms give about five seconds. The loop stops early once done
        // holds, and it never fails by itself, which leaves the verdict to the caller's asserts.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The billing lines sent after {@code before}, once {@code n} came (and 200 ms more). */
    private static List<String> lines(int before, int n) throws InterruptedException {
        await(() -> billingLines(before).size() >= n);
        // The extra 20 rounds, about 200 ms, let any surplus lines arrive, so a test can see that
        // no more than n were sent; with n = 0 the method only waits this window.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return billingLines(before);
    }

    private static List<String> billingLines(int before) {
        List<String> all = UnityPlayer.getMessages();
        List<String> found = new ArrayList<>();
        // Only messages from index before onward count, and only purchase or price lines among
        // them, so other Unity messages do not change the counts.
        for (String sent : all.subList(before, all.size())) {
            if (sent.contains(" onPurchase") || sent.contains(" onGetProductPrice")) {
                found.add(sent);
            }
        }
        return found;
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("MJSDK").stream().anyMatch(log -> log.msg.contains(text));
    }

    private void connect(String... queried) throws InterruptedException {
        BillingManager.ii("");
        // connectionState 1 marks a finished setup. Any queried prices are then fetched and their
        // lines drained, so a later mark starts after them.
        await(() -> billing.connectionState == 1);
        int before = UnityPlayer.getMessages().size();
        if (queried.length > 0) {
            billing.gAPI(queried, queried.length);
            lines(before, queried.length);
        }
    }

    @Test
    public void failedSetupCanBeRetriedAndConnectingStartsTheHeartbeat() throws Exception {
        BillingClient.setupResponse = 3;
        BillingManager.ii("");
        // A setup response of 3 leaves connectionState at 0. connectBilling then retries with
        // response 0, reaches state 1 and logs "nIPT".
        await(() -> billing.connectionState == 0);
        assertEquals(0, billing.connectionState);
        BillingClient.setupResponse = 0;
        billing.connectBilling();
        await(() -> billing.connectionState == 1 && logged("nIPT"));
        assertEquals(1, billing.connectionState);
        assertTrue(logged("nIPT"));
    }

    @Test
    public void pricesAskedBeforeSetUpEndsReachUnityAndAnUnknownProductFails() throws Exception {
        BillingManager.ii("");
        int before = UnityPlayer.getMessages().size();
        // gAPIN runs right after ii, before setup has finished, yet both the in-app and the
        // subscription prices arrive, each with its currency, formatted price and true. Their
        // order is not fixed, which is why they are compared as a set; the set holds only these
        // two lines, so "unknown" adds no line of its own here.
        billing.gAPIN(new String[]{"gems", "unknown"}, 2, new String[]{"vip"}, 1);
        assertEquals(Set.of(line("onGetProductPriceListener", "gems", "USD", "$0.99", true),
                line("onGetProductPriceListener", "vip", "USD", "$4.99", true)), Set.copyOf(lines(before, 2)));
        before = UnityPlayer.getMessages().size();
        billing.gAPI(new String[]{"unknown"}, 1);
        // When it is queried alone, an unknown product gets a failure line with three empty fields
        // and false.
        assertEquals(List.of(line("onGetProductPriceListener", "", "", "", false)), lines(before, 1));
    }

    @Test
    public void buyingIsCancelledByDefaultAndABoughtProductWaitsForTheCheckWhichTheBlankHeaderStops()
            throws Exception {
        h_2.serverUrl = serve(200, "{\"valid\":true}");
        connect("gems");

        int before = UnityPlayer.getMessages().size();
        // With the default flow response the purchase is cancelled, and the third billing line is
        // the failure for "gems" with empty fields.
        billing.MJpae("gems", 1);
        assertEquals(line("onPurchaseCustomIDListener", "gems", false, "", "", false), lines(before, 3).get(2));

        // Flow response 0 completes the purchase and token-1 is consumed. The manager then logs
        // "name is empty", sends no billing line and never contacts the server, but gPBOId now
        // returns a non-empty value for the order id.
        BillingClient.flowResponse = 0;
        before = UnityPlayer.getMessages().size();
        billing.MJpaeS("gems", 1, "cid-7");
        await(() -> logged("name is empty"));
        assertEquals(List.of("token-1"), BillingClient.consumed);
        assertEquals(List.of(), lines(before, 0));
        assertTrue(hits.isEmpty());
        assertNotEquals("", BillingManager.gPBOId("GPA.0000-1"));

        before = UnityPlayer.getMessages().size();
        // A product that was never queried fails with the same line as a cancelled one.
        billing.MJpae("never-queried", 1);
        assertEquals(line("onPurchaseCustomIDListener", "never-queried", false, "", "", false),
                lines(before, 3).get(2));
    }

    @Test
    public void resumeRestoresAnOwnedPurchaseAndReportsMissingDeclaredOnesNotOwned() throws Exception {
        Purchase owned = BillingClient.issue("noads");
        // dcNCP declares "noads" and "vip" before connecting, and issue has already made "noads"
        // an owned purchase.
        billing.dcNCP(new String[]{"noads", "vip"}, 2);
        connect();
        int before = UnityPlayer.getMessages().size();
        billing.onResume();
        // On resume the owned "noads" purchase is acknowledged but not reported as bought, while
        // "vip", declared but not owned, is reported with false and a trailing true.
        List<String> sent = lines(before, 3);
        assertFalse(sent.contains(line("onPurchaseCustomIDListener", "noads", true, "", "GPA.0000-1", true)));
        assertTrue(sent.contains(line("onPurchaseCustomIDListener", "vip", false, "", "", true)));
        assertEquals(List.of(owned.getPurchaseToken()), BillingClient.acknowledged);
    }

    private String serve(int status, String answer) throws Exception {
        // The server listens on the loopback address. Every request's path is added to hits and
        // gets the same fixed status and body.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            byte[] body = answer.getBytes();
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private List<String> check(String url, int stage) throws Exception {
        String purchase = "{\"orderId\":\"GPA.7\",\"productId\":\"gems\",\"purchaseTime\":1}";
        // irtP is called for GPA.7 before the request. Once the callback has run, gPBOId returns
        // "" for that order.
        BillingManager.irtP("GPA.7", "{}");
        int before = UnityPlayer.getMessages().size();
        // enqueue runs the request asynchronously, so HttpPurchaseCallback runs on an OkHttp
        // thread with the given stage, the purchase JSON and the signature "sig".
        new OkHttpClient().newCall(new Request.Builder().url(url).build())
                .enqueue(new HttpPurchaseCallback(stage, 1, billing, purchase, "", "sig"));
        List<String> sent = lines(before, 1);
        assertEquals("", BillingManager.gPBOId("GPA.7"));
        return sent;
    }

    @Test
    public void onlyAServerAnswerSayingValidReportsBoughtAndAFailedLastTryTimesOut() throws Exception {
        // Only the boolean true under "valid" reports the purchase as bought, while the string
        // "yes" reports false; status 500 at stage 2 sends only a timeout line for the order.
        assertEquals(line("onPurchaseCustomIDListener", "gems", true, "", "GPA.7", false),
                check(serve(200, "{\"valid\":true}"), 0).get(2));
        // Each check starts a new server, so the previous one is stopped first; stopServer stops
        // the last one.
        server.stop(0);
        assertEquals(line("onPurchaseCustomIDListener", "gems", false, "", "GPA.7", false),
                check(serve(200, "{\"valid\":\"yes\"}"), 0).get(2));
        server.stop(0);
        assertEquals(List.of(line("onPurchaseTimeoutListener", "GPA.7")), check(serve(500, ""), 2));
    }
}
