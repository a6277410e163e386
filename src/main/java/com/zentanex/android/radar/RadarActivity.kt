package com.zentanex.android.radar

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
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
import com.zentanex.android.compass.LocationHeadingLogger
import com.zentanex.android.databinding.ActivityRadarBinding
import com.zentanex.android.radar.zoom.ZoomAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val RADAR_IMAGE_PATH = "RadarImage"
/**
 * Zoom bounds run from -2 to 6, so zoom levels below zero occur.
 */
private const val RADAR_ZOOM_MAX = 6
private const val RADAR_ZOOM_MIN = -2

class RadarActivity : LocationAwareActivity(), OnSnapPositionChangeListener {

    private lateinit var binding: ActivityRadarBinding

    private val viewModel: RadarViewModel by viewModel()

    private var layersVisible: Boolean = true

    /**
     * All the [ImageView]'s that represent each radar 'frame'.
     */
    private val radarImages: HashMap<Long, ImageView> = HashMap()

    /**
     * Label [TextView]'s as they exist on the screen. Useful for resizing them
     * when the radar itself is resized.
     */
    private val labelViews = ArrayList<TextView>()

    /**
     * The [ImageView] that is currently in the view hierarchy of
     * [ActivityRadarBinding.flipperRadarImages].
     */
    private var currentImage: ImageView? = null

    /**
     * Variable to keep track of the scale of the radar map as it is drawn on
     * the UI.
     */
    private var zoomScalingFactor = 0f

    /**
     * The last rotation, in degrees, applied to the radar map and its labels.
     */
    private var compassRotation = 0f

    /**
     * Whether the radar map follows the orientation of the device.
     */
    private var compassRotating = false

    /**
     * Toggled by the compass button; its collector applies the value.
     */
    private val compassRotatingState = MutableStateFlow(false)

    private var orientationSensor: LocationHeadingLogger? = null

    /**
     * The heading of the watch rotates the map.
     */
    private val headingListener = object : LocationHeadingLogger.RotationListener {
        override fun azimuthChanged(azimuth: Float) = rotateCompassAnimated(azimuth)
    }

    /**
     * The zoom levels the zoom controller lists.
     */
    private val zoomLevels = (RADAR_ZOOM_MIN..RADAR_ZOOM_MAX).toList()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * [ZoomAdapter] to facilitate the [ActivityRadarBinding.recyclerZoomController], which allows the user to zoom in and out of the returned map.
     */
    private lateinit var zoomAdapter: ZoomAdapter

    /**
     * [LinearSnapHelper] to facilitate the
     * [ActivityRadarBinding.recyclerZoomController].
     */
    private lateinit var snapHelper: LinearSnapHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the screen awake while the radar is open. Only showError clears this flag.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Fill paint in the favourite colour, handed to the view model.
        val dotPaint = Paint().apply {
            style = Paint.Style.FILL
            color = resources.getColor(R.color.favorite_color, null)
        }
        // Set before any loadData call, so the view model has the paint before the first load.
        viewModel.init(dotPaint)

