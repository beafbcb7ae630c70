/*
 * Item model for a date header row in the sport list, holding the date string given at
 * construction for binding.
 */
package com.eltavel.fitup.sport.viewmodel.item;

import androidx.databinding.ObservableField;

import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.ItemViewModel;

public class SportDateItemVM extends ItemViewModel<BaseViewModel> {
    public ObservableField<String> date = new ObservableField<>();

    public SportDateItemVM(BaseViewModel viewModel, String datestr) {
        super(viewModel);
        date.set(datestr);
    }
}
