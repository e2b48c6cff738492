/*
 * Runs the login screen for phone login with a password or an SMS code, guest login and
 * third-party logins, each posting to the server and feeding the reply into a shared success path.
 * Password, code and third-party replies go through handleLoginResult, which either hands off to
 * phone binding or stores token, uid and userInfo in MMKV, then opens preference selection or
 * applyLoginState and finishes. Guest replies go through handleUserInfo, which stores the token
 * and fetches user_info before finishing. Config fetched at start supplies the clickable agreement
 * links and the grid of third-party modes. Static fields hold the live instance and pending-link
 * flags that applyLoginState consumes once.
 */
package app.ui2;

import app.common.TitleBarClickHandler;

import app.ads.HomeActivity;
import app.coin.ConfigManager;
import app.coin.DeepLinkActivity;
import app.ui.ReaderState;
import app.ui.SplashActivity;

import com.solvafen.novel.widget.CountdownButton;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.BookRecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvafen.novel.R;
import com.solvafen.novel.aop.DebugLog;
import com.solvafen.novel.aop.SingleClick;
import com.solvafen.novel.bean.ConfigBean;
import com.solvafen.novel.bean.MobBean;
import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.bean.UserInfoBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.event.BindPhoneEvent;
import com.solvafen.novel.helper.InputTextHelper;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.interfaces.CommonCallback;
import com.solvafen.novel.jsReader.utils.ToastUtils;
import com.solvafen.novel.ui.adapter.LoginModeAdapter;
import com.solvafen.novel.ui.fragment.myFragment.MineFragment;
import com.google.gson.Gson;
import com.elvivex.base.BaseAdapter;
import com.lzy.okgo.request.PostRequest;
import com.safedk.android.utils.Logger;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route
public final class LoginActivity extends MyActivity {


    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_login)
    TextView mLoginBtn;

    @BindView(R.id.rv_login_mode)
    BookRecyclerView mModeRecycleView;
    @BindView(R.id.tv_protocol)
    TextView mProtocol;

    @BindView(R.id.login_account)
    TextView mloginAccount;
    @BindView(R.id.login_code)
    TextView mloginCode;

    @BindView(R.id.ll_code)
    LinearLayout mLLCode;

    @BindView(R.id.cv_countdown)
    CountdownButton mCountdownView;


    /**
     * Null until the config request succeeds; the agreement link handlers read it, and they are
     * only attached after it is set.
     */
    ConfigBean config;
    LoginModeAdapter modeAdapter;
    /**
     * Decides which request btn_login sends, pwd_login when true and quick_login when false;
     * switchLoginMode updates it.
     */
    boolean isPasswordLogin = true;
    /**
     * Filled from the config login types; a grid click uses its list position to pick the type, so
     * it must stay in the same order as the adapter's data.
     */
    List<MobBean> modes = new ArrayList<>();
    /**
     * Default MMKV store holding the "token", "uid" and "userInfo" entries written on a successful
     * login.
     */
    private MMKV storage = MMKV.defaultMMKV();

    /**
     * Assigned in initView; initData's thread and the third-party login callback reach this screen
     * through it.
     */
    public static LoginActivity instance;

    /**
     * Pending-link flags where 1 marks a link waiting for login to complete; applyLoginState
     * ignores any other value.
     */
    public static int deepLinkFlag = 0;
    public static int openScreenLinkFlag = 0;
    public static int delayedDeepLinkFlag = 0;
    public static int pendingCode = 0;
    /**
     * Link handed to DeepLinkActivity in the delayed-link branch of applyLoginState, then cleared.
     */
    public static Uri deepLinkUri = null;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_sharelogin;
    }


    @Override
    protected void initData() {
        // The advertising id lookup runs off the main thread and passes the static instance rather
        // than this.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ReaderState.getAdvertisingId(LoginActivity.instance);
            }
        }).start();

    }
    @Override
    protected void initView() {
        instance=this;
        // Registered here and unregistered in onDestroy, so onEvent receives BindPhoneEvent only
        // while this screen exists.
        EventBus.getDefault().register(this);
        // Routes taps on these six ids to onClick.
        setOnClickListener(R.id.login_account, R.id.login_code, R.id.cv_countdown, R.id.btn_login, R.id.btn_register, R.id.btn_forget_psw);
        // The four views are stored in ReaderState's static fields, and the listeners below are
        // attached through those same fields, so these assignments must come first.
        ReaderState.loginButton = findViewById(R.id.login_googletx);
        ReaderState.registerButton = findViewById(R.id.login_fbtx);
        ReaderState.bindButton = findViewById(R.id.login_linetx);
        ReaderState.agreeButton = findViewById(R.id.login_fasttx);
        loadConfig();
        // initModeList creates modeAdapter before loadLoginModes runs, because that request's
        // callback calls modeAdapter.setData.
        initModeList();
        loadLoginModes();

        ReaderState.agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startGuestLogin(LoginActivity.this);

            }
        });


        // Channel numbers match loginThird: 1 for "google", 2 for "facebook", 3 for "line"; every
        // call here passes 1 as the last argument.
        ReaderState.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReaderState.login(LoginActivity.this,1,1);
            }
        });
        ReaderState.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReaderState.login(LoginActivity.this,2,1);
            }
        });
        ReaderState.bindButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReaderState.login(LoginActivity.this,3,1);
            }
        });

    }
    public void applyLoginState() {

        // commit writes synchronously, so the "false" marker is saved before any pending link
        // below is opened.
        SharedPreferences sharedPreferences = getSharedPreferences("hobbyFirst", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("hobbyIsFirst", "false");
        editor.commit();

        // Flags are checked in the order deep link, delayed link, open-screen link; only the first
        // one set to 1 is handled per call, and it is reset to 0 so it fires once.
        if (deepLinkFlag==1){
            DeepLinkActivity.pendingFlag=deepLinkFlag;
            // Expects HomeActivity.instance to be set; the flag is copied to
            // DeepLinkActivity.pendingFlag before the link is handled.
            HomeActivity.instance.handleDeepLink();
            deepLinkFlag=0;

        }  else if (delayedDeepLinkFlag==1){
            // Copies the flag into ReaderState.shareMode, hands deepLinkUri to
            // DeepLinkActivity.instance and opens it from HomeActivity.instance, then clears both
            // the flag and the uri.
            ReaderState.shareMode=delayedDeepLinkFlag;
            DeepLinkActivity.instance.pendingUri=deepLinkUri;
            DeepLinkActivity.instance.openPendingLink(HomeActivity.instance);
            delayedDeepLinkFlag=0;
            deepLinkUri=null;
        }else if (openScreenLinkFlag==1){
            // Opens the content through SplashActivity's static instance, which must be set at
            // this point.
            SplashActivity.instance.openContent();
            openScreenLinkFlag=0;
        }

    }

    //第三方登录结果提交到服务器
    public void loginByThird(ReaderState.LoginData loginData) {
        // On success, data[0] goes to handleLoginResult with the open id. That open id is passed
        // on to BindPhoneActivity when the server asks for binding.
        HttpClient.getInstance().post("login_by_third", "login_by_third").isMultipart(true)
                .params("type", ReaderState.loginChannel)
                .params("uuid", ReaderState.advertisingId)
                .params("openid", loginData.getUserId())
                .params("source", "Android")
                .params("nickname", loginData.getNickname())
                .params("avatar", loginData.getIcon())
                .params("email", loginData.getEmail())
                .params("gender", ReaderState.userGender)
                .params("is_deeplink", ReaderState.shareMode)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // data[0] must hold the user JSON, because handleLoginResult parses it as
                        // a UserBean.
                        finishLogin(LoginActivity.instance, data[0], loginData.getUserId());
                        MineFragment.saveLogin();
                    }

                    @Override
                    public void onFinish() {
                        // Re-enables the buttons that loginThird disabled before the third-party
                        // login started.
                        ReaderState.enableButtons();
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                //跳转注册
                RegisterActivity.start(this, 1);
                break;
            case R.id.btn_forget_psw:
                //跳转忘记密码
                RegisterActivity.start(this, 2);
                break;
            case R.id.login_account:
                //用账号登录
                switchLoginMode(true);
                break;
            case R.id.login_code:
                //用验证码登录
                switchLoginMode(false);
                break;
            case R.id.cv_countdown:
                //验证码倒计时按钮
                if (!(mEtPhone.getText().toString().length() == 11)) {
                    toast(R.string.common_phone_input_error);
                    return;
                }
                String phone = mEtPhone.getText().toString().trim();

                HttpClient.getInstance().post("common/sms_send", "common/sms_send").params("mobile", phone).params("type", "quick_login").execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        ToastUtils.show(msg);
                    }
                });
                // The countdown starts as soon as the request is sent, without waiting for its
                // reply; while it runs, PhoneTextWatcher leaves the button state alone.
                mCountdownView.startCountdown();
                break;
            case R.id.btn_login:
                //登录按钮
                if (mEtPhone.getText().toString().length() != 11) {
                    toast(R.string.common_phone_input_error);
                    return;
                }
                // Both branches pass the typed phone as the second argument of finishLogin, so a
                // needBind reply hands the phone number to BindPhoneActivity.
                if (isPasswordLogin) {
                    //密码登录处理
                    HttpClient.getInstance().post("pwd_login", "pwd_login").isMultipart(true)
                            .params("phone", mEtPhone.getText().toString())
                            .params("password", mEtPsw.getText().toString())
                            .execute(new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String[] data) {
                                    finishLogin(LoginActivity.this, data[0], mEtPhone.getText().toString());
                                    MineFragment.saveLogin();
                                }
                            });

                } else {
                    //验证码登录处理
                    HttpClient.getInstance().post("quick_login", "quick_login").isMultipart(true)
                            .params("phone", mEtPhone.getText().toString())
                            .params("code", mEtCode.getText().toString())
                            .params("source", "Android")
                            .execute(new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String[] data) {
                                    finishLogin(LoginActivity.this, data[0], mEtPhone.getText().toString());
                                    MineFragment.saveLogin();
                                }
                            });
                }

                return;
        }
    }

    private void loadConfig() {
        ConfigManager.getInstance().requestConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void onSuccess(final ConfigBean data) {
                // On null data nothing is set, so the protocol text stays unbuilt and the
                // agreement URLs keep their earlier values.
                if (data != null) {
                    config = data;
                    // config is assigned before applyConfig builds the links, because their click
                    // handlers read it.
                    SettingActivity.agreementUrl = data.getUserAgreement();

                    SettingActivity.privacyUrl = config.getUserTerms();
                    applyConfig(LoginActivity.this);
                }
            }
        });
    }


    private void loadLoginModes() {
        ConfigManager.getInstance().requestConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void onSuccess(final ConfigBean data) {
                if (data != null) {
                    List<String> loginMode = data.getLoginType();

                    for (int i = 0; i < loginMode.size(); i++) {
                        // One mode per type, named by it ("google" shows "Google"); no icon.
                        String type = loginMode.get(i);
                        modes.add(new MobBean(0, type.substring(0, 1).toUpperCase() + type.substring(1), type));
                    }
                }
                // Runs even when data is null, in which case the adapter gets whatever modes
                // already holds.
                modeAdapter.setData(modes);
            }
        });
    }

    private void handleLoginResult(String data, String phone) {
        UserBean userBean = new Gson().fromJson(data, UserBean.class);
        // needBind "1" sends the user to BindPhoneActivity and skips storing the token. Any other
        // value stores the session and closes this screen.
        if (userBean.getNeedBind().equals("1")) {
            BindPhoneActivity.startWithOpenId(getContext(), phone);
        } else {
            // The token is stored as the token type and access token joined with no separator, so
            // "Bearer" and "abc" give "Bearerabc".
            storage.encode("token", userBean.getTokenType() + userBean.getAccessToken());
            storage.encode("uid", String.valueOf(userBean.getId()));
            storage.encode("userInfo", userBean);
            // Any hobbySelected value other than "true" opens ReadPreferencesActivity instead of
            // running applyLoginState; finish runs in both cases.
            if (!(userBean.getHobbySelected().equals("true"))){
                startActivity(ReadPreferencesActivity.class);}
            else
            {
                applyLoginState();
            }
            finish();
        }
    }

    private void handleUserInfo(String data) {
        // The first reply is read as a UserInfoBean only for its token and id; the full UserBean
        // stored as userInfo comes from the later user_info request.
        UserInfoBean userInfoBean = new Gson().fromJson(data, UserInfoBean.class);
        // Token and uid are written before the user_info request is sent, and the screen only
        // closes once that second request succeeds.
        storage.encode("token", userInfoBean.getTokenType() + userInfoBean.getAccessToken());
        storage.encode("uid", String.valueOf(userInfoBean.getId()));
        HttpClient.getInstance().get("user_info", "user_info").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                UserBean userBean = new Gson().fromJson(data[0], UserBean.class);

                getStorage(LoginActivity.this).encode("userInfo", userBean);
                finish();
            }
        });
    }

    private void loginThird(String name){
        ReaderState.disableButtons();
        // Starts at 2, which "facebook" keeps; "google" sets 1, "line" sets 3, and any other name
        // throws IllegalStateException.
        int loginChannel = 2;
        switch (name) {
            case "google":
                loginChannel = 1;
                break;
            case "line":
                loginChannel = 3;
                break;
            case "facebook":
                break;
            default:
                throw new IllegalStateException("are you ok?");
        }
        ReaderState.login(this, loginChannel,  1);
    }

    private void loginAsGuest() {
        // Buttons stay disabled until onFinish re-enables them.
        ReaderState.disableButtons();    PostRequest  request = HttpClient.getInstance().post("login_by_guest", "login_by_guest").params("source", "Android")
                .params("type", "guest")
                .params("uuid", ReaderState.advertisingId)
                .params("is_deeplink", ReaderState.shareMode);
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg,  String[] data) {
                // data[0] is parsed twice: here as a UserBean for hobbySelected, and in
                // handleUserInfo as a UserInfoBean for the token and id.
                UserBean userBean = new Gson().fromJson(data[0], UserBean.class);
                handleLoginJson(LoginActivity.this, data[0]);
                // Unlike handleLoginResult, this path has no needBind check, and the screen is
                // closed by handleUserInfo once user_info arrives.
                if (!(userBean.getHobbySelected().equals("true"))){
                    startActivity(ReadPreferencesActivity.class);}
                else
                {
                    applyLoginState();
                }
                MineFragment.saveLogin();
            }

            @Override
            public void onFinish() {
                ReaderState.enableButtons();
            }

        });
    }
    private void initModeList() {
        modeAdapter = new LoginModeAdapter(this);
        // Two columns laid out vertically, so modes fill row by row and the third mode starts the
        // second row.
        mModeRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        modeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // position indexes modes, the same list given to the adapter, and its type string
                // is passed on to loginThird.
                startThirdLogin(LoginActivity.this, modes.get(position).getType());
            }
        });
        mModeRecycleView.setAdapter(modeAdapter);
    }

    private boolean checkInput(boolean isPassword, InputTextHelper helper) {
        // Password mode needs an 11-character phone and a password of at least 6 characters; code
        // mode needs an 11-character phone and any non-empty code. For example, with an 11-digit
        // phone the password "12345" fails and "123456" passes.
        return (isPassword && mEtPhone.getText().toString().length() == 11 && mEtPsw.getText().toString().length() >= 6) || (!isPassword && mEtPhone.getText().toString().length() == 11 && !mEtCode.getText().toString().isEmpty());
    }

    //切换到密码或验证码登录事件
    private void switchLoginMode(boolean isPassword) {
        // The chosen tab is enlarged to 24 and given colorText2, the other is shrunk to 18 with
        // colorText, and only the input for the chosen mode is shown.
        isPasswordLogin = isPassword;
        if (isPassword) {
            mloginAccount.setTextSize(24.0f);
            mloginAccount.setTextColor(getColor(R.color.colorText2));

            mloginCode.setTextSize(18.0f);
            mloginCode.setTextColor(getColor(R.color.colorText));

            mEtPsw.setVisibility(View.VISIBLE);
            mLLCode.setVisibility(View.GONE);
        } else {
            mloginCode.setTextSize(24.0f);
            mloginCode.setTextColor(getColor(R.color.colorText2));

            mloginAccount.setTextSize(18.0f);
            mloginAccount.setTextColor(getColor(R.color.colorText));

            mEtPsw.setVisibility(View.GONE);
            mLLCode.setVisibility(View.VISIBLE);

        }

        // A new helper is built on every switch, watching the phone plus only the current mode's
        // field; its check calls checkInput with the isPassword captured here.
        InputTextHelper.Builder builder = InputTextHelper.with(this).addView(mEtPhone);
        if (isPassword) {
            builder.addView(mEtPsw);
        } else {
            builder.addView(mEtCode);
        }
        builder.setMain(mLoginBtn).setListener(new InputTextHelper.OnCheckListener() {
            @Override
            public boolean onInputCheck(InputTextHelper helper) {
                return checkInput(isPassword, helper);
            }
        }).build();

    }

    private void initProtocolText() {
        // Span offsets count characters of this sentence: 11 to 15 covers 用戶協議 and 16 to 20 covers
        // 隱私政策, so changing the wording means updating both ranges.
        SpannableString spStr = new SpannableString("登錄視為您已閱讀並同意用戶協議和隱私政策");
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Reads config at tap time; initProtocolText is only reached from loadConfig after
                // config has been set.
                WebViewActivity.start(getContext(), config.getUserAgreement(), "用戶協議", false);
            }

            @Override
            @RequiresApi(api = 23)
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the default link styling from super and only replaces the color.
                ds.setColor(getColor(R.color.colorButtonDefault));
            }
        }, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(getContext(), config.getUserTerms(), "隱私政策", false);
            }

            @Override
            @RequiresApi(api = 23)
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getColor(R.color.colorButtonDefault));
            }
        }, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocol.setText(spStr);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        mProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @DebugLog
    public static void start2(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    @Override
    public void onTitleClick(View v) {
        TitleBarClickHandler.handleTitleClick(this,v);
    }


    @Override
    public void onRightClick(View v) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindPhoneEvent event) {
        // Closes the login screen on the main thread when a BindPhoneEvent is posted.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * finishLogin, getStorage, startThirdLogin, startGuestLogin, handleLoginJson and applyConfig
     * are static forwarders that take the activity explicitly; the anonymous callbacks above reach
     * its private methods and storage through them.
     */
    static void finishLogin(LoginActivity activity, String data, String phone) {
        activity.handleLoginResult(data, phone);
    }

    static MMKV getStorage(LoginActivity activity) {
        return activity.storage;
    }

    static void startThirdLogin(LoginActivity activity, String name) {
        activity.loginThird(name);
    }

    static void startGuestLogin(LoginActivity activity) {
        activity.loginAsGuest();
    }

    static void handleLoginJson(LoginActivity activity, String data) {
        activity.handleUserInfo(data);
    }

    static void applyConfig(LoginActivity activity) {
        activity.initProtocolText();
    }


    /**
     * Logs the call, returns without starting anything when intent is null, and otherwise calls
     * context.startActivity.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
