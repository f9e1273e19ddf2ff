/*
 * Displays an order passed in the "orderInfo" intent extra and starts its payment. onCreate stamps
 * an expiry date on the order, fills the summary views, and sends clicks on both payment rows and
 * the confirm button to one shared listener. startPay follows the nativePay flag: it either pays
 * in-process through PaymentController with payHandler, or opens UIWapPay for request 10000. When
 * that request returns, onActivityResult picks the server follow-up by the order's pay type: 0
 * activates the account and 1 requests a recharge code.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.OrderInfo;
import com.fenvatec.ksbao.model.UserInfo;
import com.fenvatec.ksbao.controller.PaymentController;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.util.DateUtils;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * An activity that shows payment information.
 */
public class UIPayInfo extends BaseActivity {

  private TextView titleView;
  private TextView descView;
  private TextView accountView;
  private TextView durationView;
  private TextView priceView;
  private TextView dateView;
  private RelativeLayout firstPayLayout;
  ImageView firstPayIcon;
  private RelativeLayout secondPayLayout;
  ImageView secondPayIcon;
  private Button confirmButton;

  /**
   * Read by startPay to choose between the in-app branch and the UIWapPay branch.
   */
  boolean nativePay = true; // true : pay in the app, false : pay through UIWapPay
  View.OnClickListener clickListener = new PayInfoClickListener(this);

  private PaymentController payService;
  OrderInfo orderInfo;
  ProgressDialog progressDialog;

  private Handler payHandler = new PayResultHandler(this);
  /**
   * Called after an online payment has returned.
   */
  final void queryOnlinePay() {
    // The order number is the only input besides the handler, and PayStatusHandler receives the
    // activation result.
    payService.activateAccount(orderInfo.getOrderNo(), new PayStatusHandler(this));
  }

  /**
   * Called after a recharge code purchase has returned.
   */
  final void queryCardPay() {
    payService.requestCdKey(orderInfo.getOrderNo(), new PayCompleteHandler(this));
  }

  public final void startPay() {
    if (nativePay) {
      payService.payWithAlipay(this, orderInfo, payHandler);
    } else {
      Intent intent = new Intent(this, UIWapPay.class);
      intent.putExtra("orderInfo", orderInfo);
      // The request code 10000 must match the check in onActivityResult, which is the only place
      // that resumes the flow after UIWapPay closes.
      startActivityForResult(intent, 10000);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The result code is not consulted, so any return from UIWapPay leads to a status query. Pay
    // type 0 queries activation, 1 queries the recharge code, and any other value shows an error
    // toast.
    if (requestCode == 10000) {
      if (orderInfo.getPayType() == 0) {
        queryOnlinePay();
      } else if (orderInfo.getPayType() == 1) {
        queryCardPay();
      } else {
        CommonHelper.showToast(this, "不能识别支付方式");
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_info);

    TextView title = getTitleView();
    title.setText("");
    title.append("在线支付");
    getBackButton().setVisibility(View.VISIBLE);

    payService =
        (PaymentController) ((AppContext) getApplicationContext()).getService(PaymentController.class);

    orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
    // The number of days is passed as a string, so 30 days becomes "30". The resulting date is
    // stored on the order and shown below in dateView.
    orderInfo.setExpireDate(PaymentController.addDaysToToday(orderInfo.getDays() + ""));

    titleView = (TextView) findViewById(R.id.pay_info_prod_name);
    descView = (TextView) findViewById(R.id.pay_info_prod_desc);
    accountView = (TextView) findViewById(R.id.pay_info_prod_account);
    durationView = (TextView) findViewById(R.id.pay_info_prod_dura);
    priceView = (TextView) findViewById(R.id.pay_info_prod_price);
    dateView = (TextView) findViewById(R.id.pay_info_valid_date);
    firstPayLayout = (RelativeLayout) findViewById(R.id.pay_info_first_pay);
    firstPayIcon = (ImageView) findViewById(R.id.first_pay_icon);
    secondPayLayout = (RelativeLayout) findViewById(R.id.pay_info_second_pay);
    secondPayIcon = (ImageView) findViewById(R.id.second_pay_icon);
    confirmButton = (Button) findViewById(R.id.pay_info_confirm_pay);

    titleView.setText(orderInfo.getOrderNo());
    // The price is compared as text, so only the exact strings "98" and "298" rewrite the
    // description. Each swaps a fixed product name inside it for a different one, and any other
    // price leaves descView as the layout defines it.
    if ("98".equals(orderInfo.getPrice())) {
      orderInfo.setDescription(orderInfo.getDescription()
            .replace("2016职称英语考试宝典零基础完整", "2017职称英语题库练习版"));
        descView.setText(orderInfo.getDescription());
    } else if ("298".equals(orderInfo.getPrice())) {
      orderInfo.setDescription(orderInfo.getDescription()
            .replace("2016职称英语考试宝典零基础完整", "2017职称英语强化通关完整版"));
        descView.setText(orderInfo.getDescription());
    }
    UserInfo user = ((AppContext)getApplicationContext()).getStore().getUserInfo();
    String n = user.getRealName();
    // Falls back to the nickname when the real name is empty.
    if (DateUtils.isEmpty(n))
      n = user.getNickname();
    accountView.setText(n);
    durationView.setText(orderInfo.getDays() + "天");
    priceView.setText(orderInfo.getPrice() + "");
    dateView.setText(orderInfo.getExpireDate());

    firstPayLayout.setOnClickListener(clickListener);
    secondPayLayout.setOnClickListener(clickListener);
    confirmButton.setOnClickListener(clickListener);

    // Pay type 1, the recharge code purchase, hides the validity date row.
    if (orderInfo.getPayType() == 1) {
      findViewById(R.id.pay_info_valid_date_layout).setVisibility(View.GONE);
    }
  }
}
