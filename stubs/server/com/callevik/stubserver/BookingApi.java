// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * POST api/v1/booking/add for the schedule screens, told apart by "mode": "ridelater" books a
 * trip for later into store.bookings, "editRideLater" changes the booking "booking_id" (the
 * booking's id), "schedule_customer_cancel" cancels it (cancel_status 1). A pick-up less than 20
 * minutes from now is refused with "Ride Time 20 mins". POST api/v1/booking/history/upcoming: the
 * customer's bookings not cancelled and not yet due, soonest first, 8 from the row "offset" on.
 */
public final class BookingApi {
    /** pick_up_time as the schedule form sends it, e.g. "03:30 PM". */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    private BookingApi() {
    }

    public static void register(StubServer s) {
        s.route("api/v1/booking/add", req -> {
            String mode = String.valueOf(req.param("mode"));
            if (mode.equals("ridelater")) {
                JsonObject customer = customer(s, req.param("customer_id"));
                if (customer == null) return Reply.message(200, "Invalid customer id.");
                if (tooSoon(req)) return Reply.message(200, "Ride Time 20 mins");
                JsonObject b = new JsonObject();
                int id = s.store.nextId();
                b.addProperty("id", id);
                b.addProperty("booking_id", String.valueOf(id));
                b.addProperty("cus_id", customer.get("id").getAsInt());
                b.add("customer_name", customer.get("name"));
                b.add("customer_lname", customer.get("last_name"));
                trip(b, req);
                b.addProperty("status", 0);
                b.addProperty("cancel_status", "0");
                b.addProperty("created_at", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                s.store.bookings.add(b);
                JsonObject result = new JsonObject();
                result.addProperty("booking_id", String.valueOf(id));
                JsonObject out = new JsonObject();
                out.addProperty("message", "Request saved successfully");
                out.add("result", result);
                return out;
            }
            if (mode.equals("editRideLater")) {
                JsonObject b = booking(s, req.param("booking_id"));
                if (b == null || !text(b, "cus_id").equals(req.param("customer_id"))) {
                    return Reply.message(200, "Invalid booking id.");
                }
                if (tooSoon(req)) return Reply.message(200, "Ride Time 20 mins");
                trip(b, req);
                return Reply.message(200, "request updated");
            }
            if (mode.equals("schedule_customer_cancel")) {
                JsonObject b = booking(s, req.param("booking_id"));
                if (b == null) return Reply.message(200, "Invalid booking id.");
                b.addProperty("cancel_status", "1");
                return Reply.message(200, "Request saved successfully.");
            }
            return Reply.message(200, "Invalid mode.");
        });
        s.route("api/v1/booking/history/upcoming", req -> {
            List<JsonObject> upcoming = new ArrayList<>();
            for (JsonObject b : s.store.bookings) {
                if (text(b, "cus_id").equals(req.param("user_id")) && text(b, "cancel_status").equals("0")
                        && !when(b).isBefore(LocalDateTime.now())) upcoming.add(b);
            }
            upcoming.sort(Comparator.comparing(BookingApi::when));
            int offset = req.param("offset") == null ? 0 : Integer.parseInt(req.param("offset"));
            JsonArray rows = new JsonArray();
            for (int i = offset; i < upcoming.size() && i < offset + HistoryApi.PAGE; i++) rows.add(upcoming.get(i));
            JsonObject out = new JsonObject();
            out.addProperty("message", rows.size() == 0 ? "No upcoming jobs found" : "Upcoming jobs listed successful");
            out.add("result", rows);
            return out;
        });
    }

    /** The trip's fields as the form sends them, under the keys UpcomingTripsData reads. */
    private static void trip(JsonObject b, Request req) {
        b.addProperty("pick_up", req.param("pick_up"));
        b.addProperty("drop_location", req.param("drop_location"));
        b.addProperty("pickup_lat", Double.parseDouble(req.param("pickup_lat")));
        b.addProperty("pickup_lon", Double.parseDouble(req.param("pickup_lon")));
        b.addProperty("drop_lat", Double.parseDouble(req.param("drop_lat")));
        b.addProperty("drop_lon", Double.parseDouble(req.param("drop_lon")));
        b.addProperty("today_date", req.param("date"));
        b.addProperty("pick_up_time", req.param("pick_up_time"));
        b.addProperty("vehicle_type", req.param("vehicle_type"));
        b.addProperty("vehicle_id", Integer.parseInt(req.param("vehicle_id")));
    }

    /** A date and time that don't parse count as too soon. */
    private static boolean tooSoon(Request req) {
        try {
            return at(req.param("date"), req.param("pick_up_time")).isBefore(LocalDateTime.now().plusMinutes(20));
        } catch (DateTimeParseException e) {
            return true;
        }
    }

    private static LocalDateTime at(String date, String time) {
        return LocalDate.parse(String.valueOf(date)).atTime(LocalTime.parse(String.valueOf(time), TIME));
    }

    /** The booking's date and pick-up time; one that does not parse counts as past. */
    private static LocalDateTime when(JsonObject b) {
        try {
            return at(text(b, "today_date"), text(b, "pick_up_time"));
        } catch (DateTimeParseException e) {
            return LocalDateTime.MIN;
        }
    }

    static JsonObject customer(StubServer s, String id) {
        for (JsonObject c : s.store.customers) {
            if (text(c, "id").equals(id)) return c;
        }
        return null;
    }

    static JsonObject booking(StubServer s, String id) {
        for (JsonObject b : s.store.bookings) {
            if (text(b, "id").equals(id)) return b;
        }
        return null;
    }

    static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
