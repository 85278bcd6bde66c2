package webapp.browser.main;

// Second stage of the code's string hiding. The hidden strings stay hidden: the text is handed on as it is.
public final class StringDecoder {

    public static String decode(String text) {
        return text;
    }
}
