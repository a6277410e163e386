/*
 * One class, ServiceFactory, serves many roles: the interfaces it implements each have their
 * behaviour chosen by an integer kind set at construction. Preset instances exist for several
 * kinds, and a lazily created shared instance of kind 5 is guarded by a lock. Static helpers bind
 * a WorkSpec's fields into a record writer, build a session chain, and make "WM-" prefixed tags.
 * Instance methods supply message schemas, executors, a priority configuration, byte-range copies,
 * and key-style toString text.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.text.CharsKt;

public class ServiceFactory
  implements SchemaSource, kotlin.coroutines.f, ExecutorProvider, ByteCopier, EventListener, RecordFactory, ValueSupplier
{
  public static final ServiceFactory asyncFactory = new ServiceFactory(2);
  public static Dispatcher dispatcher = null;
  public static ServiceFactory fallbackInstance = null;
  public static ServiceFactory instance = null;
  /**
   * Monitor that guards the first creation of sharedInstance in getSharedInstance.
   */
  public static final Object lock = new Object();
  public static volatile ServiceFactory sharedInstance;
  public static final ServiceFactory workerFactory;
  public static final ServiceFactory schedulerFactory;
  public static final ServiceFactory executorFactory;
  public static final ServiceFactory timerFactory;
  public static final ServiceFactory clockFactory;

  static
  {
    workerFactory = new ServiceFactory(3);
    schedulerFactory = new ServiceFactory(4);
    executorFactory = new ServiceFactory(6);
    timerFactory = new ServiceFactory(7);
    clockFactory = new ServiceFactory(8);
  }

  /**
   * Read by provideExecutor, get, and toString to choose a branch; kinds those switches don't name
   * fall to each switch's default.
   */
  public final int kind;

  public ServiceFactory(int kind)
  {
    this.kind = kind;
  }

  /**
   * Binds positions 1 through 34. The id is bound at both 1 and 34, so a statement with 34
   * placeholders receives it twice. Note that bindBlob takes the value first and the index second.
   */
  public static void encodeEntity(RecordWriter writer, Object entity) {
    WorkSpec workSpec = (WorkSpec) entity;
    writer.getClass();
    String id = workSpec.id;
    writer.bindString(1, id);
    writer.bindLong(2, CoroutineBuilders.encodeState(workSpec.state));
    writer.bindString(3, workSpec.workerClassName);
    writer.bindString(4, workSpec.inputMergerClassName);
    InputData inputData = InputData.EMPTY;
    writer.bindBlob(CoroutineBuilders.encodeData(workSpec.input), 5);
    writer.bindBlob(CoroutineBuilders.encodeData(workSpec.output), 6);
    writer.bindLong(7, workSpec.initialDelay);
    writer.bindLong(8, workSpec.intervalDuration);
    writer.bindLong(9, workSpec.flexDuration);
    writer.bindLong(10, workSpec.runAttemptCount);
    PolicyKind policy = workSpec.backoffPolicy;
    policy.getClass();
    int ordinal = policy.ordinal();
    int flagValue;
    // Ordinal 0 maps to 0 and ordinal 1 to 1; any other ordinal reports an unexpected value and
    // returns, leaving positions 11 through 34 unbound.
    if (ordinal != 0) {
      if (ordinal != 1) {
        NotSetMarker.unexpectedValue();
        return;
      } else {
        flagValue = 1;
      }
    } else {
      flagValue = 0;
    }
    writer.bindLong(11, flagValue);
    writer.bindLong(12, workSpec.backoffDelayDuration);
    writer.bindLong(13, workSpec.lastEnqueueTime);
    writer.bindLong(14, workSpec.minimumRetentionDuration);
    writer.bindLong(15, workSpec.scheduleRequestedAt);
    writer.bindLong(16, (long)(workSpec.expedited ? 1 : 0));
    FlagKind flagKind = workSpec.outOfQuotaPolicy;
    flagKind.getClass();
    ordinal = flagKind.ordinal();
    // Same mapping as the backoff policy; an unknown ordinal here leaves positions 17 through 34
    // unbound.
    if (ordinal != 0) {
      if (ordinal != 1) {
        NotSetMarker.unexpectedValue();
        return;
      } else {
        flagValue = 1;
      }
    } else {
      flagValue = 0;
    }
    writer.bindLong(17, flagValue);
    writer.bindLong(18, workSpec.periodCount);
    writer.bindLong(19, workSpec.generation);
    writer.bindLong(20, workSpec.nextScheduleTimeOverride);
    writer.bindLong(21, workSpec.nextScheduleTimeOverrideGeneration);
    writer.bindLong(22, workSpec.stopReason);
    String key = workSpec.traceTag;
    // A null trace tag is stored as SQL-style null rather than as an empty string.
    if (key == null) {
      writer.bindNull(23);
    } else {
      writer.bindString(23, key);
    }
    Boolean flag = workSpec.backOffOnSystemInterruptions;
    Integer flagInt = null;
    // Keeps three states: null stays null, true becomes 1, false becomes 0.
    if (flag != null) {
      flagInt = flag.booleanValue() ? 1 : 0;
    }
    if (flagInt == null) {
      writer.bindNull(24);
    } else {
      writer.bindLong(24, flagInt.intValue());
    }
    Constraints constraints = workSpec.constraints;
    writer.bindLong(25, CoroutineBuilders.encodeNetworkType(constraints.requiredNetworkType));
    writer.bindBlob(CoroutineBuilders.encodeNetworkRequest(constraints.networkRequest), 26);
    writer.bindLong(27, (long)(constraints.requiresCharging ? 1 : 0));
    writer.bindLong(28, (long)(constraints.requiresDeviceIdle ? 1 : 0));
    writer.bindLong(29, (long)(constraints.requiresBatteryNotLow ? 1 : 0));
    writer.bindLong(30, (long)(constraints.requiresStorageNotLow ? 1 : 0));
    writer.bindLong(31, constraints.contentTriggerUpdateDelay);
    writer.bindLong(32, constraints.contentTriggerMaxDelay);
    writer.bindBlob(CoroutineBuilders.encodeTriggers(constraints.contentUriTriggers), 33);
    writer.bindString(34, id);
  }

  /**
   * Builds a coroutine scope from the start mode and a new scheduler, wraps the source and factory
   * in one entry, and chains a single geo-point stage with a buffer config of 24.
   */
  public static SessionChain createSessionChain(SessionSource source, Function0 factory) {
    DefaultGeoPoint geoPoint = DefaultGeoPoint.INSTANCE;
    DispatcherHolder dispatchers = DispatcherRegistry.DEFAULT;
    StartMode start = StartMode.INSTANCE;
    Scheduler scheduler = ResultUtils.newScheduler();
    start.getClass();
    SessionScope scope = ResultUtils.createScope(kotlin.coroutines.e.c(start, scheduler));
    geoPoint.getClass();

    SessionEntry entry = new SessionEntry(source, factory);
    BufferConfig bufferConfig = new BufferConfig(24);
    List stages = CharInputList.of(new GeoPointProvider(geoPoint, null, 1));

    return new SessionChain(entry, stages, bufferConfig, scope);
  }

  /**
   * Every caller holds the lock, so only one kind-5 instance is ever created, and later calls
   * return that same object.
   */
  public static ServiceFactory getSharedInstance() {
    synchronized (lock) {
      if (sharedInstance == null) {
        sharedInstance = new ServiceFactory(5);
      }
      return sharedInstance;
    }
  }

  /**
   * Keeps at most the first 20 characters; a 26-letter name A through Z becomes
   * "WM-ABCDEFGHIJKLMNOPQRST", while shorter names are kept whole.
   */
  public static String tagName(String s) {
    String shortName;
    if (s.length() >= 20) {
      shortName = s.substring(0, 20);
    } else {
      shortName = s;
    }
    return "WM-" + shortName;
  }

  @Override
  public SchemaDescriptor getSchema(Class messageType) {
    // Only LiteMessage subclasses are handled: their default instance's dynamicMethod(3) supplies
    // the schema, and any exception is reported, with null returned.
    if (LiteMessage.class.isAssignableFrom(messageType)) {
      Class subclass = messageType.asSubclass(LiteMessage.class);
      try {
        LiteMessage defaultInstance = LiteMessage.defaultInstanceOf(subclass);
        return (SchemaDescriptor)defaultInstance.dynamicMethod(3);
      } catch (Exception e) {
        NotSetMarker.reportFailure("Unable to get message info for " + messageType.getName(), e);
        return null;
      }
    } else {
      // Types that are not LiteMessage are reported as unsupported, and null is returned if the
      // report returns.
      Failures.unsupported("Unsupported message type: " + messageType.getName());
      return null;
    }
  }

  @Override
  public boolean isSupported(Class messageType) {
    return LiteMessage.class.isAssignableFrom(messageType);
  }

  @Override
  public byte[] copyRange(byte[] source, int sourceIndex, int copyLength) {
    // A negative copyLength throws when the array is allocated, and a range past the end of source
    // throws inside arraycopy.
    byte[] dest = new byte[copyLength];
    System.arraycopy(source, sourceIndex, dest, 0, copyLength);
    return dest;
  }

  @Override
  public void onEvent(int index, Object value) {
  }

  @Override
  public RecordEntry createRecord(RecordInput input) {
    return new RecordWrapper(input.context, input.name, input.callback, input.noBackup, input.allowDataLoss);
  }

  @Override
  public Object provideExecutor(ComponentLookup container) {
    // Kind 2 looks up the foreground executor; every other kind gets the background one.
    // getClass() throws if the lookup yields null.
    switch (this.kind) {
      case 2: {
        Object holder = container.lookup(new QualifiedKey(ForegroundExecutorHolder.class, Executor.class));
        holder.getClass(); // checkNotNull
        return StateValue.fromExecutor((Executor)holder);
      }
      default: {
        Object holder = container.lookup(new QualifiedKey(BackgroundExecutorHolder.class, Executor.class));
        holder.getClass(); // checkNotNull

        return StateValue.fromExecutor((Executor)holder);
      }
    }
  }

  @Override
  public Object get() {
    // Kind 15 yields a fresh single-thread executor wrapper; every other kind builds a priority
    // configuration.
    switch (this.kind) {
      case 15:
        return new ClassType(Executors.newSingleThreadExecutor(), 1);
      default:
        ConfigBuilder configBuilder = new ConfigBuilder(28);
        HashMap priorityConfigs = new HashMap<>();

        Set flags = Collections.emptySet();

        Configuration config = null;

        PolicyConfig policy;

        if (flags != null) {
          // Three priorities are entered: DEFAULT with 30000, HIGHEST with 1000, and VERY_LOW with
          // 86400000 plus the DEVICE_IDLE flag, each with the same second value of 86400000.
          policy = new PolicyConfig(30000L, 86400000L, flags);
          priorityConfigs.put(Priority.DEFAULT, policy);

          if (flags != null) {
            policy = new PolicyConfig(1000L, 86400000L, flags);
            priorityConfigs.put(Priority.HIGHEST, policy);

            if (flags != null) {
              Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(Flag.DEVICE_IDLE)));
              if (idleFlags != null) {
                policy = new PolicyConfig(86400000L, 86400000L, idleFlags);
                priorityConfigs.put(Priority.VERY_LOW, policy);

                // Every priority needs its own entry before the configuration is built.
                if (priorityConfigs.keySet().size() >= Priority.values().length) {
                  new HashMap<>();
                  config = new Configuration(configBuilder, priorityConfigs);
                } else {
                  // Reached if Priority declares more than the three values entered above; config
                  // then stays null and null is returned.
                  CoroutineErrors.illegalState("Not all priorities have been configured");
                }
              } else {
                CoroutineErrors.nullValue("Null flags");
              }
            } else {
              CoroutineErrors.nullValue("Null flags");
            }
          } else {
            CoroutineErrors.nullValue("Null flags");
          }
        } else {
          CoroutineErrors.nullValue("Null flags");
        }
        return config;
    }
  }

  public List createExecutorList(Executor executor) {
    return Collections.singletonList(
        new ExecutorWrapper(executor)
    );
  }

  public List createEmptyList() {
    return Collections.emptyList();
  }

  public String parameterName(int i, Method method) {
    // Numbering is one-based: i = 0 gives "parameter #1".
    return "parameter #" + (i + 1);
  }

  public Object invokeMethod(Class endpointType, Method method, Object target, Object[] args)
      throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
    // Always throws, so this reflective invocation path cannot be used.
    throw new AssertionError();
  }

  public boolean isIgnored(Method method) {
    // Never ignores a method.
    return false;
  }

  @Override
  public String toString() {
    switch (this.kind) {
      case 22: {
        // Formats the hash in base 16; for example, a hash of 255 gives "Key@ff<...>" followed by
        // the class name. Kinds 22 and 28 differ only in the class named.
        String hexHashCode = Integer.toString(this.hashCode(), CharsKt.checkRadix(16));
        hexHashCode.getClass();
        return Texts.concat("CreationExtras.Key@", hexHashCode, "<", ClassRefs.INSTANCE.classRefOf(ViewModelTag.class).getName(), ">");
      }
      case 28: {
        String hexHashCode = Integer.toString(this.hashCode(), CharsKt.checkRadix(16));
        hexHashCode.getClass();
        return Texts.concat("CreationExtras.Key@", hexHashCode, "<", ClassRefs.INSTANCE.classRefOf(String.class).getName(), ">");
      }
      default:
        return super.toString();
    }
  }
}
