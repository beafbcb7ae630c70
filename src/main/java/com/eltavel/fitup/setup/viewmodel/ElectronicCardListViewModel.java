/*
 * initData must run first, because its count query sets maxCount and savedIds, which both the add
 * button and addCard depend on. Card reads are chained through callbacks, and only showCards, at
 * the end of the chain, fills observableList. otherCodes draws from that list the codes that are
 * handed to the edit screen. A deletion updates savedIds and the list locally rather than reading
 * the watch again.
 */
package com.eltavel.fitup.setup.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.blankj.utilcode.util.GsonUtils;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPElectronicCardInfo;
import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYBaseManager;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.setup.activity.EditElectronicCardActivity;
import com.eltavel.fitup.setup.viewmodel.item.ElectronicCardInfoItemVM;
import com.eltavel.fitup.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The electronic (QR code) cards kept on a MY watch. initData reads them from the watch: how many
 * it takes and which ids hold a card, then each card. A card opens in the edit screen; the add
 * button (shown while a slot is free) opens it with a new card in the first free slot; delete
 * removes a card from the watch.
 */
public class ElectronicCardListViewModel extends BaseViewModel {

    private static final String TAG = "ElectronicCardListViewModel";

    /**
     * Starts hidden until a read from the watch shows whether a slot is free.
     */
    public ObservableInt btnVisibility = new ObservableInt(View.GONE);
    public ObservableInt btnBackground = new ObservableInt(R.drawable.shape_btn_green_corner);
    public ObservableInt btnTextColor = new ObservableInt(R.color.white);
    public ObservableField<String> btnText = new ObservableField<>();
    public ObservableInt emptyViewVisibility = new ObservableInt(View.GONE);
    public ObservableInt loadingViewVisibility = new ObservableInt(View.GONE);

    public ObservableList<ElectronicCardInfoItemVM> observableList = new ObservableArrayList<>();
    public ItemBinding<ElectronicCardInfoItemVM> itemBinding = ItemBinding.of(1, R.layout.item_electronic_card_info);

    public BindingCommand<Void> onClickAdd = new BindingCommand<>(this::addCard);

    /**
     * Slot count reported by the watch; it stays 0 until the count query answers, so addCard opens
     * nothing before then.
     */
    private int maxCount;
    /**
     * The ids the watch reports as used, kept in step with deletions so the free-slot search and
     * the add button stay right.
     */
    private final List<Integer> savedIds = new ArrayList<>();

    public ElectronicCardListViewModel(@NonNull Application application) {
        super(application);
        btnText.set(application.getString(R.string.setup_electronic_card_add));
    }

    /**
     * Reads the cards from the connected watch and rebuilds the list.
     */
    public void initData() {
        CRPBleConnection connection = MYBaseManager.getInstance().getBleConnection();
        // With no watch, the old cards are cleared, the empty view is shown and adding is hidden.
        if (connection == null) {
            Logger.i(TAG, "no MY watch connected");
            observableList.clear();
            btnVisibility.set(View.GONE);
            emptyViewVisibility.set(View.VISIBLE);
            showWarningToast(getApplication().getString(R.string.app_device_unconnect));
            return;
        }
        // The loading view stays up from the count query until showCards.
        loadingViewVisibility.set(View.VISIBLE);
        connection.queryElectronicCardCount((max, idList) -> {
            // Each answer replaces maxCount and savedIds wholesale instead of merging with earlier
            // reads.
            maxCount = max;
            savedIds.clear();
            if (idList != null) savedIds.addAll(idList);
            List<CRPElectronicCardInfo> cards = new ArrayList<>();
            // A copy of savedIds is handed over so the chain walks a fixed list even if a deletion
            // changes savedIds meanwhile.
            queryCards(connection, new ArrayList<>(savedIds), 0, cards);
        });
    }

    /**
     * Queries the cards one after another (each answer starts the next query).
     */
    private void queryCards(CRPBleConnection connection, List<Integer> ids, int index, List<CRPElectronicCardInfo> cards) {
        // This ends the chain; with no saved ids it shows the empty view at once.
        if (index >= ids.size()) {
            showCards(cards);
            return;
        }
        // Each answer starts the next query, and a null card is skipped without stopping the
        // chain; ids [0, 2, 3] make three queries in turn, then showCards.
        connection.queryElectronicCard(ids.get(index), info -> {
            if (info != null) cards.add(info);
            queryCards(connection, ids, index + 1, cards);
        });
    }

    private void showCards(List<CRPElectronicCardInfo> cards) {
        loadingViewVisibility.set(View.GONE);
        observableList.clear();
        for (CRPElectronicCardInfo card : cards) {
            observableList.add(new ElectronicCardInfoItemVM(this, card));
        }
        emptyViewVisibility.set(cards.isEmpty() ? View.VISIBLE : View.GONE);
        // This counts savedIds, not the cards read, so an id whose card came back null still takes
        // a slot; with maxCount 5 and three ids the button shows, and with five it hides.
        btnVisibility.set(savedIds.size() < maxCount ? View.VISIBLE : View.GONE);
    }

    /**
     * The codes (URLs) of the cards on the watch except the one with id, so the edit screen can
     * refuse a code that is already stored.
     */
    private ArrayList<String> otherCodes(int id) {
        ArrayList<String> codes = new ArrayList<>();
        for (ElectronicCardInfoItemVM item : observableList) {
            // The edited card's own code is left out so saving it unchanged is not refused as a
            // duplicate; cards without a URL add nothing.
            if (item.cardInfo.getId() != id && item.cardInfo.getUrl() != null) {
                codes.add(item.cardInfo.getUrl());
            }
        }
        return codes;
    }

    private void openEdit(CRPElectronicCardInfo cardInfo) {
        Bundle bundle = new Bundle();
        // The card reaches the edit screen as a JSON string.
        bundle.putString(EditElectronicCardActivity.KEY_INFO, GsonUtils.toJson(cardInfo));
        bundle.putStringArrayList(EditElectronicCardActivity.KEY_CODE_LIST, otherCodes(cardInfo.getId()));
        startActivity(EditElectronicCardActivity.class, bundle);
    }

    private void addCard() {
        // Picks the lowest free id; with maxCount 4 and savedIds [0, 1, 3] it opens a new card
        // with id 2, and when every slot is used it does nothing.
        for (int id = 0; id < maxCount; id++) {
            if (!savedIds.contains(id)) {
                openEdit(new CRPElectronicCardInfo(id, "", ""));
                return;
            }
        }
    }

    public void onItemClicked(CRPElectronicCardInfo cardInfo) {
        openEdit(cardInfo);
    }

    public void onDeleteClicked(ElectronicCardInfoItemVM item) {
        CRPBleConnection connection = MYBaseManager.getInstance().getBleConnection();
        if (connection == null) {
            showWarningToast(getApplication().getString(R.string.app_device_unconnect));
            return;
        }
        // The local state is updated right after the delete is sent, without waiting for any
        // answer from the watch.
        connection.deleteElectronicCard(item.cardInfo.getId());
        // Integer.valueOf makes this remove(Object), which drops the id value; a plain int would
        // call remove(int) and drop by index.
        savedIds.remove(Integer.valueOf(item.cardInfo.getId()));
        observableList.remove(item);
        emptyViewVisibility.set(observableList.isEmpty() ? View.VISIBLE : View.GONE);
        btnVisibility.set(savedIds.size() < maxCount ? View.VISIBLE : View.GONE);
    }
}
