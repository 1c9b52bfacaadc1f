/*
 * Converts between integer codes and ProfanityWord enums in both directions, and wraps one
 * ProfanityWord so callers can read its status, dictionary type, language and text as ints,
 * strings or bytes. Words built from raw input get their dictionary type through
 * convertToDictionaryType.
 */
package jp.obtarel.sakasho.core.arch;

import com.jaldavan.npf.sdk.audit.ProfanityWord;

import java.io.UnsupportedEncodingException;

public class SakashoProfanityWord {
    ProfanityWord word;

    public SakashoProfanityWord(ProfanityWord word) {
        this.word = word;
    }
    public SakashoProfanityWord(final String text, final byte[] language, final int dictionaryType) {
        // The language bytes are decoded with the platform default charset, and an unknown
        // dictionary code falls back to COMMON.
        word = new ProfanityWord(text, new String(language), convertToDictionaryType(dictionaryType));
    }
    public int getCheckStatusOrdinal() {
        // Returns the enum's getInt value, not Java's ordinal().
        return word.getCheckStatus().getInt();
    }
    public static ProfanityWord.ProfanityCheckStatus convertToCheckStatus(final int checkStatus) {
        ProfanityWord.ProfanityCheckStatus status;
        // -1 maps to UNCHECKED, 0 to INVALID, 1 to VALID, and any other code also to UNCHECKED,
        // e.g. 7 gives UNCHECKED.
        switch(checkStatus) {
        case -1:
            status = ProfanityWord.ProfanityCheckStatus.UNCHECKED;
            break;
        case 0:
            status = ProfanityWord.ProfanityCheckStatus.INVALID;
            break;
        case 1:
            status = ProfanityWord.ProfanityCheckStatus.VALID;
            break;
        default:
            status = ProfanityWord.ProfanityCheckStatus.UNCHECKED;
            break;
        }
        return status;
    }
    public int getDictionaryTypeOrdinal() {
        return word.getDictionaryType().getInt();
    }
    public static ProfanityWord.ProfanityDictionaryType convertToDictionaryType(final int dictionaryType) {
        ProfanityWord.ProfanityDictionaryType type;
        // 0 maps to NICKNAME; 1 and every other code map to COMMON.
        switch(dictionaryType) {
        case 0:
            type = ProfanityWord.ProfanityDictionaryType.NICKNAME;
            break;
        case 1:
            type = ProfanityWord.ProfanityDictionaryType.COMMON;
            break;
        default:
            type = ProfanityWord.ProfanityDictionaryType.COMMON;
            break;
        }
        return type;
    }
    public String getLanguage() {
        return word.getLanguage();
    }

    // UTF-8のバイト列として返す
    public byte[] getText() {
        byte[] bytes;
        try {
            bytes = word.getText().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this empty-array fallback is not expected
            // to run.
            bytes = new byte[0];
        }
        return bytes;
    }
    public ProfanityWord getProfanityWord() {
        return word;
    }
}
