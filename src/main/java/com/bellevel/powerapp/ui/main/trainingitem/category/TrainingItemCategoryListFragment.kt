/*
 * Keeps the view binding only between onCreateView and onDestroyView, and maps each sticky-header
 * view onto it, so those properties throw outside that span. In onViewCreated it sets up the list,
 * feeds the view model's header data to setData, and observes the categories and the refresh
 * state. A fresh creation also starts a download and adds the notification child.
 */
package com.bellevel.powerapp.ui.main.trainingitem.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.list.TrainingItem
import com.bellevel.powerapp.databinding.FragmentRefreshingListBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.main.trainingitem.notification.TrainingItemNotificationFragment
import com.bellevel.powerapp.ui.utils.StickyHeaderLayout

/**
 * Base of the category screens of Workouts and Plans: a pull-to-refresh list of categories under
 * a sticky header, with the training notification strip. The subclass supplies the view model
 * and sets [adapter] before calling super.onViewCreated.
 */
abstract class TrainingItemCategoryListFragment<T : TrainingItem> : Fragment(), StickyHeaderLayout {

    abstract val viewModel: TrainingItemCategoryViewModel<T>

    /**
     * Read only in onViewCreated, so it must be set before super.onViewCreated. A later swap does
     * not reach the list.
     */
    var adapter: TrainingItemCategoryAdapter? = null

    private var _binding: FragmentRefreshingListBinding? = null

    /**
     * Throws IllegalStateException with this message when used before onCreateView or after
     * onDestroyView.
     */
    protected val binding: FragmentRefreshingListBinding
        get() = checkNotNull(_binding) { "Binding accessed outside the view lifecycle" }

    override val toolbarHeight: Int?
        get() {
            var parent = parentFragment
            // Climbs past parents that are not an added ToolbarHost. For example, this fragment
            // inside a plain pager fragment inside an added host returns the host's height. With
            // no such ancestor the loop ends at null and the property is null.
            while (parent != null && !(parent is ToolbarHost && parent.isAdded)) {
                parent = parent.parentFragment
            }
            return (parent as? ToolbarHost)?.height
        }
    override val alphaLayer: FrameLayout get() = binding.alphaLayer
    override val gradientLayer: FrameLayout get() = binding.gradientLayer
    override val title: TextView get() = binding.titleText
    override val description: TextView get() = binding.descriptionText
    override val image: ImageView get() = binding.image
    override val premiumIcon: ImageView get() = binding.premiumIcon
    override val contentView: RecyclerView get() = binding.listView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRefreshingListBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listView.layoutManager = LinearLayoutManager(view.context)
        binding.listView.adapter = adapter
        // The category screen always hides the premium mark.
        binding.premiumIcon.visibility = View.GONE
        setData(viewModel.refreshingListData)

        // Tied to viewLifecycleOwner, these observers stop at onDestroyView, before the binding is
        // cleared.
        viewModel.categories.observe(viewLifecycleOwner) { adapter?.submitList(it) }
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.refreshLayout.isRefreshing = it }
        // A pull asks for everything again; the first showing asks only for what changed.
        binding.refreshLayout.setOnRefreshListener { viewModel.downloadTrainingItems(true) }
        // Runs only on a fresh creation. After recreation the child fragment manager restores the
        // notification child, so it is not replaced again and no first download is started.
        if (savedInstanceState == null) {
            viewModel.downloadTrainingItems(false)
            childFragmentManager.beginTransaction()
                .replace(R.id.notification_fragment_container, TrainingItemNotificationFragment())
                .commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
