package androidx.wear.protolayout.expression.proto;

/**
 * Definitions for fixed-value nodes, e.g. wrappers for common static data types.
 *
 */
public final class FixedProto {
  private FixedProto() {
  }
  public static void registerAllExtensions(
      androidx.wear.protolayout.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Container for reading fixed int32 data.
   *
   * Protobuf type {@code androidx.wear.protolayout.expression.FixedInt32}
   */
  public static final class FixedInt32 extends
      androidx.wear.protolayout.protobuf.GeneratedMessageLite<
          FixedInt32, FixedInt32.Builder> implements
      // @@protoc_insertion_point(message_implements:androidx.wear.protolayout.expression.FixedInt32)
      FixedInt32OrBuilder {
    private FixedInt32() {
    }
    public static final int VALUE_FIELD_NUMBER = 1;
    private int value_;
    /**
     * <pre>
     * The underlying value, representing the data for that data
     * type.
     * </pre>
     *
     * <code>int32 value = 1 [json_name = "value"];</code>
     * @return The value.
     */
    @java.lang.Override
    public int getValue() {
      return value_;
    }
    /**
     * <pre>
     * The underlying value, representing the data for that data
     * type.
     * </pre>
     *
     * <code>int32 value = 1 [json_name = "value"];</code>
     * @param value The value to set.
     */
    private void setValue(int value) {
      
      value_ = value;
    }
    /**
     * <pre>
     * The underlying value, representing the data for that data
     * type.
     * </pre>
     *
     * <code>int32 value = 1 [json_name = "value"];</code>
     */
    private void clearValue() {
      
      value_ = 0;
    }

    public static FixedInt32 parseFrom(
        java.nio.ByteBuffer data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedInt32 parseFrom(
        java.nio.ByteBuffer data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedInt32 parseFrom(
        androidx.wear.protolayout.protobuf.ByteString data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedInt32 parseFrom(
        androidx.wear.protolayout.protobuf.ByteString data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedInt32 parseFrom(byte[] data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedInt32 parseFrom(
        byte[] data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedInt32 parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FixedInt32 parseFrom(
        java.io.InputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FixedInt32 parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FixedInt32 parseDelimitedFrom(
        java.io.InputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FixedInt32 parseFrom(
        androidx.wear.protolayout.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FixedInt32 parseFrom(
        androidx.wear.protolayout.protobuf.CodedInputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(FixedInt32 prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Container for reading fixed int32 data.
     *
     * Protobuf type {@code androidx.wear.protolayout.expression.FixedInt32}
     */
    public static final class Builder extends
        androidx.wear.protolayout.protobuf.GeneratedMessageLite.Builder<
          FixedInt32, Builder> implements
        // @@protoc_insertion_point(builder_implements:androidx.wear.protolayout.expression.FixedInt32)
        FixedInt32OrBuilder {
      // Construct using FixedProto.FixedInt32.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * The underlying value, representing the data for that data
       * type.
       * </pre>
       *
       * <code>int32 value = 1 [json_name = "value"];</code>
       * @return The value.
       */
      @java.lang.Override
      public int getValue() {
        return instance.getValue();
      }
      /**
       * <pre>
       * The underlying value, representing the data for that data
       * type.
       * </pre>
       *
       * <code>int32 value = 1 [json_name = "value"];</code>
       * @param value The value to set.
       * @return This builder for chaining.
       */
      public Builder setValue(int value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }
      /**
       * <pre>
       * The underlying value, representing the data for that data
       * type.
       * </pre>
       *
       * <code>int32 value = 1 [json_name = "value"];</code>
       * @return This builder for chaining.
       */
      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:androidx.wear.protolayout.expression.FixedInt32)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        androidx.wear.protolayout.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FixedInt32();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "value_",
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          androidx.wear.protolayout.protobuf.Parser<FixedInt32> parser = PARSER;
          if (parser == null) {
            synchronized (FixedInt32.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<FixedInt32>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:androidx.wear.protolayout.expression.FixedInt32)
    private static final FixedInt32 DEFAULT_INSTANCE;
    static {
      FixedInt32 defaultInstance = new FixedInt32();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      androidx.wear.protolayout.protobuf.GeneratedMessageLite.registerDefaultInstance(
          FixedInt32.class, defaultInstance);
    }
    public static FixedInt32 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile androidx.wear.protolayout.protobuf.Parser<FixedInt32> PARSER;

    public static androidx.wear.protolayout.protobuf.Parser<FixedInt32> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface FixedInt32OrBuilder extends
      // @@protoc_insertion_point(interface_extends:androidx.wear.protolayout.expression.FixedInt32)
      androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * The underlying value, representing the data for that data
     * type.
     * </pre>
     *
     * <code>int32 value = 1 [json_name = "value"];</code>
     * @return The value.
     */
    int getValue();
  }

  /**
   * Container for the data of a fixed bool value.
   *
   * Protobuf type {@code androidx.wear.protolayout.expression.FixedBool}
   */
  public static final class FixedBool extends
      androidx.wear.protolayout.protobuf.GeneratedMessageLite<
          FixedBool, FixedBool.Builder> implements
      // @@protoc_insertion_point(message_implements:androidx.wear.protolayout.expression.FixedBool)
      FixedBoolOrBuilder {
    private FixedBool() {
    }
    public static final int VALUE_FIELD_NUMBER = 1;
    private boolean value_;
    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type.
     * </pre>
     *
     * <code>bool value = 1 [json_name = "value"];</code>
     * @return The value.
     */
    @java.lang.Override
    public boolean getValue() {
      return value_;
    }
    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type.
     * </pre>
     *
     * <code>bool value = 1 [json_name = "value"];</code>
     * @param value The value to set.
     */
    private void setValue(boolean value) {
      
      value_ = value;
    }
    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type.
     * </pre>
     *
     * <code>bool value = 1 [json_name = "value"];</code>
     */
    private void clearValue() {
      
      value_ = false;
    }

    public static FixedBool parseFrom(
        java.nio.ByteBuffer data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedBool parseFrom(
        java.nio.ByteBuffer data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedBool parseFrom(
        androidx.wear.protolayout.protobuf.ByteString data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedBool parseFrom(
        androidx.wear.protolayout.protobuf.ByteString data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedBool parseFrom(byte[] data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedBool parseFrom(
        byte[] data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedBool parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FixedBool parseFrom(
        java.io.InputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FixedBool parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FixedBool parseDelimitedFrom(
        java.io.InputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FixedBool parseFrom(
        androidx.wear.protolayout.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FixedBool parseFrom(
        androidx.wear.protolayout.protobuf.CodedInputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(FixedBool prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Container for the data of a fixed bool value.
     *
     * Protobuf type {@code androidx.wear.protolayout.expression.FixedBool}
     */
    public static final class Builder extends
        androidx.wear.protolayout.protobuf.GeneratedMessageLite.Builder<
          FixedBool, Builder> implements
        // @@protoc_insertion_point(builder_implements:androidx.wear.protolayout.expression.FixedBool)
        FixedBoolOrBuilder {
      // Construct using FixedProto.FixedBool.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * The underlying value, representing the data for the data
       * type.
       * </pre>
       *
       * <code>bool value = 1 [json_name = "value"];</code>
       * @return The value.
       */
      @java.lang.Override
      public boolean getValue() {
        return instance.getValue();
      }
      /**
       * <pre>
       * The underlying value, representing the data for the data
       * type.
       * </pre>
       *
       * <code>bool value = 1 [json_name = "value"];</code>
       * @param value The value to set.
       * @return This builder for chaining.
       */
      public Builder setValue(boolean value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }
      /**
       * <pre>
       * The underlying value, representing the data for the data
       * type.
       * </pre>
       *
       * <code>bool value = 1 [json_name = "value"];</code>
       * @return This builder for chaining.
       */
      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:androidx.wear.protolayout.expression.FixedBool)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        androidx.wear.protolayout.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FixedBool();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "value_",
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          androidx.wear.protolayout.protobuf.Parser<FixedBool> parser = PARSER;
          if (parser == null) {
            synchronized (FixedBool.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<FixedBool>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:androidx.wear.protolayout.expression.FixedBool)
    private static final FixedBool DEFAULT_INSTANCE;
    static {
      FixedBool defaultInstance = new FixedBool();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      androidx.wear.protolayout.protobuf.GeneratedMessageLite.registerDefaultInstance(
          FixedBool.class, defaultInstance);
    }
    public static FixedBool getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile androidx.wear.protolayout.protobuf.Parser<FixedBool> PARSER;

    public static androidx.wear.protolayout.protobuf.Parser<FixedBool> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface FixedBoolOrBuilder extends
      // @@protoc_insertion_point(interface_extends:androidx.wear.protolayout.expression.FixedBool)
      androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type.
     * </pre>
     *
     * <code>bool value = 1 [json_name = "value"];</code>
     * @return The value.
     */
    boolean getValue();
  }

  /**
   * Container for the data of a fixed string value.
   *
   * Protobuf type {@code androidx.wear.protolayout.expression.FixedString}
   */
  public static final class FixedString extends
      androidx.wear.protolayout.protobuf.GeneratedMessageLite<
          FixedString, FixedString.Builder> implements
      // @@protoc_insertion_point(message_implements:androidx.wear.protolayout.expression.FixedString)
      FixedStringOrBuilder {
    private FixedString() {
    }
    public static final int VALUE_FIELD_NUMBER = 1;
    private java.lang.String value_ = "";
    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type.
     * </pre>
     *
     * <code>string value = 1 [json_name = "value"];</code>
     * @return The value.
     */
    @java.lang.Override
    public java.lang.String getValue() {
      return value_;
    }
    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type.
     * </pre>
     *
     * <code>string value = 1 [json_name = "value"];</code>
     * @return The bytes for value.
     */
    @java.lang.Override
    public androidx.wear.protolayout.protobuf.ByteString
        getValueBytes() {
      return androidx.wear.protolayout.protobuf.ByteString.copyFromUtf8(value_);
    }
    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type.
     * </pre>
     *
     * <code>string value = 1 [json_name = "value"];</code>
     * @param value The value to set.
     */
    private void setValue(
        java.lang.String value) {
      java.lang.Class<?> valueClass = value.getClass();
      
      value_ = value;
    }
    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type.
     * </pre>
     *
     * <code>string value = 1 [json_name = "value"];</code>
     */
    private void clearValue() {
      
      value_ = getDefaultInstance().getValue();
    }
    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type.
     * </pre>
     *
     * <code>string value = 1 [json_name = "value"];</code>
     * @param value The bytes for value to set.
     */
    private void setValueBytes(
        androidx.wear.protolayout.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      value_ = value.toStringUtf8();
      
    }

    public static FixedString parseFrom(
        java.nio.ByteBuffer data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedString parseFrom(
        java.nio.ByteBuffer data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedString parseFrom(
        androidx.wear.protolayout.protobuf.ByteString data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedString parseFrom(
        androidx.wear.protolayout.protobuf.ByteString data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedString parseFrom(byte[] data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedString parseFrom(
        byte[] data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedString parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FixedString parseFrom(
        java.io.InputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FixedString parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FixedString parseDelimitedFrom(
        java.io.InputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FixedString parseFrom(
        androidx.wear.protolayout.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FixedString parseFrom(
        androidx.wear.protolayout.protobuf.CodedInputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(FixedString prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Container for the data of a fixed string value.
     *
     * Protobuf type {@code androidx.wear.protolayout.expression.FixedString}
     */
    public static final class Builder extends
        androidx.wear.protolayout.protobuf.GeneratedMessageLite.Builder<
          FixedString, Builder> implements
        // @@protoc_insertion_point(builder_implements:androidx.wear.protolayout.expression.FixedString)
        FixedStringOrBuilder {
      // Construct using FixedProto.FixedString.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * The underlying value, representing the data for the data
       * type.
       * </pre>
       *
       * <code>string value = 1 [json_name = "value"];</code>
       * @return The value.
       */
      @java.lang.Override
      public java.lang.String getValue() {
        return instance.getValue();
      }
      /**
       * <pre>
       * The underlying value, representing the data for the data
       * type.
       * </pre>
       *
       * <code>string value = 1 [json_name = "value"];</code>
       * @return The bytes for value.
       */
      @java.lang.Override
      public androidx.wear.protolayout.protobuf.ByteString
          getValueBytes() {
        return instance.getValueBytes();
      }
      /**
       * <pre>
       * The underlying value, representing the data for the data
       * type.
       * </pre>
       *
       * <code>string value = 1 [json_name = "value"];</code>
       * @param value The value to set.
       * @return This builder for chaining.
       */
      public Builder setValue(
          java.lang.String value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }
      /**
       * <pre>
       * The underlying value, representing the data for the data
       * type.
       * </pre>
       *
       * <code>string value = 1 [json_name = "value"];</code>
       * @return This builder for chaining.
       */
      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }
      /**
       * <pre>
       * The underlying value, representing the data for the data
       * type.
       * </pre>
       *
       * <code>string value = 1 [json_name = "value"];</code>
       * @param value The bytes for value to set.
       * @return This builder for chaining.
       */
      public Builder setValueBytes(
          androidx.wear.protolayout.protobuf.ByteString value) {
        copyOnWrite();
        instance.setValueBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:androidx.wear.protolayout.expression.FixedString)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        androidx.wear.protolayout.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FixedString();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "value_",
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          androidx.wear.protolayout.protobuf.Parser<FixedString> parser = PARSER;
          if (parser == null) {
            synchronized (FixedString.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<FixedString>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:androidx.wear.protolayout.expression.FixedString)
    private static final FixedString DEFAULT_INSTANCE;
    static {
      FixedString defaultInstance = new FixedString();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      androidx.wear.protolayout.protobuf.GeneratedMessageLite.registerDefaultInstance(
          FixedString.class, defaultInstance);
    }
    public static FixedString getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile androidx.wear.protolayout.protobuf.Parser<FixedString> PARSER;

    public static androidx.wear.protolayout.protobuf.Parser<FixedString> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface FixedStringOrBuilder extends
      // @@protoc_insertion_point(interface_extends:androidx.wear.protolayout.expression.FixedString)
      androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type.
     * </pre>
     *
     * <code>string value = 1 [json_name = "value"];</code>
     * @return The value.
     */
    java.lang.String getValue();
    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type.
     * </pre>
     *
     * <code>string value = 1 [json_name = "value"];</code>
     * @return The bytes for value.
     */
    androidx.wear.protolayout.protobuf.ByteString
        getValueBytes();
  }

  /**
   * Container for the data of a fixed float value.
   *
   * Protobuf type {@code androidx.wear.protolayout.expression.FixedFloat}
   */
  public static final class FixedFloat extends
      androidx.wear.protolayout.protobuf.GeneratedMessageLite<
          FixedFloat, FixedFloat.Builder> implements
      // @@protoc_insertion_point(message_implements:androidx.wear.protolayout.expression.FixedFloat)
      FixedFloatOrBuilder {
    private FixedFloat() {
    }
    public static final int VALUE_FIELD_NUMBER = 1;
    private float value_;
    /**
     * <pre>
     * The underlying value, representing the data for that data
     * type.
     * </pre>
     *
     * <code>float value = 1 [json_name = "value"];</code>
     * @return The value.
     */
    @java.lang.Override
    public float getValue() {
      return value_;
    }
    /**
     * <pre>
     * The underlying value, representing the data for that data
     * type.
     * </pre>
     *
     * <code>float value = 1 [json_name = "value"];</code>
     * @param value The value to set.
     */
    private void setValue(float value) {
      
      value_ = value;
    }
    /**
     * <pre>
     * The underlying value, representing the data for that data
     * type.
     * </pre>
     *
     * <code>float value = 1 [json_name = "value"];</code>
     */
    private void clearValue() {
      
      value_ = 0F;
    }

    public static FixedFloat parseFrom(
        java.nio.ByteBuffer data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedFloat parseFrom(
        java.nio.ByteBuffer data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedFloat parseFrom(
        androidx.wear.protolayout.protobuf.ByteString data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedFloat parseFrom(
        androidx.wear.protolayout.protobuf.ByteString data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedFloat parseFrom(byte[] data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedFloat parseFrom(
        byte[] data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedFloat parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FixedFloat parseFrom(
        java.io.InputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FixedFloat parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FixedFloat parseDelimitedFrom(
        java.io.InputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FixedFloat parseFrom(
        androidx.wear.protolayout.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FixedFloat parseFrom(
        androidx.wear.protolayout.protobuf.CodedInputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(FixedFloat prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Container for the data of a fixed float value.
     *
     * Protobuf type {@code androidx.wear.protolayout.expression.FixedFloat}
     */
    public static final class Builder extends
        androidx.wear.protolayout.protobuf.GeneratedMessageLite.Builder<
          FixedFloat, Builder> implements
        // @@protoc_insertion_point(builder_implements:androidx.wear.protolayout.expression.FixedFloat)
        FixedFloatOrBuilder {
      // Construct using FixedProto.FixedFloat.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * The underlying value, representing the data for that data
       * type.
       * </pre>
       *
       * <code>float value = 1 [json_name = "value"];</code>
       * @return The value.
       */
      @java.lang.Override
      public float getValue() {
        return instance.getValue();
      }
      /**
       * <pre>
       * The underlying value, representing the data for that data
       * type.
       * </pre>
       *
       * <code>float value = 1 [json_name = "value"];</code>
       * @param value The value to set.
       * @return This builder for chaining.
       */
      public Builder setValue(float value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }
      /**
       * <pre>
       * The underlying value, representing the data for that data
       * type.
       * </pre>
       *
       * <code>float value = 1 [json_name = "value"];</code>
       * @return This builder for chaining.
       */
      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:androidx.wear.protolayout.expression.FixedFloat)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        androidx.wear.protolayout.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FixedFloat();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "value_",
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          androidx.wear.protolayout.protobuf.Parser<FixedFloat> parser = PARSER;
          if (parser == null) {
            synchronized (FixedFloat.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<FixedFloat>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:androidx.wear.protolayout.expression.FixedFloat)
    private static final FixedFloat DEFAULT_INSTANCE;
    static {
      FixedFloat defaultInstance = new FixedFloat();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      androidx.wear.protolayout.protobuf.GeneratedMessageLite.registerDefaultInstance(
          FixedFloat.class, defaultInstance);
    }
    public static FixedFloat getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile androidx.wear.protolayout.protobuf.Parser<FixedFloat> PARSER;

    public static androidx.wear.protolayout.protobuf.Parser<FixedFloat> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface FixedFloatOrBuilder extends
      // @@protoc_insertion_point(interface_extends:androidx.wear.protolayout.expression.FixedFloat)
      androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * The underlying value, representing the data for that data
     * type.
     * </pre>
     *
     * <code>float value = 1 [json_name = "value"];</code>
     * @return The value.
     */
    float getValue();
  }

  /**
   * Container for the data of a fixed ARGB color value.
   *
   * Protobuf type {@code androidx.wear.protolayout.expression.FixedColor}
   */
  public static final class FixedColor extends
      androidx.wear.protolayout.protobuf.GeneratedMessageLite<
          FixedColor, FixedColor.Builder> implements
      // @@protoc_insertion_point(message_implements:androidx.wear.protolayout.expression.FixedColor)
      FixedColorOrBuilder {
    private FixedColor() {
    }
    public static final int ARGB_FIELD_NUMBER = 1;
    private int argb_;
    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type. Real colors are combinations between alpha, red, green, blue (ARGB format), e.g.
     * 0xAARRGGBB where AA is the alpha opacity, RR is the red, GG is the green and BB the blue. Alpha AA = 0xFF means that the pixel is 100% opaque. Alpha AA= 0x00 means that the pixel is 100% transparent.
     * </pre>
     *
     * <code>uint32 argb = 1 [json_name = "argb"];</code>
     * @return The argb.
     */
    @java.lang.Override
    public int getArgb() {
      return argb_;
    }
    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type. Real colors are combinations between alpha, red, green, blue (ARGB format), e.g.
     * 0xAARRGGBB where AA is the alpha opacity, RR is the red, GG is the green and BB the blue. Alpha AA = 0xFF means that the pixel is 100% opaque. Alpha AA= 0x00 means that the pixel is 100% transparent.
     * </pre>
     *
     * <code>uint32 argb = 1 [json_name = "argb"];</code>
     * @param value The argb to set.
     */
    private void setArgb(int value) {
      
      argb_ = value;
    }
    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type. Real colors are combinations between alpha, red, green, blue (ARGB format), e.g.
     * 0xAARRGGBB where AA is the alpha opacity, RR is the red, GG is the green and BB the blue. Alpha AA = 0xFF means that the pixel is 100% opaque. Alpha AA= 0x00 means that the pixel is 100% transparent.
     * </pre>
     *
     * <code>uint32 argb = 1 [json_name = "argb"];</code>
     */
    private void clearArgb() {
      
      argb_ = 0;
    }

    public static FixedColor parseFrom(
        java.nio.ByteBuffer data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedColor parseFrom(
        java.nio.ByteBuffer data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedColor parseFrom(
        androidx.wear.protolayout.protobuf.ByteString data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedColor parseFrom(
        androidx.wear.protolayout.protobuf.ByteString data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedColor parseFrom(byte[] data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedColor parseFrom(
        byte[] data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedColor parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FixedColor parseFrom(
        java.io.InputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FixedColor parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FixedColor parseDelimitedFrom(
        java.io.InputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FixedColor parseFrom(
        androidx.wear.protolayout.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FixedColor parseFrom(
        androidx.wear.protolayout.protobuf.CodedInputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(FixedColor prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Container for the data of a fixed ARGB color value.
     *
     * Protobuf type {@code androidx.wear.protolayout.expression.FixedColor}
     */
    public static final class Builder extends
        androidx.wear.protolayout.protobuf.GeneratedMessageLite.Builder<
          FixedColor, Builder> implements
        // @@protoc_insertion_point(builder_implements:androidx.wear.protolayout.expression.FixedColor)
        FixedColorOrBuilder {
      // Construct using FixedProto.FixedColor.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * The underlying value, representing the data for the data
       * type. Real colors are combinations between alpha, red, green, blue (ARGB format), e.g.
       * 0xAARRGGBB where AA is the alpha opacity, RR is the red, GG is the green and BB the blue. Alpha AA = 0xFF means that the pixel is 100% opaque. Alpha AA= 0x00 means that the pixel is 100% transparent.
       * </pre>
       *
       * <code>uint32 argb = 1 [json_name = "argb"];</code>
       * @return The argb.
       */
      @java.lang.Override
      public int getArgb() {
        return instance.getArgb();
      }
      /**
       * <pre>
       * The underlying value, representing the data for the data
       * type. Real colors are combinations between alpha, red, green, blue (ARGB format), e.g.
       * 0xAARRGGBB where AA is the alpha opacity, RR is the red, GG is the green and BB the blue. Alpha AA = 0xFF means that the pixel is 100% opaque. Alpha AA= 0x00 means that the pixel is 100% transparent.
       * </pre>
       *
       * <code>uint32 argb = 1 [json_name = "argb"];</code>
       * @param value The argb to set.
       * @return This builder for chaining.
       */
      public Builder setArgb(int value) {
        copyOnWrite();
        instance.setArgb(value);
        return this;
      }
      /**
       * <pre>
       * The underlying value, representing the data for the data
       * type. Real colors are combinations between alpha, red, green, blue (ARGB format), e.g.
       * 0xAARRGGBB where AA is the alpha opacity, RR is the red, GG is the green and BB the blue. Alpha AA = 0xFF means that the pixel is 100% opaque. Alpha AA= 0x00 means that the pixel is 100% transparent.
       * </pre>
       *
       * <code>uint32 argb = 1 [json_name = "argb"];</code>
       * @return This builder for chaining.
       */
      public Builder clearArgb() {
        copyOnWrite();
        instance.clearArgb();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:androidx.wear.protolayout.expression.FixedColor)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        androidx.wear.protolayout.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FixedColor();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "argb_",
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u000b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          androidx.wear.protolayout.protobuf.Parser<FixedColor> parser = PARSER;
          if (parser == null) {
            synchronized (FixedColor.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<FixedColor>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:androidx.wear.protolayout.expression.FixedColor)
    private static final FixedColor DEFAULT_INSTANCE;
    static {
      FixedColor defaultInstance = new FixedColor();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      androidx.wear.protolayout.protobuf.GeneratedMessageLite.registerDefaultInstance(
          FixedColor.class, defaultInstance);
    }
    public static FixedColor getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile androidx.wear.protolayout.protobuf.Parser<FixedColor> PARSER;

    public static androidx.wear.protolayout.protobuf.Parser<FixedColor> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface FixedColorOrBuilder extends
      // @@protoc_insertion_point(interface_extends:androidx.wear.protolayout.expression.FixedColor)
      androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type. Real colors are combinations between alpha, red, green, blue (ARGB format), e.g.
     * 0xAARRGGBB where AA is the alpha opacity, RR is the red, GG is the green and BB the blue. Alpha AA = 0xFF means that the pixel is 100% opaque. Alpha AA= 0x00 means that the pixel is 100% transparent.
     * </pre>
     *
     * <code>uint32 argb = 1 [json_name = "argb"];</code>
     * @return The argb.
     */
    int getArgb();
  }

  /**
   * The unix epoch at which a fixed instant is.
   *
   * Protobuf type {@code androidx.wear.protolayout.expression.FixedInstant}
   */
  public static final class FixedInstant extends
      androidx.wear.protolayout.protobuf.GeneratedMessageLite<
          FixedInstant, FixedInstant.Builder> implements
      // @@protoc_insertion_point(message_implements:androidx.wear.protolayout.expression.FixedInstant)
      FixedInstantOrBuilder {
    private FixedInstant() {
    }
    public static final int EPOCH_SECONDS_FIELD_NUMBER = 1;
    private long epochSeconds_;
    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type.
     * </pre>
     *
     * <code>int64 epoch_seconds = 1 [json_name = "epochSeconds"];</code>
     * @return The epochSeconds.
     */
    @java.lang.Override
    public long getEpochSeconds() {
      return epochSeconds_;
    }
    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type.
     * </pre>
     *
     * <code>int64 epoch_seconds = 1 [json_name = "epochSeconds"];</code>
     * @param value The epochSeconds to set.
     */
    private void setEpochSeconds(long value) {
      
      epochSeconds_ = value;
    }
    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type.
     * </pre>
     *
     * <code>int64 epoch_seconds = 1 [json_name = "epochSeconds"];</code>
     */
    private void clearEpochSeconds() {
      
      epochSeconds_ = 0L;
    }

    public static FixedInstant parseFrom(
        java.nio.ByteBuffer data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedInstant parseFrom(
        java.nio.ByteBuffer data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedInstant parseFrom(
        androidx.wear.protolayout.protobuf.ByteString data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedInstant parseFrom(
        androidx.wear.protolayout.protobuf.ByteString data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedInstant parseFrom(byte[] data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedInstant parseFrom(
        byte[] data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedInstant parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FixedInstant parseFrom(
        java.io.InputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FixedInstant parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FixedInstant parseDelimitedFrom(
        java.io.InputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FixedInstant parseFrom(
        androidx.wear.protolayout.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FixedInstant parseFrom(
        androidx.wear.protolayout.protobuf.CodedInputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(FixedInstant prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * The unix epoch at which a fixed instant is.
     *
     * Protobuf type {@code androidx.wear.protolayout.expression.FixedInstant}
     */
    public static final class Builder extends
        androidx.wear.protolayout.protobuf.GeneratedMessageLite.Builder<
          FixedInstant, Builder> implements
        // @@protoc_insertion_point(builder_implements:androidx.wear.protolayout.expression.FixedInstant)
        FixedInstantOrBuilder {
      // Construct using FixedProto.FixedInstant.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * The underlying value, representing the data for the data
       * type.
       * </pre>
       *
       * <code>int64 epoch_seconds = 1 [json_name = "epochSeconds"];</code>
       * @return The epochSeconds.
       */
      @java.lang.Override
      public long getEpochSeconds() {
        return instance.getEpochSeconds();
      }
      /**
       * <pre>
       * The underlying value, representing the data for the data
       * type.
       * </pre>
       *
       * <code>int64 epoch_seconds = 1 [json_name = "epochSeconds"];</code>
       * @param value The epochSeconds to set.
       * @return This builder for chaining.
       */
      public Builder setEpochSeconds(long value) {
        copyOnWrite();
        instance.setEpochSeconds(value);
        return this;
      }
      /**
       * <pre>
       * The underlying value, representing the data for the data
       * type.
       * </pre>
       *
       * <code>int64 epoch_seconds = 1 [json_name = "epochSeconds"];</code>
       * @return This builder for chaining.
       */
      public Builder clearEpochSeconds() {
        copyOnWrite();
        instance.clearEpochSeconds();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:androidx.wear.protolayout.expression.FixedInstant)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        androidx.wear.protolayout.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FixedInstant();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "epochSeconds_",
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          androidx.wear.protolayout.protobuf.Parser<FixedInstant> parser = PARSER;
          if (parser == null) {
            synchronized (FixedInstant.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<FixedInstant>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:androidx.wear.protolayout.expression.FixedInstant)
    private static final FixedInstant DEFAULT_INSTANCE;
    static {
      FixedInstant defaultInstance = new FixedInstant();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      androidx.wear.protolayout.protobuf.GeneratedMessageLite.registerDefaultInstance(
          FixedInstant.class, defaultInstance);
    }
    public static FixedInstant getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile androidx.wear.protolayout.protobuf.Parser<FixedInstant> PARSER;

    public static androidx.wear.protolayout.protobuf.Parser<FixedInstant> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface FixedInstantOrBuilder extends
      // @@protoc_insertion_point(interface_extends:androidx.wear.protolayout.expression.FixedInstant)
      androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * The underlying value, representing the data for the data
     * type.
     * </pre>
     *
     * <code>int64 epoch_seconds = 1 [json_name = "epochSeconds"];</code>
     * @return The epochSeconds.
     */
    long getEpochSeconds();
  }

  /**
   * Container for the data of a fixed duration.
   *
   * Protobuf type {@code androidx.wear.protolayout.expression.FixedDuration}
   */
  public static final class FixedDuration extends
      androidx.wear.protolayout.protobuf.GeneratedMessageLite<
          FixedDuration, FixedDuration.Builder> implements
      // @@protoc_insertion_point(message_implements:androidx.wear.protolayout.expression.FixedDuration)
      FixedDurationOrBuilder {
    private FixedDuration() {
    }
    public static final int SECONDS_FIELD_NUMBER = 1;
    private long seconds_;
    /**
     * <pre>
     * How many seconds the duration has.
     * </pre>
     *
     * <code>int64 seconds = 1 [json_name = "seconds"];</code>
     * @return The seconds.
     */
    @java.lang.Override
    public long getSeconds() {
      return seconds_;
    }
    /**
     * <pre>
     * How many seconds the duration has.
     * </pre>
     *
     * <code>int64 seconds = 1 [json_name = "seconds"];</code>
     * @param value The seconds to set.
     */
    private void setSeconds(long value) {
      
      seconds_ = value;
    }
    /**
     * <pre>
     * How many seconds the duration has.
     * </pre>
     *
     * <code>int64 seconds = 1 [json_name = "seconds"];</code>
     */
    private void clearSeconds() {
      
      seconds_ = 0L;
    }

    public static FixedDuration parseFrom(
        java.nio.ByteBuffer data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedDuration parseFrom(
        java.nio.ByteBuffer data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedDuration parseFrom(
        androidx.wear.protolayout.protobuf.ByteString data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedDuration parseFrom(
        androidx.wear.protolayout.protobuf.ByteString data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedDuration parseFrom(byte[] data)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FixedDuration parseFrom(
        byte[] data,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws androidx.wear.protolayout.protobuf.InvalidProtocolBufferException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FixedDuration parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FixedDuration parseFrom(
        java.io.InputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FixedDuration parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FixedDuration parseDelimitedFrom(
        java.io.InputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FixedDuration parseFrom(
        androidx.wear.protolayout.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FixedDuration parseFrom(
        androidx.wear.protolayout.protobuf.CodedInputStream input,
        androidx.wear.protolayout.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return androidx.wear.protolayout.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(FixedDuration prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Container for the data of a fixed duration.
     *
     * Protobuf type {@code androidx.wear.protolayout.expression.FixedDuration}
     */
    public static final class Builder extends
        androidx.wear.protolayout.protobuf.GeneratedMessageLite.Builder<
          FixedDuration, Builder> implements
        // @@protoc_insertion_point(builder_implements:androidx.wear.protolayout.expression.FixedDuration)
        FixedDurationOrBuilder {
      // Construct using FixedProto.FixedDuration.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * How many seconds the duration has.
       * </pre>
       *
       * <code>int64 seconds = 1 [json_name = "seconds"];</code>
       * @return The seconds.
       */
      @java.lang.Override
      public long getSeconds() {
        return instance.getSeconds();
      }
      /**
       * <pre>
       * How many seconds the duration has.
       * </pre>
       *
       * <code>int64 seconds = 1 [json_name = "seconds"];</code>
       * @param value The seconds to set.
       * @return This builder for chaining.
       */
      public Builder setSeconds(long value) {
        copyOnWrite();
        instance.setSeconds(value);
        return this;
      }
      /**
       * <pre>
       * How many seconds the duration has.
       * </pre>
       *
       * <code>int64 seconds = 1 [json_name = "seconds"];</code>
       * @return This builder for chaining.
       */
      public Builder clearSeconds() {
        copyOnWrite();
        instance.clearSeconds();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:androidx.wear.protolayout.expression.FixedDuration)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        androidx.wear.protolayout.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FixedDuration();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "seconds_",
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          androidx.wear.protolayout.protobuf.Parser<FixedDuration> parser = PARSER;
          if (parser == null) {
            synchronized (FixedDuration.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<FixedDuration>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:androidx.wear.protolayout.expression.FixedDuration)
    private static final FixedDuration DEFAULT_INSTANCE;
    static {
      FixedDuration defaultInstance = new FixedDuration();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      androidx.wear.protolayout.protobuf.GeneratedMessageLite.registerDefaultInstance(
          FixedDuration.class, defaultInstance);
    }
    public static FixedDuration getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile androidx.wear.protolayout.protobuf.Parser<FixedDuration> PARSER;

    public static androidx.wear.protolayout.protobuf.Parser<FixedDuration> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface FixedDurationOrBuilder extends
      // @@protoc_insertion_point(interface_extends:androidx.wear.protolayout.expression.FixedDuration)
      androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * How many seconds the duration has.
     * </pre>
     *
     * <code>int64 seconds = 1 [json_name = "seconds"];</code>
     * @return The seconds.
     */
    long getSeconds();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
