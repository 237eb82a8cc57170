package com.ixrilix.declex.api.server;

import okhttp3.Response;

/**
 * Thrown when the server's answer cannot be read as the model's JSON.
 */
public class ServerJsonParseException extends ServerResponseException {

    public ServerJsonParseException(Response response) {
        super(response);
    }

    public ServerJsonParseException(String json, Throwable cause) {
        super("Unable to parse: " + json, cause);
    }
}
