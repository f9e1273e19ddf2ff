/*
 * Static helpers shared by the app's screens. They build and cache the two fixed menu lists, show
 * the standard progress, message, toast and confirmation dialogs, and run guard checks for
 * network, SD card and login. Each guard returns a boolean and, on failure, also puts up a dialog
 * whose buttons hand off to listener classes. Menu lists are built once and then served from
 * AppContext's object cache under fixed keys. Two static fields carry state across calls: one
 * Toast reused by every toast method, and the latest network dialog, which checkNetwork cancels
 * before showing a new one. Many methods are thin aliases that forward to these core ones and so
 * share their side effects.
 */
package com.fenvatec.ksbao.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.SdCardUtil;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.model.SubjectItem;
import com.fenvatec.ksbao.ui.UISubjectCenter;
import com.fenvatec.ksbao.zhichengyingyu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonHelper {

    /**
     * The network dialog most recently shown by checkNetwork, kept so the next failed check can
     * cancel it first and only one such dialog stays on screen.
     */
    private static android.app.AlertDialog dialog;

    /**
     * One Toast shared by every toast method. It is created on the first call with that call's
     * context and afterwards only has its text replaced, so rapid calls update a single toast
     * instead of queueing several.
     */
    private static android.widget.Toast toast;

    /**
     * Log tag used by isTopActivity; it is the fully qualified class name.
     */
    public static final String TAG = CommonHelper.class.getName();

    /**
     * Turns a question-count label into a number of pages of 20. The two marker characters and all
     * spaces are removed and the rest is parsed as an int, so any other leftover character makes
     * Integer.parseInt throw NumberFormatException. An empty remainder gives 0 pages.
     */
    public static int parsePageCount(String str) {
        String string = str.replace("共", "").replace("题", "").replace(" ", "");

        if (string != null && !string.equalsIgnoreCase("")) {
            // Integer division is 0 for counts 0 to 19, so a short list, and even a zero count,
            // still gets one page.
            if (Integer.parseInt(string) / 20 == 0) {
                return 1;
            }
            // An exact multiple needs no extra page: 40 gives 2, while 45 falls through to 45 / 20
            // + 1 = 2 + 1 = 3.
            if (Integer.parseInt(string) % 20 == 0) {
                return Integer.parseInt(string) / 20;
            }
            return Integer.parseInt(string) / 20 + 1;
        }
        return 0;
    }

    /**
     * Shows an indeterminate progress dialog at once and returns it, so the caller can dismiss it
     * when its work ends.
     */
    public static ProgressDialog showProgressDialog(Activity activity, String title, String message) {
        ProgressDialog progressDialog = ProgressDialog.show(activity, title, message, true);
        // A touch outside does not close it, but the back key still cancels it; with the cancel
        // listener cleared, cancelling only dismisses the dialog and notifies nothing else.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(null);
        return progressDialog;
    }

    /**
     * Returns the subject-center menu, building it on the first call and caching it in AppContext
     * under "getSubjectCenterInfo"; later calls get the cached list, so names are read from
     * resources only when the cache is empty. Each SubjectItem's id is the string resource id of
     * its own name, which lets callers match a picked item against R.string constants. List order
     * is the order of the add calls below.
     */
    public static List getSubjectCenterList(AppContext appContext) {
        List list = (List) appContext
                .getCachedObject("getSubjectCenterInfo");
        if (list == null) {
            list = new ArrayList();

            // Each entry gets a new SubjectItem assigned to the same variable, so earlier entries
            // in the list keep their own values.
            SubjectItem subject = new SubjectItem();
            subject.setId(R.string.menu_teaching_materials);
            subject.setName(appContext.getString(R.string.menu_teaching_materials));
            subject.setIcon(R.drawable.canon_free_video);
            list.add(subject);

            subject = new SubjectItem();
            subject.setId(R.string.menu_dic);
            subject.setName(appContext.getString(R.string.menu_dic));
            subject.setIcon(R.drawable.canon_dictionary);
            list.add(subject);

            subject = new SubjectItem();
            subject.setId(R.string.menu_exam_guide);
            subject.setName(appContext.getString(R.string.menu_exam_guide));
            subject.setIcon(R.drawable.canon_examgride);
            list.add(subject);

            subject = new SubjectItem();
            subject.setId(R.string.menu_chapter_training);
            subject.setName(appContext.getString(R.string.menu_chapter_training));
            subject.setIcon(R.drawable.canon_section_exercise);
            list.add(subject);

            subject = new SubjectItem();
            subject.setId(R.string.menu_chapter_examination);
            subject.setName(appContext.getString(R.string.menu_chapter_examination));
            subject.setIcon(R.drawable.canon_simulate_exam);
            list.add(subject);

            subject = new SubjectItem();
            subject.setId(R.string.menu_random_exam);
            subject.setName(appContext.getString(R.string.menu_random_exam));
            subject.setIcon(R.drawable.canon_random_exercise);
            list.add(subject);

            subject = new SubjectItem();
            subject.setId(R.string.menu_test_ranking);
            subject.setName(appContext.getString(R.string.menu_test_ranking));
            subject.setIcon(R.drawable.canon_test_chart);
            list.add(subject);

            subject = new SubjectItem();
            subject.setId(R.string.menu_simulation_class);
            subject.setName(appContext.getString(R.string.menu_simulation_class));
            subject.setIcon(R.drawable.canon_lecture_teaching);
            list.add(subject);

            subject = new SubjectItem();
            subject.setId(R.string.menu_other);
            subject.setName(appContext.getString(R.string.menu_other));
            subject.setIcon(R.drawable.canon_taking_yati);
            list.add(subject);

            subject = new SubjectItem();
            subject.setId(R.string.menu_learning_chosen);
            subject.setName(appContext.getString(R.string.menu_learning_chosen));
            subject.setIcon(R.drawable.canon_learning_records);
            list.add(subject);

            subject = new SubjectItem();
            subject.setId(R.string.menu_note_list);
            subject.setName(appContext.getString(R.string.menu_note_list));
            subject.setIcon(R.drawable.canon_my_note);
            list.add(subject);

            subject = new SubjectItem();
            subject.setId(R.string.menu_statistical_analysis);
            subject.setName(appContext.getString(R.string.menu_statistical_analysis));
            subject.setIcon(R.drawable.canon_analy);
            list.add(subject);

            subject = new SubjectItem();
            subject.setId(R.string.menu_scode);
            subject.setName(appContext.getString(R.string.menu_scode));
            subject.setIcon(R.drawable.canon_activation);
            list.add(subject);

            subject = new SubjectItem();
            subject.setId(R.string.menu_standalone_pre);
            subject.setName(appContext.getString(R.string.menu_standalone_pre));
            subject.setIcon(R.drawable.canon_standalone_pre);
            list.add(subject);

            // The list is cached only once it is complete.
            appContext.saveCachedObject(
                    "getSubjectCenterInfo", list, false);
        }
        return list;
    }

    /**
     * Asks the UISubjectCenter that ServiceLocator holds, if any, to refresh its subjects; with
     * none it does nothing.
     */
    public static void refreshSubjectCenter() {
        UISubjectCenter uisubjectcenter = (UISubjectCenter) ServiceLocator.getActivity(
                com.fenvatec.ksbao.ui.UISubjectCenter.class);
        if (uisubjectcenter != null) {
            uisubjectcenter.refreshSubjects();
        }
    }

    /**
     * Tells a trial user that the feature needs payment. The positive button has no listener and
     * so only closes the dialog; the negative button runs TrialRechargeListener with this
     * activity.
     */
    public static void showTrialUpgradeDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_tip);
        builder.setMessage("试用版不能使用该功能，如想使用此功能，请立即充值。感谢您的使用！");
        builder.setPositiveButton("取消", null);
        builder.setNegativeButton("立即充值", new TrialRechargeListener(activity));
        builder.show();
    }

    /**
     * Like showTrialUpgradeDialog, but the positive button runs the caller's listener, so the
     * caller decides what happens next, while the negative one runs TrialLimitRechargeListener.
     */
    public static void showTrialLimitDialog(Activity activity,
                                            DialogInterface.OnClickListener onclicklistener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_tip);
        builder.setMessage("试用版只能显示少量试题，如想显示全部试题，请立即充值。");
        builder.setPositiveButton("免费试用", onclicklistener);
        builder.setNegativeButton("立即充值", new TrialLimitRechargeListener(activity));
        builder.show();
    }

    /**
     * A plain message under the tip title with one OK button that only closes it.
     */
    public static void showMessageDialog(Activity activity, String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_tip);
        builder.setMessage(str);
        builder.setNegativeButton(R.string.ok, null);
        builder.show();
    }

    /**
     * Asks whether to log out. OK runs LogoutListener, which logs out through LoginService and
     * then exits the app; Cancel runs LogoutCancelListener.
     */
    public static void showLogoutDialog(Context context) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                context);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(R.string.logout_title);
        builder.setMessage(R.string.logout_message);
        builder.setPositiveButton(R.string.ok, new LogoutListener(context));
        builder.setNegativeButton(R.string.cancel, new LogoutCancelListener());
        builder.show();
    }

    /**
     * Shows a short toast from a string resource by way of the shared toast field.
     */
    public static void showToast(Context context, int resId) {
        if (toast == null) {
            toast = android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }

    /**
     * Same as showToast(Context, int) but for literal text; both write to the same shared toast,
     * so a text toast replaces a pending resource toast and the other way round.
     */
    public static void showToastText(Context context, CharSequence text) {
        if (toast == null) {
            toast = android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * Offers to send an error report carrying s. The dialog cannot be cancelled, so the user must
     * pick a button, and both end the app: send posts s through SendFeedbackListener, then clears
     * the cache and exits; OK runs ResetListener, which clears the cache and exits at once.
     */
    public static void showConfirmDialog(Context context, String s) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                context);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(R.string.error_report_title);
        builder.setMessage(R.string.error_report_message);
        builder.setPositiveButton(R.string.error_report_send,
                new SendFeedbackListener(context, s));
        builder.setNegativeButton(R.string.ok, new ResetListener(context));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Sets a ListView's height to the sum of all its rows' heights plus dividers. Every row is
     * built and measured through the adapter, so the cost grows with the row count. With no
     * adapter the height is left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listadapter = listView.getAdapter();
        if (listadapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listadapter.getCount(); i++) {
                // A null convertView makes the adapter build a fresh row view each time;
                // measure(0, 0) passes the UNSPECIFIED measure spec for both sides, so each row
                // reports its natural height.
                View itemView = listadapter.getView(i, null, listView);
                itemView.measure(0, 0);
                totalHeight += itemView.getMeasuredHeight();
            }

            ViewGroup.LayoutParams layoutparams = listView
                    .getLayoutParams();
            // n rows have n - 1 dividers, and no rows none. For example, three 50px rows with 2px
            // dividers give 150 + 4 = 154.
            layoutparams.height = totalHeight
                    + (listView.getDividerHeight() * Math.max(0, listadapter
                    .getCount() - 1));
            // Setting the params again makes the view request a new layout with the changed
            // height.
            listView.setLayoutParams(layoutparams);
            return;
        }
    }

    /**
     * Reports whether the front task's top activity is cls, comparing the top activity's class
     * name case-insensitively with cls's canonical name. getRunningTasks(1) asks for at most the
     * single front task, and its first entry is read.
     */
    public static boolean isTopActivity(Class cls) {
        android.app.ActivityManager am = (android.app.ActivityManager) ServiceLocator
                .getContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        if (am.getRunningTasks(1) != null) {
            ComponentName topActivity = am.getRunningTasks(1).get(0).topActivity;
            // Logs the top activity and both name forms of cls under TAG.
            Log.d(TAG, topActivity.getClassName());
            Log.d(TAG, cls.getName());
            Log.d(TAG, cls.getCanonicalName());
            if (topActivity.getClassName().equalsIgnoreCase(
                    cls.getCanonicalName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Progress dialog with the fixed waiting title and the caller's message; the saving, loading,
     * modifying and submitting variants below differ only in their fixed message.
     */
    public static ProgressDialog showWaitDialog(Activity activity, String str) {
        return showProgressDialog(activity, "请稍等", str);
    }

    /**
     * Returns the user menu as a list of maps with keys "id" (the name's string resource id),
     * "image" (a drawable id) and "name" (the resolved text). Like getSubjectCenterList it is
     * built once and then served from AppContext's cache, here under "getUserMenuData".
     */
    public static List getUserMenuList(AppContext appContext) {
        List list = (List) appContext
                .getCachedObject("getUserMenuData");
        if (list == null) {
            list = new ArrayList();
            // A new map is made for each entry; reusing one map would leave every list element
            // pointing at the last entry's values.
            Map<String, Object> map = new HashMap<String, Object>();

            map.put("id", R.string.menu_select_subject);
            map.put("image", R.drawable.bg_rc_choose_subject);
            map.put("name", appContext.getString(R.string.menu_select_subject));
            list.add(map);

            map = new HashMap<String, Object>();
            map.put("id", R.string.menu_setting);
            map.put("image", R.drawable.bg_rc_software_settings);
            map.put("name", appContext.getString(R.string.menu_setting));
            list.add(map);

            map = new HashMap<String, Object>();
            map.put("id", R.string.menu_find_test);
            map.put("image", R.drawable.bg_rc_find_test);
            map.put("name", appContext.getString(R.string.menu_find_test));
            list.add(map);

            map = new HashMap<String, Object>();
            map.put("id", R.string.menu_feedback);
            map.put("image", R.drawable.bg_rc_feedback);
            map.put("name", appContext.getString(R.string.menu_feedback));
            list.add(map);

            map = new HashMap<String, Object>();
            map.put("id", R.string.menu_check_update);
            map.put("image", R.drawable.bg_rc_update);
            map.put("name", appContext.getString(R.string.menu_check_update));
            list.add(map);

            map = new HashMap<String, Object>();
            map.put("id", R.string.menu_about);
            map.put("image", R.drawable.bg_rc_software);
            map.put("name", appContext.getString(R.string.menu_about));
            list.add(map);

            map = new HashMap<String, Object>();
            map.put("id", R.string.menu_dan);
            map.put("image", R.drawable.bg_rc_traffic);
            map.put("name", appContext.getString(R.string.menu_dan));
            list.add(map);

            appContext.saveCachedObject(
                    "getUserMenuData", list, false);
        }
        return list;
    }

    /**
     * Like refreshSubjectCenter but calls reloadSubjects; it does nothing if ServiceLocator holds
     * no UISubjectCenter.
     */
    public static void reloadSubjectCenter() {
        UISubjectCenter uisubjectcenter = (UISubjectCenter) com.fenvatec.ksbao.ServiceLocator
                .getActivity(
                        com.fenvatec.ksbao.ui.UISubjectCenter.class);
        if (uisubjectcenter != null) {
            uisubjectcenter.reloadSubjects();
        }
    }

    /**
     * Same shape as showTrialUpgradeDialog, for features of the full version: positive only
     * closes, negative runs FullVersionRechargeListener.
     */
    public static void showFullVersionDialog(Activity activity) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                activity);
        builder.setTitle(R.string.dialog_title_tip);
        builder.setMessage("强化通关完整版才能使用该功能，如想使用此功能，请立即充值。感谢您的使用！");
        builder.setPositiveButton("取消", null);
        builder.setNegativeButton("立即充值", new FullVersionRechargeListener(activity));
        builder.show();
    }

    /**
     * Returns AppContext's connectivity state and, when offline, also shows a dialog whose
     * settings button runs NetworkSettingsListener. The cast requires the application object to be
     * an AppContext.
     */
    public static boolean checkNetwork(Context context) {
        AppContext appContext = (AppContext) context.getApplicationContext();
        boolean isOpenNetWork = appContext.isNetworkConnected();
        if (!isOpenNetWork) {
            // Cancels the dialog left by an earlier failed check, so repeated checks do not stack
            // dialogs.
            if (dialog != null) {
                dialog.cancel();
            }
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                    context);
            builder.setTitle(R.string.dialog_title_tip);
            builder.setMessage("网络无法连接，请检查网络配置。");
            builder.setPositiveButton(
                    "设置网络", new NetworkSettingsListener(
                    context));
            builder.setNegativeButton(R.string.cancel, null);
            // Built with create and then shown, so the instance can be stored in the static field
            // for the next call.
            dialog = builder.create();
            dialog.show();
        }

        return isOpenNetWork;
    }

    public static ProgressDialog showSavingDialog(Activity activity) {
        return showProgressDialog(activity, "请稍等", "正在保存....");
    }

    /**
     * Returns whether an SD card is present and, when it is not, shows a dialog that cannot be
     * cancelled: OK runs SdCardRetryListener and the other button runs SdCardBackListener.
     */
    public static boolean checkSdCard(Context context) {
        if (!SdCardUtil.hasSdCard()) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                    context);
            builder.setTitle(R.string.dialog_title_tip);
            builder.setMessage("该功能需要SD卡加载后才能使用，请插入SD卡");
            builder.setPositiveButton(
                    R.string.ok, new SdCardRetryListener(
                    context));
            builder.setNegativeButton("返回", new SdCardBackListener(
                    context));
            builder.setCancelable(false);
            builder.show();
        }
        // The card is checked again instead of reusing the first result; show does not block, so
        // this runs before the user answers the dialog.
        return SdCardUtil.hasSdCard();
    }

    public static ProgressDialog showLoadingDialog(Activity activity) {
        return showProgressDialog(activity, "请稍等", "正在加载....");
    }

    /**
     * Returns the session's login state; when logged out it also shows a dialog with the escaped
     * message, whose login button runs LoginListener and whose cancel button only closes it.
     */
    public static boolean checkLogin(Context context) {
        AppContext appContext = (AppContext) context.getApplicationContext();
        boolean isLogin = appContext.getUserSession().isLogin();
        if (!isLogin) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                    context);
            builder.setTitle(R.string.dialog_title_tip);
            builder.setMessage("\u8be5\u529f\u80fd\u9700\u8981\u767b\u5f55\u540e\u624d\u80fd\u4f7f\u7528\uff0c\u8bf7\u767b\u5f55");
            builder.setPositiveButton(
                    R.string.login, new LoginListener(
                    context));
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        }
        return isLogin;
    }

    public static ProgressDialog showModifyingDialog(Activity activity) {
        return showProgressDialog(activity, "请稍等", "正在修改....");
    }

    public static ProgressDialog showSubmittingDialog(Activity activity) {
        return showProgressDialog(activity, "请稍等", "正在提交信息");
    }

    /**
     * String overload; Java picks it over the int resource version for text, and it forwards to
     * showToastText.
     */
    public static void showToast(Context context, String text) {
        showToastText(context, text);
    }

    public static void showToastMessage(Context context, String text) {
        showToastText(context, text);
    }

    public static ProgressDialog showProgress(Activity activity) {
        return showLoadingDialog(activity);
    }

    public static ProgressDialog showProgress(Activity activity, String title, String message) {
        return showProgressDialog(activity, title, message);
    }

    /**
     * Not a silent query: it forwards to checkNetwork, so being offline also shows the network
     * dialog; isNetworkAvailable below does the same.
     */
    public static boolean isNetworkConnected(Context context) {
        return checkNetwork(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return checkNetwork(context);
    }

    /**
     * Forwards to checkLogin, so a logged-out user also sees the login dialog.
     */
    public static boolean isLoggedIn(Context context) {
        return checkLogin(context);
    }

    /** The exit question of the hub: OK logs out and ends the app. */
    public static void showExitDialog(Activity activity) {
        showLogoutDialog(activity);
    }

    /**
     * Although it shares a name with showConfirmDialog(Context, String), this overload shows the
     * logout dialog, not the error-report one; Java chooses between them by argument types.
     */
    public static void showConfirmDialog(Activity activity) {
        showExitDialog(activity);
    }

    /**
     * Builds, without showing, a two-button dialog. Each button dismisses the dialog, then runs its
     * listener (which may be null). contentView, when given, goes between the message and the
     * buttons.
     */
    public static Dialog showOperateDialog(Activity activity, String title, String message,
                                           String positiveText, String negativeText,
                                           boolean cancelable, boolean cancelOnTouchOutside,
                                           View contentView,
                                           final View.OnClickListener onPositive,
                                           final View.OnClickListener onNegative) {
        // The title feature is removed before any content is set, since Android requires
        // requestWindowFeature to come before setContentView.
        final Dialog operateDialog = new Dialog(activity);
        operateDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_operate, null);
        ((TextView) view.findViewById(R.id.dialog_operate_title)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_operate_message)).setText(message);
        // The container is made visible only when there is a view to add. The view must not
        // already have a parent, or addView throws IllegalStateException.
        if (contentView != null) {
            ViewGroup content = (ViewGroup) view.findViewById(R.id.dialog_operate_content);
            content.addView(contentView);
            content.setVisibility(View.VISIBLE);
        }
        Button positive = (Button) view.findViewById(R.id.dialog_operate_positive);
        Button negative = (Button) view.findViewById(R.id.dialog_operate_negative);
        positive.setText(positiveText);
        negative.setText(negativeText);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is gone by the time the caller's listener
                // runs; that listener receives the clicked button as v.
                operateDialog.dismiss();
                if (onPositive != null) {
                    onPositive.onClick(v);
                }
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operateDialog.dismiss();
                if (onNegative != null) {
                    onNegative.onClick(v);
                }
            }
        });
        operateDialog.setContentView(view);
        // cancelable decides whether the back key closes the dialog, cancelOnTouchOutside whether
        // a tap outside it does.
        operateDialog.setCancelable(cancelable);
        operateDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return operateDialog;
    }
}
