/*
 * Loads every stored sport record on an IO thread, sorts the recognized ones into an all list plus
 * one category list each, and exposes the chosen category to a data-bound list. loadData fills the
 * twelve public lists and then posts loadDataEvent. dataToViews rebuilds observableList from one
 * of those lists, so it can only show new data after a load has finished. Each list mixes date
 * header beans, inserted by filterSportList, with real records. setupDataList turns the headers
 * into SportDateItemVM rows and the records into SportInfoItemVM rows, which call back into
 * onItemClick and receive the unit setting kept in isMetric.
 */
package com.eltavel.fitup.sport.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.sport.activity.QCSportInfoActivity;
import com.eltavel.fitup.sport.activity.SportInfoDataActivity;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.sport.viewmodel.item.SportDateItemVM;
import com.eltavel.fitup.sport.viewmodel.item.SportInfoItemVM;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

public class SportInfoListViewModel extends BaseViewModel {
    private static final String TAG = "SportInfoListViewModel";

    /**
     * Posted with true after every load attempt, whether or not records were found; postValue is
     * used because it fires from the IO thread.
     */
    public SingleLiveData<Boolean> loadDataEvent = new SingleLiveData<>();

    /**
     * loadData replaces these public category lists wholesale rather than appending to them, and
     * each one holds date header beans mixed with records.
     */
    public List<SportInfoBean> allDataList = new ArrayList<>();//全部
    public List<SportInfoBean> outdoorDataList = new ArrayList<>();//户外
    public List<SportInfoBean> runningDataList = new ArrayList<>();//跑步
    public List<SportInfoBean> walkingDataList = new ArrayList<>();//步行
    public List<SportInfoBean> cyclingDataList = new ArrayList<>();//骑行
    public List<SportInfoBean> indoorDataList = new ArrayList<>();//室内
    public List<SportInfoBean> swimmingDataList = new ArrayList<>();//游泳
    public List<SportInfoBean> snowDataList = new ArrayList<>();//雪上
    public List<SportInfoBean> combatDataList = new ArrayList<>();//格斗
    public List<SportInfoBean> ballDataList = new ArrayList<>();//球类
    public List<SportInfoBean> danceDataList = new ArrayList<>();//舞蹈
    public List<SportInfoBean> otherDataList = new ArrayList<>();//其他

    /**
     * Backing list for the bound list view; every dataToViews call empties it and fills it again.
     */
    public MergeObservableList<Object> observableList = new MergeObservableList<>();
    /**
     * Chooses the row layout by item class, date rows and info rows each with their own layout,
     * both bound to the same variable id.
     */
    public OnItemBindClass<Object> itemBinding = new OnItemBindClass<>().
            map(SportDateItemVM.class, 1, R.layout.item_sport_date)
            .map(SportInfoItemVM.class, 1, R.layout.item_sport_info);

    /**
     * Starts hidden; loadData makes it visible before the query starts.
     */
    public ObservableInt loadingViewVisibility = new ObservableInt(View.GONE);

