/*
 * Shows sign-in days from WealBean.SignConfigBean items, one row per day with its title, an icon
 * and a coin amount. The icon follows the item's isType. The coin amount is visible only on a
 * type-2 row whose title matches the date set through setSelectedDate. Connector lines above and
 * below each icon are hidden at the ends of the list.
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

import com.solvafen.novel.R;
import com.solvafen.novel.bean.WealBean;
import com.solvafen.novel.common.MyAdapter;

import app.coin.ConfigManager;

/**
 * desc   : 福利
 */
public final class WealSignAdapter extends MyAdapter<WealBean.SignConfigBean, RecyclerView.ViewHolder> {
    private OnClickListener clickListener;

    public WealSignAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }
    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.line1)
        View line1;
        @BindView(R.id.line2)
        View line2;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.week)
        TextView week;
        @BindView(R.id.coin)
        TextView coin;
        ViewHolder() {
            super(R.layout.item_sign);
        }
        @Override
        public void onBindView(int position) {
            week.setText(getItem(position).getTitle());
            coin.setText(getItem(position).getCoin()+ ConfigManager.getInstance().getCoinName());
            // isType 0 shows icon_x3, 1 shows icon_duihao, and any other value shows icon_coin.
            img.setImageResource(getItem(position).getIsType() == 0?R.mipmap.icon_x3
                    :getItem(position).getIsType()==1?R.mipmap.icon_duihao:R.mipmap.icon_coin);
            // A type-2 item titled 日 replaces the coin icon with icon_jinku.
            if(getItem(position).getIsType() == 2&&getItem(position).getTitle().equals("日")){
                img.setImageResource(R.mipmap.icon_jinku);
            }
            if(getItem(position).getIsType() == 2&&getItem(position).getTitle().equals(selectedDate)){
                coin.setVisibility(View.VISIBLE);
            }else{
                coin.setVisibility(View.GONE);
            }
            // The first row hides line1 and the last row hides line2, so a list with a single row
            // hides both.
            line1.setVisibility(position==0?View.INVISIBLE:View.VISIBLE);
            line2.setVisibility(position==getItemCount()-1?View.INVISIBLE:View.VISIBLE);
        }
    }
    /**?
     * 设置点击监听
     */
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public interface OnClickListener {

    }
    String selectedDate = "";
    /**
     * Only stores the value; rows that are already bound keep their coin visibility until they are
     * bound again.
     */
    public void setSelectedDate(String date){
        selectedDate = date;
    }
}
