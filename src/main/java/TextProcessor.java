public final class TextProcessor {
    private static Accumulator processor = new Accumulator();

    /** runs the text through the shared accumulator and returns its result. */
    public static String process(String text) {
        // One accumulator serves every call, so it is reset first to drop the previous text.
        processor.reset();
        processor.append(text);
        return processor.result();
    }
}
