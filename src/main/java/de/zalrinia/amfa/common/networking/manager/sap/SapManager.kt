/*
 * Wraps the SAP server API: each public method enqueues one request and reports the outcome by
 * saving data through services or DAOs and posting an event. Ten of the twelve public calls go
 * through enqueue. When an error body carries code 901, enqueue parks the call instead of running
 * its error handler, and the session is renewed with the stored app token. Register and login call
 * enqueueRequest directly and skip that path. The flag renewing and the list pendingRequests are
 * shared by all callers, so one renewSession request serves every parked call. Parked calls are
 * re-run when the renewal succeeds; if it fails, or no token is stored, logout clears the local
 * session and posts LogoutEvent.
 */
package de.zalrinia.amfa.common.networking.manager.sap

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException

import de.zalrinia.amfa.common.file.FilePartFactory
import de.zalrinia.amfa.common.networking.SapDtoAdapterFactory
import de.zalrinia.amfa.common.networking.dto.CredentialsDto
import de.zalrinia.amfa.common.networking.dto.ErrorDto
import de.zalrinia.amfa.common.networking.dto.RegisterDto
import de.zalrinia.amfa.common.networking.dto.RegisterFailedDto
import de.zalrinia.amfa.common.networking.dto.RenewSessionDto
import de.zalrinia.amfa.common.networking.dto.ScanCodeDto
import de.zalrinia.amfa.common.networking.events.CouponRefreshedEvent
import de.zalrinia.amfa.common.networking.events.CouponsChangedEvent
import de.zalrinia.amfa.common.networking.events.DeleteUserEvent
import de.zalrinia.amfa.common.networking.events.DeleteUserFailedEvent
import de.zalrinia.amfa.common.networking.events.ErrorEvent
import de.zalrinia.amfa.common.networking.events.ImageUploadEvent
import de.zalrinia.amfa.common.networking.events.LoginFailedEvent
import de.zalrinia.amfa.common.networking.events.LogoutEvent
import de.zalrinia.amfa.common.networking.events.PointsEvent
import de.zalrinia.amfa.common.networking.events.PointsLoadedEvent
import de.zalrinia.amfa.common.networking.events.PointsUpdateEvent
import de.zalrinia.amfa.common.networking.events.ReceiptFilterEvent
import de.zalrinia.amfa.common.networking.events.RegisterFailedEvent
import de.zalrinia.amfa.common.networking.events.ScanResultEvent
import de.zalrinia.amfa.common.networking.events.ShopItemFilterEvent
import de.zalrinia.amfa.common.networking.events.ShopItemUpdatedEvent
import de.zalrinia.amfa.common.networking.events.ShopItemsFailedEvent
import de.zalrinia.amfa.common.networking.events.ShopItemFailedEvent
import de.zalrinia.amfa.common.networking.events.ScanFailedEvent
import de.zalrinia.amfa.common.networking.events.UploadErrorEvent
import de.zalrinia.amfa.common.networking.events.HistoryFailedEvent
import de.zalrinia.amfa.common.networking.events.SilentErrorEvent
import de.zalrinia.amfa.common.networking.events.ToggleFailedEvent
import de.zalrinia.amfa.common.networking.events.UserEvent
import de.zalrinia.amfa.common.networking.manager.base.ApiRequestManager
import de.zalrinia.amfa.common.networking.manager.base.CallEnqueuer
import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import de.zalrinia.amfa.common.networking.image.ImageLoader
import de.zalrinia.amfa.common.networking.service.ApiHelper
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.dao.BettingGameBettorDao
import de.zalrinia.amfa.data.dao.BettingGameDao
import de.zalrinia.amfa.data.dao.BettingGameResultsDao
import de.zalrinia.amfa.data.dao.BettingQuestionDao
import de.zalrinia.amfa.data.dao.TicketDao
import de.zalrinia.amfa.data.dao.UserDao
import de.zalrinia.amfa.data.dao.AccountDao
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.data.entity.Receipt
import de.zalrinia.amfa.data.entity.ShopItem
import de.zalrinia.amfa.data.entity.User
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.xrandroid.logger.Logger

