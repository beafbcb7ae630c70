/*
 * Lets an item-level model reach the parent ViewModel's strings and context; both return null when
 * no parent ViewModel was given.
 */
package com.eltavel.fitup.mvvm;

import android.content.Context;

public class ItemViewModel<VM extends BaseViewModel> {

    protected VM viewModel;

    public ItemViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }

    public String getString(int stringId) {
        if (viewModel == null) {
            return null;
        }
        return viewModel.getString(stringId);
    }

    public Context getContext() {
        if (viewModel == null) {
            return null;
        }
        return viewModel.getContext();
    }
}
