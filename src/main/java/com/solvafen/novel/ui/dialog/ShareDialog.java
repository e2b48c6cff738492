/*
 * Builds a themed share sheet. The Builder inflates the share layout and fills a one-row grid with
 * three entries, each pairing an icon, a label and a ShareSDK platform. It colours the panel, the
 * cancel text and the divider from the reader configuration. That configuration is fetched in the
 * constructor into a static field, which the adapter and the theme code read through getConfig().
 * Callers set the message, title, subtitle and footer; tapping an entry records the platform name
 * in ReaderState, passes those four strings to ReaderState.share and closes the sheet.
 */
package com.solvafen.novel.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.whatsapp.WhatsApp;

import com.solvafen.novel.R;
import com.solvafen.novel.common.MyAdapter;
import com.elvivex.base.BaseAdapter;
import com.elvivex.base.BaseDialog;

import app.core.ServiceInitializer;
import app.ui.ReaderState;

import java.util.ArrayList;
import java.util.List;

public final class ShareDialog {

    /**
     * Shared by every Builder and adapter; each new Builder overwrites it with the existing
     * instance at that time.
     */
    private static ServiceInitializer config;

    static ServiceInitializer getConfig() {
        return config;
    }

    static void setConfig(ServiceInitializer settings) {
        config = settings;
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        /**
         * Row data that never changes after construction; platform is the target whose name is
         * stored when the row is tapped.
         */
        private static final class ShareBean {

            private final Drawable drawable;
            private final String name;
            private final Platform platform;

            private ShareBean(Drawable drawable, String name, Platform platform) {
                this.drawable = drawable;
                this.name = name;
                this.platform = platform;
            }
        }

        private static class ShareAdapter extends MyAdapter<ShareBean, RecyclerView.ViewHolder> {

            private ShareAdapter(Context context) {
                super(context);
            }

            @NonNull
            @Override
            public ShareAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each holder inflates the share item layout itself; parent and viewType are not
                // used.
                return new ShareAdapter.ViewHolder();
            }

            private final class ViewHolder extends MyAdapter.ViewHolder {

                private final ImageView imageView;
                private final TextView textView;

                private ViewHolder() {
                    super(R.layout.item_share);

                    imageView = findViewById(R.id.iv_share_image);
                    textView = findViewById(R.id.tv_share_text);
                }

                @Override
                public void onBindView(int position) {
                    // The icon was chosen by night mode when the list was built, while the text
                    // colour below reads the config at each bind.
                    ShareBean shareData = ShareAdapter.this.getItem(position);
                    imageView.setImageDrawable(shareData.drawable);
                    textView.setText(shareData.name);
                    // The text colour follows night mode.
                    textView.setTextColor(getConfig().isNightMode() ?  ShareAdapter.this.getColor(R.color.read_font_night) : ShareAdapter.this.getColor(R.color.read_font_default));
                }
            }
        }

        private TextView cancelView;
        private final ShareAdapter shareAdapter;
        private LinearLayout layout;
        private View lineView;
        /**
         * Filled by the setters; any left unset reach ReaderState.share as null.
         */
        private String title, subtitle, message, footer;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_share);

            // Must come before the list and the theme code below, because both read getConfig().
            ShareDialog.setConfig(ServiceInitializer.getExistingInstance());

            // Icons switch to their night variants in night mode; each label string is paired with
            // the platform passed beside it.
            List<ShareBean> list = new ArrayList<>();
            list.add(new ShareBean(getDrawable(getConfig().isNightMode() ? R.mipmap.icon_wx_night : R.mipmap.icon_wx), getString(R.string.share_platform_wechat), ShareSDK.getPlatform(Facebook.NAME)));
            list.add(new ShareBean(getDrawable(getConfig().isNightMode() ? R.mipmap.icon_wx_py_night : R.mipmap.icon_wx_py), getString(R.string.share_platform_moment), ShareSDK.getPlatform(Line.NAME)));
            list.add(new ShareBean(getDrawable(getConfig().isNightMode() ? R.mipmap.icon_qq_night : R.mipmap.icon_qq), getString(R.string.share_platform_qq), ShareSDK.getPlatform(WhatsApp.NAME)));

            shareAdapter = new ShareAdapter(context);
            shareAdapter.setData(list);
            shareAdapter.setOnItemClickListener(this);

            layout = findViewById(R.id.layout);
            cancelView = findViewById(R.id.tv_cancel);
            lineView = findViewById(R.id.line);

            cancelView.setOnClickListener(this::onCancel);

            RecyclerView recyclerView = findViewById(R.id.rv_share_list);
            // The column count equals the entry count, so all three entries sit in a single row.
            recyclerView.setLayoutManager(new GridLayoutManager(context, list.size()));
            recyclerView.setAdapter(shareAdapter);

            // Runs last because it needs layout, cancelView and lineView, which are found above.
            applyTheme();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The stored value becomes the fourth argument of ReaderState.share.
         */
        public Builder setSubtitle(String title) {
            this.subtitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        /**
         * Shares to the tapped item's platform: the message is the share's title and the title its
         * text (ReadActivity passes the book's share title and description), the subtitle the
         * image and the footer the link.
         */
        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Set before share() is called; since ReaderState is static, the last tapped platform
            // name stays there afterwards.
            ReaderState.platformName = shareAdapter.getItem(position).platform.getName();
            ReaderState.share((Activity) getContext(), message, title, subtitle, footer);
            // The sheet closes as soon as the share call returns.
            dismiss();
        }

        private void applyTheme() {
            // Night mode overrides the book background; -1 selects the night colour branch in
            // setBackgroundTheme.
            if (getConfig().isNightMode()) {
                setBackgroundTheme(-1);
            } else {
                setBackgroundTheme(getConfig().getBookBg());
            }

            // In night mode the cancel text and the divider both use the night font colour;
            // otherwise they use the default font and line colours.
            cancelView.setTextColor(getConfig().isNightMode() ? getColor(R.color.read_font_night) : getColor(R.color.read_font_default));
            lineView.setBackground(getConfig().isNightMode() ? getDrawable(R.color.read_font_night) : getDrawable(R.color.line));
        }

        private void onCancel(View view) {
            dismiss();
        }

        /**
         * Maps a theme index to a colour resource: -1 is night and 0 to 4 are the reading
         * backgrounds, each with a variant used when isEyeCareMode() is true. For example, index 2
         * with that mode off gives read_bg_2.
         */
        public void setBackgroundTheme(int chooseTheme) {
            int colorRes;
            switch (chooseTheme) {
                case -1:
                    colorRes = getConfig().isEyeCareMode() ? R.color.day_night_huyan : R.color.day_night;
                    break;
                case 0:
                    colorRes = getConfig().isEyeCareMode() ? R.color.read_bg_default_huyan : R.color.read_bg_default;
                    break;
                case 1:
                    colorRes = getConfig().isEyeCareMode() ? R.color.read_bg_1_huyan : R.color.read_bg_1;
                    break;
                case 2:
                    colorRes = getConfig().isEyeCareMode() ? R.color.read_bg_2_huyan : R.color.read_bg_2;
                    break;
                case 3:
                    colorRes = getConfig().isEyeCareMode() ? R.color.read_bg_3_huyan : R.color.read_bg_3;
                    break;
                case 4:
                    colorRes = getConfig().isEyeCareMode() ? R.color.read_bg_4_huyan : R.color.read_bg_4;
                    break;
                default:
                    colorRes = 0;
                    break;
            }
            // The chosen colour resource is loaded as a drawable and set as the panel background.
            layout.setBackground(getContext().getResources().getDrawable(colorRes));
        }
    }
}
