package com.eltavel.fitup.device;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;

import org.junit.Test;

public class ScratchWatchTest extends DeviceScreenTestCase {
    @Test public void uk() { explore(Watch.UK); }
    @Test public void veep() { explore(Watch.VEEP); }
    @Test public void my() { explore(Watch.MY); }

    private void explore(Watch w) {
        WatchTestSupport.bindWithMainScreen(w);
        Activity faces;
        try {
            faces = openRow(openDevicePage(), R.id.rl_home_style2);
        } catch (Throwable t) { System.out.println("SCRATCH " + w + " FAILED " + t); t.printStackTrace(System.out); return; }
        idle(5000);
        System.out.println("SCRATCH " + w + " screen " + faces.getClass().getSimpleName());
        dump(w, faces.getWindow().getDecorView(), "");
        for (Fragment f : ((FragmentActivity) faces).getSupportFragmentManager().getFragments()) {
            System.out.println("SCRATCH " + w + " fragment " + f.getClass().getSimpleName() + " added=" + f.isAdded() + " view=" + (f.getView() != null));
            if (f.getView() != null) dump(w, f.getView(), "  ");
        }
    }

    private void dump(Watch w, View v, String ind) {
        if (v instanceof RecyclerView) {
            RecyclerView.Adapter<?> a = ((RecyclerView) v).getAdapter();
            System.out.println("SCRATCH " + w + ind + " recycler " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "?") + " items=" + (a == null ? -1 : a.getItemCount()) + " adapter=" + (a == null ? null : a.getClass().getSimpleName()) + " shown=" + v.isShown());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(w, ((ViewGroup) v).getChildAt(i), ind);
    }
}
