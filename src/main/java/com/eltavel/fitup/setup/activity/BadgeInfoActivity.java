/*
 * Shows one earned badge on its own screen. It reads a BadgeInfo from the launching intent, fills
 * the count, title, date and medal image, and rotates a background image while the screen is in
 * the foreground. onCreate must run getData before initView and initData, because initData needs
 * both the badge and the view fields. The share button captures the badge content layout as a PNG
 * in an external folder and offers it through a system chooser, hiding the two buttons while the
 * capture is taken.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.setup.model.BadgeInfo;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BadgeInfoActivity extends BaseActivity implements View.OnClickListener {

    private final String tag = "BadgeInfoActivity";

    private ImageButton ib_back;
    private ImageButton ib_share;
    private ImageView iv_badge_bg;
    private ImageView iv_badge;
    private TextView tv_badge_num;
    private TextView tv_badge_title;
    private TextView tv_badge_date;
    private RelativeLayout rl_badge_content;

    /**
     * Stays null when the intent has no extras or no "badge" entry; initData then leaves every
     * badge view at its layout default.
     */
    private BadgeInfo badgeInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_info);
        // The status bar colour comes from the current skin, so it follows the active theme.
        SkinManager.get().setWindowStatusBarColor(getWindow(),R.color.nor_cl_badge_status_bar);
        getData();
        initView();
        initData();
        addListener();
    }
    @Override
    protected void onResume() {
        super.onResume();
        int customTheme= SkinManager.get().getCurTheme();
        // Themes 0 and 1 both pass true; every other theme value passes false.
        if(customTheme == 0){
            setStatusBarDark(true);
        }else if(customTheme == 1){
            setStatusBarDark(true);
        }else {
            setStatusBarDark(false);
        }
        // The animation starts in onResume and is cleared in onPause, so it restarts each time the
        // screen returns to the foreground.
        startAnim();
    }
    @Override
    protected void onPause() {
        super.onPause();
        stopAnim();
    }
    private void startAnim(){
        // A fresh Animation is loaded on every resume instead of reusing one instance.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.badge_rotate_anim);
        if (anim != null) {
            iv_badge_bg.setAnimation(anim);
            iv_badge_bg.startAnimation(anim);
        }
    }
    private void stopAnim(){
        iv_badge_bg.clearAnimation();
    }
    private void getData() {
        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                // The key "badge" must match the key the launching screen used when it put the
                // parcelable.
                badgeInfo=bundle.getParcelable("badge");
            }
        }
    }

    private void initView(){
        rl_badge_content = (RelativeLayout)findViewById(R.id.rl_badge_content);
        ib_back = (ImageButton)findViewById(R.id.ib_back);
        ib_share = (ImageButton) findViewById(R.id.ib_share);
        iv_badge_bg = (ImageView) findViewById(R.id.iv_badge_bg);
        iv_badge = (ImageView)findViewById(R.id.iv_badge);
        tv_badge_num = (TextView)findViewById(R.id.tv_badge_num);
        tv_badge_title = (TextView)findViewById(R.id.tv_badge_title);
        tv_badge_date = (TextView)findViewById(R.id.tv_badge_date);
    }

    private void initData() {
        if (badgeInfo != null) {
            // Counts above 99 show "..." rather than a number, so 100 shows "..." and 5 shows
            // "x5".
            if(badgeInfo.getNum()>99){
                tv_badge_num.setText("...");
            }else{
                tv_badge_num.setText("x" + badgeInfo.getNum());
            }
            // IDs 1 to 20 each pick their own description string and large medal drawable. Any
            // other ID leaves the title, date and image untouched. Cases 10 to 12 do the same
            // steps inline but format the date with DateUtil.toTime instead of toDate.
            switch (badgeInfo.getID()){
                case 1:
                    showBadge(R.string.app_badge_des1,R.drawable.medal_1_gold_big);
                    break;
                case 2:
                    showBadge(R.string.app_badge_des2,R.drawable.medal_2_gold_big);
                    break;
                case 3:
                    showBadge(R.string.app_badge_des3,R.drawable.medal_3_gold_big);
                    break;
                case 4:
                    showBadge(R.string.app_badge_des4,R.drawable.medal_4_gold_big);
                    break;
                case 5:
                    showBadge(R.string.app_badge_des5,R.drawable.medal_5_gold_big);
                    break;
                case 6:
                    showBadge(R.string.app_badge_des6,R.drawable.medal_6_gold_big);
                    break;
                case 7:
                    showBadge(R.string.app_badge_des7,R.drawable.medal_7_gold_big);
                    break;
                case 8:
                    showBadge(R.string.app_badge_des8,R.drawable.medal_8_gold_big);
                    break;
                case 9:
                    showBadge(R.string.app_badge_des9,R.drawable.medal_9_gold_big);
                    break;
                case 10:
                    tv_badge_date.setText(DateUtil.toTime(badgeInfo.getLastT()));
                    tv_badge_title.setText(getString(R.string.app_badge_des10));
                    iv_badge.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.medal_10_gold_big));
                    break;
                case 11:
                    tv_badge_date.setText(DateUtil.toTime(badgeInfo.getLastT()));
                    tv_badge_title.setText(getString(R.string.app_badge_des11));
                    iv_badge.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.medal_11_gold_big));
                    break;
                case 12:
                    tv_badge_date.setText(DateUtil.toTime(badgeInfo.getLastT()));
                    tv_badge_title.setText(getString(R.string.app_badge_des12));
                    iv_badge.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.medal_12_gold_big));
                    break;
                case 13:
                    showBadge(R.string.app_badge_des13,R.drawable.medal_13_gold_big);
                    break;
                case 14:
                    showBadge(R.string.app_badge_des14,R.drawable.medal_14_gold_big);
                    break;
                case 15:
                    showBadge(R.string.app_badge_des15,R.drawable.medal_15_gold_big);
                    break;
                case 16:
                    showBadge(R.string.app_badge_des16,R.drawable.medal_16_gold_big);
                    break;
                case 17:
                    showBadge(R.string.app_badge_des17,R.drawable.medal_17_gold_big);
                    break;
                case 18:
                    showBadge(R.string.app_badge_des18,R.drawable.medal_18_gold_big);
                    break;
                case 19:
                    showBadge(R.string.app_badge_des19,R.drawable.medal_19_gold_big);
                    break;
                case 20:
                    showBadge(R.string.app_badge_des20,R.drawable.medal_20_gold_big);
                    break;
            }
        }
    }
    /**
     * strID is a string resource for the title and ID is a drawable resource for the medal. It is
     * reached only from inside initData's null check, so badgeInfo is set whenever it runs.
     */
    private void showBadge(int strID,int ID){
        tv_badge_date.setText(DateUtil.toDate(badgeInfo.getLastT()));
        tv_badge_title.setText(getString(strID));
        // The drawable is decoded into a new bitmap on each call rather than set as a resource.
        iv_badge.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), ID));
    }
    private void addListener(){
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the back and share buttons are registered in addListener, so these two ids are the
        // only cases that can arrive.
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_share:
                screenShoot();
                break;
        }
    }
    private void screenShoot(){
        // The buttons are hidden before the drawing cache is built. They are made visible again at
        // the end on every path, failures included.
        ib_back.setVisibility(View.INVISIBLE);
        ib_share.setVisibility(View.INVISIBLE);
        rl_badge_content.setDrawingCacheEnabled(true);
        Bitmap bmp = rl_badge_content.getDrawingCache();
        if (bmp != null) {
            // The copy is made before the cache is turned off below, because disabling the cache
            // releases the view's cached bitmap.
            bmp = Bitmap.createBitmap(bmp);
        }
        boolean success=false;
        rl_badge_content.setDrawingCacheEnabled(false);
        if (bmp != null) {
            // The name is the current time in milliseconds plus ".png", placed in the folder
            // FileUtil returns.
            File file = new File(FileUtil.createExternalPublicPath(this)+"/"+System.currentTimeMillis()+".png");
            // Any file with the same name is deleted so createNewFile and the stream write start
            // from an empty file.
            if(file.exists()){
                file.delete();
            }
            FileOutputStream fos = null;
            try {
                file.createNewFile();
                fos = new FileOutputStream(file.getPath());
                // success becomes true only when compress reports a full write. Any exception from
                // creating or writing the file leaves it false. PNG is lossless, so the quality
                // value of 100 has no effect.
                success = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether compress finished or threw. A failure on close is
                // only printed and does not change success.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if(success){
                Intent share_intent = new Intent();
                // The Uri for EXTRA_STREAM comes from ShareUtil.saveFileToSystem, not from the
                // file path directly.
                Uri imageUri = ShareUtil.saveFileToSystem(this,file);
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                share_intent.setType("image/*");
                // 设置分享列表的标题，并且每次都显示分享列表
                startActivity(Intent.createChooser(share_intent, getString(R.string.app_share_to)));
            }else{
                // This is reached when the PNG could not be written; the branch below covers a
                // null capture. Both show the same warning.
                showWarningToast(getString(R.string.app_screen_fail));
            }
        }else{
            showWarningToast(getString(R.string.app_screen_fail));
        }
        ib_back.setVisibility(View.VISIBLE);
        ib_share.setVisibility(View.VISIBLE);
    }
}
