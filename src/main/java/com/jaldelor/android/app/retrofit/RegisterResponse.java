/*
 * Result holder whose success, userId, errorMessage and errorCode start as false, null, null and
 * -1.
 */
package com.jaldelor.android.app.retrofit;

public class RegisterResponse {
    public boolean success = false;

    public String userId = null;

    public String errorMessage = null;
    public int errorCode = -1;
}
