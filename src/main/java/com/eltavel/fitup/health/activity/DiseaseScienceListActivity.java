/*
 * Lists twelve titles taken from string resources and opens a page in BrowserActivity for the
 * tapped one. onCreate fills dataList in a fixed order, passes it to the view model and observes
 * itemClickEvent, whose Integer is a list position. That position picks both the title and,
 * through getUrl, the page address sent to BrowserActivity.
 */
package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityDiseaseScienceListBinding;
import com.eltavel.fitup.health.viewmodel.DiseaseScienceListViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.setup.activity.BrowserActivity;
import com.eltavel.fitup.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class DiseaseScienceListActivity extends BaseVMActivity<ActivityDiseaseScienceListBinding, DiseaseScienceListViewModel> {


    /**
     * The order of entries must match the case numbers in getUrl: index 0 pairs with case 0, and
     * so on up to index 11, or a title would open another title's page.
     */
    public List<String> dataList = new ArrayList<>();

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_disease_science_list;
    }

    @Override
    public DiseaseScienceListViewModel initViewModel() {
        // The view model is created directly by the AndroidViewModelFactory with the application.
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(DiseaseScienceListViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataList.add(getString(R.string.app_sinus_tachycardia));
        dataList.add(getString(R.string.app_sinus_bradycardia));
        dataList.add(getString(R.string.app_sinus_arrest));
        dataList.add(getString(R.string.app_sinus_arrhythmia));
        dataList.add(getString(R.string.app_premature_ventricular_contractions));
        dataList.add(getString(R.string.app_bigeminy));
        dataList.add(getString(R.string.app_triptych));
        dataList.add(getString(R.string.app_ventricular_escape_beat));
        dataList.add(getString(R.string.app_paroxysmal_ventricular_tachycardia));
        dataList.add(getString(R.string.app_atrial_flutter));
        dataList.add(getString(R.string.app_ventricular_flutter));
        dataList.add(getString(R.string.app_myocardial_ischemia));
        // The list is handed over before the click observer is attached; the positions that
        // itemClickEvent delivers refer to this order.
        mViewModel.initData(dataList);
        mViewModel.itemClickEvent.observe(this, integer -> {
            Intent intent = new Intent(getApplicationContext(), BrowserActivity.class);
            // The browser title is the same string shown at that position in the list.
            intent.putExtra("title",dataList.get(integer));
            intent.putExtra("url",getUrl(integer));
            startActivity(intent);
        });
    }

    /**
     * Maps a list position to a page address and adds the language and theme strings from UrlUtils
     * as a query. For example, position 5 returns its address followed by "?", the language part,
     * "&" and the theme part. A position outside 0 to 11 leaves url empty, and an empty string is
     * returned with no query.
     */
    private String getUrl(int position) {
        String url = "";
        switch (position) {
            case 0:
                url = "https://assets.example/old_service_copy/dataDesc/ecg_douxingxindongguosu.html";
                break;
            case 1:
                url = "https://assets.example/old_service_copy/dataDesc/ecg_douxingxindongguohuan.html";
                break;
            case 2:
                url = "https://assets.example/old_service_copy/dataDesc/ecg_douxingtingbo.html";
                break;
            case 3:
                url = "https://assets.example/old_service_copy/dataDesc/ecg_douxingxinlvbuqi.html";
                break;
            case 4:
                url = "https://assets.example/old_service_copy/dataDesc/ecg_shixingqiqianshousuo.html";
                break;
            case 5:
                url = "https://assets.example/old_service_copy/dataDesc/ecg_erlianlv.html";
                break;
            case 6:
                url = "https://assets.example/old_service_copy/dataDesc/ecg_sanlianlv.html";
                break;
            case 7:
                url = "https://assets.example/old_service_copy/dataDesc/ecg_shixingyibo.html";
                break;
            case 8:
                url = "https://assets.example/old_service_copy/dataDesc/ecg_zhenfaxingshixingxindongguosu.html";
                break;
            case 9:
                url = "https://assets.example/old_service_copy/dataDesc/ecg_xinfangpudong.html";
                break;
            case 10:
                url = "https://assets.example/old_service_copy/dataDesc/ecg_xinshipudong.html";
                break;
            case 11:
                url = "https://assets.example/old_service_copy/dataDesc/ecg_xinjiquexue.html";
                break;
        }

        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url + "?" + UrlUtils.getLanguage(this) + "&" + UrlUtils.getTheme();
    }
}
