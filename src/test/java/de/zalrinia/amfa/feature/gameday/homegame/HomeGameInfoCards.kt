package de.zalrinia.amfa.feature.gameday.homegame

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.feature.gameday.homegame.info.HomeGameInfoFragment
import de.zalrinia.amfa.testing.MainThread

/** The list of My home game's info tab in activity, once it holds count cards. */
fun awaitInfoList(activity: MainActivity, count: Int): RecyclerView {
    lateinit var list: RecyclerView
    MainThread.await("$count info cards") {
        val info = (activity.currentFragment as? HomeGameFragment)?.childFragmentManager?.fragments
            ?.filterIsInstance<HomeGameInfoFragment>()?.firstOrNull()
        (info?.view as? RecyclerView)?.also { list = it }?.adapter?.itemCount == count
    }
    return list
}

/** Every card of the info list, each bound by the list's own adapter, laid out or not. */
fun boundInfoCards(list: RecyclerView): List<View> {
    @Suppress("UNCHECKED_CAST")
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map { i ->
        adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
    }
}
