// Stand-in for Google Play services' Plus: its API and people entry point.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class Plus {
    public static final Api API = new Api();
    public static final People PeopleApi = new People();
}
