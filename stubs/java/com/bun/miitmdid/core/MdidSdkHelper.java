/*
 * Stand-in for the MSA device-identifier SDK (com.bun.miitmdid, OAID), which no registry serves
 * and which needs vendor services on a real phone: here the identifier is derived from ANDROID_ID.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.Charset;
import java.util.UUID;

public class MdidSdkHelper {

    private MdidSdkHelper() {
    }

    /**
     * Calls the listener at once with an OAID: a name-based UUID of the device's ANDROID_ID, so it
     * stays the same per device and app signing key, and is empty (isSupport false) without one.
     * Returns 0, the SDK's code for a successful start.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        // The isLogOn argument is ignored in this stub, while in the real SDK it switches on the
        // SDK's own logging.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = TextUtils.isEmpty(androidId) ? ""
                : UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(Charset.forName("UTF-8"))).toString();
        listener.OnSupport(!oaid.isEmpty(), new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return 0;
    }
}
