/*
 * Supplies the REST client's base URL by resolving a class at run time and calling its static
 * Build method with the stored base URL. Whatever string that call returns is used. Failures are
 * rethrown unchecked, with the reflective wrapper removed so the caller sees the underlying cause.
 */
package com.s.u;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.s.b.ClassResolver;
import com.stripe.jvmcore.restclient.RestClient;

import java.lang.reflect.Method;

public final class ResolvingBaseUrlProvider implements RestClient.BaseUrlProvider {
    private final String baseUrl;

    public ResolvingBaseUrlProvider(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public final String getBaseUrl() {
        Object[] args = new Object[]{baseUrl};
        try {
            // The three computed arguments go straight to ClassResolver.resolve. A result that is
            // not a Class fails the cast and ends in the catch block.
            final Class<?> returned = (Class<?>) ClassResolver.resolve(
                    (char) (TextUtils.indexOf("", '0') + 15097),
                    22 - KeyEvent.keyCodeFromString(""),
                    1501 - (android.os.Process.myTid() >> 22)
            );
            Method method = returned.getDeclaredMethod("Build", String.class);
            // The null receiver only works when Build is static; the base URL is its single
            // argument.
            return (String) method.invoke(null, args);
        } catch (Throwable t) {
            // InvocationTargetException wraps whatever Build threw, so getCause surfaces it;
            // throwables without a cause are rethrown unchanged.
            Throwable cause = t.getCause();
            throw sneakyThrow(cause != null ? cause : t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so checked exceptions escape without a throws clause.
        // The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
