/*
 * Shows the signed-in user's (or visitor's) name and avatar above a three-column grid of badges,
 * each with how many times it was earned and the time of the latest one. onCreate binds the views
 * first, because initData and addListener both dereference them. initData fills the header and
 * calls queryBadge, which builds badgeInfos; the grid's item click later reads that list by
 * position to open a detail screen. The toolbar background fades in as the page scrolls, and the
 * share button captures the scroll view to an image and offers it through a system chooser.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.setup.adapter.BadgeAdapter;
import com.eltavel.fitup.setup.dao.BadgeDao;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.setup.model.BadgeInfo;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.DeviceScrollView;
import com.eltavel.fitup.widget.RoundedImageView;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BadgeActivity extends BaseActivity implements View.OnClickListener {

    private final String tag = BadgeActivity.class.getSimpleName();
    private DeviceScrollView sv_badge;
    private RelativeLayout rl_toolbar;
    private ImageButton ib_back, ib_share;
    private RoundedImageView riv_avatar;
    private TextView tv_user_name, tv_badge_num;
    private RecyclerView rcy_badge;
    private RelativeLayout rl_badge_show_all_data;

    private UserInfoResultDao infoResultDao;
    /**
     * Read once in initData and used only by queryBadge to choose which badges appear: IDs 8 and 9
     * when true, 13 and 14 when false.
     */
    private boolean isMetrics;
    /**
     * Built by queryBadge in display order; the adapter and the item click listener both index it
     * by position, so the order of the add calls is the grid order.
     */
    private List<BadgeInfo> badgeInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);

        // initView must come first: initData and addListener call methods on the views it assigns
        // and would throw NullPointerException on unbound fields.
        initView();
        initData();
        addListener();
    }

    private void initView() {
        sv_badge = findViewById(R.id.sv_badge);
        rl_toolbar = findViewById(R.id.rl_toolbar);
        ib_back = findViewById(R.id.ib_back);
        ib_share = findViewById(R.id.ib_share);
        riv_avatar = findViewById(R.id.riv_avatar);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_badge_num = findViewById(R.id.tv_badge_num);
        rcy_badge = findViewById(R.id.rcy_badge);
        rl_badge_show_all_data = findViewById(R.id.rl_badge_show_all_data);
    }

    private void initData() {
        // make toolbar background transparent
        rl_toolbar.getBackground().setAlpha(0);

        // Must be set before queryBadge runs at the end of this method, since it decides which
        // badge pair is queried.
        isMetrics = SpUtil.getMertricSystem(getApplicationContext());
        if (infoResultDao == null) {
            infoResultDao = new UserInfoResultDao(BadgeActivity.this);
        }

        // A missing result bean or a missing userinfo both fall back to the visitor header; with a
        // userinfo present, an empty name or photo path leaves whatever the layout shows by
        // default.
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb == null) {
            showVisit();
        } else {
            UserInfo userinfo = uirb.getUserinfo();
            if (userinfo == null) {
                showVisit();
            } else {
                String name = userinfo.getName();

                if (name != null && !name.isEmpty()) {
                    tv_user_name.setText(name);
                }

                String avatarPath = userinfo.getProfilePhoto();
                if (avatarPath != null && !avatarPath.isEmpty()) {
                    ImageUtil.showImage(this, avatarPath, riv_avatar);
                }
            }
        }

        queryBadge();
    }

    /**
     * The visitor name is applied only when both the visitor bean and its info exist, but the
     * avatar is reset to the default skin icon in every case.
     */
    private void showVisit() {
        // visitor show
        VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
        if (virb != null) {
            UserInfo visitInfo = virb.getVisitInfo();
            if (visitInfo != null) {
                String name = visitInfo.getName();

                if (name != null && !name.isEmpty()) {
                    tv_user_name.setText(name);
                }
            }
        }

        SkinManager.get().setImageDrawable(riv_avatar, R.drawable.icon_user_avatar);
    }

    private void addListener() {
        sv_badge.setListener(new DeviceScrollView.ScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // The fade distance is 0.6222 of the screen width, and alpha grows linearly with
                // the vertical offset up to it, e.g. width 1080 gives rate 672.0, so t = 336 gives
                // 85680 / 672.0 = 127.5, cast to 127, and any t above 672 gives full opacity 255.
                float rate = ScreenUtil.getScreenWidth(BadgeActivity.this) * 0.6222f;
                int alpha = t > rate ? 255 : (int) (t * 255 / rate);
                rl_toolbar.getBackground().setAlpha(alpha);
            }
        });

        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        rl_badge_show_all_data.setOnClickListener(this);
    }

    /**
     * Queries the DAO once per badge ID. A non-empty result gives a count equal to the list size
     * and lastT from its last element; an empty or null result still adds an entry with count 0
     * and lastT 0. badgeNum counts IDs earned at least once, not total earnings. The order is 1–6,
     * 15–20, 7, then 8 and 9 or 13 and 14, then 10–12, so the list always holds 18 entries
     * whichever unit system is set.
     */
    private void queryBadge() {
        BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
        List<Badge> badgeList;
        badgeInfos = new ArrayList<>();
        int badgeNum = 0;

        for (int i = 1; i <= 6; i++) {
            badgeList = badgeDao.query(i);
            if (badgeList != null && badgeList.size() > 0) {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(i);
                badgeInfo.setNum(badgeList.size());
                // The time is taken from the last element of the returned list, so which record
                // counts as latest depends on the order the DAO returns rows in.
                badgeInfo.setLastT(badgeList.get(badgeList.size() - 1).getT());
                badgeInfos.add(badgeInfo);
                badgeNum++;
            } else {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(i);
                badgeInfo.setNum(0);
                badgeInfo.setLastT(0L);
                badgeInfos.add(badgeInfo);
            }
        }

        for (int i = 15; i <= 20; i++) {
            badgeList = badgeDao.query(i);
            if (badgeList != null && badgeList.size() > 0) {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(i);
                badgeInfo.setNum(badgeList.size());
                badgeInfo.setLastT(badgeList.get(badgeList.size() - 1).getT());
                badgeInfos.add(badgeInfo);
                badgeNum++;
            } else {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(i);
                badgeInfo.setNum(0);
                badgeInfo.setLastT(0L);
                badgeInfos.add(badgeInfo);
            }
        }

        badgeList = badgeDao.query(7);
        if (badgeList != null && badgeList.size() > 0) {
            BadgeInfo badgeInfo = new BadgeInfo();
            badgeInfo.setID(7);
            badgeInfo.setNum(badgeList.size());
            badgeInfo.setLastT(badgeList.get(badgeList.size() - 1).getT());
            badgeInfos.add(badgeInfo);
            badgeNum++;
        } else {
            BadgeInfo badgeInfo = new BadgeInfo();
            badgeInfo.setID(7);
            badgeInfo.setNum(0);
            badgeInfo.setLastT(0L);
            badgeInfos.add(badgeInfo);
        }

        // 8 and 9 are listed only under the metric setting and 13 and 14 (below) only otherwise,
        // so exactly one pair is present.
        if (isMetrics) {
            badgeList = badgeDao.query(8);
            if (badgeList != null && badgeList.size() > 0) {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(8);
                badgeInfo.setNum(badgeList.size());
                badgeInfo.setLastT(badgeList.get(badgeList.size() - 1).getT());
                badgeInfos.add(badgeInfo);
                badgeNum++;
            } else {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(8);
                badgeInfo.setNum(0);
                badgeInfo.setLastT(0L);
                badgeInfos.add(badgeInfo);
            }
        }

        if (isMetrics) {
            badgeList = badgeDao.query(9);
            if (badgeList != null && badgeList.size() > 0) {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(9);
                badgeInfo.setNum(badgeList.size());
                badgeInfo.setLastT(badgeList.get(badgeList.size() - 1).getT());
                badgeInfos.add(badgeInfo);
                badgeNum++;
            } else {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(9);
                badgeInfo.setNum(0);
                badgeInfo.setLastT(0L);
                badgeInfos.add(badgeInfo);
            }
        }

        if (!isMetrics) {
            badgeList = badgeDao.query(13);
            if (badgeList != null && badgeList.size() > 0) {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(13);
                badgeInfo.setNum(badgeList.size());
                badgeInfo.setLastT(badgeList.get(badgeList.size() - 1).getT());
                badgeInfos.add(badgeInfo);
                badgeNum++;
            } else {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(13);
                badgeInfo.setNum(0);
                badgeInfo.setLastT(0L);
                badgeInfos.add(badgeInfo);
            }
        }

        if (!isMetrics) {
            badgeList = badgeDao.query(14);
            if (badgeList != null && badgeList.size() > 0) {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(14);
                badgeInfo.setNum(badgeList.size());
                badgeInfo.setLastT(badgeList.get(badgeList.size() - 1).getT());
                badgeInfos.add(badgeInfo);
                badgeNum++;
            } else {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(14);
                badgeInfo.setNum(0);
                badgeInfo.setLastT(0L);
                badgeInfos.add(badgeInfo);
            }
        }

        for (int i = 10; i <= 12; i++) {
            badgeList = badgeDao.query(i);
            if (badgeList != null && badgeList.size() > 0) {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(i);
                badgeInfo.setNum(badgeList.size());
                badgeInfo.setLastT(badgeList.get(badgeList.size() - 1).getT());
                badgeInfos.add(badgeInfo);
                badgeNum++;
            } else {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(i);
                badgeInfo.setNum(0);
                badgeInfo.setLastT(0L);
                badgeInfos.add(badgeInfo);
            }
        }

        BadgeAdapter badgeAdapter = new BadgeAdapter(this, badgeInfos);
        badgeAdapter.setListener(new BadgeAdapter.ClickListener() {
            @Override
            public void onClick(int pos) {
                // pos is a position in badgeInfos, so it relies on the adapter showing that list
                // in the same order; the whole entry, count included, is passed under the key
                // "badge".
                BadgeInfo badgeInfo = badgeInfos.get(pos);
                Intent intent = new Intent();
                intent.setClass(BadgeActivity.this, BadgeInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("badge", badgeInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Vertical scrolling is disabled on the grid, so the grid itself does not scroll;
        // scrolling is left to the enclosing sv_badge, whose offset also drives the toolbar fade.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rcy_badge.setLayoutManager(gridLayoutManager);
        rcy_badge.setAdapter(badgeAdapter);

        // Shows earned IDs over listed IDs, e.g. five badges with at least one record gives
        // "(5/18)".
        tv_badge_num.setText("(" + badgeNum + "/" + badgeInfos.size() + ")");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ID of the clicked view; only the three views registered in addListener
        // reach this method.
        switch (v.getId()) {
            case R.id.ib_back: {
                finish();
                break;
            }

            case R.id.ib_share: {
                screenShoot();
                break;
            }

            case R.id.rl_badge_show_all_data: {
                Intent intent = new Intent();
                intent.setClass(this, BadgeDataActivity.class);
                startActivity(intent);
                break;
            }

            default:
                break;
        }
    }

    /**
     * screen shoot current page
     */
    private void screenShoot() {
        // The file name is the current time in milliseconds plus ".png" inside the directory
        // returned by FileUtil; an existing file with that name is deleted before a new empty one
        // is created.
        String picPath = FileUtil.createExternalPublicPath(this) + "/" + System.currentTimeMillis() + ".png";
        File imgFile = new File(picPath);
        if (imgFile.exists()) {
            imgFile.delete();
        }

        try {
            imgFile.createNewFile();
            // The bitmap is taken from sv_badge with the file's path, then the file is handed to
            // the system to obtain a content Uri for sharing; both results must be non-null or the
            // warning toast is shown and nothing is shared.
            Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(sv_badge, imgFile.getPath());
            Uri imgUri = ShareUtil.saveFileToSystem(this, imgFile);

            if (bitmap == null || imgUri == null) {
                showWarningToast(getString(R.string.app_screen_fail));
                return;
            }

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, getString(R.string.app_share_to)));
        } catch (Exception exception) {
            exception.printStackTrace();
            showWarningToast(getString(R.string.app_screen_fail));
        }
    }
}
