// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * api/v1/my_referrals: the customers whose "referred_by" is this customer's "referral_code", as
 * ResultItem reads them, 8 a page from "offset". api/v1/generateReferralUser: the customer's
 * code, made and kept in the customer record on the first call.
 */
public final class ReferralApi {
    static final int PAGE = 8;

    private ReferralApi() {
    }

    public static void register(StubServer s) {
        s.route("api/v1/my_referrals", req -> {
            JsonObject customer = customer(s.store, req.param("id"));
            if (customer == null) return Reply.message(200, "Customer not found");
            List<JsonObject> referred = new ArrayList<>();
            JsonElement code = customer.get("referral_code");
            for (JsonObject c : s.store.customers) {
                if (code != null && c.has("referred_by") && code.getAsString().equals(c.get("referred_by").getAsString())) {
                    referred.add(c);
                }
            }
            String amount = s.store.data.getAsJsonObject("app_setting").get("referral_amount").getAsString();
            int offset = req.param("offset") == null ? 0 : Integer.parseInt(req.param("offset"));
            JsonArray result = new JsonArray();
            for (int i = offset; i < Math.min(referred.size(), offset + PAGE); i++) {
                JsonObject c = referred.get(i);
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "name", "last_name", "email", "user_photo", "referral_code"}) {
                    if (c.has(key)) row.add(key, c.get(key));
                }
                row.add("photo", c.get("user_photo"));
                row.add("referred_by", customer.get("id"));
                row.addProperty("referrer_type", "customer");
                row.addProperty("referral_amount", amount);
                row.addProperty("total_earnings", String.valueOf(Double.parseDouble(amount) * referred.size()));
                // credited when the friend signed up, on that day when the record has it
                row.addProperty("referral_status", 1);
                if (c.has("created_at")) row.addProperty("credit_date", c.get("created_at").getAsString().substring(0, 10));
                result.add(row);
            }
            JsonObject out = new JsonObject();
            out.addProperty("message", "Referral List");
            out.add("result", result);
            return out;
        });
        s.route("api/v1/generateReferralUser", req -> {
            JsonObject customer = customer(s.store, req.param("id"));
            if (customer == null) return Reply.message(200, "Customer not found");
            if (!customer.has("referral_code")) {
                String name = customer.has("name") ? customer.get("name").getAsString().replaceAll("[^A-Za-z]", "") : "";
                String prefix = (name + "REF").substring(0, 3).toUpperCase(Locale.ROOT);
                customer.addProperty("referral_code", prefix + customer.get("id").getAsString());
            }
            JsonObject result = new JsonObject();
            result.add("referral_code", customer.get("referral_code"));
            JsonObject out = new JsonObject();
            out.addProperty("message", "Success");
            out.add("result", result);
            return out;
        });
    }

    /** The customer record with this id, or null. */
    static JsonObject customer(Store store, String id) {
        for (JsonObject c : store.customers) {
            if (c.get("id").getAsString().equals(id)) return c;
        }
        return null;
    }
}
