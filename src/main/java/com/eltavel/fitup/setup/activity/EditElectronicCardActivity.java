/*
 * Edits an electronic card's title and QR code. onCreate reads the card as JSON and a code list
 * from the intent, closes when either is missing, then shows the title and renders the card's url
 * as a 200-pixel QR image. Choosing a photo, through either picker callback, decodes a code from
 * the image, redraws it and stores the decoded text as the card's url. Save hands the edited card
 * to the view model's updateCardInfo.
 */
package com.eltavel.fitup.setup.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.caltenex.ble.conn.bean.CRPElectronicCardInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.luck.picture.lib.entity.LocalMedia;
import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityEditElectronicCardBinding;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.setup.viewmodel.EditElectronicCardViewModel;
import com.eltavel.fitup.utils.QRCodeWriterTemp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditElectronicCardActivity extends BaseVMActivity<ActivityEditElectronicCardBinding, EditElectronicCardViewModel> {

    /**
     * Intent extra key for the card info, passed as a JSON string.
     */
    public static final String KEY_INFO = "ElectronicCardInfo";
    /**
     * Intent extra key for a string ArrayList stored into the view model.
     */
    public static final String KEY_CODE_LIST = "CodeList";


    @Override
    public EditElectronicCardViewModel initViewModel() {
        // Builds the view model with AndroidViewModelFactory so it receives the Application.
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(EditElectronicCardViewModel.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取传递过来的资源
        String cardInfoStr = getIntent().getStringExtra(KEY_INFO);
        // Both values are read before the null check below, which closes the screen if either is
        // missing.
        mViewModel.codeList = getIntent().getStringArrayListExtra(KEY_CODE_LIST);
        if(!TextUtils.isEmpty(cardInfoStr))
            mViewModel.cardInfo = GsonUtils.fromJson(cardInfoStr, CRPElectronicCardInfo.class);

        //如果获取到的资源为空，则关闭页面
        if(mViewModel.cardInfo == null || mViewModel.codeList == null){
            // The return stops onCreate before any line below can use a null cardInfo.
            finish();
            return;
        }

        mViewModel.title.set(mViewModel.cardInfo.getTitle());
        // An empty url leaves the QR image unset.
        if(!TextUtils.isEmpty(mViewModel.cardInfo.getUrl()))
            mBinding.imgQrcode.setImageBitmap(convertBitmap(mViewModel.cardInfo.getUrl(), 200));

        // The chosen image comes back through onPhotoSelected or onPhotoSelected2.
        mBinding.layoutQrcode.setOnClickListener(v -> showPhotoSheet());

        //点击取消
        mBinding.btnCancel.setOnClickListener(v -> finish());

        //点击保存
        mBinding.btnSave.setOnClickListener(v -> {
            mViewModel.updateCardInfo();
        });

    }


    //图片选择回调
    @Override
    public void onPhotoSelected(ArrayList<LocalMedia> result) {
        super.onPhotoSelected(result);
        // Only the first selected item is used.
        if(result == null || result.isEmpty()) return;
        String path = result.get(0).getRealPath();
        if(TextUtils.isEmpty(path)) return;
        // An image without a readable code shows a warning and leaves the card's url unchanged.
        String key = decodeQRCode(path);
        if(TextUtils.isEmpty(key)){
            showWarningToast(getString(R.string.app_electronic_card_qrcode_invalid));
            return;
        }
        Bitmap bitmap = convertBitmap(key, 200);
        mBinding.imgQrcode.setImageBitmap(bitmap);
        mViewModel.cardInfo.setUrl(key);
    }

    @Override
    public void onPhotoSelected2(String path) {
        super.onPhotoSelected2(path);
        if(TextUtils.isEmpty(path)) return;
        String key = decodeQRCode(path);
        if(TextUtils.isEmpty(key)){
            showWarningToast(getString(R.string.app_electronic_card_qrcode_invalid));
            return;
        }
        Bitmap bitmap = convertBitmap(key, 200);
        mBinding.imgQrcode.setImageBitmap(bitmap);
        mViewModel.cardInfo.setUrl(key);
    }

    /**
     * Copies the bitmap's ARGB pixels row by row into an int array of width*height (a 300x400
     * image gives 120000 entries), binarizes them and lets MultiFormatReader try every format it
     * knows, not only QR. Any exception, such as no code found or an unreadable file, returns
     * null.
     */
    private String decodeQRCode(String path){
        try {
            Bitmap bitmap = ImageUtils.getBitmap(path);
            MultiFormatReader reader = new MultiFormatReader();
            int width =  bitmap.getWidth();
            int height =  bitmap.getHeight();
            int[] pixels = new int[width*height];
            bitmap.getPixels(pixels,0,width,0,0,width,height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            Result re = reader.decode(bitmap1);
            return re.getText();
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Encodes the text as a size x size QR matrix with zero margin, so the code fills the whole
     * image, and paints each cell as one black or white pixel. RGB_565 is enough because only two
     * opaque colours are drawn; an encoding error returns null.
     */
    private Bitmap convertBitmap(String qrcode, int size){
        //将自己的值生成二维码图片
        new QRCodeWriterTemp();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, 0); //边距
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix;
        try {
            matrix = writer.encode(qrcode, BarcodeFormat.QR_CODE, size, size, hints); //生成二维码
        } catch (WriterException e) {
            return null;
        }
        Bitmap mBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);

        int w = matrix.getWidth();
        int h = matrix.getHeight();
        for(int i = 0; i < w; i++){
            for(int j = 0; j < h; j++){
                mBitmap.setPixel(i, j, matrix.get(i, j) ? Color.BLACK : Color.WHITE);
            }
        }
        return mBitmap;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_edit_electronic_card;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}
