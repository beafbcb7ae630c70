// Stand-in for FlowLayout (com.zhy.view.flowlayout): a FlowLayout filled from a TagAdapter. A tap
// on a tag goes to the click listener; when that returns false the tag's selection is toggled and
// the selected positions go to the select listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this::changeAdapter);
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        mSelectedView.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            addView(tagView);
            boolean checked = preChecked.contains(i);
            tagView.setSelected(checked);
            if (checked) {
                mSelectedView.add(i);
            }
            final int position = i;
            tagView.setClickable(true);
            tagView.setOnClickListener(v -> doSelect(v, position));
        }
    }

    private void doSelect(View tagView, int position) {
        // Here a click listener that returns true skips the toggle and the select listener. The
        // library toggles the selection first and calls the click listener afterwards, so there
        // its return value does not stop the selection change.
        boolean handled = mOnTagClickListener != null && mOnTagClickListener.onTagClick(tagView, position, this);
        if (handled) {
            return;
        }
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
            tagView.setSelected(false);
        } else {
            mSelectedView.add(position);
            tagView.setSelected(true);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }
}
