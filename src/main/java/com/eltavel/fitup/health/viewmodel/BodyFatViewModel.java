/*
 * Drives the body-fat page, which gets a measurement from two sources. queryRecentData loads the
 * most recent stored record for curDate and posts it through queryRecentDataEvent for the observer
 * to pass to update. A wristband callback, registered in the constructor and removed in onCleared,
 * pushes live readings straight to update, but only while curDate equals todayDate. update fills
 * the same summary fields and seven rows 0 to 6 as the measurement view model, using the user's
 * weight as divisor. Commands toggle the extra section, open a browser page for body fat, and open
 * the full list for curDate.
 */
package com.eltavel.fitup.health.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.BodyFatDataListActivity;
import com.eltavel.fitup.health.dao.BodyFatDao;
import com.eltavel.fitup.health.model.BodyFatDataItemInfo;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.setup.activity.BrowserActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.UrlUtils;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWHealthData;

public class BodyFatViewModel extends BaseViewModel {
    /**
     * Both dates are set by the owner, not here. The live-reading check uses TextUtils.equals, so
     * if both are still null they count as equal and readings pass through.
     */
    public String curDate;
    public String todayDate;
    /**
     * Posted from the disk thread and may carry null when the query finds nothing. update
     * dereferences its argument, so a null value must not reach it.
     */
    public SingleLiveData<JWBodyFatInfo> queryRecentDataEvent = new SingleLiveData<>();
    public ObservableField<String> recentBodyFatTime = new ObservableField<>("");
    public ObservableField<String> bmi = new ObservableField<>("0");
    public ObservableField<String> bodyFat = new ObservableField<>("0%");
    public ObservableField<String> muscle = new ObservableField<>("0%");
    public ObservableInt bodyFatInfoVisibility = new ObservableInt(View.GONE);
    public ObservableInt moreDataVisibility = new ObservableInt(View.GONE);
    public ObservableField<Drawable> moreDataIcon = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> bmiInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> bmrInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> bodyFatInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> bodyWaterInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> proteinInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> boneMassInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> muscleInfo = new ObservableField<>();
    /**
     * Kept so that onCleared can unregister the same instance that was registered.
     */
    private WristbandManagerCallback wristbandCallback;
    @SuppressLint("UseCompatLoadingForDrawables")
    public BindingCommand<Void> onClickMoreData = new BindingCommand<>(() -> {
        if(moreDataVisibility.get() == View.VISIBLE){
            moreDataVisibility.set(View.GONE);
            moreDataIcon.set(ContextCompat.getDrawable(getApplication(), R.drawable.setting_aron_icon_down));
        }else{
            moreDataVisibility.set(View.VISIBLE);
            moreDataIcon.set(ContextCompat.getDrawable(getApplication(), R.drawable.setting_aron_icon_up));
        }
    });
    /**
     * Opens BrowserActivity with a localized title and the URL that UrlUtils.getDataTipsUrl
     * returns for the body-fat data type.
     */
    public BindingCommand<Void> onClickIntroduce = new BindingCommand<>(() -> {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.app_knowledge_popularization));
        bundle.putString("url", UrlUtils.getDataTipsUrl(getContext(),JWHealthData.DateType.BodyFat));
        startActivity(BrowserActivity.class,bundle);
    });

    /**
     * Passes curDate under the key "date" so the list screen can open on the day shown here; a
     * null curDate is passed as it is.
     */
    public BindingCommand<Void> onClickAllData = new BindingCommand<>(() -> {
        Bundle bundle = new Bundle();
        bundle.putString("date",curDate);
        startActivity(BodyFatDataListActivity.class,bundle);
    });

    public BodyFatViewModel(@NonNull Application application) {
        super(application);
        moreDataIcon.set(ContextCompat.getDrawable(getApplication(), R.drawable.setting_aron_icon_down));

        // The assignment inside the call stores the callback in the field while registering it.
        WristbandManager.getInstance().registerCallback(wristbandCallback = new WristbandManagerCallback(){
            @Override
            public void onBodyFatDataRes(JWBodyFatInfo jwBodyFatInfo) {
                super.onBodyFatDataRes(jwBodyFatInfo);
                if(!TextUtils.equals(curDate,todayDate)){
                    //只有监测当天才更新
                    return;
                }
                // A live reading overwrites, field by field, whatever queryRecentData last
                // supplied.
                update(jwBodyFatInfo);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregisters from the WristbandManager singleton so readings stop reaching this view
        // model once it is cleared.
        WristbandManager.getInstance().unRegisterCallback(wristbandCallback);
    }

    public void queryRecentData() {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            BodyFatDao bodyFatDao = CSDaoManager.getInstance().getBodyFatDao();
            // Unlike the list view model, this applies no fallback to today, so curDate must
            // already be set.
            long day = DateUtil.getDate(curDate);
            // Same one-day window of 86400_000 ms starting at that day, but this DAO method
            // returns a single record.
            JWBodyFatInfo jwBodyFatInfo = bodyFatDao.queryRecentData(UserManager.getInstance().getUserID(),null,day,86400_000L);
            // Posted even when null, so observers always get an answer for the requested day.
            queryRecentDataEvent.postValue(jwBodyFatInfo);
        });
    }

    @SuppressLint("StringFormatInvalid")
    public void update(JWBodyFatInfo jwBodyFatInfo) {
        recentBodyFatTime.set(DateUtil.toTime2(jwBodyFatInfo.time));
        float weight = UserManager.getInstance(getApplication()).getWeight();
        bmi.set(String.valueOf(jwBodyFatInfo.bmi));
        bodyFat.set(calculatePercentage(jwBodyFatInfo.bodyFat, weight) + "%");
        muscle.set(calculatePercentage(jwBodyFatInfo.muscle, weight) + "%");

        bmiInfo.set(new BodyFatDataItemInfo(
                0,
                getString(R.string.app_body_fat_data_bmi),
                String.valueOf(jwBodyFatInfo.bmi),
                jwBodyFatInfo.bmiLevel,
                jwBodyFatInfo.bmiMaxLevel
        ));
        bodyFatInfo.set(new BodyFatDataItemInfo(
                1,
                getString(R.string.app_body_fat_data_body_fat_percentage),
                calculatePercentage(jwBodyFatInfo.bodyFat, weight) + "%",
                jwBodyFatInfo.bodyFatLevel,
                jwBodyFatInfo.bodyFatMaxLevel
        ));

        muscleInfo.set(new BodyFatDataItemInfo(
                2,
                getString(R.string.app_body_fat_data_muscle_percentage),
                calculatePercentage(jwBodyFatInfo.muscle, weight) + "%",
                jwBodyFatInfo.muscleLevel,
                jwBodyFatInfo.muscleMaxLevel
        ));
        bodyWaterInfo.set(new BodyFatDataItemInfo(
                3,
                getString(R.string.app_body_fat_data_body_water),
                calculatePercentage(jwBodyFatInfo.bodyWater, weight) + "%",
                jwBodyFatInfo.bodyWaterLevel,
                jwBodyFatInfo.bodyWaterMaxLevel
        ));
        boneMassInfo.set(new BodyFatDataItemInfo(
                4,
                getString(R.string.app_body_fat_data_bone_mass),
                calculatePercentage(jwBodyFatInfo.boneMass, weight) + "%",
                jwBodyFatInfo.boneMassLevel,
                jwBodyFatInfo.boneMassMaxLevel
        ));
        proteinInfo.set(new BodyFatDataItemInfo(
                5,
                getString(R.string.app_body_fat_data_protein),
                calculatePercentage(jwBodyFatInfo.protein, weight) + "%",
                jwBodyFatInfo.proteinLevel,
                jwBodyFatInfo.proteinMaxLevel
        ));

        bmrInfo.set(new BodyFatDataItemInfo(
                6,
                getString(R.string.app_body_fat_data_bmr),
                String.valueOf(jwBodyFatInfo.bmr),
                jwBodyFatInfo.bmrLevel,
                jwBodyFatInfo.bmrMaxLevel,
                true
        ));
    }

    // Falls back to 70 kg when no weight is set
    private String calculatePercentage(float part, float weight){
        // Example: part 21 with weight 60 gives 21 / 60 * 100 = 35.
        return FloatUtil.parserNoUp((part / (weight == 0? 70 : weight)) * 100);
    }

}
