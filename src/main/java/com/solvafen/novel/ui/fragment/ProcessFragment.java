/*
 * Runs actions that need runtime permissions and starts activities for a result, keeping one
 * pending action and one result callback at a time. runWithPermissions runs the action at once
 * when every permission is already granted. Otherwise it stores the action and asks the system,
 * and onRequestPermissionsResult runs it only if every permission was granted. startForResult
 * stores the callback, and onActivityResult reports RESULT_OK as a result and any other code as a
 * cancel. Both use request code 0 and ignore it on return. The context comes from the host
 * activity in onCreate, so the checks need the fragment to be created first.
 */
package com.solvafen.novel.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solvafen.novel.R;
import com.solvafen.novel.interfaces.ActivityResultCallback;
import com.hjq.toast.ToastUtils;

public class ProcessFragment extends Fragment {
    private Context context;
    private Runnable pendingAction;
    private ActivityResultCallback resultCallback;

    /**
     * An empty array returns true, so the action runs without a request.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Stops at the first refusal and shows a toast for that permission only; names and results
     * share the same indexes.
     */
    private boolean allGranted(String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                toastPermissionRefused(permissions[i]);
                return false;
            }
        }

        return true;
    }

    private void toastPermissionRefused(String permission) {
        // A permission not listed here is refused without any toast.
        switch (permission) {
            case Manifest.permission.CAMERA:
                ToastUtils.show(R.string.permission_camera_refused);
                break;
            case Manifest.permission.RECORD_AUDIO:
                ToastUtils.show(R.string.permission_record_audio_refused);
                break;
            case Manifest.permission.READ_PHONE_STATE:
                ToastUtils.show(R.string.permission_read_phone_state_refused);
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                ToastUtils.show(R.string.permission_location_refused);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                ToastUtils.show(R.string.permission_storage_refused);
                break;
        }
    }

    /**
     * 运行时权限申请
     */
    public void runWithPermissions(String[] permissions, Runnable action) {
        if (action == null)
            return;

        if (hasPermissions(permissions)) {
            action.run();
            return;
        }

        // A second request before the first answer replaces this action, so only the later action
        // can run.
        pendingAction = action;
        requestPermissions(permissions, 0);
    }

    /**
     * 跳转并接收返回结果
     */
    public void startForResult(Intent intent, ActivityResultCallback callback) {
        // Stored even when intent is null, replacing any earlier callback, though nothing is
        // started then.
        resultCallback = callback;

        if (intent == null)
            return;

        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCallback == null)
            return;

        // Any other code, including RESULT_CANCELED, goes to onCancel and the returned data is
        // dropped.
        if (resultCode == Activity.RESULT_OK)
            resultCallback.onResult(data);
        else
            resultCallback.onCancel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as the system returns when the request is interrupted, counts as
        // a refusal.
        if (grantResults.length > 0 && allGranted(permissions, grantResults) && pendingAction != null) {
            pendingAction.run();
        }
        // Cleared in every case so a later permission result cannot run the same action again.
        pendingAction = null;
    }
}
