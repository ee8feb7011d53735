// Stand-in for CleverTap 3.x's CleverTapPermissionsNotSatisfied (declared by getInstance; the
// stand-in never throws it).
package com.clevertap.android.sdk.exceptions;

public class CleverTapPermissionsNotSatisfied extends Exception {
}
