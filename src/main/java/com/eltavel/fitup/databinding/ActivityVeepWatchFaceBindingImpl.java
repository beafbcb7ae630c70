/*
 * Concrete binding for the watch face activity that binds no expressions: it only locates the
 * views and keeps the view model reference. Because no observable is watched, the local field
 * count is 0 and onFieldChange always reports no change. executeBindings merely clears the dirty
 * flags that invalidateAll set.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class ActivityVeepWatchFaceBindingImpl extends ActivityVeepWatchFaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 1 to 4 are the id-bearing views passed to the superclass. Index 0 is the root
        // LinearLayout, and mapBindings is sized 5 to cover all of them.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.tbl_style_tab, 2);
        sViewsWithIds.put(R.id.vp_style_page, 3);
        sViewsWithIds.put(R.id.layout_loading, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVeepWatchFaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityVeepWatchFaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.eltavel.fitup.widget.TitleBar) bindings[1]
            , (com.eltavel.fitup.widget.ViewPagerNotScroll) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) is the only bit this binding uses. It makes hasPendingBindings
                // return true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.device.viewmodel.VeepWatchFaceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.VeepWatchFaceViewModel ViewModel) {
        // No dirty flag, property notice or rebind follows, because executeBindings reads nothing
        // from the view model. A setVariable call with id 1 also ends here.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
