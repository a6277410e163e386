/*
 * List adapter that shows each FavoriteLocation as a title and subtitle row, using the layout
 * passed in. It reuses the recycled row view when one is given and inflates the layout otherwise,
 * then fills both text views from the item's toString and getDescription.
 */
package com.ralretix.widgets.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import com.ralretix.widgets.R
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation

class SearchArrayAdapter(
    context: Context,
    private val itemLayout: Int
) : ArrayAdapter<FavoriteLocation>(context, itemLayout) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            val layoutInflater = LayoutInflater.from(context)
            // Inflating with a null parent means the root layout params of the item layout are not
            // applied against the list.
            view = layoutInflater.inflate(itemLayout, null)
        }
        // When getItem returns null, a recycled view keeps the text it showed before.
        getItem(position)?.let { item ->
            view?.findViewById<CheckedTextView>(R.id.text_location_title)?.text = item.toString()
            view?.findViewById<CheckedTextView>(R.id.text_location_subtitle)?.text = item.getDescription()
        }
        return view!!
    }
}
