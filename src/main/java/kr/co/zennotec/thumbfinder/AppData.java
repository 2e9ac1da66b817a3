/*
 * Persists the mediation order string through PreferenceUtils under one fixed key, with static get
 * and set accessors.
 */
package kr.co.zennotec.thumbfinder;

import android.content.Context;

import kr.co.zennotec.thumbfinder.util.PreferenceUtils;

public class AppData {

    private static final String PREF_MEDIATION_ORDER = "PREF_MEDIATION_ORDER";

    public static String getMediationOrder(Context context) {
        // Passes an empty string as the default for when nothing has been stored.
        return PreferenceUtils.getPreferenceString(context, PREF_MEDIATION_ORDER, "");
    }

    public static void setMediationOrder(Context context, String mediationOrder) {
        PreferenceUtils.setPreferenceString(context, PREF_MEDIATION_ORDER, mediationOrder);
    }

}
