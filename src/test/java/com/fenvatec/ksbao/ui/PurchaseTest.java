/*
 * Exercises buying and activating the full edition against a replacement server, starting each
 * test with the demo user logged in and the hub open. The tests walk activation, agreement,
 * payment and result screens by following each started activity. The test sets the payment outcome
 * itself. PayTask.answerPaidForTest decides what the in-app payment reports, and the server marks
 * the order paid, so order and payForTest give a repeatable path to a paid order. fullVersion
 * reads the session account's flag to check the effect of each step. tearDown puts the payment
 * answer back to false so a paid answer does not carry into the next test.
 */
package com.fenvatec.ksbao.ui;

import static com.fenvatec.ksbao.TestSupport.text;
import static com.fenvatec.ksbao.ui.AccountTestSupport.app;
import static com.fenvatec.ksbao.ui.AccountTestSupport.chooseSubject;
import static com.fenvatec.ksbao.ui.AccountTestSupport.click;
import static com.fenvatec.ksbao.ui.AccountTestSupport.follow;
import static com.fenvatec.ksbao.ui.AccountTestSupport.login;
import static com.fenvatec.ksbao.ui.AccountTestSupport.start;
import static com.fenvatec.ksbao.ui.AccountTestSupport.type;
import static com.fenvatec.ksbao.ui.AccountTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.TestSupport;
import com.fenvatec.ksbao.network.http.CookieConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** Purchase and activation, from the hub's "在线激活" or the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private ReplacementServer server;
    /**
     * The grid taps go to this hub; the last test replaces it after logging in as another user.
     */
    private UISubjectCenter hub;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        CookieConfig.clearCookies();
        chooseSubject();
        login("demo", "123456").finish();
        hub = start(UISubjectCenter.class);
        // Waits for the session before any grid tap, as the hub's items depend on the logged-in
        // state.
        TestSupport.waitUntil(() -> app().getSession().isLogin());
    }

    @After
    public void tearDown() {
        // The paid answer is static on PayTask and outlives the test, so it is reset here, before
        // the server stops.
        PayTask.answerPaidForTest(false);
        server.stop();
    }

    /**
     * Plain GET carrying the given cookie header; getInputStream throws on an error status, which
     * fails the test, and the body is decoded as UTF-8.
     */
    private static String httpGet(String url, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", cookie);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private boolean fullVersion() {
        return app().getSession().getUser().getAccount().isFullVersion();
    }

    private void tapGridItem(int itemId) {
        AccountTestSupport.tapGridItem(hub, itemId);
    }

    /** 在线激活 → a product and a way to pay → the agreement accepted → the order on UIPayInfo. */
    private UIPayInfo order(boolean fullEdition, boolean codePurchase) {
        tapGridItem(R.string.menu_scode);
        UIActivation activation = follow(UIActivation.class);
        // The 298 product is the full edition and the 98 one the other; codePurchase picks code
        // payment over paying online.
        click(activation, fullEdition ? R.id.activation_product_298 : R.id.activation_product_98);
        click(activation, codePurchase ? R.id.activation_pay_code : R.id.activation_pay_online);
        click(activation, R.id.activation_buy);
        UIUserAgreement agreement = follow(UIUserAgreement.class);
        // The agreement page depends on the product: file 2 for the full edition, file 1
        // otherwise.
        assertEquals("file:///android_asset/html/user_agreement" + (fullEdition ? 2 : 1) + ".html",
                shadowOf((WebView) agreement.findViewById(R.id.ui_user_agreement_webview)).getLastLoadedUrl());
        click(agreement, R.id.ui_user_agreement_agree);
        UIPayInfo payInfo = follow(UIPayInfo.class);
        // The product-name field shows the order number, which must equal the server's latest
        // order for the demo user.
        assertEquals(server.lastOrderNo("demo"), text(payInfo, R.id.pay_info_prod_name));
        return payInfo;
    }

    /** Pays on UIPayInfo with the in-app payment, after the test itself has marked the order paid. */
    private UIPaySuccess payForTest(UIPayInfo payInfo) {
        // Both the payment answer and the server's paid mark are set before the confirm click, so
        // the screen checking the payment already sees it as paid.
        PayTask.answerPaidForTest(true);
        server.markOrderPaid(server.lastOrderNo("demo"));
        click(payInfo, R.id.pay_info_confirm_pay);
        return follow(UIPaySuccess.class);
    }

    private UIMyAccount myAccount() {
        click(hub, R.id.userPanel);
        UIPersonalCenter centre = follow(UIPersonalCenter.class);
        // R.id.address on the personal centre opens the account screen with the recharge records.
        click(centre, R.id.address);
        return follow(UIMyAccount.class);
    }

    @Test
    public void myAccountListsTheRechargeRecordsOrItsEmptyState() {
        UIMyAccount empty = myAccount();
        // Before any purchase the list shows its empty view.
        TestSupport.waitUntil(() -> empty.findViewById(R.id.exam_result_empty).getVisibility() == View.VISIBLE);

        payForTest(order(false, true));
        // The account screen is opened again so it loads the records after the purchase.
        UIMyAccount records = myAccount();
        ListView list = records.findViewById(R.id.exam_result_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("订  单  号：" + server.lastOrderNo("demo"), ((TextView) row.findViewById(R.id.txt_order)).getText().toString());
        // A code purchase gives the record a recharge code; only its label prefix is checked, as
        // the code itself is generated.
        assertTrue(((TextView) row.findViewById(R.id.txt_code)).getText().toString().startsWith("充  值  码："));
    }

    @Test
    public void buyingAnswersUnpaidAndTheAccountStaysTrial() throws Exception {
        UIPayInfo payInfo = order(true, false);
        // No paid answer has been set, so the in-app payment reports failure.
        click(payInfo, R.id.pay_info_confirm_pay);
        waitForToast("支付失败");

        // The WAP payment: UIWapPay loads the server's payment page over https with the session cookie
        // (the replacement server answers it over http).
        click(payInfo, R.id.pay_info_second_pay);
        click(payInfo, R.id.pay_info_confirm_pay);
        Intent wap = shadowOf(payInfo).getNextStartedActivityForResult().intent;
        UIWapPay page = Robolectric.buildActivity(UIWapPay.class, wap).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.ui_wap_pay_webview)).getLastLoadedUrl();
        // The expected prefix is the server's base URL with http replaced by https, followed by
        // the trade page path and order id.
        assertTrue(url.startsWith(server.baseUrl().replaceFirst("^http:", "https:") + "/wappay/Trade.aspx?orderid="));
        String cookie = CookieManager.getInstance().getCookie(url);
        // Only the first name=value pair of the session cookie is compared, since the rest holds
        // attributes.
        assertTrue(cookie != null && cookie.contains(CookieConfig.getCookie().split(";")[0]));
        // The page is fetched over http, as the replacement server serves it, and still reports
        // the order unpaid.
        assertTrue(httpGet(url.replaceFirst("^https:", "http:"), cookie).contains("未支付"));
        page.getHeaderBack().performClick();
        assertTrue(page.isFinishing());
        // Robolectric does not route results between activities, so the page's result code and
        // intent are handed to payInfo here.
        shadowOf(payInfo).receiveResult(wap, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        waitForToast("支付未完成");

        assertFalse(fullVersion());
        // Still a trial account, so chapter examination answers with the upgrade dialog instead of
        // opening.
        tapGridItem(R.string.menu_chapter_examination);
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("试用版不能使用该功能，如想使用此功能，请立即充值。感谢您的使用！",
                shadowOf(upgrade).getMessage().toString());
    }

    @Test
    public void aPaymentMarkedPaidByTheTestIsConfirmed() {
        UIPayInfo payInfo = order(true, false);
        // Read before paying, because payForTest reads the same latest order number.
        String orderNo = server.lastOrderNo("demo");
        UIPaySuccess success = payForTest(payInfo);
        assertEquals(orderNo, text(success, R.id.pay_success_prod_name));
        // An online payment yields no recharge code, so that section stays hidden and the account
        // becomes full at once.
        assertEquals(View.GONE, success.findViewById(R.id.recharge_code).getVisibility());
        assertTrue(fullVersion());
    }

    @Test
    public void activateARechargeCode() {
        tapGridItem(R.string.menu_scode);
        UIActivation activation = follow(UIActivation.class);
        click(activation, R.id.activation_submit);
        // Asserted without waiting: an empty code is rejected on the click, before any request.
        assertEquals("请输入充值码", ShadowToast.getTextOfLatestToast());
        type(activation, R.id.activation_code, "ABCD-0000");
        click(activation, R.id.activation_submit);
        waitForToast("充值码无效");
        // Finished so the next follow picks up the new activation screen, not this one.
        activation.finish();

        UIPaySuccess success = payForTest(order(true, true));
        String code = text(success, R.id.recharge_code_text);
        assertEquals(View.VISIBLE, success.findViewById(R.id.recharge_code).getVisibility());
        // A code purchase leaves the account on trial until the code is activated.
        assertFalse(fullVersion());
        // pay_success_upper opens activation with the bought code already filled in.
        click(success, R.id.pay_success_upper);
        UIActivation withCode = follow(UIActivation.class);
        assertEquals(code, text(withCode, R.id.activation_code));
        click(withCode, R.id.activation_submit);
        waitForToast("激活成功");
        assertTrue(fullVersion());
    }

    @Test
    public void aTrialUserReachingAFullVersionFeatureIsLedToActivation() {
        tapGridItem(R.string.menu_random_exam);
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button of the upgrade dialog leads to activation; nothing is bought, so the
        // account stays on trial.
        upgrade.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        follow(UIActivation.class);
        assertFalse(fullVersion());
    }

    @Test
    public void aCodeActivatedAfterAnExpiredTrialOpensTheHubsPractice() {
        // The code is bought by the demo user, then used by the second account.
        String code = text(payForTest(order(true, true)), R.id.recharge_code_text);
        login("lisi", "654321").finish(); // lisi's trial has ended
        hub = start(UISubjectCenter.class);
        TestSupport.waitUntil(() -> hub.getCurrentSubject().getTrialInfo() != null);
        // Waits a full second after the trial info arrives, then drains the hub, so the tap below
        // is not handled before the hub has settled.
        long settled = System.currentTimeMillis() + 1000; // every profile load of the start has come back
        TestSupport.waitUntil(() -> System.currentTimeMillis() > settled);
        HubTest.drain();
        tapGridItem(R.string.menu_chapter_training);
        // null, or any screen but chapter selection, passes: an expired trial must not open the
        // chapter list.
        Intent next = shadowOf(app()).getNextStartedActivity(); // the trial rule reloads the data instead
        assertTrue(next == null || !next.getComponent().getClassName().equals(UISelectChapter.class.getName()));

        tapGridItem(R.string.menu_scode);
        UIActivation activation = follow(UIActivation.class);
        type(activation, R.id.activation_code, code);
        click(activation, R.id.activation_submit);
        waitForToast("激活成功");
        // The hub's trial info is refreshed after activation; only when it is no longer expired
        // does chapter training open.
        TestSupport.waitUntil(() -> !hub.getCurrentSubject().getTrialInfo().isExpired());
        tapGridItem(R.string.menu_chapter_training);
        follow(UISelectChapter.class);
    }
}
