/*
 * Builds a dialog with no title bar, themed with the app's dialog style, that shows a given view.
 */
package kr.co.zennotec.thumbfinder.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import kr.co.zennotec.thumbfinder.R;

public class DialogUtils {

    public static Dialog buildDefaultDialog(Context context, final View view) {
        Dialog dialog = new Dialog(new ContextThemeWrapper( context, R.style.style_dialog ));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        final Window window = dialog.getWindow();
        // Sizing the window to wrap its content lets the view's own measured size decide the
        // dialog's width and height.
        window.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        return dialog;
    }

}
