/*
 * Connects the sport-detail activity layout to a QCSportInfoViewModel. It copies the view model's
 * date, time, sport name, distance, distance unit and type image into views, and feeds its list
 * into a RecyclerView. The constructor resolves 34 views from the inflated tree by index, then
 * invalidates everything so the first rebind fills them all. Each of the seven observable
 * view-model members owns one dirty bit: a change sets that bit through onFieldChange, a new view
 * model sets 0x80 and invalidateAll sets 0x100. executeBindings takes and clears the bits under
 * the lock, rereads and re-registers only the affected members, then writes only to the views that
 * depend on them.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class ActivityQcSportInfoBindingImpl extends ActivityQcSportInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices 10 to 33 go to views found by id; indices 0 to 9 are left for the views the
        // constructor reads directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 10);
        sViewsWithIds.put(R.id.img_share, 11);
        sViewsWithIds.put(R.id.layout_info, 12);
        sViewsWithIds.put(R.id.layout_top, 13);
        sViewsWithIds.put(R.id.img_avatar, 14);
        sViewsWithIds.put(R.id.tv_user_name, 15);
        sViewsWithIds.put(R.id.layout_bottom, 16);
        sViewsWithIds.put(R.id.iv_app_icon, 17);
        sViewsWithIds.put(R.id.tv_app_name, 18);
        sViewsWithIds.put(R.id.layout_content, 19);
        sViewsWithIds.put(R.id.layout_time, 20);
        sViewsWithIds.put(R.id.layout_heart_rate, 21);
        sViewsWithIds.put(R.id.layout_pie_chart_heart_rate, 22);
        sViewsWithIds.put(R.id.layout_training_performance, 23);
        sViewsWithIds.put(R.id.layout_speed, 24);
        sViewsWithIds.put(R.id.layout_speed_chart, 25);
        sViewsWithIds.put(R.id.layout_step_frequency, 26);
        sViewsWithIds.put(R.id.layout_trash_frequency, 27);
        sViewsWithIds.put(R.id.layout_swim_efficiency, 28);
        sViewsWithIds.put(R.id.layout_jump_speed, 29);
        sViewsWithIds.put(R.id.layout_training_pace, 30);
        sViewsWithIds.put(R.id.layout_map, 31);
        // Slot 32 reaches the base class as the MapView, and slot 33 as the loading LinearLayout.
        sViewsWithIds.put(R.id.map_gao_de, 32);
        sViewsWithIds.put(R.id.layout_loading, 33);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 and mboundView3 both show the date, mboundView4 the time, mboundView5 the type
     * image, mboundView6 the sport name, mboundView7 the distance and mboundView8 its unit; there
     * is no mboundView2 because slot 2 is the base-class tvTime2.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final com.eltavel.fitup.sport.widget.BoldTextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * The 34 passed to mapBindings is the array size, one slot for each index 0 to 33 used below.
     */
    public ActivityQcSportInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityQcSportInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observer slots, matching localFieldId 0 to 6 in onFieldChange and
        // the slots given to updateRegistration.
        super(bindingComponent, root, 7
            , (com.eltavel.fitup.widget.RoundedImageView) bindings[14]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageView) bindings[17]
            , (com.zhy.android.percent.support.PercentRelativeLayout) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[19]
            , (com.eltavel.fitup.sport.widget.TrainingHeartRateLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[12]
            , (com.eltavel.fitup.sport.widget.TrainingChartLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[31]
            , (com.eltavel.fitup.sport.widget.TrainingPieChartLayout) bindings[22]
            , (com.eltavel.fitup.sport.widget.TrainingChartLayout) bindings[24]
            , (com.eltavel.fitup.sport.widget.TrainingSpeedChartLayout) bindings[25]
            , (com.eltavel.fitup.sport.widget.TrainingChartLayout) bindings[26]
            , (com.eltavel.fitup.sport.widget.TrainingChartLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[20]
            , (com.zhy.android.percent.support.PercentRelativeLayout) bindings[13]
            , (com.eltavel.fitup.sport.widget.TrainingPaceLayout) bindings[30]
            , (com.eltavel.fitup.sport.widget.TrainingPerformanceLayout) bindings[23]
            , (com.eltavel.fitup.sport.widget.TrainingChartLayout) bindings[27]
            , (com.amap.api.maps.MapView) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.eltavel.fitup.widget.TitleBar) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            );
        // Each privately held bound view has its tag cleared once it has been looked up.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.eltavel.fitup.sport.widget.BoldTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // recyclerView (slot 9) and tvTime2 (slot 2) are fields of the base class but are written
        // by this binding, so their tags are cleared as well.
        this.recyclerView.setTag(null);
        this.tvTime2.setTag(null);
        setRootTag(root);
        // invalidateAll runs last because the rebind it requests reads the view fields assigned
        // above; it also replaces the initial all-ones value of mDirtyFlags with 0x100.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing drops any partial bits; 0x100 lies in every mask that
        // executeBindings tests, so the next pass rereads all seven members and rewrites every
        // bound view.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings has not yet consumed a change, since it
            // resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted, as the view model; for any other id nothing changes and
        // false is returned.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.sport.viewmodel.QCSportInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.sport.viewmodel.QCSportInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every group mask, so a new or null view model makes all members be
            // reread and re-registered against the new object.
            mDirtyFlags |= 0x80L;
        }
        // Listeners on this binding are told about property 1, and the rebind is then scheduled
        // rather than run at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, which equals the dirty-bit index
        // of that member; an unknown slot returns false and sets nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDistance((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSportName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.sport.viewmodel.item.TrainingBaseInfoItemVM>) object, fieldId);
            case 4 :
                return onChangeViewModelDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelTypeImg((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 6 :
                return onChangeViewModelDistanceUnit((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTime(androidx.databinding.ObservableField<java.lang.String> ViewModelTime, int fieldId) {
        // Only fieldId 0, the whole-value change, is honoured; a change reported under any other
        // id returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistance(androidx.databinding.ObservableField<java.lang.String> ViewModelDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSportName(androidx.databinding.ObservableField<java.lang.String> ViewModelSportName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * The list handler follows the same rule, so any list change raises bit 0x8 and the adapter is
     * set again on the next pass.
     */
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.sport.viewmodel.item.TrainingBaseInfoItemVM> ViewModelObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDate(androidx.databinding.ObservableField<java.lang.String> ViewModelDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeImg(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelTypeImg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistanceUnit(androidx.databinding.ObservableField<java.lang.String> ViewModelDistanceUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step, so a change that arrives while
            // views are being written sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelTime = null;
        java.lang.String viewModelTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDistance = null;
        java.lang.String viewModelDistanceGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSportName = null;
        java.lang.String viewModelSportNameGet = null;
        androidx.databinding.ObservableList<com.eltavel.fitup.sport.viewmodel.item.TrainingBaseInfoItemVM> viewModelObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.eltavel.fitup.sport.viewmodel.item.TrainingBaseInfoItemVM> viewModelItemBinding = null;
        // The view model is read once for the whole pass; if it is null every member stays null,
        // each updateRegistration call receives null, and the views are given null text, drawable
        // or list.
        com.eltavel.fitup.sport.viewmodel.QCSportInfoViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelDate = null;
        java.lang.String viewModelDateGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDistanceUnit = null;
        java.lang.String viewModelDistanceUnitGet = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelTypeImg = null;
        android.graphics.drawable.Drawable viewModelTypeImgGet = null;

        // 0x1ff covers all nine bits, so a pass with no bits set reads and writes nothing.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each group mask is the member's own bit plus 0x80 and 0x100; for example a date
            // change sets 0x10, and 0x10 & 0x181 is 0, so time is skipped, while 0x10 & 0x190 is
            // nonzero, so date is reread.
            if ((dirtyFlags & 0x181L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.time
                            viewModelTime = viewModel.time;
                        }
                        // Registering slot 0 on the current field makes its later changes arrive
                        // at onFieldChange case 0; the call is made even when the field is null.
                        updateRegistration(0, viewModelTime);


                        if (viewModelTime != null) {
                            // read viewModel.time.get()
                            viewModelTimeGet = viewModelTime.get();
                        }
            }
            // itemBinding has no bit of its own, so it is reread only together with the list: on a
            // list change, a new view model or a full invalidation.
            if ((dirtyFlags & 0x188L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.itemBinding
                            viewModelItemBinding = viewModel.itemBinding;
                            // read viewModel.observableList
                            viewModelObservableList = viewModel.observableList;
                        }
                        // Only the list is observed; itemBinding is passed on as read.
                        updateRegistration(3, viewModelObservableList);
            }
            if ((dirtyFlags & 0x182L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.distance
                            viewModelDistance = viewModel.distance;
                        }
                        updateRegistration(1, viewModelDistance);


                        if (viewModelDistance != null) {
                            // read viewModel.distance.get()
                            viewModelDistanceGet = viewModelDistance.get();
                        }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.sportName
                            viewModelSportName = viewModel.sportName;
                        }
                        updateRegistration(2, viewModelSportName);


                        if (viewModelSportName != null) {
                            // read viewModel.sportName.get()
                            viewModelSportNameGet = viewModelSportName.get();
                        }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.date
                            viewModelDate = viewModel.date;
                        }
                        updateRegistration(4, viewModelDate);


                        if (viewModelDate != null) {
                            // read viewModel.date.get()
                            viewModelDateGet = viewModelDate.get();
                        }
            }
            // typeImg follows the same pattern but carries a Drawable rather than a String.
            if ((dirtyFlags & 0x1a0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.typeImg
                            viewModelTypeImg = viewModel.typeImg;
                        }
                        updateRegistration(5, viewModelTypeImg);


                        if (viewModelTypeImg != null) {
                            // read viewModel.typeImg.get()
                            viewModelTypeImgGet = viewModelTypeImg.get();
                        }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.distanceUnit
                            viewModelDistanceUnit = viewModel.distanceUnit;
                        }
                        updateRegistration(6, viewModelDistanceUnit);


                        if (viewModelDistanceUnit != null) {
                            // read viewModel.distanceUnit.get()
                            viewModelDistanceUnitGet = viewModelDistanceUnit.get();
                        }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x190L) != 0) {

            // The writes use the same masks as the reads, so each value written was read in this
            // same pass; the date goes to two text views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDateGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDateGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The time also goes to two views, one of them tvTime2 from the base class.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelTimeGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime2, viewModelTimeGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView5, viewModelTypeImgGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelSportNameGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // mboundView7 is a BoldTextView but receives its text through the same TextView
            // adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelDistanceGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelDistanceUnitGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // The RecyclerView gets the item binding and the list; the other four arguments are
            // passed as null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, null, null, null, null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.time
        flag 1 (0x2L): viewModel.distance
        flag 2 (0x4L): viewModel.sportName
        flag 3 (0x8L): viewModel.observableList
        flag 4 (0x10L): viewModel.date
        flag 5 (0x20L): viewModel.typeImg
        flag 6 (0x40L): viewModel.distanceUnit
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
