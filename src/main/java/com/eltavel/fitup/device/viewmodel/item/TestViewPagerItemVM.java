/*
 * Backs one page of a view pager whose only bound value is the page index shown as text, so index
 * 2 displays 2.
 */
package com.eltavel.fitup.device.viewmodel.item;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.eltavel.fitup.device.viewmodel.TestViewModel;
import com.eltavel.fitup.mvvm.ItemViewModel;

public class TestViewPagerItemVM extends ItemViewModel<TestViewModel> {
    public ObservableField<String> deviceName = new ObservableField<>();

    public TestViewPagerItemVM(@NonNull TestViewModel appViewModel,int index) {
        super(appViewModel);
        deviceName.set(String.valueOf(index));
    }
}
