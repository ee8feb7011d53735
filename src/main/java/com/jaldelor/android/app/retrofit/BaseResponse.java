/*
 * Body for backend calls that answer only with an outcome flag and error details.
 */
package com.jaldelor.android.app.retrofit;

/**
 * No initializers, so fields left unset read as false, 0 or null.
 */
public class BaseResponse {
    public boolean success;

    public String errorMessage;

    public int errorCode;
}
