/*
 * Shows one kind of message per adapter instance (comments, comment likes or system notices),
 * chosen by the messageType string given at construction. onCreateViewHolder and onBindViewHolder
 * switch on that same string, so every holder that is bound is of the class the cast expects. Each
 * holder class fills its own layout from a MyMessagebean and routes a tap to the shared listener
 * together with messageType. The data list, inflater and context come from RefreshAdapter.
 */
package com.solvafen.novel.ui.adapter.myAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.MyMessagebean;
import com.solvafen.novel.ui.adapter.RefreshAdapter;

public final class MyMessageAdapter extends RefreshAdapter<MyMessagebean> {
    private OnClickListener clickListener;
    /**
     * Fixed for the adapter's lifetime; it selects both the row layout and the holder class, and a
     * null value makes both switches throw a NullPointerException.
     */
    private String messageType;

    public MyMessageAdapter(String messageType, Context context) {
        super(context);
        this.messageType = messageType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast is valid only because onCreateViewHolder built the matching class for the same
        // messageType; for any other string nothing is bound.
        switch (messageType) {
            case "comment":
                ((Comment) holder).bind(data.get(i), i);
                break;
            case "comment_like":
                ((Like) holder).bind(data.get(i), i);
                break;
            case "notice":
                ((Notice) holder).bind(data.get(i), i);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Stays null when messageType matches none of the three cases.
        RecyclerView.ViewHolder holder = null;
        switch (messageType) {
            case "comment":
                holder = new Comment(inflater.inflate(R.layout.item_message_comment, viewGroup, false));
                break;
            case "comment_like":
                holder = new Like(inflater.inflate(R.layout.item_message_like, viewGroup, false));
                break;
            case "notice":
                holder = new Notice(inflater.inflate(R.layout.item_system_notice, viewGroup, false));
                break;
        }
        return holder;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface OnClickListener {
        /**
         * Gets the adapter's messageType, so one listener can tell the three message kinds apart.
         */
        void onMessageClick(String messageType, int pos, MyMessagebean mine);
    }

    /**
     * Row for a comment message: sender avatar, VIP badge, name, summary, time and the title it
     * was posted under.
     */
    final class Comment extends RecyclerView.ViewHolder {
        @BindView(R.id.userImg)
        ImageView userImg;
        @BindView(R.id.vipImg)
        ImageView vipImg;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.book)
        TextView book;
        @BindView(R.id.like)
        TextView like;
        @BindView(R.id.layout)
        RelativeLayout layout;
        @BindView(R.id.top)
        RelativeLayout top;

        public Comment(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(MyMessagebean item, int position) {
            // Keeps the position on the row view as its tag.
            itemView.setTag(position);
            Glide.with(context).load(item.getSend_avatar()).apply(RequestOptions.circleCropTransform()).into(userImg);
            // TextUtils.equals tolerates null, so a missing is_vip just hides the badge; only the
            // exact value "1" shows it.
            vipImg.setVisibility(TextUtils.equals(item.getIs_vip(), "1") ? View.VISIBLE : View.GONE);
            name.setText(item.getSend_nickname());
            content.setText(item.getSummary());
            time.setText(item.getTime_detail());
            // Example: a rel_title of X shows as 来自《X》; a null title appears as the text null.
            book.setText("来自《" + item.getRel_title() + "》");
            // A message carries no like count, so the like label stays hidden.
            like.setVisibility(View.GONE);
            layout.setOnClickListener(view -> onLayoutClick(position, item, view));
        }

        private void onLayoutClick(int position, MyMessagebean item, View view) {
            if (clickListener != null) {
                clickListener.onMessageClick(messageType, position, item);
            }
        }

    }

    /**
     * Row for a like on a comment: sender avatar, VIP badge, name, the at_alt text, liked content
     * and time.
     */
    final class Like extends RecyclerView.ViewHolder {
        @BindView(R.id.userImg)
        ImageView userImg;
        @BindView(R.id.vipImg)
        ImageView vipImg;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.layout)
        RelativeLayout layout;

        public Like(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(MyMessagebean item, int position) {
            itemView.setTag(position);
            Glide.with(context).load(item.getSend_avatar()).apply(RequestOptions.circleCropTransform()).into(userImg);
            vipImg.setVisibility(TextUtils.equals(item.getIs_vip(), "1") ? View.VISIBLE : View.GONE);
            name.setText(item.getSend_nickname());
            // The at_alt value is shown as given, in the info line under the sender's name.
            info.setText(item.getAt_alt());
            // The content of a like message tells which comment was liked.
            content.setText(item.getContent());
            time.setText(item.getTime_detail());
            layout.setOnClickListener(view -> onLayoutClick(position, item, view));
        }

        private void onLayoutClick(int position, MyMessagebean item, View view) {
            if (clickListener != null) {
                clickListener.onMessageClick(messageType, position, item);
            }
        }

    }

    /**
     * Row for a system notice: title, summary, time and an unread marker, with no sender details.
     */
    final class Notice extends RecyclerView.ViewHolder {
        @BindView(R.id.back)
        ImageView back;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.red_point)
        ImageView redPoint;
        @BindView(R.id.layout)
        RelativeLayout layout;

        public Notice(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(MyMessagebean item, int position) {
            itemView.setTag(position);
            title.setText(item.getTitle());
            content.setText(item.getSummary());
            time.setText(item.getTime_detail());
            // read_status must not be null because equals is called on it; "0" shows the red
            // unread dot and any other value hides it.
            redPoint.setVisibility(item.getRead_status().equals("0") ? View.VISIBLE : View.GONE);
            layout.setOnClickListener(view -> onLayoutClick(position, item, view));
        }

        /**
         * Same routing as the other two holders, so the listener receives "notice" with the
         * position and the item.
         */
        private void onLayoutClick(int position, MyMessagebean item, View view) {
            if (clickListener != null) {
                clickListener.onMessageClick(messageType, position, item);
            }
        }

    }
}
