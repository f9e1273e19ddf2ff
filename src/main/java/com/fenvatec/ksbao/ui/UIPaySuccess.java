/*
 * Shows the confirmation screen for a paid order read from the "orderInfo" intent extra and
 * decides where the user goes next. onCreate logs an analytics event, fills the summary, shows the
 * recharge code only for pay type 1 and asks AppContext to refresh. Both back paths end in finish,
 * which is overridden so the subject center is refreshed each time this screen closes through it.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.OrderInfo;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.util.HashMap;

/**
 * An activity that shows payment success info.
 */
public class UIPaySuccess extends BaseActivity {

  OrderInfo orderInfo;

  private TextView titleView;
  private TextView descView;
  private TextView accountView;
  private TextView durationView;
  private TextView priceView;
  private TextView dateView;
  private LinearLayout rechargeLayout;
  private TextView rechargeCodeView;
  private Button subjectButton;
  private Button activationButton;

  View.OnClickListener clickListener = new PaySuccessClickListener(this);

  /*
   * (non-Javadoc)
   * 
   * @see android.app.Activity#finish()
   */
  @Override
  public void finish() {
    super.finish();
    // Runs after super.finish, so the refresh also happens on the close triggered from onKeyDown.
    CommonHelper.refreshSubjectCenter();
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_success);
    TextView title = getTitleView();
    title.setText("");
    title.append("在线支付");
    getBackButton().setVisibility(View.VISIBLE);
    getBackButton().setOnClickListener(clickListener);

    orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
    Subject s =
        ((AppContext) getApplicationContext()).getStore().getSubject();
    // The event map holds the subject name, its English name, the duration in days, the price, and
    // a purchase-method label. Pay type 0 maps to online recharge and every other value maps to
    // recharge code purchase.
    HashMap<String,String> m = new HashMap<String,String>();
    m.put("科目", s.getName());
    m.put("科目英文", s.getEnglishName());
    m.put("购买时长", orderInfo.getDays() + "天");
    m.put("价格", orderInfo.getPrice());
    m.put("购买方式", orderInfo.getPayType() == 0 ? "在线充值"
        : "充值码购买");
    MobclickAgent.onEvent(this, "ActivationPaySuccess", m);
    

    titleView = (TextView) findViewById(R.id.pay_success_prod_name);
    descView = (TextView) findViewById(R.id.pay_success_prod_desc);
    accountView = (TextView) findViewById(R.id.pay_success_prod_account);
    durationView = (TextView) findViewById(R.id.pay_success_prod_dura);
    priceView = (TextView) findViewById(R.id.pay_success_prod_price);
    dateView = (TextView) findViewById(R.id.pay_success_valid_date);
    rechargeLayout = (LinearLayout) findViewById(R.id.recharge_code);
    rechargeCodeView = (TextView) findViewById(R.id.recharge_code_text);
    subjectButton = (Button) findViewById(R.id.pay_success_subjects);
    activationButton = (Button) findViewById(R.id.pay_success_upper);

    titleView.setText(orderInfo.getOrderNo());
    descView.setText(orderInfo.getDescription());
    // The account shown here is the user name, not the real name or nickname used on the payment
    // screen.
    accountView.setText(((AppContext)getApplicationContext()).getStore().getUserInfo()
        .getUserName());
    durationView.setText(orderInfo.getDays() + "天");
    priceView.setText(orderInfo.getPrice());
    dateView.setText(orderInfo.getExpireDate());

    subjectButton.setOnClickListener(clickListener);
    activationButton.setOnClickListener(clickListener);

    if (orderInfo.getPayType() == 1) {
      rechargeLayout.setVisibility(View.VISIBLE);
      // Pay type 1 shows the recharge code box with the code carried by the order. Other types
      // hide the box and clear its text, so no earlier code remains in it.
      rechargeCodeView.setText(orderInfo.getRechargeCode());
    } else {
      rechargeLayout.setVisibility(View.GONE);
      rechargeCodeView.setText("");
    }
    if (orderInfo.getPayType() == 1) {
      // Reuses the validity date row id from the payment screen to hide that row for recharge code
      // purchases.
      findViewById(R.id.pay_info_valid_date_layout).setVisibility(View.GONE);
    }
    AppContext app = ((AppContext)getApplicationContext());
    app.refresh();
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first back press is handled. Pay type 1 continues to UIActivation with the order,
    // pay type 0 returns to the subject center, and any other type only shows a toast before the
    // screen closes.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      if (orderInfo.getPayType() == 1) {
        Intent intent = new Intent(this, UIActivation.class);
        intent.putExtra("orderInfo", orderInfo);
        this.startActivity(intent);
      } else if (orderInfo.getPayType() == 0) {
        this.startActivity(new Intent(this, UISubjectCenter.class));
      } else {
        CommonHelper.showToast(this, "不能识别支付方式");
      }
      this.finish();
      // The back key is not passed to super here, so the default back handling does not run on top
      // of the finish call above.
      return false;
    }
    // Every other key, and repeated back presses, goes to super, so volume and system keys work.
    return super.onKeyDown(keyCode, event);
  }
}
