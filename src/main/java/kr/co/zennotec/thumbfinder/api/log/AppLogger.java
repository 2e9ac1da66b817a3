/*
 * Turns user actions and search results into Firebase Analytics events. Each public method fixes
 * three values: an item id of "apps", an item name that names the action, and a content type that
 * is either empty or a labelled range for the search metrics. All of them hand these values to the
 * one private firebaseLog, which builds the parameter bundle and logs it as a SELECT_CONTENT
 * event. The nested List, Detail and ActionBar classes only group related actions and call that
 * same outer private method. No state is kept between calls, so the methods can be called in any
 * order.
 */
package kr.co.zennotec.thumbfinder.api.log;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kr.co.zennotec.thumbfinder.AppConstants;
import kr.co.zennotec.thumbfinder.util.LogUtils;

public class AppLogger {

    /**
     * Used only as the tag for the debug line printed in firebaseLog.
     */
    private final static String TAG = AppLogger.class.getSimpleName();

    /**
     * Sent with an empty content type, so the item name alone marks the event.
     */
    public static void firebaseAppStart(Context context) {
        String itemId = "apps";
        String itemName = "appStart";
        String contentType = "";
        firebaseLog(context, itemId, itemName, contentType);
    }

    /**
     * Maps a file count to one of twelve fixed labels by testing upper bounds in ascending order,
     * so the first bound not exceeded wins. For example, 0 gives "zero", 37 gives "11-50", 10000
     * gives "7001-10000" and 10001 gives "10000+". Negative counts pass the first test as non-zero
     * and land in "1-10".
     */
    public static void firebaseLogSearchCount(Context context, long fileCount) {
        String itemId = "apps";
        String itemName = "searchResult";
        String contentType = "";
        if(fileCount == 0) {
            contentType = "zero";
        }
        else if(fileCount <= 10) {
            contentType = "1-10";
        }
        else if(fileCount <= 50) {
            contentType = "11-50";
        }
        else if(fileCount <= 100) {
            contentType = "51-100";
        }
        else if(fileCount <= 300) {
            contentType = "101-300";
        }
        else if(fileCount <= 500) {
            contentType = "301-500";
        }
        else if(fileCount <= 1000) {
            contentType = "501-1000";
        }
        else if(fileCount <= 3000) {
            contentType = "1001-3000";
        }
        else if(fileCount <= 5000) {
            contentType = "3001-5000";
        }
        else if(fileCount <= 7000) {
            contentType = "5001-7000";
        }
        else if(fileCount <= 10000) {
            contentType = "7001-10000";
        }
        else {
            contentType = "10000+";
        }
        firebaseLog(context, itemId, itemName, contentType);
    }

    /**
     * Buckets a duration whose thresholds are 1000 times the numbers in the labels. The first test
     * is strict and the rest are inclusive, so 4999 gives "0-5", while 5000 and 10000 both give
     * "5-10", and 300001 gives "300+". Negative values fall into "0-5".
     */
    public static void firebaseLogSearchDuration(Context context, long duration) {
        String itemId = "apps";
        String itemName = "searchDuration";
        String contentType = "";
        if (duration < 5000) {
            contentType = "0-5";
        } else if (duration <= 10000) {
            contentType = "5-10";
        } else if (duration <= 15000) {
            contentType = "10-15";
        } else if (duration <= 20000) {
            contentType = "15-20";
        } else if (duration <= 30000) {
            contentType = "20-30";
        } else if (duration <= 45000) {
            contentType = "30-45";
        } else if (duration <= 60000) {
            contentType = "45-60";
        } else if (duration <= 90000) {
            contentType = "60-90";
        } else if (duration <= 120000) {
            contentType = "90-120";
        } else if (duration <= 180000) {
            contentType = "120-180";
        } else if (duration <= 240000) {
            contentType = "180-240";
        } else if (duration <= 300000) {
            contentType = "240-300";
        } else {
            contentType = "300+";
        }
        firebaseLog(context, itemId, itemName, contentType);
    }

    public static void firebaseLogAdInfoNull(Context context) {
        String itemId = "apps";
        String itemName = "AdInfoNull";
        String contentType = "";
        firebaseLog(context, itemId, itemName, contentType);
    }

    /**
     * Shared sink for every event. It copies the three strings into a Bundle under Firebase's
     * standard item id, item name and content type keys and logs them all as SELECT_CONTENT, so
     * the item name is what tells the actions apart in the logged data. The debug line is printed
     * only when AppConstants.DEBUG_MODE is set and does not change what is sent.
     */
    private static void firebaseLog(Context context, String itemId, String itemName, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);

        if (AppConstants.DEBUG_MODE) {
            LogUtils.printLog(TAG, itemId + " => " + itemName + " => " + contentType);
        }

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The instance is looked up from the given Context on every call rather than kept in a
        // field.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Groups the "listDelete" and "listClick" actions; both are sent with an empty content type.
     */
    public static class List {

        public static void firebaseLogListDelete(Context context) {
            String itemId = "apps";
            String itemName = "listDelete";
            String contentType = "";
            firebaseLog(context, itemId, itemName, contentType);
        }

        public static void firebaseLogListClick(Context context) {
            String itemId = "apps";
            String itemName = "listClick";
            String contentType = "";
            firebaseLog(context, itemId, itemName, contentType);
        }
    }

    /**
     * Groups six actions, each sent with only its item name and an empty content type. A new
     * action follows the same pattern with a new item name.
     */
    public static class Detail {
        public static void firebaseLogDetailMoveGallery(Context context) {
            String itemId = "apps";
            String itemName = "detailMoveGallery";
            String contentType = "";
            firebaseLog(context, itemId, itemName, contentType);
        }

        public static void firebaseLogDetailClick(Context context) {
            String itemId = "apps";
            String itemName = "detailClick";
            String contentType = "";
            firebaseLog(context, itemId, itemName, contentType);
        }

        public static void firebaseLogDetailDelete(Context context) {
            String itemId = "apps";
            String itemName = "detailDelete";
            String contentType = "";
            firebaseLog(context, itemId, itemName, contentType);
        }

        public static void firebaseLogDetailDeleteConfirm(Context context) {
            String itemId = "apps";
            String itemName = "detailDeleteConfirm";
            String contentType = "";
            firebaseLog(context, itemId, itemName, contentType);
        }

        public static void firebaseLogDetailShare(Context context) {
            String itemId = "apps";
            String itemName = "detailShare";
            String contentType = "";
            firebaseLog(context, itemId, itemName, contentType);
        }

        public static void firebaseLogDetailZoom(Context context) {
            String itemId = "apps";
            String itemName = "detailZoom";
            String contentType = "";
            firebaseLog(context, itemId, itemName, contentType);
        }
    }

    /**
     * Groups the refresh, mail and evaluate actions. Note that firebaseLogSendEvaluate logs the
     * item name "evaluate", not "sendEvaluate".
     */
    public static class ActionBar {
        public static void firebaseLogRefresh(Context context) {
            String itemId = "apps";
            String itemName = "refresh";
            String contentType = "";
            firebaseLog(context, itemId, itemName, contentType);
        }

        public static void firebaseLogSendMail(Context context) {
            String itemId = "apps";
            String itemName = "sendMail";
            String contentType = "";
            firebaseLog(context, itemId, itemName, contentType);
        }

        public static void firebaseLogSendEvaluate(Context context) {
            String itemId = "apps";
            String itemName = "evaluate";
            String contentType = "";
            firebaseLog(context, itemId, itemName, contentType);
        }
    }
}
