/*
 * Turns a flat contact list into a lettered list for picking. formatData groups the contacts by
 * the pinyin of their names, sorts those names with ContactComparator and fills formatList, which
 * backs every position, with a heading row before the first contact of each new letter. Contact
 * rows are new Contract copies that carry the selected flag; ticks change these copies and are
 * reported to the listener. selectCount is compared with selectMax, but the adapter never raises
 * or lowers it on a tick: the screen keeps it current through setSelectCount, or formatData sets
 * it from selectedList.
 */
package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.model.ContactComparator;
import com.eltavel.fitup.setup.model.Contract;
import com.eltavel.fitup.utils.PinyingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The phone contacts to pick for the watch, sorted by the first letter of their name and grouped
 * under letter headings (mType 1; contacts are mType 2). At most selectMax contacts can be ticked:
 * a tick beyond that is undone and reported with onSelectDataIsNot. Adapter positions are the
 * indexes of getContractList.
 */
public class ContactSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_LABEL = 1;
    private static final int TYPE_CONTACT = 2;

    private final Context context;
    private final List<Contract> contracts;
    private final int selectMax;
    /**
     * formatData clears and refills this list without notifying, so after calling formatData again
     * the caller must notify the adapter.
     */
    private final ArrayList<Contract> formatList = new ArrayList<>();
    /**
     * Only the constructor, formatData and setSelectCount change this value.
     */
    private int selectCount;
    private ContractListener listener;

    public ContactSelectAdapter(Context context, List<Contract> contracts, List<Contract> selectedList, int selectMax) {
        this.context = context;
        this.contracts = contracts;
        this.selectMax = selectMax;
        // formatData sets it again when selectedList is non-null; for a null list it stays 0.
        this.selectCount = selectedList == null ? 0 : selectedList.size();
        formatData(selectedList);
    }

    public void setListener(ContractListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the grouped list from the contacts and ticks the ones in selectedList (matched by
     * name and number).
     */
    public void formatData(List<Contract> selectedList) {
        formatList.clear();
        List<String> nameList = new ArrayList<>();
        // The key is the whole pinyin string, so names with the same pinyin share one group and
        // keep their order from contracts; nameList holds each key once, in the order it was first
        // seen.
        Map<String, List<Contract>> byName = new HashMap<>();
        for (Contract contract : contracts) {
            // Contacts without a name are skipped; a name whose pinyin is null or empty is filed
            // under "#".
            if (contract.getName() == null) continue;
            String pinyin = PinyingUtils.getPingYin(contract.getName());
            if (pinyin == null || pinyin.isEmpty()) pinyin = "#";
            if (!byName.containsKey(pinyin)) {
                byName.put(pinyin, new ArrayList<>());
                nameList.add(pinyin);
            }
            byName.get(pinyin).add(contract);
        }
        Collections.sort(nameList, new ContactComparator());
        List<String> letters = new ArrayList<>();
        for (String name : nameList) {
            // Only the first character of the pinyin picks the heading: "zhangsan" goes under Z,
            // and "3abc" goes under "#".
            String letter = name.substring(0, 1).toUpperCase(Locale.ENGLISH);
            if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
                letter = "#";
            }
            // A heading is added only the first time a letter is met.
            if (!letters.contains(letter)) {
                letters.add(letter);
                // A heading row reuses Contract: the name and the section are the letter, the
                // phone is empty, it is never selected and its mType is TYPE_LABEL.
                formatList.add(new Contract(letter, "", false, letter, TYPE_LABEL));
            }
            for (Contract contract : byName.get(name)) {
                // These are new objects, so ticks in this list do not change the caller's
                // contracts.
                formatList.add(new Contract(contract.getName(), contract.getPhone(),
                        isSelected(contract, selectedList), letter, TYPE_CONTACT));
            }
        }
        // With a null selectedList the count keeps its previous value instead of going back to 0.
        if (selectedList != null) {
            selectCount = selectedList.size();
        }
    }

    private static boolean isSelected(Contract contract, List<Contract> selectedList) {
        if (selectedList == null) return false;
        for (Contract selected : selectedList) {
            // Name and phone must both be non-null and equal, so the same name with another number
            // stays unticked.
            if (selected.getName() != null && selected.getName().equals(contract.getName())
                    && selected.getPhone() != null && selected.getPhone().equals(contract.getPhone())) {
                return true;
            }
        }
        return false;
    }

    public List<Contract> getContractList() {
        // This is the live list, not a copy: changes made through it change what the adapter
        // shows.
        return formatList;
    }

    /**
     * The position of the heading of letter, or -1 when no contact is filed under it.
     */
    public int getScrollPosition(String letter) {
        for (int i = 0; i < formatList.size(); i++) {
            Contract contract = formatList.get(i);
            // Heading rows hold their letter as their name, so "#" finds the heading for names
            // that do not start with a letter.
            if (contract.getmType() == TYPE_LABEL && contract.getName().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * How many contacts are ticked now; ticks stop at selectMax.
     */
    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    @Override
    public int getItemViewType(int position) {
        return formatList.get(position).getmType();
    }

    @Override
    public int getItemCount() {
        return formatList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LABEL) {
            return new LabelViewHolder(LayoutInflater.from(context).inflate(R.layout.view_contact_label_item, parent, false));
        }
        return new ContactViewHolder(LayoutInflater.from(context).inflate(R.layout.view_contact_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Contract contract = formatList.get(position);
        if (holder instanceof LabelViewHolder) {
            ((LabelViewHolder) holder).tv_label.setText(contract.getName());
            return;
        }
        ContactViewHolder h = (ContactViewHolder) holder;
        h.tv_name.setText(contract.getName());
        h.tv_phone.setText(contract.getPhone());
        // The listener is removed before setChecked so that applying the bound state to a recycled
        // holder does not fire the callback of the previous row.
        h.cb_select.setOnCheckedChangeListener(null);
        h.cb_select.setChecked(contract.isSelected());
        h.cb_select.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // With selectMax 3 and selectCount 3, a new tick is undone at once. The
            // setChecked(false) call runs this listener again with isChecked false, which also
            // reaches contract.setSelected(false) and onCheckBook(contract, false).
            if (isChecked && selectCount >= selectMax) {
                buttonView.setChecked(false);
                if (listener != null) listener.onSelectDataIsNot();
                return;
            }
            contract.setSelected(isChecked);
            if (listener != null) listener.onCheckBook(contract, isChecked);
        });
        // A tap anywhere on the row toggles the box, which runs the same check listener and the
        // same limit.
        h.itemView.setOnClickListener(v -> h.cb_select.setChecked(!h.cb_select.isChecked()));
    }

    public interface ContractListener {
        void onSearch();

        void onAddCare(int pos, String care1, String care2);

        void onCheckBook(Contract contract, boolean isChecked);

        void onSelectDataIsNot();
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_label;

        LabelViewHolder(View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final TextView tv_phone;
        final CheckBox cb_select;

        ContactViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            cb_select = itemView.findViewById(R.id.cb_select);
        }
    }
}
