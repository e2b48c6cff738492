/*
 * Gives RecyclerView adapters a shared base. The adapter keeps its context and the list it is
 * attached to, and its inner holders inflate a layout, bind ButterKnife fields and forward row
 * clicks. Attaching sets the list, fills in a null context and supplies a layout manager if the
 * list has none. The layout-id holder constructor reads both the context and the list, so it
 * relies on the adapter being attached. onBindViewHolder hands each position to the holder's
 * onBindView, and a tap reaches the OnItemClickListener with the list, the tapped view and the
 * layout position.
 */
package com.elvivex.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * RecyclerView adapter base: holds the context and the RecyclerView it is attached to, gives the
 * list a default layout manager, and its holders inflate their layout, bind ButterKnife fields,
 * draw themselves in onBindView and report item clicks.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced only while null, so a context given to the constructor is kept for the adapter's
     * whole life.
     */
    private Context context;
    /**
     * Set only while attached: null before the first attach and again after detach, so
     * getRecyclerView() can return null.
     */
    private RecyclerView recyclerView;
    /**
     * Null means taps are ignored; it can be set at any time because each click reads it afresh.
     */
    private OnItemClickListener itemClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    public Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Adapters made without a context (dialog pickers) take the list's.
        if (context == null) {
            context = recyclerView.getContext();
        }
        // A layout manager the caller set before attaching is kept; only a missing one is filled
        // by generateDefaultLayoutManager.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(generateDefaultLayoutManager(context));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /**
     * Override to give lists that lack a layout manager a grid or another manager; the default
     * stacks items vertically.
     */
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are skipped here, so a subclass that uses them must bind them
        // itself.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).onBindView(position);
        }
    }

    /**
     * An inner, non-static class, so each holder reaches the adapter's context, list and click
     * listener.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(@LayoutRes int id) {
            // Using the list as parent with attachToRoot false resolves the root's layout params
            // without adding the view; both getters must already hold values, which attaching
            // provides.
            this(LayoutInflater.from(getContext()).inflate(id, getRecyclerView(), false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs before the subclass constructor body, so fields marked @BindView are already
            // filled when that body runs.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public abstract void onBindView(int position);

        public final View getItemView() {
            return itemView;
        }

        public final <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION appears while the item is being removed or laid out again; such taps are
            // dropped rather than reported with -1.
            if (itemClickListener != null && getLayoutPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(recyclerView, view, getLayoutPosition());
            }
        }
    }

    /** A holder that only shows its layout. */
    public final class SimpleHolder extends ViewHolder {

        /**
         * Only inflates the layout; onBindView does nothing, so the row shows the layout exactly
         * as inflated.
         */
        public SimpleHolder(@LayoutRes int id) {
            super(id);
        }

        @Override
        public void onBindView(int position) {
        }
    }

    /**
     * Receives the list, the tapped item view and its layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }
}
