/*
 * Builds behavior-analytics events and hands them to AnalyticsClient, sharing three pieces of
 * static state across every call: a running sequence number, the current fromAction and an
 * openTime set from outside. The report helpers all call postAnalysisEvent with the event name
 * "newbee_behaviors" and an action type of "0" for a page entry, "2" for a click and "1"
 * otherwise. Several of them prefix the action name with the current fromAction. postAnalysisEvent
 * can move fromAction on to toPage, so the order of calls decides what later events record as
 * their origin.
 */
package app.analytics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.stock.name.LanguageManager;
import app.stock.name.UserManager;
import app.task.AnalyticsClient;
import ums.log.LogBuilder;

import com.evtanix.usstock.entity.User;

public class BehaviorTracker {
    /**
     * Rank of the next posted event. It starts at 1 and rises only after a call passes the
     * empty-actionName check, so skipped calls leave no gap.
     */
    public static int eventSequence = 1;
    /**
     * Prefix in "fromAction.actionName" names and origin of each event. Until setFromAction runs
     * it is null, and String.format then writes the text "null".
     */
    public static String fromAction;
    /**
     * Copied into every event built by postAnalysisEvent; null until setOpenTime is called.
     */
    public static String openTime;

    public static void reportLaunchStart(Context context) {
        // No LogBuilder is sent, so no rank, user or fromAction goes with this event and
        // eventSequence does not advance.
        AnalyticsClient.postEvent(context, "launchStart", null);
    }

    public static void postAnalysisEvent(Context context, String eventName, String actionName,
                                         String actionType, String actionExtra, String toPage,
                                         String module, String ussCode) {
        // A null or empty actionName drops the event entirely, with no post and no rank used.
        if (TextUtils.isEmpty(actionName)) {
            return;
        }
        Log.d("ProtocolCbas", "postAnalysisEvent actionName:" + actionName);
        if (TextUtils.isEmpty(actionType)) {
            actionType = "1";
        }
        //userMsg
        User user = UserManager.getInstance().getUser();
        String userMsg;
        String email = user == null ? "" : user.getEmail();
        if (!TextUtils.isEmpty(email)) {
            userMsg = String.format("%s_%s", UserManager.getInstance().getLoginType(), email);
        } else {
            userMsg = "";
        }
        //lang
        boolean isEnglish = LanguageManager.getInstance().isEnglish();
        LogBuilder logBuilder = new LogBuilder();
        logBuilder.setActionRank(String.valueOf(eventSequence));
        logBuilder.setActionName(actionName);
        logBuilder.setActionType(actionType);
        logBuilder.setOpenTime(openTime);
        logBuilder.setTargetId(actionExtra);
        logBuilder.setFromAction(fromAction);
        logBuilder.setModule(module);
        logBuilder.setUssCode(ussCode);
        logBuilder.setUsername(userMsg);
        logBuilder.setToPage(toPage);
        logBuilder.setOperator(String.valueOf(Build.VERSION.SDK_INT));
        logBuilder.setPlatform("Android");
        logBuilder.setLang(isEnglish ? "eng" : "chn");
        logBuilder.setSampleAb("A1");
        // The LogBuilder already holds the old fromAction, so this event records its origin and
        // only later events see toPage.
        if (!TextUtils.isEmpty(toPage)) {
            //toPage不为空时，将toPage作为后续事件的fromAction
            setFromAction(toPage);
        }
        // The first event goes out with rank "1" and the next with "2".
        eventSequence++;
        AnalyticsClient.postEvent(context, eventName, logBuilder);
    }

    public static void reportDetailBehavior(Context context, String actionName, String ussCode) {
        // toPage is "us_details", so that becomes the fromAction of the following events.
        postAnalysisEvent(context, "newbee_behaviors", String.format("%s.%s", fromAction, actionName), "1", "", "us_details", "", ussCode);
    }

    public static void reportBehaviorWithExtra(Context context, String actionName, String extra) {
        // extra is sent as toPage, so a non-empty extra becomes the next fromAction.
        postAnalysisEvent(context, "newbee_behaviors", String.format("%s.%s", fromAction, actionName), "1", "", extra, "", "");
    }

    public static void reportPageEntry(Context context, String fromAction, String ussCode) {
        // The parameter shadows the field: the given value is posted unprefixed with type "0".
        // toPage is empty, so fromAction is then set explicitly.
        postAnalysisEvent(context, "newbee_behaviors", fromAction, "0", "", "", "", ussCode);
        setFromAction(fromAction);
    }

    public static void reportBehavior(Context context, String actionName, String extra) {
        // Same as reportBehaviorWithExtra except that actionName is sent without the fromAction
        // prefix.
        postAnalysisEvent(context, "newbee_behaviors", actionName, "1", "", extra, "", "");
    }

    public static void setFromAction(String fromAction) {
        BehaviorTracker.fromAction = fromAction;
    }

    public static void setOpenTime(String openTime) {
        BehaviorTracker.openTime = openTime;
    }

    public static void reportPageBehavior(Context context, String actionName) {
        // toPage is empty, so fromAction stays as it is.
        postAnalysisEvent(context, "newbee_behaviors", String.format("%s.%s", fromAction, actionName), "1", "", "", "", "");
    }

    public static void reportEntryBehavior(Context context, String actionName) {
        // The action name is posted as a type "0" entry and becomes the new fromAction.
        reportPageEntry(context, actionName, "");
    }

    public static void reportClickBehavior(Context context, String actionName) {
        // Only the type "2" sets this apart from reportPageBehavior; fromAction is left unchanged.
        postAnalysisEvent(context, "newbee_behaviors", String.format("%s.%s", fromAction, actionName), "2", "", "", "", "");
    }
}
