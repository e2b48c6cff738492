/*
 * Builds a loading dialog in code, without a layout resource: a horizontal row holding a spinner
 * and a text.
 */
package app.math;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class DialogFactory {

    /** A spinner with a text, not dismissed by a touch outside it. */
    public static Dialog createLoadingDialog(Context context, String text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Padding values are raw pixels, not dp, so the spacing looks smaller on denser screens.
        layout.setPadding(40, 30, 40, 30);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setPadding(30, 0, 0, 0);
        layout.addView(textView);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        // Back still cancels it; only touches outside are ignored.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
