/*
 * Builds an invite-sharing dialog whose body is a two-column grid of share entries backed by a
 * single list. The constructor inflates the layout and wires the adapter with the builder as its
 * item-click listener. It then binds the cancel text to dismissal, attaches the grid and asks the
 * shared ConfigManager for configuration. The success callback hands the same list back to the
 * adapter. Because loadConfig is the constructor's last step, the adapter and views are already
 * assigned by the time its callback touches them.
 */
package com.solvafen.novel.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.coin.ConfigManager;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.ConfigBean;
import com.solvafen.novel.common.MyAdapter;
import com.solvafen.novel.interfaces.CommonCallback;
import com.elvivex.base.BaseAdapter;
import com.elvivex.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *  邀请好友分享弹窗
 */
public final class InviteShareDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>
            implements  BaseAdapter.OnItemClickListener{
        /**
         * Share entries for the grid. The adapter receives this same list in the constructor and
         * again after each config response.
         */
        final List<ShareBean> shareList = new ArrayList<>();


        private final ShareAdapter shareAdapter ;
        private  TextView cancelText;
        private  View divider;



        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_invite_share);

            // The adapter is created and bound to shareList before the RecyclerView is looked up,
            // so it can later be refreshed from loadConfig.
            shareAdapter = new ShareAdapter(context);
            shareAdapter.setData(shareList);
            shareAdapter.setOnItemClickListener(this);

            LinearLayout layout = findViewById(R.id.layout);

            cancelText = findViewById(R.id.tv_cancel);
            divider = findViewById(R.id.line);

            // Cancel only dismisses the dialog; no listener is told about it.
            cancelText.setOnClickListener(view -> onCancelClick(view));


            RecyclerView recyclerView = findViewById(R.id.rv_share_list);
            // A span count of 2 lays the share entries out two per row.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.setAdapter(shareAdapter);

            // Runs after shareAdapter is assigned, so the config callback can always reach it.
            loadConfig();
        }

        private void onCancelClick(View view) {
            dismiss();
        }


        /**
         * 加载分享配置
         */
        public void loadConfig() {
            // Asks the shared ConfigManager for configuration. A null ConfigBean skips the
            // shareType walk, but the adapter is still reset to shareList.
            ConfigManager.getInstance().requestConfig(new CommonCallback<ConfigBean>() {
                @Override
                public void onSuccess(ConfigBean configBean) {
                    if (configBean != null) {
                        // getShareType() is used without a null check, so a non-null bean has to
                        // carry a list here.
                        final List<String> shareType = configBean.getShareType();
                        for (int i = 0; i < shareType.size(); i++) {

                        }
                    }
                    // Reached for both null and non-null beans, so the grid is re-bound to the
                    // current shareList either way.
                    shareAdapter.setData(shareList);
                }

            });

        }



        public Builder  setTitle(String id) {
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            return this;
        }

        public Builder setContent(String id) {
            return this;
        }

        public Builder setFooter(String footer) {
            return this;
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        }


        /**
         * Grid adapter over ShareBean entries. Each row gets a holder inflated from
         * item_invite_share.
         */
        private static class ShareAdapter extends MyAdapter<ShareBean, RecyclerView.ViewHolder> {

            private ShareAdapter(Context context) {
                super(context);
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder();
            }

            final class ViewHolder extends MyAdapter.ViewHolder {

                /**
                 * Inflates item_invite_share and looks up the image and text views of one grid
                 * cell.
                 */
                private ViewHolder() {
                    super(R.layout.item_invite_share);
                    ImageView imageView = findViewById(R.id.iv_share_image);
                    TextView textView = findViewById(R.id.tv_share_text);
                }

                @Override
                public void onBindView(int position) {
                }
            }
        }

        private static class ShareBean {

        }
    }

}
