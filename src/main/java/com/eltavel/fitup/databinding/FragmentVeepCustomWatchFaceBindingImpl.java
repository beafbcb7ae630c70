/*
 * Implements the custom-watch-face binding. The constructor collects the layout's views into a
 * 40-slot array, hands them to the base class, and keeps three id-less containers. Changes are
 * tracked in the bit mask mDirtyFlags. setViewModel and four observable callbacks set bits in it.
 * executeBindings takes a snapshot of the mask and clears it under the lock, re-reads only the
 * model members whose bits are set, and re-registers listeners for them. It then writes the
 * results to four views: imgCurrentFace gets an image path, mboundView1 a background, mboundView2
 * a width, and recyclerView an adapter.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class FragmentVeepCustomWatchFaceBindingImpl extends FragmentVeepCustomWatchFaceBinding {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array. Slots 5 to 39 are listed here; slots 0 to
     * 4 are absent because those views are found through their layout tags. The slot count of 40
     * in the constructor must exceed the largest index, 39.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_time_and_date, 5);
        sViewsWithIds.put(R.id.view_empty, 6);
        sViewsWithIds.put(R.id.layout_example_top, 7);
        sViewsWithIds.put(R.id.img_example_top_1, 8);
        sViewsWithIds.put(R.id.img_example_top_2, 9);
        sViewsWithIds.put(R.id.img_example_top_3, 10);
        sViewsWithIds.put(R.id.layout_time_position, 11);
        sViewsWithIds.put(R.id.tv_time_position, 12);
        sViewsWithIds.put(R.id.img_arrow_time, 13);
        sViewsWithIds.put(R.id.layout_spv_time, 14);
        sViewsWithIds.put(R.id.spv_time, 15);
        sViewsWithIds.put(R.id.layout_time_top_content, 16);
        sViewsWithIds.put(R.id.tv_time_top_content, 17);
        sViewsWithIds.put(R.id.img_arrow_time_top, 18);
        sViewsWithIds.put(R.id.layout_spv_time_top, 19);
        sViewsWithIds.put(R.id.spv_time_top, 20);
        sViewsWithIds.put(R.id.layout_time_bottom_content, 21);
        sViewsWithIds.put(R.id.tv_time_bottom_content, 22);
        sViewsWithIds.put(R.id.img_arrow_time_bottom, 23);
        sViewsWithIds.put(R.id.layout_spv_time_bottom, 24);
        sViewsWithIds.put(R.id.spv_time_bottom, 25);
        sViewsWithIds.put(R.id.layout_text_color, 26);
        sViewsWithIds.put(R.id.circle_white, 27);
        sViewsWithIds.put(R.id.circle_black, 28);
        sViewsWithIds.put(R.id.circle_yellow, 29);
        sViewsWithIds.put(R.id.circle_red, 30);
        sViewsWithIds.put(R.id.circle_pink, 31);
        sViewsWithIds.put(R.id.circle_brown, 32);
        sViewsWithIds.put(R.id.circle_blue, 33);
        sViewsWithIds.put(R.id.circle_cyan, 34);
        sViewsWithIds.put(R.id.circle_green, 35);
        sViewsWithIds.put(R.id.layout_progress, 36);
        sViewsWithIds.put(R.id.progressBar, 37);
        sViewsWithIds.put(R.id.tv_progress, 38);
        sViewsWithIds.put(R.id.view_data_mask, 39);
    }
    /**
     * Slot 0, the layout's root.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 1; its background follows viewModel.curFaceBg.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Slot 2; its width follows viewModel.curFaceWidth.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    /**
     * mapBindings walks the root and fills a 40-element array by slot index, which the private
     * constructor then unpacks.
     */
    public FragmentVeepCustomWatchFaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 is the number of observable slots (local field ids 0 to 3) used by onFieldChange and
     * updateRegistration. Each cast takes the slot that sViewsWithIds assigned to that view. For
     * example, circleBlack takes bindings[28] because R.id.circle_black maps to 28, so reordering
     * the layout's ids means updating both places.
     */
    private FragmentVeepCustomWatchFaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[28]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[33]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[32]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[34]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[35]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[31]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[30]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[27]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[29]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ProgressBar) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.eltavel.fitup.widget.SlidePickerView) bindings[15]
            , (com.eltavel.fitup.widget.SlidePickerView) bindings[25]
            , (com.eltavel.fitup.widget.SlidePickerView) bindings[20]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[6]
            );
        // Slots 0 to 4 were located by their binding tags; once captured, those tags are cleared
        // here.
        this.imgCurrentFace.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        // Tags the root so that a later bind on it can find this binding.
        setRootTag(root);
        // Ensures the first executeBindings pass writes all four bound views even if no model is
        // ever set.
        invalidateAll();
    }

    /**
     * Sets flag 5 (0x20). Every check in executeBindings (0x31, 0x32, 0x34, 0x38) includes that
     * bit, so the next pass refreshes all bound views. Overwriting the mask rather than OR-ing
     * into it loses nothing, because that single bit already covers everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Any set bit means some bound view has not yet received its latest value.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1, the view model, is accepted. For any other id nothing is stored and
     * false is returned. A non-model object passed with id 1 fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.device.viewmodel.VeepCustomWatchFaceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 4 (0x10) is part of every mask tested in executeBindings, so a new model, including
     * null, makes the next pass re-read all four members and move every listener registration to
     * the new model's observables.
     */
    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.VeepCustomWatchFaceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings: 0 is curFaceBg, 1
     * curFaceWidth, 2 curWatchFace and 3 observableList. Unknown slots return false and set no
     * bit.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurFaceBg((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelCurFaceWidth((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelCurWatchFace((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.VeepWatchFaceCustomInfoItemVM>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning the observable's whole value changed, sets bit 0x1. Any other field
     * id is ignored and returns false.
     */
    private boolean onChangeViewModelCurFaceBg(androidx.databinding.ObservableInt ViewModelCurFaceBg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as above, for curFaceWidth and bit 0x2.
     */
    private boolean onChangeViewModelCurFaceWidth(androidx.databinding.ObservableInt ViewModelCurFaceWidth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, for curWatchFace and bit 0x4.
     */
    private boolean onChangeViewModelCurWatchFace(androidx.databinding.ObservableField<java.lang.String> ViewModelCurWatchFace, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, for observableList and bit 0x8.
     */
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.VeepWatchFaceCustomInfoItemVM> ViewModelObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed inside one lock, so a change that arrives during this pass
        // sets fresh bits for a later pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model or one of its members is null:
        // no image path, background 0, width 0, and no list or item binding.
        java.lang.String viewModelCurWatchFaceGet = null;
        int viewModelCurFaceBgGet = 0;
        int viewModelCurFaceWidthGet = 0;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        com.eltavel.fitup.device.viewmodel.VeepCustomWatchFaceViewModel viewModel = mViewModel;
        androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.VeepWatchFaceCustomInfoItemVM> viewModelObservableList = null;

        // 0x3f covers all six flags. With none set, nothing is read and none of the writes below
        // run.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 combines curFaceBg (0x1), viewModel (0x10) and the invalidate flag (0x20). For
            // example, after setViewModel the mask is 0x10, and 0x10 & 0x31 is non-zero, so the
            // background is re-read.
            if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel.curFaceBg
                    androidx.databinding.ObservableInt viewModelCurFaceBg = viewModel != null
                        ? viewModel.curFaceBg
                        : null;
                    // Registers in slot 0 so that later changes to this ObservableInt come back
                    // through onFieldChange with localFieldId 0.
                    updateRegistration(0, viewModelCurFaceBg);

                    // read viewModel.curFaceBg.get()
                    viewModelCurFaceBgGet = viewModelCurFaceBg != null ? viewModelCurFaceBg.get() : 0;
            }
            // 0x32 combines curFaceWidth (0x2) with the viewModel and invalidate flags.
            if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel.curFaceWidth
                    androidx.databinding.ObservableInt viewModelCurFaceWidth = viewModel != null
                        ? viewModel.curFaceWidth
                        : null;
                    updateRegistration(1, viewModelCurFaceWidth);

                    // read viewModel.curFaceWidth.get()
                    viewModelCurFaceWidthGet = viewModelCurFaceWidth != null ? viewModelCurFaceWidth.get() : 0;
            }
            // 0x34 combines curWatchFace (0x4) with the viewModel and invalidate flags.
            if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel.curWatchFace
                    androidx.databinding.ObservableField<java.lang.String> viewModelCurWatchFace = viewModel != null
                        ? viewModel.curWatchFace
                        : null;
                    updateRegistration(2, viewModelCurWatchFace);

                    // read viewModel.curWatchFace.get()
                    viewModelCurWatchFaceGet = viewModelCurWatchFace != null ? viewModelCurWatchFace.get() : null;
            }
            // 0x38 combines observableList (0x8) with the viewModel and invalidate flags. Both
            // itemBinding and observableList are read here, but only the list is registered, so
            // replacing itemBinding alone does not trigger a rebind.
            if ((dirtyFlags & 0x38L) != 0) {


                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.observableList
                    viewModelObservableList = viewModel.observableList;
                }
                // Runs even when the model is null, so slot 3 is then registered with null rather
                // than with a list.
                updateRegistration(3, viewModelObservableList);
            }
        }
        // Each write uses the same mask as its read above, so a view is only touched when its
        // value was recomputed in this pass.
        if ((dirtyFlags & 0x34L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImagePath(this.imgCurrentFace, viewModelCurWatchFaceGet, null, null);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setViewBackground(this.mboundView1, viewModelCurFaceBgGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setWidth(this.mboundView2, viewModelCurFaceWidthGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The four trailing nulls leave the adapter's optional settings (such as its
            // factories) unset.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, null, null, null, null);
        }
    }
    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces this with 0x20
     * before any binding pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.curFaceBg
        flag 1 (0x2L): viewModel.curFaceWidth
        flag 2 (0x4L): viewModel.curWatchFace
        flag 3 (0x8L): viewModel.observableList
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
