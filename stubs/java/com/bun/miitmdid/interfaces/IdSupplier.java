/*
 * Stand-in for the MSA device-identifier SDK (com.bun.miitmdid, OAID), which no registry serves
 * and which needs vendor services on a real phone: here the identifier is derived from ANDROID_ID.
 */
package com.bun.miitmdid.interfaces;

/**
 * Gives the device identifiers once the SDK has them.
 */
public interface IdSupplier {
    /**
     * Only getOAID is declared here, unlike the SDK's IdSupplier, which also gives VAID and AAID.
     */
    String getOAID();
}
