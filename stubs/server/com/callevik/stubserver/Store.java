// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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
    /** The folder data.json was read from; the files it names (category images) lie below it. */
    public Path folder;
    private final AtomicInteger ids = new AtomicInteger(100);

    public Store(JsonObject data) {
        this.data = data;
    }

    public static Store load(String path) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            Store store = new Store(JsonParser.parseReader(r).getAsJsonObject());
            store.folder = Paths.get(path).toAbsolutePath().getParent();
            return store;
        }
    }

    /** A fresh id for a customer, booking, ... (101, 102, ...). */
    public int nextId() {
        return ids.incrementAndGet();
    }
}
