// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The Google Places autocomplete and geocode web services over data.json's places (the app's
 * Maps URL points here through callevik.maps_url).
 */
public final class PlacesApi {
    private PlacesApi() {
    }

    public static void register(StubServer s) {
        // input: the places whose name or address contains it, ignoring case; an empty input is
        // invalid, as the real service answers it
        s.route("maps/api/place/autocomplete/json", req -> {
            String input = req.param("input") == null ? "" : req.param("input").trim().toLowerCase(Locale.ROOT);
            JsonArray predictions = new JsonArray();
            // A case-insensitive substring test of name or address over data.json's places,
            // ignoring the key parameter, unlike the real autocomplete service, which ranks
            // predictions and denies requests without a valid key.
            for (JsonElement e : input.isEmpty() ? new JsonArray() : s.store.data.getAsJsonArray("places")) {
                JsonObject place = e.getAsJsonObject();
                String name = place.get("name").getAsString();
                String address = place.get("address").getAsString();
                if (!name.toLowerCase(Locale.ROOT).contains(input) && !address.toLowerCase(Locale.ROOT).contains(input)) continue;
                JsonObject formatting = new JsonObject();
                formatting.addProperty("main_text", name);
                formatting.addProperty("secondary_text", address);
                JsonObject p = new JsonObject();
                p.addProperty("description", name + ", " + address);
                p.addProperty("place_id", place.get("place_id").getAsString());
                p.add("structured_formatting", formatting);
                predictions.add(p);
            }
            JsonObject out = new JsonObject();
            out.add("predictions", predictions);
            out.addProperty("status", input.isEmpty() ? "INVALID_REQUEST" : predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
            return out;
        });
        // place_id: the place's address and coordinates
        s.route("maps/api/geocode/json", req -> {
            JsonArray results = new JsonArray();
            for (JsonElement e : s.store.data.getAsJsonArray("places")) {
                JsonObject place = e.getAsJsonObject();
                if (!place.get("place_id").getAsString().equals(req.param("place_id"))) continue;
                JsonObject location = new JsonObject();
                location.add("lat", place.get("lat"));
                location.add("lng", place.get("lng"));
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                // Results carry only formatted_address, place_id and geometry.location; the real
                // Geocoding API also returns address_components and types.
                JsonObject result = new JsonObject();
                result.addProperty("formatted_address", place.get("address").getAsString());
                result.addProperty("place_id", place.get("place_id").getAsString());
                result.add("geometry", geometry);
                results.add(result);
            }
            JsonObject out = new JsonObject();
            out.add("results", results);
            out.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
            return out;
        });
    }
}
