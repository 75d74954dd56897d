/*
 * Drives the account registration form. It binds the inflated form and wires every text input and
 * spinner so that each edit re-checks whether the submit button may be enabled. It collects a
 * birth date through a date picker and an avatar through the avatar service. Pressing cancelButton
 * validates the form; on success it clears cached user and account data and passes all fields
 * positionally to SapManager.register. A RegisterFailedEvent hides the progress views and shows an
 * error text, either as a snackbar (split when long) or as a dialog of address suggestions that
 * refill the address fields. The binding exists only between onCreateView and onDestroyView, so
 * every helper reaching requireBinding must run in that window.
 */
package de.zalrinia.amfa.feature.couponcenter.account.registration

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.DatePicker

import androidx.appcompat.app.AlertDialog

import de.zalrinia.amfa.AMFAApplication
import de.zalrinia.amfa.common.listener.ResultListener
import de.zalrinia.amfa.common.networking.dto.AddressSuggestionDto
import de.zalrinia.amfa.common.networking.events.RegisterFailedEvent
import de.zalrinia.amfa.common.networking.manager.sap.SapManager
import de.zalrinia.amfa.common.ui.fragment.MessageFragment
import de.zalrinia.amfa.common.ui.view.adapter.AddressSuggestionAdapter
import de.zalrinia.amfa.common.util.CameraImageHelper
import de.zalrinia.amfa.common.util.ViewUtils
import de.zalrinia.amfa.data.dao.AccountDao
import de.zalrinia.amfa.data.dao.UserDao
import de.zalrinia.amfa.databinding.AccountFormBinding
import de.zalrinia.amfa.feature.couponcenter.account.registration.input.Salutation
import de.zalrinia.amfa.feature.couponcenter.account.registration.input.Country
import de.zalrinia.amfa.feature.couponcenter.account.registration.input.addOnTextChangedListener
import de.zalrinia.amfa.feature.couponcenter.account.registration.input.getReversedDottedText
import de.zalrinia.amfa.feature.couponcenter.account.registration.input.getTextString
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig
import de.zalrinia.amfa.feature.web.WebPage
import de.zalrinia.amfa.feature.web.WebPageFragment
import de.zalrinia.amfa.IntegerResourceIds
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.permission.PermissionHelper
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.xrandroid.logger.Logger

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class RegistrationFragment : MessageFragment(StringResourceIds.registration_title, ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK)), ResultListener {

    /**
     * Assigned in onCreateView and cleared in onDestroyView; requireBinding throws outside that
     * span.
     */
    private var binding: AccountFormBinding? = null
    /**
     * Last avatar passed to setPhoto; onCancel hands it to the user service for saving.
     */
    private var pendingPhoto: Bitmap? = null
    private var imagePicker: CameraImageHelper? = null
    /**
     * Starts as the current time in onViewCreated, so the picker opens on today; onDateSet then
     * overwrites year, month and day.
     */
    private var birthDate: DateTime? = null

    private val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth -> onDateSet(view, year, monthOfYear, dayOfMonth) }

    val requireBinding: AccountFormBinding
        get() = binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun clearDataCaches() {
        UserDao.getInstance().deleteAll()
        AccountDao.getInstance().deleteAll()
    }

    /**
     * DatePickerDialog counts months from 0, while Joda counts from 1, hence the minus one: March
     * is 3 in Joda and 2 in the dialog.
     */
    private fun createBirthdayPicker(dateTime: DateTime): DatePickerDialog {
        return DatePickerDialog(requireActivity(), dateSetListener,
                dateTime.year().get(),
                dateTime.monthOfYear().get() - 1,
                dateTime.dayOfMonth().get())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        birthDate = DateTime.now()

        imagePicker = CameraImageHelper(activity)

        // Runs before the listeners below; its spinner listeners already call updateSubmitButton,
        // which needs the binding set in onCreateView.
        setupSpinners()

        val binding = requireBinding

        // Every tracked field re-evaluates the submit button on each text change, so typing can
        // both enable and disable it.
        binding.emailInput.addOnTextChangedListener {
            updateSubmitButton()
        }
        binding.notesInput.addOnTextChangedListener {
            updateSubmitButton()
        }
        binding.nameInput.addOnTextChangedListener {
            updateSubmitButton()
        }
        binding.usernameInput.addOnTextChangedListener {
            updateSubmitButton()
        }
        binding.passwordInput.addOnTextChangedListener {
            updateSubmitButton()
        }
        binding.passwordInput.addOnTextChangedListener {
            updateSubmitButton()
        }
        binding.tagInput.addOnTextChangedListener {
            updateSubmitButton()
        }
        binding.bioInput.addOnTextChangedListener {
            updateSubmitButton()
        }
        binding.addressInput.addOnTextChangedListener {
            updateSubmitButton()
        }
        binding.extraInputOne.addOnTextChangedListener {
            updateSubmitButton()
        }
        binding.zipInput.addOnTextChangedListener {
            updateSubmitButton()
        }
        binding.cityInput.addOnTextChangedListener {
            updateSubmitButton()
        }

        // cancelButton is the submit control here: lookupAddress validates and then registers.
        binding.cancelButton.setOnClickListener {
            lookupAddress()
        }
        binding.avatarView.setOnClickListener {
            openImageChooser()
        }


        binding.bioInput.setOnClickListener {
            showBirthdayPicker()
        }
        // Fires on both gaining and losing focus; showBirthdayPickerOnFocus opens the picker only
        // on gain.
        binding.bioInput.setOnFocusChangeListener { _, _ ->
            showBirthdayPickerOnFocus()
        }

        binding.statusIndicator.setOnClickListener {
            showPrivacyPolicy()
        }

        // Starts disabled until updateSubmitButton finds no empty required field.
        binding.cancelButton.isEnabled = false

        ViewUtils.scrollToTop(binding.scrollViewMain)
    }

    private fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // Year, then month, then day. Joda clamps an invalid intermediate day (31 January moved to
        // February becomes 28 February), and the final withDayOfMonth sets the picked day. The
        // picker month is 0-based, so 11 becomes December (12).
        birthDate = birthDate?.withYear(year)?.withMonthOfYear(month + 1)?.withDayOfMonth(day)
        // Shown as day.month.year, for example 5 March 1990 becomes "05.03.1990"; callSubmit reads
        // this text back through getReversedDottedText.
        requireBinding.bioInput.setText(DateTimeFormat.forPattern("dd.MM.yyyy").print(birthDate))
    }

    /**
     * The prompt is added after the enum values, so it sits at the last index. The adapters'
     * getCount excludes it, and setSelection(count) selects that hidden index. With three
     * salutations, indices 0 to 2 are real, 3 is the prompt, and count is 3.
     */
    private fun setupSpinners() {
        val salutationAdapter = SalutationSpinnerAdapter(requireContext())
        salutationAdapter.setDropDownViewResource(IntegerResourceIds.spinner_dropdown_item)
        salutationAdapter.addAll(Salutation.values().map { it.toString() })
        val salutationPrompt = resources.getString(StringResourceIds.salutation_hint)
        salutationAdapter.add(salutationPrompt)

        val countryAdapter = CountrySpinnerAdapter(requireActivity())
        countryAdapter.setDropDownViewResource(IntegerResourceIds.spinner_dropdown_item)
        countryAdapter.addAll(Country.values().map { it.toString() })
        val countryPrompt = resources.getString(StringResourceIds.country_hint)
        countryAdapter.add(countryPrompt)

        requireBinding.apply {
            roleSpinner.run {
                adapter = salutationAdapter
                setSelection(salutationAdapter.count)
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                        updateSubmitButton()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {}
                }
            }

            countrySpinner.run {
                adapter = countryAdapter
                setSelection(countryAdapter.count)
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                        updateSubmitButton()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {}
                }
            }
        }
    }

    private fun showBirthdayPicker() {
        birthDate?.let {
            createBirthdayPicker(it).show()
        }
    }

    /**
     * The dialog is built only while bioInput holds focus. Its dismissal moves focus on, so the
     * picker does not reopen for the same focus.
     */
    private fun showBirthdayPickerOnFocus() {
        if (requireBinding.bioInput.hasFocus()) {
            birthDate!!.apply {
                val dialog = createBirthdayPicker(this)
                dialog.setOnDismissListener { onDatePickerDismissed(it) }
                dialog.show()
            }
        }
    }

    /**
     * After the date dialog closes, focus and the soft keyboard move to addressInput so entry
     * continues with the next field.
     */
    private fun onDatePickerDismissed(it: DialogInterface) {
        requireBinding.addressInput.requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(requireBinding.addressInput, 1)
    }

    /**
     * Validates the form input. If there is no error, the progress is shown and
     * the registration is submitted to SAP, otherwise the error is shown.
     */
    private fun lookupAddress() {
        validate {
            if (it == null) {
                setProgressVisible(true)
                callSubmit()
            } else {
                showErrorMessage(it)
            }
        }
    }

    private fun callSubmit() {
        // Deletes all locally stored users and accounts before the new registration is sent.
        clearDataCaches()
        val binding = requireBinding
        // Arguments are positional and must match the register signature order. The country and
        // salutation getters are forced non-null here, so a null from fromIndex throws.
        SapManager.instance.register(
                binding.emailInput.getTextString(),
                binding.notesInput.getTextString(),
                binding.passwordInput.getTextString(),
                binding.tagInput.getTextString(),
                binding.nameInput.getTextString(),
                binding.usernameInput.getTextString(),
                binding.bioInput.getReversedDottedText(),
                binding.addressInput.getTextString(),
                binding.extraInputOne.getTextString(),
                binding.zipInput.getTextString(),
                binding.cityInput.getTextString(),
                country!!.getResourceKey(),
                salutation!!.toString(),
                binding.extraInputTwo.getTextString(),
                binding.phoneInput.getTextString(),
                binding.stateInput.getTextString())
    }

    private fun openImageChooser() {
        ServiceProvider.getAvatarService().pickImageWithPermissions(this, imagePicker, requireBinding.avatarView)
    }

    /**
     * Handles a failed registration: it logs the code and message and builds the text to display.
     */
    fun onEvent(event: RegisterFailedEvent) {
        setProgressVisible(false)
        val errorDto = event.registerFailed

        val messageLog = "RegisterFailedEvent: " + errorDto.errorCode + " / " + errorDto.errorMessage
        Logger.log(FRAGMENT_TAG, messageLog)

        // Looks for a string resource named after the code, for example code "662" resolves
        // error_code_662; getIdentifier returns 0 when none exists, and the server message is used
        // instead.
        val identifier = resources.getIdentifier("error_code_" + event.registerFailed.errorCode, "string", requireActivity().packageName)

        val message: StringBuilder
        if (identifier != 0) {
            message = StringBuilder(resources.getString(identifier))
        } else {
            message = StringBuilder(event.registerFailed.errorMessage)
        }

        // For code 662 with a non-empty addInfoList, each entry is appended followed by ", ", so
        // ["a","b"] gives "msg: a, b, ".
        if (event.registerFailed.errorCode == "662") {
            event.registerFailed.addInfoList?.let {
                if (it.isNotEmpty()) {
                    message.append(": ")
                    for (fault in event.registerFailed.addInfoList) {
                        message.append(fault)
                        message.append(", ")
                    }
                }
            }
        }

        // The first entry is an empty placeholder, selecting it does nothing
        val suggestions = ArrayList<AddressSuggestionDto>()
        suggestions.add(AddressSuggestionDto())

        // Suggestions go to a dialog, with the placeholder at index 0; without suggestions the
        // text is shown as a snackbar.
        if (event.registerFailed.addressSuggestions != null) {
            suggestions.addAll(event.registerFailed.addressSuggestions.toList())
            showAddressSuggestions(suggestions, message.toString())
        } else {
            showSnackbar(message.toString())
        }
    }

    /**
     * The avatar source dialog opens only when both storage-write and camera permissions are held.
     * A detached fragment returns early because requireContext would throw.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (context == null) {
            return
        }

        if (PermissionHelper.getInstance().hasPermission(requireContext(), PermissionHelper.PermissionType.STORAGE_WRITE) &&
                PermissionHelper.getInstance().hasPermission(requireContext(), PermissionHelper.PermissionType.CAMERA)) {
            ServiceProvider.getAvatarService().showSourceDialog(this, imagePicker, requireBinding.avatarView)
        }
    }

    /**
     * Sets the picture on the image view of the form
     */
    fun setPhoto(photo: Bitmap) {
        // Ignored once the fragment is detached. Otherwise the bitmap is kept for onCancel and
        // shown, and the submit state is re-checked.
        if (activity == null) return
        pendingPhoto = photo
        updateSubmitButton()
        requireBinding.avatarView.setImage(photo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper turns the result into a bitmap when it can. If it cannot and a crop intent is
        // available, cropping starts with resultState as the request code, so its result returns
        // here too.
        val photo = imagePicker!!.handleActivityResult(requestCode, resultCode, data)
        val intent = imagePicker?.cropIntent
        if (photo != null) {
            setPhoto(photo)
        } else {
            intent?.let {
                startActivityForResult(it, imagePicker!!.resultState)
            }
        }
    }

    /**
     * Fills the email and password fields of the form
     */
    override fun onSubmit(email: String, password: String) {
        // Email is written into emailInput and notesInput, and password into passwordInput and
        // tagInput. Each setText triggers the submit-button check.
        requireBinding.apply {
            emailInput.setText(email)
            notesInput.setText(email)
            passwordInput.setText(password)
            tagInput.setText(password)
        }
    }

    /**
     * Hides progress, persists any pending avatar, then leaves the screen.
     */
    override fun onCancel() {
        setProgressVisible(false)
        pendingPhoto?.let {
            ServiceProvider.getUserService().saveAvatar(it)
        }
        goBack()
    }

    override fun onDismiss() {
        // Returns when the view has already been destroyed.
        view ?: return
        ViewUtils.showMessageRes(view!!, StringResourceIds.registration_notice)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = AccountFormBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private fun updateSubmitButton() {
        // hasEmptyRequiredFields decides alone; any empty required field disables submit.
        requireBinding.cancelButton.isEnabled = !hasEmptyRequiredFields()
    }

    private fun showPrivacyPolicy() {
        showFragmentInMain(WebPageFragment.newInstance(WebPage.PRIVACY), true, false, false)
    }

    fun getBirthDate(): DateTime? {
        return birthDate
    }

    /**
     * Read from the current spinner position on every access, never cached; the prompt position is
     * passed to fromIndex like any other.
     */
    val country: Country?
        get() = Country.fromIndex(requireBinding.countrySpinner.selectedItemPosition)

    val salutation: Salutation?
        get() = Salutation.fromIndex(requireBinding.roleSpinner.selectedItemPosition)

    /**
     * Long messages are split at a space before position 80; the rest is shown
     * in a second snackbar three seconds later.
     */
    private fun showSnackbar(text: String) {
        try {
            // Splitting applies only when the text exceeds 80 characters and has a space at index
            // 81 or later; indexOf returns -1 otherwise, which fails the test.
            if (text.length > 80 && text.indexOf(" ", 81) > 80) {
                val spaces = text.length - text.replace(" ".toRegex(), "").length
                var index = 0
                var space = 0
                // Walks successive spaces while they lie before index 80, keeping the last one in
                // space. For spaces at 70 and 85, space ends at 70, the first 70 characters are
                // shown, and the text from index 71 follows 3 seconds later.
                while (index < spaces) {
                    val next = space + 1
                    if (text.indexOf(" ", next) < 80) {
                        space = text.indexOf(" ", next)
                        index++
                        continue
                    }
                    // No space before 80 was found, so the whole text is shown in one snackbar.
                    if (space == 0) {
                        space = text.length
                    }
                    ViewUtils.showMessage(view, text.substring(0, space))
                    val handler = Handler(Looper.getMainLooper()) // UI Thread
                    // The space itself is skipped, and a tail of two characters or fewer is
                    // dropped rather than posted.
                    if (space < text.length - 2) {
                        space++
                        val nextSnackbarText = text.substring(space)
                        // The tail is shown once, unsplit, even if it is still long.
                        handler.postDelayed({ showNextSnackbar(nextSnackbarText) }, 3000)
                    }
                    return
                }
                ViewUtils.showMessage(view, text)
            } else {
                ViewUtils.showMessage(view, text)
            }
        } catch (e: Exception) {
            // Any failure while splitting falls back to showing the full text at once.
            Log.e(FRAGMENT_TAG, "Couldn't show snackbar for '$text'.", e)
            ViewUtils.showMessage(view, text)
        }

    }

    private fun showNextSnackbar(nextSnackbarText: String) {
        ViewUtils.showMessage(view, nextSnackbarText)
    }

    private fun setProgressVisible(visible: Boolean) {
        val binding = requireBinding
        // The progress bar and its background overlay are always toggled together.
        binding.pb.visibility = if (visible) View.VISIBLE else View.GONE
        binding.statusBg.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showAddressSuggestions(addressList: ArrayList<AddressSuggestionDto>, message: String) {
        val adapter = AddressSuggestionAdapter(activity, addressList)
        // Returns silently when the adapter is empty or the fragment is detached, so no dialog
        // appears.
        if (adapter.count == 0 || activity == null) {
            return
        }

        AlertDialog.Builder(requireActivity())
                .setTitle(message)
                .setNegativeButton(AMFAApplication.getInstance().getString(StringResourceIds.cancel), ::onSuggestionCancel)
                .setAdapter(adapter) { dialog, which ->
                    onSuggestionSelected(addressList, dialog, which)
                }
                .show()
    }

    private fun onSuggestionCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onSuggestionSelected(addressList: java.util.ArrayList<AddressSuggestionDto>, dialog: DialogInterface, which: Int) {
        // Index 0 is the empty placeholder added in onEvent. Other indices map directly into
        // addressList because the adapter was built from the same list.
        if (which == 0) return

        val suggestion = addressList[which]
        fillAddress(suggestion)
    }

    private fun fillAddress(addressSuggestion: AddressSuggestionDto) {
        requireBinding.apply {
            addressInput.setText(addressSuggestion.street)
            extraInputOne.setText(addressSuggestion.streetNumber)
            zipInput.setText(addressSuggestion.postalCode.toString())
            cityInput.setText(addressSuggestion.city)
            // extraInputTwo is overwritten only when the suggestion carries additional
            // information; otherwise its previous text stays.
            addressSuggestion.additionalInformation
                    ?.let {
                        extraInputTwo.setText(it)
                    }
        }
    }

    companion object {
        /**
         * Tag for both Logger and Log output of this screen.
         */
        private const val FRAGMENT_TAG = "RegistrationFragment"
    }
}
