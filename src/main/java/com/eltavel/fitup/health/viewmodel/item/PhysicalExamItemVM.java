/*
 * Builds one physical-exam report row from a PhysicalExamData. The title is the report label, two
 * spaces and the formatted time, and the row shows the error count with exactly one of the error
 * and normal views visible. Clicks pass the held data to the parent's onItemClicked.
 */
package com.eltavel.fitup.health.viewmodel.item;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.db.v2.entity.PhysicalExamData;
import com.eltavel.fitup.health.viewmodel.PhysicalExamListViewModel;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.utils.DateUtil;

public class PhysicalExamItemVM extends ItemViewModel<PhysicalExamListViewModel> {

    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> errorCount = new ObservableField<>();
    public ObservableInt errorVisibility = new ObservableInt(View.GONE);
    public ObservableInt normalVisibility = new ObservableInt(View.VISIBLE);
    public PhysicalExamData physicalExamData;
    public BindingCommand<Void> onClickItem = new BindingCommand<>(() -> {
        viewModel.onItemClicked(physicalExamData);
    });

    public PhysicalExamItemVM(@NonNull PhysicalExamListViewModel viewModel, PhysicalExamData data) {
        super(viewModel);
        // data is dereferenced in the lines below, so it must not be null.
        physicalExamData = data;
        time.set(getString(R.string.app_physical_exam_report) + "  " + DateUtil.formatLastUpdateTime1(data.time));
        int count = data.errorCount();
        this.errorCount.set(String.valueOf(count));
        // The two visibilities are complementary: a count of 0 or less shows the normal view and
        // hides the error view; a count of 3 shows the error view with "3".
        this.errorVisibility.set(count > 0 ? View.VISIBLE : View.GONE);
        this.normalVisibility.set(count <= 0 ? View.VISIBLE : View.GONE);
    }
}
