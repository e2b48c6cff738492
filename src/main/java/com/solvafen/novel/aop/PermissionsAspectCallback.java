/*
 * Handles the result of an XXPermissions request. Once every permission is granted, it resumes the
 * intercepted call stored in joinPoint. On a refusal it shows a toast, and if the user chose never
 * to be asked again it also opens the permission settings from the top activity.
 */
package com.solvafen.novel.aop;

import com.solvafen.novel.R;
import com.solvafen.novel.helper.ActivityStackManager;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;

class PermissionsAspectCallback implements OnPermission {
    /**
     * Must be assigned before the request finishes, because this is the call that runs once all
     * permissions are granted.
     */
    ProceedingJoinPoint joinPoint;

    /**
     * 申请权限失败
     *
     * @param permissions    失败的权限集合
     * @param doNotAskAgain  是否不再询问
     */
    @Override
    public void noPermission(List<String> permissions, boolean doNotAskAgain) {


        if (doNotAskAgain) {
            ToastUtils.show(R.string.common_permission_fail);

            // Settings need an activity, so the one currently on top of the stack is used.
            XXPermissions.gotoPermissionSettings(ActivityStackManager.getInstance().getTopActivity(), false);
        } else {
            ToastUtils.show(R.string.common_permission_hint);
        }
    }
    /**
     * 申请权限成功
     *
     * @param permissions 成功的权限集合
     * @param allGranted  是否全部授予权限
     */
    @Override
    public void hasPermission(List<String> permissions, boolean allGranted) {
        // On a partial grant nothing happens, so the intercepted method is silently skipped.
        if (allGranted) {
            //执行连接方法
            try {
                joinPoint.proceed();
            } catch (Throwable throwable) {
                // Errors thrown by the resumed method are printed and swallowed, never passed back
                // to the caller.
                throwable.printStackTrace();
            }
        }
    }
}
