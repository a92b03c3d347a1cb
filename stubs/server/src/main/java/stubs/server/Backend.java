// Stand-in for the app's back-end server, which can't be had here: in-memory state seeded from
// data.json, and every endpoint's answer computed from it.
package stubs.server;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.*;
import java.util.*;
import java.util.stream.Collectors;
import stubs.server.StubServer.Req;
import static stubs.server.StubServer.*;

final class Backend {
    static final int PAGE = 25;
    final JsonObject db;
    final Map<String, JsonObject> sessions = new HashMap<>();
    final List<Res> res = new ArrayList<>();
    final List<Shift> shifts = new ArrayList<>();
    final Map<String, Print> prints = new HashMap<>();
    final Map<Long, byte[]> photos = new HashMap<>();
    final Map<Long, JsonObject> confs = new HashMap<>(), groups = new HashMap<>();
    final List<JsonObject> devices = new ArrayList<>();
    final Random rnd = new SecureRandom();
    final long t0 = System.currentTimeMillis();
    String base = "http://127.0.0.1/";
    long seq = 1000;

    static final class Res {
        long id, ordinal, loc, lane, car, start, created; int dur; Long end, finished, left, completed; boolean manual;
        String phase = "work_in_progress", comments, channel;
        List<Long> employees = new ArrayList<>(), photos = new ArrayList<>();
        JsonArray parts = new JsonArray();
        List<Line> lines = new ArrayList<>();
        List<Pay> pays = new ArrayList<>();
        boolean open() { return phase.equals("work_in_progress") || phase.equals("waiting_for_client"); }
        long end() { return end != null ? end : start + dur * 60000L; }
    }

    static final class Line {
        long id, svc; int count, duration; double price, discount; JsonObject s;
        double full() { return r2(price * count); }
        double total() { return r2(price * count * (1 - discount / 100)); }
    }

    static final class Pay {
        long id, at; String dest; double amount; Long conf, group, shift;
    }

    static final class Shift {
        long id, loc, org, starter, started; int number; Long ender, ended;
        Map<Long, Double> fcStart = new HashMap<>();
    }

    static final class Print {
        String uuid; long id, res, doc; int count; boolean done;
        List<Pay> pays = new ArrayList<>();
        List<String> logs = new ArrayList<>();
    }

    Backend(JsonObject db) {
        this.db = db;
        for (JsonObject s : all("reservations")) {
            Req q = new Req();
            q.emp = all("employees").get(0);
            q.org = byId("organizations", L(q.emp, "organization_id"));
            q.body = o("service_location_lane_id", L(s, "lane"), "time_start", fmt(t0 + L(s, "start_offset_min") * 60000), "full_duration", L(s, "full_duration"),
                    "status", "new", "channel", "offline", "car", o("id", L(s, "car_id")), "services", A(s, "services"), "payments", A(s, "payments"));
            Res r = find(L(save(q, true), "id"));
            if (!"work_in_progress".equals(S(s, "phase"))) { r.phase = S(s, "phase"); r.completed = r.end(); r.left = r.end(); }
        }
    }

    // ---- lookups
    List<JsonObject> all(String k) { return objs(A(db, k)); }

    JsonObject byId(String k, long id) {
        for (JsonObject x : all(k)) if (L(x, "id") == id) return x;
        return null;
    }

    JsonObject need(String k, Long id, String what) {
        JsonObject x = id == null ? null : byId(k, id);
        if (x == null) throw fail(k + ".not_found", what + " not found", notFoundRu(k));
        return x;
    }

    static String notFoundRu(String k) {
        switch (k) {
            case "cars": return "Автомобиль не найден";
            case "contractors": return "Клиент не найден";
            case "services": return "Услуга не найдена";
            case "printable_documents": return "Печатный документ не найден";
            case "taxi_organizations": return "Таксопарк не найден";
            default: return "Объект не найден";
        }
    }

