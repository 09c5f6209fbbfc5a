/*
 * Mutable per-cell state for one check-in view: its current and previous status codes, day label,
 * note flag and text, percent, numerical flag, date and color-blind mode. Status codes come from
 * CheckinRenderer's STATE_* accessors. setStatus remembers the status held before a cell became
 * selected, so that revertStatus can undo the selection. It also clears the note flag when the new
 * status does not allow notes.
 */
package gui.customViews.checkins;

import core.natives.LocalDate;

public class CheckinViewData
{

    /**
     * The constructor always overwrites this default with its status argument.
     */
    private int status = CheckinRenderer.STATE_ACTIVE();
    private int previousState;
    private String day;
    private boolean hasNote;
    private float percent;
    private boolean isNumerical;
    private String note;
    private LocalDate date;
    private boolean mIsColorBlind;

    public CheckinViewData(int status, String day, boolean hasNote){
        this.status = status;
        this.previousState= status;
        this.day = day;
        this.hasNote = hasNote;
        this.isNumerical= false;
        percent= 0.0f;
        this.date= new LocalDate();
    }



    public int getStatus()
    {
        return status;
    }

    /**
     * previousState is recorded only when the status moves from another state into SELECTED.
     * Selecting again therefore keeps the state from before the first selection. For example, DONE
     * then SELECTED then SELECTED leaves previousState at DONE. Moving to ACTIVE, DISABLED,
     * OUT_OF_RANGE or INACTIVE clears hasNote, but the note text itself is kept.
     */
    public void setStatus(int status){
        if(this.status != CheckinRenderer.STATE_SELECTED() && status == CheckinRenderer.STATE_SELECTED()){
            setPreviousState(this.status);
        }
        this.status = status;

        // states that do not allow a note clear the note flag
        if (!isNoteAllowed(status)) {
            setHasNote(false);
        }
    }

    private boolean isNoteAllowed(int status)
    {

        return (status != CheckinRenderer.STATE_ACTIVE()
                && status != CheckinRenderer.STATE_DISABLED()
                && status != CheckinRenderer.STATE_OUT_OF_RANGE()
                && status != CheckinRenderer.STATE_INACTIVE());
    }


    public boolean isHasNote()
    {
        return hasNote;
    }

    public void setHasNote(boolean note)
    {
        this.hasNote = note;
    }

    public String getDay()
    {
        return day;
    }

    public void setDay(String day)
    {
        this.day = day;
    }

    public float getPercent()
    {
        return percent;
    }

    public void setPercent(float percent)
    {
        this.percent = percent;
    }

    public boolean isNumerical()
    {
        return isNumerical;
    }

    public void setNumerical(boolean isNumerical)
    {
        this.isNumerical = isNumerical;
    }

    public LocalDate getDate(){
        return date;
    }

    public void setDate(LocalDate date){
        this.date= date;
    }

    public int getPreviousState()
    {
        return previousState;
    }

    public void setPreviousState(int previousStatus)
    {
        this.previousState = previousStatus;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String value)
    {
        note = value;
    }

    /**
     * Goes through setStatus, so the note rule still applies. Reverting a selection to ACTIVE, for
     * instance, also clears hasNote.
     */
    public void revertStatus()
    {
        setStatus(previousState);
    }

    public void setIsColorBlindMode(boolean isColorBlind)
    {
        mIsColorBlind = isColorBlind;
    }

    public boolean getIsColorBlindMode(){
        return mIsColorBlind;
    }
}
