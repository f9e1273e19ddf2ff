package com.fenvatec.ksbao.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.TestSupport;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.UserInfo;
import com.fenvatec.ksbao.network.http.ResponseCallback;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/** The first commit's request classes against the replacement server, through the server-address setting. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
    private ReplacementServer server;
    private AppContext app;

    /** Keeps the reply envelope of one request. */
    public static final class Reply extends ResponseCallback {
        public JSONObject envelope;
        boolean done;

        @Override
        public void onSuccess(int statusCode, String rawResponse) {
            try {
                envelope = new JSONObject(rawResponse);
            } catch (Exception e) {
                throw new AssertionError(rawResponse, e);
            }
            done = true;
        }

        @Override
        public void onFailure(Throwable error, String body) {
            done = true;
        }

        public Reply await() {
            TestSupport.waitUntil(() -> done);
            assertTrue("no JSON reply", envelope != null);
            return this;
        }

        public int status() {
            return envelope.optInt("Status");
        }

        Object body() {
            return envelope.opt("Body");
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = (AppContext) RuntimeEnvironment.getApplication();
        Subject subject = new Subject();
        subject.setEname("ZCLGA");
        subject.setName("职称英语理工类A级");
        app.getSession().setSubject(subject);
        UserInfo user = new UserInfo();
        user.setUserName("demo");
        user.setUserId(1001);
        app.getSession().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Reply logIn(String password) {
        Reply reply = new Reply();
        String key = app.getService(RequestSigner.class).getKeyFor(password);
        new ExamApi().requestLoginInfo("demo/" + key, reply);
        return reply.await();
    }

    @Test
    public void logInChecksThePassword() throws Exception {
        Reply wrong = logIn("654321");
        assertEquals(403, wrong.status());
        assertEquals("用户名或密码错误", wrong.envelope.optString("Msg"));

        Reply ok = logIn("123456");
        assertEquals(200, ok.status());
        JSONObject user = (JSONObject) ok.body();
        assertEquals("demo", user.getString("UserName"));
        assertFalse(user.getJSONObject("Account").getBoolean("FullVersion"));
    }

    @Test
    public void submittedWrongAnswerIsInTheWrongBook() throws Exception {
        logIn("123456");
        Reply home = new Reply();
        new ExamApi().requestHomeList(home);
        JSONArray items = (JSONArray) home.await().body();
        ExamPaper paper = new ExamPaper();
        paper.setStartTime(new Date());
        paper.setEndTime(new Date());
        paper.setSubmitTime(new Date());
        int wrongId = -1;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            Question q = new Question();
            q.setId(item.getInt("AllTestID"));
            q.setChildTableName(item.getString("ChildTableName"));
            q.setChildTableId(item.getInt("ChildTableID"));
            q.setScore(item.getString("Score"));
            q.setAnswer(item.getString("Answer"));
            if (wrongId < 0 && item.getString("Type").equals("ATest")) {
                q.setUserAnswer(item.getString("Answer").equals("A") ? "B" : "A");
                wrongId = q.getAllTestId();
            } else {
                q.setUserAnswer(item.getString("Answer"));
            }
            paper.getQuestions().add(q);
        }
        Reply submitted = new Reply();
        new ExamApi().submitReply(paper, submitted);
        assertEquals(200, submitted.await().status());

        // the wrong book by error frequency: one wrong answer each
        Reply frequency = new Reply();
        new ExamApi().requestUserData(frequency);
        JSONArray rows = (JSONArray) frequency.await().body();
        assertEquals(1, rows.length());
        assertEquals("1", rows.getJSONObject(0).getString("TestNum"));

        Reply tests = new Reply();
        new ExamApi().requestAppData("frequency/" + rows.getJSONObject(0).getString("SbjId") + "/1", tests);
        JSONArray wrong = (JSONArray) tests.await().body();
        assertEquals(1, wrong.length());
        assertEquals(wrongId, wrong.getJSONObject(0).getInt("AllTestID"));
    }

    @Test
    public void noteIsAddedAndReadBack() throws Exception {
        Reply anonymous = new Reply();
        new NoteApi().submitNote(1002, "consume = use", anonymous);
        assertEquals(401, anonymous.await().status());

        logIn("123456");
        Reply added = new Reply();
        new NoteApi().submitNote(1002, "consume = use", added);
        assertEquals(200, added.await().status());

        Reply mine = new Reply();
        new NoteApi().requestItemById(1002, mine);
        JSONObject note = (JSONObject) mine.await().body();
        assertEquals("consume = use", note.getString("Content"));
        assertEquals(1002, note.getInt("AllTestID"));
    }

    @Test
    public void orderStaysUnpaidUntilTheTestPaysIt() throws Exception {
        logIn("123456");
        Reply order = new Reply();
        new ExamApi().postJson("{\"Days\":365,\"Price\":\"298\",\"PayType\":0,\"Description\":\"完整版\",\"AppEName\":\"ZCLGA\"}", order);
        String orderNo = ((JSONObject) order.await().body()).getString("OrderNo");

        Reply unpaid = new Reply();
        new ExamApi().requestFromResource(orderNo, unpaid);
        assertEquals("支付未完成", unpaid.await().envelope.getString("Msg"));
        assertFalse(((JSONObject) logIn("123456").body()).getJSONObject("Account").getBoolean("FullVersion"));

        server.markOrderPaid(orderNo);
        Reply paid = new Reply();
        new ExamApi().requestFromResource(orderNo, paid);
        assertEquals(200, paid.await().status());
        assertTrue(((JSONObject) logIn("123456").body()).getJSONObject("Account").getBoolean("FullVersion"));
    }
}
