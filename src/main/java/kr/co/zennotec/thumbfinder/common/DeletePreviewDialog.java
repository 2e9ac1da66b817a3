/*
 * Shows a full-screen, untitled dialog with a grid preview of a folder's images and asks for a
 * second confirmation before handing the folder to a listener. OK opens a yes/no alert whose
 * message is filled in with the folder's file count. Choosing yes passes the folder to the
 * registered DialogListener and closes this dialog, while Cancel only closes it. The listener must
 * be set with setDialogListener before yes is chosen; otherwise nothing is reported and the dialog
 * stays open.
 */
package kr.co.zennotec.thumbfinder.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;

import kr.co.zennotec.thumbfinder.R;
import kr.co.zennotec.thumbfinder.alert.YesNoAlert;
import kr.co.zennotec.thumbfinder.model.FolderModel;

public class DeletePreviewDialog extends Dialog implements View.OnClickListener {

    private FolderModel folderModel;
    private DialogListener mDialogListener;

    public DeletePreviewDialog(Context context, FolderModel folderModel){
        super(context);
        this.folderModel = folderModel;

        // getWindow can return null, so the layout is widened only when a window exists.
        if(getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Requested again here because window features must be requested before setContentView
        // adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_preview);

        GridView gridView = findViewById(R.id.gridView);
        DeletePreViewAdapter adapter = new DeletePreViewAdapter(getContext(), folderModel);
        gridView.setAdapter(adapter);

        findViewById(R.id.btnOk).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                showDeleteAlert();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    private void showDeleteAlert(){
        String message = getContext().getString(R.string.message_preview_dialog_delete);
        // The localized string is a format pattern whose placeholder receives the folder's file
        // count.
        message = String.format(message, folderModel.getFileCount());
        YesNoAlert alert = new YesNoAlert(getContext());

        alert.setYesNoAlertListener(new YesNoAlert.YesNoAlertListener() {
            @Override
            public void onClickYes() {
                if(mDialogListener != null) {
                    mDialogListener.clickFolderModel(folderModel);
                    dismiss();
                }
            }

            @Override
            public void onClickNo() {

            }
        });

        alert.showAlert(message);
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.mDialogListener = dialogListener;
    }

    /**
     * Receives the folder once the user answers yes in the confirmation alert.
     */
    public interface DialogListener {
        void clickFolderModel(FolderModel folderModel);
    }
}
