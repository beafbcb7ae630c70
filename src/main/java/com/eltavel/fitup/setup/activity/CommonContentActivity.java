/*
 * Lays out one FAQ entry from a serialized bean. The first block is the question at 16 sp. Each
 * sub-entry follows at 14 sp, in list order, as a block that is its title with the content below
 * it. All blocks are plain TextViews added to one vertical container, so the page scrolls or wraps
 * only as the layout allows.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.setup.model.CommonProblemBean;
import com.eltavel.fitup.setup.model.CommonProblemListBean;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

/**
 * The answer page of one FAQ topic (the "problemList" extra): the question, then each answer's
 * title and text, under the FAQ's title.
 */
public class CommonContentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_content);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        ImageButton ib_back = findViewById(R.id.ib_back);
        TextView tv_title = findViewById(R.id.tv_title);
        LinearLayout ll_common_content = findViewById(R.id.ll_common_content);
        ib_back.setOnClickListener(v -> finish());

        Intent intent = getIntent();
        CommonProblemListBean bean = null;
        if (intent != null) {
            // The title comes from the intent, not from the bean, so a null title extra leaves the
            // header empty.
            tv_title.setText(intent.getStringExtra("title"));
            bean = (CommonProblemListBean) intent.getSerializableExtra("problemList");
        }
        // A missing or absent bean leaves just the header and back button.
        if (bean == null) {
            return;
        }
        CommonProblemBean question = bean.getQuestion();
        if (question != null) {
            ll_common_content.addView(textView(question.getTitle(), question.getContent(), 16));
        }
        List<CommonProblemBean> subs = bean.getSubs();
        if (subs != null) {
            for (CommonProblemBean sub : subs) {
                ll_common_content.addView(textView(sub.getTitle(), sub.getContent(), 14));
            }
        }
    }

    /**
     * Builds one block as the title, a newline and the content. A null title becomes "", and an
     * empty content gives the title alone; with both empty the block is an empty padded view. The
     * padding of 20 is in raw pixels, not dp. The text color goes through SkinManager so it
     * follows the active skin.
     */
    private TextView textView(String title, String content, int textSize) {
        TextView tv = new TextView(this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setPadding(0, 20, 0, 20);
        tv.setTextSize(textSize);
        SkinManager.get().setTextViewColor(tv, R.color.colorBlack);
        String text = title == null ? "" : title;
        if (!TextUtils.isEmpty(content)) {
            text = text + "\n" + content;
        }
        tv.setText(text);
        return tv;
    }
}
