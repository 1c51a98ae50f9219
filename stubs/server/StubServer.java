package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sybeto.huozhu.core.net.AesCallBack;
import sybeto.huozhu.core.net.Api;

/**
 * Stand-in for the app's server, on this machine's loopback at the app's BaseUrl. It keeps
 * departments and staff in memory, starting with one account, the admin, and answers each action
 * as {code, msg, data}, AES-encrypted and Base64-encoded as AesCallBack reads it. getIdentify
 * prints the SMS code to standard output instead of sending it.
 */
public class StubServer implements HttpHandler {
    public static final String ADMIN_MOBILE = System.getProperty("huozhu.admin_mobile", "13800000000");
    public final List<Map<String, String>> departments = new ArrayList<>();
    public final List<Map<String, String>> persons = new ArrayList<>();
    public final Map<String, String> codes = new HashMap<>();
    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private int nextId = 1;
    private String msg;

    public StubServer() throws IOException {
        Map<String, String> admin = new LinkedHashMap<>();
        admin.put("pid", String.valueOf(nextId++));
        admin.put("name", "王经理");
        admin.put("mobile", ADMIN_MOBILE);
        admin.put("job_number", "");
        admin.put("department_id", "");
        admin.put("is_monthly_quota", "0");
        admin.put("is_order_quota", "0");
        admin.put("monthly_quota", "");
        admin.put("order_quota", "");
        admin.put("head_img", "");
        admin.put("role", "1");
        persons.add(admin);
        URI base = URI.create(Api.BaseUrl);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(base.getHost()), base.getPort()), 0);
        http.createContext("/", this);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        new StubServer();
        System.out.println("Stand-in server at " + Api.BaseUrl + ", admin mobile " + ADMIN_MOBILE);
    }

    public void stop() {
        http.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(exchange.getRequestBody());
        Map<String, Object> envelope = new LinkedHashMap<>();
        msg = "成功";
        try {
            Object data = answer(exchange.getRequestURI().getPath().substring(1), params);
            envelope.put("code", AesCallBack.CODE_SUCCESS);
            envelope.put("msg", msg);
            envelope.put("data", data);
        } catch (Refused e) {
            envelope.put("code", 0);
            envelope.put("msg", e.getMessage());
        } catch (UnsupportedOperationException e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = encrypt(gson.toJson(envelope)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String action, Map<String, String> p) throws Refused {
        switch (action) {
            case "departmentList":
                return departments;
            case "departmentAdd": {
                Map<String, String> department = new LinkedHashMap<>();
                department.put("department_id", String.valueOf(nextId++));
                department.put("department_name", required(p, "department_name", "请输入部门名称"));
                departments.add(0, department);
                msg = "添加成功";
                return department;
            }
            case "departmentEdit":
                department(p.get("did")).put("department_name", required(p, "department_name", "请输入部门名称"));
                msg = "修改成功";
                return new ArrayList<>();
            case "departmentDel": {
                Map<String, String> department = department(p.get("did"));
                departments.remove(department);
                for (Map<String, String> person : staff(department.get("department_id"))) {
                    person.put("department_id", "");
                }
                msg = "删除成功";
                return new ArrayList<>();
            }
            case "personnelList": {
                List<Map<String, Object>> headers = new ArrayList<>();
                for (Map<String, String> department : departments) {
                    headers.add(header(department.get("department_id"), department.get("department_name")));
                }
                headers.add(header("", "未分配部门"));
                return headers;
            }
            case "getPersonnelByDid":
                if (!p.get("department_id").isEmpty()) {
                    department(p.get("department_id"));
                }
                return staff(p.get("department_id"));
            case "personnelAdd": {
                Map<String, String> person = new LinkedHashMap<>();
                person.put("pid", String.valueOf(nextId));
                fill(person, p);
                person.put("head_img", "");
                person.put("role", "2");
                persons.add(person);
                nextId++;
                msg = "添加成功";
                return new ArrayList<>();
            }
            case "personnelEdit":
                fill(person(p.get("pid")), p);
                msg = "修改成功";
                return new ArrayList<>();
            case "personnelInfo": {
                Map<String, String> info = new LinkedHashMap<>(person(p.get("pid")));
                String did = info.get("department_id");
                info.put("department_name", did.isEmpty() ? "" : department(did).get("department_name"));
                return info;
            }
            case "personnelDel":
                persons.remove(person(p.get("pid")));
                msg = "删除成功";
                return new ArrayList<>();
            case "searchPersonnel": {
                List<Map<String, String>> found = new ArrayList<>();
                for (Map<String, String> person : persons) {
                    if (person.get("name").contains(p.get("keywords")) || person.get("mobile").contains(p.get("keywords"))) {
                        found.add(person);
                    }
                }
                return found;
            }
            case "getIdentify": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(p.get("mobile"), code);
                System.out.println("SMS code for " + p.get("mobile") + ": " + code);
                msg = "验证码已发送";
                return new ArrayList<>();
            }
            case "checkIdentify":
                if (!p.get("identify").equals(codes.get(p.get("mobile")))) {
                    throw new Refused("验证码错误");
                }
                codes.remove(p.get("mobile"));
                msg = "验证成功";
                return new ArrayList<>();
            case "adminTransfer": {
                Map<String, String> newAdmin = person(p.get("admin_id"));
                Map<String, String> oldAdmin = byMobile(p.get("mobile"));
                if (oldAdmin == null) {
                    throw new Refused("账号不存在");
                }
                oldAdmin.put("role", "2");
                newAdmin.put("role", "1");
                msg = "转让成功";
                return new ArrayList<>();
            }
            default:
                throw new UnsupportedOperationException(action);
        }
    }

    private Map<String, Object> header(String did, String name) {
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("department_id", did);
        header.put("department_name", name);
        header.put("count", staff(did).size());
        return header;
    }

    private List<Map<String, String>> staff(String did) {
        List<Map<String, String>> staff = new ArrayList<>();
        for (Map<String, String> person : persons) {
            if (person.get("department_id").equals(did)) {
                staff.add(person);
            }
        }
        return staff;
    }

    /**
     * Checks the posted fields of an employee, then copies them into person.
     */
    private void fill(Map<String, String> person, Map<String, String> p) throws Refused {
        required(p, "name", "请填写姓名");
        Map<String, String> other = byMobile(required(p, "mobile", "请填写手机号"));
        if (other != null && other != person) {
            throw new Refused("该手机号已存在");
        }
        if (!p.get("department_id").isEmpty()) {
            department(p.get("department_id"));
        }
        for (String key : new String[]{"name", "mobile", "job_number", "department_id", "is_monthly_quota",
                "is_order_quota", "monthly_quota", "order_quota"}) {
            person.put(key, p.containsKey(key) ? p.get(key) : "");
        }
    }

    private Map<String, String> byMobile(String mobile) {
        for (Map<String, String> person : persons) {
            if (person.get("mobile").equals(mobile)) {
                return person;
            }
        }
        return null;
    }

    private Map<String, String> department(String did) throws Refused {
        return find(departments, "department_id", did, "部门不存在");
    }

    private Map<String, String> person(String pid) throws Refused {
        return find(persons, "pid", pid, "员工不存在");
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String key, String id, String missing) throws Refused {
        for (Map<String, String> row : rows) {
            if (row.get(key).equals(id)) {
                return row;
            }
        }
        throw new Refused(missing);
    }

    private static String required(Map<String, String> p, String key, String missing) throws Refused {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Refused(missing);
        }
        return value;
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String encrypt(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AesCallBack.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A refused request: answered with a failure code and this message.
     */
    static class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }
}
