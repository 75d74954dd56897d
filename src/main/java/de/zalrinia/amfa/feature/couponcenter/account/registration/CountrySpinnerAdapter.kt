/*
 * Adapts a plain string list for the country spinner, with the last added item acting as a prompt.
 * getCount hides that item from the list, but selecting index count shows it as a white hint in
 * the closed spinner.
 */
package de.zalrinia.amfa.feature.couponcenter.account.registration

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

class CountrySpinnerAdapter(activity: FragmentActivity) : ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item) {

    override fun getCount(): Int = super.getCount() - 1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val textView = view.findViewById<TextView>(android.R.id.text1)
        textView.setTextColor(Color.WHITE)
        if (position == count) {
            textView.text = null
            textView.hint = getItem(count)
            textView.setHintTextColor(Color.WHITE)

        }
        return view
    }
}
