/*
 * Robolectric tests that launch the activity once per test and then drive f_2. Results are checked
 * through storage metadata read back from the Firebase library, database and Firestore contents,
 * UnitySendMessage lines, and log text. The shared helpers drive the main looper: idle advances it
 * by a set time, await polls for up to 20 s of real time and fails on timeout, and sent returns
 * only the messages that one call produced. Many calls sit behind static MJSDK switches or f_2
 * settings, which the tests that change them set back at the end.
 */
package com.facebook.m.t.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import app.sync.AaaUpdater;
import app.sync.EeeUpdater;

import com.calratec.sdk.base.MJSDK;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.FirebaseStorage;
import com.google.android.gms.tasks.Task;
import com.jalsatix.number.coloringlife.free.UnityPlayerActivity;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import session.SessionInfo;
import util.Hasher;
import util.LocalStorage;

/** The Firebase jobs, called on f_2 as the game's scripts call them after the program's start. */
@RunWith(RobolectricTestRunner.class)
public class f_2Test {
    /**
     * The instance is taken when the test object is built, which is before start() launches the
     * activity.
     */
    private final f_2 f = f_2.getInstance();
    private UnityPlayerActivity activity;
    private String uid;

    @Before
    public void start() {
        // Unlike setup(), this skips postCreate and visible. The two seconds of looper time must
        // be enough for sign-in, because getCurrentUser() returns null when nobody is signed in
        // and the uid read below would then throw.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume().get();
        idle(2000);
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static com.google.firebase.database.DatabaseReference db(String path) {
        return com.google.firebase.database.FirebaseDatabase.getInstance().getReference(path);
    }

    /**
     * Each round advances the looper by 100 ms and sleeps 10 ms. The final assertTrue makes a
     * timeout fail the test here.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            idle(100);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The UnitySendMessage lines a call gives, its looper work run. */
    private static List<String> sent(Runnable call) {
        int before = UnityPlayer.getMessages().size();
        call.run();
        idle(1000);
        List<String> all = UnityPlayer.getMessages();
        // Only messages added after the call are kept, with the prefix removed: "UnitySendMessage
        // SDKObj onFirebaseGetMetaDataFailedListener" becomes
        // "onFirebaseGetMetaDataFailedListener".
        return all.subList(before, all.size()).stream().map(m -> m.replace("UnitySendMessage SDKObj ", "").trim())
                .collect(Collectors.toList());
    }

    private static String log() {
        return ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    /**
     * Files.write truncates any existing file, so seed reuses one file named "seed" for every
     * upload.
     */
    private File file(String name, String text) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Puts an object into an app's storage, with custom metadata key, value, ... */
    private void seed(FirebaseApp app, String path, String text, String... meta) throws Exception {
        StorageMetadata.Builder builder = new StorageMetadata.Builder();
        // meta holds key, value pairs, so i steps by two; an odd count would throw
        // ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < meta.length; i += 2) {
            builder.setCustomMetadata(meta[i], meta[i + 1]);
        }
        // The upload task is not kept; the 200 ms idle gives it looper time before the caller goes
        // on.
        FirebaseStorage.getInstance(app).getReference().child(path).putFile(Uri.fromFile(file("seed", text)), builder.build());
        idle(200);
    }

    private static StorageMetadata metadata(String path) {
        Task<StorageMetadata> task = FirebaseStorage.getInstance().getReference().child(path).getMetadata();
        idle(100);
        // A task that failed, or that has not finished after 100 ms of looper time, gives null,
        // which await treats as "not there yet".
        return task.isSuccessful() ? task.getResult() : null;
    }

    @Test
    public void startSignsInFetchesConfigAndStartsTheLateServices() throws Exception {
        // After start-up, getFFiT is expected to read 1, and SessionInfo is expected to carry the
        // Firebase user's uid.
        assertEquals(1, f_2.getFFiT());
        assertTrue(f_2.signedInOf(f));
        assertEquals(uid, SessionInfo.getInstance().userId);
        // secondaryApp is the app that the maker-data test later seeds.
        assertNotNull(f.secondaryApp);
        assertTrue(f_2.authReadyOf(f));
        await(() -> log().contains("sFiIID") && f.getFiIS());

        // With the user signed out and a Facebook token set, iFiND is expected to sign in again
        // with that token. The expected uid is UUID.nameUUIDFromBytes of the token's UTF-8 bytes,
        // the same derivation the later sign-in test uses.
        FirebaseAuth.getInstance().signOut();
        AccessToken.setCurrentAccessToken(new AccessToken("token-1", "fb-1"));
        f_2.iFiND();
        idle(1000);
        AccessToken.setCurrentAccessToken(null);
        assertEquals(UUID.nameUUIDFromBytes("token-1".getBytes(StandardCharsets.UTF_8)).toString(),
                FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void uploadStoresEachFileWithTheNextVersionUnlessTheStoredOneIsNewer() throws Exception {
        File one = file("one.dat", "1");
        File two = file("two.dat", "2");
        // With local version 0 and nothing stored, each upload is expected to carry version "1",
        // and the level key in the JSON argument becomes metadata.
        f.sFiSLV(0);
        f.ulFiF("saves", one.getPath(), "{\"level\":\"3\"}");
        f.ulFiF("saves", two.getPath(), "");
        await(() -> metadata("saves/files/" + uid + "/one.dat") != null && metadata("saves/files/" + uid + "/two.dat") != null);
        StorageMetadata meta = metadata("saves/files/" + uid + "/one.dat");
        assertEquals("1", meta.getCustomMetadata("version"));
        assertEquals("3", meta.getCustomMetadata("level"));
        assertEquals("1", metadata("saves/files/" + uid + "/two.dat").getCustomMetadata("version"));

        // f_2 reads the stored version under the hidden names: a stored 4 against a local 2
        seed(FirebaseApp.getInstance(), "saves" + uid + "two.dat", "x", "", "4");
        // A stored 4 beats a local 2, so ulFiF must leave the earlier upload at version 1, while
        // fUlFiF uploads anyway with 4 + 1 = 5.
        f.sFiSLV(2);
        f.ulFiF("saves", two.getPath(), "");
        idle(1000);
        assertEquals("1", metadata("saves/files/" + uid + "/two.dat").getCustomMetadata("version"));
        f.fUlFiF("saves", two.getPath(), "");
        await(() -> "5".equals(metadata("saves/files/" + uid + "/two.dat").getCustomMetadata("version")));
    }

    @Test
    public void withTheFacebookSwitchAnUploadLogsInFirstThenLandsUnderTheFacebookUser() throws Exception {
        File one = file("one.dat", "1");
        // With this switch and setSnTe(1), an upload is expected to try the Facebook login first.
        // With no answer the failure is logged; with a token, fb-3 becomes the Facebook user and
        // the later upload lands under saves/files/fb-3.
        MJSDK.setIsUseFAlL(true);
        f.setSnTe(1);
        LoginManager.answer = null;
        f.ulFiF("saves", one.getPath(), "");
        idle(1000);
        assertTrue(log().contains("login failed"));
        LoginManager.answer = new AccessToken("token-3", "fb-3");
        f.ulFiF("saves", one.getPath(), "");
        idle(1000);
        assertEquals("fb-3", h_2.getInstance().gFbUId());
        f.sFiSLV(0);
        f.ulFiF("saves", one.getPath(), "");
        await(() -> metadata("saves/files/fb-3/one.dat") != null);
        // The login answer, token, Facebook user and switches are put back here so they do not
        // reach later tests.
        LoginManager.answer = null;
        AccessToken.setCurrentAccessToken(null);
        h_2.setFacebookUserId(h_2.getInstance(), "");
        f.setSnTe(2);
        MJSDK.setIsUseFAlL(false);
    }

    @Test
    public void downloadNeedDownloadMetadataDeleteAndCancel() throws Exception {
        File one = file("one.dat", "local");
        File target = new File(activity.getFilesDir(), "got.dat");
        File never = file("never.dat", "");
        // The remote copy sits under the joined name with stored version 3 and level 7, and local
        // version 0 is set against it.
        seed(FirebaseApp.getInstance(), "saves" + uid + "one.dat", "remote", "", "3", "level", "7");
        f.sFiSLV(0);

        // one.dat, which has a remote copy, gives 1, and never.dat, which has none, gives 3. After
        // the deletion at the end, one.dat gives 3 as well.
        assertEquals(List.of("onFirebaseIsNeedDownloadFileListener 1"), sent(() -> f.iNDlFiF("saves", one.getPath())));
        assertEquals(List.of("onFirebaseIsNeedDownloadFileListener 3"), sent(() -> f.iNDlFiF("saves", never.getPath())));
        // Each template key is looked up in the custom metadata and answered as a string: level
        // gives "7", and none, never stored, gives "0". Text that is not JSON gives the failed
        // listener.
        assertEquals(List.of("onFirebaseGetMetaDataSuccessListener {\"level\":\"7\",\"none\":\"0\"}"),
                sent(() -> f.gtFiMD("saves", one.getPath(), "{\"level\":0,\"none\":0}")));
        assertEquals(List.of("onFirebaseGetMetaDataFailedListener"), sent(() -> f.gtFiMD("saves", one.getPath(), "not json")));

        assertEquals(List.of("onFirebaseDownloadFileSuccessListener"), sent(() -> f.dlFiF("saves", one.getPath(), target.getPath())));
        assertEquals("remote", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        // After sFiRpDC, one.dat gives 0 and a plain download fails with 1, while a file with no
        // remote copy fails with 0. fDlFiF below still downloads it.
        f.sFiRpDC();
        assertEquals(List.of("onFirebaseIsNeedDownloadFileListener 0"), sent(() -> f.iNDlFiF("saves", one.getPath())));
        assertEquals(List.of("onFirebaseDownloadFileFailedListener 1"), sent(() -> f.dlFiF("saves", one.getPath(), target.getPath())));
        assertEquals(List.of("onFirebaseDownloadFileFailedListener 0"), sent(() -> f.dlFiF("saves", never.getPath(), target.getPath())));

        int before = UnityPlayer.getMessages().size();
        f.fDlFiF("saves", one.getPath(), target.getPath());
        idle(com.google.firebase.storage.StorageReference.TRANSFER_MS + 10);
        // clDlFiF returns a count: 1 for the forced download started just before, which then
        // reports failure code 0. It returns 0 once the next forced download has already finished.
        assertEquals(1, f.clDlFiF());
        idle(1000);
        assertEquals(List.of("UnitySendMessage SDKObj onFirebaseDownloadFileFailedListener 0"),
                UnityPlayer.getMessages().subList(before, UnityPlayer.getMessages().size()));
        assertEquals(List.of("onFirebaseDownloadFileSuccessListener"), sent(() -> f.fDlFiF("saves", one.getPath(), target.getPath())));
        assertEquals(0, f.clDlFiF());

        f.deFiFe("saves", one.getPath());
        idle(1000);
        assertEquals(List.of("onFirebaseIsNeedDownloadFileListener 3"), sent(() -> f.iNDlFiF("saves", one.getPath())));
    }

    @Test
    public void extraFileGoesUnderTheDatedPathAndRunsItsCallback() throws Exception {
        File crash = file("crash.txt", "trace");
        boolean[] done = {false};
        // With false, the file is expected under
        // logs/android/<version>/<year>/<month>/<c_2.getCny()>, and the callback is the test's
        // signal. With true, it goes under logs/exception/android/<version>/<year>/<month>/<day>.
        f.ulFiEF("logs", crash.getPath(), false, () -> done[0] = true);
        f.ulFiEF("logs", crash.getPath(), true);
        Calendar now = Calendar.getInstance();
        // The date uses getNtUTS() seconds when they are non-zero, else the device clock, read in
        // UTC. For example, 1234567890 gives 2009/2/13, the month being Calendar.MONTH + 1 because
        // MONTH counts from 0.
        long net = h_2.getNtUTS();
        if (net != 0) {
            now.setTimeInMillis(net * 1000);
        }
        now.setTimeZone(TimeZone.getTimeZone("UTC"));
        String month = now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1);
        int version = h_2.getInstance().MJgVe();
        await(() -> done[0]);
        assertNotNull(metadata("logs/exception/android/" + version + "/" + month + "/" + now.get(Calendar.DAY_OF_MONTH) + "/crash.txt"));
        await(() -> metadata("logs/android/" + version + "/" + month + "/" + c_2.getCny() + "/crash.txt") != null);
        // A missing file is expected to show up as a failure line in the log.
        f.ulFiEF("logs", crash.getPath() + ".missing", false);
        await(() -> log().contains("ulFiEF failed, file not exist"));
    }

    @Test
    public void makerDataFilesUpdateWhenNewerAndTheirMd5Matches() throws Exception {
        // Dots in c_2.gPN() become underscores and "__android" is appended, so a.b.c gives
        // a_b_c__android.
        String platform = c_2.gPN().replace('.', '_') + "__android";
        // Each object carries ver and md5 metadata. Foo's md5 is given as "0123" rather than
        // Hasher.hash of its content, and the test expects a mismatch log, no foo file, and saved
        // version 0 for Foo.
        seed(f.secondaryApp, "aaa/" + platform + "/aaa.dat", "ads", "ver", "2", "md5", Hasher.hash("ads"));
        seed(f.secondaryApp, "eee/" + platform + "/foo/eee.dat", "eee", "ver", "1", "md5", "0123");
        seed(f.secondaryApp, "eee/" + platform + "/bar/eee.dat", "bar", "ver", "3", "md5", Hasher.hash("bar"));
        seed(f.secondaryApp, "eee/" + platform + "/baz/eee.dat", "baz", "ver", "4", "md5", Hasher.hash("baz"));
        AaaUpdater.INSTANCE.init();
        // The names are capitalized, but the folders checked are lower case (Foo maps to eee/foo).
        // names is static, so it is cleared at the end.
        EeeUpdater.names.addAll(List.of("Foo", "Bar", "Baz"));
        EeeUpdater.INSTANCE.start();
        File aaa = new File(f_2.fiStDdRtDy() + "aaa.dat");
        await(() -> aaa.exists());
        assertEquals("ads", new String(Files.readAllBytes(aaa.toPath()), StandardCharsets.UTF_8));
        assertEquals(2, LocalStorage.getInstance().getInt("firebase_storage", "aaa_ver", 0));
        // Baz reaching saved version 4 is the signal to check the rest.
        await(() -> EeeUpdater.getSavedVersion("Baz") == 4);
        assertTrue(log().contains("eee update failed: md5 mismatch"));
        assertFalse(new File(f_2.fiStDdRtDy() + "eee/foo/eee.dat").exists());
        assertEquals(0, EeeUpdater.getSavedVersion("Foo"));
        assertEquals(3, EeeUpdater.getSavedVersion("Bar"));
        assertEquals("bar", new String(Files.readAllBytes(new File(f_2.fiStDdRtDy() + "eee/bar/eee.dat").toPath()), StandardCharsets.UTF_8));
        assertEquals("baz", new String(Files.readAllBytes(new File(f_2.fiStDdRtDy() + "eee/baz/eee.dat").toPath()), StandardCharsets.UTF_8));
        EeeUpdater.names.clear();
    }

    @Test
    public void leaderboardSavesAndReadsScores() {
        MJSDK.setIsUseFiDB(true);
        // With the switch on, the ranking id equals Hasher.hash of c_2.getgAID(); with it off, the
        // id is empty.
        String me = f.gtFiRkI();
        assertEquals(Hasher.hash(c_2.getgAID()), me);
        f.smFiS("weekly", 120);
        db("weekly").child("other").setValue(Map.of("", 90));
        idle(100);
        // Each score is stored as a map with an empty key, so Map.toString prints it as {=120}.
        // The scores go out as "::::" followed by JSON mapping each id to that text. With a user
        // id, that id is the prefix and the read path is the board name joined to it, weeklyuser7.
        assertEquals(List.of("onFirebaseGetScoresSuccessListener ::::{\"" + me + "\":\"{=120}\",\"other\":\"{=90}\"}"),
                sent(() -> f.gtFiS("weekly")));
        db("weekly" + "user7").setValue(Map.of("", 5));
        assertEquals(List.of("onFirebaseGetScoresSuccessListener user7::::{\"weeklyuser7\":{\"\":5}}"),
                sent(() -> f.gtFiSBFBUI("weekly", "user7")));
        MJSDK.setIsUseFiDB(false);
        assertEquals(List.of("onFirebaseGetScoresFailedListener"), sent(() -> f.gtFiS("weekly")));
        assertEquals("", f.gtFiRkI());
    }

    @Test
    public void aJobSignsInFirstWithTheFacebookTokenOrAnonymously() {
        MJSDK.setIsUseFiDB(true);
        db("daily").child("someone").setValue(Map.of("", 1));
        String fbUid = UUID.nameUUIDFromBytes("token-2".getBytes(StandardCharsets.UTF_8)).toString();
        for (String token : new String[] {"token-2", null}) {
            FirebaseAuth.getInstance().signOut();
            // Signing out and clearing the flag makes the job sign in before reading. With token-2
            // the uid must be that token's name-based UUID; with no token it must differ.
            f_2.setSignedIn(f, false);
            AccessToken.setCurrentAccessToken(token == null ? null : new AccessToken(token, "fb-2"));
            assertEquals(List.of("onFirebaseGetScoresSuccessListener ::::{\"someone\":\"{=1}\"}"), sent(() -> f.gtFiS("daily")));
            assertEquals(token != null, FirebaseAuth.getInstance().getCurrentUser().getUid().equals(fbUid));
        }
        AccessToken.setCurrentAccessToken(null);
        MJSDK.setIsUseFiDB(false);
    }

    @Test
    public void updateNoticeComparesTheStoredVersionAndGivesItsText() {
        MJSDK.setIsUseFiDBI(true);
        int version = h_2.getInstance().MJgVe();
        // A stored version one above MJgVe() gives 1 and leaves it in gIbVe(), while an equal or
        // absent version gives 0. The text is read from the name joined to the suffix, newertext.
        db("newer").setValue(version + 1);
        db("same").setValue(version);
        db("newertext").setValue(Map.of("en", "New levels"));
        assertEquals(List.of("onFirebaseInfoboxIsNeedUpdateListener 1"), sent(() -> f.gtFiIbV("newer")));
        assertEquals(version + 1, f.gIbVe());
        assertEquals(List.of("onFirebaseInfoboxIsNeedUpdateListener 0"), sent(() -> f.gtFiIbV("same")));
        assertEquals(List.of("onFirebaseInfoboxIsNeedUpdateListener 0"), sent(() -> f.gtFiIbV("absent")));
        assertEquals(List.of("onFirebaseInfoboxGetUpdateSuccessListener {\"en\":\"New levels\"}"),
                sent(() -> f.gtFiIbU("newer", "text")));
        // With the switch off, the check answers 0 and the text request fails, even though the
        // data is still stored.
        MJSDK.setIsUseFiDBI(false);
        assertEquals(List.of("onFirebaseInfoboxIsNeedUpdateListener 0"), sent(() -> f.gtFiIbV("newer")));
        assertEquals(List.of("onFirebaseInfoboxGetUpdateFailedListener"), sent(() -> f.gtFiIbU("newer", "text")));
    }

    @Test
    public void remoteValuesTagsAndTheCountryCheck() throws Exception {
        // iFiND is expected to fetch these values. A string read as a long then gives 0, and a
        // missing key gives "".
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.serverValues.put("cfg", "blue");
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.serverValues.put("count", 12);
        f_2.iFiND();
        idle(1000);
        assertEquals("blue", f_2.getFiCS("cfg"));
        assertEquals(12L, f_2.getFiCL("count"));
        assertEquals(0L, f_2.getFiCL("cfg"));
        assertEquals("", f_2.getFiCS("missing"));
        // From "ab", gFiTGId gives a and gFiTTId gives b. From "wxyz", index 2 picks y and z,
        // while index 0 gives "".
        f_2.setFiTGD("ab");
        f_2.setFiTCg("wxyz");
        assertEquals("a", f.gFiTGId());
        assertEquals("b", f.gFiTTId());
        assertEquals("y", f.gFiTV1(2));
        assertEquals("z", f.gFiTV2(2));
        assertEquals("", f.gFiTV1(0));

        // With setIsNeUr(-1), the check logs "-1 new user not set" along with iFiTCDFF. After
        // setIsNeUr(1) it logs nCkFiT US, and the value is set back to -1 at the end.
        f.ThCFiT();
        await(() -> log().contains("-1 new user not set"));
        assertTrue(log().contains("iFiTCDFF"));
        MJSDK.setIsNeUr(1);
        f.ThCFiT();
        await(() -> log().contains("nCkFiT US"));
        MJSDK.setIsNeUr(-1);
    }

    @Test
    public void configDocumentIsSavedAndRetriedWhileOffline() throws Exception {
        // The document is seeded in a Firebase app named "". Its 2-byte blob is expected in
        // tmpEVSS.dat, hence a length of 2, with t1 and a number in the log.
        FirebaseApp app = FirebaseApp.initializeApp(activity, new FirebaseOptions.Builder().build(), "");
        FirebaseFirestore.getInstance(app).collection("cfg").document("doc").set(Map.of("body", com.google.firebase.firestore.Blob.fromBytes(new byte[] {1, 2}), "time", "t1"));
        f_2.itFSeMJCon("abcdef");
        f_2.raFeseEVSS("cfg", "doc");
        idle(1000);
        assertTrue(log().matches("(?s).*nRdFSeMjCon tmpEVSS.dat t1 \\d+.*"));
        assertEquals(2, new File(f_2.fiStDdRtDy() + "tmpEVSS.dat").length());
        // A missing document is logged as "doc not exist" with 0.
        f_2.raFeseEVSS("cfg", "missing");
        idle(1000);
        assertTrue(log().contains("nRdFSeMjCon  doc not exist 0"));

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, nothing is expected for 45 s of looper time; then, within the
        // next 5 s, an empty result with 0 is logged.
        shadowOf(network).setActiveNetworkInfo(null);
        f_2.raFeseEVSS("cfg", "doc");
        idle(45000);
        assertFalse(log().contains("nRdFSeMjCon   0"));
        idle(5000);
        await(() -> log().contains("nRdFSeMjCon   0"));
    }

    @Test
    public void dailyValueIsFetchedOnceFromTheServerAndIdsAreGiven() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/value", exchange -> {
            byte[] body = "v1".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            MJSDK.setIsUseFiDB(true);
            // The first call returns "" and only starts a fetch, marked by fetchPending. The
            // server answers only /value, yet once v1 arrives it is returned for /missing too, so
            // one fetched value serves every URL.
            assertEquals("", f.gtFiDBD(url + "/missing"));
            await(() -> f.fetchPending);
            assertEquals("", f.gtFiDBD(url + "/value"));
            await(() -> f.gtFiDBD(url + "/value").equals("v1"));
            assertEquals("v1", f.gtFiDBD(url + "/missing"));
        } finally {
            MJSDK.setIsUseFiDB(false);
            server.stop(0);
        }
        // fiStDdRtDy() is the files directory with a trailing slash, and gDID() is empty here.
        assertEquals(activity.getFilesDir().getAbsolutePath() + "/", f_2.fiStDdRtDy());
        assertEquals("", f_2.gDID());
    }

    @Test
    public void flAppReadsTheUserDataAndSavesIt() throws Exception {
        // With the switch on, iFi is expected within 6 s of looper time to set appReady, log the
        // bundle_android document from the collection named "", and log the user-data steps.
        MJSDK.setIsUseFiFL(true);
        try {
            FirebaseApp app = FirebaseApp.initializeApp(activity, new FirebaseOptions.Builder().build(), "");
            FirebaseFirestore.getInstance(app).collection("").document("bundle_android").set(Map.of("v", 1));
            f.iFi();
            idle(6000);
            assertTrue(f.appReady);
            assertTrue(log().contains("sFisLB {\"v\":1}"));
            assertTrue(log().contains("fisLUUI"));
            assertTrue(log().contains("sFisLUD "));
            // The collection and id are expected to be joined without a separator, so the saved
            // document is usersu1.
            f_2.sFisUD("users", "u1", "{\"a\":1}");
            Task<com.google.firebase.firestore.DocumentSnapshot> saved = FirebaseFirestore.getInstance(app).document("usersu1").get();
            idle(100);
            assertEquals(Map.of("a", 1), saved.getResult().getData());
        } finally {
            MJSDK.setIsUseFiFL(false);
        }
    }

    @Test
    public void activityDocumentsAreWrittenUpdatedQueriedAndRetriedWhileOffline() throws Exception {
        // With the switch off, the query logs false followed by nothing.
        f_2.rdFSeMjAct("k", "a");
        idle(100);
        assertTrue(log().contains("nRdFSeMjAct false "));
        MJSDK.setIsUseMJAct(true);
        try {
            f_2.itFSeMjAct("abcdef");
            f_2.adFSeMjAct("d1", "{\"k\":\"a\",\"n\":1}");
            f_2.adFSeMjAct("d2", "{\"k\":\"b\"}");
            f_2.adFSeMjAct("d3", "{\"k\":\"c\"}");
            idle(100);
            // The update merges n=2 while keeping k. The query with "ab" returns d1 and d2, whose
            // k values are a and b, and leaves out d3 (k c).
            f_2.uatFSeMjAct("d1", "{\"n\":2}");
            f_2.rdFSeMjAct("k", "ab");
            idle(1000);
            assertTrue(log().contains("nRdFSeMjAct true {\"d1\":{\"k\":\"a\",\"n\":2},\"d2\":{\"k\":\"b\"}}"));

            ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(network).setActiveNetworkInfo(null);
            // The log is cleared so the earlier false line cannot satisfy the wait. Offline, the
            // result is expected only after 45 s and within 50 s of looper time.
            ShadowLog.clear();
            f_2.rdFSeMjAct("k", "a");
            idle(45000);
            assertFalse(log().contains("nRdFSeMjAct false"));
            idle(5000);
            await(() -> log().contains("nRdFSeMjAct false "));
        } finally {
            MJSDK.setIsUseMJAct(false);
        }
    }
}
