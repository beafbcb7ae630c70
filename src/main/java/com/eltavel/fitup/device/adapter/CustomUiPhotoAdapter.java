/*
 * Shows a list of CustomUiInfo backgrounds followed by one extra add tile, and reports taps, long
 * presses and delete taps to a ClickListener without changing its own data. Selection and delete
 * mode live in selectIndex and canDelete, which the owning screen sets. The setters do not notify
 * the adapter, so the screen has to refresh the list after changing them before bound rows show
 * the new state. Each position below the list size binds a photo row, and the one position after
 * them binds the add tile.
 */
package com.eltavel.fitup.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.model.CustomUiInfo;

import java.util.List;

/**
 * Grid of the backgrounds for a custom watch face: the built-in pictures, the user's photos and,
 * last, a tile to add a photo. One background is selected. A long press switches delete mode, in
 * which the user's photos (not the built-in ones) show a delete button.
 */
public class CustomUiPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    protected final Context context;
    private final List<CustomUiInfo> uiInfos;
    /**
     * -1 marks no row, since no bound position equals it.
     */
    private int selectIndex = -1;
    /**
     * When true, user photos show their delete button; the adapter never flips it itself, and a
     * long press only reports it.
     */
    private boolean canDelete;
    private ClickListener listener;

    public CustomUiPhotoAdapter(Context context, List<CustomUiInfo> uiInfos) {
        this.context = context;
        this.uiInfos = uiInfos;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra item for the add tile: three infos give four items with the tile at position
        // 3, and a null list still gives the tile alone at position 0.
        return (uiInfos == null ? 0 : uiInfos.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the add tile, so onBindViewHolder can index uiInfos for every
        // other position.
        return position == getItemCount() - 1 ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            return new AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_photo_add_item, parent, false));
        }
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at tap time rather than taken from binding, so a
                        // holder moved after binding reports where it is now; it can be
                        // RecyclerView.NO_POSITION (-1) while the list is being updated.
                        listener.onClick(true, holder.getAdapterPosition());
                    }
                }
            });
            // The add tile has no data row, so binding stops here; uiInfos.get at this position
            // would run past the end of the list.
            return;
        }
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        CustomUiInfo info = uiInfos.get(position);
        // Built-in entries, and any entry without a file URI, show the drawable from getImageID;
        // the rest load the user's file.
        if (info.isDefault() || info.getFileUri() == null) {
            photoHolder.iv_photo.setImageResource(info.getImageID());
        } else {
            photoHolder.iv_photo.setImageURI(info.getFileUri());
        }
        // Called for every position, so a recycled holder also loses a stale selection.
        photoHolder.iv_photo.setSelected(position == selectIndex);
        // The button shows only in delete mode and only for user photos; canDelete true on a
        // built-in picture still gives GONE.
        photoHolder.ib_photo_delete.setVisibility(canDelete && !info.isDefault() ? View.VISIBLE : View.GONE);
        photoHolder.ib_photo_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(false, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // The adapter does not toggle canDelete here, so switching the mode is up to
                    // the listener through setCanDelete and a refresh.
                    listener.onLongClick(canDelete);
                }
                // Returning true consumes the long press, so the item's click listener does not
                // also fire.
                return true;
            }
        });
    }

    public interface ClickListener {
        /**
         * isAdd is true for the add tile; pos is the tapped position.
         */
        void onClick(boolean isAdd, int pos);

        /**
         * canDelete is the delete mode before the press.
         */
        void onLongClick(boolean canDelete);

        void onDelete(int pos);
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_photo;
        private final ImageButton ib_photo_delete;

        PhotoViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            ib_photo_delete = itemView.findViewById(R.id.ib_photo_delete);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        AddViewHolder(View itemView) {
            super(itemView);
        }
    }
}
