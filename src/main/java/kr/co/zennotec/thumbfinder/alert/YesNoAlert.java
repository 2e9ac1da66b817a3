/*
 * Shows a message dialog with yes and no buttons and forwards the choice to an optional listener.
 */
package kr.co.zennotec.thumbfinder.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import kr.co.zennotec.thumbfinder.R;

public class YesNoAlert {

    private Context mContext;
    private YesNoAlertListener mYesNoAlertListener;

    public YesNoAlert(Context context) {
        mContext = context;
    }

    public void setYesNoAlertListener(YesNoAlertListener listener) {
        mYesNoAlertListener = listener;
    }

    public void showAlert(String strMessage) {
        // One listener handles both buttons and switches on the button id; any other id is
        // ignored.
        DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // The callback runs before dismiss, so it executes while the dialog is
                        // still showing.
                        clickYes();
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        clickNo();
                        dialog.dismiss();
                        break;
                }
            }
        };

        String strYes = mContext.getString(R.string.button_yes);
        String strNo = mContext.getString(R.string.button_no);
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        // Cancelable is left at the builder default, so closing by back or outside touch calls
        // neither callback.
        alert.setMessage(strMessage).setPositiveButton(strYes, dialogOnClickListener)
                .setNegativeButton(strNo, dialogOnClickListener).show();
    }

    /**
     * The listener is read at click time, so it may be set after showAlert; with none set, clicks
     * just dismiss.
     */
    private void clickYes() {
        if (mYesNoAlertListener != null) {
            mYesNoAlertListener.onClickYes();
        }
    }

    private void clickNo() {
        if (mYesNoAlertListener != null) {
            mYesNoAlertListener.onClickNo();
        }
    }

    public interface YesNoAlertListener {
        void onClickYes();

        void onClickNo();
    }
}
