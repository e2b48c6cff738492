/*
 * Binds a list of shelf beans to cover, title, progress and check-box views, and routes each click
 * by item kind: the id -1 placeholder, a drama in edit mode (its check shown) or a normal drama.
 * Long presses go out as a ShelveSelectEvent on EventBus rather than through the listener.
 * SketchListAdapter reuses all of this with another row layout through getLayoutId.
 */
package app.sketch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvafen.novel.R;
import com.solvafen.novel.share.bean.SketchShelveBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The "追劇" shelf as a grid: cover, title and episodes watched of each drama, a check box in edit
 * mode; the last item (id -1) is the placeholder that leads back to the store. A long press starts
 * edit mode with that drama selected.
 */
public class SketchGridAdapter extends RecyclerView.Adapter<SketchGridAdapter.Holder> {

    /**
     * Must be set before any item is clicked; the click handlers call it without a null check.
     */
    public interface OnClickListener {
        void onPlaceholderClick();

        void onItemClick(SketchShelveBean.ListBean item);

        void onItemCheck(boolean selected, SketchShelveBean.ListBean item);
    }

    private final Context context;
    /**
     * The caller's list itself; setData keeps the reference it is given.
     */
    private List<SketchShelveBean.ListBean> data = new ArrayList<>();
    private OnClickListener listener;

    public SketchGridAdapter(Context context) {
        this.context = context;
    }

    int getLayoutId() {
        return R.layout.item_sketch_grid;
    }

    public void setData(List<SketchShelveBean.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clearData() {
        setData(new ArrayList<>());
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SketchShelveBean.ListBean item = data.get(position);
        // Id -1 marks the placeholder: it shows the cover only, with empty texts and never a check
        // box.
        boolean placeholder = item.getId() == -1;
        Glide.with(context).load(item.getCoverpic()).into(holder.cover);
        holder.name.setText(placeholder ? "" : item.getTitle());
        // E.g. 3 episodes watched of 20 shows "3/20集".
        holder.progress.setText(placeholder ? "" : item.getReadChaps() + "/" + item.getAllchapter() + "集");
        holder.check.setVisibility(item.getCheckshow() && !placeholder ? View.VISIBLE : View.GONE);
        // Set on every bind, whether the box is shown or not, so a recycled row doesn't keep
        // another item's check.
        holder.check.setChecked(item.getCheck());
        holder.itemView.setOnClickListener(v -> {
            if (placeholder) {
                listener.onPlaceholderClick();
            } else if (item.getCheckshow()) {
                // Reports the opposite of the current check; the bean's own flag isn't changed
                // here.
                listener.onItemCheck(!item.getCheck(), item);
            } else {
                listener.onItemClick(item);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (!placeholder) {
                // The position is read when the item is pressed, not captured at bind time.
                EventBus.getDefault().post(new ShelveSelectEvent(holder.getAdapterPosition()));
            }
            // Returning true keeps the long press from also firing a click.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name, progress;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.sketch_cover);
            name = itemView.findViewById(R.id.sketch_name);
            progress = itemView.findViewById(R.id.sketch_progress);
            check = itemView.findViewById(R.id.sketch_check);
        }
    }
}
