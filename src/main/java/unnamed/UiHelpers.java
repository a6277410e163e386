/*
 * Static helpers for a UI layer: filling EditorInfo extras for input methods, grouping
 * constraint-layout children into dependency groups to size a wrap-content parent, writing and
 * reading parcels with presence flags, blending and packing ARGB colours, Compose modifier and
 * composer glue, coroutine debug strings, and turning favourite models into WeatherStation
 * objects. Most methods are independent, but solveConstraints drives findDependents and
 * isDimensionSet, and setSurroundingTextLimited ends in putSurroundingText. State shared between
 * calls lives in the static fields set once by the static initializer, in the reflection cache
 * cr3.c and in the group id counter mo6.f. Anything written with writeTypedObject must be read
 * back with readTypedObject in the same order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Display;
import android.view.RoundedCorner;
import android.view.inputmethod.EditorInfo;

import com.ralretix.widgets.infrastructure.favorites.model.FavoriteLocationModel;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly, so the public
 * constructor is only reachable from a subclass.
 */
public abstract class UiHelpers {
   public static final byte[] tagA;
   public static final byte[] tagB;
   public static final byte[] tagC;
   public static final byte[] tagD;
   public static final byte[] tagE;
   public static final byte[] tagF;
   public static final byte[] tagG;
   /**
    * Declared volatile so a holder assigned on one thread is visible to readers on other threads
    * without locking.
    */
   public static volatile ViewCacheHolder viewCache;
   public static final long[] emptyLongArray;
   public static final y31 defaultContentSize;
   /**
    * These shared zero-length arrays, set in the static initializer, can be handed out instead of
    * allocating a new empty array on each call.
    */
   public static final so0[] emptyComposables;
   public static final LruPool lruPool;
   public static final Object lock;
   public static final ObjectPool objectPool;
   public static ImageLoaderRef imageLoader;

   public UiHelpers() {
   }

   /**
    * Bridges a callback API to a suspending result: a deferred from ge5.a() is stored in the ay
    * callback, the session is given the command and callback, and the caller then suspends on the
    * deferred through o0 until the callback completes it.
    */
   public static final Object runAndAwait(zx session, xo4 commandHolder, js5 negotiationContinuation) {
      ah0 deferred = ge5.a();
      ay callback = new ay();
      callback.a = deferred;
      session.e(commandHolder, callback);
      return deferred.o0(negotiationContinuation);
   }

   /**
    * Same callback-to-deferred bridge as runAndAwait, but the command string read from
    * commandHolder.d is sent through zx.h with a 30000 timeout value and a timeout handler built
    * from the same session and callback.
    */
   public static final Object awaitWithTimeout(zx session, bn6 commandHolder, uo0 negotiationContinuation) {
      ah0 deferred = ge5.a();
      ay callback = new ay();
      callback.a = deferred;
      String command = (String)commandHolder.d;
      // A null return from zx.h means the work was not scheduled, so the callback is completed at
      // once with the session's error code after session.C records it; the deferred then resumes
      // the caller with that error instead of hanging.
      if (zx.h(new de7(session, callback, command), 30000L, new n12(10, session, callback), session.r(), session.g()) == null) {
         oy errorCode = session.k();
         session.C(25, 9, errorCode);
         yg7 logSource = th7.e;
         callback.d(errorCode, oi7.w);
      }

      return deferred.o0(negotiationContinuation);
   }

   /**
    * Follows the Collection.toArray contract: an array that is too short is replaced by a new,
    * empty array of the same component type, and an array that is long enough is returned as is.
    */
   public static Object[] resizeArray(int requestedSize, Object[] array) {
      if (array.length < requestedSize) {
         // The new array has exactly requestedSize slots and none of the old elements are copied;
         // the caller fills it.
         return (Object[])Array.newInstance(array.getClass().getComponentType(), requestedSize);
      }

      // terminate the copied elements when the array is larger than needed
      if (array.length > requestedSize) {
         // For example, with a length 5 array and requestedSize 3 the slot at index 3 becomes null
         // and the same array is returned.
         array[requestedSize] = null;
      }

      return array;
   }

