/*
 * Shows a message dialog with a single confirm button, optionally titled, and notifies a listener
 * when that button is pressed.
 */
package kr.co.zennotec.thumbfinder.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import kr.co.zennotec.thumbfinder.R;

public class SimpleAlert {

    private Context mContext;
    private AlertListener mSimpleAlertListener;

    /**
     * False by default, so back or outside taps don't close the dialog; read when show builds it.
     */
    private boolean mCancelAble;

    public SimpleAlert(Context context) {
        mContext = context;
        mCancelAble = false;
    }

    public void show(String message) {
        // An empty title means no title is set.
        show("", message);
    }

    public void setCancelable(boolean cancelAble) {
        mCancelAble = cancelAble;
    }

    public void show(String title, String message) {
        String text_confirm = mContext.getString(R.string.confirm);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(mCancelAble);
        builder.setPositiveButton(text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The listener is read at click time, so it can be set after show; closing the
                // dialog any other way doesn't call it.
                if (mSimpleAlertListener != null) {
                    mSimpleAlertListener.onDismiss();
                }
            }
        });
        builder.setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.show();
    }

    public void setAlertListener(AlertListener simpleAlertListener) {
        mSimpleAlertListener = simpleAlertListener;
    }

    public interface AlertListener {
        void onDismiss();
    }
}
