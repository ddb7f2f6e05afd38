/*
 * Static entry points that forward isLetterChar and codePointValue to the same-named methods of
 * CodePointChars and return their results unchanged.
 */
package textutil;

public final class CharFunctionsKt extends CharFunctionsBase {

    public static boolean isLetterChar(char c) {
        return CodePointChars.isLetterChar(c);
    }

    public static int codePointValue(int codePoint) {
        return CodePointChars.codePointValue(codePoint);
    }
}
