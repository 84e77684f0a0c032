// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * POST api/v1/booking/Categories: data.json's active vehicle categories (keys as VehicleCategoryData reads them).
 * GET category/&lt;name&gt;.png: their images, plain placeholders in stubs/server/category/.
 */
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
        s.route("category/*", req -> {
            Path file = s.store.folder.resolve(req.path).normalize();
            if (!Files.isRegularFile(file)) return Reply.message(404, "Not found");
            return Reply.bytes(200, Files.readAllBytes(file), "image/png");
        });
    }
}
