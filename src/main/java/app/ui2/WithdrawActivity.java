/*
 * Lets the user turn coins into a cash withdrawal sent to a linked account. initData registers
 * with EventBus, builds a two-column grid of withdrawal options and fetches withdraw/index. The
 * first data element of that reply is parsed as a WithdrawInfo and fills the balance, its
 * approximate RMB value and the option list. Account details reach this screen only through an
 * AddCountEvent, which sets accountType, account and accountName and redraws the account row;
 * tapping that row opens AddAccountActivity. Commit needs both a chosen option and a nonzero
 * accountType before it calls MainHttpUtil.withdraw, and it opens the record list on success.
 */
package app.ui2;

import app.common.BaseClickHandler;

import app.ui.input.PhoneInputView;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.recycler.BookRecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvafen.novel.R;
import com.solvafen.novel.aop.DebugLog;
import com.solvafen.novel.bean.WithdrawInfo;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.event.AddCountEvent;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.http.MainHttpUtil;
import com.solvafen.novel.other.KeyboardWatcher;
import com.solvafen.novel.ui.adapter.myAdapter.WithDrawCoinAdapter;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;

import app.ui.scroll.ReboundScrollView;

import app.coin.ConfigManager;

import app.common.TitleBarClickHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class WithdrawActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener {


     @BindView(R.id.title)
     TitleBar title;

     @BindView(R.id.rv_coin)
     BookRecyclerView rvCoin;
     @BindView(R.id.coin)
     TextView coin;
     @BindView(R.id.rmb)
     TextView rmb;

     @BindView(R.id.img)
     ImageView img;
     @BindView(R.id.account)
     TextView tvAccount;
     @BindView(R.id.et_count)
     PhoneInputView etCount;
     @BindView(R.id.all)
     TextView all;
     @BindView(R.id.commit)
     TextView commit;
     @BindView(R.id.info)
     TextView info;
     @BindView(R.id.input)
     LinearLayout input;
     @BindView(R.id.reboundscroll)
     ReboundScrollView reboundscroll;

     @BindView(R.id.shubi)
     TextView shubi;

     @BindView(R.id.tixian)
     TextView tixian;


     WithDrawCoinAdapter coinAdapter;


     /**
      * Option picked in the grid. onItemClick sets it and onSelectionReset clears it to null, so
      * submitWithdraw rejects a submit after the adapter resets its selection.
      */
     WithdrawInfo.CoinListBean selectedCoin;

     /**
      * 0 means no account has been added and blocks submitWithdraw. 1 shows the WeChat label and
      * icon, and any other value shows the Alipay ones.
      */
     int accountType=0;

    /**
     * Both stay null until an AddCountEvent arrives; they are taken from the event's key and
     * value.
     */
    String account;
    String accountName;

     private void initCoinList() {
          coinAdapter = new WithDrawCoinAdapter(getContext());
          // Two vertical columns, with nested scrolling disabled so the grid moves with the outer
          // ReboundScrollView.
          rvCoin.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
          rvCoin.setAdapter(coinAdapter);
          rvCoin.setNestedScrollingEnabled(false);
          coinAdapter.setOnClickListener(new WithDrawCoinAdapter.OnClickListener() {
               @Override
               public void onItemClick(WithdrawInfo.CoinListBean data) {
                    selectedCoin=data;
               }

               @Override
               public void onSelectionReset() {
                    selectedCoin=null;
               }
          });
     }


     private void loadWithdrawInfo() {
          // Only data[0] is parsed; updateWithdrawInfo returns early on a null result.
          HttpClient.getInstance().get("withdraw/index","withdraw/index").execute(new HttpCallback() {
               @Override
               public void onSuccess(int code, String msg, String[] data) {
                    WithdrawInfo obj = new Gson().fromJson(data[0], WithdrawInfo.class);
                    updateWithdrawInfo(obj);
               }
          });
     }

     @Override
     protected int getLayoutId() {
          return R.layout.activity_withdraw;
     }

     @Override
     protected void initData() {
          // Registered first so that an AddCountEvent posted while this screen is open reaches
          // onEvent; it is unregistered in onDestroy.
          EventBus.getDefault().register(this);
          initCoinList();
          loadWithdrawInfo();
          // Both labels are the ConfigManager getCoinName() value followed by a fixed suffix.
          shubi.setText(ConfigManager.getInstance().getCoinName()+"余额");
          tixian.setText(ConfigManager.getInstance().getCoinName()+"提现");
             // On gaining focus the field is made touch-focusable and shows its cursor; on losing
             // focus its focus is cleared and the cursor is hidden.
             etCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                  @Override
                  public void onFocusChange(View itemView, boolean isFocus) {
                       if(isFocus){
                            etCount.requestFocus();
                            etCount.setFocusableInTouchMode(true);
                            etCount.setFocusable(true);
                            etCount.setCursorVisible(true);
                       }else{
                            etCount.clearFocus();
                            etCount.setCursorVisible(false);
                       }
                  }
             });

     }

     @Override
     protected void initListeners() {

     }


     @DebugLog
     public static void start(Context context) {
          Intent intent = new Intent(context, WithdrawActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
     }


     /**
      * Sets d as the left compound drawable of tv. setCompoundDrawables does not size the
      * drawable, so its bounds are first set to its minimum width and height; without this it
      * would not be drawn at a usable size.
      */
     private Drawable setDrawableTop(TextView tv, Drawable d) {
          d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
          tv.setCompoundDrawables(d, null, null, null);
          return d;
     }

     /**
      * Picks the label prefix and the icon from accountType, then appends the account string as it
      * is.
      */
     private void refreshAccountText() {
          if(accountType==1) {
               tvAccount.setText("微信账户 " + account);
               setDrawableTop(tvAccount, getDrawable(R.mipmap.withdraw_wechat));
          } else {
               tvAccount.setText("支付宝账户 " + account);
               setDrawableTop(tvAccount, getDrawable(R.mipmap.withdraw_alipay));
          }
     }

     private void updateWithdrawInfo(WithdrawInfo obj) {
          if (obj == null) return;

          // The balance is shown as the raw number; the RMB value is wrapped in a fixed prefix and
          // suffix.
          coin.setText(obj.getCoin() + "");
          rmb.setText("约" + obj.getCoinRmb() + "元");
          coinAdapter.setData(obj.getCoinList());

     }

     /**
      * Checks run in order: with no option chosen one toast is shown, and with no account another.
      * The request is sent only when both pass, carrying the option's rmb and coin values and the
      * account fields.
      */
     private void submitWithdraw() {
          if (selectedCoin == null) {
               toast("请选择提现金额");
               return;
          }
          if (accountType == 0) {
               toast("请添加提现账户");
               return;
          }
          MainHttpUtil.withdraw(selectedCoin.getRmb(), selectedCoin.getCoin() + "", account, accountName, accountType, new HttpCallback() {
               @Override
               public void onSuccess(int code, String msg, String[] data) {
                    // The server message is shown, then the record list opens so the new request
                    // can be seen.
                    toast(msg);
                    WithdrawRecordActivity.start(getContext());
               }
          });
     }


     @OnClick({R.id.all, R.id.commit, R.id.ll_account})
     public void onViewClicked(View view) {
          switch (view.getId()) {
               case R.id.all:
                    // Copies the displayed balance text into the amount field.
                    etCount.setText(coin.getText().toString());
                    break;
               case R.id.commit:
                    submitWithdraw();
                    break;
               case R.id.ll_account:
                    AddAccountActivity.startAddAccount(getContext());
                    break;
          }
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
     }

     @Override
     protected void onDestroy() {
          super.onDestroy();
          EventBus.getDefault().unregister(this);
     }

     /**
      * Delivered on the main thread because refreshAccountText updates views. The event's count
      * maps to accountType, its key to account and its value to accountName.
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void onEvent(AddCountEvent event) {
          accountType = event.getCount();
          account = event.getKey();
          accountName = event.getValue();
          refreshAccountText();
     }

     @Override
     public void onKeyboardShown(int keyboardHeight) {

     }

     @Override
     public void onKeyboardHidden() {

     }

     @Override
     public void onClick(View v) {
          BaseClickHandler.onClick(this, v);
     }

     @Override
     public void onRightClick(View v) {
          // The title bar's right button opens the withdrawal record list.
          startActivity(WithdrawRecordActivity.class);
     }

     @Override
     public void onTitleClick(View v) {
          TitleBarClickHandler.onTitleClick(this, v);
     }
}
