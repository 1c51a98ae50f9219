/*
 * Shows the organization's staff as an expandable list. getData posts to the personnel-list
 * endpoint and fills totalList with department headers (YuanGongModel). Tapping a header fetches
 * that department's employees and inserts them as one Content row that holds a nested list. The
 * "from" extra selects one of two modes: empty means management, where staff are added, edited and
 * deleted by long press; non-empty means selection, where tapping an employee offers an admin
 * transfer. Results from the add and edit screen come back through onActivityResult, which sets
 * return_pid so the next getData reopens that department.
 */
package sybeto.huozhu.plugin_organizational.yuangong_ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import sybeto.huozhu.core.BaseActivity;
import sybeto.huozhu.core.BasePresenter;
import sybeto.huozhu.core.net.AesCallBack;
import sybeto.huozhu.core.utils.NoDoubleClickListener;
import sybeto.huozhu.core.utils.SharedPreferencesUtil;
import sybeto.huozhu.core.utils.StringUtils;
import sybeto.huozhu.plugin_organizational.OrganizationalSearchActivity;
import sybeto.huozhu.plugin_organizational.R;
import sybeto.huozhu.plugin_organizational.model.YuanGongModel;
import sybeto.huozhu.plugin_organizational.utils.Api;
import sybeto.huozhu.plugin_organizational.utils.DiaUtils;
import sybeto.huozhu.plugin_organizational.utils.GlideHelper;

public class OrganizationYuanGongActivity extends BaseActivity {


    @BindView(R.id.mSwipeRefresh)
    SmartRefreshLayout mSwipeRefresh;
    @BindView(R.id.invoice_list_recycler)
    RecyclerView recycler;
    @BindView(R.id.search_layout)
    LinearLayout search_layout;


    private  YuanGongAdapter yuanGongadapter;

    /**
     * The list is shared with yuanGongadapter. It holds headers and, once a header is expanded,
     * its Content row right after it. getData clears and refills it in place rather than replacing
     * the reference the adapter was built with.
     */
    private List<MultiItemEntity> totalList = new ArrayList<>();
    /**
     * Stays "" in management mode. Any non-empty value from the intent switches the screen to
     * employee selection, and the value is passed on to the search screen.
     */
    String from = "";
    // department to expand after reloading; "-1" means the group without a department
    String return_pid = "";

    @Override
    public int getResId() {
        return R.layout.plugin_organizational_yuangong_layout;
    }

