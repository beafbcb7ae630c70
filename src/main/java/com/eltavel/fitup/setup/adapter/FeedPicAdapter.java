/*
 * Shows the pictures of a feedback in a RecyclerView, followed by one add tile, and forwards taps
 * on a picture, its delete button or the add tile to a FeedPicListener. The item count and the
 * view type both come from the size of the shared pics list, so the screen must notify the adapter
 * after changing that list. A picture with a display URI is loaded from it and rotated by the
 * view; any other picture is decoded from its file path into a reduced bitmap that is already
 * rotated.
 */
package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.model.FeedbackPic;

import java.util.List;

/**
 * The pictures attached to a feedback, each with a delete button, followed by an add tile while
 * fewer than MAX_PICS are attached.
 */
public class FeedPicAdapter extends RecyclerView.Adapter<FeedPicAdapter.PicViewHolder> {
    /**
     * Cap on attached pictures; once it is reached, the add tile is no longer counted.
     */
    private static final int MAX_PICS = 4;
    private static final int TYPE_PIC = 0;
    private static final int TYPE_ADD = 1;

    private final Context context;
    private final List<FeedbackPic> pics;
    private FeedPicListener listener;

    public FeedPicAdapter(Context context, List<FeedbackPic> pics) {
        this.context = context;
        this.pics = pics;
    }

    public void setListener(FeedPicListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last picture is the add tile; getItemCount allows at most one such
        // position.
        return position < pics.size() ? TYPE_PIC : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        int size = pics == null ? 0 : pics.size();
        // Adds the add tile only below the cap: 2 pictures give 3 items, while 4 pictures give 4
        // items and no add tile.
        return size < MAX_PICS ? size + 1 : size;
    }

    @NonNull
    @Override
    public PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PicViewHolder(LayoutInflater.from(context).inflate(R.layout.view_feed_pic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PicViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.iv_pic.setImageResource(android.R.drawable.ic_input_add);
            holder.ib_delete.setVisibility(View.GONE);
            holder.iv_pic.setOnClickListener(v -> {
                if (listener != null) listener.onAdd();
            });
            return;
        }
        FeedbackPic pic = pics.get(position);
        if (pic.getShowUri() != null) {
            holder.iv_pic.setImageURI(pic.getShowUri());
            holder.iv_pic.setRotation(pic.getDirection());
        } else {
            // Clears any rotation a recycled holder kept from a URI-shown picture, since here the
            // bitmap itself is rotated.
            holder.iv_pic.setRotation(0);
            holder.iv_pic.setImageBitmap(loadThumbnail(pic.getPath(), pic.getDirection()));
        }
        holder.ib_delete.setVisibility(View.VISIBLE);
        holder.ib_delete.setOnClickListener(v -> {
            // Read at tap time, so the listener gets the current position even after earlier rows
            // were removed; NO_POSITION, seen while a layout is pending, is ignored.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onItemDelete(pos);
        });
        holder.iv_pic.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onItemClick(pos);
        });
    }

    /**
     * A small copy of the picture file, turned upright.
     */
    private Bitmap loadThumbnail(String path, int degrees) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of each side, so a 4000 by 3000 pixel file becomes a 1000 by 750
        // bitmap.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A failed decode returns null, which leaves the image view empty; with no rotation the
        // decoded bitmap is returned as it is.
        if (bitmap == null || degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 90 degree rotation swaps the sides, turning 1000 by 750 into 750 by 1000; the filter
        // flag smooths the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public interface FeedPicListener {
        void onItemClick(int pos);

        void onItemDelete(int pos);

        void onAdd();
    }

    static class PicViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_pic;
        final ImageButton ib_delete;

        PicViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            ib_delete = itemView.findViewById(R.id.ib_delete);
        }
    }
}
