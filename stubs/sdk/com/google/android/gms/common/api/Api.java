// Stand-in for Google Play services' Api: an API a GoogleApiClient can be built with; it is told
// apart from the others by identity.
package com.google.android.gms.common.api;

public final class Api {
}
