/*
 * Routes events from native JS bridges to an ordered chain of handlers and tracks whether a main
 * bridge is usable. initWithMainBridge must run first: it stores the main bridge, raises the
 * active count and lets every handler initialise against it. handleEvent then offers each event to
 * the handlers in list order until one returns true, passing both the main bridge and the bridge
 * the event came from. dispose tears down every handler and lowers the count, after which
 * mainBridgeOrNull returns null once no initialisation remains outstanding.
 */
package at.privatra.sdk.bluecodesdk.rust

import android.content.Context
import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepository
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.notification.NotificationService
import at.privatra.sdk.bluecodesdk.rust.eventhandler.AuthorizationHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.BottomSheetHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.CardsHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.DMSHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.DatabaseHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.EnterPinHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.ErrorEventHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.EstablishedWebViewEventSubscriptionsHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.EventHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.LayoutHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.LegalHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.LifecycleHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.LocalPushNotificationHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.LocationHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.LogHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.MerchantSuggestionHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.MerchantTokenHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.NetworkHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.NfcHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.OpenExternalBrowserHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.PaymentEventHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.PermissionHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.QrCodeProcessHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.RequestLockSdkHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.RequestTutorialDataHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.RequireNewPrivatraHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.ResetHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.SettingsHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.SetupPinHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.TelemetryHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.TrackingHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.TranslationHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.VasWebViewHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.EnterPinUseCase
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.SetupPinUseCase
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor parameters only feed the handler list and the view state; the class itself keeps
 * just the main bridge, the counter and the handlers.
 */
internal class BridgeEventHandler(
	bcWrapper: BCWrapper,
	userRepository: UserRepository,
	settingsRepository: SettingsRepository,
	rendererRepository: RendererRepository,
	uiStateRepository: UiStateRepository,
	providerRepository: ProviderRepository,
	notificationService: NotificationService,
	notificationRepository: NotificationRepository,
	viewStateRepository: ViewStateRepository,
	appNetworkObserver: AppNetworkObserver,
	appLifecycleObserver: AppLifecycleObserver,
	coroutineScope: CoroutineScope,
	mainCoroutineScope: CoroutineScope,
	context: Context,
	setupPinUseCase: SetupPinUseCase,
	enterPinUseCase: EnterPinUseCase,
) {
	/**
	 * Set only by initWithMainBridge; reading it earlier throws, which is what handleEvent would
	 * do if an event arrived before initialisation.
	 */
	lateinit var mainBridge: NativeJsBridge
	private val viewState = viewStateRepository
	/**
	 * Counts initWithMainBridge calls minus dispose calls; atomic so concurrent calls do not lose
	 * updates.
	 */
	private val activeBridgeCount = AtomicInteger(0)

	/**
	 * Non-throwing accessor: null before the first init or once disposes have caught up with
	 * inits. Example: one init then one dispose leaves the count at 0 and gives null; a second
	 * init makes it non-null again.
	 */
	val mainBridgeOrNull: NativeJsBridge?
		get() = if (this::mainBridge.isInitialized && activeBridgeCount.get() > 0) mainBridge else null

	/**
	 * Order matters: handleEvent stops at the first handler that claims an event, so an earlier
	 * handler shadows a later one for the same event. RequestTutorialDataHandler and
	 * LifecycleHandler receive this instance during construction, when mainBridge is not yet set.
	 */
	private val eventHandlers: List<EventHandler> = listOf(
		EstablishedWebViewEventSubscriptionsHandler(
			bcWrapper,
			settingsRepository,
			providerRepository,
			appNetworkObserver,
			rendererRepository,
			context
		),
		SetupPinHandler(setupPinUseCase),
		EnterPinHandler(bcWrapper, userRepository, enterPinUseCase),
		VasWebViewHandler(uiStateRepository),
		LayoutHandler(uiStateRepository),
		ErrorEventHandler(),
		RequestTutorialDataHandler(bcWrapper, settingsRepository, this),
		SettingsHandler(bcWrapper, userRepository, settingsRepository, context),
		CardsHandler(bcWrapper, settingsRepository, uiStateRepository),
		BottomSheetHandler(uiStateRepository, coroutineScope, settingsRepository),
		QrCodeProcessHandler(bcWrapper),
		PaymentEventHandler(bcWrapper, uiStateRepository),
		LegalHandler(bcWrapper, settingsRepository, mainCoroutineScope),
		MerchantTokenHandler(bcWrapper),
		AuthorizationHandler(bcWrapper, userRepository),
		ResetHandler(bcWrapper),
		RequestLockSdkHandler(bcWrapper, uiStateRepository),
		LocalPushNotificationHandler(notificationService, context),
		TrackingHandler(notificationRepository),
		PermissionHandler(bcWrapper, uiStateRepository, userRepository, context),
		TranslationHandler(providerRepository, settingsRepository),
		OpenExternalBrowserHandler(context),
		LifecycleHandler(
			appLifecycleObserver,
			viewStateRepository,
			bcWrapper,
			settingsRepository,
			mainCoroutineScope,
			userRepository,
			this,
		),
		NetworkHandler(appNetworkObserver, mainCoroutineScope),
		RequireNewPrivatraHandler(bcWrapper, uiStateRepository),
		DMSHandler(bcWrapper),
		LocationHandler(providerRepository, mainCoroutineScope),
		TelemetryHandler(bcWrapper),
		MerchantSuggestionHandler(context, bcWrapper),
		DatabaseHandler(),
		LogHandler(),
		NfcHandler(bcWrapper, providerRepository),
	)

	fun initWithMainBridge(bridge: NativeJsBridge) {
		// Marks the main web view as not ready until its EstablishedEventSubscriptions event
		// arrives in handleEvent.
		viewState.mainWebViewIsReady.value = false
		this.mainBridge = bridge
		// Incremented before the handlers initialise, so mainBridgeOrNull already returns the new
		// bridge while they set themselves up.
		activeBridgeCount.incrementAndGet()
		// Every handler gets the same bridge, initialised in list order.
		eventHandlers.forEach { eventHandler ->
			eventHandler.init(bridge)
		}
	}

	suspend fun handleEvent(bridge: NativeJsBridge, event: BridgeEvent) {
		// The readiness flag is set before dispatch, so it flips even if no handler claims the
		// event.
		if (event is BridgeEvent.EstablishedEventSubscriptions) {
			viewState.mainWebViewIsReady.value = true
		}
		Timber.d("Received Event ${event.javaClass.name}")
		for (eventHandler in eventHandlers) {
			// Handlers receive both the main bridge and the originating bridge, which may differ;
			// a true return ends dispatch.
			if (eventHandler.handle(mainBridge, bridge, event)) {
				return
			}
		}

		// Reached only when no handler returned true; the event is logged and otherwise dropped.
		Timber.e("Received event cannot be handled: $event")
	}

	fun dispose() {
		// Disposes all handlers but leaves mainBridge assigned; only the lowered counter hides it
		// from mainBridgeOrNull.
		eventHandlers.forEach(EventHandler::dispose)
		activeBridgeCount.decrementAndGet()
	}
}
