/*
 * Offers taking a photo, choosing a photo, or cancelling, in a full-width dialog pinned to the
 * bottom. The static create method remembers the activity and the built dialog, applies the layout
 * and window sizing, and returns it. The first show triggers onCreate, which binds the three
 * texts. The two photo texts forward to the registered callback, and cancel dismisses. Losing
 * window focus also dismisses. Only one dialog is tracked at a time, because each create call
 * replaces the static fields.
 */
package com.solvafen.novel.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvafen.novel.R;

public class PhotoDialog extends Dialog {
    TextView takePhotoText;
    TextView selectPhotoText;
    TextView cancelText;

    DialogCallBack callBack;
    static Activity activity;
    /**
     * initViews and the cancel handler go through this static reference, so they act on the most
     * recently created dialog.
     */
    static PhotoDialog instance;

    public interface DialogCallBack {

        void onTakePhoto();

        void onSelectPhoto();
    }


    public PhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must run before show. show does nothing while activity is null, and initViews reads
     * instance.
     */
    public static PhotoDialog create(Activity activity) {
        PhotoDialog.activity = activity;
        instance = new PhotoDialog(activity, R.style.dialog2);
        instance.setContentView(R.layout.dialog_photo);
        // Modifies the window's attribute object in place so the dialog spans the width, wraps its
        // height and sits at the bottom.
        WindowManager.LayoutParams layoutParams = instance.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        instance.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        instance.setCanceledOnTouchOutside(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        return instance;
    }

    private void initViews() {
        // These ids must exist in dialog_photo. A missing one leaves a null that fails at
        // setOnClickListener below.
        takePhotoText = (TextView) instance.findViewById(R.id.takephoto);
        selectPhotoText = (TextView) instance.findViewById(R.id.seletphoto);
        cancelText = (TextView) instance.findViewById(R.id.cancel);

        takePhotoText.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap before setCallBack is ignored rather than failing.
                        if (callBack != null) {
                            callBack.onTakePhoto();
                        }
                    }
                }
        );

        selectPhotoText.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onSelectPhoto();
                        }
                    }
                }
        );

        cancelText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog through the static instance and notifies no callback.
                        instance.dismiss();
                    }
                }
        );


    }

    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Without a created instance, focus changes are ignored.
        if (instance == null) {
            return;
        }
        // Any loss of focus closes the dialog.
        if (!hasFocus) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // Shows nothing unless create has stored an activity.
        if (activity != null) {
            super.show();
        }
    }
}
