/*
 * Robolectric tests of start-up and time sync. Launching the activity must ready LocalStorage and
 * lead to a logged session start, and a relaunch in the same process must add exactly one thread
 * named MJRFNT. NetTimeSyncThread must move past a URL that refuses connections, and
 * HttpTimeFetchThread under a zh-CN locale must take its time from the JSON body. The fhFUIN call
 * must log a failure or keep the user id. The time tests talk to a loopback HttpServer that is
 * started per test and stopped in stopServer, and requests records each path it is asked for.
 */
package com.facebook.m.t.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.jalsatix.number.coloringlife.free.UnityPlayerActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.sync.HttpTimeFetchThread;
import app.sync.NetTimeSyncThread;
import util.LocalStorage;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private HttpServer server;
    /**
     * The server's handler thread writes to this list while the test thread reads it, hence
     * CopyOnWriteArrayList.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    /** A loopback time server: a Date header on every answer, and {"time": 1234567890} as body. */
    private String startTimeServer() throws IOException {
        // Port 0 lets the OS pick a free port, which is read back below to build a base URL ending
        // in "/".
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            byte[] body = "{\"time\":1234567890}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Polls within the given real-time budget, running due main-looper tasks and sleeping 100 ms
     * between checks. The final idle runs work that background threads posted after the last
     * check. A timeout does not fail the test here.
     */
    private static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void startReadiesStorageAndStartsTheSessionAfterTheWait() throws InterruptedException {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertTrue(LocalStorage.getInstance().ready);
        assertTrue(h_2.getInstance().gsLdLbS());
        // The session start is awaited for up to 8 s of real time before its two log lines are
        // checked.
        waitFor(() -> logged("session started"), 8000);
        assertTrue(logged("nISDE session start"));
        assertTrue(logged("session started"));
    }

    private static Set<Thread> timeLoops() {
        // Threads are matched by exact name across the whole JVM, so this set includes any left
        // over from earlier launches.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("MJRFNT")).collect(Collectors.toSet());
    }

    @Test
    public void aRelaunchInTheSameProcessRunsTheTimeLoopAgain() throws InterruptedException {
        // The first launch goes all the way to destroy. Its loop threads that are still alive are
        // captured in before and subtracted, so a count of exactly one means the relaunch started
        // its own.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause().stop().destroy();
        Set<Thread> before = timeLoops();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // One second of real time lets the new thread start before the JVM's threads are listed.
        Thread.sleep(1000);
        Set<Thread> relaunched = timeLoops();
        relaunched.removeAll(before);
        assertEquals(1, relaunched.size());
    }

    @Test
    public void dateTimeComesFromTheNextUrlWhenTheFirstFails() throws Exception {
        String url = startTimeServer();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        h_2 owner = new h_2();
        // Port 1 on loopback is expected to refuse the connection, so the comma-separated list
        // must fall through to the loopback server. As a daemon, the thread cannot keep the JVM
        // alive if it never ends.
        NetTimeSyncThread thread = new NetTimeSyncThread(owner, "http://127.0.0.1:1/," + url, "");
        thread.setDaemon(true);
        thread.start();
        waitFor(() -> h_2.getNetTime(owner) != 0L, 15000);
        long now = System.currentTimeMillis() / 1000L;
        // The body's 1234567890 lies years before now, so passing this 60 s check shows the
        // seconds did not come from the JSON body.
        assertTrue("seconds, near now: " + h_2.getNetTime(owner), Math.abs(h_2.getNetTime(owner) - now) < 60);
        // The first recorded request is for the root path, because the base URL ends in "/".
        assertEquals(List.of("/"), requests.subList(0, 1));
        owner.stop();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinaTheTimeComesFromTheTokenServerOverOkHttp() throws Exception {
        String url = startTimeServer();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // run() is called on the test thread, so the fetch has finished when it returns and no
        // wait is needed. The server is expected to see /time, the part of the argument before the
        // first @.
        new HttpTimeFetchThread(h_2.getInstance(), url + "time@token@ua", "http://127.0.0.1:1/").run();
        // Here, unlike the previous test, the result must equal the JSON body's value exactly.
        assertEquals(1234567890L, h_2.getNetTime(h_2.getInstance()));
        assertTrue(requests.contains("/time"));
    }

    @Test
    public void facebookLoginKeepsTheUserOrReportsTheFailure() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // LoginManager.answer is static: null is expected to make the login fail and a token to
        // make it succeed. It is reset at the end so later tests see no answer.
        LoginManager.answer = null;
        h_2.getInstance().fhFUIN();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("login failed"));
        LoginManager.answer = new AccessToken("token", "fb-user-1");
        h_2.getInstance().fhFUIN();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fb-user-1", h_2.getInstance().gFbUId());
        assertTrue(logged("login success"));
        LoginManager.answer = null;
    }
}
