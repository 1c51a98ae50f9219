/*
 * Shows a pull-to-refresh list of departments and lets the user add, rename and delete them
 * through the server. initView sets up the title bar, list and refresh layout, then calls getData,
 * which posts to the list endpoint and refills totalList. totalList is the same list object the
 * adapter was built over, so each network callback edits totalList and then notifies the adapter
 * rather than keeping a second copy. Adding starts from the title bar's right icon. Renaming and
 * deleting start from a bottom popup opened by a long press on a row, which keeps that row's
 * position for the later request.
 */
package sybeto.huozhu.plugin_organizational.bumen_ui;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import sybeto.huozhu.core.BaseActivity;
import sybeto.huozhu.core.BasePresenter;
import sybeto.huozhu.core.net.AesCallBack;
import sybeto.huozhu.plugin_organizational.R;
import sybeto.huozhu.plugin_organizational.model.BuMenListModel;
import sybeto.huozhu.plugin_organizational.utils.Api;
import sybeto.huozhu.plugin_organizational.utils.DiaUtils;

public class OrganizationBuMenActivity extends BaseActivity {
    @BindView(R.id.mSwipeRefresh)
    SmartRefreshLayout mSwipeRefresh;
    @BindView(R.id.invoice_list_recycler)
    RecyclerView recycler;
    @BindView(R.id.search_layout)
    LinearLayout search_layout;
    /**
     * Both popupWindow and upView are rebuilt on every long press by initPopupWindow; upView is
     * also the anchor later passed to showAtLocation.
     */
    private PopupWindow popupWindow;
    private View upView;
    /**
     * Backing data for the list: it is passed straight into BuMenAdapter's constructor, so what is
     * stored here is what the RecyclerView shows once the adapter is notified.
     */
    private List<BuMenListModel> totalList = new ArrayList<>();
    private BuMenAdapter adapter;

    @Override
    public int getResId() {
        return R.layout.plugin_organizational_yuangong_layout;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; every request on this screen is made directly from the activity.
        return null;
    }

    @Override
    public void initView() {
        getCenter_txt().setText("部门管理");
        getRight_img().setVisibility(View.VISIBLE);
        getRight_img().setImageResource(R.drawable.plugin_organizational_ic_jia);
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaUtils.showBumenDia(OrganizationBuMenActivity.this, new DiaUtils.DiaCallBack() {
                    @Override
                    public void callBack(String name) {
                        // The dialog hands back the entered name; the response body is the created
                        // department, which is inserted at index 0 so it appears at the top
                        // without reloading the list.
                        OkGo.<BuMenListModel>post(Api.URL_PLUGIN_ORGANIZATIONAL_ADD_BUMEN)
                                .params("department_name", name)
                                .execute(new AesCallBack<BuMenListModel>(OrganizationBuMenActivity.this, false) {
                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        onProgressEnd();
                                    }

                                    @Override
                                    public void onSuccess(Response<BuMenListModel> response) {
                                        totalList.add(0, response.body());
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                    }
                });
            }
        });
        // The layout's search bar is hidden on this screen.
        search_layout.setVisibility(View.GONE);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps totalList itself rather than a copy, which getData and the edit and
        // delete callbacks rely on when they change totalList and then notify.
        adapter = new BuMenAdapter(totalList);
        recycler.setAdapter(adapter);
        adapter.bindToRecyclerView(recycler);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // initPopupWindow must run before the next line because it assigns both
                // popupWindow and upView; each long press builds a fresh popup whose buttons act
                // on this row's position.
                initPopupWindow(position);
                popupWindow.showAtLocation(upView, Gravity.BOTTOM, 0, 0);

