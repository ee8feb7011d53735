// Stand-in for Google Play services' Plus Person: the profile parts the app reads.
package com.google.android.gms.plus.model.people;

public interface Person {
    boolean hasGender();

    int getGender();

    boolean hasAgeRange();

    AgeRange getAgeRange();

    interface AgeRange {
    }
}
