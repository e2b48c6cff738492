/*
 * Shows either the profile screen or the settings screen, chosen by MineFragment.isInfo, and sends
 * each edit to the server through HttpClient before mirroring it locally. Profile data flows from
 * the MMKV "userInfo" entry into the views through refreshUserInfo. Nickname and gender edits
 * rewrite that entry after a successful post, while a new avatar goes through ImagePicker,
 * ImageUploader and the static uploadAvatar, which refetches the user. Binding state for google,
 * facebook and line sits in static flags that fetchBindInfo refreshes on every resume and after
 * each bind or unbind. Static entry points reach the live screen through instance, so they need
 * initViews to have run.
 */
package app.ui2;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.BindBean;
import com.solvafen.novel.bean.BindThirdBean;
import com.solvafen.novel.bean.ConfigBean;
import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.interfaces.CommonCallback;
import com.solvafen.novel.interfaces.ImageResultCallback;
import com.solvafen.novel.ui.dialog.PhotoDialog;
import com.solvafen.novel.ui.dialog.SetNickDialog;
import com.solvafen.novel.ui.dialog.SexDialog;
import com.solvafen.novel.ui.dialog.TipDialog;
import com.solvafen.novel.ui.fragment.myFragment.MineFragment;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mmkv.MMKV;

import app.math.CacheManager;
import app.math.DialogFactory;
import app.math.ImagePicker;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

import app.ads.HomeActivity;

import app.ui.FeedbackActivity;
import app.ui.ImageUploader;
import app.ui.ReaderState;

import app.coin.ConfigManager;

/**
 * 设置页面
 */
public class SettingActivity extends MyActivity {

    /**
     * Auto-buy switch; its checked state follows ConfigManager.agreed, not a stored preference.
     */
    @BindView(R.id.automatic_pay)
    Switch automatic;
    @BindView(R.id.cache)
    TextView cache;
    @BindView(R.id.crash_hc)
    RelativeLayout crashHc;
    @BindView(R.id.out_app)
    TextView outApp;
    @BindView(R.id.title)
    TitleBar title;

    @BindView(R.id.change_pic)
    RelativeLayout changePic;

    @BindView(R.id.change_sex)
    RelativeLayout changeSex;

