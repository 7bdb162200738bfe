// Stand-in for the jcaki library's org.jcaki.IOs.
package org.jcaki;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public class IOs {

    /**
     * Closes each non-null closeable, ignoring any IOException.
     */
    public static void closeSilently(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored, as the name says
            }
        }
    }
}
