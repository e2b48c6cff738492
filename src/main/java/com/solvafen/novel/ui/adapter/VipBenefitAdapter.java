/*
 * Lists VIP privileges, showing each one's title in a text view and loading its image into an
 * image view with Glide. The one-argument constructor uses the item_benefit layout, while the
 * two-argument one accepts any layout that has the same two view IDs.
 */
package com.solvafen.novel.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.VipHomeBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VipBenefitAdapter extends BaseQuickAdapter<VipHomeBean.VipPrivilegeBean, BaseViewHolder> {
    public VipBenefitAdapter(@Nullable List<VipHomeBean.VipPrivilegeBean> data) {

        this(R.layout.item_benefit, data);
    }




    public VipBenefitAdapter(int layoutResId, @Nullable List<VipHomeBean.VipPrivilegeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, VipHomeBean.VipPrivilegeBean vipPrivilegeBean) {
        holder.setText(R.id.tvBenefit, vipPrivilegeBean.getTitle());
        // Glide is bound to the adapter's context, so the load follows that context's lifecycle.
        Glide.with(getContext()).load(vipPrivilegeBean.getImage()).into((ImageView) holder.getView(R.id.ivBenefit));

    }
}
