/*
 * Builds one ViewPager page per sponsor, showing an image that opens the sponsor's link when
 * tapped. instantiateItem inflates the page, adds it to the container and returns the page view
 * itself as the key object. That is why isViewFromObject compares by equality and destroyItem
 * removes that same view.
 */
package de.zalrinia.amfa.common.ui.view.adapter

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import de.zalrinia.amfa.IntegerResourceIds
import de.zalrinia.amfa.ViewIds
import de.zalrinia.amfa.common.util.BrowserUtils
import de.zalrinia.amfa.common.util.SponsorImages
import de.zalrinia.amfa.data.entity.LiveCenterTickerSponsor

class SponsorPagerAdapter(private val sponsors: List<LiveCenterTickerSponsor>) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as FrameLayout)
    }

    override fun getCount(): Int {
        return sponsors.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(IntegerResourceIds.sponsorPage, container, false)
        val imageView = layout.findViewById<ImageView>(ViewIds.sponsorImage)
        // The image is chosen by page position rather than from the sponsor entry, so image and
        // link stay paired only while SponsorImages follows the order of sponsors.
        imageView.setImageDrawable(BitmapDrawable(imageView.resources, SponsorImages.getSponsorImage(position)))
        val sponsor: LiveCenterTickerSponsor = sponsors[position]
        imageView.setOnClickListener {
            // The link is read when the tap happens; a null link makes the tap do nothing.
            val url: String? = sponsor.linkToSponsor
            if (url != null) {
                BrowserUtils.openUrl(container.context, url)
            }
        }
        container.addView(layout)
        return layout
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }
}
