/*
 * Parses a decimal number from a slice of a string into a sign, an integer significand and a
 * base-ten exponent, and converts that to a float on demand. parse scans from p up to limit and
 * stops at the first character that cannot continue the number, such as a second point or a letter
 * other than the exponent mark. It records where it stopped so the caller can resume there. It
 * returns null when the slice has no digits or the exponent has no digits, when there are too many
 * significant digits, or when the magnitude is far outside float range. toFloat scales the
 * significand using tables of float powers of ten.
 */
package app.games;

public class ParsedDecimal {

    /**
     * POW10[i] holds ten to the power i for i from 0 to 38; the range check in parse keeps every
     * positive exponent of a non-zero value within these indices.
     */
    private static final float[] POW10 = {
            1.0F, 10F, 100F, 1000F, 10000F, 100000F, 1e6F, 1e7F, 1e8F, 1e9F, 1e10F, 1e11F, 1e12F, 1e13F, 1e14F, 1e15F, 1e16F, 1e17F, 1e18F, 1e19F,
            1e20F, 1e21F, 1e22F, 1e23F, 1e24F, 1e25F, 1e26F, 1e27F, 1e28F, 1e29F, 1e30F, 1e31F, 1e32F, 1e33F, 1e34F, 1e35F, 1e36F, 1e37F, 1e38F
    };

    private static final float[] POW10_NEG = {
            1.0F, 0.1F, 0.01F, 0.001F, 0.0001F, 0.00001F, 1e-6F, 1e-7F, 1e-8F, 1e-9F, 1e-10F, 1e-11F, 1e-12F, 1e-13F, 1e-14F, 1e-15F, 1e-16F, 1e-17F, 1e-18F, 1e-19F,
            1e-20F, 1e-21F, 1e-22F, 1e-23F, 1e-24F, 1e-25F, 1e-26F, 1e-27F, 1e-28F, 1e-29F, 1e-30F, 1e-31F, 1e-32F, 1e-33F, 1e-34F, 1e-35F, 1e-36F, 1e-37F, 1e-38F
    };

    boolean negative;
    long mantissa;
    int exponent;
    int endIndex;

    public ParsedDecimal(boolean negative, long mantissa, int exponent, int end) {
        this.negative = negative;
        this.mantissa = mantissa;
        this.exponent = exponent;
        endIndex = end;
    }

    /**
     * This bound is checked before each multiplication by ten; the later check for a negative
     * significand catches a final digit that still pushes it past Long.MAX_VALUE.
     */
    static long MAX_BEFORE_MULTIPLY = (Long.MAX_VALUE - 7) / 10;


