// Part of the Octopus ad SDK stand-in: the price its ads bid, for running the app here; no network.
package com.octopus.group;

final class OctopusPrices {

    /** The eCPM every stand-in Octopus ad reports, in cents. */
    static final int ECPM = 200;

    private OctopusPrices() {
    }
}
