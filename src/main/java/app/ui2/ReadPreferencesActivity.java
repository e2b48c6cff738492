/*
 * Lets the user pick a reading preference, made of a sex category and a set of hobby categories,
 * and saves it to the server. initView fetches the hobby list from user/hobby, marks the boy or
 * girl image from the returned issex, then opens the AccountDialog for issex "1". Tapping an image
 * opens the dialog again, for "1" or "2". The ids picked in the dialog are posted to
 * user/save_hobby together with issex, and on success the screen closes. The hobbyIsFirst string,
 * read from the "hobbyFirst" SharedPreferences, decides whether closing also calls
 * LoginActivity.instance.applyLoginState.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.R;
import com.solvafen.novel.bean.Read;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.ui.dialog.AccountDialog;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class ReadPreferencesActivity extends MyActivity {



    @BindView(com.solvafen.novel.R.id.def_boy)
    ImageView defBoy;
    @BindView(com.solvafen.novel.R.id.def_girl)
    ImageView defGirl;
    @BindView(R.id.title)
    TitleBar Title;


    /**
     * Starts empty and is replaced by the server list; a dialog opened before the reply receives
     * the empty list.
     */
    List<Read.HobbyBean> hobbies;

    @Override
    protected int getLayoutId() {
        return com.solvafen.novel.R.layout.activity_read_preferences;
    }

    @Override
    protected void initView() {
        hobbies = new ArrayList<>();

        SharedPreferences hobbyFirst = getSharedPreferences("hobbyFirst", Context.MODE_PRIVATE);
        // Defaults to an empty string when nothing is stored, which counts as a first run in the
        // checks below.
        hobbyIsFirst = hobbyFirst.getString("hobbyIsFirst","");

        loadHobbies();

        Title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Any stored value not containing "false", including the empty default, refreshes
                // the login screen before closing; this needs LoginActivity.instance to be set.
                if (hobbyIsFirst.indexOf("false")==-1){
                    LoginActivity.instance.applyLoginState();
                }
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });

    }
    /**
     * Read once in initView; the back button and a successful save test it the same way.
     */
    String hobbyIsFirst ="";
    private void saveHobby(String selected) {
        // Each call builds a new dialog over the current hobbies list. The sex value is fixed for
        // that dialog and sent with whatever ids it returns.
        final String issex = selected;
        AccountDialog dialog = AccountDialog.create(this, hobbies);
        dialog.setCallBack(new AccountDialog.SettingDialogCallBack() {
            @Override
            public void onSelected(String cids) {
                PostRequest request = HttpClient.getInstance()
                        .post("user/save_hobby", "user/save_hobby");
                request.params("issex", issex);
                request.params("cids", cids);
                request.execute(new HttpCallback(){
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        toast(msg);
                        dialog.dismiss();

                        // Same first-run test as the back button; the screen closes after the
                        // toast.
                        if (hobbyIsFirst.indexOf("false")==-1){
                            LoginActivity.instance.applyLoginState();
                        }
                        finish();
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    protected void initData() {


    }

    private void loadHobbies() {
        HttpClient.getInstance()
                .post("user/hobby",
                        "user/hobby")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // Only the first element of data is parsed.
                        Read read = new Gson().fromJson(data[0], Read.class);
                        hobbies = read.getHobby();
                        // An issex of "1" selects the boy image; any other value selects the girl
                        // image.
                        defBoy.setImageResource(read.getIssex().equals("1") ? com.solvafen.novel.R.mipmap.boy_selected : com.solvafen.novel.R.mipmap.boy_def);
                        defGirl.setImageResource(read.getIssex().equals("1") ? com.solvafen.novel.R.mipmap.girl_def : com.solvafen.novel.R.mipmap.girl_selected);
                        // Opens the dialog automatically once the list arrives, always with sex
                        // "1".
                        saveHobby("1");
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({com.solvafen.novel.R.id.def_boy, com.solvafen.novel.R.id.def_girl})
    public void onViewClicked(View view) {
        // Each tap updates both images so exactly one looks selected, then opens the dialog with
        // "1" for boy or "2" for girl.
        switch (view.getId()) {
            case com.solvafen.novel.R.id.def_boy:
                defBoy.setImageResource(com.solvafen.novel.R.mipmap.boy_selected);
                defGirl.setImageResource(com.solvafen.novel.R.mipmap.girl_def);
                saveHobby("1");
                break;
            case com.solvafen.novel.R.id.def_girl:
                defBoy.setImageResource(com.solvafen.novel.R.mipmap.boy_def);
                defGirl.setImageResource(com.solvafen.novel.R.mipmap.girl_selected);
                saveHobby("2");
                break;
        }
    }
}