                // Returning false leaves the long press reported as not consumed.
                return false;
            }
        });
        // Only pull-to-refresh is enabled; the list endpoint is fetched whole, with no paging.
        mSwipeRefresh.setEnableLoadMore(false);
        mSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        // Initial load; later reloads come only from the refresh listener.
        getData();

    }


    /**
     * 长按条目弹出的修改/删除菜单
     */

    private void initPopupWindow(final int position) {
        // The three text views in this layout serve here as edit (up_camera), delete (up_xiangce)
        // and cancel (up_cancel).
        upView = View.inflate(this, R.layout.plugin_organizational_upload_layout, null);
        final TextView edit = upView.findViewById(R.id.up_camera);
        TextView delete = upView.findViewById(R.id.up_xiangce);
        TextView cancel = upView.findViewById(R.id.up_cancel);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the rename dialog opens, which also runs the dismiss
                // listener and restores the window's opacity.
                popupWindow.dismiss();
                DiaUtils.showEditDia(OrganizationBuMenActivity.this, new DiaUtils.DiaCallBack() {
                    @Override
                    public void callBack(final String name) {
                        onProgressStart();
                        // The department id is read from totalList at the captured position when
                        // the dialog returns, not when the row was pressed.
                        OkGo.<List<BuMenListModel>>post(Api.departmentEdit)
                                .params("did", totalList.get(position).getDepartment_id())
                                .params("department_name", name)
                                .execute(new AesCallBack<List<BuMenListModel>>(OrganizationBuMenActivity.this, true) {
                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        onProgressEnd();
                                        // Stops the refresh indicator after a 1000 ms delay,
                                        // whether the request succeeded or failed.
                                        mSwipeRefresh.finishRefresh(1000);
                                    }

                                    @Override
                                    public void onSuccess(Response<List<BuMenListModel>> response) {
                                        super.onSuccess(response);
                                        // Once the server accepts it, the local row takes the new
                                        // name without refetching the list.
                                        totalList.get(position).setDepartment_name(name);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                    }
                });

            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                DiaUtils.delBumenDia(OrganizationBuMenActivity.this, new DiaUtils.DiaCallBack() {
                    @Override
                    public void callBack(String name) {
                        onProgressStart();
                        // Deletion sends only the department id; the entered text from the
                        // confirmation dialog is not used.
                        OkGo.<List<BuMenListModel>>post(Api.URL_del_department)
                                .params("did", totalList.get(position).getDepartment_id())
                                .execute(new AesCallBack<List<BuMenListModel>>(OrganizationBuMenActivity.this, true) {
                                    @Override
                                    public void onSuccess(Response<List<BuMenListModel>> response) {
                                        super.onSuccess(response);
                                        mSwipeRefresh.finishRefresh(1000);
                                        // The row is removed locally at the same position, so the
                                        // list shows the deletion without a refetch; for example,
                                        // deleting position 1 of [A, B, C] leaves [A, C].
                                        totalList.remove(position);
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        onProgressEnd();
                                    }
                                });
                    }
                });

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Dims the activity window to 40% opacity while the popup is up; the dismiss listener
        // below sets alpha back to 1, so each dismissal undoes the dimming.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // Full width, height wrapped to its content; the long-press handler places it at the
        // bottom of the screen.
        popupWindow = new PopupWindow(upView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true); //获得焦点
        popupWindow.setAnimationStyle(R.style.plugin_organizational_MyDialogBottom);//动画播放的效果
        // Every button closes the popup through dismiss, so this listener is the single place the
        // opacity is restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //此处回调当popupWindow关闭的时候会回调这个，所以我们在这修改成原来的透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 获取数据
     */

    private void getData() {
        OkGo.<List<BuMenListModel>>post(Api.URL_PLUGIN_ORGANIZATIONAL_BUMEN_LIST)
                .execute(new AesCallBack<List<BuMenListModel>>(this, false) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and failure, so the progress display
                        // and the refresh indicator are stopped either way.
                        onProgressEnd();
                        mSwipeRefresh.finishRefresh(1000);
                    }

                    @Override
                    public void onSuccess(Response<List<BuMenListModel>> response) {
                        // Clearing totalList also empties the adapter's data, since they are one
                        // list; addData then appends the fresh rows and notifies. For example, 3
                        // rows on screen and a response of 5 leaves exactly those 5.
                        totalList.clear();
                        adapter.addData(response.body());
                    }
                });
    }

    /**
     * Row adapter over BuMenListModel; each row shows only the department name.
     */
    private class BuMenAdapter extends BaseQuickAdapter<BuMenListModel, BaseViewHolder> {

        public BuMenAdapter(@Nullable List<BuMenListModel> data) {
            super(R.layout.plugin_organizational_bumen_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BuMenListModel item) {
            TextView name = helper.getView(R.id.bumen_item_name);
            name.setText(item.getDepartment_name());
        }
    }
}
