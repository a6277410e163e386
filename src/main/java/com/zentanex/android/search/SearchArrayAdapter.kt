/*
 * Shows found places in a RecyclerView. ListAdapter diffs each submitted list by place id and
 * equality, so only changed rows are rebound.
 */
package com.zentanex.android.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.zentanex.android.databinding.FavoriteLocationItemBinding

/**
 * Rows of found places (favorite_location_item): the name and its description. A tap hands the
 * place to onLocationClicked.
 */
class SearchArrayAdapter(
    private val onLocationClicked: (FavoriteLocation) -> Unit
) : ListAdapter<FavoriteLocation, SearchArrayAdapter.ViewHolder>(DiffCallback) {

    class ViewHolder(val binding: FavoriteLocationItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(FavoriteLocationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val location = getItem(position)
        /**
         * The title comes from the location's toString() and the subtitle from getDescription().
         */
        holder.binding.textLocationTitle.text = location.toString()
        holder.binding.textLocationSubtitle.text = location.getDescription()
        /**
         * The tap reports the location captured at this bind.
         */
        holder.binding.root.setOnClickListener { onLocationClicked(location) }
    }

    private object DiffCallback : DiffUtil.ItemCallback<FavoriteLocation>() {
        /**
         * A place with the same id keeps its row even if other fields change.
         */
        override fun areItemsTheSame(oldItem: FavoriteLocation, newItem: FavoriteLocation) = oldItem.id == newItem.id

        /**
         * Equality decides whether that row is rebound with new text.
         */
        override fun areContentsTheSame(oldItem: FavoriteLocation, newItem: FavoriteLocation) = oldItem == newItem
    }
}
