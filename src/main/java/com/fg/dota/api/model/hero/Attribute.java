/*
 * Maps the short attribute codes "str", "agi" and "int" to constants and throws
 * IllegalArgumentException for any other code.
 */
package com.fg.dota.api.model.hero;

public enum Attribute {
    STRENGTH,
    AGILITY,
    INTELLIGENCE;

    public static Attribute createFromString(String string) {
        Attribute attribute;

        // A null string throws NullPointerException here, before default is reached.
        switch (string) {
            case "str":
                attribute = STRENGTH;
                break;
            case "agi":
                attribute = AGILITY;
                break;
            case "int":
                attribute = INTELLIGENCE;
                break;
            default:
                throw new IllegalArgumentException("Invalid attribute: " + string);
        }

        return attribute;
    }
}
