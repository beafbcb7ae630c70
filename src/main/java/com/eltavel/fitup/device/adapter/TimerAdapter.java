/*
 * Shows up to twelve timers in a RecyclerView list, followed by an "add" cell while fewer than
 * twelve exist. Three fields shared by all click handlers hold the UI state: selectIndex (the
 * selected timer row), isShowDelete (that row is in edit mode with delete, tag and resume actions)
 * and addSelected (the add cell is highlighted). Taps and long presses update those fields and
 * report the adapter position through TimerListener. The timer-row handlers call no notify method,
 * so rows redraw with the new state only when something notifies the adapter.
 */
package com.eltavel.fitup.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.model.TimerBean;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class TimerAdapter extends RecyclerView.Adapter {
    /**
     * View type for the add cell; timer rows use 0.
     */
    private final int ADDTYPE = 1;

    private final Context context;
    private final List<TimerBean> timers;
    /**
     * Adapter position of the selected timer, or -1 for none.
     */
    private int selectIndex = -1;
    private boolean isShowDelete;
    private TimerListener listener;
    private boolean addSelected = false;


    public TimerAdapter(Context context, List<TimerBean> timers) {
        this.context = context;
        this.timers = timers;
    }

    /**
     * Only stores the index; rows show it after the adapter is next notified.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setShowDelete(boolean showDelete) {
        this.isShowDelete = showDelete;
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public boolean isAddSelected() {
        return addSelected;
    }

    @Override
    public int getItemViewType(int position) {
        // A position is the add cell when the list is null, or when the list holds fewer than
        // twelve timers and the position equals its size; e.g. with three timers, position 3 is
        // the add cell. With twelve or more timers every position is a timer row.
        if (timers == null) {
            return ADDTYPE;
        }
        if (timers.size() < 12) {
            if (position == timers.size()) {
                return ADDTYPE;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ADDTYPE) {
            // Inflating with a null parent means the layout_ attributes on the item's root view
            // are not applied.
            return new AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_add_item, null));
        }
        return new TimerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_item, null));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TimerViewHolder) {
            // Timer rows only occur at positions below timers.size(), so this get stays in range.
            TimerBean timerBean = timers.get(position);
            int hour = timerBean.getHour();
            int min = timerBean.getMin();
            int sec = timerBean.getSec();
            String time = "";
            // Time is built as [hh:]mm:ss, with each part zero-padded to two digits; the hour part
            // and the smaller text size appear only when hour is non-zero. E.g. 0h 5m 7s gives
            // "05:07" at 19.2, and 1h 30m 0s gives "01:30:00" at 14.4.
            if (hour == 0) {
                ((TimerViewHolder) holder).tv_time.setTextSize(19.2f);
                time = time + "";
            } else {
                ((TimerViewHolder) holder).tv_time.setTextSize(14.4f);
                if (hour > 9) {
                    time = time + hour + ":";
                } else {
                    time = time + "0" + hour + ":";
                }
            }
            if (min > 9) {
                time = time + min + ":";
            } else {
                time = time + "0" + min + ":";
            }
            if (sec > 9) {
                time = time + sec;
            } else {
                time = time + "0" + sec;
            }
            ((TimerViewHolder) holder).tv_time.setText(time);

            // Tags with the "#id_" prefix name a built-in label: "#id_tag3" loses four characters
            // to become "tag3" and shows the localized string. An unknown suffix shows the whole
            // raw tag, prefix included; other tags show as typed, and null shows empty text.
            String tag = timerBean.getTag();
            if (tag != null) {
                if (tag.startsWith("#id_")) {
                    String tagState = tag.substring(4);
                    switch (tagState) {
                        case "tag1" -> ((TimerViewHolder) holder).tv_tag.setText(context.getString(R.string.app_timer_tag1));
                        case "tag2" -> ((TimerViewHolder) holder).tv_tag.setText(context.getString(R.string.app_timer_tag2));
                        case "tag3" -> ((TimerViewHolder) holder).tv_tag.setText(context.getString(R.string.app_timer_tag3));
                        case "tag4" -> ((TimerViewHolder) holder).tv_tag.setText(context.getString(R.string.app_timer_tag4));
                        case "tag5" -> ((TimerViewHolder) holder).tv_tag.setText(context.getString(R.string.app_timer_tag5));
                        case "tag6" -> ((TimerViewHolder) holder).tv_tag.setText(context.getString(R.string.app_timer_tag6));
                        case "tag7" -> ((TimerViewHolder) holder).tv_tag.setText(context.getString(R.string.app_timer_tag7));
                        case "tag8" -> ((TimerViewHolder) holder).tv_tag.setText(context.getString(R.string.app_timer_tag8));
                        case "tag9" -> ((TimerViewHolder) holder).tv_tag.setText(context.getString(R.string.app_timer_tag9));
                        case "tag10" -> ((TimerViewHolder) holder).tv_tag.setText(context.getString(R.string.app_timer_tag10));
                        default -> ((TimerViewHolder) holder).tv_tag.setText(tag);
                    }
                } else {
                    ((TimerViewHolder) holder).tv_tag.setText(tag);
                }
            } else {
                ((TimerViewHolder) holder).tv_tag.setText("");
            }

            // There are three looks: the selected row in delete mode, the selected row otherwise,
            // and every other row.
            if (position == selectIndex) {
                // In edit mode the delete button shows, and the tag and time area become actions
                // for editing the tag and resuming.
                if (isShowDelete) {
                    ((TimerViewHolder) holder).ib_delete.setVisibility(View.VISIBLE);
                    SkinManager.get().setViewBackground(((TimerViewHolder) holder).tv_tag, R.drawable.sp_tag_grag);
                    SkinManager.get().setViewBackground(((TimerViewHolder) holder).rl_time, R.drawable.sp_time_normal);
                    ((TimerViewHolder) holder).ib_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clears all selection state before reporting. getAdapterPosition is
                            // read at click time because the bound position may have shifted since
                            // binding, and it can be -1 if the item is no longer in the adapter.
                            selectIndex = -1;
                            addSelected = false;
                            isShowDelete = false;
                            if (listener != null) {
                                listener.onDelete(holder.getAdapterPosition());
                            }
                        }
                    });

                    ((TimerViewHolder) holder).tv_tag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onEditTag(holder.getAdapterPosition());
                            }
                        }
                    });

                    ((TimerViewHolder) holder).rl_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the time area ends edit mode the same way delete does, then
                            // reports onResume.
                            selectIndex = -1;
                            addSelected = false;
                            isShowDelete = false;
                            if (listener != null) {
                                listener.onResume(holder.getAdapterPosition());
                            }
                        }
                    });

                } else {
                    ((TimerViewHolder) holder).ib_delete.setVisibility(View.INVISIBLE);
                    // This is the selected row without edit mode. The tag and time listeners are
                    // cleared below because a recycled holder may still carry the edit-mode ones.
                    // setClickable(false) comes after each clear because setting a click listener,
                    // even a null one, makes the view clickable.
                    SkinManager.get().setViewBackground(((TimerViewHolder) holder).tv_tag, R.drawable.sp_tag_white);
                    SkinManager.get().setViewBackground(((TimerViewHolder) holder).rl_time, R.drawable.sp_time_selected);
                    ((TimerViewHolder) holder).tv_tag.setOnClickListener(null);
                    ((TimerViewHolder) holder).tv_tag.setClickable(false);
                    ((TimerViewHolder) holder).rl_time.setOnClickListener(null);
                    ((TimerViewHolder) holder).rl_time.setClickable(false);
                    ((TimerViewHolder) holder).rl_timer_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap selects this row and leaves both edit mode and the add
                            // highlight.
                            addSelected = false;
                            selectIndex = holder.getAdapterPosition();
                            isShowDelete = false;
                            if (listener != null) {
                                listener.onSelected(holder.getAdapterPosition());
                            }
                        }
                    });

                    ((TimerViewHolder) holder).rl_timer_item.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // A long press selects this row and enters edit mode.
                            selectIndex = holder.getAdapterPosition();
                            addSelected = false;
                            isShowDelete = true;
                            if (listener != null) {
                                listener.onLongClick(holder.getAdapterPosition());
                            }
                            // Returning true consumes the long press, so no click follows when
                            // released.
                            return true;
                        }
                    });
                }
            } else {
                ((TimerViewHolder) holder).ib_delete.setVisibility(View.INVISIBLE);
                // An unselected row gets normal backgrounds and an inert tag and time area, with
                // the same tap and long-press handlers as a selected row.
                SkinManager.get().setViewBackground(((TimerViewHolder) holder).tv_tag, R.drawable.sp_tag_white);
                SkinManager.get().setViewBackground(((TimerViewHolder) holder).rl_time, R.drawable.sp_time_normal);
                ((TimerViewHolder) holder).tv_tag.setOnClickListener(null);
                ((TimerViewHolder) holder).tv_tag.setClickable(false);
                ((TimerViewHolder) holder).rl_time.setOnClickListener(null);
                ((TimerViewHolder) holder).rl_time.setClickable(false);
                ((TimerViewHolder) holder).rl_timer_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addSelected = false;
                        selectIndex = holder.getAdapterPosition();
                        isShowDelete = false;
                        if (listener != null) {
                            listener.onSelected(holder.getAdapterPosition());
                        }
                    }
                });

                ((TimerViewHolder) holder).rl_timer_item.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        selectIndex = holder.getAdapterPosition();
                        addSelected = false;
                        isShowDelete = true;
                        if (listener != null) {
                            listener.onLongClick(holder.getAdapterPosition());
                        }
                        return true;
                    }
                });
            }
        } else if (holder instanceof AddViewHolder) {
            // The add cell's background follows addSelected.
            if (addSelected) {
                SkinManager.get().setViewBackground(((AddViewHolder) holder).rl_add, R.drawable.sp_time_selected);
            } else {
                SkinManager.get().setViewBackground(((AddViewHolder) holder).rl_add, R.drawable.sp_time_normal);
            }
            ((AddViewHolder) holder).rl_add_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Redraws the previously selected timer so its highlight clears, then moves
                    // the selection to the add cell and redraws it before reporting onAdd. Unlike
                    // the timer handlers, this one notifies the adapter itself.
                    if (selectIndex != -1) {
                        notifyItemChanged(selectIndex);
                    }
                    selectIndex = -1;
                    addSelected = true;
                    notifyItemChanged(holder.getAdapterPosition());
                    if (listener != null) {
                        listener.onAdd();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count matches getItemViewType: a null list gives just the add cell, and fewer than
        // twelve timers give size + 1. Twelve or more are capped at twelve rows with no add cell,
        // so a 15-timer list shows only its first twelve.
        if (timers == null) {
            return 1;
        }
        if (timers.size() < 12) {
            return timers.size() + 1;
        }
        return 12;
    }

    /**
     * Caches the timer row's views, looked up once when the holder is created.
     */
    private class TimerViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rl_timer_item;
        private final RelativeLayout rl_time;
        private final TextView tv_time;
        private final ImageButton ib_delete;
        private final TextView tv_tag;

        public TimerViewHolder(View itemView) {
            super(itemView);
            rl_timer_item = itemView.findViewById(R.id.rl_timer_item);
            rl_time = itemView.findViewById(R.id.rl_time);
            tv_time = itemView.findViewById(R.id.tv_time);
            ib_delete = itemView.findViewById(R.id.ib_delete);
            tv_tag = itemView.findViewById(R.id.tv_tag);
        }
    }


    /**
     * Every callback except onAdd receives the adapter position read at click time.
     */
    public interface TimerListener {
        void onAdd();

        void onDelete(int index);

        void onEditTag(int index);

        void onResume(int index);

        void onSelected(int index);

        void onLongClick(int index);
    }


    /**
     * Caches the add cell's views.
     */
    private class AddViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rl_add_item;
        private final RelativeLayout rl_add;
        private final ImageView iv_add;
        private final TextView tv_add;

        public AddViewHolder(View itemView) {
            super(itemView);
            rl_add_item = itemView.findViewById(R.id.rl_add_item);
            rl_add = itemView.findViewById(R.id.rl_add);
            iv_add = itemView.findViewById(R.id.iv_add);
            tv_add = itemView.findViewById(R.id.tv_add);
        }
    }
}
