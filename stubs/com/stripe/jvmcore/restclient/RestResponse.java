// Stand-in for the REST client library's response type (not served here); the attestation
// error only names the class.
package com.stripe.jvmcore.restclient;

public class RestResponse {}
