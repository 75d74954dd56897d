/*
 * A zero-argument callback that republishes the repository's card models each time it is invoked.
 */
package at.privatra.sdk.ui.business.card

internal class RefreshCallback(private val impl: CardRepositoryImpl) : () -> Unit {
    override operator fun invoke() {
        impl.publishCardModels()
    }
}
