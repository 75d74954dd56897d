/*
 * Caches a value per fragment view: it is built on first read and dropped when the current view
 * lifecycle is destroyed. The delegate follows the fragment's view-lifecycle-owner LiveData,
 * observing each new owner in turn, and on destroy runs the optional callback before clearing the
 * cache.
 */
package at.privatra.sdk.bluecodesdk.presentation.binding

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Extension function for view binding in fragments
 */
fun <T> Fragment.viewLifecycleLazy(destroyCallback: (() -> Unit)? = null, initialise: () -> T): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T>, DefaultLifecycleObserver {

        private var cachedValue: T? = null
        private var lifecycleOwner: LifecycleOwner? = null

        init {
            viewLifecycleOwnerLiveData.observe(this@viewLifecycleLazy) { owner ->
                onOwnerChanged(owner)
            }
        }

        private fun onOwnerChanged(owner: LifecycleOwner) {
            lifecycleOwner?.lifecycle?.removeObserver(this)
            owner.lifecycle.addObserver(this)
            lifecycleOwner = owner
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            destroyCallback?.invoke()
            cachedValue = null
        }

        // A null cache, whether never filled or cleared by onDestroy, makes this call initialise
        // again, so a read after the view is destroyed rebuilds the value.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            cachedValue ?: initialise().also { cachedValue = it }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            cachedValue = value
        }
    }
