// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the languages the watch can show.
package com.renrilin.ukprotocollibary.model.enums;

public enum DeviceLanguage {
    LANGUAGE_ENGLISH,
    LANGUAGE_SAMPLE_CHINESE,
    LANGUAGE_TRADITIONAL_CHINESE,
    LANGUAGE_KOREAN,
    LANGUAGE_GERMAN,
    LANGUAGE_SPANISH,
    LANGUAGE_FRENCH,
    LANGUAGE_ITALIAN,
    LANGUAGE_RUSSIAN,
    LANGUAGE_JAPANESE,
    LANGUAGE_PORTUGUESE,
    LANGUAGE_SWEDISH,
    LANGUAGE_TURKISH,
    LANGUAGE_POLAND,
    LANGUAGE_MONGOLIA,
    LANGUAGE_VIETNAM,
    LANGUAGE_THAI
}
