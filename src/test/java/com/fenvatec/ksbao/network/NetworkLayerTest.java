/*
 * Checks the network layer against the local ReplacementServer: that the session cookie set by
 * login travels with later requests, that callbacks run on the main thread, an avatar upload and
 * download round trip, a missing upload file, and a profile reply that lacks its trial fields.
 * setUp points the app at the server, gives the session a subject and a user, and clears cookies,
 * so each test starts logged out. logIn must run before any request that needs the cookie.
 */
package com.fenvatec.ksbao.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.TestSupport;
import com.fenvatec.ksbao.TestSupport.Reply;
import com.fenvatec.ksbao.controller.DatabaseService;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.UserInfo;
import com.fenvatec.ksbao.network.http.CookieConfig;
import com.fenvatec.ksbao.network.http.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/** The rules of the network layer: results on the main thread, the session cookie, downloads. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    private ReplacementServer server;
    private AppContext app;

    @Before
    public void setUp() throws Exception {
        // Starting the server first sends every request in the test to it, through the
        // server_address setting.
        server = TestSupport.startServer();
        app = (AppContext) RuntimeEnvironment.getApplication();
        Subject subject = new Subject();
        subject.setEname("ZCLGA");
        app.getSession().setSubject(subject);
        UserInfo user = new UserInfo();
        user.setUserName("demo");
        user.setUserId(1001);
        app.getSession().setUser(user);
        // CookieConfig is reached through static methods, so its cookies outlive a single test.
        // They are cleared here so that no earlier login carries over.
        CookieConfig.clearCookies();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void logIn() {
        Reply login = new Reply();
        // The login path joins the user name with the key that RequestSigner derives from the
        // password. The server is expected to answer with Status 200.
        new ExamApi().requestLoginInfo("demo/" + app.getService(RequestSigner.class).getKeyFor("123456"), login);
        assertEquals(200, login.await().envelope.optInt("Status"));
    }

    @Test
    public void loginCookieGoesAlongAndResultsArriveOnTheMainThread() throws Exception {
        Reply before = new Reply();
        new AccountRequest().requestUserInfo(before);
        // Without the cookie, the user-info request still gets a JSON reply, delivered through
        // onSuccess, with Status 401 in its envelope.
        assertEquals(401, before.await().envelope.optInt("Status"));

        logIn();
        assertTrue(CookieConfig.getCookie().contains("="));
        Reply after = new Reply();
        new AccountRequest().requestUserInfo(after);
        assertEquals("demo", after.await().envelope.getJSONObject("Body").getString("UserName"));
        // The callback is expected to have run on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), after.thread);
    }

    @Test
    public void avatarIsUploadedAndDownloadedToAFile() throws Exception {
        logIn();
        // These seven bytes are written as the avatar file, and the download must return exactly
        // the same bytes.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // uploadAvatar reads its file under this name in the app's files directory.
        File head = new File(app.getFilesDir(), "headImage.jpg");
        try (FileOutputStream out = new FileOutputStream(head)) {
            out.write(jpeg);
        }
        Reply upload = new Reply();
        new AvatarApi().uploadAvatar(upload);
        assertEquals(200, upload.await().envelope.optInt("Status"));

        File[] got = new File[1];
        long[] total = new long[1];
        new AvatarApi().downloadAvatar(new DownloadCallback() {
            @Override
            public void onStart(long totalBytes) {
                total[0] = totalBytes;
            }

            @Override
            public void onSuccess(File file) {
                got[0] = file;
            }
        });
        // The download reports through its own callback rather than a Reply, so the test polls
        // until the file arrives.
        TestSupport.waitUntil(() -> got[0] != null);
        // The total reported by onStart is expected to equal the uploaded length, 7.
        assertEquals(jpeg.length, total[0]);
        assertArrayEquals(jpeg, Files.readAllBytes(got[0].toPath()));
    }

    @Test
    public void missingAvatarFileFailsOnceWithoutUploading() throws Exception {
        new File(app.getFilesDir(), "headImage.jpg").delete();
        Reply upload = new Reply();
        new AvatarApi().uploadAvatar(upload);
        upload.awaitCallback();
        // The sleep and the idle give a second callback time to arrive, so calls equal to 1 shows
        // the request failed exactly once.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, upload.calls);
        assertNotNull(upload.error);
    }

    @Test
    public void aProfileReplyWithoutItsTrialFieldsCountsAsAnExpiredTrial() throws Exception {
        // A plain JDK HttpServer on a free port answers every path with a profile body that has no
        // trial fields.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", x -> {
            byte[] reply = "{\"Status\":200,\"Body\":{\"AppCName\":\"职称英语\"}}".getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, reply.length);
            x.getResponseBody().write(reply);
            x.close();
        });
        bare.start();
        // From here on the app talks to this server; tearDown still stops the ReplacementServer.
        app.putSetting("server_address", "http://127.0.0.1:" + bare.getAddress().getPort());
        int[] what = new int[1];
        app.getService(DatabaseService.class).loadProfile(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                what[0] = message.what;
            }
        });
        // The test waits for a message whose what is 1 before it checks the session.
        TestSupport.waitUntil(() -> what[0] == 1);
        bare.stop(0);
        // A profile without trial fields is expected to leave the subject marked as a trial whose
        // trial has already expired.
        assertTrue(app.getSession().getSubject().isTrial());
        assertTrue(app.getSession().getSubject().getTrialInfo().isExpired());
    }
}
