// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

import com.google.gson.JsonObject;

/** POST api/v1/booking/Categories: data.json's active vehicle categories (keys as VehicleCategoryData reads them). */
public final class CategoriesApi {
    private CategoriesApi() {
    }

    public static void register(StubServer s) {
        s.route("api/v1/booking/Categories", req -> {
            JsonObject out = new JsonObject();
            out.add("result", AppSettingsApi.active(s.store.data.getAsJsonArray("categories")));
            out.addProperty("message", "Categories listed successfully.");
            return out;
        });
    }
}
