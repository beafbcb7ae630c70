/*
 * Three lists are kept in step. contracts holds every contact passed in, shown holds those that
 * match the current text, and rows holds their display strings in the same order, backing the
 * adapter. Ticks live in selectList and are matched by name and number, not by object identity. As
 * a result, a contact ticked under one search stays ticked when a later search shows it again. The
 * list starts empty and fills only as the user types.
 */
package com.eltavel.fitup.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.setup.model.Contract;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the contacts handed over in "contracts" by name or number and lets the user tick or
 * untick them. Confirming returns the changed "selectList" with result code 0x05.
 */
public class AddressBookSearchActivity extends BaseActivity {

    private final List<Contract> contracts = new ArrayList<>();
    /**
     * Replaced by the caller's list when one is passed, so ticks made here are added to what was
     * already chosen.
     */
    private ArrayList<Contract> selectList = new ArrayList<>();
    private final List<Contract> shown = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView lv_contract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book_search);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<Contract> all = bundle.getParcelableArrayList("contracts");
            ArrayList<Contract> selected = bundle.getParcelableArrayList("selectList");
            if (all != null) {
                contracts.addAll(all);
            }
            if (selected != null) {
                selectList = selected;
            }
        }
        ImageButton ib_back = findViewById(R.id.ib_back);
        ImageButton ib_confirm = findViewById(R.id.ib_confirm);
        EditText et_search = findViewById(R.id.et_search);
        lv_contract = findViewById(R.id.lv_contract);
        // rows is the adapter's own backing list, so search changes it in place and then notifies
        // the adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows);
        lv_contract.setAdapter(adapter);
        lv_contract.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The row position indexes shown, whose order matches rows; isItemChecked already reflects
        // the tap, so it gives the new state.
        lv_contract.setOnItemClickListener((parent, view, position, id) -> toggle(shown.get(position), lv_contract.isItemChecked(position)));
        ib_back.setOnClickListener(v -> finish());
        ib_confirm.setOnClickListener(v -> {
            Intent data = new Intent();
            Bundle result = new Bundle();
            // The whole list goes back, including contacts that were chosen before this screen
            // opened.
            result.putParcelableArrayList("selectList", (ArrayList<? extends Parcelable>) selectList);
            data.putExtras(result);
            setResult(0x05, data);
            finish();
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        search("");
    }

    /**
     * Lists the contacts whose name or number contains the text (ignoring case); an empty text
     * lists none.
     */
    private void search(String text) {
        shown.clear();
        rows.clear();
        if (!TextUtils.isEmpty(text)) {
            String key = text.toLowerCase(Locale.ROOT);
            for (Contract contract : contracts) {
                String name = contract.getName() == null ? "" : contract.getName();
                String phone = contract.getPhone() == null ? "" : contract.getPhone();
                // Names are matched ignoring case and numbers literally, so "ann" finds "Anna" and
                // "12" finds any number that contains 12.
                if (name.toLowerCase(Locale.ROOT).contains(key) || phone.contains(text)) {
                    shown.add(contract);
                    rows.add(name + "  " + phone);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Check marks are reapplied after each search because list positions change with the
        // filter.
        for (int i = 0; i < shown.size(); i++) {
            lv_contract.setItemChecked(i, indexOf(shown.get(i)) >= 0);
        }
    }

    private void toggle(Contract contract, boolean checked) {
        int index = indexOf(contract);
        // These guards keep duplicates out of selectList and ignore the removal of a contact that
        // is not in it.
        if (checked && index < 0) {
            contract.setSelected(true);
            selectList.add(contract);
        } else if (!checked && index >= 0) {
            selectList.remove(index);
        }
    }

    /**
     * Contacts are the same when name and number match.
     */
    private int indexOf(Contract contract) {
        for (int i = 0; i < selectList.size(); i++) {
            Contract c = selectList.get(i);
            if (TextUtils.equals(c.getName(), contract.getName()) && TextUtils.equals(c.getPhone(), contract.getPhone())) {
                return i;
            }
        }
        return -1;
    }
}
