/*
 * Lets the user pick a department from a server-fetched list and hands the chosen one back to the
 * caller as the activity result. initView reads the preselected id from the intent and wires up
 * the list and the add-new row. It then calls getData, which fills totalList; the adapter shows
 * that list and the row-click handler indexes it by position. Adding through the dialog posts the
 * entered name and puts the returned department at the top of the same list. Tapping a row returns
 * that department under "bumen" with RESULT_OK and closes the screen.
 */
package sybeto.huozhu.plugin_organizational.yuangong_ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import sybeto.huozhu.core.BaseActivity;
import sybeto.huozhu.core.BasePresenter;
import sybeto.huozhu.core.net.AesCallBack;
import sybeto.huozhu.core.utils.NoDoubleClickListener;
import sybeto.huozhu.core.utils.StringUtils;
import sybeto.huozhu.plugin_organizational.R;
import sybeto.huozhu.plugin_organizational.model.BuMenListModel;
import sybeto.huozhu.plugin_organizational.utils.Api;
import sybeto.huozhu.plugin_organizational.utils.DiaUtils;

public class SelectBuMenActivity extends BaseActivity {
    @BindView(R.id.select_bumen_rv)
    RecyclerView recycler;
    @BindView(R.id.select_bumen_add_new)
    LinearLayout addNewLl;
    /**
     * Single backing list for the adapter and the click handler; getData appends to it and the
     * add-new callback inserts at its head.
     */
    private List<BuMenListModel> totalList = new ArrayList<>();
    private SelectBuMenAdapter adapter;
    /**
     * Id of the department already chosen by the caller; convert shows the check icon only on the
     * row whose department id matches it.
     */
    String bumenId ;
    @Override
    public int getResId() {
        return R.layout.plugin_organizational_select_bumen_layout;
    }

    @Override
    public void initView() {
        getCenter_txt().setText("选择部门");
        bumenId = getIntent().getStringExtra("bumen_id");
        // Replaced with a non-null string when the extra is missing, so convert can call equals on
        // it without a null check.
        if(StringUtils.isEmpty(bumenId)){
            bumenId="";
        }
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectBuMenAdapter(totalList);
        adapter.bindToRecyclerView(recycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes totalList, the list the adapter was built over, so it must
                // stay in step with what is displayed.
                Intent i = new Intent();
                i.putExtra("bumen",totalList.get(position));
                LogUtils.e("bumen=="+totalList.get(position).getDepartment_name());
                setResult(RESULT_OK,i);
                finish();
            }
        });
        addNewLl.setOnClickListener(new NoDoubleClickListener(){
            @Override
            public void onNoDoubleClick(View v) {
                DiaUtils.showBumenDia(SelectBuMenActivity.this, new DiaUtils.DiaCallBack() {
                    @Override
                    public void callBack(String name) {
                        // On success the server's returned department goes in at index 0 so it
                        // appears first; onProgressEnd sits in onFinish so the progress state ends
                        // after failures as well as successes.
                        OkGo.<BuMenListModel>post(Api.URL_PLUGIN_ORGANIZATIONAL_ADD_BUMEN)
                                .params("department_name",name)
                                .execute(new AesCallBack<BuMenListModel>(SelectBuMenActivity.this,false){
                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        onProgressEnd();
                                    }

                                    @Override
                                    public void onSuccess(Response<BuMenListModel> response) {
                                        totalList.add(0,response.body());
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                    }
                });
            }
        });
        // Runs only after the adapter is bound, so the notifyDataSetChanged in the response
        // callback has a view to refresh.
        getData();
    }
    private void getData() {
        OkGo.<List<BuMenListModel>>post(Api.URL_PLUGIN_ORGANIZATIONAL_BUMEN_LIST)
                .execute(new AesCallBack<List<BuMenListModel>>(this,false){
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }

                    @Override
                    public void onSuccess(Response<List<BuMenListModel>> response) {
                        // Appends rather than replaces, so a department inserted by the add-new
                        // callback before this response arrives stays at the front.
                        for (int i = 0 ; i < response.body().size() ; i ++){
                            totalList.add(response.body().get(i));
                        }
                        LogUtils.e("list.size==="+totalList.size());
                        adapter.notifyDataSetChanged();

                    }
                });
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; the network calls and their callbacks live in this activity.
        return null;
    }


    /**
     * Each row shows the department name and a check icon. The icon is visible only when the
     * department id equals bumenId and is hidden otherwise.
     */
    private class SelectBuMenAdapter extends BaseQuickAdapter<BuMenListModel, BaseViewHolder> {


        public SelectBuMenAdapter(@Nullable List<BuMenListModel> data) {
            super(R.layout.plugin_organizational_bumen_item_layout, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, BuMenListModel item) {
            TextView name = helper.getView(R.id.bumen_item_name);
        LogUtils.e("部门名称=="+item.getDepartment_name());

            ImageView ischeked =helper.getView(R.id.bumen_item_checked);

            name.setText(item.getDepartment_name());

            // bumenId is the receiver here, so a null department id simply fails the comparison
            // and hides the icon.
            if(bumenId.equals(item.getDepartment_id())){
                ischeked.setVisibility(View.VISIBLE);
            }else {
                ischeked.setVisibility(View.GONE);
            }
        }
    }
}
