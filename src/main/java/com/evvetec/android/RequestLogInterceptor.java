/*
 * Acts as an Apache HttpClient request interceptor that prints a description of each outgoing
 * request through the owning NetworkClient's request logger.
 */
package com.evvetec.android;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

class RequestLogInterceptor implements HttpRequestInterceptor {
    final NetworkClient client;
    
    RequestLogInterceptor(NetworkClient pClient) {
        client = pClient;
    }
    
    @Override
    public void process(HttpRequest request, HttpContext context) {
        final TagLogger l = client.requestLogger;
        // Checks loggability before building the text, so describeRequest runs only when the
        // output will be printed.
        if((l != null) && l.isEnabled()) {
            // Requests that are not HttpUriRequest instances are skipped, because describeRequest
            // takes that type.
            if(request instanceof HttpUriRequest) {
                l.println(NetworkClient.describeRequest((HttpUriRequest)request, false));
            }
        }
    }
}
