/*
 * Stand-in for the MSA device-identifier SDK (com.bun.miitmdid, OAID), which no registry serves
 * and which needs vendor services on a real phone: here the identifier is derived from ANDROID_ID.
 */
package com.bun.miitmdid.interfaces;

/**
 * Told whether identifiers are supported, with the supplier to read them from.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
