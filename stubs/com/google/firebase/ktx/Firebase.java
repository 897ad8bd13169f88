// Stand-in for Firebase's Kotlin entry object (com.google.firebase.ktx.Firebase), which is not
// served here: only the INSTANCE that the analytics calls start from.
package com.google.firebase.ktx;

public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {
    }
}
