/*
 * Builds card header view models from the repository's current card header. The constructor links
 * that source through CardHeaderMapper into a private field, and onCleared disposes the link.
 */
package at.privatra.sdk.ui.features.card

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.models.CardHeaderModel
import at.privatra.sdk.ui.presentation.views.cardheader.CardHeaderViewModel
import at.privatra.sdk.ui.utils.rx.Nullable

import de.CompositeDisposable

import h7.b_2

class BCUiCardViewModel(cardRepository: CardRepository) : ViewModel() {

  /**
   * Holds the link made in init and is disposed in onCleared.
   */
  private val disposables = CompositeDisposable()

  private val cardHeaderViewModelSubject = b_2.Q<CardHeaderViewModel>()

  /**
   * Returns the same object as the private field, so readers see what init forwards.
   */
  val cardHeaderViewModel: b_2<CardHeaderViewModel>
    get() = cardHeaderViewModelSubject

  init {
    disposables.b(
      cardRepository
        .currentCardHeader
        .w(CardHeaderMapper)
        .B(cardHeaderViewModelSubject),
    )
  }

  override fun onCleared() {
    disposables.dispose()
    super.onCleared()
  }

  private object CardHeaderMapper : Function1<Nullable<CardHeaderModel>, CardHeaderViewModel> {
    override fun invoke(cardHeaderModelNullable: Nullable<CardHeaderModel>): CardHeaderViewModel {
      // Passes the Nullable's value to CardHeaderViewModel unchanged, with no filtering here.
      return CardHeaderViewModel(cardHeaderModelNullable.value)
    }
  }
}
