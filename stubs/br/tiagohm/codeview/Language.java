/*
 * Part of the small replacement for the br.tiagohm.codeview library, which no registry serves:
 * the language of the code shown. AUTO, the only one the app names, leaves the code as it is.
 */
package br.tiagohm.codeview;

public enum Language {
    AUTO
}
