/*
 * Second step of the picker: lists the BankList entries handed over through newInstance and lets
 * the user filter them by an accent-stripped query. On a tap it records the bank's name in
 * bankModel and opens AddressBank3Frag with that bank's provinces. The bankModel created here is
 * the object passed on, so the later steps add their fields to this same instance.
 */
package com.dalriro.tasker.ui.menu.wallet.addressbank;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.menu.addressbank.AddressBank2Adapter;
import com.dalriro.tasker.model.menu.addressbank.BankList;
import com.dalriro.tasker.model.menu.addressbank.BankModel;
import com.dalriro.tasker.model.menu.addressbank.ProvinceModel;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.jaeger.library.StatusBarUtil;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AddressBank2Frag extends BaseFragment {

    @BindView(R.id.search)
    SearchView search;
    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Must be set through newInstance before initView runs. Otherwise the adapter gets this empty
     * list.
     */
    private List<BankList> banks = new ArrayList<>();
    /**
     * Created with the fragment and reused on every tap of this instance, so picking another bank
     * overwrites the stored name on the object that was passed on.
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
        setTitle(getString(R.string.bank));
        setLeftImage(R.drawable.ic_back_left);

        AddressBank2Adapter adapter = new AddressBank2Adapter<>(banks, getBaseActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The province list and bank name both come from adapter.getItem(i), so they
                // follow the filtered rows as shown, not the order of banks.
                List<ProvinceModel> provinceModels = ((BankList) adapter.getItem(i)).getProvince();
                bankModel.setNganHang(((BankList) adapter.getItem(i)).getTenNH());
                getFragmentController().switchFragmentWithInstance(AddressBank3Frag.newInstance(provinceModels, bankModel), getOption("AddressBank2"));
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
     * Same accent stripping as in AddressBank1Frag, kept in this class too; for example "Ngân
     * hàng" becomes "Ngan hang".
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
     * Stores the given list reference on the field before the fragment is shown; initView then
     * builds the adapter from it.
     */
    public static AddressBank2Frag newInstance(List<BankList> data) {
        AddressBank2Frag frag = new AddressBank2Frag();
        frag.setData(data);
        return frag;
    }

    private void setData(List<BankList> data) {
        this.banks = data;
    }
}
