package app.sketch;

import android.app.Activity;

import com.elvivex.base.BaseDialog;
import com.solvafen.novel.ui.dialog.WaitDialog;

/**
 * What other screens reach of the video part: Home's video tab, and one wait dialog shown while a
 * book or a drama opens.
 */
public final class FragmentRegistry {

    public static StackFragmentHolder videoFragment;
    private static BaseDialog loading;

    public static void showLoading(Activity activity) {
        // Any earlier dialog is dismissed first, so at most one is held.
        stopLoading();
        loading = new WaitDialog.Builder(activity).show();
    }

    public static void stopLoading() {
        // Does nothing when no dialog is showing.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
