/*
 * Builds the label list at runtime instead of with an adapter. For every label it adds a heading
 * view, then one row for each cared person whose joined label string contains that label exactly.
 * A person carrying several labels is therefore listed once under each of them. Tapping a row
 * opens the person's info screen with type 0, the person and the full label list.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.setup.model.FriendInfo;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The labels of the care page ("allLabels") with the cared persons ("caredDatas") filed under each
 * label; a tap on a person opens that person's data.
 */
public class CareLabelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_label);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        ImageButton ib_back = findViewById(R.id.ib_back);
        TextView tv_title = findViewById(R.id.tv_title);
        LinearLayout ll_labels = findViewById(R.id.ll_labels);
        tv_title.setText(R.string.setup_care_label_title);
        ib_back.setOnClickListener(v -> finish());

        Intent intent = getIntent();
        // A missing intent gives null for both extras, and the check below then leaves the page
        // empty.
        ArrayList<FriendInfo> caredDatas = intent == null ? null : intent.getParcelableArrayListExtra("caredDatas");
        ArrayList<String> allLabels = intent == null ? null : intent.getStringArrayListExtra("allLabels");
        if (allLabels == null || caredDatas == null) {
            return;
        }
        // Converts 12 dp to pixels. At density 2 this gives 24 px, and half-padding is 12 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (String label : allLabels) {
            TextView tv_label = new TextView(this);
            tv_label.setText(label);
            tv_label.setTextSize(16);
            tv_label.setPadding(0, padding, 0, padding / 2);
            ll_labels.addView(tv_label);
            for (FriendInfo info : caredDatas) {
                // This check runs once per label and person pair, so the cost grows with labels
                // times people.
                if (!hasLabel(info, label)) continue;
                TextView tv_person = new TextView(this);
                tv_person.setText(showName(info));
                tv_person.setTextSize(14);
                tv_person.setPadding(padding, padding / 2, 0, padding / 2);
                tv_person.setOnClickListener(v -> {
                    Intent infoIntent = new Intent(this, CareInfoActivity.class);
                    infoIntent.putExtra("cared", info);
                    infoIntent.putExtra("type", 0);
                    infoIntent.putStringArrayListExtra("allLabels", allLabels);
                    startActivity(infoIntent);
                });
                ll_labels.addView(tv_person);
            }
        }
    }

    /**
     * Splits the stored string on "#JWAPP#" and compares whole pieces only. For example,
     * "Family#JWAPP#Work" matches "Work" but not "Wor". A null or empty label string never
     * matches.
     */
    private static boolean hasLabel(FriendInfo info, String label) {
        String labels = info.getLabel();
        return !TextUtils.isEmpty(labels) && Arrays.asList(labels.split("#JWAPP#")).contains(label);
    }

    /**
     * Prefers the user's own note, then the sub-user name, then the account name. An empty string
     * counts as absent.
     */
    private static String showName(FriendInfo info) {
        if (!TextUtils.isEmpty(info.getNote())) return info.getNote();
        if (!TextUtils.isEmpty(info.getSubUserName())) return info.getSubUserName();
        return info.getName();
    }
}
