/*
 * Builds the badge dialog from dialog_badge_info. The medal picture and title are looked up by
 * name from the badge id, and the date is shown as given. Close dismisses. Share draws the content
 * view into a bitmap, hands it to the listener and then dismisses. The window background is made
 * transparent so only the layout's own shape shows.
 */
package com.eltavel.fitup.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.model.Badge;

/**
 * Shows a badge the user just earned (its medal, title and date); share hands a picture of it to
 * the listener.
 */
public class BadgeInfoDialog extends Dialog {
    private final BadgeListener listener;

    public BadgeInfoDialog(Context context, Badge badge, BadgeListener listener) {
        super(context, R.style.centerDialog);
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_badge_info, null);
        View content = view.findViewById(R.id.ll_badge_content);
        ImageView ivIcon = view.findViewById(R.id.iv_badge_icon);
        TextView tvName = view.findViewById(R.id.tv_badge_name);
        TextView tvDate = view.findViewById(R.id.tv_badge_date);
        if (badge != null) {
            int id = badge.getBadgeID();
            // Resource names are built from the id. For example, id 3 looks up drawable
            // medal_3_gold_big and string app_badge_des3. getIdentifier returns 0 when no such
            // resource exists, and the checks below then keep the layout's defaults.
            int drawable = context.getResources().getIdentifier("medal_" + id + "_gold_big", "drawable", context.getPackageName());
            int title = context.getResources().getIdentifier("app_badge_des" + id, "string", context.getPackageName());
            if (drawable != 0) {
                ivIcon.setImageResource(drawable);
            }
            if (title != 0) {
                tvName.setText(title);
            }
            tvDate.setText(badge.getDatestr());
        }
        view.findViewById(R.id.btn_badge_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_badge_share).setOnClickListener(v -> {
            if (this.listener != null) {
                // The snapshot is taken at click time, when the dialog is laid out. The listener
                // may still get null if the content has no size.
                this.listener.onShare(snapshot(content));
            }
            dismiss();
        });
        setContentView(view);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static Bitmap snapshot(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so a view without a size yields null
        // instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A picture of the badge to share.
     */
    public interface BadgeListener {
        void onShare(Bitmap bitmap);
    }
}