        binding = ActivityRadarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        lifecycleScope.launch {
            viewModel.uiState.collect {
                when (it) {
                    is RadarUiState.NoDataError -> showError()
                    is RadarUiState.RadarImageLoaded -> showRadarImage(it.radarImage, it.labels)
                    // The image of a fresh cache is the one showRadarImage stored.
                    is RadarUiState.ShowCachedImage -> runCatching {
                        openFileInput(RADAR_IMAGE_PATH).use { stream -> BitmapFactory.decodeStream(stream) }
                    }.getOrNull()?.let { bitmap -> showRadarImage(bitmap to it.timestamp, it.labels) } ?: showError()
                    // No radar location is chosen, so the radar follows the watch's location.
                    is RadarUiState.LoadLocation -> determineLocation()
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

        val playId = R.drawable.ic_play
        val pauseId = R.drawable.ic_pause

        val playIcon = ContextCompat.getDrawable(this, playId)
        val pauseIcon = ContextCompat.getDrawable(this, pauseId)

        binding.imageErrorUpdate.setOnClickListener {
            viewModel.loadData()
        }

        binding.imageCompass.setOnClickListener {
            // This only toggles the flow. The collector below stores the value in compassRotating
            // and applies it.
            compassRotatingState.value = !compassRotating
        }

        binding.imagePlay.setOnClickListener {
            // The branch below reads layersVisible before it is flipped. The flip happens last.
            // Play loads the earlier frames and flips through them; pause stops both.
            if (layersVisible) {
                viewModel.loadMoreImages()
                binding.flipperRadarImages.startFlipping()
                binding.flipperRadarImagesTimestamp.startFlipping()
            } else {
                viewModel.stopLoading()
                binding.flipperRadarImages.stopFlipping()
                binding.flipperRadarImagesTimestamp.stopFlipping()
            }

            if (layersVisible) {
                binding.imagePlay.setImageDrawable(pauseIcon)
                binding.viewLabels.visibility = View.VISIBLE
            } else {
                binding.imagePlay.setImageDrawable(playIcon)
                binding.viewLabels.visibility = View.INVISIBLE
            }

            layersVisible = !layersVisible
        }

        viewModel.loadData()

        val greyColor = Color.parseColor(
            getString(R.string.functional_button_disabled_color_string)
        )
        val blueColor = Color.parseColor(
            getString(R.string.functional_button_enabled_color_string)
        )
        orientationSensor = LocationHeadingLogger(this, headingListener)

        lifecycleScope.launch {
            compassRotatingState.collect {
                compassRotating = it
                updateSensors()
                binding.imageCompass.imageTintList = if (it) {
                    ColorStateList.valueOf(blueColor)
                } else {
                    ColorStateList.valueOf(greyColor)
                }
            }
        }

        // Nine zoom levels, from -2 to 6. applyZoomScale receives the selected one.
        zoomAdapter = ZoomAdapter()
        snapHelper = LinearSnapHelper()
        binding.recyclerZoomController.let {
            it.adapter = zoomAdapter
            it.setHasFixedSize(true)
            zoomAdapter.submitList(zoomLevels)
            it.requestFocus()
            snapHelper.attachToRecyclerView(it)
            it.addOnScrollListener(
                ScrollListener(
                    snapHelper,
                    ScrollListener.ScrollMode.NOTIFY_ON_SCROLL,
                    this
                )
            )
        }

        lifecycleScope.launch {
            viewModel.radarImage.collect {
                // Frames arrive newest first. Each goes before the frames already there, and its
                // timestamp likewise, so both flippers run from the oldest frame to the newest.
                it?.let { (bitmap, timeStamp) ->
                    val imageView = ImageView(this@RadarActivity).apply { setImageBitmap(bitmap) }
                    radarImages[timeStamp] = imageView
                    binding.flipperRadarImages.addView(imageView, 0)
                    addTimestamp(timeInMillis = timeStamp)
                }
            }
        }
    }

    override fun onSnapPositionChange(position: Int) {
        applyZoomScale(zoomLevels[position])
    }

    /**
     * Add a TextView showing the given time [timeInMillis] to
     * [ActivityRadarBinding.flipperRadarImagesTimestamp]. This is a timestamp
     * which indicates when the radar image was taken.
     * @param timeInMillis the time in ms.
     */
    private fun addTimestamp(
        timeInMillis: Long
    ) {
        val v = LayoutInflater.from(this)
            .inflate(R.layout.radar_timestamp, null, false)
        // Locale.US keeps the digits ASCII whatever the device locale. The time is rendered in the
        // default time zone as 24-hour time, e.g. "14:05".
        val time = SimpleDateFormat("HH:mm", Locale.US)
            .format(Date(timeInMillis))
        v.findViewById<TextView>(R.id.text_radar_timestamp)
            .text = time

        // Index 0 puts the newest timestamp first in the container.
        binding.flipperRadarImagesTimestamp.addView(v, 0)
    }

    private fun showRadarImage(
        imageByteStream: Pair<Bitmap, Long>,
        labelList: List<MapLabel>
    ) {
        // If the cache write fails, the exception is only printed and the image is still shown.
        // saveRadarCacheData is skipped if the file write throws.
        try {
            val stream = this
                .openFileOutput(RADAR_IMAGE_PATH, Context.MODE_PRIVATE)
            imageByteStream
                .first
                .compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.close()

            viewModel.saveCacheData(
                timestamp = imageByteStream.second,
                labels = labelList
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Show the new image as the current one.
        currentImage = ImageView(this).apply {
            setImageBitmap(imageByteStream.first)
        }

        binding.flipperRadarImages.removeAllViews()
        binding.flipperRadarImagesTimestamp.removeAllViews()
        currentImage?.let { image ->
            binding.flipperRadarImages.addView(image)
            addTimestamp(timeInMillis = imageByteStream.second)
        }

        // Deal with the creation of the labels...
        val imageHalfWidth = imageByteStream.first.width.toFloat() / 2
        val imageHalfHeight = imageByteStream.first.height.toFloat() / 2

        val displayMetrics = Resources.getSystem().displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // Label coordinates are scaled by the screen size over half the image size. For example, a
        // 512 px wide image on a 1080 px screen gives 1080 / 256 = 4.22, so a label at x = 100
        // lands at about 422.
        val scaleX = screenWidth / imageHalfWidth
        val scaleY = screenHeight / imageHalfHeight

        labelViews.forEach { binding.viewLabels.removeView(it) }
        labelViews.clear()

        labelList.forEach { mapLabel ->

            val x = (mapLabel.x * scaleX).toDouble()
            val y = (mapLabel.y * scaleY).toDouble()

            TextView(this).apply {
                this.x = x.toFloat()
                this.y = y.toFloat() - 6f
                text = mapLabel.title
                textSize = 6f
                setTextColor(Color.parseColor("#FFFFFF"))
                letterSpacing = 0.1f
                // Kept so that zoom and compass rotation can resize and rotate every label later.
                labelViews.add(this)

                binding.viewLabels.addView(this)
            }
        }

        binding.constraintRadarLayout.visibility = View.VISIBLE
        binding.recyclerZoomController.visibility = View.VISIBLE

        binding.constraintLoadingLayout.visibility = View.GONE
        binding.constraintErrorLayout.visibility = View.GONE
        binding.imageErrorUpdate.clearAnimation()
        binding.imageErrorUpdate.isEnabled = true
        binding.constraintRadarMenu.visibility = View.VISIBLE
        binding.imageGpsDot.visibility = View.VISIBLE
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Use a [RotateAnimation] instance to rotate the map and its labels animated. It takes a [degree]
     * amount to rotate the UI element by.
     * @param degree the amount to rotate the UI by.
     */
    private fun rotateCompassAnimated(degree: Float) {
        // The arguments are read before apply runs, so the animation starts from the previous
        // rotation and ends at the new one. Both values are negated.
        val animation = RotateAnimation(
            -compassRotation,
            -degree,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            // Updated here so that later calls start from this angle.
            compassRotation = degree
            // Zero duration with fillAfter makes the rotation jump to its end and stay there.
            duration = 0
            repeatCount = 0
            fillAfter = true
        }
        // Each label gets +degree while its parent gets -degree. The text therefore stays level
        // while its position turns with the map.
        labelViews.forEach { textView ->
            textView.rotation = compassRotation
        }
        binding.viewLabels.startAnimation(animation)
        binding.flipperRadarImages.startAnimation(animation)
    }

    /**
     * This function is called when a 'scale change event' has occurred with
     * the map.
     * @param index Int the selected zoom level.
     */
    fun applyZoomScale(index: Int) {
        // Levels below 1 scale as level 1, as index minus 0.9 would turn negative there and mirror
        // the map. The factor is never zero, so the division below never divides by zero.
        // For example, index 3 gives 2.1, index 5 gives 4.1, and index 1 gives 0.1.
        zoomScalingFactor = (maxOf(index, 1) - 0.9).toFloat()

        binding.flipperRadarImages.scaleX = zoomScalingFactor
        binding.flipperRadarImages.scaleY = zoomScalingFactor

        binding.viewLabels.scaleX = zoomScalingFactor
        binding.viewLabels.scaleY = zoomScalingFactor

        labelViews.forEach {
            // viewLabels is scaled by the same factor, so dividing here keeps the on-screen size
            // near 6. For example, a factor of 2.1 gives 2.86, which scales back to 6.
            it.textSize = (6 / zoomScalingFactor)
            // With a factor of 1 or less, no branch matches and the letter spacing stays
            // unchanged.
            when {
                (zoomScalingFactor > 4) -> {
                    it.letterSpacing = .5f
                }
                (zoomScalingFactor > 3) -> {
                    it.letterSpacing = .3f
                }
                (zoomScalingFactor > 2) -> {
                    it.letterSpacing = .2f
                }
                (zoomScalingFactor > 1) -> {
                    it.letterSpacing = .1f
                }
            }
        }
    }

    /**
     * Called when an error occurs with the radar retrieval process.
     */
    private fun showError() {
        binding.constraintRadarLayout.visibility = View.GONE
        binding.constraintLoadingLayout.visibility = View.GONE
        binding.constraintErrorLayout.visibility = View.VISIBLE
        binding.imageErrorUpdate.clearAnimation()
        binding.imageErrorUpdate.isEnabled = true
        binding.constraintRadarMenu.visibility = View.GONE
        binding.imageGpsDot.visibility = View.GONE
        // Lets the screen sleep again once the radar has failed to load.
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Helper function to determine if the GPS sensor is currently available for use or not.
     */
    private fun isGPSAvailable(): Boolean {
        // Checks run from cheapest to most specific: hardware feature, then permission, then
        // whether the provider is on.
        val hasGPSFeature = this.packageManager
            .hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)
        if (!hasGPSFeature) {
            return false
        }

        val locationPermissionGranted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (!locationPermissionGranted) {
            return false
        }

        // Returns false if the system service is missing or is not a LocationManager.
        return (this.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: return false
    }

    /**
     * Acts only on compassRotating. Turning rotation off also animates the map and labels back to
     * 0 degrees.
     */
    private fun updateSensors() {
        compassRotating.run {
            when (this) {
                true -> orientationSensor?.startLogging(headingListener)
                else -> {
                    orientationSensor?.stopLogging()
                    rotateCompassAnimated(0f)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateSensors()
    }

    override fun onPause() {
        super.onPause()
        orientationSensor?.stopLogging()
    }

    override fun onStart() {
        super.onStart()
        updateSensors()
    }

    override fun onStop() {
        super.onStop()
        orientationSensor?.stopLogging()
    }
}
