/*
 * Personal center menu. onCreate looks up the user and account services, styles the four menu rows
 * as list items, and routes clicks on them and on the logout text to one shared listener. onResume
 * re-reads the stored user data each time the screen returns: it toggles the notice badge, shows a
 * loading dialog and fills the name and subtitle. It then loads user info from the server only
 * when no nickname is stored, and loads the avatar by the stored username on every resume.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.controller.AccountService;
import com.fenvatec.ksbao.controller.UserService;
import com.fenvatec.ksbao.data.SubjectStore;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * An activity that shows personal center info.
 */
public class UIPersonalCenter extends BaseActivity {
  ImageView avatarView;
  TextView nameView;

  private UserService userService;
  private AccountService infoService;
  private TextView subtitleView;
  private RelativeLayout personalDataLayout;
  private RelativeLayout passwordLayout;
  private RelativeLayout addressLayout;
  private RelativeLayout messageLayout;
  private TextView logoutView;
  ProgressDialog progressDialog;

  private Handler handler = new ActivityHandler(this);

  View.OnClickListener clickListener = new PersonalCenterClickListener(this);

  /*
   * (non-Javadoc)
   * 
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personal_center);

    userService =
        ((AppContext) getApplicationContext()).getService(UserService.class);

    infoService =
        ((AppContext) getApplicationContext()).getService(AccountService.class);

    TextView title = getTitleView();
    title.setText("");
    title.append("个人中心");
    getBackButton().setVisibility(View.VISIBLE);

    personalDataLayout = (RelativeLayout) findViewById(R.id.personal_data);
    passwordLayout = (RelativeLayout) findViewById(R.id.password);
    addressLayout = (RelativeLayout) findViewById(R.id.address);
    messageLayout = (RelativeLayout) findViewById(R.id.message);
    logoutView = (TextView) findViewById(R.id.logout);

    // The platform list selector gives each of the four rows pressed-state feedback.
    personalDataLayout
        .setBackgroundResource(android.R.drawable.list_selector_background);
    passwordLayout
        .setBackgroundResource(android.R.drawable.list_selector_background);
    addressLayout
        .setBackgroundResource(android.R.drawable.list_selector_background);
    messageLayout
        .setBackgroundResource(android.R.drawable.list_selector_background);

    personalDataLayout.setOnClickListener(clickListener);
    passwordLayout.setOnClickListener(clickListener);
    addressLayout.setOnClickListener(clickListener);
    messageLayout.setOnClickListener(clickListener);
    logoutView.setOnClickListener(clickListener);
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.app.Activity#onResume()
   */
  @Override
  protected void onResume() {
    super.onResume();

    SubjectStore sms = ((AppContext) getApplicationContext()).getStore();
    // The badge appears only when a store exists and the current subject has at least one notice.
    // Otherwise it is hidden, so a badge from an earlier resume does not linger.
    if (sms != null && !sms.getSubject().getNotices().isEmpty()) {
      TextView text = (TextView) this.findViewById(R.id.new_message);
      text.setText("有通知");
      text.setVisibility(View.VISIBLE);
    } else {
      TextView text = (TextView) this.findViewById(R.id.new_message);
      text.setVisibility(View.GONE);
    }

    // A new loading dialog is created on every resume and kept in the package-private
    // progressDialog field.
    progressDialog = CommonHelper.showLoadingDialog(this);
    avatarView = (ImageView) findViewById(R.id.avatar);
    nameView = (TextView) findViewById(R.id.user_name);
    subtitleView = (TextView) findViewById(R.id.sub_title);
    String n = ((AppContext) getApplicationContext()).getStore().getUserInfo()
        .getNickname();
    String sub = ((AppContext) getApplicationContext()).getStore().getUserInfo()
        .getRealName();
    // The nickname is the main line and the real name the subtitle. Either may be null here, and
    // setText with null shows an empty line.
    nameView.setText(n);
    subtitleView.setText(sub);
    // A null nickname is taken to mean user info has not been loaded, so loadUserInfo runs only
    // then and UserInfoHandler receives the result.
    if (((AppContext) getApplicationContext()).getStore().getUserInfo()
        .getNickname() == null) {
      UserInfoHandler uih = new UserInfoHandler(this);
      this.infoService.loadUserInfo(uih);
    }

    // The avatar is requested on every resume, keyed by the "username" property, and
    // AvatarLoadHandler receives it.
    this.userService.loadAvatar(((AppContext) getApplicationContext()).getProperty(
        "username"), new AvatarLoadHandler(this));

  }

}
