/*
 * Shows a location search screen: text typed into the search field is passed to SearchViewModel,
 * and each list of locations it publishes is shown in a recycler list. onCreate builds the binding
 * and the adapter before it starts the text listener and the state collector, since both use them.
 * A tapped row goes back to the view model, which saves it and emits a finish state that closes
 * the activity.
 */
package com.zentanex.android.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.utils.Other
import com.zentanex.android.databinding.ActivitySearchBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchActivity : AppCompatActivity() {

  private lateinit var binding: ActivitySearchBinding
  private lateinit var locationsAdapter: SearchArrayAdapter

  private val searchViewModel by viewModel<SearchViewModel>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivitySearchBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Row taps are routed through onLocationClicked to the view model.
    locationsAdapter = SearchArrayAdapter(::onLocationClicked)

    val dividerItemDecoration =
      MaterialDividerItemDecoration(this, MaterialDividerItemDecoration.VERTICAL)
    // Dividers are drawn between rows only, not under the final one.
    dividerItemDecoration.isLastItemDecorated = false
    with(binding.recyclerFavoriteLocations) {
      adapter = locationsAdapter
      addItemDecoration(dividerItemDecoration)
    }

    setupSearchListener()

    listenUiStates()
  }

  private fun listenUiStates() {
    // Collection runs in lifecycleScope, so it ends when the activity is destroyed.
    lifecycleScope.launch {
      searchViewModel.uiState.collect { uiState ->
        when (uiState) {
          is SearchUiState.SearchResultChanged -> onSearchResultChanged(uiState.locations)
          is SearchUiState.Finish -> finish()
        }
      }
    }
  }

  @VisibleForTesting
  internal fun onSearchResultChanged(locations: List<FavoriteLocation>) {
    locationsAdapter.submitList(locations)
  }

  private fun setupSearchListener() {
    with(binding.editTextSearch) {

      addTextChangedListener(
        object : TextWatcher {
          // Shorter queries send nothing, so after deleting back to one or two characters the last
          // results stay on screen.
          override fun onTextChanged(query: CharSequence?, start: Int, before: Int, count: Int) {
            // search only once at least 3 characters are typed
            if (query != null && query.length >= 3) {
              searchViewModel.searchLocations(query.toString(), Other.getAppVersion(this@SearchActivity))
            }
          }

          override fun afterTextChanged(s: Editable?) {}
          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        }
      )
    }
  }

  @VisibleForTesting
  internal fun onLocationClicked(favoriteLocation: FavoriteLocation) {
    searchViewModel.onLocationClicked(favoriteLocation)
  }
}
