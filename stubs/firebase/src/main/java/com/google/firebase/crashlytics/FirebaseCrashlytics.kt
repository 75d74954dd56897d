/*
 * Stand-in for Crashlytics' Kotlin entry point (the library is not served here):
 * Firebase.crashlytics, on the Firebase object of firebase-common.
 */
package com.google.firebase.crashlytics

import com.google.firebase.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
