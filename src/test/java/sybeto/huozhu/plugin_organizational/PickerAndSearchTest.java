/*
 * Tests the department picker that the add-employee screen opens from add_yg_bumen, and the
 * employee search screen. The picker can create a department, which then appears first. It hands
 * the tapped department back to the caller's field and marks only the department of the employee
 * being edited. Search shows empty_tv when nothing matches and lists matches otherwise; a row
 * opens the employee editor, and 取消 closes the search.
 */
package sybeto.huozhu.plugin_organizational;

import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import sybeto.huozhu.plugin_organizational.yuangong_ui.AddYuanGongActivity;
import sybeto.huozhu.plugin_organizational.yuangong_ui.OrganizationYuanGongActivity;
import sybeto.huozhu.plugin_organizational.yuangong_ui.SelectBuMenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PickerAndSearchTest extends AppTestBase {

    @Test
    public void pickerCreatesADepartmentAndHandsThePickedOneBack() {
        department("技术部");
        open(AddYuanGongActivity.class);
        host.tap("add_yg_bumen");
        assertEquals("选择部门", title());
        host.tap("新建部门");
        host.type("部门名称", "财务部");
        host.tap("确定");
        assertEquals(Arrays.asList("- 财务部", "- 技术部"), rows());
        host.tap("财务部");
        assertTrue(host.top() instanceof AddYuanGongActivity);
        assertEquals("财务部", host.find("add_yg_bumen", TextView.class).getText().toString());
        // The department made in the picker was saved alongside the seeded d0.
        assertEquals(2, server.departments.size());
    }

    @Test
    public void pickerChecksTheCurrentDepartmentOnly() {
        department("技术部");
        String did = department("财务部");
        // did is d1, and the person gets pid p1 because the server starts with one person, so the
        // "pid" extra opens this person's detail.
        person("张三", "13900000001", did);
        open(AddYuanGongActivity.class, "pid", "p1");
        host.tap("add_yg_bumen");
        assertTrue(host.top() instanceof SelectBuMenActivity);
        // Only d1, the employee's own department, carries the check mark.
        assertEquals(Arrays.asList("- 技术部", "- 财务部  (✓)"), rows());
    }

    @Test
    public void searchShowsMatchesOrTheEmptyTextAndOpensTheEditor() {
        person("张三", "13900000001", "");
        open(OrganizationYuanGongActivity.class);
        host.tap("搜索");
        assertTrue(host.top() instanceof OrganizationalSearchActivity);
        host.type("edittext", "不存在");
        host.search();
        assertTrue(host.find("empty_tv").isShown());
        host.type("edittext", "1390");
        host.search();
        assertEquals(Collections.singletonList("- 张三  13900000001"), rows());
        // Once there are results, empty_tv must be hidden again.
        assertEquals(false, host.top().findViewById(R.id.empty_tv).isShown());
        host.tap("张三");
        assertEquals("员工详情", title());
        assertEquals("张三", host.find("add_yg_name", TextView.class).getText().toString());
        host.back();
        // Back from the editor returns to the search screen, and 取消 there leaves it for the staff
        // screen.
        host.tap("取消");
        assertTrue(host.top() instanceof OrganizationYuanGongActivity);
    }
}
