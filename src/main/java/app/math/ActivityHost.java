/*
 * Wraps a headless ProcessFragment that is added to the given activity, so that subclasses can
 * request runtime permissions and start activities for a result through it. The constructor
 * attaches the fragment, and the two public methods only forward to it.
 */
package app.math;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.solvafen.novel.interfaces.ActivityResultCallback;
import com.solvafen.novel.ui.fragment.ProcessFragment;

public class ActivityHost {
    /*** 内部 fragment，用于申请权限和启动 activity*/
    protected ProcessFragment processFragment;

    public ActivityHost(FragmentActivity activity) {
        processFragment = new ProcessFragment();
        activity.getSupportFragmentManager().beginTransaction().add(processFragment, "ProcessFragment").commit();
    }
    /*** 动态申请权限*/
    public void requestPermissions(String[] permissions, Runnable afterAllowed) {
        processFragment.runWithPermissions(permissions, afterAllowed);
    }
    /*** 启动 activity 并接收结果*/
    public void startIntent(Intent intent, ActivityResultCallback callback) {
        processFragment.startForResult(intent, callback);
    }
}
