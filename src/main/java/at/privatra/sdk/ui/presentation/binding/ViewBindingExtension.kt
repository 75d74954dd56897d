/*
 * Provides a Fragment property delegate whose value is created on first read and dropped when the
 * fragment's view lifecycle is destroyed. The delegate follows viewLifecycleOwnerLiveData and
 * moves its observer to each new view owner. On destroy it runs the optional callback and clears
 * the value, so the first read after a new view calls initialise again.
 */
package at.privatra.sdk.ui.presentation.binding

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> Fragment.viewLifecycleLazy(
    destroyCallback: (() -> Unit)? = null,
    initialise: () -> T
): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T>, DefaultLifecycleObserver {

        init {
            viewLifecycleOwnerLiveData.observe(
                this@viewLifecycleLazy,
                Observer { lifecycleOwner -> observeOwner(lifecycleOwner) }
            )
        }

        private var value: T? = null
        private var owner: LifecycleOwner? = null

        private fun observeOwner(newOwner: LifecycleOwner) {
            // Detaching from the previous view owner stops an old view lifecycle from triggering
            // onDestroy.
            owner?.lifecycle?.removeObserver(this)
            newOwner.lifecycle.addObserver(this)
            owner = newOwner
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            destroyCallback?.invoke()
            value = null
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            value ?: initialise().also { value = it }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            this.value = value
        }
    }
