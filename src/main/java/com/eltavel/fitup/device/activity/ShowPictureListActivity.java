/*
 * Shows the remote camera's saved photos in a grid, newest first, with a full-size overlay.
 * onCreate lists the picture folder once and keeps only the .jpeg files. It sorts them by
 * modification time and feeds them to a BaseAdapter that reads from the same list. Tapping a cell
 * loads that file into iv_picture and shows it; tapping the overlay hides it again. The list is
 * not refreshed while the screen is open.
 */
package com.eltavel.fitup.device.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.utils.FileUtil;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos taken with the remote camera (when no gallery app opens them): a grid of the .jpeg
 * files in the camera folder, newest first. Tapping one shows it large; tapping that closes it.
 */
public class ShowPictureListActivity extends BaseActivity {

    /**
     * Filled once in onCreate. The adapter and the item click listener both index into it by grid
     * position.
     */
    private final List<File> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_picture_list);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        ImageButton ib_back = findViewById(R.id.ib_back);
        GridView gv_picture = findViewById(R.id.gv_picture);
        final ImageView iv_picture = findViewById(R.id.iv_picture);
        TextView tv_empty = findViewById(R.id.tv_empty);
        ib_back.setOnClickListener(v -> finish());

        // The folder TakePhotoActivity saves into.
        File[] files = new File(FileUtil.getCachePath() + "/WoFit/picture/").listFiles();
        // listFiles returns null when the folder is missing or unreadable. The list then stays
        // empty and the empty text is shown.
        if (files != null) {
            for (File f : files) {
                // The suffix check is case-sensitive, so files ending in .jpg or .JPEG are not
                // listed.
                if (f.getName().endsWith(".jpeg")) {
                    pictures.add(f);
                }
            }
        }
        // Comparing b before a gives descending order, so the most recently modified file comes
        // first.
        pictures.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        tv_empty.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);

        gv_picture.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public Object getItem(int position) {
                return pictures.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled cell is reused; only its image is replaced.
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_picture_item, parent, false);
                }
                ((ImageView) view.findViewById(R.id.iv_picture_item)).setImageURI(Uri.fromFile(pictures.get(position)));
                return view;
            }
        });
        gv_picture.setOnItemClickListener((parent, view, position, id) -> {
            iv_picture.setImageURI(Uri.fromFile(pictures.get(position)));
            iv_picture.setVisibility(View.VISIBLE);
        });
        iv_picture.setOnClickListener(v -> iv_picture.setVisibility(View.GONE));
    }
}
