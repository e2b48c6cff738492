/*
 * Drives a phone-number form that either registers a new account or resets a password, chosen by
 * the integer "type" extra that initData reads (1 means register, any other value means reset). An
 * 11-character phone enables the countdown button. That button asks "common/sms_send" for an SMS
 * code whose type matches the mode, then starts counting. When the countdown stops, the button is
 * enabled again only if the phone still has 11 characters. The submit button posts the form as
 * multipart to "register" or "reset_pwd" and closes the screen on success. Tapping the invite-code
 * field opens a dialog whose callback writes the entered code back into that field.
 */
package app.ui2;

import app.common.TitleBarClickHandler;

import com.solvafen.novel.widget.CountdownButton;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.ui.dialog.InviteCodeDialog;
import com.solvafen.novel.aop.DebugLog;
import com.solvafen.novel.aop.SingleClick;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.helper.InputTextHelper;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.jsReader.utils.ToastUtils;
import com.solvafen.novel.other.KeyboardWatcher;

/**
 *    desc   : 注册界面
 */
public  final  class RegisterActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener{


    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.cv_countdown)
    CountdownButton mCountdownView;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    /** 确认密码 */
    @BindView(R.id.et_psw2)
    EditText mEtPsw2;
    /**
     * Invite code, filled only through the InviteCodeCallback dialog and sent as invite_code when
     * registering; it is hidden in reset mode.
     */
    @BindView(R.id.et_yqcode)
    TextView mYaoQinCode;
    /** 注册按钮 */
    @BindView(R.id.btn_register)
    AppCompatButton mRegisterBtn;
    @BindView(R.id.tv_login)
    TextView mLogin;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.login_code)
    TextView mloginCode;
    /*
     *  1 表示新用户注册  其他值 找回密码
     * */
    int registerType;

    /**
     * Decides whether InputTextHelper enables the submit button. The phone must be exactly 11
     * characters, the password at least 6, the code non-empty, and both password fields equal. The
     * helper argument is not read. Example: passwords "abc123" and "abc123" pass, while "abc12"
     * fails the length check even when both fields match.
     */
    private boolean isFormValid(InputTextHelper helper) {
        return mEtPhone.getText().toString().length() == 11 &&
                mEtPsw.getText().toString().length() >= 6 &&
                !mEtCode.getText().toString().isEmpty() &&
                mEtPsw.getText().toString().equals(mEtPsw2.getText().toString());
    }

    /**
     * Returns the MEID only when READ_PHONE_STATE is already granted. Otherwise it requests that
     * permission with code 10 and returns "" at once, so the value comes from a later call.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String  readMeid()
    {
        /**
         *  依赖权限--》<uses-permission android:name="android.permission.READ_PHONE_STATE"/>
         */
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);

        // Must equal the case 10 that onRequestPermissionsResult handles.
        int REQUEST_CODE_READ_PHONE_STATE=10;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(this, Manifest.permission.READ_PHONE_STATE, REQUEST_CODE_READ_PHONE_STATE, "获取手机MEID，请允许");
            return "";
        }
        else{
           return tm.getMeid();
        }

    }

    /**
     * Carries the mode in the "type" extra. FLAG_ACTIVITY_NEW_TASK lets a non-activity context
     * start the screen.
     */
    @DebugLog
    public static void  start(Context context,int type){
        Intent intent=new Intent(context,RegisterActivity.class);
        intent.putExtra("type",type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_my;
    }

    /**
     * Only the trailing "登錄" is clickable: the span runs from that word's index to the end of the
     * text. LinkMovementMethod is required for the span to receive taps.
     */
    private void setupLoginLink() {
        String text = "已有賬號?登錄";
        SpannableString spannableString = new SpannableString(text);

        // 创建自定义点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(LoginActivity.class);
            }

            // getColor(int) on Context needs API 23.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getColor(R.color. colorButtonDefault)); // 设置链接颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        };

        // 设置点击事件
        spannableString.setSpan(clickableSpan, text.indexOf("登錄"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mLogin.setText(spannableString);
        mLogin.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 1, so registration is the fallback mode.
        registerType = getIntent().getIntExtra("type", 1);

        if (registerType == 1) {
            mTitle.setText("註冊");
            mRegisterBtn.setText("註冊");
        } else {
            mTitle.setText("找回密碼");
            mRegisterBtn.setText("確認");
            // The invite code and its divider only apply to registration.
            mYaoQinCode.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);

        }
        // Stays disabled until the phone watcher sees 11 characters.
        mCountdownView.setEnabled(false);

        // When the countdown ends, the phone length is checked again. Example: if the phone was
        // edited from 11 to 10 characters during the count, the button stays disabled.
        mCountdownView.setTimelistener(new CountdownButton.OnTimeListener() {
            @Override
            public void stop() {
                String phone = mEtPhone.getText().toString();
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    mCountdownView.setEnabled(true);
                } else {
                    mCountdownView.setEnabled(false);
                }
            }
        });


        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // While the button is counting, editing the phone must not re-enable it. The stop
                // listener restores the right state afterwards.
                if (mCountdownView.counting){
                    return;
                }

                if (!TextUtils.isEmpty(s) && s.toString().length() == 11) {
                    mCountdownView.setEnabled(true);
                } else {
                    mCountdownView.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // These three ids reach onClick below.
        setOnClickListener(R.id.cv_countdown, R.id.et_yqcode, R.id.btn_register);

        setupLoginLink();

        // The helper toggles mRegisterBtn from isFormValid as these fields change. The final
        // addView adds mEtPsw2 in register mode and mEtPhone otherwise.
        InputTextHelper.with(this)
                .addView(mEtPhone)
                .addView(mEtCode)
                .addView(mEtPsw)
                .addView(mEtPsw2)
                .addView(registerType == 1 ? mEtPsw2 : mEtPhone)
                .setMain(mRegisterBtn)
                .setListener((helper) -> isFormValid(helper))
                .build();
    }

    @Override
    protected void setupViews() {

    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SingleClick
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cv_countdown) {
            // No SMS is requested unless the phone is exactly 11 characters.
            if (mEtPhone.getText().toString().length() != 11) {
                toast(R.string.common_phone_input_error);
                return;
            }
            // The length check uses the untrimmed text, but the request sends the trimmed text.
            String phone=mEtPhone.getText().toString().trim();


            HttpClient.getInstance().post("common/sms_send", "common/sms_send")
                    .params("mobile", phone)
                    .params("type", registerType==1?"register":"reset_pwd")
                    .execute(new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] value) {
                            ToastUtils.show(msg);
                        }
                    });

            // Starts right after the request is queued, without waiting for onSuccess.
            mCountdownView.startCountdown();


        } else if (id == R.id.et_yqcode) {
            // Both callback fields are set before show(), because onCommit dismisses the dialog
            // and writes into this activity.
            InviteCodeCallback callback = new InviteCodeCallback();
            callback.registerActivity = this;
            callback.inviteCodeDialog = new InviteCodeDialog(this, callback);
            callback.inviteCodeDialog.show();
        } else if (id == R.id.btn_register) {
            // The same 11-character rule applies before submitting.
            if (mEtPhone.getText().toString().length() != 11) {
                toast(R.string.common_phone_input_error);
                return;
            }

             // Registration also sends invite_code (an empty string if none was entered) and
             // source. The return keeps the reset request below from also being sent.
             if (registerType==1){
                 HttpClient.getInstance().post("register","register")
                         .isMultipart(true)
                         .params("phone",mEtPhone.getText().toString())
                         .params("code",mEtCode.getText().toString())
                         .params("password",mEtPsw.getText().toString())
                         .params("password_confirm",mEtPsw2.getText().toString())
                         .params("invite_code",mYaoQinCode.getText().toString())
                         .params("source", "Android")
                         .execute(new HttpCallback() {
                             @Override
                             public void onSuccess(int code, String msg, String[] value) {
                                 toast(msg);

                                 // Closes the form only on success, after showing the server
                                 // message.
                                 finish();
                             }
                         });
                 return;
             }

          //  resetPwd
            HttpClient.getInstance().post("reset_pwd","reset_pwd")
                    .isMultipart(true)
                    .params("phone",mEtPhone.getText().toString())
                    .params("code",mEtCode.getText().toString())
                    .params("password",mEtPsw.getText().toString())
                    .params("password_confirm",mEtPsw2.getText().toString())
                    .execute(new HttpCallback() {
                        // The reset request omits invite_code and source. On success it shows the
                        // message and closes the screen in the same way.
                        @Override
                        public void onSuccess(int code, String msg, String[] value) {
                            toast(msg);
                            finish();
                        }
                    });
        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {

    }

    @Override
    public void onSoftKeyboardClosed() {

    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10, issued by readMeid, is handled. On a grant readMeid runs again and
        // now passes its permission check.
        switch (requestCode){
            case 10:
                if(grantResults.length > 0){
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        readMeid();

                    }
                }
        }
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {
        // Title clicks go to the shared handler.
        TitleBarClickHandler.handleTitleClick(this, view);
    }
}
