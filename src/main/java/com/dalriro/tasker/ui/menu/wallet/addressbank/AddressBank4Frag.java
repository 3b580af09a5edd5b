/*
 * Last step of the picker: lists the branches of the chosen province, filters them by an
 * accent-stripped query and, on a tap, completes bankModel with the branch name. It then puts
 * bankModel into an Intent under "NameBank", sets that Intent as the host activity's result with
 * AccountMoneyFragment.CODE_BANK and finishes the activity. This ends the whole picker flow at
 * once.
 */
package com.dalriro.tasker.ui.menu.wallet.addressbank;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.menu.addressbank.AddressBank4Adapter;
import com.dalriro.tasker.model.menu.addressbank.BankModel;
import com.dalriro.tasker.model.menu.addressbank.BranchModel;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.menu.wallet.AccountMoneyFragment;
import com.jaeger.library.StatusBarUtil;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AddressBank4Frag extends BaseFragment {

    @BindView(R.id.search)
    SearchView search;
    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Supplied by newInstance; if the fragment is created any other way, the adapter gets this
     * empty list.
     */
    private List<BranchModel> datas = new ArrayList<>();
    /**
     * At this step it is the object filled by AddressBank2Frag and AddressBank3Frag, already
     * holding the bank and province names.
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
        setTitle(getString(R.string.branch));
        setLeftImage(R.drawable.ic_back_left);

        AddressBank4Adapter adapter = new AddressBank4Adapter<>(datas, getBaseActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The branch name comes from adapter.getItem(i), so it matches the row shown after
                // filtering.
                bankModel.setChiNhanh(((BranchModel) adapter.getItem(i)).getTenChiNhanh());
                Intent intent = new Intent();
                intent.putExtra("NameBank", bankModel);
                // The caller has to check for result code CODE_BANK to get this result.
                getBaseActivity().setResult(AccountMoneyFragment.CODE_BANK,intent);
                // Finishing the activity instead of popping fragments closes all four picker steps
                // together and returns the result set above to its caller.
                getBaseActivity().finish();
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
     * Accent stripping repeated from the earlier steps: NFD, removal of combining marks, then đ/Đ
     * to d/D; for example "Cần Thơ" becomes "Can Tho".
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
     * Stores both references on the fields before the fragment is shown, so the shared bankModel
     * keeps the values from the earlier steps.
     */
    public static AddressBank4Frag newInstance(List<BranchModel> data, BankModel bankModel) {
        AddressBank4Frag frag = new AddressBank4Frag();
        frag.setData(data, bankModel);
        return frag;
    }

    private void setData(List<BranchModel> data, BankModel bankModel) {
        this.datas = data;
        this.bankModel = bankModel;
    }
}
