/*
 * Read-only view of a synced account: its username, its email and values looked up by key.
 */
package core.sync;

public interface User {
	public String getUserName();
	public String getEmail();
	public Object get(String key);
}
