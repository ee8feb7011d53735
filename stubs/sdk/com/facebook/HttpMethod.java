// Stand-in for the Facebook SDK's HttpMethod: GraphRequest only sends GETs.
package com.facebook;

public enum HttpMethod {
    /**
     * The SDK also has POST and DELETE.
     */
    GET
}
