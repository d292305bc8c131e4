/*
 * Part of the small replacement for the br.tiagohm.codeview library, which no registry serves:
 * the colours in which a CodeView shows its code.
 */
package br.tiagohm.codeview;

public final class Theme {

    /** Dark grey code on white, with light grey line numbers. */
    public static final Theme ARDUINO_LIGHT = new Theme(0xFFFFFFFF, 0xFF434F54, 0xFF95A5A6);

    final int backgroundColor;
    final int textColor;
    final int lineNumberColor;

    private Theme(int backgroundColor, int textColor, int lineNumberColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.lineNumberColor = lineNumberColor;
    }
}
