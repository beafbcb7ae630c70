/*
 * Groups the exam reports of one month into a collapsible section. The constructor takes a month
 * title from the first entry's time, wraps every entry in a PhysicalExamItemVM in list order, and
 * sets the starting expanded or collapsed state. The click command flips that state, showing or
 * hiding the child list and swapping the arrow drawable.
 */
package com.eltavel.fitup.health.viewmodel.item;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.db.v2.entity.PhysicalExamData;
import com.eltavel.fitup.health.viewmodel.PhysicalExamListViewModel;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.utils.DateUtil;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class PhysicalExamMonthItemVM extends ItemViewModel<PhysicalExamListViewModel> {

    public ObservableField<String> tips = new ObservableField<>();
    public ObservableField<Drawable> arrowSrc = new ObservableField<>();
    public ObservableInt dataVisibility = new ObservableInt(View.VISIBLE);

    /**
     * True while the child list is collapsed; the arrow is icon_arrow_up when true and
     * icon_arrow_down when false.
     */
    private boolean isHide = true;
    public ObservableList<PhysicalExamItemVM> observableList = new ObservableArrayList<>();
    /**
     * Binds each child view model to the item_physical_exam_info layout under binding variable id
     * 1.
     */
    public ItemBinding<PhysicalExamItemVM> itemBinding = ItemBinding.of(1, R.layout.item_physical_exam_info);
    public List<PhysicalExamData> dataList;
    public BindingCommand<Void> onClickItem = new BindingCommand<>(() -> {
        // Reads the state before flipping it, so a section created collapsed becomes visible with
        // the down arrow on its first click.
        if (isHide) {
            dataVisibility.set(View.VISIBLE);
            arrowSrc.set(ContextCompat.getDrawable(viewModel.getContext(), R.drawable.icon_arrow_down));
        } else {
            dataVisibility.set(View.GONE);
            arrowSrc.set(ContextCompat.getDrawable(viewModel.getContext(), R.drawable.icon_arrow_up));
        }
        isHide = !isHide;
    });

    public PhysicalExamMonthItemVM(@NonNull PhysicalExamListViewModel viewModel, List<PhysicalExamData> list, boolean isHide) {
        super(viewModel);
        dataList = list;
        this.isHide = isHide;
        // list.get(0) requires a non-empty list, and the title uses only the first entry's time.
        tips.set(DateUtil.formatYM(list.get(0).time));
        // Replaces the VISIBLE field default so the view matches the passed isHide from the start.
        if (isHide) {
            dataVisibility.set(View.GONE);
            arrowSrc.set(ContextCompat.getDrawable(viewModel.getContext(), R.drawable.icon_arrow_up));
        } else {
            dataVisibility.set(View.VISIBLE);
            arrowSrc.set(ContextCompat.getDrawable(viewModel.getContext(), R.drawable.icon_arrow_down));
        }
        for (PhysicalExamData data : list) {
            PhysicalExamItemVM itemVM = new PhysicalExamItemVM(viewModel, data);
            observableList.add(itemVM);
        }
    }
}
