package com.normezo.watch.utils;

import android.view.animation.Interpolator;

/**
 * QuadInterpolator.java
 * 
 * @Description : Implementation of definition interpolator using a quadratic function.
 */
public class QuadInterpolator implements Interpolator
{
    // **************************************** FIELDS ****************************************
    // ****************************************************************************************
    byte _mode = 0;

    // ************************************* CONSTRUCTORS *************************************
    // ****************************************************************************************

    /**
     * Constructs a usable instance of an {@link QuadInterpolator}
     * 
     * @param p_mode
     *        The function to be used for computing interpolation values. Three function are supported:
     *        <li>0 - {@code y=x^2}
     *        <li>1 - {@code y=-x^2+2x}
     *        <li>2 - {@code y=(x < 0.5 ? 2x^2 : 1 - 2(x - 1)^2)}
     */
    public QuadInterpolator(byte p_mode) {
        super();

        // Accepts only modes 0, 1 and 2; any other byte fails here, so the default branch of
        // getInterpolation can never run for a constructed instance.
        if (p_mode <= -1 || p_mode >= 3) {
            throw new IllegalArgumentException("The mode must be 0, 1 or 2. See the doc");
        }

        this._mode = p_mode;
    }

    // ************************************** METHODS *****************************************
    // ****************************************************************************************
    @Override
    public float getInterpolation(float value) {
        float result = 0;

        switch (_mode) {
            case 0:
                result = value * value;
                break;
            case 1:
                // Equals -x^2+2x, so 0 maps to 0, 0.5 to 0.75 and 1 to 1.
                result = -value * (value - 2);
                break;
            case 2:
                // Doubles the input so each half of the curve spans 0..1; for example 0.25 becomes
                // 0.5 and yields 0.5*0.25 = 0.125, and 0.5 yields exactly 0.5.
                if ((value = value * 2) < 1) {
                    result = 0.5f * value * value;
                } else {
                    value = value - 1;
                    // For the second half, with value shifted back to 0..1, 0.75 input gives 0.5
                    // here and a result of -0.5*(0.5*(-1.5)-1) = 0.875, which mirrors the first
                    // half.
                    result = -0.5f * ((value) * (value - 2) - 1);
                }
                break;

            default:
                result = value;
                break;
        }

        return result;
    }
}
