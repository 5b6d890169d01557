// Stand-in for the OneWay ad SDK enum OnewaySdkError: the error kinds of its callbacks; the stand-in raises none,
// for running the app here; no network.
package mobi.oneway.export.enums;

public enum OnewaySdkError {
}
