/*
 * Shows the zoom levels as a list of number rows in a RecyclerView. submitList hands the list to
 * an AsyncListDiffer, which compares the old and new lists off the main thread and then updates
 * this adapter. getItemCount and onBindViewHolder both read the differ's current list, so they
 * stay consistent with each other.
 */
package com.zentanex.android.radar.zoom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.zentanex.android.R

class ZoomAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemCallback = object : DiffUtil.ItemCallback<Int>() {

        // Items are plain Ints, so identity and content come down to the same value test.
        override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
            return oldItem == newItem
        }
    }

    private val differ = AsyncListDiffer(this, itemCallback)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ZoomViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.zoom_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates ZoomViewHolder, so this check always passes here.
        if (holder is ZoomViewHolder) {
            holder.bind(differ.currentList[position])
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<Int>) {
        differ.submitList(list)
    }

    class ZoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: Int) {
            itemView.findViewById<TextView>(R.id.text_zoom_item).text = item.toString()
        }
    }
}
