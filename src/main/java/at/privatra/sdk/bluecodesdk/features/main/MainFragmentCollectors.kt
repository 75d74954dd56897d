package at.privatra.sdk.bluecodesdk.features.main

import android.view.ViewGroup
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewFragment
import at.privatra.sdk.bluecodesdk.presentation.extensions.toVisibility

/*
 * What MainFragment collects from MainViewModel while its view exists (each suspends until the
 * fragment's lifecycle scope ends).
 */

/**
 * The VAS page: a URL shows the VAS web view (added on first use) with that page, null removes it.
 */
internal suspend fun VasUrlCollector(fragment: MainFragment) {
    fragment.viewModelLazy.value.vasUrl.collect { url ->
        val manager = fragment.childFragmentManager
        val current = manager.findFragmentById(R.id.vasWebView) as? VasWebViewFragment
        if (url == null) {
            current?.let { manager.beginTransaction().remove(it).commitAllowingStateLoss() }
        } else {
            val vas = current ?: VasWebViewFragment.createInstance(null, true).also {
                manager.beginTransaction().replace(R.id.vasWebView, it).commitNowAllowingStateLoss()
            }
            vas.load(url, null)
        }
    }
}

/**
 * The VAS URL could not be had: the VAS web view shows the bundled offline page.
 */
internal suspend fun VasConnectionErrorCollector(fragment: MainFragment) {
    fragment.viewModelLazy.value.vasConnectionError.collect {
        (fragment.childFragmentManager.findFragmentById(R.id.vasWebView) as? VasWebViewFragment)?.showConnectionError()
    }
}

internal suspend fun VasVisibilityCollector(fragment: MainFragment) {
    fragment.viewModelLazy.value.vasVisible.collect { visible ->
        fragment.binding.vasContainer.visibility = visible.toVisibility()
    }
}

/**
 * Keeps the VAS sheet below the header and the card view.
 */
internal suspend fun VasTopMarginCollector(fragment: MainFragment) {
    fragment.viewModelLazy.value.vasTopMargin.collect { margin ->
        val container = fragment.binding.vasContainer
        (container.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = margin
            container.layoutParams = it
        }
    }
}

/**
 * The VAS sheet can be dragged to full screen only while that is enabled.
 */
internal suspend fun VasFullscreenCollector(fragment: MainFragment) {
    fragment.viewModelLazy.value.isVasFullscreenEnabled.collect { enabled ->
        fragment.vasBehavior?.isDraggable = enabled
        fragment.binding.dragHandleView.visibility = enabled.toVisibility()
    }
}

internal suspend fun HeaderVisibilityCollector(fragment: MainFragment) {
    fragment.viewModelLazy.value.headerVisible.collect { visible ->
        fragment.binding.headerContainer.visibility = visible.toVisibility()
    }
}

/**
 * Places the host's footer below the card view.
 */
internal suspend fun FooterTopMarginCollector(fragment: MainFragment) {
    fragment.viewModelLazy.value.footerTopMargin.collect { margin ->
        val container = fragment.binding.footerContainer
        (container.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = margin
            container.layoutParams = it
        }
    }
}