import java.io.File
import java.net.CookieHandler
import java.net.CookieManager
import java.net.URI
import java.util.ArrayList

import okhttp3.ResponseBody

import org.joda.time.DateTime

import retrofit2.Call

@Suppress("TooManyFunctions")
object SapManager : ApiRequestManager() {

    /** The object itself, for callers that reach it as `instance`. */
    @JvmField
    val instance = this

    /**
     * Service whose methods return retrofit2 Call objects; it is built once when the object is
     * initialised, and every request lambda below calls through it.
     */
    private val api = SapApiManager.createService(SapApi::class)
    private const val TAG = "SapManager"
    private var renewing = false
    /**
     * Calls parked after a 901 error, waiting for the shared renewal; they are re-run on success
     * and discarded on failure.
     */
    private val pendingRequests: MutableList<CallEnqueuer<*>> = ArrayList()

    /**
     * Entry point for a parked call. With a stored app token the call waits on a renewal; without
     * one there is nothing to renew with, so the user is logged out and the call is not run.
     */
    private fun <T> performWithSession(request: CallEnqueuer<T>) {
        val user = UserDao.getInstance().getCurrentUser()
        if (user?.appToken != null) {
            enqueueRenew(user, request)
        } else {
            logout()
        }
    }

    /**
     * Renewal failure path: parked calls are dropped without any of their callbacks running, then
     * logout clears the local session.
     */
    @Synchronized
    private fun resetPending() {
        pendingRequests.clear()
        renewing = false
        logout()
    }

    /**
     * Renewal success path: each parked CallEnqueuer is executed again in the order it was added.
     * The list and flag are then reset, so the next 901 error starts a fresh renewal.
     */
    @Synchronized
    private fun failPending() {
        for (request in pendingRequests) {
            request.execute()
        }
        pendingRequests.clear()
        renewing = false
    }

    private fun clearCookies() {
        // Reads the cookie store of the process-wide default handler cast to CookieManager; only
        // cookies stored for the SAP server URI are removed.
        val cookieManager = CookieHandler.getDefault() as CookieManager
        val cookieStore = cookieManager.cookieStore
        val uri = URI.create(SettingsPreferences.getInstance().sapServerUrl)
        for (cookie in cookieStore.get(uri)) {
            cookieStore.remove(uri, cookie)
        }
    }

    /**
     * Parks the call first, then starts a renewal only if none is running, so a call expiring
     * during a renewal just joins the list. Example: three requests fail with 901 close together;
     * one renewSession is sent, and on success all three are re-run.
     */
    @Synchronized
    private fun enqueueRenew(user: User, request: CallEnqueuer<*>) {
        pendingRequests.add(request)
        if (!renewing) {
            renewing = true
            enqueueRequest({
                api.renewSession(
                    RenewSessionDto(user.serverId, user.appToken)
                )
            }, { response ->
                ServiceProvider.getUserService().saveUser(response.user)
                failPending()
            }, {
                resetPending()
            })
        }
    }

    /**
     * Stores the login pair in SettingsPreferences; logout later overwrites both with empty
     * strings.
     */
    private fun saveCredentials(email: String, password: String) {
        SettingsPreferences.getInstance().apply {
            this.email = email
            this.password = password
        }
    }

    /**
     * Reads the whole body as text, which consumes it, and maps it with the shared SapApiManager
     * parser.
     */
    private fun <T : Any> parseBody(body: ResponseBody, clazz: Class<T>): T? {
        return SapApiManager.parseDto(body.string(), clazz)
    }

