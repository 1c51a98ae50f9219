/*
 * Entry screen for organization management: it sets the title, paints the title bar white and
 * sends taps on the yuangong and bumen rows to OrganizationYuanGongActivity and
 * OrganizationBuMenActivity.
 */
package sybeto.huozhu.plugin_organizational;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import sybeto.huozhu.core.BaseActivity;
import sybeto.huozhu.core.BasePresenter;
import sybeto.huozhu.plugin_organizational.bumen_ui.OrganizationBuMenActivity;
import sybeto.huozhu.plugin_organizational.yuangong_ui.OrganizationYuanGongActivity;

public class OrganizationalManagementActivity extends BaseActivity {

    @BindView(R.id.plugin_organization_main_yuangong)
    LinearLayout yuangong;
    @BindView(R.id.plugin_organization_main_bumen)
    LinearLayout bumen;


    @Override
    public int getResId() {
        return R.layout.plugin_organizational_main_layout;
    }


    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        getCenter_txt().setText("组织管理");
        // Only the title layout's background changes; parseColor throws if the string is
        // malformed.
        getTitle_layout().setBackgroundColor(Color.parseColor("#ffffff"));
        // Each row starts its screen with a plain Intent and no extras, so
        // OrganizationYuanGongActivity opened from here gets no "from" value, unlike the one
        // AdminTransferActivity opens.
        yuangong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrganizationalManagementActivity.this, OrganizationYuanGongActivity.class));
            }
        });
        bumen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrganizationalManagementActivity.this, OrganizationBuMenActivity.class));
            }
        });
    }

}
