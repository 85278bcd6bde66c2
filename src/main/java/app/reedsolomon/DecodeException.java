package app.reedsolomon;

public final class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
