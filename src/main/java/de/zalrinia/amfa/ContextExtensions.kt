package de.zalrinia.amfa

import android.content.Context

/** The app's FileProvider authority (see AppConfig.getAuthority). */
val Context.authority: String
    get() = AppConfig.getAuthority(this)
