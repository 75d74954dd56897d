// Stand-in for Firebase Crashlytics (see FirebaseCrashlytics.java): the Kotlin accessor.
package com.google.firebase.crashlytics

import com.google.firebase.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