    /**
     * p is the first index and limit is the exclusive end; an empty slice returns null.
     */
    public static ParsedDecimal parse(String s, int p, int limit) {
        if (p >= limit)
            return null;
        boolean negative;
        boolean negativeExp = false;
        char sign = s.charAt(p);
        if (sign == '-') {
            negative = true;
            ++p;
        } else {
            negative = false;
            if (sign == '+') {
                ++p;
            }
        }
        int start = p;
        long significand = 0;
        int wholeDigitCount = 0;
        int decimalDigitCount = 0;
        char digit = 0;
        boolean decimalPointPresent = false;
        int dotIndx = 0;
        int digitCnt = 0;
        while (p < limit) { // for each digit
            char ch = s.charAt(p);
            // Leading zeros only count in decimalDigitCount; zeros after a non-zero digit are held
            // in wholeDigitCount and multiplied in only if another non-zero digit follows, so
            // "1200" ends with significand 12 and wholeDigitCount 2, which is read as 12e2.
            if (ch == '0') {
                if (significand == 0) {
                    decimalDigitCount += 1;
                } else {
                    wholeDigitCount += 1;
                }
            } else if (ch > '0' && ch <= '9') {
                digit = ch;
                // zeros held back since the last non-zero digit count as digits too
                digitCnt += wholeDigitCount;
                while (wholeDigitCount > 0) {
                    if ((significand > MAX_BEFORE_MULTIPLY))
                        return null; // too many digits
                    significand *= 10;
                    wholeDigitCount--;
                }
                if ((significand > MAX_BEFORE_MULTIPLY))
                    return null; // too many digits
                significand = significand * 10 + (digit - '0');
                digitCnt++;
                // Protect against overflow.
                if ((significand < 0)) {
                    return null;
                }

            } else if (ch == '.' && !decimalPointPresent) {
                // dotIndx is measured from the first position after any sign.
                dotIndx = p - start;
                decimalPointPresent = true;

            } else {
                break;
            }
            //next character could be digit or . or end
            ++p;
        }
        // For example, "123." parsed from index 0 stops with p at 4, which equals dotIndx 3 plus
        // 1, so it is rejected.
        if (decimalPointPresent && (p == dotIndx + 1)) {
            return null; // check for cases like 123.
        }
        // Only zeros were read: count them as one digit
        if (digitCnt == 0) {
            if (decimalDigitCount == 0) {
                return null;
            }
            digitCnt = 1;
        }

        // With a decimal point, the exponent follows from its position
        if (decimalPointPresent) {
            // This places the exponent so that significand times ten to the wholeDigitCount equals
            // the text: "12.5" gives 125 with 2 - 0 - 3 = -1, and "0.05" gives 5 with 1 - 2 - 1 =
            // -2.
            wholeDigitCount = dotIndx - decimalDigitCount - digitCnt;
        }


        if ((p < limit)) {
            char ch = s.charAt(p);
            if (ch == 'e' || ch == 'E') {
                ++p;
                if (p == limit) {
                    return null;
                }
                ch = s.charAt(p);
                if (ch == '-') {
                    negativeExp = true;
                    ++p;
                } else if (ch == '+') {
                    ++p;
                }
                int exp = 0;
                int start2 = p;
                while (p < limit) {
                    ch = s.charAt(p);
                    if (ch < '0' || ch > '9') {
                        break;
                    }
                    if ((exp > MAX_BEFORE_MULTIPLY))
                        return null; // too many digits
                    exp = exp * 10 + (ch - '0');
                    p++;
                }

                if (p == start2)
                    return null;

                if (negativeExp) {
                    exp = -exp;
                }
                // The written exponent shifts the point further: "1.5e3" gives 15 with -1 + 3 = 2,
                // which is 1500.
                wholeDigitCount = wholeDigitCount + exp;


            }
        }

        // Protect against cases such as "1.2e23456789987"
        int exp = digitCnt + wholeDigitCount;
        // This sum is where the leading digit sits relative to the point (12.5 gives 2, 0.05 gives
        // -1); since digitCnt is at least 1, an accepted positive exponent is at most 38.
        if (exp > 39 || exp < -44)
            return null;

        // A zero value is stored with exponent 0 whatever was written, as in "0.000" or "0e5".
        if (significand == 0) {
            //Protect against case when 00000e234 is passed
            return new ParsedDecimal(negative, 0, 0, p);
        }
        return new ParsedDecimal(negative, significand, wholeDigitCount, p);

    }

    /**
     * Converts this sample
     * to a {@code float}.
     */
    public float toFloat() {
        // Converting the long to a float rounds any significand wider than 24 bits.
        float substitute = mantissa;
        if (exponent > 0) {

            // For example, significand 15 with exponent 2 gives 15 times 100, which is 1500.
            substitute = substitute * POW10[exponent];
        } else if (exponent < 0) {
            // POW10_NEG stops at 1e-38, so lower exponents are scaled in steps: -40 becomes ×1e-20,
            // then ×1e-20. Each ×1e-20 step is done in double.
            while(exponent < -38){
                substitute *= 1e-20;
                exponent += 20;
            }
            substitute = substitute * POW10_NEG[-exponent];

        }
        if (negative)
            substitute = -substitute;
        return substitute;
    }

    /**
     * The index just past the last character consumed, exponent included, where the caller can
     * resume scanning.
     */
    public int getEndIndex() {
        return endIndex;
    }

}