    static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }

    static String norm(String tag) {
        if (tag == null) return "";
        StringBuilder b = new StringBuilder();
        for (char c : tag.toUpperCase().toCharArray()) {
            int i = "АВЕКМНОРСТУХ".indexOf(c);
            if (Character.isLetterOrDigit(c)) b.append(i >= 0 ? "ABEKMHOPCTYX".charAt(i) : c);
        }
        return b.toString();
    }

    static JsonObject idName(JsonObject x) { return x == null ? null : o("id", L(x, "id"), "name", S(x, "name")); }
    static long now() { return System.currentTimeMillis(); }

    JsonObject model(long id) {
        for (JsonObject mk : all("car_makes")) for (JsonObject md : objs(A(mk, "car_models"))) if (L(md, "id") == id) return md;
        return null;
    }

    JsonObject makeOf(JsonObject car) { return byId("car_makes", L(car, "car_make_id")); }
    JsonObject contractorOf(JsonObject car) { return byId("contractors", L(car, "contractor_id")); }

    JsonObject loc(Req q, long id) {
        JsonObject l = byId("service_locations", id);
        if (l == null || L(l, "organization_id") != L(q.org, "id"))
            throw fail("service_location.not_found", "Service location not found", "Точка обслуживания не найдена");
        return l;
    }

    long locId(Req q) {
        Long id = q.q("service_location_id") != null ? Long.valueOf(q.q("service_location_id")) : Ln(q.body, "service_location_id");
        return L(loc(q, id != null ? id : L(q.emp, "service_location_id")), "id");
    }

    List<JsonObject> lanes(long loc) { return all("lanes").stream().filter(l -> L(l, "service_location_id") == loc).collect(Collectors.toList()); }

    List<JsonObject> orgCars(Req q) {
        return all("cars").stream().filter(c -> L(contractorOf(c), "organization_id") == L(q.org, "id")).collect(Collectors.toList());
    }

    Res find(long id) {
        for (Res r : res) if (r.id == id) return r;
        return null;
    }

    Res needRes(Req q, Long id) {
        Res r = id == null ? null : find(id);
        if (r == null || L(byId("service_locations", r.loc), "organization_id") != L(q.org, "id"))
            throw fail("reservation_form.reservation.not_found", "Reservation not found", "Заказ не найден");
        return r;
    }

    JsonObject dest(String id) {
        for (JsonObject d : all("payment_destinations")) if (S(d, "id").equals(id)) return d;
        throw fail("payments.destination_not_found", "Payment destination not found: " + id, "Способ оплаты не найден: " + id);
    }

    // ---- reservation computations
    static double full(Res r) { return r2(r.lines.stream().mapToDouble(Line::full).sum()); }
    static double disc(Res r) { return r2(r.lines.stream().mapToDouble(Line::total).sum()); }
    static double paid(Res r) { return r2(r.pays.stream().mapToDouble(p -> p.amount).sum()); }
    static boolean fullyPaid(Res r) { return paid(r) >= disc(r) - 0.005; }
    static String status(Res r) { return r.phase + (fullyPaid(r) ? "_paid" : "_not_paid"); }
    Long paidAt(Res r) { return fullyPaid(r) && !r.pays.isEmpty() ? r.pays.stream().mapToLong(p -> p.at).max().getAsLong() : null; }

    boolean fiscal(Pay p) {
        JsonObject d = dest(p.dest);
        String t = S(d, "payment_type");
        return t.equals("cash") || t.equals("card") || "module_kassa".equals(S(d, "device_identifier"));
    }

    List<Pay> unprinted(Res r) { return r.pays.stream().filter(p -> p.group == null && p.amount != 0 && fiscal(p)).collect(Collectors.toList()); }

    boolean shouldPrint(Res r) {
        JsonObject org = byId("organizations", L(byId("service_locations", r.loc), "organization_id"));
        return B(O(org, "settings"), "use_module_kassa") && !unprinted(r).isEmpty();
    }

    String photoUrl(long id) { return base + "photos/" + id + ".jpg"; }

    /** The car's types: those sent, else the car's stored ones, else its model's type in that type's group. */
    JsonArray carTypes(JsonArray sent, JsonObject car, Long modelId) {
        if (sent.size() > 0) return sent;
        if (car != null && A(car, "cars_car_types").size() > 0) return A(car, "cars_car_types");
        JsonObject md = model(modelId != null ? modelId : L(car, "car_model_id"));
        JsonObject t = md == null ? null : byId("car_types", L(md, "car_type_id"));
        JsonArray a = new JsonArray();
        if (t != null) a.add(o("car_type_id", L(t, "id"), "car_types_group_id", L(t, "car_types_group_id")));
        return a;
    }

    JsonObject cct(JsonObject ct) {
        long t = L(ct, "car_type_id"), g = L(ct, "car_types_group_id");
        return o("car_type_id", t, "car_types_group_id", g, "car_type", idName(byId("car_types", t)), "car_types_group", idName(byId("car_types_groups", g)));
    }

    /** Price lists in force: the contractor's own, then the location's defaults; each as {list id, group id}. */
    List<long[]> priceLists(JsonObject c, JsonObject loc) {
        List<long[]> l = new ArrayList<>();
        for (JsonObject u : objs(c == null ? new JsonArray() : A(c, "users_price_lists"))) l.add(new long[]{L(u, "price_list_id"), L(u, "car_types_group_id")});
        for (JsonElement e : A(loc, "price_list_ids")) l.add(new long[]{e.getAsLong(), L(byId("price_lists", e.getAsLong()), "car_types_group_id")});
        return l;
    }

    /** {price, duration} of a service for the car types, or null if no list in force prices it. */
    double[] price(long svc, JsonArray types, JsonObject c, JsonObject loc) {
        for (JsonObject ct : objs(types))
            for (long[] pl : priceLists(c, loc))
                if (pl[1] == L(ct, "car_types_group_id"))
                    for (JsonObject it : objs(A(byId("price_lists", pl[0]), "items")))
                        if (L(it, "service_id") == svc && L(it, "car_type_id") == L(ct, "car_type_id")) return new double[]{D(it, "price"), D(it, "duration")};
        return null;
    }

    // ---- JSON shapes
    JsonObject user(JsonObject e, String sid) {
        JsonObject jb = byId("jobs", L(e, "job_id"));
        String created = fmt(t0);
        return o("id", L(e, "id"), "organization_id", L(e, "organization_id"), "name", S(e, "name"), "phone", S(e, "phone"), "phone_digits", digits(S(e, "phone")),
                "email", S(e, "email"), "service_location_id", L(e, "service_location_id"), "session_id", sid, "role", S(e, "role"), "avatar", o("url", null),
                "bonuses_percentage", 0, "discount", 0, "debt_limit", 0, "created_at", created, "updated_at", created, "employee_status", "working",
                "personal_cabinet_uuid", "employee-" + L(e, "id"), "disable_bonuses", false, "disable_sms", false, "phone_verified", true, "superuser", false,
                "supplier", false, "job", jb == null ? null : job(jb));
    }

    JsonObject job(JsonObject j) {
        String created = fmt(t0);
        return o("id", L(j, "id"), "name", S(j, "name"), "brigade_group_number", L(j, "brigade_group_number"), "brigade_percent_day", 0, "brigade_percent_night", 0,
                "hourly_rate_day", 0, "hourly_rate_night", 0, "individual_percent_day", 0, "individual_percent_night", 0, "old_brigade", false, "old_premium_percent", 0,
                "organization_id", L(j, "organization_id"), "service_location_id", L(j, "service_location_id"), "created_at", created, "updated_at", created);
    }

    JsonObject contractor(JsonObject c) {
        String dob = S(c, "date_of_birth");
        long id = L(c, "id");
        return o("id", id, "name", nz(S(c, "name")), "phone", S(c, "phone"), "additional_info", S(c, "additional_info"), "discount", D(c, "discount"),
                "date_of_birth", dob == null ? null : dob + "T00:00:00.000Z", "sex", S(c, "sex"), "organization_id", L(c, "organization_id"),
                "tags", map(A(c, "tags"), t -> byId("tags", t.getAsLong())),
                "financial_center_user_bonuses_balance", o("id", id, "amount", D(c, "bonuses")),
                "financial_center_user_money_balance", o("id", id, "amount", D(c, "money")),
                "users_price_lists", A(c, "users_price_lists"),
                "cars", map(all("cars").stream().filter(x -> L(x, "contractor_id") == id).collect(Collectors.toList()), x -> o("id", L(x, "id"), "tag", S(x, "tag"),
                        "year", S(x, "year"), "color", S(x, "color"), "vin", S(x, "vin"), "car_make_id", L(x, "car_make_id"), "car_model_id", L(x, "car_model_id"),
                        "label", S(makeOf(x), "name") + " " + S(model(L(x, "car_model_id")), "name") + " " + nz(S(x, "tag")))));
    }

    JsonObject car(JsonObject car) {
        JsonObject md = model(L(car, "car_model_id"));
        return o("id", L(car, "id"), "tag", S(car, "tag"), "year", S(car, "year"), "color", S(car, "color"), "vin", S(car, "vin"),
                "car_make_id", L(car, "car_make_id"), "car_model_id", L(car, "car_model_id"), "car_make", idName(makeOf(car)),
                "car_model", o("id", L(md, "id"), "name", S(md, "name"), "car_type_id", L(md, "car_type_id")),
                "cars_car_types", map(objs(A(car, "cars_car_types")), this::cct), "contractor", contractor(contractorOf(car)));
    }

    JsonObject shortR(Res r) {
        JsonObject car = byId("cars", r.car);
        return o("id", r.id, "ordinal", r.ordinal, "time_start", fmt(r.start), "time_end", fmt(r.end()), "business_process_status", status(r),
                "full_duration", r.dur, "car_make", S(makeOf(car), "name"), "car_model", S(model(L(car, "car_model_id")), "name"), "tag", S(car, "tag"),
                "fully_paid", fullyPaid(r), "should_print_fiscal_check_for_module_kassa", shouldPrint(r), "price", money(disc(r)),
                "services_finished_at", fmt(r.finished), "left_box_at", fmt(r.left), "additional_info", S(contractorOf(car), "additional_info"),
                "comments", r.comments, "recognized_photo", r.photos.isEmpty() ? null : photoUrl(r.photos.get(0)), "channel", r.channel);
    }

    JsonObject part(JsonObject p) {
        JsonObject j = p.deepCopy(), e = byId("employees", L(p, "employee_id")), job = byId("jobs", L(p, "job_id"));
        j.addProperty("employee_name", S(e, "name"));
        j.addProperty("service_name", S(byId("services", L(p, "service_id")), "name"));
        j.addProperty("brigade_group_number", L(job, "brigade_group_number"));
        return j;
    }

    JsonObject pay(Pay p) {
        JsonObject g = p.group == null ? null : groups.get(p.group);
        String label = S(dest(p.dest), "label");
        return o("id", p.id, "payment_destination_id", p.dest, "amount", p.amount, "payment_confirmation_id", p.conf, "payment_group", g,
                "editable", g == null, "deletable", g == null, "title", g == null ? label : "Чек №" + L(g, "ordinal") + " (" + label + ")");
    }

    JsonObject fullR(Res r) {
        JsonObject car = byId("cars", r.car);
        return o("id", r.id, "ordinal", r.ordinal, "time_start", fmt(r.start), "time_end", fmt(r.end()), "business_process_status", status(r),
                "channel", r.channel, "full_duration", r.dur, "paid_at", fmt(paidAt(r)), "fully_paid", fullyPaid(r),
                "should_print_fiscal_check_for_module_kassa", shouldPrint(r), "rounded_price", money(disc(r)), "service_location_lane_id", r.lane,
                "recognized_photos", map(r.photos, id -> o("id", id, "url", photoUrl(id))), "selected_employees", map(r.employees, id -> o("id", id)),
                "manual_employee_participations", map(objs(r.parts), this::part), "set_employees_manually", r.manual, "kkm_fiscal_check_printed_at", null,
                "services_finished_at", fmt(r.finished), "left_box_at", fmt(r.left), "comments", r.comments,
                "service_location_lane", idName(byId("lanes", r.lane)), "car", car(car),
                "services", map(r.lines, l -> o("id", l.svc, "count", l.count, "discount", l.discount, "name", S(l.s, "name"), "description", S(l.s, "description"),
                        "price", l.price, "duration", l.duration, "max_bonuses_percentage", L(l.s, "max_bonuses_percentage"),
                        "max_discount_percentage", L(l.s, "max_discount_percentage"))),
                "attached_products", new JsonArray(), "payments", map(r.pays, this::pay), "mobile", false);
    }

    JsonObject histR(Res r) {
        return o("id", r.id, "ordinal", r.ordinal, "time_start", fmt(r.start), "time_end", fmt(r.end()), "status", r.phase, "business_process_status", status(r),
                "channel", r.channel, "full_duration", r.dur, "paid_at", fmt(paidAt(r)), "fully_paid", fullyPaid(r),
                "should_print_fiscal_check_for_module_kassa", shouldPrint(r), "rounded_price", disc(r), "service_location_lane_id", r.lane,
                "services_finished_at", fmt(r.finished), "left_box_at", fmt(r.left), "comments", r.comments,
                "service_location_lane", idName(byId("lanes", r.lane)), "car", car(byId("cars", r.car)), "mobile", false);
    }

    JsonObject event(Res r) {
        JsonObject car = byId("cars", r.car), c = contractorOf(car);
        return o("allDay", false, "attached_services", map(r.lines, l -> o("count", l.count, "id", l.svc, "name", S(l.s, "name"))),
                "car", o("car_make", idName(makeOf(car)), "car_model", idName(model(L(car, "car_model_id"))),
                        "contractor", o("id", L(c, "id"), "name", nz(S(c, "name")), "phone", nz(S(c, "phone"))), "id", L(car, "id"), "tag", S(car, "tag")),
                "channel", r.channel, "className", "reservation-" + status(r), "comments", nz(r.comments), "start", fmt(r.start), "end", fmt(r.end()),
                "full_duration", r.dur, "fully_paid", fullyPaid(r), "id", r.id, "service_location_lane_id", r.lane,
                "should_print_fiscal_check_for_kkmserver", false, "should_print_fiscal_check_for_module_kassa", shouldPrint(r),
                "status", r.phase, "business_process_status", status(r), "time_start", fmt(r.start), "time_end", fmt(r.end()), "type", "reservation",
                "rounded_price", money(disc(r)), "services_finished_at", fmt(r.finished));
    }

    // ---- routing
    Object route(Req q) {
        String k = q.method + " " + q.path;
        if (k.equals("POST /v6/session/sign_in_employee")) return signIn(q.body);
        if (k.equals("POST /v6/session/reset_pin_for_employee")) return resetPin(q.body);
        if (q.method.equals("GET") && q.path.matches("/photos/\\d+\\.jpg")) {
            byte[] b = photos.get(Long.valueOf(q.path.replaceAll("\\D", "")));
            if (b == null) throw new ApiError(404, "photos.not_found", "Photo not found", "Фотография не найдена");
            return b;
        }
        auth(q);
        switch (k) {
            case "POST /v6/devices/register_module_kassa": return registerDevice(q);
            case "GET /v6/reservation_form/config/general": return config(q);
            case "GET /v6/reservation_form/service_locations/available":
                return map(all("service_locations").stream().filter(l -> L(l, "organization_id") == L(q.org, "id")).collect(Collectors.toList()), Backend::idName);
            case "POST /v6/reservation_form/service_locations/switch": {
                JsonObject l = loc(q, L(q.body, "service_location_id"));
                q.emp.addProperty("service_location_id", L(l, "id"));
                return idName(l);
            }
            case "GET /v6/service_location_lanes/current_statuses": return laneStatuses(q);
            case "GET /v6/reservation_form/reservations/events": return events(q);
            case "POST /v6/reservation_form/car_types_groups/default": return typesDefault(q);
            case "POST /v6/reservation_form/car_types_groups/available":
                return map(all("car_types_groups"), g -> {
                    JsonObject j = g.deepCopy();
                    j.add("car_types", map(all("car_types").stream().filter(t -> L(t, "car_types_group_id") == L(g, "id")).collect(Collectors.toList()),
                            t -> o("id", L(t, "id"), "name", S(t, "name"), "car_types_group_id", L(g, "id"))));
                    return j;
                });
            case "POST /v6/reservation_form/price_lists/default": {
                JsonObject c = Ln(q.body, "user_id") == null ? null : byId("contractors", L(q.body, "user_id"));
                Set<Long> seen = new HashSet<>();
                return map(priceLists(c, byId("service_locations", locId(q))).stream().filter(p -> seen.add(p[1])).collect(Collectors.toList()),
                        p -> o("price_list_id", p[0], "car_types_group_id", p[1], "price_list", idName(byId("price_lists", p[0])),
                                "car_types_group", idName(byId("car_types_groups", p[1]))));
            }
            case "POST /v6/reservation_form/services/all": return services(q, false);
            case "POST /v6/reservation_form/services/taxi": return services(q, true);
            case "POST /v6/reservation_form/services/calculate": return calc(A(q.body, "services"));
            case "POST /v6/reservation_form/payments/calculate": {
                JsonObject j = calc(A(q.body, "services"));
                double paid = r2(objs(A(q.body, "payments")).stream().mapToDouble(p -> D(p, "amount")).sum());
                j.addProperty("remaining_amount", r2(D(j, "price_with_discount") - paid));
                return j;
            }
            case "POST /v6/reservation_form/employee_participations/calculate": return participations(q);
            case "GET /v6/reservation_form/employees/all": {
                long lid = locId(q);
                return map(all("employees").stream().filter(e -> L(e, "organization_id") == L(q.org, "id") && L(e, "service_location_id") == lid && B(e, "on_duty"))
                        .collect(Collectors.toList()), e -> {
                    JsonObject jb = byId("jobs", L(e, "job_id"));
                    return o("id", L(e, "id"), "name", S(e, "name"), "phone", S(e, "phone"), "role", S(e, "role"), "service_location_id", lid, "job", idName(jb));
                });
            }
            case "POST /v6/reservation_form/reservations": return save(q, true);
            case "PUT /v6/reservation_form/reservations": return save(q, false);
            case "GET /v6/reservation_form/reservations": return fullR(needRes(q, Long.valueOf(q.q("id"))));
            case "POST /v6/reservation_form/reservations/cancel":
            case "POST /v6/reservation_form/reservations/finish":
            case "POST /v6/reservation_form/reservations/services_finished":
            case "POST /v6/reservation_form/reservations/finish_now":
            case "POST /v6/reservation_form/reservations/back_to_work": return transition(q, q.path.substring(q.path.lastIndexOf('/') + 1));
            case "GET /v6/reservation_form/reservations/future":
            case "GET /v6/reservation_form/reservations/ongoing":
            case "GET /v6/reservation_form/reservations/past": return list(q, q.path.substring(q.path.lastIndexOf('/') + 1));
            case "GET /v6/reservation_form/reservations/history": return history(q);
            case "GET /v6/reservation_form/cars/search": {
                String s = q.q("query");
                return map(orgCars(q).stream().filter(c -> s != null && !s.isBlank() && matches(c, s)).collect(Collectors.toList()), c -> {
                    JsonObject j = car(c);
                    j.add("photos", map(res.stream().filter(r -> r.car == L(c, "id")).flatMap(r -> r.photos.stream()).collect(Collectors.toList()),
                            id -> o("id", id, "url", photoUrl(id))));
                    return j;
                });
            }
            case "POST /v6/reservation_form/photos/recognize": return recognize(q);
            case "POST /v6/cash_shifts/open": return openShift(q);
            case "GET /v6/cash_shifts/current": {
                long lid = locId(q);
                Shift s = openShift(lid);
                if (s == null) for (Shift x : shifts) if (x.loc == lid) s = x;
                return cs(s);
            }
            case "POST /v6/cash_shifts/close": {
                Shift s = shifts.stream().filter(x -> x.id == L(q.body, "id") && x.org == L(q.org, "id")).findFirst()
                        .orElseThrow(() -> fail("cash_shifts.not_found", "Cash shift not found", "Смена не найдена"));
                if (s.ended != null) throw fail("cash_shifts.already_closed", "The cash shift is already closed", "Смена уже закрыта");
                s.ended = now();
                s.ender = L(q.emp, "id");
                return cs(s);
            }
            case "GET /v6/reservation_form/statistics/for_cash_shift": return statistics(q);
            case "POST /v6/print_requests": return printRequest(q);
            case "GET /v6/print_requests/get_data": return printData(q);
            case "POST /v7/operator/taxi/check_car_tag": {
                String tag = norm(S(q.body, "tag"));
                return map(orgCars(q).stream().filter(c -> norm(S(c, "tag")).equals(tag) && taxiOrg(c) != null).collect(Collectors.toList()), c -> taxi(c, locId(q)));
            }
            case "POST /v7/operator/taxi/check_balance": return checkBalance(q);
            case "POST /v7/reservation_form/payments/send_confirmation_code_to_taxi_driver": return sendCode(q);
            case "POST /v7/reservation_form/payments/confirm": {
                JsonObject c = confs.get(L(q.body, "payment_confirmation_id"));
                if (c == null) throw fail("payments.confirmation_not_found", "Payment confirmation not found", "Подтверждение оплаты не найдено");
                boolean ok = S(c, "code").equals(S(q.body, "code")) && Math.abs(D(c, "amount") - D(q.body, "amount")) < 0.01;
                if (ok) c.addProperty("confirmed", true);
                return o("payment_confirmation_id", L(c, "id"), "confirmed", ok);
            }
        }
        if (q.method.equals("POST") && q.path.matches("/v6/print_requests/[^/]+/log_(success|error)")) return printLog(q);
        throw new ApiError(404, "not_found", "Not found: " + k, "Не найдено: " + k);
    }

    void auth(Req q) {
        q.sid = q.h("X-Draveren-Session-Id");
        JsonObject e = q.sid == null ? null : sessions.get(q.sid);
        String org = q.h("X-Draveren-Organization-Id");
        if (e == null || org == null || !org.trim().equals(String.valueOf(L(e, "organization_id"))))
            throw new ApiError(401, "session.unauthorized", "Session expired, please sign in again", "Сессия истекла, войдите заново");
        q.emp = e;
        q.org = byId("organizations", L(e, "organization_id"));
    }

    // ---- session
    JsonObject employee(JsonObject b) {
        String key = nz(S(b, "organization_subdomain_or_id")).trim();
        JsonObject org = all("organizations").stream().filter(x -> key.equalsIgnoreCase(S(x, "subdomain")) || key.equals(String.valueOf(L(x, "id"))))
                .findFirst().orElseThrow(() -> fail("session.organization_not_found", "Organization not found", "Организация не найдена"));
        String ph = digits(S(b, "phone"));
        for (JsonObject e : all("employees")) {
            String d = digits(S(e, "phone"));
            if (L(e, "organization_id") == L(org, "id") && ph.length() >= 10 && d.length() >= 10 && d.endsWith(ph.substring(ph.length() - 10))) return e;
        }
        return null;
    }

    Object signIn(JsonObject b) {
        JsonObject e = employee(b);
        if (e == null || !nz(S(e, "pin")).equals(S(b, "pin")))
            throw fail("session.wrong_phone_or_pin", "Wrong phone number or PIN", "Неверный номер телефона или PIN-код");
        byte[] t = new byte[16];
        rnd.nextBytes(t);
        String sid = new java.math.BigInteger(1, t).toString(16);
        sessions.put(sid, e);
        return user(e, sid);
    }

    Object resetPin(JsonObject b) {
        JsonObject e = employee(b);
        if (e == null) throw fail("session.employee_not_found", "No employee with this phone number", "Сотрудник с таким номером не найден");
        String pin = String.format("%04d", rnd.nextInt(10000));
        e.addProperty("pin", pin);
        // The new PIN is only written to standard output, while the service being imitated sends
        // it to the phone by SMS, so a run has to read it from the log.
        System.out.println("SMS to " + S(e, "phone") + ": new PIN " + pin);
        return o("id", L(e, "id"), "name", S(e, "name"));
    }

    Object registerDevice(Req q) {
        long lid = L(q.emp, "service_location_id");
        JsonObject d = o("id", ++seq, "type", "module_kassa", "created_at", fmt(now()), "updated_at", fmt(now()), "name", nz(q.q("name")),
                "service_location_id", lid, "app_id", q.q("app_id"), "player_id", q.q("player_id"));
        devices.add(d);
        return d;
    }

    Object config(Req q) {
        JsonObject l = loc(q, locId(q)), org = q.org;
        JsonObject c = o("car_makes", A(db, "car_makes"), "car_types", map(all("car_types"), Backend::idName),
                "jobs", map(all("jobs").stream().filter(j -> L(j, "organization_id") == L(org, "id")).collect(Collectors.toList()), this::job),
                "organization", idName(org), "payment_destinations", A(db, "payment_destinations"), "printable_documents", A(db, "printable_documents"),
                "reservation", o("default_channel", "offline", "default_status", "new"),
                "service_location", o("id", L(l, "id"), "name", S(l, "name"), "time_zone", S(l, "time_zone")),
                "service_location_lanes", map(lanes(L(l, "id")), Backend::idName), "sexes", map(List.of("male", "female"), s -> s));
        return o("constants", c, "last_updated_at", fmt(now()), "settings", O(org, "settings"), "current_user", user(q.emp, q.sid));
    }

    // ---- lanes, events, lists
    Object laneStatuses(Req q) {
        long now = now();
        return map(lanes(locId(q)), ln -> {
            Res cur = null, next = null;
            for (Res r : res)
                if (r.lane == L(ln, "id") && r.open()) {
                    if (r.start <= now) { if (cur == null || r.start < cur.start) cur = r; }
                    else if (next == null || r.start < next.start) next = r;
                }
            return o("id", L(ln, "id"), "name", S(ln, "name"), "status", cur != null ? "busy" : "free",
                    "reservation", cur == null ? null : shortR(cur), "next_reservation", next == null ? null : shortR(next));
        });
    }

    Object events(Req q) {
        long lid = locId(q);
        Long s = parse(q.q("start")), e = parse(q.q("end"));
        return map(res.stream().filter(r -> r.loc == lid && (s == null || r.end() >= s) && (e == null || r.start <= e))
                .sorted(Comparator.comparingLong(r -> r.start)).collect(Collectors.toList()), this::event);
    }

    boolean matches(JsonObject car, String s) {
        if (s == null || s.isBlank()) return true;
        JsonObject c = contractorOf(car);
        String d = digits(s);
        return (!norm(s).isEmpty() && norm(S(car, "tag")).contains(norm(s))) || nz(S(c, "name")).toLowerCase().contains(s.trim().toLowerCase())
                || (!d.isEmpty() && digits(S(c, "phone")).contains(d));
    }

    Object list(Req q, String kind) {
        long lid = locId(q), now = now();
        int page = Math.max(1, q.q("page") == null ? 1 : Integer.parseInt(q.q("page")));
        Long from = parse(q.q("from")), to = parse(q.q("to"));
        List<Res> l = res.stream().filter(r -> r.loc == lid && (kind.equals("past") ? !r.open() : r.open() && (r.start > now) == kind.equals("future"))
                && (from == null || r.start >= from) && (to == null || r.start <= to) && matches(byId("cars", r.car), q.q("query")))
                .sorted(Comparator.comparingLong((Res r) -> r.start)).collect(Collectors.toList());
        if (kind.equals("past")) Collections.reverse(l);
        return map(l.subList(Math.min(l.size(), (page - 1) * PAGE), Math.min(l.size(), page * PAGE)), this::histR);
    }

    Object history(Req q) {
        long carId = Long.parseLong(q.q("car_id"));
        List<Res> l = res.stream().filter(r -> r.car == carId && r.phase.equals("completed") && L(byId("service_locations", r.loc), "organization_id") == L(q.org, "id"))
                .sorted(Comparator.comparingLong((Res r) -> -r.start)).collect(Collectors.toList());
        return map(l, r -> {
            JsonObject car = byId("cars", r.car);
            // The app shows "discounted_price" as the discount and "price" as the amount to pay.
            return o("id", r.id, "time_start", fmt(r.start), "price", disc(r), "discounted_price", r2(full(r) - disc(r)),
                    "attached_services", map(r.lines, x -> o("id", x.id, "service_id", x.svc, "name", S(x.s, "name"), "duration", x.duration, "price", x.price,
                            "count", x.count, "rounded_price_with_corrections", x.full(), "discounted_price", x.total(), "accrued_bonuses", 0, "discount", x.discount)),
                    "car", o("tag", S(car, "tag"), "make", S(makeOf(car), "name"), "model", S(model(L(car, "car_model_id")), "name")));
        });
    }

    // ---- catalogue and calculations
    Object typesDefault(Req q) {
        JsonObject b = q.body;
        JsonObject car = Ln(b, "car_id") != null ? byId("cars", L(b, "car_id")) : orgCars(q).stream()
                .filter(c -> S(b, "car_tag") != null && norm(S(c, "tag")).equals(norm(S(b, "car_tag")))).findFirst().orElse(null);
        return map(objs(carTypes(A(b, "cars_car_types"), car, Ln(b, "car_model_id"))), this::cct);
    }

    Object services(Req q, boolean taxi) {
        JsonObject b = q.body, l = byId("service_locations", locId(q));
        JsonObject car = Ln(b, "car_id") == null ? null : byId("cars", L(b, "car_id"));
        JsonObject c = Ln(b, "contractor_id") != null ? byId("contractors", L(b, "contractor_id")) : car != null ? contractorOf(car) : null;
        JsonArray types = carTypes(A(b, "cars_car_types"), car, null), groupsOut = new JsonArray();
        Map<Long, JsonObject> priced = new HashMap<>();
        for (JsonObject g : all("service_groups")) {
            if (B(g, "taxi") != taxi) continue;
            Map<String, JsonArray> cats = new LinkedHashMap<>();
            for (JsonObject s : all("services")) {
                double[] p = L(s, "group_id") == L(g, "id") ? price(L(s, "id"), types, c, l) : null;
                if (p == null) continue;
                JsonObject j = o("id", L(s, "id"), "name", S(s, "name"), "description", S(s, "description"), "category", S(s, "category"), "duration", (int) p[1],
                        "price", p[0], "discount", D(s, "discount"), "max_bonuses_percentage", L(s, "max_bonuses_percentage"),
                        "max_discount_percentage", L(s, "max_discount_percentage"));
                priced.put(L(s, "id"), j);
                cats.computeIfAbsent(S(s, "category"), k -> new JsonArray()).add(j);
            }
            if (!cats.isEmpty()) groupsOut.add(o("id", L(g, "id"), "name", S(g, "name"),
                    "categories", map(cats.entrySet(), e -> o("category", e.getKey(), "services", e.getValue()))));
        }
        if (taxi) {
            if (groupsOut.size() == 0) throw fail("taxi.services_not_configured", "Taxi services are not configured for this car", "Услуги для такси не настроены");
            return o("groups", groupsOut);
        }
        Map<Long, Integer> used = new HashMap<>();
        for (Res r : res) if (r.loc == L(l, "id")) for (Line x : r.lines) used.merge(x.svc, x.count, Integer::sum);
        List<Long> often = used.keySet().stream().filter(priced::containsKey).sorted((x, y) -> used.get(y) - used.get(x)).limit(5).collect(Collectors.toList());
        return o("often", map(often, priced::get), "groups", groupsOut);
    }

    static JsonObject calc(JsonArray services) {
        int count = 0, dur = 0;
        double full = 0, disc = 0;
        for (JsonObject s : objs(services)) {
            long n = L(s, "count");
            count += n;
            dur += L(s, "duration");
            full += D(s, "price") * n;
            disc += D(s, "price") * n * (1 - D(s, "discount") / 100);
        }
        full = r2(full);
        disc = r2(disc);
        return o("count", count, "price_without_discount", full, "price_with_discount", disc, "discount", r2(full - disc), "duration", dur);
    }

    Object participations(Req q) {
        List<JsonObject> emps = objs(A(q.body, "employees")), man = objs(A(q.body, "employee_participations")).stream().filter(p -> B(p, "manual")).collect(Collectors.toList());
        JsonArray out = new JsonArray();
        for (JsonObject s : objs(A(q.body, "services"))) {
            long sid = L(s, "id");
            Map<Long, JsonObject> mine = new HashMap<>();
            for (JsonObject p : man) if (L(p, "service_id") == sid && emps.stream().anyMatch(e -> L(e, "id") == L(p, "employee_id"))) mine.put(L(p, "employee_id"), p);
            double rest = Math.max(0, 100 - mine.values().stream().mapToDouble(p -> D(p, "participation_percentage")).sum());
            long others = emps.size() - mine.size();
            for (JsonObject e : emps) {
                JsonObject m = mine.get(L(e, "id"));
                long jobId = m != null ? L(m, "job_id") : L(e, "job_id");
                out.add(o("service_id", sid, "service_name", S(byId("services", sid), "name"), "employee_id", L(e, "id"),
                        "employee_name", S(byId("employees", L(e, "id")), "name"), "participation_percentage", m != null ? D(m, "participation_percentage") : r2(rest / others),
                        "job_id", jobId, "brigade_group_number", L(byId("jobs", jobId), "brigade_group_number"), "manual", m != null));
            }
        }
        return out;
    }

    // ---- reservations
    JsonObject upsertCar(Req q, JsonObject cb) {
        JsonObject cj = O(cb, "contractor"), car = Ln(cb, "id") != null ? need("cars", Ln(cb, "id"), "Car") : null;
        if (car == null && S(cb, "tag") != null)
            car = orgCars(q).stream().filter(c -> !norm(S(cb, "tag")).isEmpty() && norm(S(c, "tag")).equals(norm(S(cb, "tag")))).findFirst().orElse(null);
        JsonObject c = Ln(cj, "id") != null ? need("contractors", Ln(cj, "id"), "Client") : null;
        if (c == null && cj != null && !digits(S(cj, "phone")).isEmpty())
            c = all("contractors").stream().filter(x -> L(x, "organization_id") == L(q.org, "id") && digits(S(x, "phone")).equals(digits(S(cj, "phone")))).findFirst().orElse(null);
        if (c == null && cj == null && car != null) c = contractorOf(car);
        if (c == null) {
            c = o("id", ++seq, "organization_id", L(q.org, "id"), "name", "", "discount", 0, "tags", new JsonArray(), "bonuses", 0, "money", 0,
                    "users_price_lists", new JsonArray(), "taxi_organization_id", null);
            A(db, "contractors").add(c);
        }
        if (cj != null) {
            for (String k : new String[]{"name", "phone", "additional_info"}) if (S(cj, k) != null) c.addProperty(k, S(cj, k));
            if (S(cj, "sex") != null) c.addProperty("sex", S(cj, "sex").isEmpty() ? null : S(cj, "sex"));
            if (S(cj, "date_of_birth") != null) c.addProperty("date_of_birth", birthDate(S(cj, "date_of_birth"), byId("service_locations", L(q.emp, "service_location_id"))));
            if (A(cj, "users_price_lists").size() > 0) c.add("users_price_lists", A(cj, "users_price_lists"));
        }
        if (car == null) {
            if (model(L(cb, "car_model_id")) == null) throw fail("cars.model_not_found", "Car model not found", "Модель автомобиля не найдена");
            car = o("id", ++seq, "cars_car_types", new JsonArray());
            A(db, "cars").add(car);
        }
        car.addProperty("contractor_id", L(c, "id"));
        if (S(cb, "tag") != null) car.addProperty("tag", S(cb, "tag"));
        if (model(L(cb, "car_model_id")) != null) { car.addProperty("car_model_id", L(cb, "car_model_id")); car.addProperty("car_make_id", L(cb, "car_make_id")); }
        for (String k : new String[]{"year", "vin", "color"}) if (S(cb, "car_" + k) != null) car.addProperty(k, S(cb, "car_" + k));
        if (A(cb, "cars_car_types").size() > 0) car.add("cars_car_types", A(cb, "cars_car_types"));
        return car;
    }

    static String birthDate(String s, JsonObject loc) {
        if (s.isBlank()) return null;
        if (s.length() <= 10) return s;
        ZoneId z = ZoneId.of(Optional.ofNullable(S(loc, "time_zone")).orElse("UTC"));
        return Instant.ofEpochMilli(parse(s)).atZone(z).toLocalDate().toString();
    }

    JsonObject taxiOrg(JsonObject car) {
        Long t = Ln(contractorOf(car), "taxi_organization_id");
        return t == null ? null : byId("taxi_organizations", t);
    }

    /** Books a payment's money: the financial centre's balance, and the taxi company's for a taxi driver account. */
    void book(Pay p, JsonObject car, int sign) {
        JsonObject d = dest(p.dest), fc = byId("financial_centers", L(d, "to_financial_center_id"));
        if (fc != null) fc.addProperty("balance", r2(D(fc, "balance") + sign * p.amount));
        if (S(d, "payment_type").equals("taxi_driver_account")) {
            JsonObject t = taxiOrg(car);
            t.addProperty("balance", r2(D(t, "balance") - sign * p.amount));
        }
    }

    JsonObject save(Req q, boolean create) {
        JsonObject b = q.body;
        boolean listed = el(b, "payments") != null;
        Res r = create ? new Res() : needRes(q, Ln(b, "id"));
        JsonObject lane = byId("lanes", L(b, "service_location_lane_id")), loc = lane == null ? null : byId("service_locations", L(lane, "service_location_id"));
        if (loc == null || L(loc, "organization_id") != L(q.org, "id"))
            throw fail("reservation_form.reservation.lane_not_found", "Service lane not found", "Пост не найден");
        Long start = parse(S(b, "time_start"));
        if (start == null) throw fail("reservation_form.reservation.time_start_missing", "Start time is missing", "Не указано время начала");
        String channel = S(b, "channel") != null ? S(b, "channel") : create ? "offline" : r.channel;
        List<Long> photoIds = objs(A(b, "recognized_photos")).stream().map(p -> L(p, "id")).collect(Collectors.toList());
        for (Long id : photoIds) if (!photos.containsKey(id)) throw fail("photos.not_found", "Photo not found", "Фотография не найдена");
        if (photoIds.isEmpty()) photoIds = r.photos;
        if ("mobile_taxi".equals(channel) && photoIds.isEmpty())
            throw fail("reservation_form.reservation.taxi_reservation_should_have_photos", "A taxi reservation should have photos", "У заказа такси должны быть фотографии");
        List<Line> lines = new ArrayList<>();
        for (JsonObject s : objs(A(b, "services"))) {
            Line x = new Line();
            x.s = need("services", L(s, "id"), "Service");
            x.id = ++seq;
            x.svc = L(s, "id");
            x.count = (int) L(s, "count");
            x.discount = D(s, "discount");
            x.price = D(s, "price");
            lines.add(x);
        }
        for (JsonObject p : objs(A(b, "payments"))) dest(S(p, "payment_destination_id"));
        JsonObject car = upsertCar(q, O(b, "car") == null ? new JsonObject() : O(b, "car")), c = contractorOf(car);
        JsonArray types = carTypes(new JsonArray(), car, null);
        for (Line x : lines) {
            double[] p = price(x.svc, types, c, loc);
            x.duration = p == null ? 0 : (int) p[1];
            if (el(objs(A(b, "services")).get(lines.indexOf(x)), "price") == null && p != null) x.price = p[0];
        }
        // payments: printed ones stay unless a sent list leaves them out (refunded); unprinted ones are replaced by the list sent
        List<Pay> keep = new ArrayList<>(), added = new ArrayList<>();
        Map<Long, Pay> old = new HashMap<>();
        Set<Long> sent = new HashSet<>();
        for (JsonObject pj : objs(A(b, "payments"))) if (Ln(pj, "id") != null) sent.add(L(pj, "id"));
        for (Pay p : r.pays) if (p.group != null && (!listed || sent.contains(p.id))) keep.add(p); else old.put(p.id, p);
        Shift shift = openShift(L(loc, "id"));
        double taxiDebit = 0;
        for (JsonObject pj : objs(A(b, "payments"))) {
            Pay prev = Ln(pj, "id") == null ? null : r.pays.stream().filter(p -> p.id == L(pj, "id")).findFirst().orElse(null);
            if (prev != null && prev.group != null) continue;
            Pay p = new Pay();
            p.id = prev != null ? prev.id : ++seq;
            p.at = prev != null ? prev.at : now();
            p.shift = prev != null ? prev.shift : shift == null ? null : shift.id;
            p.dest = S(pj, "payment_destination_id");
            p.amount = r2(D(pj, "amount"));
            p.conf = Ln(pj, "payment_confirmation_id");
            if (S(dest(p.dest), "payment_type").equals("taxi_driver_account")) {
                JsonObject t = taxiOrg(car);
                if (t == null) throw fail("taxi.car_not_found", "The car does not belong to a taxi company", "Автомобиль не принадлежит таксопарку");
                JsonObject cf = p.conf == null ? null : confs.get(p.conf);
                if (B(t, "requires_payment_confirmation") && (cf == null || !B(cf, "confirmed")))
                    throw fail("payments.not_confirmed", "The payment is not confirmed by the driver", "Оплата не подтверждена водителем");
                taxiDebit += p.amount - (prev != null && prev.dest.equals(p.dest) ? prev.amount : 0);
            }
            added.add(p);
        }
        JsonObject t = taxiOrg(car);
        if (taxiDebit > 0.005 && D(t, "balance") < taxiDebit)
            throw fail("taxi.not_enough_money", "Not enough money on the taxi company balance", "Недостаточно средств на балансе таксопарка");
        for (Pay p : old.values()) book(p, car, -1);
        for (Pay p : added) book(p, car, 1);
        keep.addAll(added);
        r.pays = keep;
        if (create) {
            r.id = ++seq;
            r.created = now();
            long ord = L(q.org, "reservation_ordinal") + 1;
            q.org.addProperty("reservation_ordinal", ord);
            r.ordinal = ord;
            res.add(r);
        }
        r.loc = L(loc, "id");
        r.lane = L(lane, "id");
        r.start = start;
        r.dur = (int) L(b, "full_duration");
        r.car = L(car, "id");
        r.channel = channel;
        r.photos = photoIds;
        r.lines = lines;
        if (b.has("comments") || create) r.comments = S(b, "comments");
        if (b.has("set_employees_manually")) r.manual = B(b, "set_employees_manually");
        if (b.has("selected_employees")) r.employees = objs(A(b, "selected_employees")).stream().map(e -> L(e, "id")).collect(Collectors.toList());
        if (b.has("manual_employee_participations")) r.parts = A(b, "manual_employee_participations");
        if (A(b, "tags").size() > 0) c.add("tags", map(objs(A(b, "tags")), x -> L(need("tags", L(x, "id"), "Tag"), "id")));
        return shortR(r);
    }

    Object transition(Req q, String act) {
        Res r = needRes(q, Ln(q.body, "id"));
        boolean ok = act.equals("services_finished") ? r.phase.equals("work_in_progress")
                : act.equals("back_to_work") ? r.phase.equals("waiting_for_client") || r.phase.equals("completed") : r.open();
        if (!ok) throw fail("reservation_form.reservation.invalid_transition", "Cannot " + act + " a reservation that is " + r.phase,
                "Нельзя изменить статус заказа: " + r.phase);
        long now = now();
        switch (act) {
            case "cancel": r.phase = "not_completed"; r.completed = now; break;
            case "finish": r.phase = "completed"; r.end = null; r.left = r.end(); r.completed = now; break;
            case "finish_now": r.phase = "completed"; r.end = r.left = r.completed = now; break;
            case "services_finished": r.phase = "waiting_for_client"; r.finished = now; break;
            default: r.phase = "work_in_progress"; r.finished = r.left = r.end = r.completed = null;
        }
        return fullR(r);
    }

    // ---- photos
    Object recognize(Req q) {
        String ct = nz(q.h("Content-Type"));
        int i = ct.indexOf("boundary=");
        if (i < 0) throw fail("photos.photo_missing", "A multipart photo is expected", "Ожидается фотография");
        String bd = "--" + ct.substring(i + 9).replace("\"", "").trim(), body = new String(q.raw, StandardCharsets.ISO_8859_1);
        byte[] photo = null;
        for (String part : body.split(java.util.regex.Pattern.quote(bd))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.contains("name=\"photo\"")) continue;
            String data = part.substring(h + 4);
            photo = (data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data).getBytes(StandardCharsets.ISO_8859_1);
        }
        if (photo == null || photo.length == 0) throw fail("photos.photo_missing", "The photo is missing", "Фотография не передана");
        long id = ++seq;
        photos.put(id, photo);
        // The stored photo bytes are never examined. The plate returned is the value of
        // StubServer.recognizePlate or of the stub.recognize.plate system property, or null, while
        // the imitated service reads the plate from the picture.
        String plate = StubServer.recognizePlate != null ? StubServer.recognizePlate : System.getProperty("stub.recognize.plate");
        return o("id", id, "best_result", plate == null ? null : o("number", plate), "url", photoUrl(id), "type", "car_number");
    }

    // ---- cash shifts and statistics
    Shift openShift(long loc) {
        for (Shift s : shifts) if (s.loc == loc && s.ended == null) return s;
        return null;
    }

    Object openShift(Req q) {
        long lid = locId(q);
        if (openShift(lid) != null) throw fail("cash_shifts.already_opened", "A cash shift is already open", "Смена уже открыта");
        Shift s = new Shift();
        s.id = ++seq;
        s.loc = lid;
        s.org = L(q.org, "id");
        s.starter = L(q.emp, "id");
        s.started = now();
        s.number = (int) shifts.stream().filter(x -> x.loc == lid).count() + 1;
        for (JsonObject fc : all("financial_centers")) s.fcStart.put(L(fc, "id"), D(fc, "balance"));
        shifts.add(s);
        return cs(s);
    }

    JsonObject cs(Shift s) {
        if (s == null) return o("id", 0, "number", 0, "started_at", null, "ended_at", null, "started_id", null, "starter_id", 0, "ender_id", null,
                "created_at", null, "updated_at", fmt(now()), "service_location_id", null, "organization_id", null, "duration", null, "ordinal", null,
                "cash_register_device_id", null, "starter", null, "ender", null, "started_at_broken", false, "ended_at_broken", false);
        long mins = ((s.ended != null ? s.ended : now()) - s.started) / 60000;
        return o("id", s.id, "number", s.number, "started_at", fmt(s.started), "ended_at", fmt(s.ended), "started_id", s.starter, "starter_id", s.starter,
                "ender_id", s.ender, "created_at", fmt(s.started), "updated_at", fmt(s.ended != null ? s.ended : s.started), "service_location_id", s.loc,
                "organization_id", s.org, "duration", String.format("%02d:%02d", mins / 60, mins % 60), "ordinal", String.valueOf(s.number),
                "cash_register_device_id", null, "starter", user(byId("employees", s.starter), ""),
                "ender", s.ender == null ? null : user(byId("employees", s.ender), ""), "started_at_broken", false, "ended_at_broken", false);
    }

    JsonObject payBlock(List<Pay> ps, Collection<Res> rs) {
        Map<String, Double> by = new LinkedHashMap<>();
        for (String k : new String[]{"cash", "card", "wire", "fuel_card", "bonuses"}) by.put(k, 0.0);
        for (Pay p : ps) {
            String t = S(dest(p.dest), "payment_type");
            by.merge(t.equals("taxi_driver_account") ? "wire" : t, p.amount, Double::sum);
        }
        by.replaceAll((k, v) -> r2(v));
        return o("by_payment_type", by, "discount", r2(rs.stream().mapToDouble(r -> full(r) - disc(r)).sum()), "total", r2(ps.stream().mapToDouble(p -> p.amount).sum()));
    }

    Object statistics(Req q) {
        long lid = locId(q);
        Shift s = openShift(lid);
        List<Pay> paid = new ArrayList<>(), success = new ArrayList<>();
        Set<Res> paidRes = new LinkedHashSet<>(), done = new LinkedHashSet<>();
        for (Res r : res) {
            if (s == null || r.loc != lid) continue;
            for (Pay p : r.pays) if (Objects.equals(p.shift, s.id)) { paid.add(p); paidRes.add(r); }
            if (r.phase.equals("completed") && r.completed != null && r.completed >= s.started) { done.add(r); success.addAll(r.pays); }
        }
        JsonArray fcs = map(all("financial_centers"), fc -> {
            long id = L(fc, "id");
            double start = s == null ? D(fc, "balance") : s.fcStart.getOrDefault(id, 0.0), in = 0, out = 0;
            for (Pay p : paid) if (L(dest(p.dest), "to_financial_center_id") == id) { if (p.amount > 0) in += p.amount; else out -= p.amount; }
            return o("name", S(fc, "name"), "amount_on_start", r2(start), "income", r2(in), "outcome", r2(out), "amount_on_end", r2(start + in - out));
        });
        JsonObject pPaid = payBlock(paid, paidRes);
        double total = D(pPaid, "total"), bonuses = D(O(pPaid, "by_payment_type"), "bonuses");
        int n = paidRes.size();
        JsonObject mk = o("average_with_bonuses", n == 0 ? 0 : r2(total / n), "average_without_bonuses", n == 0 ? 0 : r2((total - bonuses) / n),
                "bonuses_income", 0, "bonuses_outcome", bonuses, "discounts_outcome", D(pPaid, "discount"));
        return o("cash_shift", cs(s), "fcs", fcs, "marketing", mk, "payments_for_reservations", o("success", payBlock(success, done), "paid", pPaid));
    }

    // ---- printing
    Print needPrint(String uuid) {
        Print p = uuid == null ? null : prints.get(uuid);
        if (p == null) throw new ApiError(404, "print_requests.not_found", "Print request not found", "Запрос на печать не найден");
        return p;
    }

    Object printRequest(Req q) {
        Res r = needRes(q, Ln(q.body, "target_id"));
        List<JsonObject> docs = objs(A(q.body, "printable_documents"));
        if (docs.isEmpty()) throw fail("print_requests.no_documents", "No printable document given", "Не выбран документ для печати");
        Print p = new Print();
        p.uuid = UUID.randomUUID().toString();
        p.id = ++seq;
        p.res = r.id;
        p.doc = L(need("printable_documents", L(docs.get(0), "id"), "Printable document"), "id");
        p.count = Math.max(1, (int) L(docs.get(0), "count"));
        p.pays = unprinted(r);
        prints.put(p.uuid, p);
        return o("uuid", p.uuid);
    }

    Object printData(Req q) {
        Print p = needPrint(q.q("print_request_uuid"));
        Res r = find(p.res);
        List<Pay> todo = p.pays.stream().filter(x -> x.group == null && r.pays.contains(x)).collect(Collectors.toList());
        if (p.done || todo.isEmpty()) return o("module_kassa", new JsonArray());
        double cash = 0, card = 0;
        for (Pay x : todo) if (S(dest(x.dest), "payment_type").equals("cash")) cash += x.amount; else card += x.amount;
        JsonObject doc = byId("printable_documents", p.doc), settings = O(q.org, "settings");
        JsonObject pd = o("cash", r2(cash), "card", r2(card), "copies_count", L(doc, "quantity") * p.count,
                "line_items", map(r.lines, x -> o("count", x.count, "name", S(x.s, "name"), "price", x.price, "sum", x.total(), "actual_sum", x.total())),
                "reservation", o("channel", nz(r.channel), "comments", nz(r.comments), "created_at", fmt(r.created), "discounted_price", disc(r),
                        "full_discount", r2(full(r) - disc(r)), "full_duration", r.dur, "ordinal", r.ordinal, "paid_at", fmt(paidAt(r)), "price", full(r),
                        "rounded_price", disc(r), "status", r.phase, "time_end", fmt(r.end()), "time_start", fmt(r.start)),
                "should_print", true, "template", S(byId("service_locations", r.loc), "name"), "tax_mode", S(settings, "taxation_mode"));
        return o("module_kassa", map(List.of(pd), d -> o("id", p.id, "count", p.count, "device_identifier", S(doc, "device_identifier"), "print_request_id", p.id,
                "printable_document_id", p.doc, "printed_data", d, "printed_html", null)));
    }

    Object printLog(Req q) {
        String[] seg = q.path.split("/");
        Print p = needPrint(seg[3]);
        String text = S(q.body, "text");
        p.logs.add(seg[4] + ": " + text);
        System.out.println("print request " + p.uuid + " " + seg[4] + ": " + text);
        if (seg[4].equals("log_success") && !p.done) {
            p.done = true;
            JsonObject g = o("id", ++seq, "ordinal", groups.size() + 1, "paid_at", fmt(now()), "data", text, "editable", false);
            groups.put(L(g, "id"), g);
            for (Pay x : p.pays) if (x.group == null) x.group = L(g, "id");
        }
        return o("uuid", p.uuid, "done", p.done, "logs", p.logs);
    }

    // ---- taxi
    JsonObject taxi(JsonObject car, long loc) {
        JsonObject md = model(L(car, "car_model_id")), mk = makeOf(car), c = contractorOf(car), t = taxiOrg(car);
        String phone = digits(S(c, "phone"));
        return o("id", L(car, "id"), "taxi_car_id", L(car, "taxi_car_id"), "tag", S(car, "tag"), "car_make_id", L(mk, "id"), "car_model_id", L(md, "id"),
                "car_make", o("id", L(mk, "id"), "name", S(mk, "name"), "active", true, "created_at", null, "updated_at", null, "user_id", null),
                "car_model", o("id", L(md, "id"), "car_make_id", L(mk, "id"), "name", S(md, "name"), "default_car_type_id", L(md, "car_type_id")),
                "contractor_id", L(c, "id"), "year", S(car, "year"), "color", S(car, "color"), "vin", S(car, "vin"),
                "service_location_id", String.valueOf(loc), "organization_id", L(c, "organization_id"), "engine_volume", null, "engine_power", null,
                "taxi_organization_id", L(t, "id"), "taxi_organization_original_id", L(t, "original_id"), "original_car_id", S(car, "taxi_car_id"),
                "external_id", null, "organization_name", S(t, "name"), "requires_payment_confirmation", B(t, "requires_payment_confirmation"), "error", null,
                "contractor", o("id", L(c, "id"), "name", S(c, "name"), "phone", S(c, "phone"), "discount", L(c, "discount"), "organization_id", L(c, "organization_id"),
                        "bonuses_percentage", 0, "phone_digits", phone, "taxi_organization_id", L(t, "id"),
                        "taxi_driver", o("name", nz(S(c, "name")), "phone_last_4_digits", phone.substring(Math.max(0, phone.length() - 4)))));
    }

    JsonObject taxiCar(Req q, long taxiCarId) {
        return orgCars(q).stream().filter(c -> L(c, "taxi_car_id") == taxiCarId && taxiOrg(c) != null).findFirst()
                .orElseThrow(() -> fail("taxi.car_not_found", "Taxi car not found", "Автомобиль такси не найден"));
    }

    Object checkBalance(Req q) {
        JsonObject t = need("taxi_organizations", L(q.body, "taxi_organization_id"), "Taxi company");
        if (L(taxiOrg(taxiCar(q, L(q.body, "taxi_car_id"))), "id") != L(t, "id")) throw fail("taxi.car_not_found", "Taxi car not found", "Автомобиль такси не найден");
        double amt = r2(D(q.body, "amount")), bal = D(t, "balance"), lim = D(t, "amount_limit");
        boolean exceeds = lim > 0 && amt > lim, enough = bal >= amt && !exceeds;
        return o("enough_money", enough, "balance", bal, "delta", r2(Math.max(0, amt - bal)), "exceeds_amount_limit", exceeds, "error", enough ? null
                : exceeds ? o("en", "The amount exceeds the taxi company limit of " + money(lim), "ru", "Сумма превышает лимит таксопарка " + money(lim))
                : o("en", "Not enough money on the taxi company balance", "ru", "Недостаточно средств на балансе таксопарка"));
    }

    Object sendCode(Req q) {
        JsonObject car = taxiCar(q, L(q.body, "taxi_car_id")), c = contractorOf(car), loc = byId("service_locations", L(q.emp, "service_location_id"));
        double amount = 0;
        for (JsonObject s : objs(A(q.body, "services"))) {
            double[] p = price(L(s, "service_id"), carTypes(new JsonArray(), car, null), c, loc);
            if (p == null) throw fail("taxi.services_not_configured", "Taxi services are not configured for this car", "Услуги для такси не настроены");
            amount += p[0];
        }
        long id = ++seq;
        String code = String.format("%04d", rnd.nextInt(10000));
        confs.put(id, o("id", id, "taxi_car_id", L(car, "taxi_car_id"), "user_id", L(q.body, "user_id"), "amount", r2(amount), "code", code, "confirmed", false));
        // As with the PIN, the confirmation code is printed to standard output rather than sent to
        // the driver by SMS.
        System.out.println("SMS to " + S(c, "phone") + ": payment confirmation " + id + " code " + code + " amount " + money(amount));
        return o("payment_confirmation_id", id);
    }

    String code(long id) { return S(confs.get(id), "code"); }

    // ---- chat API
    Object chat(Req q) {
        auth(q);
        String orgId = String.valueOf(L(q.org, "id"));
        switch (q.method + " " + q.path) {
            case "POST /devices/register_module_kassa":
                devices.add(o("type", "push", "app_id", q.h("app_id"), "player_id", q.h("player_id"), "organization_id", orgId));
                return new JsonObject();
            case "GET /chats":
                return o("chats", map(all("chats").stream().filter(c -> orgId.equals(S(c, "organization_id"))).collect(Collectors.toList()), c -> {
                    List<JsonObject> ms = messages(S(c, "id"));
                    JsonObject last = ms.isEmpty() ? null : ms.get(ms.size() - 1);
                    return o("id", S(c, "id"), "botType", S(c, "botType"), "creatorName", S(c, "creatorName"), "creatorId", S(c, "creatorId"),
                            "previewLastMessage", S(last, "text"), "isEditLastMessage", el(last, "editedDate") != null,
                            "lastSenderId", last == null ? S(c, "creatorId") : S(last, "senderId"));
                }));
            case "GET /messages": return o("messages", map(messages(chatId(q, orgId)), m -> m));
            case "POST /sendMessage": {
                String id = chatId(q, orgId), text = q.q("text");
                if (text == null || text.isBlank()) throw fail("chat.empty_message", "The message is empty", "Пустое сообщение");
                JsonObject m = o("id", String.valueOf(++seq), "chatId", id, "date", now(), "senderId", orgId, "senderName", S(q.org, "name"), "text", text, "editedDate", null);
                A(db, "messages").add(m);
                return o("message", m);
            }
        }
        throw fail("not_found", "Not found", "Не найдено");
    }

    String chatId(Req q, String orgId) {
        String id = q.q("chatId");
        if (all("chats").stream().noneMatch(c -> S(c, "id").equals(id) && orgId.equals(S(c, "organization_id"))))
            throw fail("chat.not_found", "Chat not found", "Чат не найден");
        return id;
    }

    List<JsonObject> messages(String chatId) {
        return all("messages").stream().filter(m -> S(m, "chatId").equals(chatId)).sorted(Comparator.comparingLong(m -> L(m, "date"))).collect(Collectors.toList());
    }
}
