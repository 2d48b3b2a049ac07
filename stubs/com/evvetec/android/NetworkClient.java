package com.evvetec.android;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

// Stand-in for the client library's HTTP client: only its request logger and request description.
class NetworkClient {
    TagLogger requestLogger;

    // "METHOD uri", then one "name: value" line per header when withHeaders.
    static String describeRequest(HttpUriRequest request, boolean withHeaders) {
        StringBuilder s = new StringBuilder(request.getMethod()).append(' ').append(request.getURI());
        if (withHeaders) {
            for (Header h : request.getAllHeaders()) {
                s.append('\n').append(h.getName()).append(": ").append(h.getValue());
            }
        }
        return s.toString();
    }
}
