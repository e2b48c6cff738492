/*
 * Drives the "mine" tab, refreshing it on every resume. Signed out, it resets the header and
 * empties the menu grid without any request. Signed in, it fetches user/mine, fills the header
 * from that answer and fills the grid from its entry groups, flattened into one list. Taps on grid
 * entries go through openMenu and taps on the fixed views through onClick, and apart from sharing
 * both send a signed-out user to LoginActivity. The static fields carry state to other screens:
 * saveLogin sets usID, and isInfo is set just before SettingActivity starts.
 */
package com.solvafen.novel.ui.fragment.myFragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.MineInfoBean;
import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.common.MyFragment;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.treader.util.AppUtils;
import com.solvafen.novel.ui.adapter.myAdapter.MineInfoAdapter;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import app.ads.HomeActivity;
import app.coin.ConfigManager;
import app.sketch.SketchHistoryActivity;
import app.sketch.SketchShelveActivity;
import app.ui.FeedbackActivity;
import app.ui2.AccountBindActivity;
import app.ui2.LoginActivity;
import app.ui2.MessageActivity;
import app.ui2.ReadHistoryActivity;
import app.ui2.RechargeActivity;
import app.ui2.SettingActivity;
import app.ui2.WebViewActivity;
import app.ui2.WithdrawActivity;
import app.vip.VipActivity;

/**
 * Home tab 4: the signed-in user (avatar, name, id, VIP state, coins) and the entries of
 * user/mine, which open the wallet, reading history, video shelf, messages, feedback and
 * settings; the header opens the profile, and fixed rows open account binding, the video history
 * and sharing. Signed out, every entry leads to the login screen.
 */
public final class MineFragment extends MyFragment<HomeActivity> {
    /**
     * The signed-in user's id, used in upload file names and shown on the profile.
     */
    public static String usID = "";
    /**
     * "true" makes SettingActivity show the profile layout, anything else the settings layout.
     */
    public static String isInfo = "false";
    /**
     * Share texts of common/appinit, used by HomeActivity.shareApp.
     */
    public static String shareTitle = "";
    public static String shareContent = "";
    public static String sharePic = "";
    public static String shareUrl = "";
    /**
     * The fragment whose initView ran last, so that the static saveLogin can redraw it.
     */
    private static MineFragment instance;

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.vip)
    TextView vip;
    @BindView(R.id.coin)
    TextView coin;
    @BindView(R.id.today_coin)
    TextView todayCoin;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;

    private MineInfoAdapter menuAdapter;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Takes the session stored by the login (MMKV "uid") and redraws the tab if it is showing.
     */
    public static void saveLogin() {
        usID = MMKV.defaultMMKV().decodeString("uid", "");
        // Redraws only while a view exists, because loadMine writes to the bound views; without a
        // view, the next onResume loads anyway.
        if (instance != null && instance.getView() != null) instance.loadMine();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Recorded before the first load, so a login finishing on another screen can refresh this
        // tab.
        instance = this;
        menuAdapter = new MineInfoAdapter(getContext());
        menuAdapter.setOnClickListener((item, pos) -> openMenu(item));
        // Four columns, so for example six entries make one full row of four and a second row of
        // two.
        rvMenu.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvMenu.setAdapter(menuAdapter);
        // These six ids are the taps that onClick tells apart.
        setOnClickListener(R.id.ll_user, R.id.vip, R.id.recharge, R.id.mine_bind, R.id.mine_video_history, R.id.mine_share);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return, so coins, VIP state or a nickname changed on a screen opened
        // from here show at once.
        loadMine();
    }

    private void loadMine() {
        // Appended to every coin amount, so a coin value of 120 with unit name U shows as "120U".
        String unit = ConfigManager.getInstance().getCoinName();
        // Menu taps still check the login in openMenu, because the session can end between this
        // load and a tap.
        if (!AppUtils.isLogin()) {
            img.setImageDrawable(null);
            name.setText("點擊登錄");
            userId.setText("");
            vip.setText("開通VIP，全站免費讀");
            coin.setText("0" + unit);
            todayCoin.setText("");
            menuAdapter.setData(new ArrayList<>());
            return;
        }
        HttpClient.getInstance().get("user/mine", "user/mine").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                // The same data[0] is read twice: whole into MineInfoBean for coins and entries,
                // and its "user" object into UserBean.
                MineInfoBean mine = new Gson().fromJson(data[0], MineInfoBean.class);
                UserBean user = new Gson().fromJson(JsonParser.parseString(data[0]).getAsJsonObject().get("user"), UserBean.class);
                Glide.with(getContext()).load(user.getAvatar()).apply(RequestOptions.circleCropTransform()).into(img);
                name.setText(user.getNickname());
                // The id comes from the static usID rather than this answer, so it shows just
                // "ID:" until saveLogin has run.
                userId.setText("ID:" + usID);
                // Only the exact string "1" counts as VIP; a null or any other value shows the
                // offer text.
                vip.setText(TextUtils.equals(user.getIsvip(), "1") ? "VIP會員" : "開通VIP，全站免費讀");
                coin.setText(mine.getCoin() + unit);
                todayCoin.setText("今日獲得" + mine.getTodayCoin() + unit);
                List<MineInfoBean.ListBean> entries = new ArrayList<>();
                // The groups are joined in order, so groups [[wallet, history], [setting]] give
                // the grid wallet, history, setting.
                for (List<MineInfoBean.ListBean> group : mine.getList()) entries.addAll(group);
                menuAdapter.setData(entries);
            }
        });
    }

    /**
     * Picks the screen by the entry's id string. An unknown id opens its href in a web page titled
     * with the entry's name, and an unknown id with an empty or null href does nothing.
     */
    private void openMenu(MineInfoBean.ListBean item) {
        if (!AppUtils.isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }
        switch (item.getId()) {
            case "wallet":
                WithdrawActivity.start(getContext());
                break;
            case "history":
                startActivity(ReadHistoryActivity.class);
                break;
            case "video":
                startActivity(SketchShelveActivity.class);
                break;
            case "message":
                MessageActivity.start(getContext(), 0);
                break;
            case "feedback":
                startActivity(FeedbackActivity.class);
                break;
            case "setting":
                // Reset before starting, because a previous header tap leaves isInfo at "true" and
                // SettingActivity would otherwise open the profile again.
                isInfo = "false";
                startActivity(SettingActivity.class);
                break;
            default:
                if (!TextUtils.isEmpty(item.getHref())) WebViewActivity.start(getContext(), item.getHref(), item.getName(), false);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Checked before the login test, so sharing works signed out.
        if (id == R.id.mine_share) {
            HomeActivity.shareApp(getActivity());
        } else if (!AppUtils.isLogin()) {
            startActivity(LoginActivity.class);
        } else if (id == R.id.ll_user) {
            // Set before start so that SettingActivity shows the profile layout.
            isInfo = "true";
            startActivity(SettingActivity.class);
        } else if (id == R.id.vip) {
            VipActivity.launch(getContext());
        } else if (id == R.id.recharge) {
            RechargeActivity.start(getContext());
        } else if (id == R.id.mine_bind) {
            startActivity(AccountBindActivity.class);
        } else if (id == R.id.mine_video_history) {
            startActivity(SketchHistoryActivity.class);
        }
    }
}
