package unnamed

/** The outcome of a storm-tracker request; Success carries its data. */
abstract class Result