   /**
    * From API 30 on, the work is passed to u4.f; below that the surrounding text is stored by hand
    * in the EditorInfo extras, capped at 2048 characters around the selection.
    */
   public static void setSurroundingTextLimited(EditorInfo editorInfo, CharSequence s) {
      if (Build.VERSION.SDK_INT >= 30) {
         u4.f(editorInfo, s);
      } else {
         Objects.requireNonNull(s);
         if (Build.VERSION.SDK_INT >= 30) {
            u4.f(editorInfo, s);
         } else {
            // The initial selection may be reversed (start after end), so it is reordered into
            // selectionStart at most selectionEnd before any indexing.
            int start = editorInfo.initialSelStart;
            int end = editorInfo.initialSelEnd;
            int selectionStart = start > end ? end : start;
            int selectionEnd = start > end ? start : end;
            int textCacheSize = s.length();
            // A selection reaching outside the given text cannot be mapped, so null surrounding
            // text with a 0,0 selection is stored instead.
            if (selectionStart >= 0 && selectionEnd <= textCacheSize) {
               int inputType = editorInfo.inputType;
               int variation = inputType & 4095;
               // Masking with 4095 keeps the input class and variation; 129, 225 and 18 are the
               // text password, web password and number password combinations, whose content is
               // never copied and gets null text instead.
               if (variation != 129 && variation != 225 && variation != 18) {
                  if (textCacheSize <= 2048) {
                     putSurroundingText(editorInfo, s, selectionStart, selectionEnd);
                  } else {
                     // keep at most 2048 characters around the selection
                     int minAvailableSelectionSize = selectionEnd - selectionStart > 1024 ? 0 : selectionEnd - selectionStart;
                     // A selection longer than 1024 characters counts as size 0 here, so only text
                     // on its two sides is kept; a shorter selection is kept whole and the budget
                     // shrinks by its length.
                     int availableSelectionSize = s.length() - selectionEnd;
                     int remainingSize = 2048 - minAvailableSelectionSize;
                     // Up to 80 percent of the remaining budget goes to text before the selection
                     // and the rest after it, and unused space on one side goes to the other.
                     // Example: length 5000, cursor at 3000, remaining 2048: left share min(3000,
                     // 1638) = 1638, rightSize = min(2000, 410) = 410, leftSize = min(3000, 1638)
                     // = 1638, so leftStart is 1362.
                     int rightSize = Math.min(availableSelectionSize, remainingSize - Math.min(selectionStart, (int)((double)remainingSize * 0.8D)));
                     int leftSize = Math.min(selectionStart, remainingSize - rightSize);
                     int leftStart = selectionStart - leftSize;
                     // These two checks move the window edges inward by one character so that
                     // neither edge splits a surrogate pair.
                     if (Character.isLowSurrogate(s.charAt(leftStart))) {
                        ++leftStart;
                        --leftSize;
                     }

                     if (Character.isHighSurrogate(s.charAt(selectionEnd + rightSize - 1))) {
                        --rightSize;
                     }

                     Object trimmedSelectionText;
                     int trimmedSelectionStart;
                     // When the selection was dropped, the left and right parts are joined with
                     // nothing between them and the selection collapses to a cursor at leftSize;
                     // otherwise one contiguous slice is taken. In the cursor example that slice
                     // is 1362 to 3410, with head and end both 1638.
                     if (minAvailableSelectionSize != selectionEnd - selectionStart) {
                        trimmedSelectionText = TextUtils.concat(new CharSequence[]{s.subSequence(leftStart, leftStart + leftSize), s.subSequence(selectionEnd, selectionEnd + rightSize)});
                        trimmedSelectionStart = leftSize;
                     } else {
                        trimmedSelectionText = s.subSequence(leftStart, leftSize + minAvailableSelectionSize + rightSize + leftStart);
                        trimmedSelectionStart = leftSize;
                     }

                     putSurroundingText(editorInfo, (CharSequence)trimmedSelectionText, trimmedSelectionStart, leftSize + minAvailableSelectionSize);
                  }
               } else {
                  putSurroundingText(editorInfo, (CharSequence)null, 0, 0);
               }
            } else {
               putSurroundingText(editorInfo, (CharSequence)null, 0, 0);
            }
         }
      }
   }

   /**
    * From API 35 on, the flag is also set through ie1.b; the extras key is written on every API
    * level, so older readers of the compat key see the same value.
    */
   public static void setStylusHandwritingEnabled(EditorInfo editorInfo, boolean stylusHandwritingEnabled) {
      int sdk = Build.VERSION.SDK_INT;
      if (sdk >= 35) {
         ie1.b(editorInfo, stylusHandwritingEnabled);
      }

      if (editorInfo.extras == null) {
         editorInfo.extras = new Bundle();
      }

      editorInfo.extras.putBoolean("androidx.core.view.inputmethod.EditorInfoCompat.STYLUS_HANDWRITING_ENABLED", stylusHandwritingEnabled);
   }

