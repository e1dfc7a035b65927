/*
 * Represents a complex number for the FFT in LightRecorder. cc multiplies, cut subtracts and sum
 * adds, and each returns a new object, leaving both operands unchanged. fft relies on this when it
 * mutates its reused twiddle factor between butterflies. getIntValue turns each FFT output into a
 * rounded magnitude.
 */
package com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi;

import androidx.annotation.Keep;

@Keep
public class Complex {

    public double real = 0;

    public double image = 0;


    /**
     * Used in fft to multiply a sample by the twiddle factor.
     */
    public Complex cc(Complex ming) {
        //(a+bi)(c+di)=(ac-bd)+(bc+ad)i
        Complex complex = new Complex();
        complex.real = this.real * ming.real - this.image * ming.image;
        complex.image = this.real * ming.image + this.image * ming.real;
        return complex;
    }

    public Complex cut(Complex chu) {
        //(a+bi)-(c+di)=(a-c)+(b-d)i
        Complex complex = new Complex();
        complex.real = this.real - chu.real;
        complex.image = this.image - chu.image;
        return complex;
    }

    public Complex sum(Complex jia) {
        //(a+bi)+(c+di)=(a+c)+(b+d)i
        Complex complex = new Complex();
        complex.real = this.real + jia.real;
        complex.image = this.image + jia.image;
        return complex;
    }

    /**
     * Rounds the modulus sqrt(real² + image²) to an int; for example, (3, 4) gives 5.
     */
    public int getIntValue() {
        double value = real * real + image * image;
        value = Math.sqrt(value);
        return (int) Math.round(value);
    }

    /**
     * Used by fft to lift each 16-bit sample onto the real axis with a zero imaginary part.
     */
    public Complex(double real) {
        this.real = real;
        this.image = 0;
    }

    public Complex(double real, double image) {
        this.real = real;
        this.image = image;
    }

    public Complex(int real, int image) {
        // Widens through float, which is exact for every int of short range, so sample values keep
        // their exact value.
        this.real = Integer.valueOf(real).floatValue();
        this.image = Integer.valueOf(image).floatValue();
    }

    public Complex() {

    }

}
