/*
 * Item model for one labelled value row under QCSportInfoViewModel. Its name, value and unit
 * strings are set once in the constructor and exposed as observable fields for binding.
 */
package com.eltavel.fitup.sport.viewmodel.item;

import androidx.databinding.ObservableField;

import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.sport.viewmodel.QCSportInfoViewModel;

public class TrainingBaseInfoItemVM extends ItemViewModel<QCSportInfoViewModel> {
    public ObservableField<String> dataName = new ObservableField<>();
    public ObservableField<String> dataValue = new ObservableField<>();
    public ObservableField<String> dataUnit = new ObservableField<>();

    public TrainingBaseInfoItemVM(QCSportInfoViewModel viewModel, String name, String value, String unit) {
        super(viewModel);
        dataName.set(name);
        dataValue.set(value);
        dataUnit.set(unit);
    }
}
