/*
 * Lets callers register and unregister content URIs one at a time.
 */
package core.java_layer.interfaces;

import android.net.Uri;

public interface ContentUriObserver
{
    void addUri(Uri uri);
    void removeUri(Uri uri);
}
