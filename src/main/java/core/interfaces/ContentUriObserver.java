/*
 * Contract for adding and removing content URIs one at a time.
 */
package core.interfaces;

import android.net.Uri;

public interface ContentUriObserver {
	
	void addUri(Uri uri); 
	
	void removeUri(Uri uri);
}
