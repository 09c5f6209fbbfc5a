/*
 * Adapts a ParseUser to the app's User interface by forwarding username, email and key lookups to
 * the wrapped instance.
 */
package core.parse;

import com.parse.ParseUser;

import core.sync.User;

public class ParseSyncUser implements User {
	
	private ParseUser mParseUser;

	public ParseSyncUser(ParseUser user){
		mParseUser = user;
	}

	@Override
	public String getUserName() {
		return mParseUser.getUsername();
	}

	@Override
	public String getEmail() {
		return mParseUser.getEmail();
	}

	@Override
	public Object get(String key) {
		return mParseUser.get(key);
	}

}
