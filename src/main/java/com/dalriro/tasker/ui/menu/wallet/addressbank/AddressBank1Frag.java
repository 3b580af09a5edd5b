/*
 * First step of a bank-branch picker: loads a list of banks from the banklist.json asset, shows it
 * in a searchable list and, on a tap, opens AddressBank2Frag with the tapped bank's BankList
 * entries. Typing in the SearchView strips accents from the query and hands it to the adapter's
 * filter. The later steps repeat this list, search and drill-down pattern on narrower data.
 */
package com.dalriro.tasker.ui.menu.wallet.addressbank;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.menu.addressbank.AddressBankAdapter;
import com.dalriro.tasker.model.menu.addressbank.AddressBank;
import com.dalriro.tasker.model.menu.addressbank.BankList;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.utils.Utils;
import com.jaeger.library.StatusBarUtil;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AddressBank1Frag extends BaseFragment {

    @BindView(R.id.search)
    SearchView search;
    @BindView(R.id.list_view)
    ListView listView;

    private String fileName = "banklist.json";
    private List<AddressBank> addressBanks = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.address_bank1_frag;
    }

    @Override
    protected void initView(View view) {

        StatusBarUtil.setTranslucentForImageView(getBaseActivity(), 0, null);
        StatusBarUtil.setDarkMode(getBaseActivity());
        setTitle(getString(R.string.info_account));
        setLeftImage(R.drawable.ic_back_left);

        try {
            // If reading the asset throws IOException the trace is printed and addressBanks keeps
            // its initial empty list, so the screen shows no rows instead of failing.
            addressBanks = Utils.addDataArrayFromAssetFileJson(getBaseActivity(), fileName, AddressBank[].class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        AddressBankAdapter adapter = new AddressBankAdapter<>(addressBanks, getBaseActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's list, which a search may have filtered.
                List<BankList> bankLists = ((AddressBank) adapter.getItem(i)).getBankList();
                getFragmentController().switchFragmentWithInstance(AddressBank2Frag.newInstance(bankLists), getOption("AddressBank1"));
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to SearchView's default behavior;
                // filtering already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                adapter.getFilter().filter(removeAccent(s));
                return false;
            }
        });

    }

    /**
     * NFD splits an accented letter into its base letter plus combining marks, the regex deletes
     * those marks, and đ/Đ are replaced by hand because they have no decomposition; for example
     * "Đà Nẵng" becomes "Da Nang".
     */
    public static String removeAccent(String s) {
        String temp = Normalizer.normalize(s, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        temp =  pattern.matcher(temp).replaceAll("");
        temp = temp.replace('đ' , 'd');
        temp = temp.replace('Đ' ,'D');
        return temp;
    }
}
