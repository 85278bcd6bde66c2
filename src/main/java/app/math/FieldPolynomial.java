package app.math;

import app.reedsolomon.GaloisField;

// A polynomial over a GaloisField, coefficients from the highest degree down.
public final class FieldPolynomial {
    public final Object field;
    public final Object coefficients;

    public FieldPolynomial(GaloisField field, int[] coefficients) {
        this.field = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        int[] trimmed = new int[coefficients.length - first];
        System.arraycopy(coefficients, first, trimmed, 0, trimmed.length);
        this.coefficients = trimmed;
    }

    private int[] c() {
        return (int[]) coefficients;
    }

    public int degree() {
        return c().length - 1;
    }

    public boolean isZero() {
        return c()[0] == 0;
    }

    public int coefficient(int degree) {
        return c()[c().length - 1 - degree];
    }

    public int evaluateAt(int a) {
        GaloisField f = (GaloisField) field;
        int result = 0;
        for (int coefficient : c()) {
            result = f.multiply(a, result) ^ coefficient;
        }
        return result;
    }

    public FieldPolynomial addOrSubtract(FieldPolynomial other) {
        int[] small = c();
        int[] large = (int[]) other.coefficients;
        if (small.length > large.length) {
            int[] t = small;
            small = large;
            large = t;
        }
        int[] sum = large.clone();
        int diff = large.length - small.length;
        for (int i = 0; i < small.length; i++) {
            sum[i + diff] ^= small[i];
        }
        return new FieldPolynomial((GaloisField) field, sum);
    }

    public FieldPolynomial multiplyScalar(int scalar) {
        GaloisField f = (GaloisField) field;
        int[] product = new int[c().length];
        for (int i = 0; i < product.length; i++) {
            product[i] = f.multiply(c()[i], scalar);
        }
        return new FieldPolynomial(f, product);
    }

    @Override
    public String toString() {
        return java.util.Arrays.toString(c());
    }
}
