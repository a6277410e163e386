/*
 * Runs the satellite screen: three lifecycleScope coroutines collect the view model's UI states,
 * the location states and the stream of earlier frames, and turn them into views. A loaded image
 * is written to a private file so that a later ShowCachedImage state can read it back, and a
 * location result is passed to the view model's loadRadarData. The play button starts and stops
 * both view flippers together with frame loading, while the zoom strip's snap position scales the
 * image and its labels. viewModel.init must run before loadData, since label measuring in the view
 * model reads the paint given there.
 */
package com.zentanex.android.satellite

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSnapHelper
import com.ralretix.widgets.domain.radar.model.map.MapLabel
import com.zentanex.android.R
import com.zentanex.android.common.LocationUiState
import com.zentanex.android.common.activity.LocationAwareActivity
import com.zentanex.android.common.view.OnSnapPositionChangeListener
import com.zentanex.android.common.view.ScrollListener
import com.zentanex.android.databinding.ActivityRadarBinding
import com.zentanex.android.radar.zoom.ZoomAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val SATELLITE_IMAGE_PATH = "SatelliteImage"
/**
 * Nine zoom levels, -2 through 6, one per row of the zoom strip.
 */
private const val SATELLITE_ZOOM_MIN = -2
private const val SATELLITE_ZOOM_MAX = 6

/**
 * The satellite image around the chosen satellite location (or the watch's location), with the
 * map labels, zoom and the earlier frames. The menu opens it for premium users only.
 */
class SatelliteActivity : LocationAwareActivity(), OnSnapPositionChangeListener {

    private lateinit var binding: ActivityRadarBinding

    private val viewModel: SatelliteViewModel by viewModel()

    /**
     * Snap positions index this list, so position 0 is level -2 and position 8 is level 6.
     */
    private val zoomLevels = (SATELLITE_ZOOM_MIN..SATELLITE_ZOOM_MAX).toList()

    /**
     * Holds the label views so that zoom changes can resize their text; it is rebuilt for each
     * shown image.
     */
    private val labelViews = ArrayList<TextView>()

    private var playing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before loadData below, because the view model keeps this paint in a lateinit
        // field and uses it to measure label text.
        viewModel.init(Paint().apply { color = getColor(R.color.favorite_color) })
        binding = ActivityRadarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imageCompass.visibility = View.GONE

        lifecycleScope.launch {
            viewModel.uiState.collect {
                when (it) {
                    is SatelliteUiState.NoDataError -> showError()
                    is SatelliteUiState.SatelliteImageLoaded -> showSatelliteImage(it.satelliteImage, it.labels)
                    is SatelliteUiState.ShowCachedImage -> runCatching {
                        // runCatching covers a missing cache file; a failed or null decode leads
                        // to showError.
                        openFileInput(SATELLITE_IMAGE_PATH).use { stream -> BitmapFactory.decodeStream(stream) }
                    }.getOrNull()?.let { bitmap -> showSatelliteImage(bitmap to it.timestamp, it.labels) } ?: showError()
                    is SatelliteUiState.LoadLocation -> determineLocation()
                    else -> Unit
                }
            }
        }
        lifecycleScope.launch {
            locationViewModel.uiState.collect {
                when (it) {
                    is LocationUiState.LocationLoaded -> viewModel.loadRadarData(it.lat, it.lon)
                    is LocationUiState.LocationFail -> showError()
                    else -> Unit
                }
            }
        }
        lifecycleScope.launch {
            // Earlier frames arrive newest first and go before the ones already shown.
            viewModel.radarImage.collect {
                it?.let { (bitmap, timestamp) ->
                    binding.flipperRadarImages.addView(ImageView(this@SatelliteActivity).apply { setImageBitmap(bitmap) }, 0)
                    addTimestamp(timestamp)
                }
            }
        }

        binding.imageErrorUpdate.setOnClickListener { viewModel.loadData() }
        binding.imagePlay.setOnClickListener {
            playing = !playing
            if (playing) {
                // Starting again continues after the frames already loaded, because the view model
                // remembers their timestamps.
                viewModel.loadMoreImages()
                binding.flipperRadarImages.startFlipping()
                binding.flipperRadarImagesTimestamp.startFlipping()
            } else {
                // stopLoading posts LoadFinished and cancels the frame download; frames already
                // added stay in the flippers.
                viewModel.stopLoading()
                binding.flipperRadarImages.stopFlipping()
                binding.flipperRadarImagesTimestamp.stopFlipping()
            }
            binding.imagePlay.setImageDrawable(
                ContextCompat.getDrawable(this, if (playing) R.drawable.ic_pause else R.drawable.ic_play)
            )
        }

