package gui.interfaces;

//Called to open a specific settings group.
public interface SettingsGroupSelectedListener {
    /**
     * groupID identifies which settings group to open.
     */
    public void onSettingsGropSelected(long groupID);
}
