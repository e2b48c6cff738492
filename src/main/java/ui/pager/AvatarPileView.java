/*
 * Shows image URLs as a row of circular avatars inside a PileView. The constructor inflates a
 * layout into this view and binds pileView. setAvertImages then clears pileView and adds one
 * inflated round image per URL, loaded through Glide with a circle crop.
 */
package ui.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvafen.novel.R;

import java.util.List;

public class AvatarPileView extends LinearLayout {
    private Context context;

    @BindView(R.id.pile_view)
    PileView pileView;

    public AvatarPileView(Context context) {
        this(context, null);
        this.context = context;
    }

    public AvatarPileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    //使用 LayoutInflater 来加载视图
    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Because a root is passed, inflate attaches the layout to this view and returns this
        // view, so binding it fills pileView.
        View ll_group_pile_avert = layoutInflater.inflate(R.layout.layout_group_pile_avert, this);
        ButterKnife.bind(ll_group_pile_avert);
    }

    public void setAvertImages(List<String> list) {
        setAvertImages(list, 3);
    }

    public void setAvertImages( List<String> list, int count) {
        // Keeps only the last count URLs: five URLs with count 3 give subList(2, 5), which is the
        // third to fifth entries.
        if (list.size() > count) {
            list = list.subList(list.size() - count, list.size());
        }
        // Clearing first means each call replaces the pile rather than adding to it.
        pileView.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View imageView = layoutInflater.inflate(R.layout.item_group_round_avert, pileView, false);

            Glide.with(context).load(list.get(i)).circleCrop().into(((ImageView) imageView));
            pileView.addView(imageView);
        }
    }

}
