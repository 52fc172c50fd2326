/*
 * Converts Russian Cyrillic letters to Latin spellings through a per-character table and copies
 * every other character unchanged. The table is filled once in the static initializer and only
 * read afterwards.
 */
package com.fg.dota.util;

import java.util.HashMap;
import java.util.Map;

public class Transliterator {
    /**
     * Keyed by single characters, so each Cyrillic letter maps to one or two Latin letters or an
     * apostrophe; upper and lower case are listed separately.
     */
    private static final Map<Character, String> charMap = new HashMap<>();

    static {
        // Several letters give the same output: Ё and Е both give E, Й and И give I, Щ and Ш give
        // Sh, and the hard and soft signs both give an apostrophe. Because of this, the conversion
        // cannot be reversed.
        charMap.put('А', "A");
        charMap.put('Б', "B");
        charMap.put('В', "V");
        charMap.put('Г', "G");
        charMap.put('Д', "D");
        charMap.put('Е', "E");
        charMap.put('Ё', "E");
        charMap.put('Ж', "Zh");
        charMap.put('З', "Z");
        charMap.put('И', "I");
        charMap.put('Й', "I");
        charMap.put('К', "K");
        charMap.put('Л', "L");
        charMap.put('М', "M");
        charMap.put('Н', "N");
        charMap.put('О', "O");
        charMap.put('П', "P");
        charMap.put('Р', "R");
        charMap.put('С', "S");
        charMap.put('Т', "T");
        charMap.put('У', "U");
        charMap.put('Ф', "F");
        charMap.put('Х', "H");
        charMap.put('Ц', "C");
        charMap.put('Ч', "Ch");
        charMap.put('Ш', "Sh");
        charMap.put('Щ', "Sh");
        charMap.put('Ъ', "'");
        charMap.put('Ы', "Y");
        charMap.put('Ь', "'");
        charMap.put('Э', "E");
        charMap.put('Ю', "U");
        charMap.put('Я', "Ya");

        charMap.put('а', "a");
        charMap.put('б', "b");
        charMap.put('в', "v");
        charMap.put('г', "g");
        charMap.put('д', "d");
        charMap.put('е', "e");
        charMap.put('ё', "e");
        charMap.put('ж', "zh");
        charMap.put('з', "z");
        charMap.put('и', "i");
        charMap.put('й', "i");
        charMap.put('к', "k");
        charMap.put('л', "l");
        charMap.put('м', "m");
        charMap.put('н', "n");
        charMap.put('о', "o");
        charMap.put('п', "p");
        charMap.put('р', "r");
        charMap.put('с', "s");
        charMap.put('т', "t");
        charMap.put('у', "u");
        charMap.put('ф', "f");
        charMap.put('х', "h");
        charMap.put('ц', "c");
        charMap.put('ч', "ch");
        charMap.put('ш', "sh");
        charMap.put('щ', "sh");
        charMap.put('ъ', "'");
        charMap.put('ы', "y");
        charMap.put('ь', "'");
        charMap.put('э', "e");
        charMap.put('ю', "u");
        charMap.put('я', "ya");
    }

    /**
     * string must not be null. Each char is looked up on its own, so Жук becomes Zhuk, while
     * digits, spaces and Latin letters are kept as they are.
     */
    public static String transliterate(String string) {
        StringBuilder transliteratedString = new StringBuilder();

        for (int i = 0; i < string.length(); i++) {
            Character ch = string.charAt(i);

            String charFromMap = charMap.get(ch);
            if (charFromMap == null) {
                transliteratedString.append(ch);
            } else {
                transliteratedString.append(charFromMap);
            }
        }

        return transliteratedString.toString();
    }
}
