/*
 * Item view model for one electronic card in a list. It shows the card's title and a 200-pixel QR
 * code built from the card's URL, and it forwards item and delete taps to the parent
 * ElectronicCardListViewModel.
 */
package com.eltavel.fitup.setup.viewmodel.item;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.caltenex.ble.conn.bean.CRPElectronicCardInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.setup.viewmodel.ElectronicCardListViewModel;
import com.eltavel.fitup.utils.QRCodeWriterTemp;

import java.util.HashMap;
import java.util.Map;

public class ElectronicCardInfoItemVM extends ItemViewModel<ElectronicCardListViewModel> {
    public CRPElectronicCardInfo cardInfo;
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<Bitmap> qrcodeImg = new ObservableField<>();

    /**
     * Item taps pass the card data, while delete taps pass this whole item view model.
     */
    public BindingCommand<Void> onClickItem = new BindingCommand<>(() -> viewModel.onItemClicked(cardInfo));
    public BindingCommand<Void> onClickDelete = new BindingCommand<>(() -> viewModel.onDeleteClicked(this));

    public ElectronicCardInfoItemVM(@NonNull ElectronicCardListViewModel viewModel, CRPElectronicCardInfo cardInfo) {
        super(viewModel);
        this.cardInfo = cardInfo;
        title.set(cardInfo.getTitle());
        // The QR bitmap is rendered synchronously in the constructor; if encoding fails, qrcodeImg
        // holds null.
        qrcodeImg.set(convertBitmap(cardInfo.getUrl(), 200));
    }

    private Bitmap convertBitmap(String content, int dimension) {
        //后面的宽高为新的图片大小
        int QR_WIDTH = dimension, QR_HEIGHT = dimension;
        QRCodeWriterTemp writer = new QRCodeWriterTemp();
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // Margin 0 drops the quiet zone that ZXing adds by default, so the code fills the
            // bitmap.
            hints.put(EncodeHintType.MARGIN, 0);
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BitMatrix encode = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_WIDTH, hints);
            // RGB_565 has no alpha channel and uses half the memory per pixel of ARGB_8888; only
            // black and white are written.
            Bitmap bmp = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.RGB_565);
            int width = encode.getWidth();
            int height = encode.getHeight();
            // Copies each module of the matrix to one pixel: set bits become black, others white.
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < height; j++) {
                    bmp.setPixel(i, j, encode.get(i, j) ? Color.BLACK : Color.WHITE);
                }
            }
            return bmp;
        } catch (WriterException e) {
            // Encoding failure is logged and null is returned instead of throwing.
            Log.e("ElectronicCardInfoItemVM", "Failed to encode QR code", e);
        }
        return null;
    }
}
