// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

import java.util.Collections;

/**
 * A reply other than "200 with this object as JSON". The body is written as-is when it is a
 * String or byte[], and as JSON (Gson) otherwise.
 */
public final class Reply {
    public static final String JSON = "application/json; charset=utf-8";

    public final int status;
    public final Object body;
    public final String contentType;

    public Reply(int status, Object body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    public static Reply json(int status, Object body) {
        return new Reply(status, body, JSON);
    }

    /** {"message": text} with the given status. */
    public static Reply message(int status, String text) {
        return json(status, Collections.singletonMap("message", text));
    }

    public static Reply text(int status, String text) {
        return new Reply(status, text, "text/plain; charset=utf-8");
    }

    public static Reply bytes(int status, byte[] data, String contentType) {
        return new Reply(status, data, contentType);
    }
}
