// Stand-in for the OneWay ad SDK enum OnewayAdCloseType: how an ad ended, for running the app here; no network.
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    ERROR,
    SKIPPED,
    COMPLETED
}
