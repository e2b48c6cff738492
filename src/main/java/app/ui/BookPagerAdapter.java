/*
 * Supplies a ViewPager with one rounded-corner cover image per list entry. instantiateItem returns
 * the ImageView it adds as the page key, so isViewFromObject compares by identity and destroyItem
 * removes the key itself as a view.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solvafen.novel.share.bean.WaitingBean;

import java.util.ArrayList;
import java.util.List;

public final class BookPagerAdapter extends PagerAdapter {

	private Context context;
	List<WaitingBean.ListBean> items = new ArrayList<>();
	private View primaryItem;

	public BookPagerAdapter(Context context, List<WaitingBean.ListBean> items) {
		this.context = context;
		// The caller's list is held by reference, so its size at each getCount call sets the page
		// count.
		this.items = items;
	}

	/**
	 * 当item的集合被销毁的时候
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 获取条目个数
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 添加条目
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = new ImageView(context);
		RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(25));
		//将图片加载给imageView
		Glide.with(WaitingDialog.instance.getContext())
				.asBitmap()
				.load(items.get(position).getCoverpic())
				.diskCacheStrategy(DiskCacheStrategy.DATA)
				.apply(requestOptions)
				.into(view);
		container.addView(view);
		view.setId(position);
		return view;
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		primaryItem = (View) object;
	}

	/**
	 * 条目位置保持不变
	 */
	@Override
	public int getItemPosition(@NonNull Object object) {
		// Pages already built are kept when the data set changes, so a changed item that is
		// already on screen keeps its old view.
		return POSITION_UNCHANGED;
	}

	@Override
	public boolean isViewFromObject( View view,  Object object) {
		return view == object;

	}
}
