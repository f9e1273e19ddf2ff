/*
 * Handles taps in the side menu of UISubjectCenter. On every tap the list is rebuilt from
 * CommonHelper.getUserMenuList, and the entry at the tapped position must be a Map whose "id" is
 * an Integer resource id. The switch maps that id to an action, usually starting an activity and
 * logging an analytics event. Like the grid listener, it runs checkDatabase first and does nothing
 * offline.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;

import java.util.List;
import java.util.Map;

final class SubjectMenuItemListener implements AdapterView.OnItemClickListener {
    final UISubjectCenter subjectCenter;

    SubjectMenuItemListener(UISubjectCenter center) {
        this.subjectCenter = center;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        UISubjectCenter.checkDatabase(this.subjectCenter);

        if (CommonHelper.checkNetwork(this.subjectCenter)) {
            // The rebuilt list must match the order the menu adapter shows, or a tap runs a
            // different entry's action.
            List list = CommonHelper.getUserMenuList(this.subjectCenter.getAppContext());
            int menuId = (Integer) ((Map) list.get(position)).get("id");

            // There is no default branch, so ids not listed here do nothing.
            switch (menuId) {
                case R.string.menu_feedback:
                    if (CommonHelper.checkLogin(this.subjectCenter)) {
                        Intent intent = new Intent(this.subjectCenter, UIFeedback.class);
                        this.subjectCenter.startActivity(intent);
                    }
                    // Logged even when checkLogin fails and no screen opens.
                    MobclickAgent.onEvent(this.subjectCenter, "Feedback");
                    break;
                case R.string.menu_check_update:
                    // Passes true here, while the restricted find-test path below passes false.
                    this.subjectCenter.loadDatabase(true);
                    MobclickAgent.onEvent(this.subjectCenter, "CheckUpdate");
                    break;
                case R.string.menu_select_subject:
                    Intent subjectIntent = new Intent(this.subjectCenter, UISubjectCategory.class);
                    subjectIntent.putExtra("home", true);
                    // Started for a result with request code 0x3E8, so the reply reaches
                    // UISubjectCenter's onActivityResult under that code.
                    this.subjectCenter.startActivityForResult(subjectIntent, 0x3E8);
                    MobclickAgent.onEvent(this.subjectCenter, "ChooseSubject");
                    break;
                case R.string.menu_setting:
                    Intent settingIntent = new Intent(this.subjectCenter, UISoftwareSetup.class);
                    this.subjectCenter.startActivity(settingIntent);
                    MobclickAgent.onEvent(this.subjectCenter, "Setting");
                    break;
                case R.string.menu_find_test:
                    // Uses the same trial rule as the grid: missing or expired trial info reloads
                    // the database instead of opening search.
                    if (this.subjectCenter.getCurrentSubject().isTrial()
                            && (this.subjectCenter.getCurrentSubject().getTrialInfo() == null || this.subjectCenter
                                    .getCurrentSubject().getTrialInfo().isExpired())) {
                        this.subjectCenter.loadDatabase(false);
                    } else if (CommonHelper.checkLogin(this.subjectCenter) && this.subjectCenter.getAppContext().getSession().isLogin()) {
                        // Only searchable subjects open the search screen; others get the upgrade
                        // dialog.
                        if (this.subjectCenter.getCurrentSubject().isSearchable()) {
                            Intent intent2 = new Intent(this.subjectCenter,
                                    UILookForQuestions.class);
                            this.subjectCenter.startActivity(intent2);
                        } else {
                            CommonHelper.showTrialUpgradeDialog(this.subjectCenter);
                        }
                    }

                    // Logged on every path of this case, whether or not a screen opened.
                    MobclickAgent.onEvent(this.subjectCenter, "FindTest");
                    break;
                case R.string.menu_about:
                    Intent intent1 = new Intent(this.subjectCenter, UIAboutUs.class);
                    this.subjectCenter.startActivity(intent1);
                    MobclickAgent.onEvent(this.subjectCenter, "Above");
                    break;
                case R.string.menu_dan:
                    Intent intent6 = new Intent(this.subjectCenter, UINetworkStatistics.class);
                    this.subjectCenter.startActivity(intent6);
                    MobclickAgent.onEvent(this.subjectCenter, "NetworkCount");
                    break;
            }
        }

    }
}
