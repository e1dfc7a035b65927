/*
 * A small mutable complex-number value with public fields. sum, cut and cc each build and return a
 * new Complex without changing either operand. getIntValue reduces a value to its magnitude,
 * rounded to an int.
 */
package com.tuya.smart.rnplugin.tyrctmusicmanager;

import androidx.annotation.Keep;

@Keep
public class Complex {

    public double real;
    public double image;

    public Complex() {
        real = 0;
        image = 0;
    }

    /**
     * Each int part is converted through float before it is stored in the double field.
     */
    public Complex(int realPart, int imagePart) {
        real = Integer.valueOf(realPart).floatValue();
        image = Integer.valueOf(imagePart).floatValue();
    }

    public Complex(double real) {
        this.real = real;
        this.image = 0;
    }

    public Complex(double real, double image) {
        this.real = real;
        this.image = image;
    }

    // Complex multiplication
    public Complex cc(Complex other) {
        Complex result = new Complex();
        // Worked example, (1+2i)·(3+4i): real is 1·3 − 2·4 = −5 and image is 1·4 + 2·3 = 10.
        result.real = this.real * other.real - this.image * other.image;
        result.image = this.real * other.image + this.image * other.real;
        return result;
    }

    // Complex subtraction
    public Complex cut(Complex other) {
        Complex result = new Complex();
        result.real = this.real - other.real;
        result.image = this.image - other.image;
        return result;
    }

    public int getIntValue() {
        // Uses real squared plus image squared, so 3+4i gives sqrt(25), which is 5.
        return (int) (Math.round(Math.sqrt(real * real + image * image)));
    }

    /**
     * Adds the parts separately; for example, (1+2i) + (3−5i) gives 4−3i.
     */
    public Complex sum(Complex other) {
        Complex result = new Complex();
        result.real = this.real + other.real;
        result.image = this.image + other.image;
        return result;
    }

}
