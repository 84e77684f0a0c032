// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * POST api/v1/booking/appSetting: the reply AppSettingsModel reads (app_setting, currency, language, message).
 * Each currency's rate against the base currency is also written to the database stand-in under
 * currency/&lt;short name&gt;, where the app reads it, as the app's server fills that node.
 */
public final class AppSettingsApi {
    private AppSettingsApi() {
    }

    public static void register(StubServer s) {
        for (JsonElement c : s.store.data.getAsJsonArray("currencies")) {
            FirebaseDatabase.getInstance().getReference().child("currency").child(c.getAsJsonObject().get("short_name").getAsString())
                    .setValue(c.getAsJsonObject().get("rate").getAsDouble());
        }
        s.route("api/v1/booking/appSetting", req -> {
            JsonObject data = s.store.data;
            JsonObject out = new JsonObject();
            out.add("app_setting", withBase(data.getAsJsonObject("app_setting"), req.baseUrl));
            out.add("currency", active(data.getAsJsonArray("currencies")));
            out.add("language", active(data.getAsJsonArray("languages")));
            out.addProperty("message", "App settings listed successfully.");
            return out;
        });
    }

    /** The settings with "{base}" in string values replaced by this server's URL as the client reached it. */
    static JsonObject withBase(JsonObject settings, String baseUrl) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : settings.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                v = new JsonPrimitive(v.getAsString().replace("{base}", baseUrl));
            }
            out.add(e.getKey(), v);
        }
        return out;
    }

    /** Entries whose status is "1" (entries without a status count as active). */
    static JsonArray active(JsonArray all) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonElement st = e.getAsJsonObject().get("status");
            if (st == null || "1".equals(st.getAsString())) out.add(e);
        }
        return out;
    }
}
