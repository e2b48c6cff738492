package app.player;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts in the middle of the screen, for the video player.
 */
public class ToastUtils2 {

    public static void showToastCenter(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Zero offsets put the toast exactly at the centre of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