   /**
    * Stores the text and selection under the EditorInfoCompat extras keys, creating the Bundle
    * when the EditorInfo has none yet; null text is allowed and stored as null.
    */
   public static void putSurroundingText(EditorInfo editorInfo, CharSequence surroundingText, int selectionStart, int selectionEnd) {
      if (editorInfo.extras == null) {
         editorInfo.extras = new Bundle();
      }

      Object trimmedSurroundingText;
      if (surroundingText != null) {
         // The text is copied into a SpannableStringBuilder, so later edits to the caller's
         // CharSequence do not change what goes into the bundle.
         trimmedSurroundingText = new SpannableStringBuilder(surroundingText);
      } else {
         trimmedSurroundingText = null;
      }

      editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", (CharSequence)trimmedSurroundingText);
      editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionStart);
      editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
   }

   /**
    * Returns true when it has sized the layoutEngine from the largest dependency group in a
    * direction whose behaviour is 2, and false when it declines or finds nothing to size. Children
    * are first sorted into guidelines, helpers and unconnected children, then gathered into groups
    * through findDependents, and groups linked in both directions are merged before measuring.
    */
   public static boolean solveConstraints(tm0 layoutEngine, hm0 measureSolver) {
      ArrayList children = layoutEngine.q0;
      la3 system = layoutEngine.w0;
      int[] behaviours = layoutEngine.p0;
      int size = children.size();
      // The fast path is refused as soon as any child fails isDimensionSet against the parent's
      // behaviours, or any child is a ps1.
      for (int i = 0; i < size; i++) {
         sm0 child = (sm0)children.get(i);
         int[] childBehaviours = child.p0;
         if (!isDimensionSet(behaviours[0], behaviours[1], childBehaviours[0], childBehaviours[1]) || child instanceof ps1) {
            return false;
         }
      }

      ArrayList verticalGuidelines = null;
      ArrayList horizontalHelpers = null;
      ArrayList horizontalGuidelines = null;
      ArrayList verticalHelpers = null;
      ArrayList isolatedHorizontalChildren = null;
      ArrayList isolatedVerticalChildren = null;
      for (int i = 0; i < size; i++) {
         sm0 child = (sm0)children.get(i);
         int[] childBehaviours = child.p0;
         if (!isDimensionSet(behaviours[0], behaviours[1], childBehaviours[0], childBehaviours[1])) {
            tm0.V(child, measureSolver, layoutEngine.L0);
         }

         // Guidelines go into one of two lists by u0 (0 or 1); each list is later seeded with the
         // opposite orientation value from its u0.
         boolean isGuideline = child instanceof ba2;
         if (isGuideline) {
            ba2 guideline = (ba2)child;
            if (guideline.u0 == 0) {
               if (horizontalGuidelines == null) {
                  horizontalGuidelines = new ArrayList<>();
               }

               horizontalGuidelines.add(guideline);
            }

            if (guideline.u0 == 1) {
               if (verticalGuidelines == null) {
                  verticalGuidelines = new ArrayList<>();
               }

               verticalGuidelines.add(guideline);
            }
         }

         // A cv joins only the list that matches its U() value, while any other wb2 helper joins
         // both lists and is processed in both orientations.
         if (child instanceof wb2) {
            if (child instanceof cv) {
               cv barrier = (cv)child;
               if (barrier.U() == 0) {
                  if (horizontalHelpers == null) {
                     horizontalHelpers = new ArrayList<>();
                  }

                  horizontalHelpers.add(barrier);
               }

               if (barrier.U() == 1) {
                  if (verticalHelpers == null) {
                     verticalHelpers = new ArrayList<>();
                  }

                  verticalHelpers.add(barrier);
               }
            } else {
               wb2 helper = (wb2)child;
               if (horizontalHelpers == null) {
                  horizontalHelpers = new ArrayList<>();
               }

               horizontalHelpers.add(helper);
               if (verticalHelpers == null) {
                  verticalHelpers = new ArrayList<>();
               }

               verticalHelpers.add(helper);
            }
         }

         if (child.I.f == null && child.K.f == null && !isGuideline && !(child instanceof cv)) {
            if (isolatedHorizontalChildren == null) {
               isolatedHorizontalChildren = new ArrayList<>();
            }

            isolatedHorizontalChildren.add(child);
         }

         if (child.J.f == null && child.L.f == null && child.M.f == null && !isGuideline && !(child instanceof cv)) {
            if (isolatedVerticalChildren == null) {
               isolatedVerticalChildren = new ArrayList<>();
            }

            isolatedVerticalChildren.add(child);
         }
      }

      // Groups are seeded in a fixed order: for orientation 0, guidelines, then helpers (each
      // helper's R call and group.b run right after its group is found), then the anchor sets from
      // layoutEngine.i(2), i(4) and i(7), then unconnected children. Orientation 1 follows with
      // i(3), i(6), i(5) and i(7).
      ArrayList<mo6> allDependencyLists = new ArrayList<>();
      if (verticalGuidelines != null) {
         for (ba2 guideline : (ArrayList<ba2>)verticalGuidelines) {
            findDependents(guideline, 0, allDependencyLists, null);
         }
      }

      if (horizontalHelpers != null) {
         for (wb2 helper : (ArrayList<wb2>)horizontalHelpers) {
            mo6 group = findDependents(helper, 0, allDependencyLists, null);
            helper.R(0, group, allDependencyLists);
            group.b(allDependencyLists);
         }
      }

      HashSet firstHorizontalDependents = layoutEngine.i(2).a;
      if (firstHorizontalDependents != null) {
         for (bm0 anchor : (HashSet<bm0>)firstHorizontalDependents) {
            findDependents(anchor.d, 0, allDependencyLists, null);
         }
      }

      HashSet secondHorizontalDependents = layoutEngine.i(4).a;
      if (secondHorizontalDependents != null) {
         for (bm0 anchor : (HashSet<bm0>)secondHorizontalDependents) {
            findDependents(anchor.d, 0, allDependencyLists, null);
         }
      }

      HashSet thirdHorizontalDependents = layoutEngine.i(7).a;
      if (thirdHorizontalDependents != null) {
         for (bm0 anchor : (HashSet<bm0>)thirdHorizontalDependents) {
            findDependents(anchor.d, 0, allDependencyLists, null);
         }
      }

      if (isolatedHorizontalChildren != null) {
         for (sm0 child : (ArrayList<sm0>)isolatedHorizontalChildren) {
            findDependents(child, 0, allDependencyLists, null);
         }
      }

      if (horizontalGuidelines != null) {
         for (ba2 guideline : (ArrayList<ba2>)horizontalGuidelines) {
            findDependents(guideline, 1, allDependencyLists, null);
         }
      }

      if (verticalHelpers != null) {
         for (wb2 helper : (ArrayList<wb2>)verticalHelpers) {
            mo6 group = findDependents(helper, 1, allDependencyLists, null);
            helper.R(1, group, allDependencyLists);
            group.b(allDependencyLists);
         }
      }

      HashSet firstVerticalDependents = layoutEngine.i(3).a;
      if (firstVerticalDependents != null) {
         for (bm0 anchor : (HashSet<bm0>)firstVerticalDependents) {
            findDependents(anchor.d, 1, allDependencyLists, null);
         }
      }

      HashSet secondVerticalDependents = layoutEngine.i(6).a;
      if (secondVerticalDependents != null) {
         for (bm0 anchor : (HashSet<bm0>)secondVerticalDependents) {
            findDependents(anchor.d, 1, allDependencyLists, null);
         }
      }

      HashSet thirdVerticalDependents = layoutEngine.i(5).a;
      if (thirdVerticalDependents != null) {
         for (bm0 anchor : (HashSet<bm0>)thirdVerticalDependents) {
            findDependents(anchor.d, 1, allDependencyLists, null);
         }
      }

      HashSet fourthVerticalDependents = layoutEngine.i(7).a;
      if (fourthVerticalDependents != null) {
         for (bm0 anchor : (HashSet<bm0>)fourthVerticalDependents) {
            findDependents(anchor.d, 1, allDependencyLists, null);
         }
      }

      if (isolatedVerticalChildren != null) {
         for (sm0 child : (ArrayList<sm0>)isolatedVerticalChildren) {
            findDependents(child, 1, allDependencyLists, null);
         }
      }

      // merge the horizontal and vertical groups of children matched in both directions
      for (int i = 0; i < size; i++) {
         sm0 child = (sm0)children.get(i);
         int[] childBehaviours = child.p0;
         // Only children whose behaviours in both directions are 3 link a horizontal and a
         // vertical group; the horizontal group is merged into the vertical one through d, the
         // vertical group's c is set to 2, and the horizontal entry is removed.
         if (childBehaviours[0] == 3 && childBehaviours[1] == 3) {
            int horizontalGroupId = child.n0;
            int groupCount = allDependencyLists.size();
            mo6 horizontalGroup = null;
            for (int j = 0; j < groupCount; j++) {
               mo6 group = allDependencyLists.get(j);
               if (horizontalGroupId == group.b) {
                  horizontalGroup = group;
                  break;
               }
            }

            int verticalGroupId = child.o0;
            int groupCount2 = allDependencyLists.size();
            mo6 verticalGroup = null;
            for (int j = 0; j < groupCount2; j++) {
               mo6 group = allDependencyLists.get(j);
               if (verticalGroupId == group.b) {
                  verticalGroup = group;
                  break;
               }
            }

            if (horizontalGroup != null && verticalGroup != null) {
               horizontalGroup.d(0, verticalGroup);
               verticalGroup.c = 2;
               allDependencyLists.remove(horizontalGroup);
            }
         }
      }

      // Sizing runs only when more than one group remains. Groups with c equal to 1 are skipped
      // for width and groups with c equal to 0 for height, so a merged group with c equal to 2
      // counts in both directions.
      if (allDependencyLists.size() > 1) {
         mo6 horizontalBest = null;
         if (behaviours[0] == 2) {
            int maxWidth = 0;
            for (mo6 group : allDependencyLists) {
               if (group.c == 1) {
                  continue;
               }

               // Because the maximum starts at 0, only groups with a positive measure can be
               // chosen; for example, widths 120 and 80 give behaviour 1 and width 120 on the
               // layoutEngine, while all-zero widths leave it unchanged.
               int width = group.c(system, 0);
               if (width > maxWidth) {
                  horizontalBest = group;
                  maxWidth = width;
               }
            }

            if (horizontalBest != null) {
               layoutEngine.M(1);
               layoutEngine.O(maxWidth);
            }
         }

         mo6 verticalBest = null;
         if (behaviours[1] == 2) {
            int maxHeight = 0;
            for (mo6 group : allDependencyLists) {
               if (group.c == 0) {
                  continue;
               }

               int height = group.c(system, 1);
               if (height > maxHeight) {
                  verticalBest = group;
                  maxHeight = height;
               }
            }

            if (verticalBest != null) {
               layoutEngine.N(1);
               layoutEngine.L(maxHeight);
            }
         }

         if (horizontalBest != null || verticalBest != null) {
            return true;
         }
      }

      return false;
   }

   /**
    * g81 instances supply their own string; others render as their toString plus "@" and the
    * identity hash in hex, built inside a Result-style wrapper so a throwing toString is caught.
    */
   public static final String toDebugString(so0 continuation) {
      if (continuation instanceof g81) {
         return ((g81)continuation).toString();
      }

      Object result;
      try {
         jy4 resultCompanion = py4.e;
         result = continuation + "@" + identityHash(continuation);
      } catch (Throwable throwable) {
         jy4 resultCompanion = py4.e;
         result = new ly4(throwable);
      }

      // When py4.a returns the stored failure, the runtime class name is used in place of
      // toString, so the result is always a string even if toString throws.
      if (py4.a(result) != null) {
         result = continuation.getClass().getName() + "@" + identityHash(continuation);
      }

      return (String)result;
   }

   /**
    * Generic erasure makes the cast unchecked, so any Throwable, checked or not, leaves without a
    * throws clause; the RuntimeException return type lets callers write throw rethrowUnchecked(t)
    * so the compiler sees the path end.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
      throw (T)throwable;
   }

   /**
    * Copies the fields of a favourite into a new WeatherStation; a null title becomes "Unknown
    * favourite", and null latitude or longitude leaves the constructor's 0.0 in place.
    */
   public static final WeatherStation favoriteFromModel(FavoriteLocationModel model) {
      WeatherStation weatherStation = new WeatherStation(null, null, 0.0D, 0.0D, 0L, null, 4095);
      String title = model.getTitle();
      if (title == null) {
         title = "Unknown favourite";
      }

      weatherStation.setName(title);
      Number lat = model.getLat();
      if (lat != null) {
         weatherStation.setLat(lat.doubleValue());
      }

      Number lon = model.getLon();
      if (lon != null) {
         weatherStation.setLon(lon.doubleValue());
      }

      weatherStation.setRegion(model.getRegion());
      weatherStation.setCountry(model.getCountry());
      // The id falls back from id to stationId to the webcam id as text, and finally to title plus
      // latitude plus longitude concatenated; for example, title "Home", lat 1.5, lon 2.0 gives
      // "Home1.52.0", and a null coordinate is written as "null".
      String id = model.getId();
      if (id == null) {
         id = model.getStationId();
         if (id == null) {
            Integer webCamId = model.getWebCamId();
            if (webCamId != null) {
               id = String.valueOf(webCamId.intValue());
            } else {
               id = null;
            }

            if (id == null) {
               String fallbackTitle = model.getTitle();
               if (fallbackTitle == null) {
                  fallbackTitle = "Unknown favourite";
               }

               Double latValue = model.getLat();
               Double lonValue = model.getLon();
               id = fallbackTitle + latValue + lonValue;
            }
         }
      }

      weatherStation.setId(id);
      Integer webCamId = model.getWebCamId();
      Long webcamIdValue;
      if (webCamId != null) {
         webcamIdValue = Long.valueOf(webCamId.intValue());
      } else {
         webcamIdValue = null;
      }

      weatherStation.setWebcamId(webcamIdValue);
      weatherStation.setIcao(model.getIcao());
      weatherStation.setType(model.getType());
      weatherStation.setStationId(model.getStationId());
      // The station type is derived from stationId with the "-" delimiter through StringsKt.M, and
      // stays null when there is no stationId.
      String stationId = model.getStationId();
      String stationType;
      if (stationId != null) {
         stationType = StringsKt.M(stationId, "-");
      } else {
         stationType = null;
      }

      weatherStation.setStationType(stationType);
      return weatherStation;
   }

   /**
    * Throws the Throwable held in field a of an eu6 result, unchecked; any other value, including
    * null, returns normally.
    */
   public static void unwrapAndThrow(Object result) {
      try {
         if (result instanceof eu6) {
            throw ((eu6)result).a;
         }
      } catch (Throwable throwable) {
         throw rethrowUnchecked(throwable);
      }
   }

   /**
    * Returns true when either axis qualifies: an axis qualifies when its value is 1 or 2, or 4
    * while its mode is not 2. Example: width 4 with widthMode 2 fails, so height 3 makes the
    * result false, while height 1 makes it true.
    */
   public static boolean isDimensionSet(int widthMode, int heightMode, int width, int height) {
      boolean widthValid;
      if (width != 1 && width != 2 && (width != 4 || widthMode == 2)) {
         widthValid = false;
      } else {
         widthValid = true;
      }

      boolean valid;
      if (!widthValid && height != 1 && height != 2 && (height != 4 || heightMode == 2)) {
         valid = false;
      } else {
         valid = true;
      }

      return valid;
   }

   /**
    * Bit 2 of value forces the starting velocity to 0 and otherwise mode is used; the state starts
    * at value 0 with both time fields at Long.MIN_VALUE and the running flag false.
    */
   public static zg createSizeSpec(int value, float mode) {
      float velocity = mode;
      if ((value & 2) != 0) {
         velocity = 0.0F;
      }

      return new zg(bi7.O, Float.valueOf(0.0F), new bh(velocity), Long.MIN_VALUE, Long.MIN_VALUE, false);
   }

   /**
    * Follows the Compose change-tracking pattern: each parameter gets two bits in $dirty (4 or 2
    * for outer, 32 or 16 for inner) recording whether composer.i reports it as changed, unless the
    * caller's $changed already carries that information.
    */
   public static final void ContentWithLayout(jy5 outer, oi0 inner, u12 $composer, int $changed) {
      $composer.b0(2080741862);
      int $dirty = $changed;
      if (($changed & 6) == 0) {
         $dirty = $changed | (int)($composer.i(outer) ? 4 : 2);
      }

      if ((48 & $changed) == 0) {
         $dirty |= (int)($composer.i(inner) ? 32 : 16);
      }

      // P decides from the dirty bits whether the body must run; the value 18 after masking with
      // 19 means neither argument changed, and composer.S skips the body.
      if ($composer.P($dirty & 1, ($dirty & 19) != 18)) {
         xu6.d(outer, inner, $composer, $dirty & 126);
      } else {
         $composer.S();
      }

      // The restart lambda receives the original $changed, so a later recomposition of this scope
      // calls the function again with the same arguments.
      fr4 scope = $composer.s();
      if (scope != null) {
         scope.d = new mg0(outer, inner, $changed, 1);
      }

   }

   /**
    * Combines display density and font scale from the context's resources; when wv1.a has no
    * converter for this font scale, an ea3 built from the scale is used.
    */
   public static final z31 densityFor(Context context) {
      float fontScale = context.getResources().getConfiguration().fontScale;
      float density = context.getResources().getDisplayMetrics().density;
      vv1 converter = wv1.a(fontScale);
      return new z31(density, fontScale, converter == null ? new ea3(fontScale) : converter);
   }

   /**
    * Reads the int flag written by writeTypedObject: nonzero means an object follows and creator
    * reads it, zero means null.
    */
   public static Object readTypedObject(Parcel parcel, Parcelable.Creator creator) {
      if (parcel.readInt() != 0) {
         return creator.createFromParcel(parcel);
      }

      return null;
   }

   /**
    * Writes 1 before the object's own data or 0 for null, and this order must match
    * readTypedObject.
    */
   public static void writeTypedObject(Parcel parcel, Parcelable parcelable, int flags) {
      if (parcelable != null) {
         parcel.writeInt(1);
         parcelable.writeToParcel(parcel, flags);
         return;
      }

      parcel.writeInt(0);
   }

   /**
    * A null list is written as -1 so it can be told apart from an empty list (0); each element
    * then carries its own 1 or 0 presence flag and is written with flags 0.
    */
   public static void writeTypedList(Parcel parcel, List list) {
      if (list == null) {
         parcel.writeInt(-1);
         return;
      }

      int size = list.size();
      parcel.writeInt(size);
      for (int i = 0; i < size; i++) {
         Parcelable parcelable = (Parcelable)list.get(i);
         if (parcelable != null) {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
         } else {
            parcel.writeInt(0);
         }
      }
   }

   /**
    * Returns the composition when it is non-null; otherwise it reports "Inconsistent composition"
    * through tj0.b, calls i56.a and returns null.
    */
   public static final p12 requireComposition(p12 composition) {
      if (composition == null) {
         composition = null;
      }

      if (composition != null) {
         return composition;
      }

      tj0.b("Inconsistent composition");
      i56.a();
      return null;
   }

   /**
    * When the number of arguments differs from caller.a().size(), a message such as "Callable
    * expects 2 arguments, but 3 were provided." is built and passed to g.j.
    */
   public static void checkArgumentCount(j60 caller, Object[] args) {
      if (caller.a().size() == args.length) {
         return;
      }

      g.j(a64.r(new StringBuilder("Callable expects ").append(caller.a().size()).append(" arguments, but "), args.length,
              " were provided."));
   }

   /**
    * Uses two composer slots in order: the first holds a state created once with false, the second
    * holds the effect that updates it; the slot order must stay the same on every composition.
    */
   public static final iv3 collectInteractionState(hu3 source, u12 composer, int changed) {
      Object stateSlot = composer.M();
      uc4 empty = rj0.a;
      if (stateSlot == empty) {
         stateSlot = cm2.K(Boolean.FALSE);
         composer.k0(stateSlot);
      }

      iv3 state = (iv3)stateSlot;
      // The source counts as changed when the caller's bits mark it as different, or when they are
      // inconclusive and composer.g reports a new value; the effect is then rebuilt with the new
      // source.
      boolean sourceChanged = ((changed & 0xe) ^ 6) > 4 && composer.g(source) || (changed & 6) == 4;
      Object effectSlot = composer.M();
      if (sourceChanged || effectSlot == empty) {
         effectSlot = new b0(source, state, null, 15);
         composer.k0(effectSlot);
      }

      // The effect is keyed on source, so a new source restarts it while the returned state object
      // stays the same.
      hm3.f(composer, source, (Function2)effectSlot);
      return state;
   }

   public static sq3 applyPointerInput(sq3 keys, p02 block) {
      return keys.d(new qj0(block));
   }

   /**
    * Copies the animation state with a new value while keeping its d field, velocity, both time
    * fields and running flag.
    */
   public static zg copyWithScale(zg state, float scale) {
      float velocity = ((bh)state.i).a;
      long lastFrameTime = state.v;
      long finishedTime = state.w;
      boolean running = state.z;
      return new zg(state.d, Float.valueOf(scale), new bh(velocity), lastFrameTime, finishedTime, running);
   }

   /**
    * Flattens nested x80 composites into one list and drops gn3.b entries, so the result never
    * wraps a single element: zero elements give gn3.b and one gives that element itself.
    */
   public static hn3 combineElements(String type, List elements) {
      ci5 combined = new ci5();
      Iterator iterator = elements.iterator();

      while(iterator.hasNext()) {
         hn3 element = (hn3)iterator.next();
         if (element != gn3.b) {
            if (element instanceof x80) {
               ze0.r(combined, ((x80)element).c);
            } else {
               combined.add(element);
            }
         }
      }

      // Example: [a, gn3.b, x80 holding b and c] flattens to a, b and c, giving a new x80 of the
      // given type over those three.
      if (combined.d != 0) {
         return combined.d != 1 ? new x80(type, (hn3[])combined.toArray(new hn3[0])) : (hn3)combined.get(0);
      } else {
         return gn3.b;
      }
   }

   /**
    * Puts a widget into a dependency group for one orientation, using n0 for orientation 0 and o0
    * for orientation 1 as the widget's group id (-1 means none yet), then spreads the group
    * through the widget's anchors via their c calls.
    */
   public static mo6 findDependents(sm0 widget, int orientation, ArrayList list, mo6 group) {
      int groupId;
      if (orientation == 0) {
         groupId = widget.n0;
      } else {
         groupId = widget.o0;
      }

      // A widget already in some other listed group causes the incoming group to be passed to d
      // with that group and removed from the list, and work continues on the group found; a widget
      // already in the incoming group returns at once, which stops repeated visits.
      if (groupId != -1 && (group == null || groupId != group.b)) {
         for (int i = 0; i < list.size(); i++) {
            mo6 candidate = (mo6)list.get(i);
            if (candidate.b == groupId) {
               if (group != null) {
                  group.d(orientation, candidate);
                  list.remove(group);
               }

               group = candidate;
               break;
            }
         }
      } else if (groupId != -1) {
         return group;
      }

      // With no group yet, a helper reuses the listed group of its first child that already has an
      // id for this orientation before any new group is made.
      if (group == null) {
         if (widget instanceof wb2) {
            // a helper joins the group of its first grouped child
            wb2 helper = (wb2)widget;
            int helperGroupId = -1;
            for (int i = 0; i < helper.r0; i++) {
               sm0 child = helper.q0[i];
               if (orientation == 0 && child.n0 != -1) {
                  helperGroupId = child.n0;
                  break;
               }

               if (orientation == 1 && child.o0 != -1) {
                  helperGroupId = child.o0;
                  break;
               }
            }

            if (helperGroupId != -1) {
               for (int i = 0; i < list.size(); i++) {
                  mo6 candidate = (mo6)list.get(i);
                  if (candidate.b == helperGroupId) {
                     group = candidate;
                     break;
                  }
               }
            }
         }

         if (group == null) {
            group = new mo6();
            group.a = new ArrayList<>();
            group.d = null;
            group.e = -1;
            // New ids come from the static counter mo6.f, so ids are unique within the process;
            // the group's c records the orientation it was created for.
            group.b = mo6.f++;
            group.c = orientation;
         }

         list.add(group);
      }

      // Propagation runs only when group.a accepts the widget; a guideline also passes the group
      // to its t0 anchor, flagged 1 when its u0 is 0 and 0 otherwise.
      if (group.a(widget)) {
         if (widget instanceof ba2) {
            ba2 guideline = (ba2)widget;
            guideline.t0.c(guideline.u0 == 0 ? 1 : 0, group, list);
         }

         int newGroupId = group.b;
         if (orientation == 0) {
            widget.n0 = newGroupId;
            widget.I.c(orientation, group, list);
            widget.K.c(orientation, group, list);
         } else {
            widget.o0 = newGroupId;
            widget.J.c(orientation, group, list);
            widget.M.c(orientation, group, list);
            widget.L.c(orientation, group, list);
         }

         widget.P.c(orientation, group, list);
      }

      return group;
   }

   public static final String simpleClassName(Object value) {
      return value.getClass().getSimpleName();
   }

   /**
    * Positions holds ARGB colours and stops their matching positions; the first stop at or above
    * value picks the segment. A value below stops[1] clamps to the first colour and a value past
    * the last stop returns the last colour.
    */
   public static int interpolateColor(float value, int[] positions, float[] stops) {
      int length = stops.length;

      for(int i = 1; i < length; ++i) {
         float stop = stops[i];
         if (value <= stop) {
            int previous = i - 1;
            float previousStop = stops[previous];
            int startColor = positions[previous];
            int endColor = positions[i];
            // The fraction within the segment is rounded to a 0 to 255 weight; for example,
            // halfway gives 0.5 times 255 plus 0.5, truncated to 128.
            int blend = Math.max(0, Math.min((int)((value - previousStop) / (stop - previousStop) * 255.0D + 0.5D), 255));
            if (blend <= 0) {
               return startColor;
            }

            if (blend > 255) {
               return endColor;
            }

            // Each channel is mixed as (start times (256 minus blend) plus end times blend plus
            // 128) shifted right by 8, then masked back into its byte; for blend 128, channel 0 to
            // 255 gives (32640 + 128) / 256 = 128.
            int inverse = 256 - blend;
            return ((((startColor >>> 24 & 255) * inverse + (endColor >>> 24 & 255) * blend + 128) << 16) & ~0xffffff)
                    | (((startColor & 255) * inverse + (endColor & 255) * blend + 128) >>> 8)
                    | (0xff00 & ((startColor >>> 8 & 255) * inverse + (endColor >>> 8 & 255) * blend + 128))
                    | ((((startColor >>> 16 & 255) * inverse + (endColor >>> 16 & 255) * blend + 128) << 8) & 0xff0000);
         }
      }

      return positions[stops.length - 1];
   }

   public static final String identityHash(Object value) {
      return Integer.toHexString(System.identityHashCode(value));
   }

   /**
    * Packs ARGB as alpha, red, green, blue bytes from high to low; packColor(255, 0, 0, 255) is
    * 0xFFFF0000. Addition is used instead of OR, so components outside 0 to 255 carry into the
    * next channel.
    */
   public static int packColor(int r, int g, int b, int a) {
      return b + (g << 8) + (r << 16) + (a << 24);
   }

   /**
    * Returns null below API 31 or when the display has no corner at that position; the platform's
    * four positions 0 to 3 map one to one, and any other value is reported through g.j and gives
    * null.
    */
   public static b15 getRoundedCornerInfo(Display display, int position) {
      if (Build.VERSION.SDK_INT >= 31) {
         RoundedCorner corner = display.getRoundedCorner(position);
         if (corner != null) {
            int cornerPosition = corner.getPosition();
            int mappedPosition;
            switch(cornerPosition) {
            case 0:
               mappedPosition = 0;
               break;
            case 1:
               mappedPosition = 1;
               break;
            case 2:
               mappedPosition = 2;
               break;
            case 3:
               mappedPosition = 3;
               break;
            default:
               g.j(qw6.c(cornerPosition, "Invalid position: "));
               return null;
            }

            int radius = corner.getRadius();
            Point center = corner.getCenter();
            return new b15(mappedPosition, radius, center);
         }
      }

      return null;
   }

   /**
    * Builds a stack frame from the lw0 annotation on the continuation's class; a missing
    * annotation or v() below 1 gives null.
    */
   public static final StackTraceElement buildStackTraceElement(gv continuation) {
      try {
         lw0 debugMetadata = continuation.getClass().getAnnotation(lw0.class);
         String moduleName = null;
         if (debugMetadata == null || debugMetadata.v() < 1) {
            return null;
         }

         int lineNumber = -1;
         int labelIndex = -1;
         try {
            Field field = continuation.getClass().getDeclaredField("label");
            field.setAccessible(true);
            Object labelValue = field.get(continuation);
            Integer label;
            if (labelValue instanceof Integer) {
               label = (Integer)labelValue;
            } else {
               label = null;
            }

            // The label field is read by reflection, and label minus 1 indexes the annotation's
            // l() line table; label 3 reads l()[2], while a missing or unreadable label leaves the
            // line at -1.
            labelIndex = (label != null ? label.intValue() : 0) - 1;
         } catch (Exception ignored) {
            // without a readable label the line number stays unknown
         }

         if (labelIndex >= 0) {
            lineNumber = debugMetadata.l()[labelIndex];
         }

         dd3 moduleAccess = cr3.c;
         dd3 unavailable = cr3.b;
         // The three module methods are looked up once and cached in the static cr3.c; a failed
         // lookup stores the sentinel cr3.b so later calls skip reflection.
         if (moduleAccess == null) {
            try {
               Method getModule = Class.class.getDeclaredMethod("getModule");
               Method getDescriptor = continuation.getClass().getClassLoader().loadClass("java.lang.Module")
                       .getDeclaredMethod("getDescriptor");
               Method nameMethod = continuation.getClass().getClassLoader()
                       .loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name");
               moduleAccess = cr3.c = new dd3(getModule, getDescriptor, nameMethod, 21);
            } catch (Exception e) {
               cr3.c = unavailable;
               moduleAccess = unavailable;
            }
         }

         // Each step of the module chain may give null, and any null leaves moduleName null, so
         // the class name is then used without a module prefix.
         if (moduleAccess != unavailable) {
            Method getModuleMethod = (Method)moduleAccess.e;
            if (getModuleMethod != null) {
               Object module = getModuleMethod.invoke(continuation.getClass(), new Object[0]);
               if (module != null) {
                  Method getDescriptorMethod = (Method)moduleAccess.i;
                  if (getDescriptorMethod != null) {
                     Object descriptor = getDescriptorMethod.invoke(module, new Object[0]);
                     if (descriptor != null) {
                        Method nameMethod = (Method)moduleAccess.v;
                        Object name;
                        if (nameMethod != null) {
                           name = nameMethod.invoke(descriptor, new Object[0]);
                        } else {
                           name = null;
                        }

                        if (name instanceof String) {
                           moduleName = (String)name;
                        }
                     }
                  }
               }
            }
         }

         // With a module name the class part becomes module name, a slash, then the class from
         // c(); any failure in this method is rethrown unchecked.
         String className = moduleName == null ? debugMetadata.c() : moduleName + "/" + debugMetadata.c();
         return new StackTraceElement(className, debugMetadata.m(), debugMetadata.f(), lineNumber);
      } catch (Throwable throwable) {
         throw rethrowUnchecked(throwable);
      }
   }

   public static final sq3 drawWithContent(sq3 modifier, Function1 block) {
      return modifier.d(new oz(block));
   }

   public static final sq3 graphicsLayer(sq3 modifier, float scaleX, float scaleY, float alpha, float translationX, float translationY, long transformOrigin, sc5 shape, boolean clip, long ambientShadowColor, long spotShadowColor) {
      return modifier.d(new e92(scaleX, scaleY, alpha, translationX, translationY, transformOrigin, shape, clip, ambientShadowColor, spotShadowColor));
   }

   /**
    * Each flag bit picks a fixed value: bits 1 and 2 set scaleX and scaleY to 1 (otherwise 0), bit
    * 4 forces alpha to 1, bit 256 sets translationY to 0, bit 2048 swaps shape for oq2.m, and bit
    * 4096 turns clip off; origin l46.b and shadow colour h92.a are always used.
    */
   public static sq3 graphicsLayerDefault(sq3 modifier, float alpha, float translationY, sc5 shape, int flags) {
      long shadowColor;
      return graphicsLayer(modifier, (flags & 1) != 0 ? 1.0F : 0.0F, (flags & 2) != 0 ? 1.0F : 0.0F, (flags & 4) != 0 ? 1.0F : alpha, 0.0F, (flags & 256) != 0 ? 0.0F : translationY, l46.b, (flags & 2048) != 0 ? oq2.m : shape, (flags & 4096) == 0, shadowColor = h92.a, shadowColor);
   }

   public static final sq3 onGloballyPositioned(sq3 modifier, p02 block) {
      return modifier.d(new r23(block));
   }

   /**
    * When modifier.b(wa.T) is true it is returned unchanged with no group; otherwise it is folded
    * with an m0 inside a composer group that q(false) closes, so group starts and ends stay
    * balanced.
    */
   public static final sq3 resolveComposedModifier(u12 composer, sq3 modifier) {
      if (modifier.b(wa.T)) {
         return modifier;
      } else {
         composer.a0(1219399079);
         m0 folder = new m0(composer, 4);
         sq3 resolved = (sq3)modifier.a(pq3.a, folder);
         composer.q(false);
         return resolved;
      }
   }

   /**
    * The extra group around resolveComposedModifier gives its result a stable place in the
    * composer's slot table.
    */
   public static final sq3 resolveComposedModifierInGroup(u12 composer, sq3 modifier) {
      composer.Z(439770924);
      sq3 resolved = resolveComposedModifier(composer, modifier);

      composer.q(false);
      return resolved;
   }

   public static final au3 mapOf(t6... pairs) {
      ArrayList<Pair> pairList = new ArrayList<>(pairs.length);
      if (pairs.length > 0) {
         t6 first = pairs[0];
         throw null;
      }

      Pair[] pairArray = pairList.toArray(new Pair[0]);
      LinkedHashMap map = yi3.f(Arrays.copyOf(pairArray, pairArray.length));
      return new au3(map);
   }

   static {
      // Runs once when the class loads, so every caller shares these arrays, pools, the lock
      // object and the default content size.
      so0[] emptyArray = new so0[0];
      emptyComposables = emptyArray;
      defaultContentSize = new y31(1.0F, 1.0F);
      tagA = new byte[]{48, 49, 53, 0};
      tagB = new byte[]{48, 49, 48, 0};
      tagC = new byte[]{48, 48, 57, 0};
      tagD = new byte[]{48, 48, 53, 0};
      tagE = new byte[]{48, 48, 49, 0};
      tagF = new byte[]{48, 48, 49, 0};
      tagG = new byte[]{48, 48, 50, 0};
      lruPool = new LruPool(1022);
      objectPool = new ObjectPool(21);
      lock = new Object();
      long[] emptyLongs = new long[0];
      emptyLongArray = emptyLongs;
   }
}
