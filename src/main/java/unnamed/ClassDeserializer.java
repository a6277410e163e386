/*
 * Serves two separate roles over the same untyped fields, chosen by the constructor used. The
 * no-arg constructor fills slotMap and slotSet with an es3 and an fs3, the five pending fields
 * with ArrayLists, and memberHandler with an h33. completeAll, checkEmpty and completeMember cast
 * the fields back to those types. The nine-argument constructor stores components, resolvers,
 * tables, a version and a container in the same fields and builds a j66 and an ek3; copyWith,
 * copyWith$default and the getters read them back. Every cast assumes the constructor matching the
 * method's role was used.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ClassDeserializer {
   public final Object slotMap;
   public final Object slotSet;
   public final Object pendingFirst;
   public final Object pendingSecond;
   public final Object pendingThird;
   public final Object pendingFourth;
   public final Object pendingFifth;
   public final Object memberHandler;
   public Object typeTable;

   public ClassDeserializer() {
      long[] emptyMetadata = r15.a;
      this.slotMap = new es3();
      fs3 emptySet = s15.a;
      this.slotSet = new fs3();
      this.pendingFirst = new ArrayList<>();
      this.pendingSecond = new ArrayList<>();
      this.pendingThird = new ArrayList<>();
      this.pendingFourth = new ArrayList<>();
      this.pendingFifth = new ArrayList<>();
      this.memberHandler = new h33(this);
   }

   public ClassDeserializer(
      i51 components,
      qt3 nameResolver,
      uw0 declaration,
      w11 types,
      u64 requirements,
      zy version,
      t51 container,
      j66 parentResolver,
      List typeParameters) {
      this.slotMap = components;
      this.typeTable = nameResolver;
      this.slotSet = declaration;
      this.pendingFirst = types;
      this.pendingSecond = requirements;
      this.pendingThird = version;
      this.pendingFourth = container;
      // The description names the declaration and takes container.o() as its second part, falling
      // back to "[container not found]" when no container is given.
      this.pendingFifth = new j66(this, parentResolver, typeParameters, "Deserializer for \"" + declaration.getName() + '\"',
            container != null ? container.o() : "[container not found]");
      this.memberHandler = new ek3(this);
   }

   public static ClassDeserializer copyWith$default(ClassDeserializer source, xw0 declaration, List typeParameters) {
      // Keeps this context's resolver, tables and version; only the declaration and the type
      // parameters change.
      return source.copyWith(declaration, typeParameters, (qt3) source.typeTable, (w11) source.pendingFirst,
            (u64) source.pendingSecond, (zy) source.pendingThird);
   }

   public static int updateOffset(int[] offset, n43 request) {
      // Adds request.l into offset[0] in place and returns the running total clamped at 0. From 3
      // with an l of -5, offset[0] becomes -2 and the result is 0; a later l of 4 then gives 2.
      return Math.max(0, offset[0] += request.l);
   }

   public final ClassDeserializer copyWith(
      uw0 tableName,
      List typeParameterProtos,
      qt3 nameResolver,
      w11 typeTable,
      u64 versionRequirementTable,
      zy metadataVersion
   ) {
      // Versions below 1.4 keep this context's requirement table
      int major;
      // With b of 1 and c of 3, or with b of 0, the requirement table already held in
      // pendingSecond is kept. With b of 1 and c of 4, or with b of 2, the versionRequirementTable
      // argument is used instead.
      return new ClassDeserializer((i51) this.slotMap, nameResolver, tableName, typeTable,
            ((major = metadataVersion.b) != 1 || metadataVersion.c < 4) && major <= 1
                  ? (u64) this.pendingSecond
                  : versionRequirementTable,
            metadataVersion, (t51) this.pendingFourth, (j66) this.pendingFifth, typeParameterProtos);
   }

   public final long getPendingSize() {
      // Returns 0 only when the list in pendingFifth is empty.
      ArrayList pending = (ArrayList) this.pendingFifth;
      if (pending.size() > 0) {
         b34.D(pending.get(0));
         throw null;
      }
      return 0L;
   }

   public final qt3 getTypeTable() {
      // Under the nine-argument constructor this field holds the name resolver. completeAll
      // overwrites it with its member provider.
      return (qt3) this.typeTable;
   }

   public final w11 getVersionRequirementTable() {
      // Returns the w11 held in pendingFirst, which the nine-argument constructor fills from its
      // types argument.
      return (w11) this.pendingFirst;
   }

   public void completeAll(
      int pendingTasks,
      int totalSize,
      ArrayList queue,
      fd memberProvider,
      hi6 diffCallback,
      boolean forceUpdate,
      boolean allowIncremental,
      int reverseTasksFlag,
      int clearQueuesFlag
   ) {
      ArrayList second = (ArrayList) this.pendingSecond;
      ArrayList first = (ArrayList) this.pendingFirst;
      fs3 retainedKeys = (fs3) this.slotSet;
      es3 slots = (es3) this.slotMap;
      ArrayList fourth = (ArrayList) this.pendingFourth;
      ArrayList third = (ArrayList) this.pendingThird;
      // The provider from the previous call is kept for sorting the first and second lists. The
      // new provider stays in typeTable for the next call and is used to sort the third and fourth
      // lists.
      fd previousProvider = (fd) this.typeTable;
      this.typeTable = memberProvider;

      // Calls B() on every part of every queued task before the slot map is examined.
      for (int taskIndex = 0, taskCount = queue.size(); taskIndex < taskCount; taskIndex++) {
         n43 task = (n43) queue.get(taskIndex);
         for (int partIndex = 0, partCount = task.b.size(); partIndex < partCount; partIndex++) {
            ((o94) task.b.get(partIndex)).B();
         }
      }

      // When slots.i() is true, checkEmpty handles the map and none of the pending lists is
      // sorted, merged or cleared.
      if (slots.i()) {
         checkEmpty();
         return;
      }
      n43 firstTask = (n43) CollectionsKt.firstOrNull(queue);
      // Validation runs when it is forced or when incremental work is not allowed.
      boolean validate = forceUpdate || !allowIncremental;

      // Visit every occupied slot; a control byte below 0x80 marks a full slot
      {
         Object[] keys = slots.b;
         long[] metadata = slots.a;
         int last = metadata.length - 2;
         if (last >= 0) {
            int group = 0;
            while (true) {
               long word = metadata[group];
               if ((word & ((~word << 7) & -9187201950435737472L)) != -9187201950435737472L) {
                  // limit is 8 for every group except the last, where it is 7, and reaching the
                  // last group ends the scan.
                  int limit = 8 - (~(group - last) >>> 31);
                  for (int slot = 0; slot < limit; slot++) {
                     if ((word & 0xFF) < 0x80) {
                        // Every key of the slot map is copied into retainedKeys; the loop over the
                        // queue below then removes the keys of queued tasks.
                        retainedKeys.a(keys[(group << 3) + slot]);
                     }
                     word >>= 8;
                  }
                  if (limit != 8) break;
               }
               if (group == last) break;
               group++;
            }
         }
      }

      for (int taskIndex = 0, taskCount = queue.size(); taskIndex < taskCount; taskIndex++) {
         n43 taskWithId = (n43) queue.get(taskIndex);
         Object match = taskWithId.g;
         List rawModifiers = taskWithId.b;
         // After this loop, retainedKeys holds only the slot keys that no queued task names.
         retainedKeys.l(match);
         for (int partIndex = 0, partCount = rawModifiers.size(); partIndex < partCount; partIndex++) {
            ((o94) rawModifiers.get(partIndex)).B();
         }
         Object target = taskWithId.g;
         b34.D(slots.k(target));
      }

      int[] offset = new int[1];
      if (validate && previousProvider != null) {
         if (!first.isEmpty()) {
            if (first.size() > 1) {
               af0.p(first, new j33(previousProvider, 2));
            }
            if (first.size() > 0) {
               n43 head = (n43) first.get(0);
               updateOffset(offset, head);
               Object match = slots.g(head.g);
               match.getClass();
               b34.D(match);
               head.a(0);
               throw null;
            }
            Arrays.fill(offset, 0, 1, 0);
         }

         if (!second.isEmpty()) {
            if (second.size() > 1) {
               af0.p(second, new j33(previousProvider, 0));
            }
            if (second.size() > 0) {
               n43 head = (n43) second.get(0);
               updateOffset(offset, head);
               Object match = slots.g(head.g);
               match.getClass();
               b34.D(match);
               head.a(0);
               throw null;
            }
            Arrays.fill(offset, 0, 1, 0);
         }
      }

      {
         Object[] keys = retainedKeys.b;
         long[] metadata = retainedKeys.a;
         int last = metadata.length - 2;
         if (last >= 0) {
            int group = 0;
            while (true) {
               long word = metadata[group];
               if ((word & ((~word << 7) & -9187201950435737472L)) != -9187201950435737472L) {
                  int limit = 8 - (~(group - last) >>> 31);
                  for (int slot = 0; slot < limit; slot++) {
                     if ((word & 0xFF) < 0x80) {
                        // The slot value of each leftover key is passed to b34.D.
                        b34.D(slots.g(keys[(group << 3) + slot]));
                     }
                     word >>= 8;
                  }
                  if (limit != 8) break;
               }
               if (group == last) break;
               group++;
            }
         }
      }

      if (!third.isEmpty()) {
         if (third.size() > 1) {
            // The third list is sorted with the new provider and code 3, and the fourth with code
            // 1. The first and second lists use the previous provider with codes 2 and 0.
            af0.p(third, new j33(memberProvider, 3));
         }
         for (int taskIndex = 0, taskCount = third.size(); taskIndex < taskCount; taskIndex++) {
            n43 subtask = (n43) third.get(taskIndex);
            Object match = slots.g(subtask.g);
            match.getClass();
            b34.D(match);
            // shift is the clamped running sum of l over this list so far: subtasks with l of 2
            // and then 3 get shifts of 2 and 5.
            int shift = updateOffset(offset, subtask);
            // When forced, the target is the low 32 bits of the first queue task's a(0), otherwise
            // 0; in both cases shift is subtracted.
            subtask.c(
               (forceUpdate
                  ? (int) (firstTask.a(0) & 0xFFFFFFFFL)
                  : 0) - shift,
               pendingTasks,
               totalSize
            );
            if (validate) {
               completeMember(subtask, true);
               throw null;
            }
         }

         // Resetting offset here makes the fourth list's running sum start again from 0.
         Arrays.fill(offset, 0, 1, 0);
      }

      if (!fourth.isEmpty()) {
         if (fourth.size() > 1) {
            af0.p(fourth, new j33(memberProvider, 1));
         }
         for (int taskIndex = 0, taskCount = fourth.size(); taskIndex < taskCount; taskIndex++) {
            n43 subtask = (n43) fourth.get(taskIndex);
            Object match = slots.g(subtask.g);
            match.getClass();
            b34.D(match);
            int shift = updateOffset(offset, subtask);
            // Each fourth-list subtask is moved by its running shift minus its own l. An l of 3
            // and then 2 gives 3 - 3 = 0 and 5 - 2 = 3.
            subtask.c(0 - subtask.l + shift, pendingTasks, totalSize);
            if (validate) {
               completeMember(subtask, true);
               throw null;
            }
         }
      }

      // The queue ends up as the third list reversed, then the original tasks, then the fourth
      // list.
      Collections.reverse(third);
      queue.addAll(0, third);
      queue.addAll(fourth);

      // Clear pending queues
      first.clear();
      second.clear();
      third.clear();
      fourth.clear();
      retainedKeys.b();
   }

   /**
    * Acts only when slots.j() is true, and slots.a() is reached only when the walk finds no
    * occupied slot.
    */
   public void checkEmpty() {
      es3 slots = (es3) this.slotMap;
      if (slots.j()) {
         Object[] values = slots.c;
         long[] metadata = slots.a;
         int last = metadata.length - 2;
         if (last >= 0) {
            int group = 0;
            while (true) {
               long word = metadata[group];
               if ((word & ((~word << 7) & -9187201950435737472L)) != -9187201950435737472L) {
                  int limit = 8 - (~(group - last) >>> 31);
                  for (int slot = 0; slot < limit; slot++) {
                     if ((word & 0xFF) < 0x80) {
                        b34.D(values[(group << 3) + slot]);
                        throw null;
                     }
                     word >>= 8;
                  }
                  if (limit != 8) break;
               }
               if (group == last) break;
               group++;
            }
         }
         slots.a();
      }
   }

   public void completeMember(n43 task, boolean inDelete) {
      Object member = ((es3) this.slotMap).g(task.g);
      // getClass() makes a null lookup result fail here with a NullPointerException.
      member.getClass();
      b34.D(member);
      throw null;
   }
}
