// Stand-in for the Facebook SDK's FacebookRequestError: marks a failed Graph request (HTTP error
// status, or an I/O or JSON failure); callers only check whether a response has one.
package com.facebook;

public final class FacebookRequestError {
}
