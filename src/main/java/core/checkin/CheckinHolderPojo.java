/*
 * Serves checkins from a caller-supplied List, holding the reference itself so the caller and
 * holder share one list.
 */
package core.checkin;

import core.natives.LocalDate;

import java.util.List;

public class CheckinHolderPojo implements CheckinHolder {

	private volatile List<CheckinItem> mCheckins;
	public CheckinHolderPojo(List<CheckinItem> pojo) {
		mCheckins = pojo;
	}

	@Override
	public CheckinItem getCheckin(LocalDate date,int position,int numOfLastCheckins) {
		return null;
	}

	@Override
	public void clear() {
		// Empties the shared list in place, so the caller's list becomes empty too.
		if(mCheckins != null) mCheckins.clear();
	}

	@Override
	public void swapData(Object object) {
		mCheckins = (List<CheckinItem>) object;
	}

	@Override
	public int getCount() {
		return mCheckins != null ? mCheckins.size() : 0;
	}

	@Override
	public CheckinItem getCheckin(int position) {
		List<CheckinItem> checkins = mCheckins;
		// Reads the field once so that a concurrent swapData cannot change the list between the
		// size check and get.
		return checkins != null && position < checkins.size() && position != -1 ? checkins.get(position) : null;
	}

}
