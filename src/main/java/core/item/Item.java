/*
 * Contract for a stored record: a local ID, a remote ID, a type code and the column values to
 * write, with INVALID_ID (-1) marking an unset ID.
 */
package core.item;

import android.content.ContentValues;

public interface Item {
	final static int INVALID_ID=-1;
	
	 int getRemoteID();
	
	void setID(int ID); 
	
	void setRemoteID(int serverID);
	
	int getID();
	
	int getType();
	
	ContentValues getValues();	
	
}