    /**
     * When the text is not valid JSON for ErrorDto, the result is an ErrorDto built from the raw
     * text rather than an exception.
     */
    private fun parseError(body: ResponseBody): ErrorDto? {
        // The body can only be read once, so keep the raw text for the fallback.
        // Peek so the body is still readable by the request's own error handler.
        val text = body.source().peek().readUtf8()
        return try {
            SapApiManager.parseDto(text, ErrorDto::class.java)
        } catch (e: JsonParseException) {
            ErrorDto(text)
        }
    }

    /**
     * Null when there is no error body, no errorCode, or a code that is not a whole number; e.g.
     * "901" gives 901 and "E12" gives null.
     */
    private fun parseErrorCode(error: ApiError): Int? {
        return error.errorBody?.let { parseError(it)?.errorCode?.toIntOrNull() }
    }

    /**
     * Only code 901 sends an error into the renewal path in enqueue; any other code, or none, goes
     * to the caller's onError.
     */
    private fun isSessionExpiredInstance(error: ApiError): Boolean {
        return parseErrorCode(error) == 901
    }

    /**
     * Clears the session locally without a server call. The current user's token is nulled and
     * saved, then users, accounts, betting data, coupons, cookies, tickets and stored credentials
     * are removed. LogoutEvent is posted last, after all clearing is done.
     */
    fun logout() {
        Logger.i(TAG, "logout(): deleting app token and session cookie.")
        UserDao.getInstance().run {
            getCurrentUser()?.apply {
                appToken = null
                save(this)
            }
            deleteAll()
        }
        AccountDao.getInstance().deleteAll()
        BettingGameDao.getInstance().deleteAll()
        BettingQuestionDao.getInstance().deleteAll()
        BettingGameResultsDao.getInstance().deleteAll()
        BettingGameBettorDao.getInstance().deleteAll()
        ServiceProvider.getCouponService().clear()
        clearCookies()
        ImageLoader.getInstance().run {
            load(ApiHelper.getAvatarUploadUrl())
            load(ApiHelper.getApiBaseUrl())
            load(ApiHelper.getApiBaseUrl())
        }
        TicketDao.getInstance().deleteAll()
        SettingsPreferences.getInstance().email = ""
        SettingsPreferences.getInstance().password = ""
        LogoutEvent().post()
    }

    /**
     * Uses enqueueRequest directly, so a 901 error here goes straight to the failure handler and
     * triggers no session renewal.
     */
    fun register(
        email: String, emailCheck: String, secret: String,
        secretCheck: String, firstName: String, lastName: String,
        company: String?, street: String, houseNo: String, zipCode: String,
        city: String, country: String, salutation: String,
        additionalAddressInfo: String, phoneNo: String, cellNo: String
    ) {
        // Only "mr" and "ms", in any letter case, become "Herr" and "Frau"; any other value, e.g.
        // "Dr", is sent unchanged.
        var salutationRegister = salutation
        if (salutationRegister.equals("mr", ignoreCase = true)) salutationRegister = "Herr"
        if (salutationRegister.equals("ms", ignoreCase = true)) salutationRegister = "Frau"
        val dto = RegisterDto(
            email, emailCheck, secret, secretCheck, firstName, lastName,
            company, null, street, houseNo, zipCode, city, country,
            salutationRegister, additionalAddressInfo, phoneNo, cellNo
        )
        // Secrets are masked before the request body is logged.
        val loggedDto = RegisterDto(
            email, emailCheck, "***", "***", firstName, lastName,
            company, null, street, houseNo, zipCode, city, country,
            salutationRegister, additionalAddressInfo, phoneNo, cellNo
        )
        // Logs the masked copy, serialised by a Gson that has SapDtoAdapterFactory registered.
        Logger.debug(
            TAG,
            "registerUser(): performRequest(): " + GsonBuilder()
                .registerTypeAdapterFactory(SapDtoAdapterFactory()).create()
                .toJson(loggedDto)
        )
        // On success the credentials entered here are stored, the returned user is saved, and
        // CouponsChangedEvent is posted with the user's publicId.
        enqueueRequest({ api.registerUser(dto) }, { response ->
            saveCredentials(email, secret)
            ServiceProvider.getUserService().saveUser(response.user)
            EventBusHelper.post(
                CouponsChangedEvent(email, secret, response.user.publicId)
            )
        }, { error ->
            EventBusHelper.post(RegisterFailedEvent().apply {
                // Null when the error has no body; otherwise the whole body is parsed as
                // RegisterFailedDto.
                registerFailed = error.errorBody?.let {
                    parseBody(it, RegisterFailedDto::class.java)
                }
            })
        })
    }

