/*
 * Linear Integer interpolation, truncated toward zero: fraction 0.5 from 10 to 15 gives 12.
 */
package app.games;

public class IntEvaluator implements TypeEvaluator<Integer> {

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        final int alpha = startValue;
        return (int)(alpha + fraction * (endValue - alpha));
    }
}
