/*
 * Shows a centred consent dialog whose text links open the two policy pages in WebViewActivity.
 * create must be called first: it stores the activity and the new dialog in static fields. Every
 * view lookup and listener goes through that static instance, so the most recently created dialog
 * is the one wired. Views are bound in onCreate, so the text setters look views up themselves when
 * called before show. Agreeing only fires the callback, while declining dismisses the dialog and
 * then fires the cancel callback.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.solvafen.novel.R;

import app.core.ServiceInitializer;

import app.ui2.WebViewActivity;

public class PrivacyDialog extends Dialog {

    DialogCallBack callBack;
    DialogCancelCallBack cancelCallBack;
    View line1, line2;
    static Activity activity;
    static PrivacyDialog instance;
    TextView title, agreeButton, cancelButton;

    public PrivacyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Width matching the parent and a wrap-content height are written to the window's attribute
     * object, and a touch outside the dialog cancels it.
     */
    public static PrivacyDialog create(Activity activity) {
        PrivacyDialog.activity = activity;
        instance = new PrivacyDialog(activity, R.style.dialog);
        instance.setContentView(R.layout.dialog_pl_tip);
        WindowManager.LayoutParams params = instance.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        instance.setCanceledOnTouchOutside(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        return instance;
    }

    /**
     * Runs from onCreate, after setContentView in create has inflated the layout, so the lookups
     * below find their views.
     */
    private void bindViews() {
        ServiceInitializer.getExistingInstance();
        CardView layout = instance.findViewById(com.example.video.R.id.layout);

        title = instance.findViewById(R.id.pl_title);
        line1 = instance.findViewById(com.facebook.R.id.line1);
        line2 = instance.findViewById(R.id.line2);
        agreeButton = instance.findViewById(R.id.agree);
        cancelButton = instance.findViewById(R.id.cancel);
        //同意
        agreeButton.setOnClickListener(view -> {
            if (callBack != null) {
                callBack.onAgree();
            }
        });

        //不同意
        cancelButton.setOnClickListener(view -> {
            instance.dismiss();
            if (cancelCallBack != null) {
                cancelCallBack.onCancel();
            }
        });
    }

    /**
     * Null or empty text hides the decline button instead of blanking it, and setAgreeText follows
     * the same rule.
     */
    public void setCancelText(String text) {
        if (cancelButton == null) {
            cancelButton = instance.findViewById(R.id.cancel);
        }
        if (TextUtils.isEmpty(text)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(text);
        }
    }

    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    public void setAgreementText() {
        if (title == null) {
            title = instance.findViewById(R.id.pl_title);
        }

        //文字的开头
        String text = "    為了創建一個良好的網絡環境，請閱讀完整的《隱私政策》和《用戶協議》徹底的確定您在發表評論之前是否同意詳細信息。通過點擊同意，代表已閱讀并接受所有协议。";

        SpannableString spannableString = new SpannableString(text);
        //用户协议,这里开始设置拦截去与协议一样的内容,变色,并且点击跳到相应的页面
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebViewActivity.start(getContext(), "https://api.reader.example/h5/index#/agreement", "用戶協議", false);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void updateDrawState(TextPaint ds) {
                // Keeps the superclass link styling, such as the underline, and changes only the
                // colour.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4D77FD"));
            }
        }, 32, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //隐私政策
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebViewActivity.start(getContext(), "https://api.reader.example/h5/index#/userterms", "隱私政策", false);

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4D77FD"));
            }
        }, 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(spannableString);
        // Without LinkMovementMethod the spans are drawn, but taps on them never reach onClick.
        title.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public void setAgreeText(String text) {
        if (agreeButton == null) {
            agreeButton = instance.findViewById(R.id.agree);
        }
        if (TextUtils.isEmpty(text)) {
            agreeButton.setVisibility(View.GONE);
        } else {
            agreeButton.setText(text);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    /**
     * Loss of window focus, including opening the web page activity from one of the links, leaves
     * the dialog open.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus events that arrive before create has set a static instance are dropped.
        if (instance == null) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void show() {
        // Showing does nothing until create has stored an activity.
        if (activity != null) {
            super.show();
        }
    }

    public interface DialogCallBack {
        void onAgree();
    }

    public interface DialogCancelCallBack {
        void onCancel();
    }
}
