/*
 * Holds the state of a bottom sheet: its content fragment, a stack of titles, and sizes worked out
 * from the display height and the model's percentage. Call initialize first, because pushTitle
 * does nothing while model is null, and height stays 0 until then. Title-update events from the
 * notification repository replace the top title only when the current content is the matching web
 * view fragment type. A back press goes first to navigable content and otherwise emits on
 * navigateBack, while onDismissed posts a close event carrying the model's tag.
 */
package at.privatra.sdk.ui.features.bottomsheet

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import at.privatra.sdk.ui.business.models.BottomSheetModel
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.features.common.webview.BCUiWebNavigable
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewEventOnTitleUpdated
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewFragment
import at.privatra.sdk.ui.features.webview.BCUiWebViewEventOnTitleUpdated
import at.privatra.sdk.ui.features.webview.BCUiWebViewFragment
import at.privatra.sdk.ui.presentation.extensions.dpToPx
import at.privatra.sdk.ui.presentation.extensions.getDisplayHeight
import at.privatra.sdk.ui.utils.rx.subscribeIO
import de.a_2
import h7.b_2
import h7.c_2
import java.util.Stack
import kotlin.math.max

internal class BottomSheetViewModel(
    private val context: Application,
    private val notificationRepository: NotificationRepository,
) : ViewModel() {
    private val disposables = a_2()

    /**
     * Titles in push order, with the top being the title last emitted; pushTitle adds entries,
     * while popBackStack and the title-update handlers remove them.
     */
    private val backStack = Stack<String>()

    private val titleSubject = b_2.R("")
    private val navigateBackSubject = c_2.Q<Unit>()
    private val dismissSubject = c_2.Q<Unit>()

    val title: b_2<String>
        get() = titleSubject

    val navigateBack: c_2<Unit>
        get() = navigateBackSubject

    val dismiss: c_2<Unit>
        get() = dismissSubject

    private var model: BottomSheetModel? = null
    private var tag: String? = null

    var content: Fragment? = null
        private set

    val isInitialized: Boolean
        get() = content != null

    val topMargin: Int
        get() {
            // Space left above the sheet; for example, a 2000 px display with height 1500 gives
            // 500, and without a model the margin is the full display height.
            return context.getDisplayHeight() - height
        }

    val height: Int
        get() {
            return model?.let {
                // A percentage of zero or less gives 0; for example, 2000 * 75 / 100.0f = 1500.0,
                // truncated to 1500.
                if (it.heightInPercent > 0) {
                    (context.getDisplayHeight() * it.heightInPercent / 100.0f).toInt()
                } else 0
            } ?: 0
        }

    val contentHeight: Int
        get() {
            // Takes 45 dp off the sheet height and clamps at 0, so a small or zero height never
            // yields a negative value.
            return max(height - context.dpToPx(45), 0)
        }

    init {
        disposables.b(subscribeIO(notificationRepository.vasWebViewEvent) { event ->
            when (event) {
                is BCUiVasWebViewEventOnTitleUpdated -> {
                    if (content is BCUiVasWebViewFragment) {
                        try {
                            // Popping first makes the new title replace the current top instead of
                            // stacking on it; the empty catch absorbs the exception Stack.pop
                            // throws on an empty stack.
                            backStack.pop()
                        } catch (_: Exception) {
                        }
                        pushTitle(event.title)
                    }
                }
            }
        })

        disposables.b(subscribeIO(notificationRepository.webViewEvent) { event ->
            when (event) {
                is BCUiWebViewEventOnTitleUpdated -> {
                    model?.let {
                        if (it.hideTitle) {
                            // Returns only from the lambda, so the event is ignored while titles
                            // are hidden.
                            return@subscribeIO
                        }
                        if (content != null && content is BCUiWebViewFragment) {
                            try {
                                backStack.pop()
                            } catch (_: Exception) {
                            }
                            pushTitle(event.title)
                        }
                    }
                }
            }
        })
    }

    override fun onCleared() {
        content = null
        model = null
        // Disposing ends both repository subscriptions set up in init.
        disposables.dispose()
        super.onCleared()
    }

    fun initialize(model: BottomSheetModel) {
        this.model = model
        this.tag = model.tag

        // Content is taken only when the model reports itself initialized; otherwise isInitialized
        // stays false until update sets content.
        if (model.isInitialized) {
            this.content = model.content
        }

        // A null title is pushed as an empty string, so the stack starts with one entry.
        pushTitle(model.title.orEmpty())
    }

    fun onBackPressed() {
        content?.let {
            // Content that handles back navigation itself consumes the press; when content is
            // null, nothing is emitted.
            if (it is BCUiWebNavigable && it.navigateBack()) {
                return
            }
            navigateBackSubject.accept(Unit)
        }
    }

    fun onClosePressed() {
        dismissSubject.accept(Unit)
    }

    fun onDismissed() {
        // The tag is null if initialize was never called.
        val action = BottomSheetViewEventOnClose(tag)
        notificationRepository.post(action)
    }

    fun popBackStack(content: Fragment? = null) {
        // Pops only from a non-empty stack, because Stack.pop throws otherwise. When the stack
        // becomes empty, the title falls back to empty.
        if (backStack.isNotEmpty()) {
            backStack.pop()
        }
        // An emptied stack makes the emitted title empty.
        titleSubject.accept(backStack.lastOrNull().orEmpty())
        // A null argument keeps the current content.
        content?.let {
            this.content = it
        }
    }

    fun update(title: String?, content: Fragment) {
        // A null title repeats the current top, so a later popBackStack shows the same title
        // again; for example, stack [A] with update(null, f) becomes [A, A].
        pushTitle(title ?: backStack.lastOrNull().orEmpty())
        this.content = content
    }

    private fun pushTitle(title: String) {
        model?.let {
            if (!it.hideTitle) {
                backStack.push(title)
                titleSubject.accept(title)
            }
        }
    }
}