        val snapHelper = LinearSnapHelper()
        binding.recyclerZoomController.let {
            it.adapter = ZoomAdapter().apply { submitList(zoomLevels) }
            snapHelper.attachToRecyclerView(it)
            // The activity is passed as the snap listener, so settled scrolls reach
            // onSnapPositionChange.
            it.addOnScrollListener(ScrollListener(snapHelper, ScrollListener.ScrollMode.NOTIFY_ON_SCROLL, this))
        }

        viewModel.loadData()
    }

    /**
     * Zoom level l scales the image and its labels by l - 0.9, levels below 1 as level 1; the
     * labels' text shrinks by the same factor so that it keeps its size on screen.
     */
    override fun onSnapPositionChange(position: Int) {
        // Level 3 gives a scale of 2.1 and text of 6 / 2.1, about 2.86. Level 1 and every level
        // below it give 0.1 and text of 60.
        val scale = (maxOf(zoomLevels[position], 1) - 0.9).toFloat()
        listOf(binding.flipperRadarImages, binding.viewLabels).forEach {
            it.scaleX = scale
            it.scaleY = scale
        }
        labelViews.forEach { it.textSize = 6 / scale }
    }

    private fun addTimestamp(timeInMillis: Long) {
        // The view is inserted at index 0 like the frames, so the timestamp flipper stays in step
        // with the image flipper; SimpleDateFormat uses the device's default time zone.
        val view = LayoutInflater.from(this).inflate(R.layout.radar_timestamp, null, false)
        view.findViewById<TextView>(R.id.text_radar_timestamp).text =
            SimpleDateFormat("HH:mm", Locale.US).format(Date(timeInMillis))
        binding.flipperRadarImagesTimestamp.addView(view, 0)
    }

    /**
     * Shows the image with its labels and keeps the image for the cache, as the radar screen does.
     */
    private fun showSatelliteImage(image: Pair<Bitmap, Long>, labels: List<MapLabel>) {
        runCatching {
            // A write failure also skips saveCacheData, since both share one runCatching, and the
            // error is dropped; the image is shown either way. PNG ignores the quality value.
            openFileOutput(SATELLITE_IMAGE_PATH, Context.MODE_PRIVATE).use { image.first.compress(Bitmap.CompressFormat.PNG, 100, it) }
            viewModel.saveCacheData(image.second, labels)
        }
        // Clearing both flippers restarts the sequence from this image alone.
        binding.flipperRadarImages.removeAllViews()
        binding.flipperRadarImagesTimestamp.removeAllViews()
        binding.flipperRadarImages.addView(ImageView(this).apply { setImageBitmap(image.first) })
        addTimestamp(image.second)

        // Label positions are in half-image pixels, scaled to the screen.
        val displayMetrics = Resources.getSystem().displayMetrics
        // For a screen 454 px wide and an image 900 px wide, half the width is 450 and scaleX is
        // about 1.01.
        val scaleX = displayMetrics.widthPixels / (image.first.width / 2f)
        val scaleY = displayMetrics.heightPixels / (image.first.height / 2f)
        binding.viewLabels.removeAllViews()
        labelViews.clear()
        labels.forEach { label ->
            TextView(this).apply {
                x = (label.x * scaleX).toFloat()
                y = (label.y * scaleY).toFloat() - 6f
                text = label.title
                textSize = 6f
                setTextColor(Color.WHITE)
                labelViews.add(this)
                binding.viewLabels.addView(this)
            }
        }

        binding.constraintRadarLayout.visibility = View.VISIBLE
        binding.recyclerZoomController.visibility = View.VISIBLE
        binding.constraintRadarMenu.visibility = View.VISIBLE
        binding.constraintLoadingLayout.visibility = View.GONE
        binding.constraintErrorLayout.visibility = View.GONE
    }

    /**
     * This only hides views; the zoom strip keeps whatever visibility it had.
     */
    private fun showError() {
        binding.constraintRadarLayout.visibility = View.GONE
        binding.constraintLoadingLayout.visibility = View.GONE
        binding.constraintRadarMenu.visibility = View.GONE
        binding.constraintErrorLayout.visibility = View.VISIBLE
    }
}
