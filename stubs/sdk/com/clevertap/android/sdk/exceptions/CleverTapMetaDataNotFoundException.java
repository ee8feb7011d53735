// Stand-in for CleverTap 3.x's CleverTapMetaDataNotFoundException (declared by getInstance; the
// stand-in never throws it).
package com.clevertap.android.sdk.exceptions;

public class CleverTapMetaDataNotFoundException extends Exception {
}
