package com.ixrilix.declex.api.server;

import okhttp3.Response;

/**
 * Thrown by the generated server models when the server answers with a non-2xx status. The
 * models throw it before reading the body, so it closes the response and its pooled connection.
 */
public class ServerResponseException extends RuntimeException {

    private Response response;

    public ServerResponseException(Response response) {
        super(response == null ? "No response" : response.request() + " answered " + response.code() + " " + response.message());
        this.response = response;
        if (response != null && response.body() != null) response.body().close();
    }

    public ServerResponseException(String message, Throwable cause) {
        super(message, cause);
    }

    public Response getResponse() {
        return response;
    }
}
