/*
 * Dispatches taps on the subject-center grid. Each position maps through the items list to a
 * SubjectItem id, and that id picks the action. Every tap runs checkDatabase first and does
 * nothing more unless the network check passes. Activation only needs a login, and a trial subject
 * with missing or expired trial info reloads the database instead. All other items need both the
 * login check and a logged-in session, then mostly log an analytics event and start an activity on
 * UISubjectCenter.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.dictionary_zhichengyingyu.activity.MainActivity;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.RankingType;
import com.fenvatec.ksbao.model.SubjectItem;

import java.util.List;

final class SubjectCenterItemListener implements AdapterView.OnItemClickListener {
    final UISubjectCenter subjectCenter;

    SubjectCenterItemListener(UISubjectCenter center, List list) {
        this.subjectCenter = center;
        // The list must be in the same order as the grid adapter's items, since the tapped
        // position indexes it directly.
        this.items = list;
    }

    private final List items;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Runs before the network check, so it happens even when offline.
        UISubjectCenter.checkDatabase(subjectCenter);

        if (CommonHelper.checkNetwork(subjectCenter)) {
            int itemId = ((SubjectItem) this.items.get(position)).getId();

            // Activation is tested before the trial rule, so it stays reachable for a trial
            // subject whose trial has expired.
            if (itemId == R.string.menu_scode) {
                if (CommonHelper.checkLogin(subjectCenter)) {
                    Intent activationIntent = new Intent(subjectCenter, UIActivation.class);
                    subjectCenter.startActivity(activationIntent);
                    MobclickAgent.onEvent(subjectCenter, "ActivationOnline");
                }
            } else if (subjectCenter.getCurrentSubject().isTrial()
                    && (subjectCenter.getCurrentSubject().getTrialInfo() == null || subjectCenter
                            .getCurrentSubject().getTrialInfo().isExpired())) {
                // A trial subject with null trial info is treated the same as an expired one: no
                // screen opens and loadDatabase(false) runs instead.
                subjectCenter.loadDatabase(false);
            } else if (CommonHelper.checkLogin(subjectCenter) && subjectCenter.getAppContext().getSession().isLogin()) {
                switch (itemId) {
                    // Chapter training opens UISelectChapter with Exercise mode and the
                    // ChapterTest value as extras.
                    case R.string.menu_chapter_training:
                        MobclickAgent.onEvent(subjectCenter, "ChapterCategory");
                        Intent testIntent2 = new Intent(subjectCenter, UISelectChapter.class);
                        testIntent2.putExtra("examMode", ExamMode.Exercise);
                        testIntent2.putExtra("testKind", RankingType.ChapterTest.getValue());
                        subjectCenter.startActivity(testIntent2);
                        break;
                    case R.string.menu_chapter_examination:
                        // Only full-version accounts get the exam and its event. Others see the
                        // upgrade dialog and nothing is logged.
                        if (subjectCenter.getAppContext().getSession().getUser().getAccount().isFullVersion()) {
                            MobclickAgent.onEvent(subjectCenter, "SimulationExam");
                            Intent testIntentsjks = new Intent(subjectCenter, UIExamination.class);
                            testIntentsjks.putExtra("testKind", RankingType.ChapterCheck.getValue());
                            subjectCenter.startActivity(testIntentsjks);
                        } else {
                            CommonHelper.showTrialUpgradeDialog(subjectCenter);
                        }
                        break;
                    case R.string.menu_exam_guide:
                        MobclickAgent.onEvent(subjectCenter, "ExamGuide");
                        Intent guideIntent = new Intent(subjectCenter, UIExamGuide.class);
                        subjectCenter.startActivity(guideIntent);
                        break;
                    case R.string.menu_learning_chosen:
                          MobclickAgent.onEvent(this.subjectCenter, "WrongRedo");
                        Intent intent10 = new Intent(this.subjectCenter, UILearnchoose.class);
                        this.subjectCenter.startActivity(intent10);
                        break;

                    case R.string.menu_dic:
                        MobclickAgent.onEvent(subjectCenter, "Dictionary");
                        Intent intent = new Intent(subjectCenter, MainActivity.class);
                        subjectCenter.startActivity(intent);
                        break;
                    case R.string.menu_random_exam:

                        // Logged before the full-version check, so taps from trial accounts are
                        // counted too.
                        MobclickAgent.onEvent(subjectCenter, "RandomExam");

                        if (subjectCenter.getAppContext().getSession().getUser().getAccount().isFullVersion()) {
                            subjectCenter.startExerciseRequest();
                        } else {
                            CommonHelper.showTrialUpgradeDialog(subjectCenter);
                        }
                        break;
                    case R.string.menu_simulation_class:
                        // The lecture screen opens only when the account's expire date is non-null
                        // and passes the string comparisons here. Otherwise, including a null
                        // date, the upgrade dialog is shown.
                        if (subjectCenter.getAppContext().getSession().getUser().getAccount().getExpireDate() != null
                                && !subjectCenter.getAppContext().getSession().getUser().getAccount()
                                        .getExpireDate().equals("2015-06-01")
                                && (!subjectCenter.getAppContext().getSession().getUser().getAccount()
                                        .getExpireDate().equals("2015-07-01")
                                || subjectCenter.getAppContext().getSession().getUser().getAccount()
                                        .getExpireDate().equals("2015-08-01"))) {
                            MobclickAgent.onEvent(subjectCenter, "FreeCalsses");
                            Intent intent2 = new Intent(subjectCenter, UILectrueATeaching2.class);

                            // 模拟授课
                            subjectCenter.startActivity(intent2);
                        } else {
                            CommonHelper.showTrialUpgradeDialog(subjectCenter);
                        }
                        break;
                    case R.string.menu_teaching_materials:
                        MobclickAgent.onEvent(subjectCenter, "FreeCalsses");
                        // The handler keeps this listener so that, when requestAppNameList
                        // replies, VideoListHandler can reach subjectCenter and open the video
                        // list.
                        VideoListHandler handler = new VideoListHandler(this);

                        UISubjectCenter.requestAppNameList(subjectCenter, handler);
                        break;
                    case R.string.menu_test_ranking:
                        MobclickAgent.onEvent(subjectCenter, "TestRanking");
                        Intent intent5 = new Intent(subjectCenter, UITestRanking.class);
                        subjectCenter.startActivity(intent5);
                        break;
                    case R.string.menu_statistical_analysis:
                        MobclickAgent.onEvent(this.subjectCenter, "StatisticalAnalysis");
                        Intent intent9 = new Intent(this.subjectCenter, UIStatisticalAnalysis.class);
                        this.subjectCenter.startActivity(intent9);
                        break;
                    case R.string.menu_note_list:
                        MobclickAgent.onEvent(subjectCenter, "MyNote");
                        Intent intent4 = new Intent(subjectCenter, UIMyAllNote.class);
                        subjectCenter.startActivity(intent4);
                        break;
                    // Shows a not-yet-available toast and logs no event.
                    case R.string.menu_other:
                        CommonHelper
                                .showToastText(subjectCenter, "该功能暂未开放，敬请期待！");
                        
                        break;
                     case R.string.menu_standalone_pre:
                        MobclickAgent.onEvent(subjectCenter, "StandPre");
                        Intent intent6     = new Intent(subjectCenter, UIStandalonePre.class);
                        subjectCenter.startActivity(intent6);
                        break;
                    // Ids with no case are ignored.
                    default:
                        ;

                }
            }
        }
    }
}
