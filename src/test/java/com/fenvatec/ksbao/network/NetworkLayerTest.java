package com.fenvatec.ksbao.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.TestSupport;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.UserInfo;
import com.fenvatec.ksbao.network.http.CookieConfig;
import com.fenvatec.ksbao.network.http.DownloadCallback;
import com.fenvatec.ksbao.network.http.ResponseCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.json.JSONObject;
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

    /** Keeps what one request delivered, and on which thread. */
    static final class Result extends ResponseCallback {
        JSONObject envelope;
        Throwable error;
        int calls;
        Thread thread;

        @Override
        public void onSuccess(int statusCode, String body) {
            calls++;
            thread = Thread.currentThread();
            try {
                envelope = new JSONObject(body);
            } catch (Exception e) {
                throw new AssertionError(body, e);
            }
        }

        @Override
        public void onFailure(Throwable error, String body) {
            calls++;
            thread = Thread.currentThread();
            this.error = error;
        }

        Result await() {
            TestSupport.waitUntil(() -> calls > 0);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = (AppContext) RuntimeEnvironment.getApplication();
        Subject subject = new Subject();
        subject.setEname("ZCLGA");
        app.getSession().setSubject(subject);
        UserInfo user = new UserInfo();
        user.setUserName("demo");
        user.setUserId(1001);
        app.getSession().setUser(user);
        CookieConfig.clearCookies();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void logIn() {
        Result login = new Result();
        new ExamApi().requestLoginInfo("demo/" + app.getService(RequestSigner.class).getKeyFor("123456"), login);
        assertEquals(200, login.await().envelope.optInt("Status"));
    }

    @Test
    public void loginCookieGoesAlongAndResultsArriveOnTheMainThread() throws Exception {
        Result before = new Result();
        new AccountRequest().requestUserInfo(before);
        assertEquals(401, before.await().envelope.optInt("Status"));

        logIn();
        assertTrue(CookieConfig.getCookie().contains("="));
        Result after = new Result();
        new AccountRequest().requestUserInfo(after);
        assertEquals("demo", after.await().envelope.getJSONObject("Body").getString("UserName"));
        assertSame(Looper.getMainLooper().getThread(), after.thread);
    }

    @Test
    public void avatarIsUploadedAndDownloadedToAFile() throws Exception {
        logIn();
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        File head = new File(app.getFilesDir(), "headImage.jpg");
        try (FileOutputStream out = new FileOutputStream(head)) {
            out.write(jpeg);
        }
        Result upload = new Result();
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
        TestSupport.waitUntil(() -> got[0] != null);
        assertEquals(jpeg.length, total[0]);
        assertArrayEquals(jpeg, Files.readAllBytes(got[0].toPath()));
    }

    @Test
    public void missingAvatarFileFailsOnceWithoutUploading() throws Exception {
        new File(app.getFilesDir(), "headImage.jpg").delete();
        Result upload = new Result();
        new AvatarApi().uploadAvatar(upload);
        upload.await();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, upload.calls);
        assertNotNull(upload.error);
    }
}
