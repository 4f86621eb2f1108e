// Stands in for the app's backend, which can't be had: the in-memory store (loaded from seed.json) and every
// UrlConstant endpoint, answered from the store and the request. Writes change the store; later reads show them.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

class StubData {

    static final String UPLOADS = "/uploads/";
    private static final String[] BRAND_KEYS = {"logo_img", "poster_img", "name", "type_id", "sologan", "introduce",
            "establish_date", "headquarters_id", "direct_sale_store_num", "franchise_store_num", "store_num",
            "per_capita_consumption", "team_num", "headquarters_address", "brand_manual", "corporate_name",
            "business_license", "legal_representative", "mobile"};
    private static final String[] MERCHANT_KEYS = {"whole_less_amount", "whole_many_amount", "basics_cost_sum",
            "basics_cost_detailed", "area", "project_selling_points", "trailer", "franchise_manual"};
    private static final String[] SERVICE_ORDER_KEYS = {"type_id", "sub_type_id", "service_provider_id", "budget",
            "service_need", "pay_type", "pay_proportion", "percentage", "take_proportion", "sub_pay_type",
            "tab_period_type", "duration", "money"};
    private static final String[] CARD_KEYS = {"bank_name", "card_number", "real_name", "id_number"};

    /** SMS codes issued and not yet used, by mobile. */
    final Map<String, String> codes = new HashMap<>();
    /** Uploaded files by path (UPLOADS + name). */
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> accessKeys = new HashMap<>();
    private final Random random = new SecureRandom();
    private final String baseUrl;
    final JSONObject db;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    StubData(String baseUrl) {
        this.baseUrl = baseUrl;
        try (InputStream in = StubData.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/stubserver/seed.json is not on the class path");
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            db = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        dates(db);
    }

    /** Seed items carry days_ago; they get createdAt/updatedAt that many days before now. */
    private static void dates(Object node) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            Object days = o.remove("days_ago");
            if (days != null) {
                String at = time(System.currentTimeMillis() - ((Number) days).longValue() * 86400000L);
                o.put("createdAt", at);
                o.put("updatedAt", at);
            }
            for (Object v : o.values()) {
                dates(v);
            }
        } else if (node instanceof JSONArray) {
            for (Object v : (JSONArray) node) {
                dates(v);
            }
        }
    }

    JSONObject answer(String path, Map<String, String> p, Map<String, byte[]> parts, String token) {
        Integer uid = token == null ? null : tokens.get(token);
        if (!path.startsWith("/api/v1/public/") && uid == null) {
            return obj("code", 401, "msg", "请先登录", "data", null);
        }
        try {
            return obj("code", 200, "msg", "success", "data", route(path, p, parts, uid));
        } catch (Fail f) {
            return obj("code", f.code, "msg", f.getMessage(), "data", null);
        }
    }

    private Object route(String path, Map<String, String> p, Map<String, byte[]> parts, Integer uid) {
        switch (path) {
            case "/api/v1/public/sms/code": return smsCode(str(p, "mobile"));
            case "/api/v1/public/user/login": return login(p);
            case "/api/v1/public/city/get_city_by_pid": return cities(num(p, "parent_id"));
            case "/api/v1/public/brand/brandType": return where("brand_types", o -> o.getIntValue("p_id") == num(p, "p_id"));
            case "/api/v1/user/get_brand": return roles(uid);
            case "/api/v1/user/save": return changePhone(p, uid);
            case "/api/v1/images/upload": return upload(parts);
            case "/api/v1/brand/add": return addBrand(p, uid);
            case "/api/v1/brand/brandInfo": return need("brands", num(p, "id"), "品牌").clone();
            case "/api/v1/brand/merchants": return merchants(p);
            case "/api/v1/brand_cooperate/orderInfo": return joinDetail(p);
            case "/api/v1/brand_cooperate/order": return joinOrders(p);
            case "/api/v1/brand_cooperate/save": return saveFees(p);
            case "/api/v1/brand_cooperate/save_status": return saveStatus(p);
            case "/api/v1/brand_cooperate/service_follow": return follow(p);
            case "/api/v1/brand_cooperate_order/exam_service_order": return examine(p);
            case "/api/v1/brand_cooperate_order/service_order": return serviceOrders(p);
            case "/api/v1/brand_cooperate_order/service_order_info": return serviceOrder(need("service_orders", num(p, "id"), "服务订单"));
            case "/api/v1/pay_log/add_pay_log": return pay(p);
            case "/api/v1/pay_log/pay_list": return payList(p);
            case "/api/v1/pay_log/income": return income(num(p, "brand_cooperate_id"));
            case "/api/v1/provider/type_list": return where("categories", o -> o.getIntValue("p_id") == num(p, "p_id"));
            case "/api/v1/provider/provider_list": return page(providers(o -> num(p, "type_id") == 0 || o.getIntValue("type_id") == num(p, "type_id")), p);
            case "/api/v1/provider/provider_list_by_sub_type_id": return page(providers(o -> o.getJSONArray("sub_type_ids").contains(num(p, "sub_type_id"))), p);
            case "/api/v1/provider/provider_info": return providerInfo(p);
            case "/api/v1/provider/follow_list": return page(providers(o -> followed(num(p, "cooperate_id"), o.getIntValue("id"))), p);
            case "/api/v1/bankcard/info": return card(p);
            case "/api/v1/bankcard/add": return saveCard(p, true);
            case "/api/v1/bankcard/save": return saveCard(p, false);
            case "/api/v1/cashDraws/apply_cash_draws": return withdraw(p);
            case "/api/v1/cashDraws/cash_draws_list":
                return page(sorted(where("cash_draws", o -> o.getIntValue("user_id") == num(p, "user_id")
                        && o.getIntValue("type") == num(p, "type"))), p);
            default: throw new Fail(404, "接口不存在: " + path);
        }
    }

    // ---- login, SMS, phone change ----

    private Object smsCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(400, "手机号码不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        // The code is only printed to the console here, where the real backend texts it to the
        // phone; read it from the output to log in or change the number.
        System.out.println("[stubserver] SMS to " + mobile + ": 验证码 " + code);
        return obj("mobile", mobile);
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) {
            throw new Fail(400, "验证码错误");
        }
        codes.remove(mobile);
    }

    private Object login(Map<String, String> p) {
        String mobile = str(p, "mobile");
        checkCode(mobile, str(p, "code"));
        JSONObject user = first("users", o -> mobile.equals(o.getString("mobile")));
        if (user == null) {
            user = obj("id", nextId("users"), "pid", 0, "mobile", mobile,
                    "nickname", "用户" + mobile.substring(mobile.length() - 4), "avatar", "", "createdAt", time(System.currentTimeMillis()));
            db.getJSONArray("users").add(user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getIntValue("id"));
        return obj("token", token, "user", user.clone());
    }

    /** Step 1: the current mobile and its code give an accessKey. Step 2: accessKey, new mobile and its code. */
    private Object changePhone(Map<String, String> p, int uid) {
        JSONObject user = need("users", uid, "用户");
        String mobile = str(p, "mobile");
        if (num(p, "step") == 1) {
            if (!mobile.equals(user.getString("mobile"))) {
                throw new Fail(400, "手机号码与当前账号不一致");
            }
            checkCode(mobile, str(p, "code"));
            String key = UUID.randomUUID().toString().replace("-", "");
            accessKeys.put(key, uid);
            return obj("accessKey", key);
        }
        if (num(p, "step") != 2) {
            throw new Fail(400, "step 不正确");
        }
        if (!Integer.valueOf(uid).equals(accessKeys.get(str(p, "accessKey")))) {
            throw new Fail(400, "请先验证原手机号");
        }
        if (first("users", o -> mobile.equals(o.getString("mobile"))) != null) {
            throw new Fail(400, "该手机号已被使用");
        }
        checkCode(mobile, str(p, "code"));
        accessKeys.remove(str(p, "accessKey"));
        user.put("mobile", mobile);
        return user.clone();
    }

    // ---- roles, brands, upload, cities ----

    private Object roles(int uid) {
        JSONArray out = new JSONArray();
        for (JSONObject b : where("brands", o -> o.getIntValue("user_id") == uid)) {
            out.add(obj("ID", b.get("id"), "type", 1, "brnadName", b.get("name")));
        }
        for (JSONObject j : where("join_orders", o -> o.getIntValue("user_id") == uid
                && o.getIntValue("status") >= 4 && o.getIntValue("status") <= 6)) {
            out.add(obj("ID", j.get("id"), "type", 2, "brnadName", byId("brands", j.getIntValue("brand_id")).get("name")));
        }
        return out;
    }

    private Object addBrand(Map<String, String> p, int uid) {
        if (str(p, "name").trim().isEmpty()) {
            throw new Fail(400, "请填写品牌名称");
        }
        JSONObject b = obj("id", nextId("brands"), "user_id", uid);
        for (String k : BRAND_KEYS) {
            b.put(k, value(k, str(p, k)));
        }
        b.putAll(obj("acount_money", 0, "area", "", "project_selling_points", "", "trailer", "", "franchise_manual", "",
                "whole_less_amount", 0, "whole_many_amount", 0, "basics_cost_sum", 0, "basics_cost_detailed", "[]",
                "createdAt", time(System.currentTimeMillis())));
        b.put("updatedAt", b.get("createdAt"));
        db.getJSONArray("brands").add(b);
        return obj("id", b.get("id"));
    }

    private Object merchants(Map<String, String> p) {
        JSONObject b = need("brands", num(p, "id"), "品牌");
        for (String k : MERCHANT_KEYS) {
            if (p.containsKey(k)) {
                b.put(k, value(k, str(p, k)));
            }
        }
        b.put("updatedAt", time(System.currentTimeMillis()));
        return b.clone();
    }

    private Object upload(Map<String, byte[]> parts) {
        JSONArray res = new JSONArray();
        if (parts.isEmpty()) {
            res.add(obj("is_success", false, "msg", "没有收到图片", "file_name", ""));
        }
        for (Map.Entry<String, byte[]> e : parts.entrySet()) {
            if (e.getValue().length == 0) {
                res.add(obj("is_success", false, "msg", "图片为空", "file_name", ""));
                continue;
            }
            String name = UPLOADS + (files.size() + 1) + "_" + e.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, e.getValue());
            res.add(obj("is_success", true, "msg", "上传成功", "file_name", name));
        }
        return obj("base_url", baseUrl, "res_list", res);
    }

    private Object cities(int parentId) {
        JSONArray out = new JSONArray();
        for (JSONObject c : where("cities", o -> o.getIntValue("parent_id") == parentId)) {
            JSONObject o = (JSONObject) c.clone();
            o.put("children", where("cities", k -> k.getIntValue("parent_id") == c.getIntValue("id")));
            out.add(o);
        }
        return out;
    }

    // ---- join (franchise) orders and their service orders ----

    private Object joinOrders(Map<String, String> p) {
        int status = num(p, "status");
        List<JSONObject> list = sorted(where("join_orders", o -> o.getIntValue("brand_id") == num(p, "id")
                && (status == 0 || o.getIntValue("status") == status)));
        JSONArray out = new JSONArray();
        for (JSONObject j : list) {
            JSONObject o = (JSONObject) j.clone();
            o.remove("goods");
            o.put("turnover", sum(j.getIntValue("id"), 2, 0, ""));
            out.add(o);
        }
        return page(out, p);
    }

    private Object joinDetail(Map<String, String> p) {
        JSONObject j = need("join_orders", num(p, "id"), "加盟订单");
        JSONObject o = (JSONObject) j.clone();
        List<Object> goods = new ArrayList<>(j.getJSONArray("goods"));
        int sort = num(p, "soft_type");
        if (sort == 2 || sort == 3) {
            String key = sort == 2 ? "sales" : "goods_num";
            goods.sort(Comparator.comparingInt(g -> -((JSONObject) g).getIntValue(key)));
        }
        o.put("goods", goods);
        o.put("user", byId("users", j.getIntValue("user_id")));
        JSONObject brand = byId("brands", j.getIntValue("brand_id"));
        o.put("brand", obj("id", brand.get("id"), "name", brand.get("name"), "logo_img", brand.get("logo_img")));
        JSONArray orders = new JSONArray();
        for (JSONObject s : where("service_orders", s -> s.getIntValue("brand_cooperate_id") == j.getIntValue("id"))) {
            orders.add(serviceOrder(s));
        }
        o.put("brandCooperateOrder", orders);
        return o;
    }

    private Object saveStatus(Map<String, String> p) {
        JSONObject j = need("join_orders", num(p, "id"), "加盟订单");
        int status = num(p, "status");
        if (j.getIntValue("status") != 1) {
            throw new Fail(400, "该申请已处理");
        }
        if (status != 3 && status != -1) {
            throw new Fail(400, "status 不正确");
        }
        j.put("status", status);
        j.put("updatedAt", time(System.currentTimeMillis()));
        return obj("id", j.get("id"), "status", status);
    }

    /** Fees of a join order waiting for payment, and the service orders it buys. */
    private Object saveFees(Map<String, String> p) {
        JSONObject j = need("join_orders", num(p, "id"), "加盟订单");
        if (j.getIntValue("status") != 3) {
            throw new Fail(400, "订单不是待支付状态");
        }
        List<JSONObject> orders = new ArrayList<>();
        try {
            if (p.containsKey("BrandCooperateOrder")) {
                for (Object x : JSON.parseArray(str(p, "BrandCooperateOrder"))) {
                    orders.add((JSONObject) x);
                }
            }
            JSON.parseArray(str(p, "basics_cost_detailed").isEmpty() ? "[]" : str(p, "basics_cost_detailed")).size();
        } catch (JSONException | ClassCastException | NullPointerException e) {
            throw new Fail(400, "参数格式不正确，应为 JSON 数组");
        }
        j.put("basics_cost_sum", num(p, "basics_cost_sum"));
        j.put("basics_cost_detailed", str(p, "basics_cost_detailed"));
        j.put("updatedAt", time(System.currentTimeMillis()));
        JSONArray ids = new JSONArray();
        for (JSONObject in : orders) {
            int id = nextId("service_orders");
            JSONObject s = obj("id", id, "brand_cooperate_id", j.get("id"), "status", 1, "order_status", 0, "order_no", "SO" + id);
            for (String k : SERVICE_ORDER_KEYS) {
                s.put(k, "service_provider_id".equals(k) || "service_need".equals(k) ? in.getString(k) : in.getIntValue(k));
            }
            s.putAll(obj("createdAt", j.get("updatedAt"), "updatedAt", j.get("updatedAt"), "service_order", new JSONArray()));
            db.getJSONArray("service_orders").add(s);
            ids.add(id);
        }
        return obj("id", j.get("id"), "basics_cost_sum", j.get("basics_cost_sum"), "service_order_ids", ids);
    }

    /** Simulated payment: the join order goes from 待支付 (3) to 待服务 (4); the store pays, the brand earns. */
    private Object pay(Map<String, String> p) {
        JSONObject j = need("join_orders", num(p, "brand_cooperate_id"), "加盟订单");
        if (j.getIntValue("status") != 3) {
            throw new Fail(400, "订单不是待支付状态");
        }
        int money = j.getIntValue("basics_cost_sum");
        j.put("status", 4);
        j.put("updatedAt", time(System.currentTimeMillis()));
        JSONObject brand = byId("brands", j.getIntValue("brand_id"));
        brand.put("acount_money", brand.getIntValue("acount_money") + money);
        addPayLog(brand.getIntValue("id"), 2, 1, money, "加盟费收入-" + j.get("order_no"));
        return addPayLog(j.getIntValue("id"), 1, 2, money, "加盟费用支付");
    }

    private JSONObject addPayLog(int cooperateId, int type, int classId, int money, String desc) {
        JSONObject log = obj("id", nextId("pay_logs"), "brand_cooperate_id", cooperateId, "type", type, "class_id", classId,
                "pay_type", 2, "money", money, "desc", desc, "createdAt", time(System.currentTimeMillis()));
        db.getJSONArray("pay_logs").add(log);
        return log;
    }

    private Object serviceOrders(Map<String, String> p) {
        int status = num(p, "status");
        JSONArray out = new JSONArray();
        for (JSONObject s : sorted(where("service_orders", o -> o.getIntValue("brand_cooperate_id") == num(p, "brand_cooperate_id")
                && (status == 0 || o.getIntValue("status") == status)))) {
            out.add(serviceOrder(s));
        }
        return page(out, p);
    }

    /** A service order as read: with its sub-type (name, steps), provider and progress records. */
    private JSONObject serviceOrder(JSONObject s) {
        JSONObject o = (JSONObject) s.clone();
        JSONObject sub = byId("categories", s.getIntValue("sub_type_id"));
        o.put("sub_type", sub != null ? sub : obj("id", 0, "name", "", "step", "[]"));
        String firstProvider = String.valueOf(s.getString("service_provider_id")).split(",")[0].trim();
        JSONObject provider = firstProvider.matches("\\d+") ? byId("providers", Integer.parseInt(firstProvider)) : null;
        o.put("provider", obj("id", provider == null ? 0 : provider.get("id"),
                "service_name", provider == null ? "" : provider.get("service_name")));
        o.put("pay_proportion_money", s.getIntValue("budget") * s.getIntValue("pay_proportion") / 100);
        JSONArray records = new JSONArray();
        for (Object r : s.getJSONArray("service_order")) {
            JSONObject rec = (JSONObject) ((JSONObject) r).clone();
            rec.put("image", rec.getString("images").split(",")[0]);
            records.add(rec);
        }
        o.put("service_order", records);
        return o;
    }

    /** Review of a service order waiting for it (order_status -1): 1 passes, 2 rejects. */
    private Object examine(Map<String, String> p) {
        JSONObject s = need("service_orders", num(p, "id"), "服务订单");
        if (s.getIntValue("order_status") != -1) {
            throw new Fail(400, "该订单无需审核");
        }
        int verdict = num(p, "order_status");
        if (verdict == 1) {
            s.put("order_status", 0);
            JSONObject sub = byId("categories", s.getIntValue("sub_type_id"));
            int steps = sub == null || sub.getString("step") == null ? 0 : JSON.parseArray(sub.getString("step")).size();
            if (s.getJSONArray("service_order").size() >= steps) {
                s.put("status", 3);
            }
        } else if (verdict == 2) {
            s.put("order_status", 2);
            s.put("cause_failure", str(p, "cause_failure"));
        } else {
            throw new Fail(400, "order_status 不正确");
        }
        s.put("updatedAt", time(System.currentTimeMillis()));
        return obj("id", s.get("id"), "status", s.get("status"), "order_status", s.get("order_status"));
    }

    // ---- pay logs ----

    private Object payList(Map<String, String> p) {
        int type = num(p, "type"), classId = num(p, "class_id"), payType = num(p, "pay_type");
        return page(sorted(where("pay_logs", o -> o.getIntValue("brand_cooperate_id") == num(p, "brand_cooperate_id")
                && (type == 0 || o.getIntValue("type") == type)
                && (classId == 0 || o.getIntValue("class_id") == classId)
                && (payType == 0 || o.getIntValue("pay_type") == payType))), p);
    }

    /** Turnover = money received (type 2); income = received minus paid out (type 1); today and this month. */
    private Object income(int cooperateId) {
        String today = time(System.currentTimeMillis()).substring(0, 10);
        return obj("now_turnover", sum(cooperateId, 2, 10, today),
                "now_income", sum(cooperateId, 2, 10, today) - sum(cooperateId, 1, 10, today),
                "month_turnover", sum(cooperateId, 2, 7, today),
                "month_income", sum(cooperateId, 2, 7, today) - sum(cooperateId, 1, 7, today));
    }

    /** Sum of the pay logs of one type whose createdAt starts with the first len chars of day. */
    private int sum(int cooperateId, int type, int len, String day) {
        int total = 0;
        for (JSONObject o : where("pay_logs", o -> o.getIntValue("brand_cooperate_id") == cooperateId
                && o.getIntValue("type") == type && o.getString("createdAt").startsWith(day.substring(0, len)))) {
            total += o.getIntValue("money");
        }
        return total;
    }

    // ---- providers and follows ----

    private List<JSONObject> providers(Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : where("providers", filter)) {
            out.add(obj("id", o.get("id"), "type_id", o.get("type_id"), "logo", o.get("logo"), "service_name", o.get("service_name"),
                    "service_introduce", o.get("service_introduce"), "cooperate_custom", o.get("cooperate_custom"), "sub_name", subNames(o)));
        }
        return out;
    }

    private JSONArray subNames(JSONObject provider) {
        JSONArray out = new JSONArray();
        for (Object id : provider.getJSONArray("sub_type_ids")) {
            JSONObject c = byId("categories", (Integer) id);
            out.add(obj("id", id, "name", c == null ? "" : c.get("name")));
        }
        return out;
    }

    private boolean followed(int userId, int providerId) {
        return first("follows", o -> o.getIntValue("user_id") == userId && o.getIntValue("provider_id") == providerId) != null;
    }

    private Object providerInfo(Map<String, String> p) {
        JSONObject o = (JSONObject) need("providers", num(p, "id"), "服务商").clone();
        o.put("sub_name", subNames(o));
        o.put("follow", followed(num(p, "user_id"), o.getIntValue("id")) ? 1 : 0);
        return o;
    }

    /** The same request follows and unfollows. */
    private Object follow(Map<String, String> p) {
        int providerId = need("providers", num(p, "brand_id"), "服务商").getIntValue("id");
        int userId = num(p, "user_id");
        JSONObject f = first("follows", o -> o.getIntValue("user_id") == userId && o.getIntValue("provider_id") == providerId);
        if (f != null) {
            db.getJSONArray("follows").remove(f);
        } else {
            db.getJSONArray("follows").add(obj("user_id", userId, "provider_id", providerId));
        }
        return obj("follow", f == null ? 1 : 0);
    }

    // ---- bank card and withdrawals (keyed by user_id and type; type 3 = a store, i.e. a join order) ----

    private JSONObject findCard(Map<String, String> p) {
        return first("bankcards", o -> o.getIntValue("user_id") == num(p, "user_id") && o.getIntValue("type") == num(p, "type"));
    }

    private Object card(Map<String, String> p) {
        JSONObject c = findCard(p);
        return c == null ? null : c.clone();
    }

    /** add binds a card (replacing one already bound); save changes the bound card. */
    private Object saveCard(Map<String, String> p, boolean add) {
        JSONObject c = findCard(p);
        if (!add && c == null) {
            throw new Fail(400, "尚未绑定银行卡");
        }
        for (String k : CARD_KEYS) {
            if (str(p, k).trim().isEmpty()) {
                throw new Fail(400, "请填写完整的银行卡信息");
            }
        }
        if (c == null) {
            c = obj("user_id", num(p, "user_id"), "type", num(p, "type"));
            db.getJSONArray("bankcards").add(c);
        }
        for (String k : CARD_KEYS) {
            c.put(k, str(p, k).trim());
        }
        return c.clone();
    }

    /** Lowers the account's withdrawable money and adds a pending (2) record. */
    private Object withdraw(Map<String, String> p) {
        int money = num(p, "money");
        JSONObject account = num(p, "type") == 3 ? need("join_orders", num(p, "user_id"), "账户") : need("brands", num(p, "user_id"), "账户");
        JSONObject c = findCard(p);
        if (money <= 0) {
            throw new Fail(400, "提现金额不正确");
        }
        if (c == null) {
            throw new Fail(400, "请先绑定银行卡");
        }
        if (money > account.getIntValue("acount_money")) {
            throw new Fail(400, "可提现余额不足");
        }
        account.put("acount_money", account.getIntValue("acount_money") - money);
        account.put("taking_money", account.getIntValue("taking_money") + money);
        JSONObject draw = obj("id", nextId("cash_draws"), "user_id", num(p, "user_id"), "type", num(p, "type"),
                "bank_name", c.get("bank_name"), "card_number", c.get("card_number"), "real_name", c.get("real_name"),
                "money", money, "status", 2, "createdAt", time(System.currentTimeMillis()));
        db.getJSONArray("cash_draws").add(draw);
        return draw;
    }

    // ---- helpers ----

    private List<JSONObject> where(String coll, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : db.getJSONArray(coll)) {
            if (filter.test((JSONObject) o)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private JSONObject first(String coll, Predicate<JSONObject> filter) {
        List<JSONObject> l = where(coll, filter);
        return l.isEmpty() ? null : l.get(0);
    }

    private JSONObject byId(String coll, int id) {
        return first(coll, o -> o.getIntValue("id") == id);
    }

    private JSONObject need(String coll, int id, String what) {
        JSONObject o = byId(coll, id);
        if (o == null) {
            throw new Fail(404, what + "不存在");
        }
        return o;
    }

    private int nextId(String coll) {
        int max = 0;
        for (Object o : db.getJSONArray(coll)) {
            max = Math.max(max, ((JSONObject) o).getIntValue("id"));
        }
        return max + 1;
    }

    /** Newest first. */
    private static List<JSONObject> sorted(List<JSONObject> list) {
        list.sort(Comparator.comparing((JSONObject o) -> o.getString("createdAt")).thenComparing(o -> o.getIntValue("id")).reversed());
        return list;
    }

    /** With a page param: that page (1-based) of limit rows (default 10); without: everything. */
    private static JSONArray page(List<?> list, Map<String, String> p) {
        if (!p.containsKey("page")) {
            return new JSONArray(new ArrayList<Object>(list));
        }
        int limit = p.containsKey("limit") ? Math.max(1, num(p, "limit")) : 10;
        int from = Math.min(list.size(), (Math.max(1, num(p, "page")) - 1) * limit);
        return new JSONArray(new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + limit))));
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || "null".equals(v) ? "" : v;
    }

    private static int num(Map<String, String> p, String key) {
        String v = str(p, key).trim();
        try {
            return v.isEmpty() ? 0 : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fail(400, key + " 应为整数");
        }
    }

    /** Numeric form fields are kept as ints; the rest as text. */
    private static Object value(String key, String v) {
        return key.endsWith("_num") || key.endsWith("_amount") || key.equals("type_id") || key.equals("per_capita_consumption") || key.equals("basics_cost_sum")
                ? num(java.util.Collections.singletonMap(key, v), key) : v;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
