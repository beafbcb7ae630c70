package com.eltavel.fitup.setup.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPElectronicCardInfo;
import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYBaseManager;
import com.eltavel.fitup.mvvm.BaseViewModel;

import java.util.ArrayList;

/**
 * Editing one electronic card: its title (bound to the title field) and its QR code (the card's
 * URL). updateCardInfo stores the card on the connected MY watch under its id and closes the
 * screen; codeList holds the codes of the watch's other cards, which this card may not repeat.
 */
public class EditElectronicCardViewModel extends BaseViewModel {

    public ObservableField<String> title = new ObservableField<>();
    public CRPElectronicCardInfo cardInfo;
    public ArrayList<String> codeList;

    public EditElectronicCardViewModel(@NonNull Application application) {
        super(application);
    }

    public void updateCardInfo() {
        String cardTitle = title.get() == null ? "" : title.get().trim();
        if (TextUtils.isEmpty(cardTitle)) {
            showWarningToast(getApplication().getString(R.string.setup_electronic_card_no_title));
            return;
        }
        if (TextUtils.isEmpty(cardInfo.getUrl())) {
            showWarningToast(getApplication().getString(R.string.app_electronic_card_qrcode_invalid));
            return;
        }
        if (codeList != null && codeList.contains(cardInfo.getUrl())) {
            showWarningToast(getApplication().getString(R.string.setup_electronic_card_exists));
            return;
        }
        CRPBleConnection connection = MYBaseManager.getInstance().getBleConnection();
        if (connection == null) {
            showWarningToast(getApplication().getString(R.string.app_device_unconnect));
            return;
        }
        cardInfo.setTitle(cardTitle);
        connection.sendElectronicCard(cardInfo);
        showSuccessToast(getApplication().getString(R.string.app_setting_success));
        finish();
    }
}