    @BindView(R.id.change_sign)
    RelativeLayout changeSign;
    @BindView(R.id.change_system)
    RelativeLayout changeSystem;
    @BindView(R.id.sw_system)
    Switch swSystem;
    @BindView(R.id.change_username)
    RelativeLayout changeUsername;
    @BindView(R.id.font_style)
    Switch fontStyle;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.ll_fb)
    RelativeLayout llFb;
    @BindView(R.id.fb)
    TextView fb;
    @BindView(R.id.ll_line)
    RelativeLayout llLine;
    @BindView(R.id.ll_google)
    RelativeLayout llGoogle;
    @BindView(R.id.google)
    TextView google;

    /**
     * Looked up by hand in initViews, and only for the settings layout, so it stays null on the
     * profile layout.
     */
    TextView versionView;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.sex)
    TextView sex;

    /**
     * Last user read from the MMKV "userInfo" entry by refreshUserInfo; null until a read
     * succeeds.
     */
    UserBean userBean;

    private ImagePicker photoHelper;
    ConfigBean configBean;

    private MMKV kv = MMKV.defaultMMKV();

    /**
     * Collects avatar, nickname and gender values as each change is accepted; the avatar entry is
     * added as soon as a file is chosen, before its upload finishes.
     */
    ContentValues pendingValues = new ContentValues();

    /**
     * Remote object name of the latest avatar upload, rebuilt for every picked file.
     */
    private static String avatarPath;

    /**
     * The two dialogs are kept in fields so the matching save callbacks can dismiss them once the
     * server accepts the change.
     */
    SexDialog sexDialog;
    SetNickDialog nickDialog;

    /**
     * Set in initViews; the static methods below dereference it, so they assume this activity has
     * been created.
     */
    public static SettingActivity instance;

    @BindView(R.id.google_bind)
    TextView googleBind;
    @BindView(R.id.fb_bind)
    TextView fbBind;
    @BindView(R.id.line_bind)
    TextView lineBind;

    /**
     * Static binding flags, filled from the server by applyBindState and read by onViewClicked to
     * choose between bind and unbind.
     */
    public static boolean googleBound;
    public static boolean fbBound;
    public static boolean lineBound;

    private RelativeLayout userTermsLayout;
    private RelativeLayout userAgreementLayout;
    /**
     * An empty URL means the click handler falls back to a built-in address and stores it here for
     * later clicks.
     */
    public static String agreementUrl = "";
    public static String privacyUrl = "";
    public static String ratingUrl;



    @Override
    protected int getLayoutId() {
        // isInfo is a string: exactly "true" picks the profile layout, any other value the
        // settings layout. It must not be null, since equals is called on it.
        if(MineFragment.isInfo.equals("true"))
            return R.layout.activity_my_info;
        else
            return R.layout.activity_setting2;
    }

    @Override
    protected void initViews() {
        // Published before anything else so callbacks arriving later through the static methods
        // find this screen.
        instance = this;
        TextView username = (TextView) findViewById(R.id.user_name);
        photoHelper = new ImagePicker(this);






        // Runs only with the settings layout, where the agreement, terms and version views are
        // looked up.
        if(!MineFragment.isInfo.equals("true")) {
            userAgreementLayout = (RelativeLayout) findViewById(R.id.user_agreement);
            userTermsLayout = (RelativeLayout) findViewById(R.id.user_terms);
            versionView = (TextView) findViewById(R.id.version);
            versionView.setText(versionView.getText() +"  (Ver:32)");
            userAgreementLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The config request is asynchronous and only stores the result in configBean;
                    // the page opens at once with the current agreementUrl and does not wait for
                    // it.
                    ConfigManager.getInstance().requestConfig(new CommonCallback<ConfigBean>() {
                        @Override
                        public void callback(ConfigBean configBean) {
                            if (configBean != null) {
                                SettingActivity.this.configBean = configBean;
                            }
                        }
                    });
                    if(agreementUrl.equals("")){
                        agreementUrl = "https://api.novelsite.example/h5/index#/agreement";
                    }
                    WebViewActivity.start(getContext(),agreementUrl,"用戶協議",false);
                }
            });
            userTermsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(privacyUrl.equals("")){
                        privacyUrl = "https://api.novelsite.example/h5/index#/userterms";
                    }
                    WebViewActivity.start(getContext(),privacyUrl,"隱私政策",false);
                }
            });
        }

        // Receives the file chosen through showPhotoDialog. It shows a circular preview, records
        // the local path and starts the upload. onFailure leaves the old avatar in place.
        photoHelper.setResultCallback(new ImageResultCallback() {
            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    // If the screen has lost its context, the file is dropped with no preview and
                    // no upload.
                    if(getContext() == null) return;

                    Glide.with(getContext()).load(file.getAbsolutePath()).apply(RequestOptions.circleCropTransform()).into(img);
                    pendingValues.put("avatar", file.getAbsolutePath());
                    String extension = FeedbackActivity.getFileExtension(file.getName()).toLowerCase(Locale.ROOT);
                    // The upload name joins the user id, a generated suffix and the original
                    // extension, lowercased; any extension is accepted.
                    if (extension.equals("png")) {
                        avatarPath = "avatar/" + MineFragment.usID + "_" + ImageUploader.generateRandomId() + ".png";
                    } else if (extension.equals("jpg")) {
                        avatarPath = "avatar/" + MineFragment.usID + "_" + ImageUploader.generateRandomId() + ".jpg";
                    } else if (extension.equals("jpeg")) {
                        avatarPath = "avatar/" + MineFragment.usID + "_" + ImageUploader.generateRandomId() + ".jpeg";
                    } else {
                        avatarPath = "avatar/" + MineFragment.usID + "_" + ImageUploader.generateRandomId() + "." + extension;
                    }
                    // For example, a file named Photo.PNG whose extension comes back as PNG is
                    // lowercased to png and uploaded as avatar/<usID>_<random id>.png.
                    ImageUploader.uploadFile(file.getAbsolutePath(), avatarPath, "avatar", 0);
                }
            }

            @Override
            public void onFailure() {

            }
        });

        refreshCacheSize();
        // The saved flag is restored before the listener is attached, so restoring it does not
        // write it back; afterwards every change is stored under "appsystem".
        swSystem.setChecked(kv.decodeBool("appsystem", false));
        swSystem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override

            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                kv.encode("appsystem", b);

            }
        });

        // All three login rows start hidden, so only types listed in the loaded config's login
        // list become visible, and only on the profile layout.
        llGoogle.setVisibility(View.GONE);
        llFb.setVisibility(View.GONE);
        llLine.setVisibility(View.GONE);
        if(MineFragment.isInfo.equals("true")) {
            //线上登录列表
            for (String loginType : ConfigManager.getInstance().loadConfig().getLoginType()) {
                if (TextUtils.equals(loginType, "google"))
                    llGoogle.setVisibility(View.VISIBLE);

                if (TextUtils.equals(loginType, "facebook"))
                    llFb.setVisibility(View.VISIBLE);

                if (TextUtils.equals(loginType, "line"))
                    llLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setupListeners() {
        // The upload client is set up here, before any avatar can be picked and uploaded.
        ImageUploader.initOss(this);
        // The initial state is set before the listener is attached, so opening the screen does not
        // run the toggle logic.
        if(ConfigManager.agreed){
            automatic.setChecked(true);
        }else{
            automatic.setChecked(false);
        }
        //自动购买
        automatic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override

            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(!ConfigManager.agreed){
                    ConfigManager.agreed = true;
                    automatic.setChecked(true);
                }else{
                    ConfigManager.agreed = false;
                    automatic.setChecked(false);
                }

            }
        });
        // fontStyle 1 means the switch is on; any other value means off. It is set before the
        // listener so the server is not called on open.
        if (BookDetailActivity.fontStyle == 1) {
            fontStyle.setChecked(true);
        } else {
            fontStyle.setChecked(false);
        }
        fontStyle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same toggle pattern as the auto-buy switch: BookDetailActivity.fontStyle, not the
                // switch argument, decides the new state. The choice goes to the server first,
                // then to local preferences. saveFontStyle updates BookDetailActivity.fontStyle, so the
                // next toggle flips back.
                if(BookDetailActivity.fontStyle == 0){
                    fontStyle.setChecked(true);
                    saveLanguageSwitch(1);
                    saveFontStyle(1);

                }else{
                    fontStyle.setChecked(false);
                    saveLanguageSwitch(0);
                    saveFontStyle(0);

                }
            }
        });




    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so edits made on other screens, such as the sign editor or a
        // login flow, show when the user returns.
        refreshUserInfo();
        fetchBindInfo();
    }

    /**
     * The list mixes numeric ids with R.id.change_sign; the switch matches view ids against R.id
     * names, so a view whose id has no case is ignored.
     */
    @OnClick({2131363267, 2131362122, 2131362126, 2131362123, 2131362125, 2131362195, 2131362350, 2131362336,
            2131362297, 2131362491, 2131362860, R.id.change_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_pic:
                showPhotoDialog();
                break;
            case R.id.change_username:
                showNickDialog();
                break;
            case R.id.change_sex:
                showSexDialog();
                break;
            case R.id.change_sign:
                startActivity(SignEditActivity.class);
                break;
            case R.id.crash_hc:
                clearCacheWithDialog();
                break;
            // Each binding row toggles: a bound account is unbound through the server, an unbound
            // one starts the matching login flow.
            case R.id.google_bind:
                if (googleBound) unbindThird("google");
                else startThirdBind("google");
                break;
            case R.id.fb_bind:
                if (fbBound) unbindThird("facebook");
                else startThirdBind("facebook");
                break;
            case R.id.line_bind:
                if (lineBound) unbindThird("line");
                else startThirdBind("line");
                break;
            case R.id.out_app:
                logout();
                break;
            case R.id.haoping_zc:
                Intent intent =new Intent();
                intent. setAction("android.intent.action.VIEW");
                // ratingUrl has no default in this class, so it must be set before this row is
                // tapped; Uri.parse is called on it directly.
                intent.setData(Uri.parse(ratingUrl));
                startActivity(intent);

                break;

        }
    }




    private void clearCache() {
        // Deletes the app caches through CacheManager. requireNonNull turns a missing context into
        // an exception at once, not a silent skip.
        CacheManager.clearAllCache(Objects.requireNonNull(getContext()));
        CacheManager.getTotalCacheSize(Objects.requireNonNull(getContext()));
    }

    /**
     * Any failure, including a null context, is only printed, and the label keeps its previous
     * text.
     */
    private void refreshCacheSize() {
        try {
            final String size = CacheManager.getTotalCacheSize(Objects.requireNonNull(getContext()));
            cache.setText(size);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void clearCacheWithDialog() {
        // The loading dialog stays up for a fixed 2000 ms after the synchronous clear, then the
        // size is recomputed and a confirmation toast is shown.
        Dialog dialog = DialogFactory.createLoadingDialog(getContext(), getString(R.string.setting_clear_cache_ing));
        dialog.show();
        clearCache();
        new Handler().postDelayed(() -> {
            if (dialog != null) dialog.dismiss();
            refreshCacheSize();
            ToastUtils.show(R.string.setting_clear_cache);
        }, 2000);
    }

    private void logout() {
        TipDialog dialog = TipDialog.create(this);
        dialog.setMessage("確定退出登錄？");
        // The stored token is cleared and the screen closed only in the success callback, so a
        // failed logout request leaves the user logged in.
        dialog.setSubmitListener(new TipDialog.DialogCallBack() {
            @Override
            public void onSubmit() {
                HttpClient.getInstance().post("logout", "logout").execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] objects) {
                        kv.encode("token", "");
                        finish();
                    }
                });
            }
        });
        dialog.show();
    }

    private void refreshUserInfo() {
        try {
            // Reads only the locally cached user; fetchUserInfo is what refreshes that cache from
            // the server. A missing entry ends in the catch, leaving the views unchanged.
            userBean = kv.decodeParcelable("userInfo", UserBean.class);
            Glide.with(getContext()).load(userBean.getAvatar()).apply(RequestOptions.circleCropTransform()).into(img);
            name.setText(userBean.getNickname());
            sign.setText(userBean.getSign());
            // Gender "0" leaves the label as the layout set it; "1" shows the male label, and any
            // other value the female label, matching the "1"/"2" codes that saveGender sends.
            if (!userBean.getGender().equals("0")) {
                sex.setText(userBean.getGender().equals("1") ? "男" : "女");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchUserInfo() {
        HttpClient.getInstance().get("user_info", "user_info").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] objects) {
                // The first response element is the user JSON; it replaces the cached user before
                // the views are redrawn.
                UserBean current = new Gson().fromJson(objects[0], UserBean.class);
                kv.encode("userInfo", current);
                refreshUserInfo();
            }
        });
    }

    private void saveLanguageSwitch(int b) {

        // Sends the chosen value as a multipart field; the success callback is empty, so the local
        // preference is written whether or not this call succeeds.
        PostRequest request = (PostRequest) ((PostRequest) HttpClient.getInstance().post("save_language_switch", "save_language_switch").isMultipart(true)).params("language_switch", b);
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] objects) {

            }
        });
    }

    private void saveFontStyle(int b) {

        // Preferences are opened through HomeActivity.instance, so that activity must exist; named
        // preferences are shared by every context of the app, so all of them see the same
        // "NoticeFirst" file.
        SharedPreferences sp = HomeActivity.instance.getSharedPreferences("NoticeFirst", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("FontStyle", b);
        editor.commit();
        // The value is read back from the preferences just committed, not taken from the argument.
        // commit() writes synchronously, so this reads what was just stored, and
        // BookDetailActivity.fontStyle always matches the stored value.
        BookDetailActivity.fontStyle = HomeActivity.instance.getSharedPreferences("NoticeFirst", MODE_PRIVATE).getInt("FontStyle", 0);
    }

    private void saveNickname(String nickname) {
        // Only the lower bound is checked here: "A" shows the hint toast and sends nothing, while
        // "Ann" is posted.
        if (!TextUtils.isEmpty(nickname) && nickname.length() >= 2) {
            PostRequest request = (PostRequest) ((PostRequest) HttpClient.getInstance().post("save_nickname", "save_nickname").isMultipart(true)).params("nickname", nickname);
            request.execute(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] objects) {
                    pendingValues.put("nickname", nickname);
                    if (nickDialog != null && nickDialog.isShowing()) {
                        nickDialog.dismiss();
                    }
                    // On success the cached user is edited in place rather than refetched, then
                    // refreshUserInfo redraws from that cache.
                    UserBean current = kv.decodeParcelable("userInfo", UserBean.class);
                    current.setNickname(nickname);
                    kv.encode("userInfo", current);
                    refreshUserInfo();
                }
            });
        } else {
            ToastUtils.show("請輸入2-10個字符的昵稱");
        }
    }

    private void saveGender(boolean male) {
        // male maps to "1" and female to "2", both in the request and in the cached user written
        // on success.
        PostRequest request = (PostRequest) ((PostRequest) HttpClient.getInstance().post("save_gender", "save_gender").isMultipart(true)).params("gender", male ? "1" : "2");
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] objects) {
                pendingValues.put("gender", male ? "1" : "2");
                if (sexDialog != null && sexDialog.isShowing()) {
                    sexDialog.dismiss();
                }
                UserBean current = kv.decodeParcelable("userInfo", UserBean.class);
                current.setGender(male ? "1" : "2");
                kv.encode("userInfo", current);
                refreshUserInfo();
            }
        });
    }

    private void showNickDialog() {
        // A new dialog is created on every tap and replaces the field, so saveNickname dismisses
        // only the latest one.
        nickDialog = SetNickDialog.create(this);
        nickDialog.setCallBack(new SetNickDialog.DialogCallBack() {
            @Override
            public void onConfirm(String nickname) {
                saveNickname(nickname);
            }
        });
        nickDialog.show();
    }

    private void showPhotoDialog() {
        PhotoDialog dialog = PhotoDialog.create(this);
        dialog.setCallBack(new PhotoDialog.DialogCallBack() {
            @Override
            public void onTakePhoto() {
                // Both choices pass false to the picker; the chosen file arrives in the callback
                // set in initViews.
                photoHelper.takePhoto(false);
            }

            @Override
            public void onSelectPhoto() {
                photoHelper.pickFromGallery(false);
            }
        });
        dialog.show();
    }

    private void showSexDialog() {
        sexDialog = SexDialog.create(this);
        sexDialog.setCallBack(new SexDialog.DialogCallBack() {
            @Override
            public void onSelected(boolean male) {
                saveGender(male);
            }
        });
        sexDialog.show();
    }

    /**
     * Static so it can be called without a screen reference; it posts the avatar URL and, on
     * success, asks the live screen to refetch the user, so instance must be set by then.
     */
    public static void uploadAvatar(String url) {
        PostRequest request = (PostRequest) ((PostRequest) HttpClient.getInstance().post("save_avatar", "save_avatar").isMultipart(true)).params("avatar", url);
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] objects) {
                instance.fetchUserInfo();
            }
        });
    }

    public void fetchBindInfo() {
        // Called on every resume and after each bind or unbind; the first response element holds
        // the binding JSON.
        HttpClient.getInstance().post("get_bind_info", "get_bind_info").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] objects) {
                BindBean bindBean = new Gson().fromJson(objects[0], BindBean.class);
                applyBindState(bindBean);
            }
        });
    }

    private void applyBindState(BindBean bindBean) {
        // A null bean returns early, keeping the previous flags and labels.
        if (bindBean == null) {
            return;
        }
        // A value of exactly 1 counts as bound; any other value counts as unbound.
        googleBound = bindBean.getBindGoogle() == 1;
        fbBound = bindBean.getBindFacebook() == 1;
        lineBound = bindBean.getBindLine() == 1;
        // A bound row is disabled as well as relabelled; the unbound branch changes only the text.
        if (!googleBound) {
            googleBind.setText("未綁定");
        } else {
            instance.googleBind.setEnabled(false);
            googleBind.setText("已綁定");
        }
        if (!fbBound) {
            fbBind.setText("未綁定");
        } else {
            instance.fbBind.setEnabled(false);
            fbBind.setText("已綁定");
        }
        if (!lineBound) {
            lineBind.setText("未綁定");
        } else {
            instance.lineBind.setEnabled(false);
            lineBind.setText("已綁定");
        }
    }

    private void startThirdBind(String type) {
        int login_type;
        // Maps the provider name to the numeric login type passed to ReaderState.login; an unknown
        // name throws, so only the three names used in onViewClicked are valid.
        switch (type) {
            case "google":
                login_type = 1;
                break;
            case "facebook":
                login_type = 2;
                break;
            case "line":
                login_type = 3;
                break;
            default:
                throw new IllegalStateException("are you ok?");
        }
        ReaderState.login(this, login_type, 0);
    }

    private void unbindThird(String type) {
        // Sent as a plain post, not multipart like the other edits; the provider name is the type
        // field.
        PostRequest request = (PostRequest) HttpClient.getInstance().post("unbind_third", "unbind_third").params("type", type);
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] objects) {
                // The local flag is cleared at once, and fetchBindInfo then redraws the labels
                // from the server's answer.
                if (type.equals("google")) {
                    googleBound = false;
                } else if (type.equals("facebook")) {
                    fbBound = false;
                } else if (type.equals("line")) {
                    lineBound = false;
                }
                fetchBindInfo();
            }
        });
    }

    public static void bindThird(ReaderState.BindData bindData) {
        // Builds a multipart request from ReaderState's current login channel and advertising id
        // plus the account id and email returned by the login.
        PostRequest request = (PostRequest) ((PostRequest)
                ((PostRequest)
                        ((PostRequest)
                                ((PostRequest)
                                        HttpClient.getInstance().post("bind_third", "bind_third").isMultipart(true))
                                        .params("type", ReaderState.loginChannel))
                                .params("uuid", ReaderState.advertisingId))
                        .params("openid", bindData.getUserId()))
                .params("email", bindData.getEmail());
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] objects) {
                BindThirdBean bindThirdBean = new Gson().fromJson(objects[0], BindThirdBean.class);
                // A bind from account binding refreshes that screen; this one may not exist.
                if (AccountBindActivity.instance != null) AccountBindActivity.instance.refreshBindState();
                if (instance == null) return;
                // The flag is chosen by the login channel, not by a field of the response, and the
                // server state is then refetched to update the labels.
                if (ReaderState.loginChannel.equals("google")) {
                    instance.googleBound = true;
                } else if (ReaderState.loginChannel.equals("facebook")) {
                    instance.fbBound = true;
                } else if (ReaderState.loginChannel.equals("line")) {
                    instance.lineBound = true;
                }
                instance.fetchBindInfo();
            }
        });
    }
    public static void showToast(String msg) {
        // Routes a toast through the live screen; instance must be non-null when this is called.
        instance.toast(msg);
    }

}
