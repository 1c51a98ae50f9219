/*
 * Lets the user confirm a phone number with a verification code before going on to
 * OrganizationYuanGongActivity. The phone field is prefilled from the stored "mobile" preference.
 * The request_code button runs getCode, which posts the number to Api.getIdentify and, once the
 * server accepts, starts a countdown that writes its text into that button. The next button posts
 * the number and the typed code to Api.checkIdentify and, on success, opens
 * OrganizationYuanGongActivity with a "from" extra. Each request shows progress in onStart and
 * hides it in onFinish.
 */
package sybeto.huozhu.plugin_organizational;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import sybeto.huozhu.core.BaseActivity;
import sybeto.huozhu.core.BasePresenter;
import sybeto.huozhu.core.net.AesCallBack;
import sybeto.huozhu.core.utils.NoDoubleClickListener;
import sybeto.huozhu.core.utils.SharedPreferencesUtil;
import sybeto.huozhu.core.utils.StringUtils;
import sybeto.huozhu.core.utils.ToastUtils;
import sybeto.huozhu.plugin_organizational.utils.Api;
import sybeto.huozhu.plugin_organizational.utils.TimeCountDownUtil;
import sybeto.huozhu.plugin_organizational.yuangong_ui.OrganizationYuanGongActivity;

public class AdminTransferActivity extends BaseActivity  {

  /**
   * Fields are package-private because AdminTransferActivity_ViewBinding assigns them directly;
   * they stay null until that binding runs and again after it is unbound.
   */
  @BindView(R.id.phone_num)
    EditText phone_num;
    @BindView(R.id.phone_code)
    EditText phone_code;
    @BindView(R.id.request_code)
    TextView request_code;
    @BindView(R.id.next)
    TextView next;

    @Override
    public int getResId() {
        return R.layout.plugin_organizational_admintransfer_layout;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        getCenter_txt().setText("转让管理员");
        phone_num.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//明文
        phone_code.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//明文
        // Taps here only ask for a code; getCode itself ignores them while a countdown is running.
        request_code.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getCode();
            }
        });
        // The field is prefilled only when a mobile number was stored; otherwise it keeps whatever
        // the layout gives it.
        if (!StringUtils.isEmpty((String) SharedPreferencesUtil.getData(context, "mobile", ""))) {
            phone_num.setText((String) SharedPreferencesUtil.getData(context, "mobile", ""));
        }
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the code field is checked before sending; the phone number goes exactly as
                // typed, without the isMobileNumber test that getCode applies.
                if (StringUtils.isEmpty(phone_code.getText().toString())) {
                    ToastUtils.showShort(AdminTransferActivity.this, "请输入验证码");
                } else {
                    OkGo.<List<String>>post(Api.checkIdentify)
                            .params("mobile", phone_num.getText().toString())
                            .params("identify", phone_code.getText().toString())
                            .execute(new AesCallBack<List<String>>(AdminTransferActivity.this.context) {
                        // Progress opens here and closes in onFinish, which OkGo calls after
                        // success or error alike, so a failed check still dismisses it.
                        @Override
                        public void onStart(Request<List<String>, ? extends Request> request) {
                            super.onStart(request);
                            onProgressStart();
                        }


                        @Override
                        public void onSuccess(Response<List<String>> response) {
                            // The response body is not read; reaching onSuccess is what counts as
                            // a passed check.
                            super.onSuccess(response);
                            Intent intent = new Intent(AdminTransferActivity.this, OrganizationYuanGongActivity.class);
                            // OrganizationalSearchActivity reads an extra under this same key, and
                            // any non-empty value there turns row taps into the transfer dialog.
                            intent.putExtra("from", "AdminTransferActivity");
                            startActivity(intent);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            onProgressEnd();
                        }
                    });
                }
            }
        });
    }

    /**
     * While the countdown is running a tap does nothing, so no second code can be requested until
     * it ends; with no countdown, an invalid number only raises a toast and sends nothing.
     */
    private void getCode() {
        if (!TimeCountDownUtil.getInstance().isCountDowningSingle()) {
            if (!StringUtils.isMobileNumber(phone_num.getText().toString())) {
                ToastUtils.showShort(context, "请输入正确的手机号");
            } else {
                OkGo.<List<String>>post(Api.getIdentify)
                        .params("mobile", phone_num.getText().toString())
                        .execute(new AesCallBack<List<String>>(context) {
                    @Override
                    public void onStart(Request<List<String>, ? extends Request> request) {
                        super.onStart(request);
                        onProgressStart();
                    }


                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        super.onSuccess(response);
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button ready for another try; its setText
                        // callback puts the text it is given into request_code.
                        TimeCountDownUtil.getInstance().postSingle(new TimeCountDownUtil.CountDown() {
                            @Override
                            public void setText(String s) {
                                request_code.setText(s);
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }
                });
            }
        }
    }
}
