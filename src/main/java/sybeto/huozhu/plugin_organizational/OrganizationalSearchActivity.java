/*
 * Searches yuangong entries by keyword and acts on the chosen row. A search action from the
 * keyboard or a pull-to-refresh calls getData, which posts the text to Api.URL_Search and swaps
 * the results into list, the same list the adapter draws from. The from extra, read once in
 * initView, decides what a row tap does: when non-empty it shows the transfer dialog and posts to
 * Api.adminTransfer, otherwise it opens AddYuanGongActivity for that row and re-runs the search
 * when that screen returns RESULT_OK. Load-more is off, so each search arrives as one page.
 */
package sybeto.huozhu.plugin_organizational;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import sybeto.huozhu.core.BaseActivity;
import sybeto.huozhu.core.BasePresenter;
import sybeto.huozhu.core.net.AesCallBack;
import sybeto.huozhu.core.utils.SharedPreferencesUtil;
import sybeto.huozhu.core.utils.StringUtils;
import sybeto.huozhu.plugin_organizational.model.YuanGongModel;
import sybeto.huozhu.plugin_organizational.utils.Api;
import sybeto.huozhu.plugin_organizational.utils.DiaUtils;
import sybeto.huozhu.plugin_organizational.utils.GlideHelper;
import sybeto.huozhu.plugin_organizational.yuangong_ui.AddYuanGongActivity;

public class OrganizationalSearchActivity extends BaseActivity {

    @BindView(R.id.edittext)
    EditText et;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.refresh)
    SmartRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    BaseQuickAdapter<YuanGongModel.ContentItem, BaseViewHolder> adapter;
    /**
     * Passed to the adapter's constructor, so the adapter renders this list itself; getData clears
     * it and the adapter's addData appends to it.
     */
    List<YuanGongModel.ContentItem> list = new ArrayList<>();
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    /**
     * Stays empty unless the launching Intent carried a non-empty from extra; empty means row taps
     * open AddYuanGongActivity.
     */
    private String from = "";
    @Override
    public int getResId() {
        return R.layout.plugin_organizational_search_layout;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    /**
     * peekDecorView returns null when the window has no decor yet; there is nothing to hide then,
     * so the call is skipped.
     */
    public static void hideSoftKeyboard(Activity context) {
        View view = context.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void initView() {
        mSwipeRefresh.setEnableLoadMore(false);
        if(getIntent()!=null && !StringUtils.isEmpty(getIntent().getStringExtra("from"))){
            from =getIntent().getStringExtra("from");
        }
        // Posting with a 100 ms delay lets the window attach before focus and the keyboard are
        // requested; if the input service is unavailable, neither happens.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    et.requestFocus();
                    imm.showSoftInput(et, 0);
                }
            }
        }, 100);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true only for the search action consumes it; other editor actions
                // return false and keep their default handling.
                boolean ishandle = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    OrganizationalSearchActivity.hideSoftKeyboard(OrganizationalSearchActivity.this);
                    ishandle = true;
                    getData();
                }
                return ishandle;
            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter = new BaseQuickAdapter<YuanGongModel.ContentItem, BaseViewHolder>(R.layout.plugin_organizational_item_yuangong_customer_detail, list) {
            @Override
            protected void convert(BaseViewHolder helper, YuanGongModel.ContentItem item) {
                GlideHelper.displayCricleImage(OrganizationalSearchActivity.this.context, item.getHead_img(), helper.getView(R.id.detail_iv));

                // Rows are recycled, so the click listener is set again on each bind and captures
                // the item that row now shows.
                helper.getView(R.id.out_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!StringUtils.isEmpty(from)){
                            // The value handed to callBack is not used by the request that
                            // follows.
                            DiaUtils.showTransferDia(OrganizationalSearchActivity.this, new DiaUtils.DiaCallBack() {
                                @Override
                                public void callBack(String value) {
                                    // admin_id is the tapped row's pid, while mobile is the number
                                    // read from preferences, not the row's own mobile.
                                    String mobile = (String) SharedPreferencesUtil.getData(OrganizationalSearchActivity.this.context, "mobile", "");
                                    OkGo.<List<String>>post(Api.adminTransfer)
                                            .params("admin_id",item.getPid())
                                            .params("mobile",mobile)
                                            .execute(new AesCallBack<List<String>>(OrganizationalSearchActivity.this.context,true) {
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
                                            //转让管理员成功
                                            SharedPreferencesUtil.saveData(OrganizationalSearchActivity.this, "role", "2");
                                            // The role value is saved before this launch; the main
                                            // activity is addressed by package and class name, and
                                            // CLEAR_TOP with NEW_TASK clears activities above an
                                            // existing instance of it in its task.
                                            Intent i = new Intent();
                                            i.setClassName("sybeto.huozhu.ep", "sybeto.huozhu.ep.MainActivity");
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            OrganizationalSearchActivity.this.context.startActivity(i);
                                        }
                                    });
                                }
                            });
                        }else {
                            Intent intent = new Intent(OrganizationalSearchActivity.this, AddYuanGongActivity.class);
                            // pid tells AddYuanGongActivity which row was tapped; request code 81
                            // is not checked when the result comes back.
                            intent.putExtra("pid", item.getPid());
                            startActivityForResult(intent, 81);
                        }

                    }
                });

                helper.setText(R.id.detail_name, item.getName());
                helper.setText(R.id.detail_phone, item.getMobile());
                // Both branches set visibility because a recycled row may still carry its previous
                // item's state; detail_guanliyuan shows only for role "1".
                if (item.getRole().equals("1")) {
                    helper.setVisible(R.id.detail_guanliyuan, true);
                } else {
                    helper.setVisible(R.id.detail_guanliyuan, false);
                }
            }
        });
        adapter.bindToRecyclerView(mRecycler);
        mSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The no-more-data flag is reset before each reload so it does not carry over from
                // the previous search.
                refreshLayout.setNoMoreData(false);
                getData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child returning RESULT_OK triggers a fresh
        // search with the current text.
        if (resultCode == Activity.RESULT_OK) {
            getData();
        }
    }

    /**
     * Sends whatever is in the field, including an empty string; onFinish closes the refresh
     * header with no delay and hides progress whether or not the request succeeded.
     */
    private void getData() {
        OkGo.<List<YuanGongModel.ContentItem>>post(Api.URL_Search)
                .params("keywords", et.getText().toString())
                .execute(new AesCallBack<List<YuanGongModel.ContentItem>>(this,false) {
            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefresh.finishRefresh(0);
                onProgressEnd();
            }

            @Override
            public void onSuccess(Response<List<YuanGongModel.ContentItem>> response) {
                if (adapter != null) {
                    // A zero-size body shows empty_tv, and any results hide it.
                    if(response.body().size()<=0){
                        empty_tv.setVisibility(View.VISIBLE);
                    }else {
                        empty_tv.setVisibility(View.GONE);
                    }
                    // Results replace the old ones rather than extend them: with 5 rows shown and
                    // 3 returned, clear leaves 0, notifyDataSetChanged redraws the empty list, and
                    // addData appends the 3 to the same list, giving 3 rows.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    adapter.addData(response.body());
                }
            }

        });
    }


}
