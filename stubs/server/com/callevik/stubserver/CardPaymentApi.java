// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * The card payment's server side. "rsa_key" (app_setting cc_rsaKey_url): a POST with access_code
 * and order_id answers the Base64 (X.509) public key of a pair made when the server starts, or a
 * text with "ERROR". "avenue/responseHandler" (cc_redirect_url, cc_cancel_url): where the payment
 * gateway sends the browser back; the gateway is not rebuilt here and no payment is ever taken,
 * so the page it answers says the order failed.
 */
public final class CardPaymentApi {
    /** The key pair the rsa_key endpoint hands out the public half of. */
    public static KeyPair keys;

    private CardPaymentApi() {
    }

    public static void register(StubServer s) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        s.route("rsa_key", req -> {
            String accessCode = req.param("access_code");
            if (accessCode == null || !accessCode.equals(s.store.data.getAsJsonObject("app_setting").get("cc_access_code").getAsString())) {
                return Reply.text(200, "!ERROR!Invalid access code");
            }
            if (req.param("order_id") == null || req.param("order_id").isEmpty()) {
                return Reply.text(200, "!ERROR!Order id is missing");
            }
            return Reply.text(200, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        });
        s.route("avenue/responseHandler", req -> new Reply(200, "<html><head><title>Payment: Failure</title></head><body><p>Order "
                + req.param("order_id") + ": Failure</p><p>No payment was taken.</p></body></html>", "text/html; charset=utf-8"));
    }
}
