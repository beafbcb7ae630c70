/*
 * Concrete binding for activity_ai_analysis that shows the view model's resultContent string in
 * the TextView at slot 1 and keeps it current. setViewModel stores the model, sets dirty bit 0x2
 * and requests a rebind. executeBindings then copies and clears the bits, reads
 * viewModel.resultContent, registers it as observed field 0 through updateRegistration, and writes
 * its current value to the text view. When that ObservableField reports a change, onFieldChange
 * routes it to onChangeViewModelResultContent, which sets bit 0x1 so the next pass reads the value
 * again. Outside the field initializer, every access to mDirtyFlags happens under the instance
 * lock.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class ActivityAiAnalysisBindingImpl extends ActivityAiAnalysisBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title bar has an entry in this id map; mapBindings places the root and the text
        // view at slots 0 and 1 without one.
        sViewsWithIds.put(R.id.titleBar, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActivityAiAnalysisBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityAiAnalysisBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the resultContent observable, which executeBindings registers under index
        // 0.
        super(bindingComponent, root, 1
            , (com.eltavel.fitup.widget.TitleBar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full rebind; executeBindings tests the mask 0x7, so any single
                // bit reruns the whole binding.
                mDirtyFlags = 0x4L;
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
            setViewModel((com.eltavel.fitup.health.viewmodel.AIAnalysisViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.AIAnalysisViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 1 is the viewModel variable id, the same one setVariable checks, so listeners on this
        // binding learn that the model was replaced.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the slot filled by updateRegistration(0, ...); the cast holds because
                // only resultContent is registered there.
                return onChangeViewModelResultContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelResultContent(androidx.databinding.ObservableField<java.lang.String> ViewModelResultContent, int fieldId) {
        switch (fieldId) {
            // 0 means all properties changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means changes that arrive during this pass
            // set fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelResultContentGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelResultContent = null;
        com.eltavel.fitup.health.viewmodel.AIAnalysisViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.resultContent
                    viewModelResultContent = viewModel.resultContent;
                }
                // Runs even when viewModelResultContent is null, so the listener on a previous
                // field is dropped when the model or its field goes away.
                updateRegistration(0, viewModelResultContent);


                if (viewModelResultContent != null) {
                    // read viewModel.resultContent.get()
                    viewModelResultContentGet = viewModelResultContent.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null model or a null field, viewModelResultContentGet stays null and setText
            // receives null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelResultContentGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.resultContent
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