    @Override
    public void initView() {

       getTitle_layout().setBackgroundColor(Color.parseColor("#ffffff"));
       setStatusBarColor(R.color.colorWhite);
       // The stored role is read with "1" as the default value, and only "1" shows the add image.
       // A successful transfer below stores "2", which hides the image the next time initView
       // runs.
       if(SharedPreferencesUtil.getData(this,"role","1").equals("1")){
           getRight_img().setVisibility(View.VISIBLE);
       }else{
           getRight_img().setVisibility(View.GONE);
       }

        // The extra is copied only when it is non-empty, so from stays "" when the intent carries
        // no extra.
        if(getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("from"))){
           from = getIntent().getStringExtra("from");
        }
        if(StringUtils.isEmpty(from)){
            getCenter_txt().setText("员工管理");
            getRight_img().setImageResource(R.drawable.plugin_organizational_ic_jia);
            getRight_img().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrganizationYuanGongActivity.this, AddYuanGongActivity.class);
                    // Request code 16 marks the add flow. onActivityResult uses it to read
                    // return_pid and reload with that department reopened.
                    startActivityForResult(intent,16);
                }
            });
        }else{
            getCenter_txt().setText("选择员工");
        }


            recycler.setLayoutManager(new LinearLayoutManager(this));
            // The adapter is built over totalList itself, so the list is updated by changing
            // totalList and then calling notifyDataSetChanged.
            yuanGongadapter = new YuanGongAdapter(totalList);
            recycler.setAdapter(yuanGongadapter);
            yuanGongadapter.bindToRecyclerView(recycler);

            mSwipeRefresh.setEnableLoadMore(true);
            mSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {

                    // Resets the no-more-data flag before reloading, so a footer state left by an
                    // earlier load does not persist after the refresh.
                    refreshLayout.setNoMoreData(false);
                    getData();
                }
            });


            search_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The search screen receives the same from value, so it opens in the same mode
                    // as this list.
                    startActivity(new Intent(OrganizationYuanGongActivity.this, OrganizationalSearchActivity.class)
                            .putExtra("from",from));
                }
            });

            // The first load runs only after the adapter exists, because the success callback in
            // getData calls yuanGongadapter.notifyDataSetChanged.
            getData();

    }
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Two row types share totalList. Type 0 is a department header (YuanGongModel). Type 1 is the
     * Content row that expanding a header inserts below it; it carries that department's employees
     * for a nested RecyclerView.
     */
    private class YuanGongAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


        public YuanGongAdapter(List<MultiItemEntity> data) {
            super(data);
            // Type 0 uses the header layout, and type 1 uses the layout that contains the nested
            // RecyclerView with id rv.
            addItemType(0, R.layout.plugin_organizational_item_yuangong_customer);
            addItemType(1, R.layout.plugin_organizational_yuangong_list_layout);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {

            // The switch is on the view type, so the casts below rely on every type-0 item being a
            // YuanGongModel and every type-1 item being a YuanGongModel.Content.
            switch (helper.getItemViewType()) {
                case 0:
                    final YuanGongModel header = (YuanGongModel) item;

                    helper.setText(R.id.yuangong_bumen, header.getDepartment_name());
                    helper.setText(R.id.yuangong_count, header.getCount() + "");

                    final ImageView imageView = helper.getView(R.id.yuangong_arrow);
                    // The arrow's rotation is set from the expanded flag on every bind, because a
                    // recycled view keeps the rotation of whichever row it showed before.
                    if (header.isExpanded()) {
                        imageView.setRotation(90f);
                    } else {
                        imageView.setRotation(0f);
                    }

                    helper.itemView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The position is read at click time rather than bind time, because
                            // expanding or collapsing other headers shifts rows. NO_POSITION means
                            // the row is not currently laid out, so the click is ignored.
                            int position = helper.getAdapterPosition();
                            if (position!=RecyclerView.NO_POSITION){
                                // Collapsing only hides rows, but expanding always refetches the
                                // department's employees, so every reopen shows current server
                                // data.
                                if (header.isExpanded()) {
                                    collapse(position, true,true);
                                    imageView.setRotation(0f);
                                } else {
                                    OkGo.<List<YuanGongModel.ContentItem>>post(Api.URL_BUMEN_YUANGONG)
                                            .params("department_id", header.getDepartment_id())
                                            .execute(new AesCallBack<List<YuanGongModel.ContentItem>>(OrganizationYuanGongActivity.this, false) {
                                                @Override
                                                public void onFinish() {
                                                    // onProgressEnd sits in onFinish, which OkGo calls
                                                    // after either success or error, so any shown
                                                    // progress ends in both cases.
                                                    super.onFinish();
                                                    onProgressEnd();
                                                }

                                                @Override
                                                public void onSuccess(Response<List<YuanGongModel.ContentItem>> response) {

                                                    if(header.getSubItems() != null){
                                                        for(int i = 0;i<header.getSubItems().size();i++){
                                                            header.removeSubItem(header.getSubItem(i));
                                                        }
                                                    }

                                                    List<YuanGongModel.ContentItem> listItem = response.body();
                                                        // The whole employee list goes into a single Content
                                                        // item, so an expanded header adds exactly one row
                                                        // to the outer list. The department_id is copied so
                                                        // that a deletion inside the row can find its header
                                                        // and lower the count.
                                                        YuanGongModel.Content content = new YuanGongModel.Content();
                                                        content.setListItem(listItem);
                                                    LogUtils.e("artment_id===="+header.getDepartment_id());
                                                        content.setDepartment_id(header.getDepartment_id());
                                                       header.addSubItem(content);
                                                        // Looks the header up again, as rows may have moved
                                                        // while the request ran.
                                                        expand(totalList.indexOf(header),true,true);
                                                        imageView.setRotation(90f);
                                                }


                                            });

                                }
                            }

                        }
                    });
                    break;
                case 1:

                    // A new nested adapter is built on every bind over this Content's employee
                    // list, so the inner rows always match the item currently bound.
                    final YuanGongModel.Content content = (YuanGongModel.Content) item;


                    RecyclerView recyclerView = helper.getView(R.id.rv);
                    // A layout manager is set on every bind because the nested RecyclerView may
                    // have been recycled from another department's row.
                    recyclerView.setLayoutManager(new LinearLayoutManager(OrganizationYuanGongActivity.this));

                    final BaseQuickAdapter itemAdapter = new BaseQuickAdapter<YuanGongModel.ContentItem, BaseViewHolder>(R.layout.plugin_organizational_item_yuangong_customer_detail, content.getListItem()) {

                        @Override
                        protected void convert(final BaseViewHolder helper, final YuanGongModel.ContentItem item) {

                            GlideHelper.displayCricleImage(OrganizationYuanGongActivity.this.context,item.getHead_img(),helper.getView(R.id.detail_iv));

                            helper.getView(R.id.out_ll).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                  // A non-empty from means selection mode: the tap asks for
                                  // confirmation and then transfers the admin role to this
                                  // employee. In management mode the tap opens the edit screen
                                  // with the employee's pid under request code 136.
                                  if(!StringUtils.isEmpty(from)){
                                      DiaUtils.showTransferDia(OrganizationYuanGongActivity.this, new DiaUtils.DiaCallBack() {
                                          @Override
                                          public void callBack(String text) {
                                              // The current user's mobile number is read from
                                              // preferences and sent together with the chosen
                                              // employee's pid as admin_id.
                                              final String mobile = (String)SharedPreferencesUtil.getData(context,"mobile","");
                                              OkGo.<List<String>>post(Api.adminTransfer)
                                                      .params("admin_id", item.getPid())
                                                      .params("mobile",mobile)
                                                      .execute(new AesCallBack<List<String>>(context, true) {

                                                          @Override
                                                          public void onStart(Request<List<String>, ? extends Request> request) {
                                                              super.onStart(request);
                                                              onProgressStart();
                                                          }

                                                          @Override
                                                          public void onFinish() {
                                                              super.onFinish();
                                                              onProgressEnd();
                                                          }

                                                          @Override
                                                          public void onSuccess(Response<List<String>> response) {
                                                              super.onSuccess(response);
                                                              // After a successful transfer the local role becomes
                                                              // "2", so the add image is hidden from then on. The
                                                              // app then starts the MainActivity of another
                                                              // package with CLEAR_TOP and NEW_TASK, which leaves
                                                              // this screen behind.
                                                              SharedPreferencesUtil.saveData(OrganizationYuanGongActivity.this,"role","2");
                                                              Intent i = new Intent();
                                                              i.setClassName("sybeto.huozhu.ep", "sybeto.huozhu.ep.MainActivity");
                                                              i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                                                              OrganizationYuanGongActivity.this.context.startActivity(i);

                                                          }
                                                      });

                                          }
                                      });

                                  }else{
                                      Intent intent = new Intent(OrganizationYuanGongActivity.this,AddYuanGongActivity.class);
                                      intent.putExtra("pid",item.getPid());
                                      startActivityForResult(intent,136);
                                  }


                                }
                            });


                            helper.setText(R.id.detail_name,item.getName());
                            helper.setText(R.id.detail_phone,item.getMobile());
                            // Only role "1" shows the admin badge. Visibility is set in both
                            // branches because the row view is recycled and may still carry the
                            // previous employee's badge.
                            if(item.getRole().equals("1")){
                                helper.setVisible(R.id.detail_guanliyuan,true);
                            }else{
                                helper.setVisible(R.id.detail_guanliyuan,false);
                            }
                        }
                    };
                    recyclerView.setAdapter(itemAdapter);

                    // A long press deletes only in management mode. The listener returns false in
                    // both modes, so the press is not reported as consumed.
                    itemAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {

                            if(StringUtils.isEmpty(from)){
                                DiaUtils.delPersonDia(OrganizationYuanGongActivity.this, new DiaUtils.DiaCallBack() {
                                    @Override
                                    public void callBack(String text) {
                                        // The employee's pid is read at the long-pressed position.
                                        // The same position is used again after the reply to
                                        // remove that row from the nested list.
                                        OkGo.<List<String>>post(Api.URL_del_personnel)
                                                .params("pid", ((YuanGongModel.ContentItem)adapter.getData().get(position)).getPid())
                                                .execute(new AesCallBack<List<String>>(context, true) {


                                                    @Override
                                                    public void onSuccess(Response<List<String>> response) {
                                                        super.onSuccess(response);
                                                        adapter.getData().remove(position);
                                                        LogUtils.e("==content.getDepartment_id()=="+content.getDepartment_id());
                                                        // Finds the first header whose department_id equals
                                                        // this Content's and lowers its count by one, so the
                                                        // header number matches the shortened list. For
                                                        // example, a count of 5 becomes 4 after one
                                                        // deletion, and the loop stops at that first match.
                                                        for(int i = 0;i<totalList.size();i++){
                                                            if(totalList.get(i) instanceof YuanGongModel){
                                                                if(content.getDepartment_id().equals(((YuanGongModel)totalList.get(i)).getDepartment_id())){
                                                                    ((YuanGongModel)totalList.get(i)).setCount(((YuanGongModel)totalList.get(i)).getCount() -1);
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        // The nested adapter redraws the remaining employee
                                                        // rows, and the outer list is then redrawn so the
                                                        // header shows its new count.
                                                        adapter.notifyDataSetChanged();
                                                        notifyDataSetChanged();
                                                        yuanGongadapter.notifyDataSetChanged();

                                                    }
                                                });
                                    }
                                });

                            }

                            return false;
                        }
                    });

                    break;
            }
        }

    }


    /**
     * Reloads the headers from the personnel-list endpoint and rebuilds totalList. If return_pid
     * is set, the matching header's employees are refetched and that header is expanded.
     * return_pid is used for one reload only, so a later pull-to-refresh does not reopen that
     * department.
     */
    private void getData(){
        LogUtils.e("return_pid=="+return_pid);
        OkGo.<List<YuanGongModel>>post(Api.URL_PLUGIN_ORGANIZATIONAL_personnelList)
                .execute(new AesCallBack<List<YuanGongModel>>(OrganizationYuanGongActivity.this,false) {

                    @Override
                    public void onSuccess(Response<List<YuanGongModel>> response) {
                        // Ends the pull-to-refresh indicator after a 1000 ms delay. The error path
                        // does the same, so the indicator stops either way.
                        mSwipeRefresh.finishRefresh(1000);

                        // Only the returned headers are added, so Content rows from earlier
                        // expansions no longer appear. totalList is refilled in place because the
                        // adapter holds this same list.
                        totalList.clear();
                        for(int i = 0;i<response.body().size();i++){
                            totalList.add(response.body().get(i));
                        }
                        // Walks backwards so that collapse(i) on a later header cannot shift the
                        // index of headers still to be visited.
                        for(int i = totalList.size() - 1;i>=0;i--){
                            if(totalList.get(i) instanceof YuanGongModel){
                                final YuanGongModel header = (YuanGongModel) totalList.get(i);
                                // Example: after adding an employee with no department, no
                                // return_pid comes back, and onActivityResult stores "-1". This
                                // branch then refetches with an empty department_id and expands
                                // the header whose department_id is empty. Headers that do not
                                // match are left as they are here, whereas the other branch
                                // collapses them.
                                if(return_pid.equals("-1")){
                                    if(header.getDepartment_id().equals("")){

                                        OkGo.<List<YuanGongModel.ContentItem>>post(Api.URL_BUMEN_YUANGONG)
                                                .params("department_id", "")
                                                .execute(new AesCallBack<List<YuanGongModel.ContentItem>>(OrganizationYuanGongActivity.this, false) {
                                                    @Override
                                                    public void onFinish() {
                                                        super.onFinish();
                                                        onProgressEnd();
                                                    }

                                                    @Override
                                                    public void onSuccess(Response<List<YuanGongModel.ContentItem>> response) {

                                                        if(header.getSubItems() != null){
                                                            for(int i = 0;i<header.getSubItems().size();i++){
                                                                header.removeSubItem(header.getSubItem(i));
                                                            }
                                                        }

                                                        List<YuanGongModel.ContentItem> listItem = response.body();
                                                        YuanGongModel.Content content = new YuanGongModel.Content();
                                                        content.setListItem(listItem);
                                                        content.setDepartment_id(header.getDepartment_id());
                                                        header.addSubItem(content);
                                                        // Expands without animation but notifies the
                                                        // adapter, at the header's index now.
                                                        yuanGongadapter.expand(totalList.indexOf(header),false,true);
                                                    }

                                                });





                                    }
                                }else{
                                    // The empty-string check stops an ordinary refresh, where
                                    // return_pid is "", from matching the no-department header,
                                    // whose department_id is also empty. Such a refresh collapses
                                    // every header instead.
                                    if(header.getDepartment_id().equals(return_pid) && !return_pid.equals("")){

                                        OkGo.<List<YuanGongModel.ContentItem>>post(Api.URL_BUMEN_YUANGONG)
                                                .params("department_id", return_pid)
                                                .execute(new AesCallBack<List<YuanGongModel.ContentItem>>(OrganizationYuanGongActivity.this, false) {
                                                    @Override
                                                    public void onFinish() {
                                                        super.onFinish();
                                                        onProgressEnd();
                                                    }

                                                    @Override
                                                    public void onSuccess(Response<List<YuanGongModel.ContentItem>> response) {

                                                        if(header.getSubItems() != null){
                                                            for(int i = 0;i<header.getSubItems().size();i++){
                                                                header.removeSubItem(header.getSubItem(i));
                                                            }
                                                        }


                                                        List<YuanGongModel.ContentItem> listItem = response.body();
                                                        YuanGongModel.Content content = new YuanGongModel.Content();
                                                        content.setListItem(listItem);
                                                        content.setDepartment_id(header.getDepartment_id());
                                                        header.addSubItem(content);
                                                        yuanGongadapter.expand(totalList.indexOf(header),false,true);
                                                    }

                                                });



                                    }else{
                                        // i is still valid here because the loop runs from the end
                                        // and the list has not yet been changed at lower indices.
                                        yuanGongadapter.collapse(i,false,true);
                                    }
                                }


                            }
                        }



                        // Cleared right after the requests are built. Their department_id
                        // parameters were already read, so the replies do not depend on
                        // return_pid, and the next refresh starts with no department to reopen.
                        return_pid = "";
                        yuanGongadapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Response<List<YuanGongModel>> response) {
                        super.onError(response);
                        mSwipeRefresh.finishRefresh(1000);
                        yuanGongadapter.loadMoreFail();
                    }


                });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("resultCode="+resultCode);
        // Both request codes reload only on RESULT_OK. Code 136, the edit flow, reloads plainly,
        // while 16, the add flow, also records which department to reopen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 136) {
                getData();
            }
            if (requestCode == 16) {
               return_pid = data.getStringExtra("return_pid");
               // An empty or missing return_pid becomes "-1", so getData can tell "reopen the
               // no-department group" apart from "", which means reopen nothing.
               if(StringUtils.isEmpty(return_pid)){
                   return_pid = "-1";
               }
                LogUtils.e("return_pid="+return_pid);
               getData();
            }

        }
    }
}
