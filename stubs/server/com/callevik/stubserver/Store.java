// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The data file plus what the endpoints keep in memory while the server runs. */
public final class Store {
    /** data.json as read: auth_key, app_setting, languages, currencies, categories, ... */
    public final JsonObject data;
    public final List<JsonObject> customers = Collections.synchronizedList(new ArrayList<JsonObject>());
    public final List<JsonObject> bookings = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Issued OTPs, keyed as the endpoint that issues them chooses (e.g. email or customer id). */
    public final Map<String, String> otps = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(100);

    public Store(JsonObject data) {
        this.data = data;
    }

    public static Store load(String path) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    /** A fresh id for a customer, booking, ... (101, 102, ...). */
    public int nextId() {
        return ids.incrementAndGet();
    }
}
