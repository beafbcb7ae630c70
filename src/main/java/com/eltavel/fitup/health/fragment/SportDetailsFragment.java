/*
 * Shows the workout records that querySportByType(0) returns in a RecyclerView, newest first, with
 * an empty-state text when there are none. The sports list is handed to the adapter once, so load
 * refills that same list and notifies the adapter instead of swapping it. Data is reloaded in
 * onResume and again whenever the fragment is shown after being hidden, because showing a hidden
 * fragment does not run onResume. An item tap and an info tap both open SportInfoDataActivity with
 * the chosen record.
 */
package com.eltavel.fitup.health.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.sport.activity.SportInfoDataActivity;
import com.eltavel.fitup.sport.adapter.SportItemAdapter2;
import com.eltavel.fitup.sport.adapter.SportItemClickListener;
import com.eltavel.fitup.sport.model.SportInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sport tab of a family member (sub-user), who cannot start a workout on this phone: the
 * member's workout records, newest first. A tap opens the record.
 */
public class SportDetailsFragment extends Fragment {

    /**
     * Shared with the adapter by reference, so it must be cleared and refilled in place; a new
     * list assigned here would leave the adapter drawing the old one.
     */
    private final List<SportInfoBean> sports = new ArrayList<>();
    private SportItemAdapter2 adapter;
    private TextView tv_empty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport_details, container, false);
        RecyclerView rcy_sport = view.findViewById(R.id.rcy_sport);
        tv_empty = view.findViewById(R.id.tv_empty);
        adapter = new SportItemAdapter2(getContext(), sports);
        adapter.setListener(new SportItemClickListener() {
            @Override
            public void onItemShortClick(int position) {
                openRecord(position);
            }

            @Override
            public void onItemInfoClick(int position) {
                openRecord(position);
            }

            // Delete taps are ignored, so no record can be removed from this list.
            @Override
            public void onItemDelete(int position) {
            }
        });
        rcy_sport.setLayoutManager(new LinearLayoutManager(getContext()));
        rcy_sport.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    /**
     * hide and show transactions do not pass through onResume, so a reload here keeps the list
     * current when the tab comes back into view.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
        }
    }

    private void load() {
        // querySportByType gives the records oldest first; the list shows the newest first.
        List<SportInfoBean> list = CSDaoManager.getInstance().getSportDao().querySportByType(0);
        Collections.reverse(list);
        sports.clear();
        sports.addAll(list);
        // adapter and tv_empty are assigned only in onCreateView, so these checks cover a load
        // that runs before the view exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (tv_empty != null) {
            tv_empty.setVisibility(sports.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void openRecord(int position) {
        // Ignores a position outside the current list, such as -1 or one from before a reload
        // shrank the list, so get below never throws.
        if (position < 0 || position >= sports.size()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(requireContext(), SportInfoDataActivity.class);
        // This putExtra call compiles only because SportInfoBean is Serializable or Parcelable;
        // the activity finds the record under the "info" key.
        intent.putExtra("info", sports.get(position));
        startActivity(intent);
    }
}
