/*
 * Serves as both the add-employee screen and the employee-detail/edit screen, chosen by whether a
 * "pid" extra is passed in. initView sets the titles and the role-dependent visibility, wires up
 * the quota checkboxes, the department picker and the submit button, and then calls getData.
 * getData either fetches the employee and fills the form through setData or resets the quota rows
 * for a new entry. Picking a department starts SelectBuMenActivity with request code 17, and
 * onActivityResult stores the returned model, which from then on overrides department_id in every
 * request. Submit checks the name, the phone and any ticked quota, then posts an add or an edit
 * request and finishes with RESULT_OK.
 */
package sybeto.huozhu.plugin_organizational.yuangong_ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import sybeto.huozhu.core.BaseActivity;
import sybeto.huozhu.core.BasePresenter;
import sybeto.huozhu.core.net.AesCallBack;
import sybeto.huozhu.core.utils.SharedPreferencesUtil;
import sybeto.huozhu.core.utils.StringUtils;
import sybeto.huozhu.core.utils.ToastUtils;
import sybeto.huozhu.plugin_organizational.R;
import sybeto.huozhu.plugin_organizational.model.BuMenListModel;
import sybeto.huozhu.plugin_organizational.model.YuanGongDetailModel;
import sybeto.huozhu.plugin_organizational.utils.Api;
import sybeto.huozhu.plugin_organizational.utils.DiaUtils;

public class AddYuanGongActivity extends BaseActivity {


    @BindView(R.id.add_yg_phone_arrow)
    ImageView phoneArrow;
    @BindView(R.id.add_yg_phone)
    EditText phoneEt;
    @BindView(R.id.add_yg_bumen_arrow)
    ImageView bumenArrow;
    @BindView(R.id.add_yg_bumen)
    TextView bumenEt;
    @BindView(R.id.add_yg_name_arrow)
    ImageView nameArrow;
    @BindView(R.id.add_yg_name)
    EditText nameEt;
    @BindView(R.id.add_yg_gonghao_arrow)
    ImageView gonghaoArrow;
    @BindView(R.id.add_yg_gonghao)
    EditText gonghaoEt;
    @BindView(R.id.add_yg_month_cb)
    CheckBox monthCb;
    @BindView(R.id.add_yg_month_key)
    TextView monthKeyTv;
    @BindView(R.id.add_yg_month_value)
    EditText monthValueEt;
    @BindView(R.id.add_yg_once_cb)
    CheckBox onceCb;
    @BindView(R.id.add_yg_once_key)
    TextView onceKeyTv;
    @BindView(R.id.add_yg_month_once_value)
    EditText onceValueEt;
    @BindView(R.id.add_yg_comit)
    TextView comitTv;
    /**
     * Sent as is_monthly_quota. The monthCb listener keeps it at "1" while the box is checked and
     * at "0" otherwise.
     */
    String is_monthly_quota = "0";
    /**
     * Sent as is_order_quota. The onceCb listener keeps it in step with that box in the same way.
     */
    String is_order_quota ="0";
    /**
     * An empty value means add mode. getData, submit and delete all branch on this value or send
     * it.
     */
    String pid = "";//传递进来的pid
    /**
     * Filled from the fetched detail. It serves as the department whenever no other department has
     * been picked.
     */
    String department_id = "";//员工详情中的部门id
    /**
     * Null until the picker returns. Once set, its id replaces department_id in the picker extra,
     * in both requests and in return_pid.
     */
    BuMenListModel buMenListModel;//回调过来的部门
    @Override
    public int getResId() {
        return R.layout.plugin_organizational_add_yg_layout;
    }

