package core.math;

public class Calculator {

    /**
     *
     * @param value value to normalize
     * @param minValue min value of the range
     * @param maxValue max value of the range
     * @return value normalized between range [0,1]
     */
    public static float getNormalized(float value, float minValue, float maxValue) {
        return ((value) - minValue) / (maxValue - minValue);
    }

    public static double toPercentage(double value, double maxValue) {
        double x = (value / maxValue) * 100;
        return x;
    }


    public static double valueFromPercentage(double maxValue,double percentage) {
        double x = ( maxValue * percentage) / 100;
        return x;
    }
}
