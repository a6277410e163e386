/*
 * One class stands in for several unrelated one-argument lambdas. The constructor's kind picks the
 * branch that invoke runs, and first, second and third are cast to whatever that branch needs. The
 * branches cover a drag-and-drop target search, graphics-layer setup from state holders, picking a
 * transform origin for a transition, a focus-search filter, converting a batch of locations, and
 * an atomic interval update followed by a launch. A kind paired with captures of the wrong types
 * throws ClassCastException at the first cast.
 */
package unnamed

import android.hardware.GeomagneticField
import android.location.Location
import kotlin.jvm.internal.Lambda

/** Shared body for several single-argument lambdas; [kind] selects which one runs. */
class MultiLambda(
  val first: Any?,
  val second: Any?,
  val third: Any?,
  val kind: Int,
) :
  Lambda<Any?>(1), (Any?) -> Any? {
  override
  fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val focusTargetNode = p1 as TraversableNode
      val m = p1 as DragAndDropNode
      val c: TraversalAction
      var dragNode: DragAndDropNode = this.second as DragAndDropNode
      // Traversal stops only when the visited node is registered with the owner's drag-and-drop
      // manager and also contains the event's position in the root. The hit node is then stored in
      // the first capture's value ref.
      if (((NodeUtils.requireOwner(dragNode) as OwnerView).dragAndDropManager as DragAndDropManagerImpl)
          .interestedNodes.contains(m) &&
        NodeUtils.containsPosition((m), DragEvents.positionInRoot(this.third as DragAndDropEvent))
      ) {
        var focusTarget = (this.first as ValueRef)
        focusTarget.value = focusTargetNode
        c = TraversalAction.CancelTraversal
      } else {
        c = TraversalAction.ContinueTraversal
      }

      c
    }

    1 -> {
      val graphicsLayer = p1 as GraphicsLayer
      val i = this.second as StateHolder?
      val a = this.first as StateHolder?
      graphicsLayer.setAlpha(a?.let { (it.value as Number).toFloat() } ?: 1f)
      graphicsLayer.setScaleX(i?.let { (it.value as Number).toFloat() } ?: 1f)
      graphicsLayer.setScaleY(i?.let { (it.value as Number).toFloat() } ?: 1f)
      val ih = this.third as StateHolder?
      graphicsLayer.setTransformOrigin(
        if (ih != null) (ih.value as TransformOrigin).packedValue else TransformOrigin.DEFAULT
      )
      Unit
    }

    2 -> {
      val transitionState = p1 as TransitionState

      val enterTransition = this.second as EnterTransition
      val exitTransition = this.third as ExitTransition

      val origin: TransformOrigin?

      when (transitionState.ordinal) {
        0        -> {
          val a =
            enterTransition.data.scale
          if (a != null) {
            origin = TransformOrigin(a.transformOrigin)

          } else {
            val a =
              exitTransition.data.scale
            if (a != null) {
              origin = TransformOrigin(a.transformOrigin)

            } else {
              origin =
                null
            }
          }
        }

        1         -> {
          origin = this.first as TransformOrigin?

        }

        2       -> {
          val a = exitTransition.data.scale
          if (a != null) {
            origin = TransformOrigin(a.transformOrigin)

          } else {
            val a =
              enterTransition.data.scale
            if (a != null) {
              origin = TransformOrigin(a.transformOrigin)

            } else {
              origin =
                null
            }
          }
        }

        else       -> {
          Branches.noMatch()
          return null

        }
      }

      // A null origin becomes TransformOrigin.DEFAULT, and the packed value is then wrapped again
      // as a TransformOrigin.
      if (origin != null) {
        origin.packedValue
      } else {
        TransformOrigin.DEFAULT
      }.let(::TransformOrigin)
    }

    3 -> {
      val node = p1 as FocusNode
      val source = this.first as FocusNode?
      if (node != source) {
        val owner =
          this.second as FocusOwner
        val root = owner.rootNode
        if (node == root) {
          Checks.fail("Focus search landed at the root.")
          return null

        }
        val invoke =
          (this.third as (Any?) -> Any?).invoke(node) as Boolean
        invoke
      } else {
        false

      }
    }

    4 -> {
      val list =
        p1 as List<Location>
      val owner = this.first as LocationTracker
      val provider =
        this.second as String
      val listener =
        this.third as UpdateSink
      val set = owner.providers
      // If the provider is already in the owner's set, it is asked to stop and is removed only
      // when stopProvider returns true, and no batch is sent. Otherwise every location is
      // converted and sent as a single batch.
      if (set.contains(provider)) {
        if (owner.stopProvider(provider, false)) {
          set.remove(provider)
        }
      } else {
        var iterator = list.iterator()
        var destination = ArrayList<Any?>(Iterables.sizeOrDefault(list))
        while (iterator.hasNext()) {
          var item = iterator.next()
          var theValue = owner.settings.heading
          val settings = owner.settings
          val heading = settings.heading

          // Convert the heading to true north using the geomagnetic declination at the location
          val trueHeading: Float? = if (heading != null) {
            var gmf = GeomagneticField(
              item.latitude.toFloat(),
              item.longitude.toFloat(),
              item.altitude.toFloat(),
              item.time
            )
            (gmf.declination + heading.toFloat() + 360f) % 360f
          } else {
            null
          }
          // theValue is the raw heading from settings, passed along next to the
          // declination-corrected heading.
          val converted = Location2.create(item, theValue, trueHeading, owner.settings.options)
          destination.add(converted)
        }
        listener.send(LocationBatch(destination))
      }
      Unit
    }

    else -> {
      val threadSafeAtomicUpdate = this.first as TimedScope
      val updatedValueGetter = threadSafeAtomicUpdate.elapsed()
      val cachedValueWithGetter = this.second as Timing
      // The state is updated only while the elapsed time is still shorter than the interval.
      if (Durations.compare(updatedValueGetter, cachedValueWithGetter.interval) < 0) {
        val interval = cachedValueWithGetter.interval
        val ref = threadSafeAtomicUpdate.state
        val update = IntervalUpdate(interval)
        // Apply the update atomically, retrying while another thread changed the value
        retry@ while (true) {
          val current = ref.get()
          val next = update.invoke(current)
          do {
            if (ref.compareAndSet(current, next)) {
              break@retry
            }
          } while (ref.get() === current)
        }
      }
      // The launch runs whether or not the interval update above took place.
      CoroutineScopes.launch(
        threadSafeAtomicUpdate,
        null,
        null,
        RefreshTask(this.third as Refresher, (null), 1),
        3
      )
      Unit
    }
  }

}
