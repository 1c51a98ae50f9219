/*
 * Drives the admin transfer flow through the host driver against the stub server. It covers
 * getting and entering a code, picking a person either by department or by search, and the refusal
 * of bad input. assertHandedOnTo checks the outcome in four places: the picked person's role, the
 * server's first person, the locally saved role, and the screen started outside this module.
 */
package sybeto.huozhu.plugin_organizational;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import server.StubServer;
import sybeto.huozhu.core.utils.SharedPreferencesUtil;
import sybeto.huozhu.plugin_organizational.yuangong_ui.OrganizationYuanGongActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdminTransferTest extends AppTestBase {

    private String requestCodeLabel() {
        // The request_code view carries the countdown label.
        return host.find("request_code", TextView.class).getText().toString();
    }

    private void assertHandedOnTo(Map<String, String> person) {
        assertEquals("1", person.get("role"));
        // The server's first person and the locally saved role both end as "2".
        assertEquals("2", server.persons.get(0).get("role"));
        assertEquals("2", SharedPreferencesUtil.getData(RuntimeEnvironment.getApplication(), "role", ""));
        // That MainActivity doesn't resolve in this manifest, so settle recorded it in
        // host.outside instead of starting it.
        Intent started = host.outside.get(0);
        assertEquals("sybeto.huozhu.ep.MainActivity", started.getComponent().getClassName());
    }

    @Test
    public void checkedCodeOpensPickerAndTheTappedPersonBecomesAdmin() {
        Map<String, String> person = person("李四", "13900000002", "");
        open(AdminTransferActivity.class);
        host.tap("获取验证码");
        host.idleFor(Duration.ofSeconds(1));
        // After the tap and one more idle second, the label reads 59S.
        assertEquals("59S", requestCodeLabel());
        // Enters the code the stub server stored for that mobile.
        host.type("phone_code", server.codes.get(StubServer.ADMIN_MOBILE));
        host.tap("下一步");
        assertTrue(host.top() instanceof OrganizationYuanGongActivity);
        assertEquals("选择员工", title());
        // Expands the 未分配部门 header so its staff rows show.
        host.tap("未分配部门");
        host.tap("李四");
        host.tap("确定");
        assertHandedOnTo(person);
        host.back();
        // After 60 more seconds the countdown has put the label back.
        host.idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", requestCodeLabel());
    }

    @Test
    public void searchInPickerModeHandsOnTheRole() {
        Map<String, String> person = person("李四", "13900000002", "");
        open(OrganizationYuanGongActivity.class, "from", "AdminTransferActivity");
        host.tap("搜索");
        host.type("edittext", "李");
        host.search();
        host.tap("李四");
        host.tap("确定");
        assertHandedOnTo(person);
    }

    @Test
    public void malformedMobileEmptyCodeAndWrongCodeAreRefused() {
        open(AdminTransferActivity.class);
        // Ten digits fail isMobileNumber, so no code is requested at all.
        host.type("phone_num", "1380000000");
        host.tap("获取验证码");
        assertEquals("请输入正确的手机号", toast());
        assertTrue(server.codes.isEmpty());
        host.tap("下一步");
        assertEquals("请输入验证码", toast());
        host.type("phone_num", StubServer.ADMIN_MOBILE);
        host.tap("获取验证码");
        // Picks a code that differs from the one sent: "000000", or "111111" when "000000" was the
        // real one.
        host.type("phone_code", "000000".equals(server.codes.get(StubServer.ADMIN_MOBILE)) ? "111111" : "000000");
        host.tap("下一步");
        assertEquals("验证码错误", toast());
        // The refused code leaves the transfer screen on top.
        assertTrue(host.top() instanceof AdminTransferActivity);
    }
}