    @Override
    public void initView() {
        // This screen only makes the right title button visible in detail mode for role "1", so
        // pid is non-empty whenever delete can be tapped.
        getRight_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiaUtils.delPersonDia(AddYuanGongActivity.this, new DiaUtils.DiaCallBack() {
                    @Override
                    public void callBack(String value) {
                        // On success the caller receives RESULT_OK with no data, and the screen
                        // closes.
                        OkGo.<List<String>>post(Api.URL_del_personnel)
                                .params("pid",pid)
                                .execute(new AesCallBack<List<String>>(context,true) {
                                    @Override
                                    public void onSuccess(Response<List<String>> response) {
                                        super.onSuccess(response);
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                    }
                });

            }
        });
        if (getIntent() != null && getIntent().getStringExtra("pid") != null) {
            //有员工id  在详情界面进行
            pid = getIntent().getStringExtra("pid");
            getCenter_txt().setText("员工详情");
            comitTv.setText("确认修改");
            getRight_txt().setText("删除");
            // Only role "1" is offered delete. The block below also removes delete for other
            // roles, whatever the mode.
            if(SharedPreferencesUtil.getData(context,"role","1").equals("1")){
                getRight_txt().setVisibility(View.VISIBLE);
            }
        } else {
            getRight_txt().setVisibility(View.GONE);
            getCenter_txt().setText("新增员工");
            comitTv.setText("确认添加");
            //新增员工
        }
        // Role "1" gets the submit button and the editing arrows. Other roles lose submit and
        // delete, and their arrows go INVISIBLE rather than GONE, so the rows keep their layout.
        if(SharedPreferencesUtil.getData(this,"role","1").equals("1")){
            comitTv.setVisibility(View.VISIBLE);
            phoneArrow.setVisibility(View.VISIBLE);
            bumenArrow.setVisibility(View.VISIBLE);
            nameArrow.setVisibility(View.VISIBLE);
            gonghaoArrow.setVisibility(View.VISIBLE);
        }else {
            getRight_txt().setVisibility(View.GONE);
            comitTv.setVisibility(View.GONE);
            phoneArrow.setVisibility(View.INVISIBLE);
            bumenArrow.setVisibility(View.INVISIBLE);
            nameArrow.setVisibility(View.INVISIBLE);
            gonghaoArrow.setVisibility(View.INVISIBLE);
        }
        monthCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                monthValueEt.setEnabled(b);

                // Checked means flag "1", a dark label (#333333) and an editable amount. Unchecked
                // means flag "0", a grey label (#999999) and a locked amount. The amount text is
                // kept either way and is still sent on submit.
                if (b) {
                    //设置  设置月度  为1
                    is_monthly_quota = "1";
                    monthKeyTv.setTextColor(Color.parseColor("#333333"));
                    monthValueEt.setEnabled(true);
                } else {
                    //设置  设置月度  为0
                    is_monthly_quota ="0";
                    monthKeyTv.setTextColor(Color.parseColor("#999999"));
                    monthValueEt.setEnabled(false);
                }
            }
        });
        onceCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                onceValueEt.setEnabled(b);
                // Same scheme as the monthly row, applied to the per-order quota flag, label and
                // field.
                if (b) {
                    //设置  设置单笔  为1
                    is_order_quota = "1";
                    onceKeyTv.setTextColor(Color.parseColor("#333333"));
                    onceValueEt.setEnabled(true);

                } else {
                    //设置  设置单笔  为0
                    is_order_quota = "0";
                    onceKeyTv.setTextColor(Color.parseColor("#999999"));
                    onceValueEt.setEnabled(false);

                }
            }
        });

        bumenEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddYuanGongActivity.this, SelectBuMenActivity.class);
                // Hands the picker the department id in effect right now: the picked model if
                // there is one, otherwise the id from the loaded detail.
                intent.putExtra("bumen_id",buMenListModel==null?department_id:buMenListModel.getDepartment_id());
                // Request code 17 must match the check in onActivityResult, or the picked
                // department is ignored.
                startActivityForResult(intent, 17);
            }
        });


        comitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: name, then phone, then each ticked quota. The first failure
                // shows a toast and returns without sending anything.
                if(StringUtils.isEmpty(nameEt.getText().toString())){
                    ToastUtils.show(AddYuanGongActivity.this,"请填写姓名",2000);
                }else if(StringUtils.isEmpty(phoneEt.getText().toString())){
                    ToastUtils.show(AddYuanGongActivity.this,"请填写手机号",2000);
                }else {
                    // A quota is validated only while its checkbox is ticked. An unticked quota's
                    // text is still sent, but it is never checked.
                    if(monthCb.isChecked()){
                        if(StringUtils.isEmpty(monthValueEt.getText().toString())){
                            ToastUtils.show(AddYuanGongActivity.this,"请填写个人月度限额",2000);
                            return;
                        }else if(isNotPositive(monthValueEt.getText().toString())){
                            ToastUtils.show(AddYuanGongActivity.this,"月度限额需大于0",2000);
                            return;
                        }
                    }
                    if(onceCb.isChecked()){
                        if(StringUtils.isEmpty(onceValueEt.getText().toString())){
                            ToastUtils.show(AddYuanGongActivity.this,"请填写单笔订单额度",2000);
                            return;
                        }else if(isNotPositive(onceValueEt.getText().toString())){
                            ToastUtils.show(AddYuanGongActivity.this,"单笔订单额度需大于0",2000);
                            return;
                        }
                    }
                    // An empty pid means add, so the request goes to personnelAdd without a pid.
                    // The edit branch below sends the same fields plus pid to personnelEdit.
                    if (pid.equals("")) {
                        // In add mode with no department picked, department_id is still empty, so
                        // an empty id is what gets sent.
                        OkGo.<List<String>>post(Api.URL_PLUGIN_ORGANIZATIONAL_PRESONNEL_ADD)
                                .params("department_id",buMenListModel==null?department_id:buMenListModel.getDepartment_id())
                                .params("name",nameEt.getText().toString())
                                .params("mobile",phoneEt.getText().toString())
                                .params("job_number",gonghaoEt.getText().toString())
                                .params("is_monthly_quota",is_monthly_quota)
                                .params("is_order_quota",is_order_quota)
                                .params("monthly_quota",monthValueEt.getText().toString())
                                .params("order_quota",onceValueEt.getText().toString())
                                .execute(new AesCallBack<List<String>>(context, true) {
                                    @Override
                                    public void onSuccess(Response<List<String>> response) {
                                        super.onSuccess(response);
                                        Intent intent=new Intent();
                                        // return_pid carries the department id, not the employee
                                        // id, so the caller learns which department the employee
                                        // was saved under.
                                        intent.putExtra("return_pid",buMenListModel==null?department_id:buMenListModel.getDepartment_id());
                                        setResult(RESULT_OK,intent);
                                        finish();
                                    }
                                });
                    } else {
                        OkGo.<List<String>>post(Api.URL_PLUGIN_ORGANIZATIONAL_PRESONNEL_EDIT)
                                .params("department_id",buMenListModel==null?department_id:buMenListModel.getDepartment_id())
                                .params("name",nameEt.getText().toString())
                                .params("mobile",phoneEt.getText().toString())
                                .params("job_number",gonghaoEt.getText().toString())
                                .params("is_monthly_quota",is_monthly_quota)
                                .params("is_order_quota",is_order_quota)
                                .params("monthly_quota",monthValueEt.getText().toString())
                                .params("order_quota",onceValueEt.getText().toString())
                                .params("pid",pid)
                                .execute(new AesCallBack<List<String>>(context, true) {
                                    @Override
                                    public void onSuccess(Response<List<String>> response) {
                                        super.onSuccess(response);
                                        Intent intent=new Intent();
                                        intent.putExtra("return_pid",buMenListModel==null?department_id:buMenListModel.getDepartment_id());
                                        setResult(RESULT_OK,intent);
                                        finish();
                                    }
                                });
                    }
                }

            }
        });
        // Runs after every listener is attached, so a setChecked call in getData or setData that
        // changes a box's state also updates the quota flag through its listener.
        getData();
    }

    // 额度不是数字或不大于0时返回true
    private boolean isNotPositive(String value) {
        // Double.parseDouble trims surrounding spaces and accepts exponent forms. For example, "
        // 12 " parses as 12 and "1e2" as 100, so both count as positive.
        try {
            return Double.parseDouble(value) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void getData() {
        LogUtils.e("pid==" + pid);
        // Detail mode fetches the record by pid and fills the form once the response arrives. Add
        // mode just puts both quota rows into the unchecked, locked, grey state.
        if (!pid.equals("")) {
            OkGo.<YuanGongDetailModel>post(Api.URL_PLUGIN_ORGANIZATIONAL_PRESONNEL_DETAIL)
                    .params("pid", pid)
                    .execute(new AesCallBack<YuanGongDetailModel>(context, false) {
                        @Override
                        public void onSuccess(Response<YuanGongDetailModel> response) {
                            super.onSuccess(response);
                            setData(response.body());
                        }
                    });
        } else {
            monthCb.setChecked(false);
            monthValueEt.setEnabled(false);
            monthKeyTv.setTextColor(Color.parseColor("#999999"));
            onceKeyTv.setTextColor(Color.parseColor("#999999"));
            onceCb.setChecked(false);
            onceValueEt.setEnabled(false);
        }
    }

    private void setData(YuanGongDetailModel body) {
        // Stored first, so the picker and the edit request fall back to the saved department until
        // the user picks another one.
        department_id=body.getDepartment_id();
        nameEt.setText(body.getName());
        phoneEt.setText(body.getMobile());
        bumenEt.setText(body.getDepartment_name());
        gonghaoEt.setText(body.getJob_number());
        monthValueEt.setText(body.getMonthly_quota());
        onceValueEt.setText(body.getOrder_quota());
        // Only the exact string "1" enables a quota. If the box is already unchecked,
        // setChecked(false) fires no listener, which is why this branch locks the field and greys
        // the label itself.
        if (body.getIs_monthly_quota().equals("1")) {
            monthCb.setChecked(true);
        } else {
            monthCb.setChecked(false);
            monthValueEt.setEnabled(false);
            monthKeyTv.setTextColor(Color.parseColor("#999999"));
        }
        // Same rule for the per-order quota. Its else branch likewise does the greying and locking
        // directly.
        if (body.getIs_order_quota().equals("1")) {
            onceCb.setChecked(true);
        } else {
            onceKeyTv.setTextColor(Color.parseColor("#999999"));
            onceCb.setChecked(false);
            onceValueEt.setEnabled(false);
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e("bumen==211111111112");
        // Only a successful return for request 17 is handled. Its data is read as a BuMenListModel
        // under "bumen", which becomes the current department, and that department's name is
        // shown.
        if (resultCode == RESULT_OK) {
            LogUtils.e("bumen==22222222222");
            if (requestCode == 17) {
                LogUtils.e("bumen==3333333333333");
                buMenListModel= (BuMenListModel) data.getSerializableExtra("bumen");
                bumenEt.setText(buMenListModel.getDepartment_name());
            }
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is supplied. This screen calls OkGo directly for its detail, add, edit and
        // delete requests.
        return null;
    }
}
