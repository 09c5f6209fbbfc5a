/*
 * Implements SyncProvider on top of the Parse SDK. Login, sign-up and password reset run in the
 * background. Any ParseException is wrapped in a new SyncProviderException, with the original as
 * its cause, before the caller's callback runs. Login state comes from Parse's current user. A
 * username and password pair is kept in the default shared preferences and blanked on logout.
 * intialize is meant to run before any other Parse call.
 */
package core.parse;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;
import com.parse.SignUpCallback;

import core.sync.PasswordResetCallBack;
import core.sync.SyncLoginCallBack;
import core.sync.SyncProvider;
import core.sync.SyncProviderException;
import core.sync.SyncSignUpCallBack;
import core.sync.User;

/**
 * This class manages the transactions with the parse server and does so
 * asynchronously.
 */
public class ParseSyncProvider implements SyncProvider{

	private Context mContext;
	
	public ParseSyncProvider(Context context) {
		this.mContext = context;
	}
	/**
	 * Initializes the Parse client library
	 * 
	 * @param context
	 */
	public static void intialize(Context context) {
		Parse.initialize(context, "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");
	}

	public void loginInBackground(String userName,String password,final SyncLoginCallBack loginCallBack)
	{
		ParseUser.logInInBackground(userName, password, new LogInCallback() {
			
			@Override
			public void done(ParseUser user, ParseException e) {
				// The wrapper is built before e is checked, so on failure it may wrap an unusable
				// user; callers should read it only when the exception is null.
				ParseSyncUser syncUser = new ParseSyncUser(user);
				if(e == null)
				{
					loginCallBack.done(syncUser, null);
				}
				else
				{
					// initCause can be set only once per throwable, so each failure gets a fresh
					// exception.
					SyncProviderException exception = new SyncProviderException();
					exception.initCause(e);
					loginCallBack.done(syncUser, exception);
				}
					
			}
		});
	}
	
	public void logout(){
		ParseUser.logOut();
        // Clears both stored preference entries after Parse drops its session.
        resetLoginData();
	}


	public void signUpInBackground(final String email,final String name,final String password,final SyncSignUpCallBack signUpCallBack)
	{
		ParseUser user = new ParseUser();
		// The email doubles as the username, so later logins use the email.
		user.setUsername(email);
		user.setEmail(email);
        user.setPassword(password);
        // add appends to an array-valued field on the ParseUser.
        user.add("name",name);
        user.signUpInBackground(new SignUpCallback() {
			
			@Override
			public void done(ParseException e) {
				if(e == null)
				{
					// The caller's callback runs before the username is written to preferences.
					signUpCallBack.done(null);
					// Parse keeps the session itself, so the password is not stored.
					storeLoginData(email, "");
				}
				else
				{
					SyncProviderException exception = new SyncProviderException();
					exception.initCause(e);
					signUpCallBack.done(exception);
				}
					
			}
		});
	}
	/**
	 * Only Parse's cached current user decides this; the stored preferences are not consulted.
	 */
	public boolean isLoggedIn(){
		boolean loggedIn = false;
		ParseUser user = ParseUser.getCurrentUser();
		if(user != null){
			loggedIn = true;
		}
		return loggedIn;
	}
	/**
	 * Returns null when Parse has no current user.
	 */
	public User getUser(){
		User user = null;
		ParseUser parseUser = ParseUser.getCurrentUser();
		if(parseUser != null){
			user = new ParseSyncUser(parseUser);
		}
		return user;
	}
	protected void complain(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(message);
		builder.setPositiveButton("Ok", null);
		builder.show();
		
	}

	/**
	 * A synchronous sign-up that blocks the calling thread. Unlike signUpInBackground, it sets no
	 * email or name.
	 */
	public void signUp(String email,String password) throws SyncProviderException
	{
		ParseUser user = new ParseUser();
		user.setUsername(email);
		user.setPassword(password);
		try {
			user.signUp();
		} catch (ParseException e) {
			SyncProviderException exception = new SyncProviderException();
			exception.initCause(e);
			throw exception;
		}
	}

	public String getPassword(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// Returns an empty string when nothing has been stored.
		return prefs.getString("password", "");
	}

	public String getUsername(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		return prefs.getString("user_name", "");
	}
	
	 private void resetLoginData() {
			storeLoginData("", "");  
		}

        
	protected void storeLoginData(String userName, String password) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		
		SharedPreferences.Editor editor =prefs.edit();
	    editor.putString("user_name", userName);
	   	editor.putString("password", password);
	   	// commit writes synchronously and returns whether the write succeeded; that result is
	   	// ignored here.
	   	editor.commit();
	}


	@Override
	public void resetPasswordInBackGround(String email,final PasswordResetCallBack passwordResetListener)
	{
		ParseUser.requestPasswordResetInBackground(email, new RequestPasswordResetCallback() {
			
			@Override
			public void done(ParseException e) {
				// A null exception means Parse accepted the reset request.
				if(e == null)
					passwordResetListener.done(null);
				else
				{
					SyncProviderException exception = new SyncProviderException();
					exception.initCause(e);
					passwordResetListener.done(exception);
				}
			}
		});
			
	}
}
