package com.solvafen.novel.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.solvafen.novel.bean.ConfigBean;

/**
 * Offers the newer version the server announces: a dialog with its notes whose button opens the
 * download page; it cannot be dismissed when the update is required.
 */
public final class UpdateHelper {

    private final Context context;

    public UpdateHelper(Context context) {
        this.context = context;
    }

    public void checkUpdate(ConfigBean config) {
        // Only "1" makes the update required.
        boolean must = "1".equals(config.getAndroidVersionMust());
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("發現新版本 " + config.getAndroidVersion())
                .setMessage(config.getAndroidVersionDesc())
                .setCancelable(!must)
                .setPositiveButton("立即更新", null);
        if (!must) {
            builder.setNegativeButton("以後再說", null);
        }
        AlertDialog dialog = builder.show();
        // Set on the shown button, not through setPositiveButton, so a click does not close the
        // dialog; on a required update it stays open and can only be left through the download
        // page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(config.getAndroidDownloadUrl())));
            if (!must) {
                dialog.dismiss();
            }
        });
    }
}
