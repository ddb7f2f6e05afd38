/*
 * Static facade over several string helper classes: each public method forwards its arguments,
 * unchanged and in the same order, to one static method in StringSearch, StringIndexing,
 * StringAffixes, NumberParsing, AppendHelpers, StringBuilderExt or StringFunctionsBase, and
 * returns that result. The class holds no state, so its methods can be called in any order. The
 * receiver string is the first parameter, and many signatures end with an int and an Object that
 * this class passes on without using.
 */
package textutil;

import transform.ElementTransform;
import comparison.KeySelector;
import ranges.IndexRange;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;

public final class StringFunctionsKt extends StringFunctionsBase {
    /**
     * Any IOException thrown while appending is neither caught nor wrapped here, so it reaches the
     * caller as declared.
     */
    public static void appendElement(Appendable appendable, Object obj, ElementTransform elementTransform3) throws IOException {
        AppendHelpers.appendElement(appendable, obj, elementTransform3);
    }

    /**
     * Argument order matters: str and str2 reach StringSearch in exactly this order, so swapping
     * them changes which string the helper receives first.
     */
    public static boolean startsWithAt(String str, String str2, int index, boolean ignoreCase) {
        return StringSearch.startsWithAt(str, str2, index, ignoreCase);
    }

    /**
     * The trailing i and obj have no meaning in this class; they are handed on as given, so the
     * caller must supply whatever StringSearch expects.
     */
    public static boolean startsWithOffset(String $this$startsWith, String prefix, int startIndex, boolean ignoreCase, int i, Object obj) {
        return StringSearch.startsWithOffset($this$startsWith, prefix, startIndex, ignoreCase, i, obj);
    }

    public static boolean endsWithString(String $this$endsWith, String suffix, boolean ignoreCase, int i, Object obj) {
        return StringSearch.endsWithString($this$endsWith, suffix, ignoreCase, i, obj);
    }

    public static boolean endsWithOption(String $this$endsWith, String suffix, boolean ignoreCase, int i, Object obj) {
        return StringSearch.endsWithOption($this$endsWith, suffix, ignoreCase, i, obj);
    }

    public static String removePrefix(String prefix, String str2, int i, Object obj) {
        return StringAffixes.removePrefix(prefix, str2, i, obj);
    }

    public static boolean isBlank(CharSequence $this$isBlank) {
        return StringSearch.isBlank($this$isBlank);
    }

    /**
     * The StringFunctionsBase qualifier is needed, because an unqualified call would bind to this
     * class's own static dropLastChars, which hides the inherited one, and would recurse until the
     * stack overflows.
     */
    public static String dropLastChars(String $this$dropLast, int n) {
        return StringFunctionsBase.dropLastChars($this$dropLast, n);
    }

    /**
     * The IndexRange built by StringIndexing is returned as is; this wrapper adds no bounds of its
     * own.
     */
    public static IndexRange indicesOf(CharSequence input) {
        return StringIndexing.indicesOf(input);
    }

    public static int lastIndex(CharSequence $this$lastIndex) {
        return StringIndexing.lastIndex($this$lastIndex);
    }

    public static boolean containsChar(CharSequence $this$contains, char ch, boolean ignoreCase, int i, Object obj) {
        return StringIndexing.containsChar($this$contains, ch, ignoreCase, i, obj);
    }

    public static boolean containsSequence(CharSequence $this$contains, CharSequence other, boolean ignoreCase, int i, Object obj) {
        return StringIndexing.containsSequence($this$contains, other, ignoreCase, i, obj);
    }

    /**
     * This uses the same qualified call as dropLastChars, because without the StringFunctionsBase
     * prefix the call would resolve to this method itself.
     */
    public static char singleChar(CharSequence $this$single) {
        return StringFunctionsBase.singleChar($this$single);
    }

    /**
     * startIndex, ignoreCase and the two trailing arguments reach StringIndexing unchanged, and
     * this wrapper does no range check on startIndex.
     */
    public static int indexOfChar(CharSequence $this$indexOf, char ch, int startIndex, boolean ignoreCase, int i, Object obj) {
        return StringIndexing.indexOfChar($this$indexOf, ch, startIndex, ignoreCase, i, obj);
    }

    public static int indexOfString(CharSequence $this$indexOf, String string, int startIndex, boolean ignoreCase, int i, Object obj) {
        return StringIndexing.indexOfString($this$indexOf, string, startIndex, ignoreCase, i, obj);
    }

    public static boolean endsWithChar(CharSequence $this$endsWith, char ch, boolean ignoreCase, int i, Object obj) {
        return StringIndexing.endsWithChar($this$endsWith, ch, ignoreCase, i, obj);
    }

    public static int lastIndexOfChar(CharSequence $this$lastIndexOf, char ch, int startIndex, boolean ignoreCase, int i, Object obj) {
        return StringIndexing.lastIndexOfChar($this$lastIndexOf, ch, startIndex, ignoreCase, i, obj);
    }

    public static int lastIndexOfString(CharSequence $this$lastIndexOf, String string, int startIndex, boolean ignoreCase, int i, Object obj) {
        return StringIndexing.lastIndexOfString($this$lastIndexOf, string, startIndex, ignoreCase, i, obj);
    }

    /**
     * The int comes straight from StringSearch, and nothing here normalizes it to -1, 0 or 1.
     */
    public static int compareStrings(String $this$compareTo, String other, boolean ignoreCase) {
        return StringSearch.compareStrings($this$compareTo, other, ignoreCase);
    }

    /**
     * The Comparator is raw, so callers get no compile-time check on the element type they sort.
     */
    public static Comparator comparingBy(KeySelector keySelector) {
        return StringSearch.comparingBy(keySelector);
    }

