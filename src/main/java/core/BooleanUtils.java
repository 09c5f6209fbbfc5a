/*
 * Maps ints to booleans, where only positive is true, and booleans to 1 or 0.
 */
package core;

public class BooleanUtils {
    public static boolean toBool(int i){
        return i > 0;
    }
    public static int toInt(boolean b){
        return b ? 1 : 0;

    }
}
