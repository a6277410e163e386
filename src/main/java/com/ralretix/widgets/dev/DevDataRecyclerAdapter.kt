/*
 * Lists captured dev request records, with each row showing the timestamp, weather model,
 * coordinates and one-hour flag; tapping a row passes its request string to copyClickListener.
 * submitList hands lists to AsyncListDiffer, which diffs them in the background and then notifies
 * this adapter. Binding and item count always read differ.currentList, so they match the most
 * recently applied list.
 */
package com.ralretix.widgets.dev

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.ralretix.widgets.R
import com.ralretix.widgets.domain.dev.model.DevModel

import java.text.SimpleDateFormat
import java.util.Date

class DevDataRecyclerAdapter(private val copyClickListener: (String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val callback = object : DiffUtil.ItemCallback<DevModel>() {
        // Rows are identified by timestamp, so two records with the same timeStamp are treated as
        // one item.
        override fun areItemsTheSame(oldItem: DevModel, newItem: DevModel): Boolean =
            oldItem.timeStamp == newItem.timeStamp

        // A row is rebound only when equals reports a change.
        override fun areContentsTheSame(oldItem: DevModel, newItem: DevModel): Boolean =
            oldItem == newItem
    }

    private val differ = AsyncListDiffer(this, callback)

    class DevDataViewHolder(itemView: View, private val copyClickListener: (String) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(item: DevModel) {
            itemView.setOnClickListener { copyClickListener(item.request) }
            // Formats timeStamp as epoch milliseconds in the default locale and time zone,
            // creating a new formatter on each bind.
            itemView.findViewById<TextView>(R.id.text_timestamp).text = SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(Date(item.timeStamp))
            itemView.findViewById<TextView>(R.id.text_weather_model).text = item.weatherModel
            itemView.findViewById<TextView>(R.id.text_location).text = "${item.lat}, ${item.lon}"
            itemView.findViewById<TextView>(R.id.text_one_hour).text = item.isOneHour.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.dev_model_item, parent, false)
        return DevDataViewHolder(view, copyClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is DevDataViewHolder)
            holder.bind(differ.currentList[position])
    }

    override fun getItemCount(): Int = differ.currentList.size

    fun submitList(list: List<DevModel>) {
        differ.submitList(list)
    }
}
