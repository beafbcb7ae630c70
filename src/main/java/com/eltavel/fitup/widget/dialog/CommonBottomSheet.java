/*
 * Shows a bottom sheet with an optional title, a list of selectable rows and a cancel button.
 * BottomSheetBuilder packs Parcelable BottomSheetItem values into the fragment arguments, onCreate
 * unpacks them, and onViewCreated binds them to the inflated views and a RecyclerView adapter.
 * Tapping a row reports the sheet and the row position to the registered OnItemClickListener
 * without closing the sheet, while the cancel button dismisses it. The items travel in the
 * arguments, but the listener is a plain field and is not stored there.
 */
package com.eltavel.fitup.widget.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eltavel.fitup.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 描 述：底部弹窗，可传titleItem/itemList/CancelItem，CancelItem不传会有默认；点击取消按钮关闭dialog
 */
public class CommonBottomSheet extends BottomSheetDialogFragment {

    /**
     * Title, rows and cancel item read from the arguments; a null title hides both the title and
     * its divider line.
     */
    private BottomSheetItem mTitleItem;
    private ArrayList<BottomSheetItem> mItemList;
    private BottomSheetItem mCancelItem;

    private TextView mTitleTv;
    private View mTitleLineView;
    private RecyclerView mRvContent;
    private TextView mCancelBtn;

    /**
     * Receives row clicks; while it is null, row taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    @Override
    public void onStart() {
        super.onStart();
        // The Material design_bottom_sheet container is looked up in the dialog window and given a
        // transparent background, so the inflated layout's own background is what shows.
        getDialog().getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onViewCreated binds them; with no arguments all three
        // fields stay null.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mTitleItem = bundle.getParcelable("titleItem");
            mCancelItem = bundle.getParcelable("cancelItem");
            mItemList = bundle.getParcelableArrayList("itemList");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_common, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupViews();
    }

    private void initViews(View view) {
        mTitleTv = view.findViewById(R.id.tv_title);
        mTitleLineView = view.findViewById(R.id.view_line_title);
        mRvContent = view.findViewById(R.id.rv_content);
        mCancelBtn = view.findViewById(R.id.btn_cancel);
    }

    private void setupViews() {
        dataToViews(mTitleTv, mTitleItem, mTitleLineView);
        // The cancel item is normally non-null because build supplies a default, but a null one
        // hides the button.
        dataToViews(mCancelBtn, mCancelItem);

        // The adapter is built over the list from the arguments, so positions in click callbacks
        // index into that list.
        CommonBottomSheetAdapter mBottomSheetAdapter = getCommonBottomSheetAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(mBottomSheetAdapter);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private CommonBottomSheetAdapter getCommonBottomSheetAdapter() {
        CommonBottomSheetAdapter mBottomSheetAdapter = new CommonBottomSheetAdapter(mItemList);
        mBottomSheetAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Position is the adapter position of the tapped row, for example 0 for the first
                // item added with addItem; the sheet stays open unless the listener dismisses it.
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onClickItem(CommonBottomSheet.this, position);
                }
            }
        });
        return mBottomSheetAdapter;
    }

    /**
     * Binds an item to a TextView or hides it when null. A text color or size of 0 counts as unset
     * and keeps the layout's value, so fully transparent black cannot be applied here; the size
     * goes through TextView.setTextSize(float), which reads it as scaled pixels.
     */
    private void dataToViews(TextView mTv, BottomSheetItem mItem) {
        if (mItem != null) {
            mTv.setVisibility(View.VISIBLE);
            mTv.setText(mItem.getText());
            if (0 != mItem.getTextColor()) {
                mTv.setTextColor(mItem.getTextColor());
            }
            if (0 != mItem.getTextSize()) {
                mTv.setTextSize(mItem.getTextSize());
            }
        } else {
            mTv.setVisibility(View.GONE);
        }
    }

