/*
 * Opens the login screen through ARouter in a new task that clears the current one.
 */
package app.math;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

public class LoginRouter {
    public static void navigateToLogin(String source) {
        ARouter.getInstance().build("/main/MyLoginActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
    }
}
