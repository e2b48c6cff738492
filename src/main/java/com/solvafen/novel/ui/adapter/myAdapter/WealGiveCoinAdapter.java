/*
 * Lists coin-reward tasks from WealBean.InteractConfigBean items, each row showing a thumbnail, a
 * description, a +coin amount and an action button. Binding a row also passes the item's id to
 * WealFragment.HideAd, loads the thumbnail with Glide, and wires both the button and the image to
 * the listener registered through setOnClickListener, which receives the bound item.
 */
package com.solvafen.novel.ui.adapter.myAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.WealBean;
import com.solvafen.novel.common.MyAdapter;
import com.solvafen.novel.ui.fragment.myFragment.WealFragment;

import app.coin.ConfigManager;

/**
 * desc   : 福利
 */
public final class WealGiveCoinAdapter extends MyAdapter<WealBean.InteractConfigBean, RecyclerView.ViewHolder> {
    private OnClickListener clickListener;

    public WealGiveCoinAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }
    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.coin)
        TextView coin;
        @BindView(R.id.guankan)
        TextView guankan;
        ViewHolder() {
            super(R.layout.item_give_coin);
        }
        @Override
        public void onBindView(int position) {
            // Called on every bind, so it runs again each time a row is rebound, for example while
            // scrolling.
            WealFragment.HideAd(Integer.valueOf(getItem(position).getId()));
            Glide.with(getContext()).load(getItem(position).getThumb()).into(img);
            info.setText(getItem(position).getInfo());
            coin.setText("+"+getItem(position).getCoin()+ConfigManager.getInstance().getCoinName());
            // The button label depends only on the info text: an item whose info contains 看 gets
            // 去觀看, and any other item gets 去邀請.
            guankan.setText(getItem(position).getInfo().contains("看")?"去觀看":"去邀請");
            // The button and the image report the same item; with no listener registered, a tap
            // does nothing.
            guankan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickListener!=null){
                        clickListener.onItemClick(getItem(position));
                    }
                }
            });
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickListener!=null){
                        clickListener.onItemClick(getItem(position));
                    }
                }
            });
        }
    }
    /**?
     * 设置点击监听
     */
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public interface OnClickListener {
        /**
         * Receives the item of the row whose button or image was tapped.
         */
        void onItemClick(WealBean.InteractConfigBean item);


    }
}