    /**
     * Same binding as the two-argument version, but also shows or hides a companion view together
     * with the text, which setupViews uses for the title and its divider line.
     */
    private void dataToViews(TextView mTv, BottomSheetItem mItem, View view) {
        if (mItem != null) {
            mTv.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            mTv.setText(mItem.getText());
            if (0 != mItem.getTextColor()) {
                mTv.setTextColor(mItem.getTextColor());
            }
            if (0 != mItem.getTextSize()) {
                mTv.setTextSize(mItem.getTextSize());
            }
        } else {
            mTv.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickItem(CommonBottomSheet mBottomSheet, int pos);
    }

    /**
     * Binds each BottomSheetItem to one row layout, with the same zero-means-unset rule for color
     * and size as the title and cancel views.
     */
    public static class CommonBottomSheetAdapter extends BaseQuickAdapter<BottomSheetItem, BaseViewHolder> {

        public CommonBottomSheetAdapter(List<BottomSheetItem> data) {
            super(R.layout.item_common_bottom_sheet_layout, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, BottomSheetItem item) {
            TextView mTvItem = helper.getView(R.id.tv_item);
            ImageView mIvItemLeft = helper.getView(R.id.iv_item);
            mTvItem.setText(item.getText());
            if (0 != item.getTextColor()) {
                mTvItem.setTextColor(item.getTextColor());
            }
            if (0 != item.getTextSize()) {
                mTvItem.setTextSize(item.getTextSize());
            }
            // A positive leftAttrRes shows the left icon resolved from that theme attribute, and
            // zero or a negative value hides it.
            if (item.getLeftAttrRes() > 0) {
                // The attribute is resolved against the image view's context theme, so the
                // drawable can differ between themes; the TypedArray is recycled as soon as the
                // drawable is read.
                TypedArray a = mIvItemLeft.getContext().obtainStyledAttributes(new int[]{item.getLeftAttrRes()});
                mIvItemLeft.setImageDrawable(a.getDrawable(0));
                a.recycle();
                mIvItemLeft.setVisibility(View.VISIBLE);
            } else {
                mIvItemLeft.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collects the sheet's content before build; each setter replaces the earlier value and
     * returns the builder for chaining.
     */
    public static class BottomSheetBuilder {

        private BottomSheetItem mTitleItem;
        private ArrayList<BottomSheetItem> mItemList;
        private BottomSheetItem mCancelItem;

        public CommonBottomSheet build(Context context) {
            CommonBottomSheet mBottomSheet = new CommonBottomSheet();
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("titleItem", mTitleItem);
            // A missing cancel item gets a default using the app_cancel string, stored back in the
            // builder so later builds reuse it.
            if (mCancelItem == null) {
                mCancelItem = new BottomSheetItem(context.getString(R.string.app_cancel));
            }
            mBundle.putParcelable("cancelItem", mCancelItem);
            // The title and list may still be null here; the sheet then hides the title and builds
            // its adapter over a null list.
            mBundle.putParcelableArrayList("itemList", mItemList);
            mBottomSheet.setArguments(mBundle);
            return mBottomSheet;
        }

        public BottomSheetBuilder setTitleItem(String title) {
            mTitleItem = new BottomSheetItem(title);
            return this;
        }

        public BottomSheetBuilder setTitleItem(String title, int mColor, float mTextSize) {
            mTitleItem = new BottomSheetItem(title).setTextColor(mColor).setTextSize(mTextSize);
            return this;
        }

        public BottomSheetBuilder setCancelItem(String content) {
            mCancelItem = new BottomSheetItem(content);
            return this;
        }

        public BottomSheetBuilder setCancelItem(String content, int mColor, float mTextSize) {
            mCancelItem = new BottomSheetItem(content).setTextColor(mColor).setTextSize(mTextSize);
            return this;
        }

        /**
         * Keeps the caller's list itself, so later addItem calls append to that same list.
         */
        public BottomSheetBuilder setItemList(ArrayList<BottomSheetItem> mItemList) {
            this.mItemList = mItemList;
            return this;
        }

        /**
         * Creates the list on first use, so items can be added one by one without calling
         * setItemList.
         */
        public BottomSheetBuilder addItem(BottomSheetItem mItem) {
            if (mItemList == null) {
                mItemList = new ArrayList<>();
            }
            mItemList.add(mItem);
            return this;
        }
    }

    /**
     * Carries one row's text, optional left icon theme attribute, text color and text size; zero
     * in the numeric fields means unset.
     */
    public static class BottomSheetItem implements Parcelable {

        private String text;
        private int leftAttrRes;
        private int textColor;
        private float textSize;

        public BottomSheetItem(String text) {
            this.text = text;
        }

        /**
         * Fields are read in the order writeToParcel writes them: text, leftAttrRes, textColor,
         * textSize; changing one order without the other mixes up the values.
         */
        protected BottomSheetItem(Parcel in) {
            text = in.readString();
            leftAttrRes = in.readInt();
            textColor = in.readInt();
            textSize = in.readFloat();
        }

        public static final Creator<BottomSheetItem> CREATOR = new Creator<BottomSheetItem>() {
            @Override
            public BottomSheetItem createFromParcel(Parcel in) {
                return new BottomSheetItem(in);
            }

            @Override
            public BottomSheetItem[] newArray(int size) {
                return new BottomSheetItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(text);
            parcel.writeInt(leftAttrRes);
            parcel.writeInt(textColor);
            parcel.writeFloat(textSize);
        }

        public String getText() {
            return text;
        }

        public BottomSheetItem setText(String text) {
            this.text = text;
            return this;
        }

        public int getLeftAttrRes() {
            return leftAttrRes;
        }

        public BottomSheetItem setLeftAttrRes(int leftAttrRes) {
            this.leftAttrRes = leftAttrRes;
            return this;
        }

        public int getTextColor() {
            return textColor;
        }

        public BottomSheetItem setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public float getTextSize() {
            return textSize;
        }

        public BottomSheetItem setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }
    }

}
