/*
 * Defines a builder for an hour, minute and second picker, plus its listener. Three RecyclerViews
 * with picker layout managers hold the columns. The scrollTo methods clamp a requested value into
 * the adapter's range before scrolling. onClick reports either the cancel or the three current
 * positions as hour, minute and second. run() keeps the columns following the clock while the
 * selection stays within three seconds of now. Positions are used directly as time values, so each
 * item's index must equal the value it shows.
 */
package com.solvafen.novel.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.novel.R;
import com.solvafen.novel.aop.SingleClick;
import com.solvafen.novel.common.MyAdapter;
import com.solvafen.novel.other.PickerLayoutManager;
import com.elvivex.base.BaseDialog;

import java.util.Calendar;

public final class TimeDialog {

    public interface OnListener {

        /**
         * 点击确定时回调
         *
         * @param dialog dialog对象
         * @param hour 小时
         * @param minute 分钟
         * @param second 秒数
         */
        void onConfirm(BaseDialog dialog, int hour, int minute, int second);

        /**
         * 点击取消时回调
         *
         * @param dialog dialog对象
         */
        void onCancel(BaseDialog dialog);
    }

    public static final class Builder
            extends UIDialog.Builder<Builder>
            implements Runnable {

        /**
         * While null, the cancel and confirm buttons only run showIfAuto.
         */
        private OnListener listener;

        private RecyclerView hourList;
        private RecyclerView minuteList;
        private RecyclerView secondList;

        /**
         * In each adapter an item's position is the value it stands for, so index 0 is hour,
         * minute or second zero.
         */
        private PickerAdapter hourAdapter;
        private PickerAdapter minuteAdapter;
        private PickerAdapter secondAdapter;

        private PickerLayoutManager hourLayoutManager;
        private PickerLayoutManager minuteLayoutManager;
        private PickerLayoutManager secondLayoutManager;

        protected Builder() {
            super(null);
        }

        public Builder scrollToHour(int hour) {
            // 24 wraps to 0 and negatives clamp to 0; with 24 items, 30 becomes 23 while 24
            // becomes 0.
            if (hour < 0 || hour == 24) {
                hour = 0;
            } else if (hour > hourAdapter.getItemCount() - 1) {
                hour = hourAdapter.getItemCount() - 1;
            }
            hourList.scrollToPosition(hour);
            return this;
        }

        public Builder scrollToMinute(int minute) {
            // Clamps to the first or the last item; with 60 items, -5 scrolls to 0 and 75 to 59.
            if (minute < 0) {
                minute = 0;
            } else if (minute > minuteAdapter.getItemCount() - 1) {
                minute = minuteAdapter.getItemCount() - 1;
            }
            minuteList.scrollToPosition(minute);
            return this;
        }

        public Builder scrollToSecond(int second) {
            if (second < 0) {
                second = 0;
            } else if (second > secondAdapter.getItemCount() - 1) {
                second = secondAdapter.getItemCount() - 1;
            }
            secondList.scrollToPosition(second);
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Clicks on any view other than the two buttons are ignored.
            final int id = v.getId();

            if (id == R.id.tv_ui_cancel) {
                showIfAuto();
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
                return;
            }

            if (id == R.id.tv_ui_confirm) {
                showIfAuto();
                if (listener != null) {
                    // Positions become values directly: positions 8, 30 and 0 are reported as hour
                    // 8, minute 30 and second 0.
                    listener.onConfirm(getDialog(), hourLayoutManager.getCurrentPosition(),
                            minuteLayoutManager.getCurrentPosition(), secondLayoutManager.getCurrentPosition());
                }
            }
        }

        @Override
        public void run() {
            // 当前必须没有滚动
            if (hourList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                    || minuteList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                    || secondList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            // Uses today's date with the selected time; the milliseconds keep their current value.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hourLayoutManager.getCurrentPosition());
            calendar.set(Calendar.MINUTE, minuteLayoutManager.getCurrentPosition());
            calendar.set(Calendar.SECOND, secondLayoutManager.getCurrentPosition());

            // 选中的时间与当前时间相差不到三秒时，继续跟随当前时间滚动
            if (System.currentTimeMillis() - calendar.getTimeInMillis() <
                    3000) {
                calendar = Calendar.getInstance();
                scrollToHour(calendar.get(Calendar.HOUR_OF_DAY));
                scrollToMinute(calendar.get(Calendar.MINUTE));
                scrollToSecond(calendar.get(Calendar.SECOND));
                // Reschedules only while following the clock; once the check fails or a column is
                // scrolling, the loop stops until run() is posted again.
                postDelayed(this, 1000);
            }
        }
    }

    private static final class PickerAdapter extends MyAdapter<String, RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Holders inflate the picker item layout themselves; parent and viewType go unused.
            return new PickerAdapter.ViewHolder();
        }

        private final class ViewHolder extends MyAdapter.ViewHolder {

            private final TextView nameView;

            ViewHolder() {
                super(R.layout.item_picker);
                nameView = findViewById(R.id.tv_picker_name);
            }

            @Override
            public void onBindView(int position) {
                // Each row shows its list string unchanged.
                nameView.setText(getItem(position));
            }
        }

        protected PickerAdapter() {
            super(null);
        }
    }
}
