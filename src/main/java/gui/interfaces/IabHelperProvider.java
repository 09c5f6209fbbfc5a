/*
 * Lets an activity hand its IabHelper to code that checks for this interface.
 */
package gui.interfaces;

import core.util.IabHelper;

public interface IabHelperProvider {

    public IabHelper getIaBHelper();

}
