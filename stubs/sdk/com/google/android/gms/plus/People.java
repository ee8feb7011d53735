// Stand-in for Google Play services' Plus People API: the stand-in has no Google+ profile, so the
// current person is null, as when no profile is available.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public class People {
    public Person getCurrentPerson(GoogleApiClient client) {
        return null;
    }
}
