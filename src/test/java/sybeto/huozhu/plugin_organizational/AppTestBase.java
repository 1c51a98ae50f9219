/*
 * Base for the Robolectric screen tests. Before each test it makes a new StubServer, resets the
 * static countdown and has host log in as StubServer.ADMIN_MOBILE, and after each test it stops
 * the server. Tests seed the server's department and person lists with department and person,
 * launch a screen with open, and drive it through host. They read results back with rows, toast
 * and title.
 */
package sybeto.huozhu.plugin_organizational;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;
import sybeto.huozhu.plugin_organizational.utils.TimeCountDownUtil;

/**
 * Runs the screens in the start's host against a fresh stand-in server, signed in as its admin.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected final StartApp host = new StartApp();

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        // Both countdown fields are static, so without this reset a value left by an earlier test
        // in the same run would carry into the next one.
        TimeCountDownUtil.singleTime = TimeCountDownUtil.currentTime = 60;
        // Role "1" is the role the tests that add, edit and delete run under;
        // otherRoleSeesDetailReadOnly logs in again with "2" to get the read-only detail.
        host.login(StubServer.ADMIN_MOBILE, "1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key, value pairs: open(screen, "pid", "p1") puts the extra pid = p1, and
        // an odd count throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return host.launch(intent);
    }

    /** Puts a department on the server; returns its id. */
    protected String department(String name) {
        Map<String, String> department = new LinkedHashMap<>();
        // Ids follow the list size, so the first department added is d0 and the second is d1.
        department.put("department_id", "d" + server.departments.size());
        department.put("department_name", name);
        server.departments.add(department);
        return department.get("department_id");
    }

    /** Puts an employee on the server. */
    protected Map<String, String> person(String name, String mobile, String did) {
        // Starts from a copy of every field of the server's first person, so the new entry has the
        // same keys; pid follows the list size, which makes the first added person p1. The map
        // added is the one returned, so later changes by a test reach the server.
        Map<String, String> person = new LinkedHashMap<>(server.persons.get(0));
        person.put("pid", "p" + server.persons.size());
        person.put("name", name);
        person.put("mobile", mobile);
        person.put("department_id", did);
        person.put("role", "2");
        server.persons.add(person);
        return person;
    }

    /** The list rows that the screen shows, nested rows indented. */
    protected List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (String line : host.screen().split("\n")) {
            String row = line.replaceAll("\\s+$", "");
            // Only rows starting with "-" count, and the raw line keeps its indentation, so a
            // nested row reads "  - 张三  13900000001"; lines beginning with "--" are left out.
            if (row.trim().startsWith("-") && !row.startsWith("--")) {
                rows.add(row);
            }
        }
        return rows;
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String title() {
        // Casts the top screen to BaseActivity, so this throws for a screen that does not extend
        // it.
        return ((sybeto.huozhu.core.BaseActivity) host.top()).getCenter_txt().getText().toString();
    }
}