    /**
     * The constant string goes in as the call's body argument; only couponUuid identifies the
     * coupon. A failure posts CouponRefreshedEvent for the same uuid rather than an error event.
     */
    fun redeemCoupon(couponUuid: String) {
        enqueue({
            api.returnCoupon(couponUuid, "bodySoCanUsePost")
        }, {
            EventBusHelper.post(PointsUpdateEvent().apply {
                value = it.points.toInt()
            })
        }, {
            EventBusHelper.post(CouponRefreshedEvent(couponUuid))
        })
    }

    /**
     * The request carries a ScanCodeDto of three empty strings, so only the barcode argument
     * identifies what is scanned.
     */
    fun scanBarcode(barcode: String) {
        enqueue({
            api.scanBarcode(barcode, ScanCodeDto("", "", ""))
        }, {
            ScanResultEvent().apply { scanResult = it }.post()
        }, {
            ErrorEvent().apply { error = it.errorBody?.let { body -> parseBody(body, ErrorDto::class.java) } }.post()
        })
    }

    /**
     * No onSuccess is passed, so completion is reported only through onEmpty as ImageUploadEvent.
     * Failures post UploadErrorEvent with the parsed ErrorDto, or null when there is no body.
     */
    fun uploadImage(imageFile: File) {
        enqueue({
            api.uploadImage(with(FilePartFactory) { imageFile.toPart() })
        }, onError = {
            UploadErrorEvent().apply { error = it.errorBody?.let { body -> parseBody(body, ErrorDto::class.java) } }.post()
        }, onEmpty = {
            EventBusHelper.post(ImageUploadEvent())
        })
    }

    /**
     * A successful purchase posts the whole response as PointsEvent.points; any non-901 failure
     * posts SilentErrorEvent without details.
     */
    fun buyItem(itemUuid: String, amount: Int) {
        enqueue({
            api.buyItem(itemUuid, amount, "bodySoCanUsePost")
        }, {
            EventBusHelper.post(PointsEvent().apply { points = it })
        }, {
            EventBusHelper.post(SilentErrorEvent())
        })
    }

    /**
     * On success logout runs first, so LogoutEvent is posted before DeleteUserEvent and local data
     * is already cleared when the latter is posted.
     */
    fun deleteUser() {
        enqueue({
            api.deleteUser()
        }, {
            logout()
            EventBusHelper.post(DeleteUserEvent())
        }, {
            EventBusHelper.post(DeleteUserFailedEvent())
        })
    }

    /**
     * offset and limit are handed to the API in the order limit, offset.
     */
    fun getHistory(
        type: String,
        filter: Receipt.Filter,
        offset: Int,
        limit: Int,
        orderField: String,
        ascending: Boolean
    ) {
        enqueue({
            api.getHistory(
                type, filter.toString(), limit, offset, if (ascending) orderField else "-$orderField"
            )
        }, {
            // Receipts are saved first. The event then carries only their uuids plus the paging
            // values echoed by the response, not the requested ones.
            ServiceProvider.getReceiptService().saveHistory(it)
            val receipts: MutableList<String?> = ArrayList()
            for (dto in it.resultList) {
                receipts.add(dto.uuid)
            }
            EventBusHelper.post(
                ReceiptFilterEvent(
                    receipts, it.offset, it.overAllCount, it.limit, filter
                )
            )
        }, {
            EventBusHelper.post(HistoryFailedEvent())
        })
    }

