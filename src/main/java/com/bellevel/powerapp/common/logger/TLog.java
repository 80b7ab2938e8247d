package com.bellevel.powerapp.common.logger;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * This framework is intended to be a lightweight logger wrapper.
 * When creating a new type of logger in order to integrate this framework, 2 things need to be done:
 * <ul>
 * <li>a new implementation of the {@link TLogMessageSink} interface needs to be created</li>
 * <li>when building the {@link TLogConfiguration} use {@link TLogConfiguration.Builder#addMessageSink(TLogMessageSink)}
 * to add the new logger sink </li>
 * </ul>
 *
 * The recommended flow when configuring the {@link TLog} framework would be the following:
 * <pre>
 * {@code
 *
 * TLog.updateConfiguration(new TLog.TLogConfiguration.Builder()
 *     .setGenericLogTagPrefix("T")
 *     .setBaseLogLevel(VERBOSE)
 *     .setGenerateMessageInfo(true)
 *     .setPackageFilteringEnabled(true)
 *     .addMessageSink(new AndroidLoggerSink())
 *     .build()
 * );
 * }
 * </pre>
 *
 * <p>
 * In this example we configured the {@link TLog} framework to:
 * <ul>
 * <li>add "T" prefix to the log tag (if custom log tag is used, then the prefix will be added to the custom tag)</li>
 * <li>set base log level to VERBOSE ({@link Type#VERBOSE})</li>
 * <li>generate message info (append thread info and location info).
 * See {@link TLogConfiguration.Builder#setGenerateMessageInfo(boolean)} for full info</li>
 * <li>enable package filtering</li>
 * <li>add a single logger sink. In this case log messages will be pushed down to {@link android.util.Log}</li>
 * </ul>
 *
 * See description of {@link TLogConfiguration.Builder} methods for full information.
 *
 * After the recommended configuration flow is executed, the {@link TLog} framework can be used to log messages
 * via the following methods:
 * <ul>
 * <li>{@link TLog#v(String, Object...)}</li>
 * <li>{@link TLog#d(String, Object...)}</li>
 * <li>{@link TLog#i(String, Object...)}</li>
 * <li>{@link TLog#w(String, Object...)}</li>
 * <li>{@link TLog#e(String, Object...)}</li>
 * </ul>
 *
 * <p>
 * For example:
 *
 * <pre>
 * {@code
 *
 * TLog.v("this is a verbose message");
 * TLog.d("this is a debug message");
 * TLog.i("this is an info message");
 * TLog.w("this is a warn message");
 * TLog.e("this is an error message");
 * TLog.e(new RuntimeException(), "this is an error exception message");
 * TLog.e(CLASS_TAG, new RuntimeException(), "this is a tagged error exception message");
 * TLog.w("this message has {0} format arguments, {1} required format {2}", 2, "message", "VALID");
 * TLog.e("this message doesn't pass {0}, {1}");
 * }
 * </pre>
 *
 * <p>
 * Since this config uses one logger sink, log messages will be forwarded to an {@link AndroidLoggerSink}.
 * {@link AndroidLoggerSink}s {@link TLogMessageSink#sinkLogMessage(int, java.lang.String, java.lang.String)}
 * method will forward the message to {@link android.util.Log}.
 */
public final class TLog {

  /**
   * The default is enabled at VERBOSE but holds no sinks, so nothing is output until
   * updateConfiguration supplies one. Being volatile, a swap is seen as a whole instance by other
   * threads. A concurrent swap can still give separate reads within one log call different
   * instances.
   */
  private static volatile TLogConfiguration config = new TLogConfiguration.Builder().build();

  // --------------------------------------------------------------------
  // Constructors
  // --------------------------------------------------------------------

  private TLog() {}

  // --------------------------------------------------------------------
  // Public methods
  // --------------------------------------------------------------------

  public static void updateConfiguration(@NonNull final TLogConfiguration newConfig) {
    // A null config throws NullPointerException before the assignment, so the previous config
    // stays in effect.
    Validate.notNull(newConfig);
    config = newConfig;
  }

  /**
   * Log a message with {@link TLog.Type#VERBOSE} level.
   *
   * @param message message to be logged
   * @param messageFormatArguments message format arguments
   */
  public static void v(@NonNull final String message, @NonNull final Object... messageFormatArguments) {
    logMessage(Type.VERBOSE, null, null, message, messageFormatArguments);
  }

  /**
   * Log a message with {@link TLog.Type#VERBOSE} level.
   *
   * @param throwable optional {@link Throwable} to be logged
   * @param message message to be logged
   * @param messageFormatArguments message format arguments
   */
  public static void v(@Nullable final Throwable throwable,
                       @NonNull final String message,
                       @NonNull final Object... messageFormatArguments) {
    logMessage(Type.VERBOSE, null, throwable, message, messageFormatArguments);
  }

  /**
   * Log a message with {@link TLog.Type#VERBOSE} level.
   *
   * @param tag custom log tag
   * @param throwable optional {@link Throwable} to be logged
   * @param message message to be logged
   * @param messageFormatArguments message format arguments
   */
  public static void v(@Nullable final String tag,
                       @Nullable final Throwable throwable,
                       @NonNull final String message,
                       @NonNull final Object... messageFormatArguments) {
    logMessage(Type.VERBOSE, tag, throwable, message, messageFormatArguments);
  }

  /**
   * Log a message with {@link TLog.Type#DEBUG} level.
   *
   * @param message message to be logged
   * @param messageFormatArguments message format arguments
   */
  public static void d(@NonNull final String message, @NonNull final Object... messageFormatArguments) {
    logMessage(Type.DEBUG, null, null, message, messageFormatArguments);
  }

  /**
   * Log a message with {@link TLog.Type#DEBUG} level.
   *
   * @param throwable optional {@link Throwable} to be logged
   * @param message message to be logged
   * @param messageFormatArguments message format arguments
   */
  public static void d(@Nullable final Throwable throwable,
                       @NonNull final String message,
                       @NonNull final Object... messageFormatArguments) {
    logMessage(Type.DEBUG, null, throwable, message, messageFormatArguments);
  }

  /**
   * Log a message with {@link TLog.Type#DEBUG} level.
   *
   * @param tag custom log tag
   * @param throwable optional {@link Throwable} to be logged
   * @param message message to be logged
   * @param messageFormatArguments message format arguments
   */
  public static void d(@Nullable final String tag,
                       @Nullable final Throwable throwable,
                       @NonNull final String message,
                       @NonNull final Object... messageFormatArguments) {
    logMessage(Type.DEBUG, tag, throwable, message, messageFormatArguments);
  }

  /**
   * Log a message with {@link TLog.Type#INFO} level.
   *
   * @param message message to be logged
   * @param messageFormatArguments message format arguments
   */
  public static void i(@NonNull final String message, @NonNull final Object... messageFormatArguments) {
    logMessage(Type.INFO, null, null, message, messageFormatArguments);
  }

  /**
   * Log a message with {@link TLog.Type#INFO} level.
   *
   * @param throwable optional {@link Throwable} to be logged
   * @param message message to be logged
   * @param messageFormatArguments message format arguments
   */
  public static void i(@Nullable final Throwable throwable,
                       @NonNull final String message,
                       @NonNull final Object... messageFormatArguments) {
    logMessage(Type.INFO, null, throwable, message, messageFormatArguments);
  }

  /**
   * Log a message with {@link TLog.Type#INFO} level.
   *
   * @param tag custom log tag
   * @param throwable optional {@link Throwable} to be logged
   * @param message message to be logged
   * @param messageFormatArguments message format arguments
   */
  public static void i(@Nullable final String tag,
                       @Nullable final Throwable throwable,
                       @NonNull final String message,
                       @NonNull final Object... messageFormatArguments) {
    logMessage(Type.INFO, tag, throwable, message, messageFormatArguments);
  }

  /**
   * Log a message with {@link TLog.Type#WARN} level.
   *
   * @param message message to be logged
   * @param messageFormatArguments message format arguments
   */
  public static void w(@NonNull final String message, @NonNull final Object... messageFormatArguments) {
    logMessage(Type.WARN, null, null, message, messageFormatArguments);
  }

  /**
   * Log a message with {@link TLog.Type#WARN} level.
   *
   * @param throwable optional {@link Throwable} to be logged
   * @param message message to be logged
   * @param messageFormatArguments message format arguments
   */
  public static void w(@Nullable final Throwable throwable,
                       @NonNull final String message,
                       @NonNull final Object... messageFormatArguments) {
    logMessage(Type.WARN, null, throwable, message, messageFormatArguments);
  }

  /**
   * Log a message with {@link TLog.Type#WARN} level.
   *
   * @param tag custom log tag
   * @param throwable optional {@link Throwable} to be logged
   * @param message message to be logged
   * @param messageFormatArguments message format arguments
   */
  public static void w(@Nullable final String tag,
                       @Nullable final Throwable throwable,
                       @NonNull final String message,
                       @NonNull final Object... messageFormatArguments) {
    logMessage(Type.WARN, tag, throwable, message, messageFormatArguments);
  }

  /**
   * Log a message with {@link TLog.Type#ERROR} level.
   *
   * @param message message to be logged
   * @param messageFormatArguments message format arguments
   */
  public static void e(@NonNull final String message, @NonNull final Object... messageFormatArguments) {
    logMessage(Type.ERROR, null, null, message, messageFormatArguments);
  }

  /**
   * Log a message with {@link TLog.Type#ERROR} level.
   *
   * @param throwable optional {@link Throwable} to be logged
   * @param message message to be logged
   * @param messageFormatArguments message format arguments
   */
  public static void e(@Nullable final Throwable throwable,
                       @NonNull final String message,
                       @NonNull final Object... messageFormatArguments) {
    logMessage(Type.ERROR, null, throwable, message, messageFormatArguments);
  }

  /**
   * Log a message with {@link TLog.Type#ERROR} level.
   *
   * @param tag custom log tag
   * @param throwable optional {@link Throwable} to be logged
   * @param message message to be logged
   * @param messageFormatArguments message format arguments
   */
  public static void e(@Nullable final String tag,
                       @Nullable final Throwable throwable,
                       @NonNull final String message,
                       @NonNull final Object... messageFormatArguments) {
    logMessage(Type.ERROR, tag, throwable, message, messageFormatArguments);
  }

  /**
   * @return {@link TLog}'s base log level. Messages that are logged with a level below the base log level will be
   * ignored.
   */
  @NonNull
  public static Type getBaseLogLevel() {
    return config.baseLogLevel;
  }

  /**
   * The enabled flag is checked first, so a disabled config skips even the level check. Levels are
   * android.util.Log priorities. For example, with base WARN (5), a DEBUG (3) message is dropped
   * and ERROR (6) passes.
   */
  private static boolean canLog(@NonNull final Type currentLogType) {
    if (!config.enabled) {
      return false;
    }

    Validate.notNull(currentLogType);
    return currentLogType.getLevel() >= getBaseLogLevel()
        .getLevel();
  }

  /**
   * @return true if {@link TLog} is enabled, false otherwise
   */
  public static boolean isEnabled() {
    return config.enabled;
  }

  // --------------------------------------------------------------------
  // Private methods
  // --------------------------------------------------------------------

  @SuppressWarnings("ConstantConditions")
  private static void logMessage(@NonNull final Type currentLogType,
                                 @Nullable final String customLogTag,
                                 @Nullable final Throwable throwable,
                                 @NonNull final String message,
                                 @NonNull final Object... messageFormatArguments) {
    // Filtering comes before formatting and the stack walk, so suppressed messages cost little.
    if (!canLog(currentLogType)) {
      return;
    }

    // don't allow log messages without message content
    if (Utils.isBlank(message)) {
      return;
    }

    // Only passes through MessageFormat when arguments are given. Without arguments, "{0}" and
    // apostrophes go out verbatim. With arguments, an apostrophe starts a quoted section, so write
    // '' for a literal one. A malformed pattern such as an unclosed brace throws
    // IllegalArgumentException to the caller.
    final String finalMessage = Utils.isNotNullOrEmpty(messageFormatArguments)
        ? new MessageFormat(message, config.locale).format(messageFormatArguments)
        : message;

    // Null when tag generation, message info and package filtering are all off, or when no caller
    // frame is found.
    final StackTraceElement stackTraceElement = getCallerStackTraceElement();
    final String threadName = Thread.currentThread().getName();
    final long threadId = Thread.currentThread().getId();

    if (config.packageFilteringEnabled) {
      final String className = stackTraceElement.getClassName();
      final int lastPackageDot = className.lastIndexOf('.');

      if (lastPackageDot != -1) {
        className.substring(0, lastPackageDot);
      }
    }

    // Tag and text are built once and shared by every sink.
    final String finalTag = getLogTag(customLogTag, stackTraceElement);
    final String finalMessageWithInfo = getLogMessage(finalMessage, stackTraceElement, threadId, threadName);

    // Sinks run in insertion order. Each sink's own canLog filters further after the base level
    // has already passed. The throwable goes out as a separate call after the message.
    for (final TLogMessageSink loggerSink : config.getLoggerSinks()) {
      final int level = currentLogType.getLevel();
      if (!loggerSink.canLog(level)) {
        continue;
      }

      loggerSink.sinkLogMessage(level, finalTag, finalMessageWithInfo);

      if (throwable != null) {
        loggerSink.sinkException(level, finalTag, throwable);
      }
    }
  }

  /**
   * A non-blank custom tag wins. Otherwise, when generateTag is on, the caller's class name
   * without its package is used. The prefix is then prepended with a space. Examples: prefix "T"
   * with caller com.x.Foo gives "T Foo", a nested class com.x.Foo$Bar gives "T Foo$Bar", and
   * custom tag "Net" gives "T Net". With no tag and no prefix the result is null.
   */
  @Nullable
  private static String getLogTag(@Nullable final String customLogTag,
                                  @Nullable final StackTraceElement stackTraceElement) {
    String finalTag = customLogTag;

    if (config.generateTag && Utils.isBlank(customLogTag) && stackTraceElement != null) {
      String className = stackTraceElement.getClassName();

      if (Utils.isNotBlank(className)) {
        final int lastPackageDot = className.lastIndexOf('.');

        if (lastPackageDot != -1) {
          final int lastSegmentStart = lastPackageDot + 1;

          // Keeps the full name when it ends in '.', where the substring would be empty.
          if (lastSegmentStart < className.length()) {
            className = className.substring(lastSegmentStart);
          }
        }

      }

      if (Utils.isNotBlank(className)) {
        finalTag = className;
      }
    }

    final String tagPrefix = config.genericLogTagPrefix;
    if (Utils.isNotBlank(tagPrefix)) {
      if (Utils.isNotBlank(finalTag)) {
        finalTag = String.format(config.locale, "%s %s", tagPrefix, finalTag);
      } else {
        finalTag = tagPrefix;
      }
    }

    return finalTag;
  }

  /**
   * With info on, a message reads like "[12: main] Foo.java:42 onCreate() - hello". A missing file
   * name prints as "null", and the line number may be negative when it is unknown.
   */
  @Nullable
  private static String getLogMessage(@Nullable final String message,
                                      @Nullable final StackTraceElement stackTraceElement,
                                      final long threadId,
                                      @Nullable final String threadName) {
    String finalMessage = message;

    if (config.generateMessageInfo && stackTraceElement != null) {
      final String fileName = stackTraceElement.getFileName();
      final int lineNumber = stackTraceElement.getLineNumber();
      final String methodName = stackTraceElement.getMethodName();

      final String messageInfo = String.format(config.locale, "[%d: %s] %s:%d %s()",
                                               threadId, threadName, fileName, lineNumber, methodName);

      if (Utils.isNotBlank(message)) {
        finalMessage = String.format(config.locale, "%s - %s", messageInfo, message);
      } else {
        finalMessage = messageInfo;
      }
    }

    return finalMessage;
  }

  /**
   * Skips frames before the first TLog frame, such as getStackTrace itself, and then every TLog
   * frame. The first frame after those is the caller. A wrapper class that calls TLog is reported
   * as the caller. The stack is captured only when a feature needs it, because this is the
   * costliest step.
   */
  @Nullable
  private static StackTraceElement getCallerStackTraceElement() {
    if (config.generateTag || config.generateMessageInfo || config.packageFilteringEnabled) {
      final StackTraceElement[] callStack = Thread.currentThread().getStackTrace();
      final String className = TLog.class.getName();
      boolean isLoggerSeen = false;

      for (final StackTraceElement callStackElement : callStack) {
        if (!isLoggerSeen) {
          if (className.equals(callStackElement.getClassName())) {
            isLoggerSeen = true;
          }
        } else {
          if (!className.equals(callStackElement.getClassName())) {
            return callStackElement;
          }
        }
      }

    }

    return null;
  }

  // --------------------------------------------------------------------
  // Helper classes
  // --------------------------------------------------------------------

  public static class TLogConfiguration
      implements Serializable {

    @Nullable
    private final String genericLogTagPrefix;
    private final boolean enabled;
    private final boolean generateTag;
    private final boolean generateMessageInfo;
    private final boolean packageFilteringEnabled;
    @NonNull
    private final Type baseLogLevel;
    @NonNull
    private final Locale locale;
    /**
     * Transient, so a deserialised configuration has null sinks.
     */
    @NonNull
    private final transient Set<TLogMessageSink> loggerSinks;

    /**
     * Sinks are copied into an unmodifiable LinkedHashSet. Later builder changes therefore do not
     * reach a built config, order is kept and equal sinks collapse to one.
     */
    private TLogConfiguration(@Nullable final String genericLogTagPrefix,
                              final boolean enabled,
                              final boolean generateTag,
                              final boolean generateMessageInfo,
                              final boolean packageFilteringEnabled,
                              @NonNull final Type baseLogLevel,
                              @NonNull final Locale locale,
                              @NonNull final Collection<TLogMessageSink> loggerSinks) {
      super();

      Validate.notNull(baseLogLevel);
      Validate.notNull(locale);
      Validate.notNull(loggerSinks);
      Validate.notEmpty(loggerSinks);

      this.genericLogTagPrefix = genericLogTagPrefix;
      this.enabled = enabled;
      this.generateTag = generateTag;
      this.generateMessageInfo = generateMessageInfo;
      this.packageFilteringEnabled = packageFilteringEnabled;
      this.baseLogLevel = baseLogLevel;
      this.locale = locale;
      this.loggerSinks = Collections.unmodifiableSet(new LinkedHashSet<>(loggerSinks));
    }

    @Nullable
    public String getGenericLogTagPrefix() {
      return genericLogTagPrefix;
    }

    public boolean isEnabled() {
      return enabled;
    }

    public boolean isGenerateTag() {
      return generateTag;
    }

    public boolean isGenerateMessageInfo() {
      return generateMessageInfo;
    }

    @NonNull
    public Type getBaseLogLevel() {
      return baseLogLevel;
    }

    @NonNull
    public Set<TLogMessageSink> getLoggerSinks() {
      return loggerSinks;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object other) {
      if (this == other) {
        return true;
      }

      if (other == null || TLogConfiguration.this.getClass() != other.getClass()) {
        return false;
      }

      final TLogConfiguration otherConfig = (TLogConfiguration) other;
      if (this.enabled != otherConfig.enabled) {
        return false;
      }
      if (this.generateTag != otherConfig.generateTag) {
        return false;
      }
      if (this.generateMessageInfo != otherConfig.generateMessageInfo) {
        return false;
      }
      if (this.genericLogTagPrefix != null ? !this.genericLogTagPrefix.equals(otherConfig.genericLogTagPrefix)
          : otherConfig.genericLogTagPrefix != null) {
        return false;
      }

      if (this.packageFilteringEnabled != otherConfig.packageFilteringEnabled) {
        return false;
      }
      if (!this.locale.equals(otherConfig.locale)) {
        return false;
      }
      if (this.loggerSinks != null ? !this.loggerSinks.equals(otherConfig.loggerSinks)
          : otherConfig.loggerSinks != null) {
        return false;
      }

      return baseLogLevel == otherConfig.baseLogLevel;
    }

    @Override
    public int hashCode() {
      int result = this.genericLogTagPrefix != null ? this.genericLogTagPrefix.hashCode() : 0;
      result = 31 * result + (this.enabled ? 1 : 0);
      result = 31 * result + (this.generateTag ? 1 : 0);
      result = 31 * result + (this.generateMessageInfo ? 1 : 0);
      result = 31 * result + (this.baseLogLevel != null ? this.baseLogLevel.hashCode() : 0);
      result = 31 * result + (this.packageFilteringEnabled ? 1 : 0);
      result = 31 * result + this.locale.hashCode();
      result = 31 * result + (this.loggerSinks != null ? this.loggerSinks.hashCode() : 0);

      return result;
    }

    @Override
    public String toString() {
      return "TLogConfiguration{"
          + "genericLogTagPrefix='" + genericLogTagPrefix + '\''
          + ", enabled=" + enabled
          + ", generateTag=" + generateTag
          + ", generateMessageInfo=" + generateMessageInfo
          + ", baseLogLevel=" + baseLogLevel
          + '}';
    }

    /**
     * Defaults are enabled, tag and message info generated, package filtering on, VERBOSE base
     * level, no prefix and no sinks. build() copies the sinks, so one builder can make several
     * independent configs.
     */
    public static class Builder {

      @Nullable
      private String genericLogTagPrefix = null;
      private boolean enabled = true;
      private boolean generateTag = true;
      private boolean generateMessageInfo = true;
      private boolean packageFilteringEnabled = true;
      @NonNull
      private Type baseLogLevel = Type.VERBOSE;
      @NonNull
      private final Collection<TLogMessageSink> messageSinks = new LinkedHashSet<>();
      @NonNull
      private Locale locale;

      public Builder() {
        // The FORMAT-category locale is captured when the builder is created. Later
        // Locale.setDefault calls do not change it.
        this.locale = Locale.getDefault(Locale.Category.FORMAT);
      }

      @NonNull
      public Builder setGenericLogTagPrefix(@Nullable final String logTagPrefix) {
        this.genericLogTagPrefix = logTagPrefix;
        return this;
      }

      @NonNull
      public Builder setEnabled(final boolean enabled) {
        this.enabled = enabled;
        return this;
      }

      @NonNull
      public Builder setGenerateTag(final boolean generateTag) {
        this.generateTag = generateTag;
        return this;
      }

      /**
       * Enable or disable automatic log message info generation.
       * Message info contains thread name, thread id, file name, line number and method name,
       * based on the logCallee's stack trace.
       */
      @NonNull
      public Builder setGenerateMessageInfo(final boolean generateMessageInfo) {
        this.generateMessageInfo = generateMessageInfo;
        return this;
      }

      /**
       * Set {@link TLog}'s log level. Messages that are logged with a level below the set log level will be ignored.
       */
      @NonNull
      public Builder setBaseLogLevel(@NonNull final Type baseLogLevel) {
        Validate.notNull(baseLogLevel);
        this.baseLogLevel = baseLogLevel;
        return this;
      }

      /**
       * Set a {@link Locale} to be used with {@link java.text.MessageFormat} when formatting log messages with format
       * arguments.
       */
      @NonNull
      public Builder setLocale(@NonNull final Locale locale) {
        Validate.notNull(locale);
        this.locale = locale;
        return this;
      }

      /**
       * Enable or disable package filtering.
       *
       * @param packageFilteringEnabled true if package filtering is needed, false otherwise
       * @return the {@link Builder} instance, to be used with builder chaining
       */
      @NonNull
      public Builder setPackageFilteringEnabled(final boolean packageFilteringEnabled) {
        this.packageFilteringEnabled = packageFilteringEnabled;
        return this;
      }

      /**
       * Add a new {@link TLogMessageSink} to the list of sinks.
       */
      @NonNull
      public Builder addMessageSink(@NonNull final TLogMessageSink loggerSink) {
        Validate.notNull(loggerSink);
        // A sink equal to one already added is ignored by the set.
        this.messageSinks.add(loggerSink);
        return this;
      }

      @NonNull
      public TLogConfiguration build() {
        return new TLogConfiguration(
            genericLogTagPrefix,
            enabled,
            generateTag,
            generateMessageInfo,
            packageFilteringEnabled,
            baseLogLevel,
            locale,
            messageSinks
        );
      }
    }
  }

  /**
   * notNull throws NullPointerException with a fixed message.
   */
  private static final class Validate {

    static <T> void notNull(@Nullable final T objectToValidate) {
      notNull(objectToValidate, "Validation exception, object cannot be null.");
    }

    static <T> void notNull(@Nullable final T objectToValidate, @NonNull final String message) {
      if (objectToValidate == null) {
        throw new NullPointerException(message);
      }
    }

    static <T> void notEmpty(@Nullable final Collection<T> collectionToValidate) {
      notEmpty(collectionToValidate, "Validation exception, object cannot be empty.");
    }

    static <T> void notEmpty(@Nullable final Collection<T> collectionToValidate, @NonNull final String message) {
      if (collectionToValidate == null) {
        throw new IllegalArgumentException(message);
      }
    }
  }

  private static final class Utils {

    /**
     * True for null, for the empty string, or for text made only of characters that
     * Character.isWhitespace accepts, such as "  \t".
     */
    static boolean isBlank(@Nullable final CharSequence stringToCheck) {
      if (stringToCheck == null) {
        return true;
      }

      final int strLen = stringToCheck.length();
      if (strLen == 0) {
        return true;
      }
      for (int i = 0; i < strLen; i++) {
        if (!Character.isWhitespace(stringToCheck.charAt(i))) {
          return false;
        }
      }
      return true;
    }

    static boolean isNotBlank(@Nullable final CharSequence stringToCheck) {
      return !Utils.isBlank(stringToCheck);
    }

    static boolean isNullOrEmpty(@Nullable final Collection<?> listToCheck) {
      return listToCheck == null || listToCheck.isEmpty();
    }

    static boolean isNotNullOrEmpty(@Nullable final Collection<?> listToCheck) {
      return !Utils.isNullOrEmpty(listToCheck);
    }

    /**
     * A varargs call with no arguments gives an empty array, so it counts as empty here and
     * formatting is skipped.
     */
    static <T> boolean isNullOrEmpty(@Nullable final T[] arrayToCheck) {
      return arrayToCheck == null || arrayToCheck.length == 0;
    }

    static <T> boolean isNotNullOrEmpty(@Nullable final T[] arrayToCheck) {
      return !Utils.isNullOrEmpty(arrayToCheck);
    }
  }


  /**
   * Level ints are Log priorities and are passed to Log.println unchanged. A throwable is printed
   * as its own entry under the same tag.
   */
  public static final class AndroidLoggerSink
      extends TLogPartialMessageSink {

    @Override
    public void sinkLogMessage(final int level, @Nullable final String tag, @Nullable final String message) {
      Log.println(level, tag, message);
    }

    @Override
    public void sinkException(final int level, @Nullable final String tag, @Nullable final Throwable throwable) {
      Log.println(level, tag, Log.getStackTraceString(throwable));
    }
  }


  /**
   * Accepts every level and drops exceptions by default. A subclass that wants stack traces must
   * override sinkException.
   */
  public static abstract class TLogPartialMessageSink
      implements TLogMessageSink {

    @Override
    public boolean canLog(final int level) {
      return true;
    }

    @Override
    public void sinkException(final int level, @Nullable final String tag, @Nullable final Throwable throwable) {
      // empty
    }
  }


  /**
   * Discards everything, so a configuration can hold a sink and still produce no output.
   */
  public static final class TLogNoopMessageSink
      extends TLogPartialMessageSink {

    @Override
    public void sinkLogMessage(final int level, @Nullable final String tag, @Nullable final String message) {
      // empty
    }
  }

  /**
   * canLog is asked once per message before either sink call. level is an android.util.Log
   * priority.
   */
  public interface TLogMessageSink {

    boolean canLog(int level);

    void sinkLogMessage(int level, @Nullable String tag, @Nullable String message);

    void sinkException(int level, @Nullable String tag, @Nullable Throwable throwable);
  }


  /**
   * Declared in rising Log priority, VERBOSE lowest and ERROR highest. canLog compares these ints,
   * not the enum order.
   */
  public enum Type {
    VERBOSE(Log.VERBOSE, "v"),
    DEBUG(Log.DEBUG, "d"),
    INFO(Log.INFO, "i"),
    WARN(Log.WARN, "w"),
    ERROR(Log.ERROR, "e");

    private final int level;
    private final String method;

    Type(final int level, @NonNull final String method) {
      this.level = level;
      this.method = method;
    }

    public int getLevel() {
      return level;
    }
  }
}
