/*
 * Lists member visibility levels, each with its modifier text, and turns stored integer codes back
 * into constants.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

public enum VisibilityKind {
    PUBLIC("public"),
    PROTECTED("protected"),
    PRIVATE("private"),
    FRIENDLY("");
    String modifier;

    /**
     * Codes 0 to 3 follow declaration order. Any other code, including negatives, falls back to
     * FRIENDLY rather than failing.
     */
    public static final VisibilityKind getInstance(int value) {
        switch (value) {
            case 0:
                return PUBLIC;
            case 1:
                return PROTECTED;
            case 2:
                return PRIVATE;
            case 3:
                return FRIENDLY;

            default:
                return FRIENDLY;
        }
    }

    VisibilityKind(String modifier) {
        this.modifier = modifier;
    }

    public String getModifier() {
        return modifier;
    }
}
