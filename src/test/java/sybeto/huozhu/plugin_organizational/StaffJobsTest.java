/*
 * Tests the staff screen, which lists department headers with their staff count and puts staff
 * without a department under 未分配部门; tapping a header opens or folds its staff below it. It also
 * covers adding an employee and returning with that department open, and opening and saving the
 * detail. It covers deleting from the detail and from a long press, the read-only detail for role
 * 2, the order of checks on the add form, and a header folding while another header's staff load.
 * person returns the same map it puts on the server, so a test can set an employee's fields or
 * read what a save wrote.
 */
package sybeto.huozhu.plugin_organizational;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import server.StubServer;
import sybeto.huozhu.plugin_organizational.yuangong_ui.AddYuanGongActivity;
import sybeto.huozhu.plugin_organizational.yuangong_ui.OrganizationYuanGongActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StaffJobsTest extends AppTestBase {

    @Test
    public void headerExpandsIntoItsStaffAndFoldsAgain() {
        String did = department("技术部");
        person("张三", "13900000001", did);
        open(OrganizationYuanGongActivity.class);
        assertEquals("员工管理", title());
        // Headers start folded; the admin, who has no department, is the one person counted under
        // 未分配部门.
        assertEquals(Arrays.asList("- 技术部  1", "- 未分配部门  1"), rows());
        host.tap("技术部");
        host.tap("未分配部门");
        // Opened staff rows are indented under their header, and the admin's row carries 管理员
        // before the mobile number.
        assertEquals(Arrays.asList("- 技术部  1", "  - 张三  13900000001", "- 未分配部门  1",
                "  - 王经理  管理员  " + StubServer.ADMIN_MOBILE), rows());
        host.tap("技术部");
        // Folding 技术部 leaves 未分配部门 open.
        assertEquals(Arrays.asList("- 技术部  1", "- 未分配部门  1", "  - 王经理  管理员  " + StubServer.ADMIN_MOBILE), rows());
        person("李四", "13900000002", did);
        host.pull();
        // After the pull the count reads 2 and both headers are folded again.
        assertEquals(Arrays.asList("- 技术部  2", "- 未分配部门  1"), rows());
    }

    @Test
    public void addedEmployeeIsSavedAndItsDepartmentReopened() {
        department("技术部");
        open(OrganizationYuanGongActivity.class);
        host.tap("right_img");
        assertEquals("新增员工", title());
        host.type("add_yg_name", "张三");
        host.type("add_yg_phone", "13900000001");
        host.type("add_yg_gonghao", "A01");
        // Ticking add_yg_month_cb turns on the monthly limit, which add_yg_month_value then fills.
        host.tap("add_yg_month_cb");
        host.type("add_yg_month_value", "800");
        host.tap("add_yg_bumen");
        host.tap("技术部");
        host.tap("确认添加");
        assertTrue(host.top() instanceof OrganizationYuanGongActivity);
        // Back on the list, the department the employee was added to is open and shows the new
        // row.
        assertEquals(Arrays.asList("- 技术部  1", "  - 张三  13900000001", "- 未分配部门  1"), rows());
        // Index 1 is the new employee, after the starting person. The ticked monthly box gives
        // is_monthly_quota 1 and monthly_quota 800, the untouched order box gives is_order_quota
        // 0, and role is 2.
        Map<String, String> saved = server.persons.get(1);
        assertEquals(Arrays.asList("张三", "13900000001", "A01", "d0", "1", "0", "800", "2"),
                Arrays.asList(saved.get("name"), saved.get("mobile"), saved.get("job_number"), saved.get("department_id"),
                        saved.get("is_monthly_quota"), saved.get("is_order_quota"), saved.get("monthly_quota"), saved.get("role")));
    }

    @Test
    public void openedEmployeeShowsDetailAndSavesEdit() {
        String did = department("技术部");
        Map<String, String> person = person("张三", "13900000001", did);
        // This map is the one on the server, so these fields are what the detail loads.
        person.put("is_order_quota", "1");
        person.put("order_quota", "300");
        open(OrganizationYuanGongActivity.class);
        host.tap("技术部");
        host.tap("张三");
        assertEquals("员工详情", title());
        assertEquals("技术部", host.find("add_yg_bumen", TextView.class).getText().toString());
        assertEquals("300", host.find("add_yg_month_once_value", TextView.class).getText().toString());
        // is_order_quota 1 leaves the order limit field editable.
        assertTrue(host.find("add_yg_month_once_value").isEnabled());
        host.type("add_yg_name", "张三丰");
        host.tap("确认修改");
        assertTrue(host.top() instanceof OrganizationYuanGongActivity);
        assertEquals("张三丰", person.get("name"));
        // The save wrote into the same map: the new name is there and order_quota is kept.
        assertEquals("300", person.get("order_quota"));
    }

    @Test
    public void editingRoleDeletesFromTheDetail() {
        String did = department("技术部");
        person("张三", "13900000001", did);
        open(OrganizationYuanGongActivity.class);
        host.tap("技术部");
        host.tap("张三");
        host.tap("删除");
        host.tap("确定");
        assertTrue(host.top() instanceof OrganizationYuanGongActivity);
        assertEquals(1, server.persons.size());
        // Only the starting person is left, and 技术部 reads 0.
        assertEquals(Arrays.asList("- 技术部  0", "- 未分配部门  1"), rows());
    }

    @Test
    public void headerFoldedAboveWhileAnotherLoadsStillOpensThatOne() {
        person("张三", "13900000001", department("技术部"));
        person("李四", "13900000002", department("市场部"));
        open(OrganizationYuanGongActivity.class);
        host.tap("技术部");
        // Both presses come before settle, so 技术部 folds while 市场部's staff are still loading.
        // Folding removes 张三's row, which moves 市场部 from row 2 to row 1, and the expected rows
        // show 市场部 open at that new place.
        host.idleFor(Duration.ofSeconds(1));
        host.press("市场部");
        host.press("技术部");
        host.settle();
        assertEquals(Arrays.asList("- 技术部  1", "- 市场部  1", "  - 李四  13900000002", "- 未分配部门  1"), rows());
    }

    @Test
    public void otherRoleSeesDetailReadOnly() {
        person("张三", "13900000001", "");
        // Logging in again with role 2 before opening p1 (张三) is what makes this detail read-only.
        host.login(StubServer.ADMIN_MOBILE, "2");
        AddYuanGongActivity screen = (AddYuanGongActivity) open(AddYuanGongActivity.class, "pid", "p1");
        assertEquals("张三", host.find("add_yg_name", TextView.class).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.add_yg_comit).getVisibility());
        assertEquals(View.GONE, screen.getRight_txt().getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.add_yg_name_arrow).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.add_yg_bumen_arrow).getVisibility());
    }

    @Test
    public void deletingInReopenedDepartmentLowersItsOwnCount() {
        String did = department("技术部");
        person("李四", "13900000002", did);
        open(OrganizationYuanGongActivity.class);
        host.tap("right_img");
        host.type("add_yg_name", "张三");
        host.type("add_yg_phone", "13900000001");
        host.tap("add_yg_bumen");
        host.tap("技术部");
        host.tap("确认添加");
        // The new employee follows the existing one in the reopened department, and the header
        // reads 2.
        assertEquals(Arrays.asList("- 技术部  2", "  - 李四  13900000002", "  - 张三  13900000001", "- 未分配部门  1"), rows());
        host.hold("李四");
        // Confirming the long press on 李四 removes him. Only 技术部's count drops, to 1, and the
        // server keeps the starting person and 张三.
        host.tap("确定");
        assertEquals(Arrays.asList("- 技术部  1", "  - 张三  13900000001", "- 未分配部门  1"), rows());
        assertEquals(2, server.persons.size());
    }

    @Test
    public void addChecksStopTheSaveWithTheirMessage() {
        open(AddYuanGongActivity.class);
        // Each step is an optional field and value to type, then an optional box to tap, then the
        // toast the submit must give. A length of 1 only submits; a length of 3 types, then
        // submits; a length of 4 types, taps the box, then submits. Typed values stay between
        // steps: for example, 0 in add_yg_month_value is refused with 月度限额需大于0 before 5 is tried.
        String[][] steps = {
                {"请填写姓名"},
                {"add_yg_name", "张三", "请填写手机号"},
                {"add_yg_phone", "13900000001", "add_yg_month_cb", "请填写个人月度限额"},
                {"add_yg_month_value", "0", "月度限额需大于0"},
                {"add_yg_month_value", "5", "add_yg_once_cb", "请填写单笔订单额度"},
                {"add_yg_month_once_value", "-1", "单笔订单额度需大于0"}};
        for (String[] step : steps) {
            if (step.length > 1) {
                host.type(step[0], step[1]);
            }
            if (step.length > 3) {
                host.tap(step[2]);
            }
            host.tap("确认添加");
            assertEquals(step[step.length - 1], toast());
        }
        assertTrue(host.top() instanceof AddYuanGongActivity);
        // No step saved anything, so the server still holds only its starting person.
        assertEquals(1, server.persons.size());
    }
}
