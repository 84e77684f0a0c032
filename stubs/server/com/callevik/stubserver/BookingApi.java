// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

/**
 * POST api/v1/booking/add for the schedule screens, told apart by "mode": "ridelater" books a
 * trip for later into store.bookings, "editRideLater" changes the booking "booking_id" (the
 * booking's id). A pick-up less than 20 minutes from now is refused with "Ride Time 20 mins".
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
            return Reply.message(200, "Invalid mode.");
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
            LocalDateTime at = LocalDate.parse(String.valueOf(req.param("date")))
                    .atTime(LocalTime.parse(String.valueOf(req.param("pick_up_time")), TIME));
            return at.isBefore(LocalDateTime.now().plusMinutes(20));
        } catch (DateTimeParseException e) {
            return true;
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
