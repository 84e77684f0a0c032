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
 * Ride history over store.bookings: api/v1/booking/history/past (the customer's bookings that are
 * past their date and time or cancelled, newest first, 8 from the row "offset" on, next_page the
 * offset after them) and api/v1/booking/history/mailInvoice.
 */
public final class HistoryApi {
    static final int PAGE = 8;
    /** pick_up_time as the schedule form sends it, e.g. "03:30 PM". */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    private HistoryApi() {
    }

    public static void register(StubServer s) {
        s.route("api/v1/booking/history/past", req -> {
            List<JsonObject> past = new ArrayList<>();
            for (JsonObject b : s.store.bookings) {
                if (String.valueOf(req.param("user_id")).equals(text(b, "cus_id"))
                        && (cancelled(b) || when(b).isBefore(LocalDateTime.now()))) past.add(b);
            }
            past.sort(Comparator.comparing(HistoryApi::when).reversed());
            int offset = req.param("offset") == null ? 0 : Integer.parseInt(req.param("offset"));
            JsonArray rows = new JsonArray();
            for (int i = offset; i < past.size() && i < offset + PAGE; i++) {
                JsonObject row = past.get(i).deepCopy();
                // a booking cancelled from Upcoming trips (cancel_status 1) shows as cancelled by the customer
                if (cancelled(row) && !"8".equals(text(row, "status")) && !"9".equals(text(row, "status"))) {
                    row.addProperty("status", 8);
                }
                rows.add(row);
            }
            JsonObject out = new JsonObject();
            out.addProperty("message", rows.size() == 0 ? "No past jobs found" : "past jobs listed successful");
            out.add("result", rows);
            out.addProperty("next_page", offset + rows.size());
            return out;
        });
        // History sends "booking_id" and compares "Mail sent successfully"; Upcoming sends "bookingid"
        // and compares "Mail sent with pdf in attachment."
        s.route("api/v1/booking/history/mailInvoice", req -> {
            String id = req.param("booking_id") != null ? req.param("booking_id") : req.param("bookingid");
            for (JsonObject b : s.store.bookings) {
                if (text(b, "id").equals(id)) {
                    return Reply.message(200, req.param("booking_id") != null
                            ? "Mail sent successfully" : "Mail sent with pdf in attachment.");
                }
            }
            return Reply.message(200, "Invalid booking id.");
        });
    }

    private static String text(JsonObject b, String key) {
        JsonElement v = b.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static boolean cancelled(JsonObject b) {
        String status = text(b, "status");
        return "1".equals(text(b, "cancel_status")) || "8".equals(status) || "9".equals(status);
    }

    /** The booking's date and pick-up time; a time that does not parse counts as the end of that day. */
    private static LocalDateTime when(JsonObject b) {
        LocalTime time;
        try {
            time = LocalTime.parse(text(b, "pick_up_time"), TIME);
        } catch (DateTimeParseException e) {
            time = LocalTime.MAX;
        }
        return LocalDate.parse(text(b, "today_date")).atTime(time);
    }
}
