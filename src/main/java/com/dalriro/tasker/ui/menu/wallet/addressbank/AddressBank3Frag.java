/*
 * Third step of the picker: shows the provinces of the chosen bank and filters them by an
 * accent-stripped query. On a tap it writes the province name into bankModel and opens
 * AddressBank4Frag with that province's branches. Both the list and bankModel arrive through
 * newInstance, which has to be used before the fragment is shown.
 */
package com.dalriro.tasker.ui.menu.wallet.addressbank;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.menu.addressbank.AddressBank3Adapter;
import com.dalriro.tasker.model.menu.addressbank.BankModel;
import com.dalriro.tasker.model.menu.addressbank.BranchModel;
import com.dalriro.tasker.model.menu.addressbank.ProvinceModel;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.jaeger.library.StatusBarUtil;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AddressBank3Frag extends BaseFragment {

    @BindView(R.id.search)
    SearchView search;
    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Replaced by newInstance; if that is skipped, initView gives the adapter this empty list and
     * no rows appear.
     */
    private List<ProvinceModel> datas = new ArrayList<>();
    /**
     * Holds the object received from AddressBank2Frag, which already carries the bank name; this
     * step adds the province and passes the same object on.
     */
    BankModel bankModel = new BankModel();

    @Override
    protected int getLayoutId() {
        return R.layout.address_bank1_frag;
    }

    @Override
    protected void initView(View view) {

        StatusBarUtil.setTranslucentForImageView(getBaseActivity(), 0, null);
        StatusBarUtil.setDarkMode(getBaseActivity());
        setTitle(getString(R.string.city));
        setLeftImage(R.drawable.ic_back_left);

        AddressBank3Adapter adapter = new AddressBank3Adapter<>(datas, getBaseActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The branch list and province name are read at position i of the adapter, so they
                // match the row as shown after any filtering.
                List<BranchModel> branchModels = ((ProvinceModel) adapter.getItem(i)).getBranch();
                bankModel.setTinhThanh(((ProvinceModel) adapter.getItem(i)).getTenTinhThanh());
                getFragmentController().switchFragmentWithInstance(AddressBank4Frag.newInstance(branchModels, bankModel), getOption("AddressBank3"));
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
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
     * NFD decomposition, then removal of combining marks, then đ/Đ to d/D; for example "Hồ Chí
     * Minh" becomes "Ho Chi Minh".
     */
    public static String removeAccent(String s) {
        String temp = Normalizer.normalize(s, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        temp =  pattern.matcher(temp).replaceAll("");
        temp = temp.replace('đ' , 'd');
        temp = temp.replace('Đ' ,'D');
        return temp;
    }

    /**
     * Passes references rather than copies, so the province set later on bankModel is seen by
     * every earlier holder of that object.
     */
    public static AddressBank3Frag newInstance(List<ProvinceModel> data, BankModel bankModel) {
        AddressBank3Frag frag = new AddressBank3Frag();
        frag.setData(data, bankModel);
        return frag;
    }

    private void setData(List<ProvinceModel> data, BankModel bankModel) {
        this.datas = data;
        this.bankModel = bankModel;
    }
}
