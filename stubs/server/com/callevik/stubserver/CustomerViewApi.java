// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

import com.google.gson.JsonObject;

/** api/v1/customer/view: the customer record with this "id", without its password, under "result". */
public final class CustomerViewApi {
    private CustomerViewApi() {
    }

    public static void register(StubServer s) {
        s.route("api/v1/customer/view", req -> {
            JsonObject customer = null;
            for (JsonObject c : s.store.customers) {
                if (c.get("id").getAsString().equals(req.param("id"))) customer = c;
            }
            if (customer == null) return Reply.message(404, "Customer not found");
            JsonObject result = customer.deepCopy();
            result.remove("password");
            JsonObject out = new JsonObject();
            out.addProperty("message", "Customer details");
            out.add("result", result);
            return out;
        });
    }
}