    public static CharSequence trimEnd(CharSequence $this$trimEnd) {
        return StringIndexing.trimEnd($this$trimEnd);
    }

    public static String trimStartWith(String $this$trimStart, CharSequence prefix) {
        return StringIndexing.trimStartWith($this$trimStart, prefix);
    }

    public static String trimEndWith(String $this$trimEnd, CharSequence suffix) {
        return StringIndexing.trimEndWith($this$trimEnd, suffix);
    }

    /**
     * All five positional arguments and the trailing pair pass through in order, and offsets and
     * length are not checked here.
     */
    public static boolean regionMatchesAt(String $this$regionMatches, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase, int i, Object obj) {
        return StringSearch.regionMatchesAt($this$regionMatches, thisOffset, other, otherOffset, length, ignoreCase, i, obj);
    }

    public static boolean startsWithIgnoreCase(String $this$startsWith, String prefix, boolean ignoreCase) {
        return StringSearch.startsWithIgnoreCase($this$startsWith, prefix, ignoreCase);
    }

    public static boolean endsWithIgnoreCase(String $this$endsWith, String suffix, boolean ignoreCase) {
        return StringSearch.endsWithIgnoreCase($this$endsWith, suffix, ignoreCase);
    }

    public static boolean containsString(String $this$contains, String other, boolean ignoreCase, int i, Object obj) {
        return StringSearch.containsString($this$contains, other, ignoreCase, i, obj);
    }

    public static boolean containsCharIgnoreCase(CharSequence $this$contains, char ch, boolean ignoreCase, int i, Object obj) {
        return StringIndexing.containsCharIgnoreCase($this$contains, ch, ignoreCase, i, obj);
    }

    public static String replaceSubstring(String $this$replaceFirst, String old, String replacement) {
        return StringIndexing.replaceSubstring($this$replaceFirst, old, replacement);
    }

    /**
     * The delimiters array is handed over as the same array object, and the returned List is raw,
     * so its element type is unchecked at compile time.
     */
    public static List splitByChars(CharSequence $this$split, char[] delimiters, boolean ignoreCase, int limit, int i, Object obj) {
        return StringIndexing.splitByChars($this$split, delimiters, ignoreCase, limit, i, obj);
    }

    public static List splitByStrings(CharSequence $this$split, String[] delimiters, boolean ignoreCase, int limit, int i, Object obj) {
        return StringIndexing.splitByStrings($this$split, delimiters, ignoreCase, limit, i, obj);
    }

    /**
     * missingDelimiterValue goes to StringIndexing as given, including null, and this wrapper
     * supplies no default.
     */
    public static String substringAfterChar(String $this$substringAfter, char delimiter, String missingDelimiterValue, int i, Object obj) {
        return StringIndexing.substringAfterChar($this$substringAfter, delimiter, missingDelimiterValue, i, obj);
    }

    public static String substringAfterDelimiter(String $this$substringAfter, String delimiter, String missingDelimiterValue, int i, Object obj) {
        return StringIndexing.substringAfterDelimiter($this$substringAfter, delimiter, missingDelimiterValue, i, obj);
    }

    public static String substringAfterLastChar(String $this$substringAfterLast, char delimiter, String missingDelimiterValue, int i, Object obj) {
        return StringIndexing.substringAfterLastChar($this$substringAfterLast, delimiter, missingDelimiterValue, i, obj);
    }

    public static String substringBeforeLast(String $this$substringBeforeLast, String delimiter, String missingDelimiterValue, int i, Object obj) {
        return StringIndexing.substringBeforeLast($this$substringBeforeLast, delimiter, missingDelimiterValue, i, obj);
    }

    public static String substringBeforeChar(String $this$substringBefore, char delimiter, String missingDelimiterValue, int i, Object obj) {
        return StringIndexing.substringBeforeChar($this$substringBefore, delimiter, missingDelimiterValue, i, obj);
    }

    public static String removeSurrounding(String $this$removeSurrounding, String prefix, String suffix) {
        return StringIndexing.removeSurrounding($this$removeSurrounding, prefix, suffix);
    }

    /**
     * This takes the same trailing int and Object pair as the other option-style wrappers and
     * forwards it to StringSearch without inspecting it.
     */
    public static String replaceChar(String str, char oldChar, char newChar, boolean ignoreCase, int i, Object obj) {
        return StringSearch.replaceChar(str, oldChar, newChar, ignoreCase, i, obj);
    }

    public static String takeFirst(CharSequence $this$take, int n) {
        return StringSearch.takeFirst($this$take, n);
    }

    /**
     * The return type is the boxed Integer, so unboxing the result into an int throws
     * NullPointerException if NumberParsing returns null.
     */
    public static Integer parseInt(String $this$toInt) {
        return NumberParsing.parseInt($this$toInt);
    }

    /**
     * The result is boxed like the one from parseInt, so unboxing a null result into a long throws
     * NullPointerException.
     */
    public static Long parseLong(String $this$toLong) {
        return NumberParsing.parseLong($this$toLong);
    }

    public static String replaceWithOptions(String str, String oldValue, String string, boolean ignoreCase, int i, Object obj) {
        return StringSearch.replaceWithOptions(str, oldValue, string, ignoreCase, i, obj);
    }

    public static String decapitalize(String $this$decapitalize) {
        return StringAffixes.decapitalize($this$decapitalize);
    }

    /**
     * strings2 is a varargs array, so a call with no strings passes an empty array, while a null
     * array reaches StringBuilderExt unchanged. The builder returned is whatever the helper
     * returns.
     */
    public static StringBuilder appendAll(StringBuilder $this$appendAll, String... strings2) {
        return StringBuilderExt.appendAll($this$appendAll, strings2);
    }
}
