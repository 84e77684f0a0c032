// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The profile screen's endpoints (its customer view is CustomerViewApi): update, the country and
 * state lists (from data.json) and the picture upload, whose file is served back at the path the
 * reply gives.
 */
public final class ProfileApi {
    private ProfileApi() {
    }

    public static void register(StubServer s) {
        Map<String, byte[]> uploads = new ConcurrentHashMap<>();

        s.route("api/v1/customer/update", req -> {
            JsonObject customer = find(s, req.param("id"));
            if (customer == null) return Reply.message(404, "Customer not found.");
            String[][] fields = {{"name", "name"}, {"last_name", "last_name"}, {"email", "email"},
                    {"phone", "phone_number"}, {"cus_dob", "cus_dob"}, {"address", "address"},
                    {"city", "city"}, {"postal_code", "postal_code"}, {"country", "country"}, {"state", "state"}};
            for (String[] f : fields) {
                if (req.param(f[0]) != null) customer.addProperty(f[1], req.param(f[0]));
            }
            JsonObject country = byId(s.store.data.getAsJsonArray("countries"), req.param("country"));
            if (country != null) customer.addProperty("country_name", country.get("name").getAsString());
            JsonObject state = byId(s.store.data.getAsJsonArray("states"), req.param("state"));
            if (state != null) customer.addProperty("state_name", state.get("state_name").getAsString());
            return result(withoutPassword(customer), "Profile updated successfully.");
        });

        s.route("api/v1/booking/countriesList", req ->
                result(s.store.data.getAsJsonArray("countries"), "Countries listed successfully."));

        s.route("api/v1/booking/stateList", req -> {
            JsonArray states = new JsonArray();
            for (JsonElement e : s.store.data.getAsJsonArray("states")) {
                if (e.getAsJsonObject().get("country_id").getAsString().equals(req.param("country_id"))) states.add(e);
            }
            return result(states, "States listed successfully.");
        });

        s.route("api/v1/customer/uploadImage", req -> {
            JsonObject customer = find(s, req.param("id"));
            byte[] file = req.files.get("avatar");
            if (customer == null) return Reply.message(404, "Customer not found.");
            if (file == null || file.length == 0) return Reply.message(400, "No image given.");
            String path = "uploads/customers/" + s.store.nextId() + "/" + req.fileNames.get("avatar");
            uploads.put(path, file);
            customer.addProperty("user_photo", path);
            JsonObject photo = new JsonObject();
            photo.addProperty("user_photo", path);
            return result(photo, "Image uploaded.");
        });

        s.route("uploads/*", req -> {
            byte[] file = uploads.get(req.path);
            if (file == null) return Reply.message(404, "Not found");
            String type = URLConnection.guessContentTypeFromName(req.path);
            return Reply.bytes(200, file, type == null ? "application/octet-stream" : type);
        });
    }

    static JsonObject find(StubServer s, String id) {
        synchronized (s.store.customers) {
            for (JsonObject c : s.store.customers) {
                if (c.get("id").getAsString().equals(id)) return c;
            }
        }
        return null;
    }

    static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject withoutPassword(JsonObject customer) {
        JsonObject out = customer.deepCopy();
        out.remove("password");
        return out;
    }

    static JsonObject result(JsonElement result, String message) {
        JsonObject out = new JsonObject();
        out.add("result", result);
        out.addProperty("message", message);
        return out;
    }
}
