/*
 * Supplies Badge records to an AdapterView and draws each badge as a gold medal image chosen by
 * its badge ID. getView reuses row views through a ViewHolder stored on the view's tag, so the two
 * child lookups happen only when a row is first inflated. Each bind decodes the medal bitmap from
 * resources again; no image cache is kept.
 */
package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.model.Badge;

import java.util.List;

public class HomeBadgeAdapter extends BaseAdapter {
    private final Context context;
    private final List<Badge> badges;

    public HomeBadgeAdapter(Context context, List<Badge> badges) {
        this.context = context;
        this.badges = badges;
    }

    @Override
    public int getCount() {
        // A null badge list reports zero entries, so the view requests no rows.
        if (badges != null) {
            return badges.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the Badge at position i straight from the list. Callers stay within getCount,
        // which is zero for a null list.
        return badges.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row's position doubles as its ID, so an ID follows the position rather than the
        // badge when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // A null contentView means no recycled row is available. The row is inflated from
        // view_badge, its child views are looked up once, and the holder is stored on the view's
        // tag.
        if (contentView == null) {
            contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_badge, null);
            mHolder = new ViewHolder();

            mHolder.rl_item = contentView.findViewById(R.id.rl_item);
            mHolder.iv_badge = contentView.findViewById(R.id.iv_badge);

            contentView.setTag(mHolder);
        } else {
            // Recycled rows carry the ViewHolder set by the inflate branch, so the cast holds for
            // views this adapter created.
            mHolder = (HomeBadgeAdapter.ViewHolder) contentView.getTag();
        }

        Badge bean = badges.get(i);
        // IDs 1 to 20 map in order to medal_1_gold through medal_20_gold; for example, ID 7 shows
        // medal_7_gold. Any other ID sets no image, so the image view keeps the bitmap it already
        // had.
        switch (bean.getBadgeID()) {
            case 1:
                // decodeResource builds a new Bitmap from the drawable on every bind.
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_1_gold));
                break;
            case 2:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_2_gold));
                break;
            case 3:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_3_gold));
                break;
            case 4:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_4_gold));
                break;
            case 5:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_5_gold));
                break;
            case 6:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_6_gold));
                break;
            case 7:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_7_gold));
                break;
            case 8:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_8_gold));
                break;
            case 9:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_9_gold));
                break;
            case 10:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_10_gold));
                break;
            case 11:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_11_gold));
                break;
            case 12:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_12_gold));
                break;
            case 13:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_13_gold));
                break;
            case 14:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_14_gold));
                break;
            case 15:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_15_gold));
                break;
            case 16:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_16_gold));
                break;
            case 17:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_17_gold));
                break;
            case 18:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_18_gold));
                break;
            case 19:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_19_gold));
                break;
            case 20:
                mHolder.iv_badge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_20_gold));
                break;
        }

        return contentView;
    }

    /**
     * Caches the row's child views. It is stored as the row view's tag and read back when the row
     * is recycled.
     */
    private static class ViewHolder {
        private RelativeLayout rl_item;
        private ImageView iv_badge;
    }

    /**
     * Callback shape for a tap on the badge at the given index.
     */
    public interface ClickListener {
        void onItemClick(int index);
    }

}