    /**
     * On success the points are stored on the user and PointsLoadedEvent is posted; a failure
     * posts ScanFailedEvent.
     */
    fun getPoints() {
        enqueue({
            api.getPoints()
        }, {
            ServiceProvider.getUserService().updatePoints(it.points.toInt())
            EventBusHelper.post(PointsLoadedEvent())
        }, {
            EventBusHelper.post(ScanFailedEvent())
        })
    }

    /**
     * favorite is not sent to the server. The request only fetches the item by uuid, and the flag
     * is applied when the fetched item is saved locally.
     */
    fun setShopItemFavorite(itemUuid: String, favorite: Boolean) {
        enqueue({
            api.getShopItem(itemUuid)
        }, {
            ServiceProvider.getShopItemService().saveShopItem(it, favorite)
            EventBusHelper.post(ShopItemUpdatedEvent(itemUuid))
        }, {
            EventBusHelper.post(ToggleFailedEvent())
        })
    }

    fun getShopItems(offset: Int, limit: Int, order: String, filter: ShopItem.Filter) {
        // For NEW this is an absolute moment, the epoch milliseconds of two weeks before now, not
        // a length of time; every other filter sends 0.
        val duration = if (filter === ShopItem.Filter.NEW) DateTime.now().minusWeeks(2).millis else 0L
        enqueue({
            api.getShopItems(limit, offset, order, filter.displayName, duration, true)
        }, {
            // The page is saved under its filter and the offset echoed by the response; the event
            // lists only the item uuids.
            ServiceProvider.getShopItemService().saveShopItemPage(it, filter, it.offset)
            val items: MutableList<String?> = ArrayList()
            for (dto in it.resultList) {
                items.add(dto.uuid)
            }
            EventBusHelper.post(
                ShopItemFilterEvent(
                    items, it.offset, it.overAllCount, it.limit, filter
                )
            )
        }, {
            EventBusHelper.post(ShopItemsFailedEvent())
        })
    }

    /**
     * Saves the returned user and posts it in UserEvent; a failure posts ShopItemFailedEvent.
     */
    fun getUserInfo() {
        enqueue({
            api.getUserInfo()
        }, {
            ServiceProvider.getUserService().saveUser(it)
            EventBusHelper.post(UserEvent().apply { user = it })
        }, {
            EventBusHelper.post(ShopItemFailedEvent())
        })
    }

    /**
     * Like register, this bypasses enqueue, so any error, 901 included, reaches the failure
     * branch, which posts LoginFailedEvent without the error details.
     */
    fun login(email: String, password: String) {
        enqueueRequest({ api.login(CredentialsDto(email, password)) },
            { response ->
                saveCredentials(email, password)
                ServiceProvider.getUserService().saveUser(response.user)
                EventBusHelper.post(
                    CouponsChangedEvent(email, password, response.user.publicId)
                )
            }, {
                LoginFailedEvent().let { EventBusHelper.post(it) }
            })
    }

    /**
     * Wraps the caller's error handler. A 901 error replays the whole request after session
     * renewal instead of calling onError; any other error goes to onError if one is given and is
     * dropped otherwise. The call stays a factory lambda because a retrofit2 Call can be executed
     * only once, so a replay needs a new one.
     */
    private fun <T> enqueue(apiCall: () -> Call<T>, onSuccess: ((T) -> Unit)? = null,
                            onError: ((ApiError) -> Unit)? = null, onEmpty: (() -> Unit)? = null) {
        enqueueRequest(apiCall, onSuccess, {
            when {
                isSessionExpiredInstance(it) -> {
                    // The parked copy holds the original apiCall, onSuccess and onError, not this
                    // wrapper.
                    performWithSession(CallEnqueuer(apiCall, onSuccess, onError))
                }
                onError != null -> onError(it)
            }
        }, onEmpty)
    }

}
