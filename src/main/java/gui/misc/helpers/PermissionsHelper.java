package gui.misc.helpers;

/**
 * Request codes for permissions.
 */
public class PermissionsHelper {

    /**
     * The permission result callback compares its request code against this value.
     */
    public static final int WRITE_EXTERNAL_STORAGE_PERMISSION = 3;

}
