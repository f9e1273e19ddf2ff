/*
 * Routes clicks on the personal center rows: four rows open their screens, and the logout row asks
 * for confirmation through a dialog whose buttons are LogoutConfirmListener and
 * LogoutCancelListener.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.R;

final class PersonalCenterClickListener implements
        android.view.View.OnClickListener {
    final UIPersonalCenter center;

    PersonalCenterClickListener(UIPersonalCenter uiPersonalCenter) {
        this.center = uiPersonalCenter;
    }

    @Override
    public final void onClick(View view) {

        switch (view.getId()) {

            // The address row opens UIMyAccount, the same screen the payment success screen's
            // subjects button reaches.
            case R.id.address:
                Intent intent = new Intent(this.center, UIMyAccount.class);
                center.startActivity(intent);
                break;
            case R.id.personal_data: // 个人资料
                Intent intent2 = new Intent(this.center,
                        UIPersonalDataAccording.class);
                center.startActivity(intent2);
                break;
            case R.id.password: // 安全设置
                Intent intent3 = new Intent(this.center,
                        UISecuritySettings.class);
                center.startActivity(intent3);
                break;
            case R.id.message: // 通知
                // The string "false", not a boolean, is stored under isNotice before the notice
                // screen is started.
                center.getAppContext().setProperty("isNotice", "false");
                Intent intent4 = new Intent(this.center, UINotice.class);
                center.startActivity(intent4);
                break;
            case R.id.logout: // 退出登陆
                AlertDialog.Builder builder = new AlertDialog.Builder(this.center);
                builder.setMessage("您确定要退出登录吗？");
                builder.setTitle("");
                // The confirm listener gets this object so it can finish the personal center
                // through its center field.
                builder.setPositiveButton("确定", new LogoutConfirmListener(this));
                builder.setNegativeButton("取消", new LogoutCancelListener(this));
                builder.create().show();
                break;

        }
    }
}
