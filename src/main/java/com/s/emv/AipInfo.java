/*
 * Holds the two bytes of an EMV Application Interchange Profile and renders them as a multi-line
 * text report. toString gets a heading prefix and a line prefix by reflectively calling a static
 * method "Dashboard" on classes returned by DynamicLoader.load, with arguments 0 and 2. It then
 * tests single bits of each byte. Any throwable, including the cause unwrapped from a reflective
 * call, escapes unchecked through sneakyThrow.
 */
package com.s.emv;

import android.media.AudioTrack;
import android.os.Process;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.s.loader.DynamicLoader;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class AipInfo {
    /**
     * Only bits 64, 32, 16, 8, 4 and 1 of this byte are reported.
     */
    public byte firstByte;
    /**
     * Only bits 128, 64 and 32 of this byte are reported.
     */
    public byte secondByte;

    public AipInfo(byte b, byte b2) {
        this.firstByte = b;
        this.secondByte = b2;
    }

    @Override
    public final String toString() {
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // The line prefixes come from a method of a dynamically loaded class
            String prefix;
            try {
                char key = (char) (44555 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                int length = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 16;
                float maxVolume = AudioTrack.getMaxVolume();
                // The third argument subtracts the sign of the maximum volume (1, 0 or -1) from
                // 765.
                prefix = (String) ((Class<?>) DynamicLoader.load(key, length,
                        765 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))).getMethod("Dashboard", int.class)
                        .invoke(null, new Object[]{0});
            } catch (Throwable e) {
                // Method.invoke wraps an exception thrown by the target in an
                // InvocationTargetException, so the cause is rethrown to surface the original; a
                // throwable without a cause is rethrown unchanged.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            printWriter.println(new StringBuilder().append(prefix).append("Application Interchange Profile:").toString());
            String linePrefix;
            try {
                linePrefix = (String) ((Class<?>) DynamicLoader.load((char) ((ViewConfiguration.getScrollBarSize() >> 8)
                        + 44555), TextUtils.getOffsetBefore("", 0) + 16, Process.getGidForName("") + 765))
                        .getMethod("Dashboard", int.class).invoke(null, new Object[]{2});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Masks below 128 give a non-negative int, so "> 0" means the bit is set: firstByte
            // 0x60 gives 96 & 64 = 64, so SDA is supported, and 96 & 32 = 32, so DDA is supported.
            printWriter.println(new StringBuilder().append(linePrefix).append((this.firstByte & 64) > 0 ? "Static Data Authentication (SDA) supported" : "Static Data Authentication (SDA) not supported").toString());
            printWriter.println(new StringBuilder().append(linePrefix).append((this.firstByte & 32) > 0 ? "Dynamic Data Authentication (DDA) supported" : "Dynamic Data Authentication (DDA) not supported").toString());
            printWriter.println(new StringBuilder().append(linePrefix).append((this.firstByte & 16) > 0 ? "Cardholder verification is supported" : "Cardholder verification is not supported").toString());
            printWriter.println(new StringBuilder().append(linePrefix).append((this.firstByte & 8) > 0 ? "Terminal risk management is to be performed" : "Terminal risk management does not need to be performed").toString());
            printWriter.println(new StringBuilder().append(linePrefix).append((this.firstByte & 4) > 0 ? "Issuer authentication is supported" : "Issuer authentication is not supported").toString());
            printWriter.println(new StringBuilder().append(linePrefix).append((this.firstByte & 1) == 1 ? "Combined Dynamic Data Authentication (CDA) supported" : "Combined Dynamic Data Authentication (CDA) not supported").toString());
            // The byte is sign-extended when promoted to int, so 0x80 becomes -128 and -128 & -128
            // == -128; a "> 0" test would fail here because the result is negative.
            printWriter.println(new StringBuilder().append(linePrefix).append((this.secondByte & -128) == -128 ? "EMV and Magstripe mode is supported" : "Magstripe only mode is supported").toString());
            printWriter.println(new StringBuilder().append(linePrefix).append((this.secondByte & 64) > 0 ? "Expresspay Mobile is supported" : "Expresspay Mobile is not supported").toString());
            printWriter.println(new StringBuilder().append(linePrefix).append((this.secondByte & 32) > 0 ? "Expresspay Mobile HCE is supported" : "Expresspay Mobile HCE is not supported").toString());
            // Every line, the last included, ends with the platform line separator.
            return stringWriter.toString();
        } catch (Throwable thrown) {
            // toString cannot declare checked exceptions, so sneakyThrow lets them pass; the throw
            // keyword only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the throwable is
        // thrown as it is.
        throw (T) thrown;
    }
}
