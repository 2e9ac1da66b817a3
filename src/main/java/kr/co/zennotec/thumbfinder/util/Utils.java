/*
 * Small helpers for showing a short toast, logging long text in pieces, and formatting numbers
 * with thousands separators.
 */
package kr.co.zennotec.thumbfinder.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.text.DecimalFormat;

public class Utils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static final int DEBUG_MAX_STEP = 2048;

    /**
     * Splits content into 2048-character pieces, because the platform log truncates very long
     * entries.
     */
    public static void showLongLog(String TAG, String content) {

        int contentLen = content.length();
        int loopLen = contentLen / DEBUG_MAX_STEP;
        // For 5000 characters, loopLen is 2, so the pieces are 0 to 2048, 2048 to 4096 and 4096 to
        // 5000. A length of exactly 4096 gives a third, empty piece.
        for(int i = 0 ; i <= loopLen; i++) {
            int loopStart = i * DEBUG_MAX_STEP;
            int loopEnd = (i+1) * DEBUG_MAX_STEP;
            if(loopEnd > contentLen) {
                loopEnd = contentLen;
            }
            Log.i(TAG, content.substring(loopStart, loopEnd));
        }
    }

    public static String addComma(String value) {
        // A string that already contains a comma is returned unchanged. Any other string is
        // parsed, and null, empty or non-numeric text is formatted as 0; "1234567" gives
        // "1,234,567".
        if(!TextUtils.isEmpty(value) && value.contains(",")) {
            // none..
        } else {
            long longValue = 0;

            try {
                longValue = Long.parseLong(value);
            } catch (NumberFormatException ignored) {
            }

            value = addComma(longValue);
        }

        return value;
    }

    public static String addComma(long value) {
        // The pattern groups digits by threes, so 1234567890 gives 1,234,567,890, using the
        // default locale's separator.
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
        return decimalFormat.format(value);
    }

}
