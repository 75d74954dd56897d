/*
 * Builds the embedded arena shop URL for the current user and publishes it through LiveData. It
 * also saves a Base64 receipt from the shop as a PDF that can be opened in a viewer. fetchUrlOnce
 * loads the user on an IO coroutine and posts the URL to observers added through observeUrl.
 * Saving a receipt is a handshake: requestSaveReceipt stores the payload and asks the caller for
 * storage permission, and only a grant leads to saveLatestReceiptDataToPDF, which uses up the
 * stored payload.
 */
package de.zalrinia.amfa.feature.arena.shop

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.zalrinia.amfa.common.file.ExternalFileProvider
import de.zalrinia.amfa.common.file.FileStorage
import de.zalrinia.amfa.common.util.Base64Utils
import de.zalrinia.amfa.common.util.FileOpenIntents
import de.zalrinia.amfa.common.util.FileUtils
import de.zalrinia.amfa.common.util.IntentPermissionUtils
import de.zalrinia.amfa.data.dao.UserDao
import de.zalrinia.amfa.data.entity.User
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class ArenaShopViewModel : ViewModel() {
    /**
     * Read once when the ViewModel is created, so later changes to the shop URL setting are not
     * picked up here.
     */
    val failedPaymentUrl =
        SettingsPreferences.getInstance().arenaShopUrl + "/#/payment?redirectedFromExternalPayment=true&status=failed"

    private val urlLiveData = MutableLiveData<String?>()
    private var receiptBase64: String? = null


    private fun buildEmbeddedUrl(user: User) = SettingsPreferences.getInstance().arenaShopUrl +
            "?mode=embedded&sessionReuse=externalSubject&session=" + user.serverId

    fun fetchUrlOnce() {
        // Null means either nothing was fetched yet or no user was found, so a later call tries
        // again; once a URL is posted, further calls do nothing.
        if (urlLiveData.value == null) {
            viewModelScope.launch(Dispatchers.IO) {
                val user = UserDao.getInstance().getCurrentUser()
                if (user == null) {
                    urlLiveData.postValue(null)
                    return@launch
                }
                val url = buildEmbeddedUrl(user)
                urlLiveData.postValue(url)
            }
        }
    }

    fun observeUrl(owner: LifecycleOwner, observer: (String?) -> Unit) {
        urlLiveData.observe(owner) {
            observer(it)
        }
    }

    fun requestSaveReceipt(
        base64ReceiptData: String,
        onExternalStoragePermissionCheck: (permissionGrantedCallback: (Boolean) -> Unit) -> Unit,
        onReceiptSaved: (Result<File>) -> Unit
    ) {
        // Kept in a field because the save runs later, from the permission callback; a newer
        // request replaces an older payload that was not saved.
        receiptBase64 = base64ReceiptData
        onExternalStoragePermissionCheck { granted ->
            if (granted) saveLatestReceiptDataToPDF(onReceiptSaved)
        }
    }

    fun openReceipt(context: Context, receipt: File) {
        // Returns without opening when no viewer intent can be built.
        val uri = ExternalFileProvider.buildUri(context, receipt)
        val intent = FileOpenIntents.createViewFileIntent(context, receipt)
            ?: return
        with(IntentPermissionUtils) { context.grantUriToActivities(intent, uri) }
        context.startActivity(intent)
    }

     fun saveLatestReceiptDataToPDF(onReceiptSaved: (Result<File>) -> Unit) {
        // Only the most recently requested receipt is saved; with nothing stored, the callback is
        // never invoked.
        val payload = receiptBase64 ?: return
        viewModelScope.launch {
            try {
                val pdfFile = FileUtils.createPdfFile()
                val pdfData = Base64Utils.base64ToBytes(payload)
                FileStorage.saveToFile(pdfData, pdfFile!!)
                onReceiptSaved(Result.success(pdfFile))
            } catch (e: Exception) {
                onReceiptSaved(Result.failure(e))
            }
            // Cleared after success and failure alike, so each stored payload is written at most
            // once.
            receiptBase64 = null
        }
    }
}
