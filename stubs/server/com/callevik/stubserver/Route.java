// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

/**
 * One endpoint. The returned object is written as JSON (Gson) with status 200; return a
 * {@link Reply} to answer with another status, raw text or bytes.
 */
public interface Route {
    Object handle(Request req) throws Exception;
}
