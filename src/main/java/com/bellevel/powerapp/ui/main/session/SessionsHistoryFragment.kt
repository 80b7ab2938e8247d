/*
 * Shows the ride history in a RecyclerView, with SessionsListAdapter owning the data. The fragment
 * asks the adapter for the next page and starts and stops its observing with onStart and onStop. A
 * tap on a row opens SessionDetailsActivity for that session. pageSubscription and allLoaded gate
 * paging: a page is asked for when the view is created with an empty list and whenever the last
 * row scrolls into view. No page is requested while one is running or after a page that added
 * nothing.
 */
package com.bellevel.powerapp.ui.main.session

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.model.SessionWrapper
import com.bellevel.powerapp.databinding.FragmentListBinding
import com.bellevel.powerapp.ui.main.sessionDetails.SessionDetailsActivity
import com.bellevel.powerapp.ui.main.sessionDetails.SessionSummaryFragment
import rx.Subscription

/**
 * The History tab: the user's rides grouped by month, newest first. Pages of older rides load as
 * the list is scrolled to its end, changes to stored sessions show while the screen is started,
 * and a tap opens the ride's details.
 */
class SessionsHistoryFragment : Fragment() {

    /**
     * Nulled in onDestroyView, so the fragment does not keep the view hierarchy alive after it is
     * gone.
     */
    private var binding: FragmentListBinding? = null
    /**
     * The adapter outlives the view, so a recreated view that finds rows already loaded skips the
     * first page request.
     */
    private val adapter = SessionsListAdapter()
    private var pageSubscription: Subscription? = null

    /**
     * Set once a page brings no further rides, so scrolling stops asking for more.
     */
    private var allLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listView = binding?.listView ?: return
        listView.layoutManager = LinearLayoutManager(view.context)
        listView.adapter = adapter
        adapter.setOnItemClickListener { session, _ -> openSession(session) }
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // With 20 rows, seeing position 19 (19 >= 19) asks for the next page. An empty
                // list reports -1 against -1, which also passes, and loadNextPage's guards stop
                // the repeats.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) loadNextPage()
            }
        })
        if (adapter.itemCount == 0) loadNextPage()
    }

    override fun onStart() {
        super.onStart()
        adapter.startObserving()
    }

    override fun onStop() {
        super.onStop()
        adapter.stopObserving()
    }

    override fun onDestroyView() {
        // Drops a page still in flight. Clearing the field lets the next view start paging again,
        // because a null subscription passes the guard.
        pageSubscription?.unsubscribe()
        pageSubscription = null
        binding = null
        super.onDestroyView()
    }

    private fun loadNextPage() {
        // One page at a time.
        if (allLoaded || pageSubscription?.isUnsubscribed == false) return
        val countBefore = adapter.itemCount
        // A page that completes without raising itemCount marks the end; for example, 40 rows
        // before and 40 after sets allLoaded. An error leaves allLoaded false, so a later scroll
        // tries again.
        pageSubscription = adapter.loadNext().subscribe(
            { },
            { error -> TLog.w(error, "Could not load the ride history.") },
            { allLoaded = adapter.itemCount == countBefore }
        )
    }

    private fun openSession(session: SessionWrapper) {
        // Without a context, as when the fragment is detached, the tap is ignored.
        val intent = Intent(context ?: return, SessionDetailsActivity::class.java)
        intent.putExtras(bundleOf(SessionSummaryFragment.PARAM_SESSION_ID to session.session.id))
        startActivity(intent)
    }
}
