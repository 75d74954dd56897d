/*
 * Subscribes an Observable with upstream work on the IO scheduler and sends each error to the
 * matching logger.
 */
package at.privatra.sdk.ui.utils.rx

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * onNext runs on an IO thread; a null onNext still subscribes and ignores every item.
 */
fun <T> Observable<T>.subscribeIO(onNext: Consumer<in T>?): Disposable {
  return this.subscribeOn(Schedulers.io())
    .observeOn(Schedulers.io())
    .subscribe(
      Consumer<T> { t -> onNext?.accept(t) },
      Consumer<Throwable> { IoErrorLogger(it) }
    )
}

/**
 * Items arrive on the Android main thread, so onNext may update UI.
 */
fun <T> Observable<T>.subscribeMain(onNext: Consumer<in T>?): Disposable {
  return this.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(
      Consumer<T> { t -> onNext?.accept(t) },
      Consumer<Throwable> { MainErrorLogger(it) }
    )
}