    public SportInfoListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Opens a detail screen for a tapped record: QC records pass only their database ID under
     * "sportID", while every other type passes the whole bean as a Parcelable under "info".
     */
    public void onItemClick(SportInfoBean sportInfoBean) {
        if (TextUtils.equals(sportInfoBean.getSportType(), "QC")) {
            Bundle bundle = new Bundle();
            bundle.putInt("sportID", sportInfoBean.getID());
            startActivity(QCSportInfoActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("info", sportInfoBean);
            startActivity(SportInfoDataActivity.class, bundle);
        }
    }

    /**
     * Position 99 selects the all list and 0 to 10 select one category each, in the order outdoor,
     * indoor, running, walking, cycling, swimming, snow, combat, ball, dance, other, which differs
     * from the field order. Any other position leaves observableList empty because it is cleared
     * first.
     */
    public void dataToViews(int position) {
        observableList.removeAll();
        switch (position) {
            case 99:
                setupDataList(allDataList);
                break;
            case 0://户外
                setupDataList(outdoorDataList);
                break;
            case 1:
                setupDataList(indoorDataList);
                break;
            case 2:
                setupDataList(runningDataList);
                break;
            case 3:
                setupDataList(walkingDataList);
                break;
            case 4:
                setupDataList(cyclingDataList);
                break;
            case 5:
                setupDataList(swimmingDataList);
                break;
            case 6:
                setupDataList(snowDataList);
                break;
            case 7:
                setupDataList(combatDataList);
                break;
            case 8:
                setupDataList(ballDataList);
                break;
            case 9:
                setupDataList(danceDataList);
                break;
            case 10:
                setupDataList(otherDataList);
                break;
        }
    }

    /**
     * Null or empty input adds nothing. Otherwise rows are added in list order, header beans as
     * date rows and records as info rows, using the isMetric value from the latest loadData.
     */
    private void setupDataList(List<SportInfoBean> sportInfoBeans) {
        if (sportInfoBeans != null && !sportInfoBeans.isEmpty()) {
            for (SportInfoBean info : sportInfoBeans) {
                if (info.isOnlyDateObj) {
                    observableList.insertItem(new SportDateItemVM(SportInfoListViewModel.this, info.getDatestr()));
                } else {
                    observableList.insertItem(new SportInfoItemVM(SportInfoListViewModel.this, info, isMetric));
                }
            }
        }
    }

    /**
     * Written by loadData on the calling thread before the query starts, so rows built later use
     * the unit setting read at that moment.
     */
    private boolean isMetric;

    /**
     * The query and sorting run on the IO executor into local lists, and the shared fields are
     * swapped only after all sorting and header insertion is done, so the public lists never hold
     * half-sorted data. On a null or empty result the fields keep their previous contents and the
     * event still fires.
     */
    public void loadData() {
        isMetric = SpUtil.getMertricSystem(getContext());
        loadingViewVisibility.set(View.VISIBLE);
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            List<SportInfoBean> sportInfoList = CSDaoManager.getInstance().getSportDao().queryAll();
            if (sportInfoList == null || sportInfoList.isEmpty()) {
                loadDataEvent.postValue(true);
                return;
            }
            Logger.d(TAG, "sportInfoList = " + sportInfoList);

            List<SportInfoBean> allDataList = new ArrayList<>();//全部
            List<SportInfoBean> outdoorDataList = new ArrayList<>();//户外
            List<SportInfoBean> runningDataList = new ArrayList<>();//跑步
            List<SportInfoBean> walkingDataList = new ArrayList<>();//步行
            List<SportInfoBean> cyclingDataList = new ArrayList<>();//骑行
            List<SportInfoBean> indoorDataList = new ArrayList<>();//室内
            List<SportInfoBean> swimmingDataList = new ArrayList<>();//游泳
            List<SportInfoBean> snowDataList = new ArrayList<>();//雪上
            List<SportInfoBean> combatDataList = new ArrayList<>();//格斗
            List<SportInfoBean> ballDataList = new ArrayList<>();//球类
            List<SportInfoBean> danceDataList = new ArrayList<>();//舞蹈
            List<SportInfoBean> otherDataList = new ArrayList<>();//其他


            //判断运动分类数据，添加数据
            for (SportInfoBean info : sportInfoList) {
                // Each recognized record goes into allDataList and into exactly one category list,
                // and the first matching check wins, so a property that reports both outdoor and
                // running lands only in outdoor. QC, MY or UK records whose property object is
                // null, and records of any unlisted type, are skipped and appear in no list at
                // all.
                if (TextUtils.equals(info.getSportType(), "QC") && info.getQCSport() != null) {//QC厂商运动
                    SportInfoBean.QCProperty qcProperty = info.getQCSport();
                    allDataList.add(info);
                    if (qcProperty.isOutdoorSport()) {//户外
                        outdoorDataList.add(info);
                    } else if (qcProperty.isRunningSport()) {//跑步
                        runningDataList.add(info);
                    } else if (qcProperty.isWalkingSport()) {//步行
                        walkingDataList.add(info);
                    } else if (qcProperty.isCyclingSport()) {//骑行
                        cyclingDataList.add(info);
                    } else if (qcProperty.isIndoorSport()) {//室内
                        indoorDataList.add(info);
                    } else if (qcProperty.isSwimmingSport()) {//游泳
                        swimmingDataList.add(info);
                    } else if (qcProperty.isSnowSport()) {//雪上
                        snowDataList.add(info);
                    } else if (qcProperty.isCombatSport()) {//格斗
                        combatDataList.add(info);
                    } else if (qcProperty.isBallSport()) {//球类
                        ballDataList.add(info);
                    } else if (qcProperty.isDanceSport()) {//舞蹈
                        danceDataList.add(info);
                    } else {
                        otherDataList.add(info);
                    }
                } else if (TextUtils.equals(info.getSportType(), "MY") && info.getMYSport() != null) {//MY厂商运动
                    SportInfoBean.MYProperty myProperty = info.getMYSport();
                    allDataList.add(info);
                    if (myProperty.isOutdoorSport()) {//户外
                        outdoorDataList.add(info);
                    } else if (myProperty.isRunningSport()) {//跑步
                        runningDataList.add(info);
                    } else if (myProperty.isWalkingSport()) {//步行
                        walkingDataList.add(info);
                    } else if (myProperty.isCyclingSport()) {//骑行
                        cyclingDataList.add(info);
                    } else if (myProperty.isIndoorSport()) {//室内
                        indoorDataList.add(info);
                    } else if (myProperty.isSwimmingSport()) {//游泳
                        swimmingDataList.add(info);
                    } else if (myProperty.isSnowSport()) {//雪上
                        snowDataList.add(info);
                    } else if (myProperty.isCombatSport()) {//格斗
                        combatDataList.add(info);
                    } else if (myProperty.isBallSport()) {//球类
                        ballDataList.add(info);
                    } else if (myProperty.isDanceSport()) {//舞蹈
                        danceDataList.add(info);
                    } else {
                        otherDataList.add(info);
                    }
                } else if (TextUtils.equals(info.getSportType(), "UK") && info.getUKSport() != null) {//UK厂商运动
                    SportInfoBean.UKProperty ukProperty = info.getUKSport();
                    allDataList.add(info);
                    if (ukProperty.isOutdoorSport()) {//户外
                        outdoorDataList.add(info);
                    } else if (ukProperty.isRunningSport()) {//跑步
                        runningDataList.add(info);
                    } else if (ukProperty.isWalkingSport()) {//步行
                        walkingDataList.add(info);
                    } else if (ukProperty.isCyclingSport()) {//骑行
                        cyclingDataList.add(info);
                    } else if (ukProperty.isIndoorSport()) {//室内
                        indoorDataList.add(info);
                    } else if (ukProperty.isSwimmingSport()) {//游泳
                        swimmingDataList.add(info);
                    } else if (ukProperty.isSnowSport()) {//雪上
                        snowDataList.add(info);
                    } else if (ukProperty.isCombatSport()) {//格斗
                        combatDataList.add(info);
                    } else if (ukProperty.isBallSport()) {//球类
                        ballDataList.add(info);
                    } else if (ukProperty.isDanceSport()) {//舞蹈
                        danceDataList.add(info);
                    } else {
                        otherDataList.add(info);
                    }
                } else if (TextUtils.equals(info.getSportType(), "RIDE") ||
                        TextUtils.equals(info.getSportType(), "OUTDOOR") ||
                        TextUtils.equals(info.getSportType(), "INDOOR") ||
                        TextUtils.equals(info.getSportType(), "WALKING") ||
                        TextUtils.equals(info.getSportType(), "PLANK") ||
                        TextUtils.equals(info.getSportType(), "HIKING") ||
                        TextUtils.equals(info.getSportType(), "CLIMB")) {//App内置运动
                    // App types never reach the running, swimming, snow, combat, ball or dance
                    // lists; PLANK falls through to other.
                    allDataList.add(info);
                    if (TextUtils.equals(info.getSportType(), "OUTDOOR") ||
                            TextUtils.equals(info.getSportType(), "HIKING") ||
                            TextUtils.equals(info.getSportType(), "CLIMB")) {//户外
                        outdoorDataList.add(info);
                    } else if (TextUtils.equals(info.getSportType(), "WALKING")) {//步行
                        walkingDataList.add(info);
                    } else if (TextUtils.equals(info.getSportType(), "RIDE")) {//骑行
                        cyclingDataList.add(info);
                    } else if (TextUtils.equals(info.getSportType(), "INDOOR")) {//室内
                        indoorDataList.add(info);
                    } else {
                        otherDataList.add(info);
                    }

                }
            }


            // Each list gets its own date headers, so a category shows headers only for dates on
            // which it has records.
            this.allDataList = filterSportList(allDataList);
            this.outdoorDataList = filterSportList(outdoorDataList);
            this.runningDataList = filterSportList(runningDataList);
            this.walkingDataList = filterSportList(walkingDataList);
            this.cyclingDataList = filterSportList(cyclingDataList);
            this.indoorDataList = filterSportList(indoorDataList);
            this.swimmingDataList = filterSportList(swimmingDataList);
            this.snowDataList = filterSportList(snowDataList);
            this.combatDataList = filterSportList(combatDataList);
            this.ballDataList = filterSportList(ballDataList);
            this.danceDataList = filterSportList(danceDataList);
            this.otherDataList = filterSportList(otherDataList);

            loadDataEvent.postValue(true);

        });
    }

    /**
     * Puts a header bean before a record whenever the record's date string differs from the
     * previous record's. For example, dates A, A, B give header A, A, A, header B, B. Only
     * adjacent records are grouped, so A, B, A gives three headers, and grouping relies on the
     * order in which queryAll returns records. Because the tracker starts as null, a first record
     * with a null date string gets no header.
     */
    private List<SportInfoBean> filterSportList(List<SportInfoBean> sportInfoBeans) {
        List<SportInfoBean> tempList = new ArrayList<>();
        if (sportInfoBeans == null || sportInfoBeans.isEmpty()) {
            return tempList;
        }
        String datestr = null;
        for (SportInfoBean info : sportInfoBeans) {
            String newDateStr = info.getDatestr();
            if (TextUtils.equals(newDateStr, datestr)) {
                tempList.add(info);
            } else {
                //先添加一个仅有时间的SportInfo
                SportInfoBean dateObj = new SportInfoBean();
                dateObj.isOnlyDateObj = true;
                dateObj.setDatestr(newDateStr);
                tempList.add(dateObj);

                tempList.add(info);
                datestr = newDateStr;
            }
        }
        return tempList;
    }


}
