package de.zalrinia.amfa.testing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The device's closing of a file that Android opened itself (BitmapFactory.decodeFile): Android's
 * IoBridge takes the descriptor's private number, which the JVM host only hands out when started
 * with --add-opens java.base/java.io. The host closes the file through a stream on it instead.
 */
@Implements(className = "libcore.io.IoBridge", isInAndroidSdk = false)
public class ShadowIoBridge {

    @Implementation
    protected static void closeAndSignalBlockedThreads(FileDescriptor fd) throws IOException {
        if (fd != null && fd.valid()) {
            new FileInputStream(fd).close();
        }
    }
}
