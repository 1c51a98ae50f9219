/*
 * Tests the department screens against the server: the launcher menu and its two entries, the
 * first load and a pull to refresh, and adding, renaming and deleting through the screen's
 * dialogs. Each test seeds data with department before open, so the first load sees it; later
 * changes to server.departments show only after a pull. The last test checks that a failure answer
 * and a lost connection each give a toast and leave the list as it was.
 */
package sybeto.huozhu.plugin_organizational;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import sybeto.huozhu.plugin_organizational.bumen_ui.OrganizationBuMenActivity;
import sybeto.huozhu.plugin_organizational.yuangong_ui.OrganizationYuanGongActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DepartmentJobsTest extends AppTestBase {

    @Test
    public void launcherOpensMenuAndEachEntryItsScreen() {
        // Starts the app the way a launcher would, from the package's launch intent, and expects
        // it to land on the OrganizationalManagementActivity menu.
        host.launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        assertTrue(host.top() instanceof OrganizationalManagementActivity);
        assertEquals("组织管理", title());
        host.tap("员工管理");
        assertTrue(host.top() instanceof OrganizationYuanGongActivity);
        // Goes back to the menu so that the second entry can be tapped.
        host.back();
        host.tap("部门管理");
        assertTrue(host.top() instanceof OrganizationBuMenActivity);
        assertEquals("部门管理", title());
    }

    @Test
    public void listLoadsAndPullReloads() {
        department("研发部");
        open(OrganizationBuMenActivity.class);
        assertEquals(Collections.singletonList("- 研发部"), rows());
        // This department is added after the first load, so the list shows it only after the pull.
        department("市场部");
        host.pull();
        assertEquals(Arrays.asList("- 研发部", "- 市场部"), rows());
    }

    @Test
    public void addedDepartmentShowsFirst() {
        department("研发部");
        open(OrganizationBuMenActivity.class);
        host.tap("right_img");
        host.type("部门名称", "财务部");
        host.tap("确定");
        // The new department is expected first both on screen and at index 0 of the server list.
        assertEquals(Arrays.asList("- 财务部", "- 研发部"), rows());
        assertEquals("财务部", server.departments.get(0).get("department_name"));
    }

    @Test
    public void renamedDepartmentShowsNewName() {
        department("研发部");
        open(OrganizationBuMenActivity.class);
        host.hold("研发部");
        host.tap("修改");
        // An empty name must stop the save with the toast and leave the row unchanged; the rename
        // is then tried again with a name.
        host.type("部门名称", "");
        host.tap("确定");
        assertEquals("请输入部门名称", toast());
        assertEquals(Collections.singletonList("- 研发部"), rows());
        host.hold("研发部");
        host.tap("修改");
        host.type("部门名称", "技术部");
        host.tap("确定");
        assertEquals(Collections.singletonList("- 技术部"), rows());
        assertEquals("技术部", server.departments.get(0).get("department_name"));
    }

    @Test
    public void deletedDepartmentLeavesListAndServer() {
        department("研发部");
        department("市场部");
        open(OrganizationBuMenActivity.class);
        host.hold("研发部");
        host.tap("删除");
        host.tap("确定");
        assertEquals(Collections.singletonList("- 市场部"), rows());
        assertEquals(1, server.departments.size());
        assertEquals("删除成功", toast());
    }

    @Test
    public void failureAnswerAndNetworkErrorReachOnErrorOnly() {
        department("研发部");
        open(OrganizationBuMenActivity.class);
        // Emptying the server after the list has loaded makes the delete get a failure answer, so
        // the row must stay.
        server.departments.clear();
        host.hold("研发部");
        host.tap("删除");
        host.tap("确定");
        assertEquals("部门不存在", toast());
        assertEquals(Collections.singletonList("- 研发部"), rows());
        // With the server stopped, the pull fails at the network level, which gives 网络连接失败 and
        // keeps the old rows.
        server.stop();
        host.pull();
        assertEquals("网络连接失败", toast());
        assertEquals(Collections.singletonList("- 研发部"), rows());
    }
}
