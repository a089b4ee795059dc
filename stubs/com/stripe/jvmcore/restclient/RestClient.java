// Stand-in for the REST client library (not served here): the base-URL hook that the client
// plumbing implements.
package com.stripe.jvmcore.restclient;

public class RestClient {
    public interface BaseUrlProvider {
        String getBaseUrl();
    }
}
