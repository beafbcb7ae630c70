/*
 * Describes one selectable language as a plain value: a Property that identifies it, a flag image
 * and two display names. Property ties together the stored language number, a language code and
 * the matching watch language. Properties holds one shared constant per supported language.
 * Because the object is saved as JSON, restoring it builds new Property objects instead of reusing
 * these constants.
 */
package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.deviceopt.model.DLanguage;

/**
 * A language of the app or of a watch as the language lists show it: which language it is
 * (property), its flag and its name in the current language and in itself. Saved as JSON (the
 * last selection), so it holds plain fields only.
 */
public class AppLanguage {

    /**
     * Compare languages by property.index, not by reference; a Property restored from JSON is a
     * separate object from the matching constant in Properties.
     */
    private Property property;
    /**
     * Image resource ID of the flag.
     */
    private int flag;
    private String name;
    /**
     * Name of the language written in that language itself; name is its name in the current app
     * language.
     */
    private String name2;

    public AppLanguage(Property property, int flag, String name, String name2) {
        this.property = property;
        this.flag = flag;
        this.name = name;
        this.name2 = name2;
    }

    public Property getProperty() {
        return property;
    }

    public int getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getName2() {
        return name2;
    }

    @Override
    public String toString() {
        // flag is left out of the text.
        return "AppLanguage{" +
                "property=" + property +
                ", name='" + name + '\'' +
                ", name2='" + name2 + '\'' +
                '}';
    }

    /**
     * One language: index is the number the app stores and switches on (1 simplified Chinese,
     * 2 traditional Chinese, 3 English ...), code the language code of the app-update tips, and
     * language the matching watch language.
     */
    public static class Property {
        /**
         * Stored number of the language. It is not a list position: the values are not contiguous.
         */
        public final int index;
        /**
         * Language codes follow java.util.Locale: Indonesian uses the older code "in", which
         * Locale still reports, and Norwegian uses "nb".
         */
        public final String code;
        public final DLanguage language;

        public Property(int index, String code, DLanguage language) {
            this.index = index;
            this.code = code;
            this.language = language;
        }

        @Override
        public String toString() {
            return "Property{index=" + index + ", code='" + code + "', language=" + language + '}';
        }
    }

    public static class Properties {
        /**
         * The index values must stay unique, because an index is what identifies a language.
         */
        public static final Property simpleChinese = new Property(1, "zh", DLanguage.CHINA);
        public static final Property traditionalChinese = new Property(2, "zh_TW", DLanguage.CHINA_TRADITIONAL);
        public static final Property english = new Property(3, "en", DLanguage.ENGLISH);
        public static final Property japanese = new Property(4, "ja", DLanguage.JAPAN);
        public static final Property german = new Property(5, "de", DLanguage.DEUTSCH);
        public static final Property french = new Property(6, "fr", DLanguage.FRENCH);
        public static final Property italian = new Property(7, "it", DLanguage.ITALIA);
        public static final Property spanish = new Property(8, "es", DLanguage.SPANISH);
        public static final Property russian = new Property(9, "ru", DLanguage.RUSSIA);
        public static final Property korean = new Property(10, "ko", DLanguage.KOREA);
        public static final Property portuguese = new Property(11, "pt", DLanguage.PORTUGUESA);
        public static final Property sweden = new Property(12, "sv", DLanguage.SWEDISH);
        public static final Property turkish = new Property(13, "tr", DLanguage.TURKISH);
        public static final Property hungary = new Property(14, "hu", DLanguage.HUNGARIAN);
        /**
         * Index numbers jump from 14 to 18 here; 15 to 17 have no entry.
         */
        public static final Property mongolia = new Property(18, "mn", DLanguage.MONGOLIA);
        public static final Property poland = new Property(19, "pl", DLanguage.POLAND);
        public static final Property vietnam = new Property(20, "vi", DLanguage.VIETNAM);
        public static final Property dutch = new Property(21, "nl", DLanguage.DUTCH);
        public static final Property finnish = new Property(22, "fi", DLanguage.FINNISH);
        public static final Property danish = new Property(23, "da", DLanguage.DANISH);
        public static final Property norwegian = new Property(24, "nb", DLanguage.NORWEGIAN);
        public static final Property czech = new Property(25, "cs", DLanguage.CZECH);
        public static final Property bulgarian = new Property(26, "bg", DLanguage.BULGARIAN);
        public static final Property romanian = new Property(27, "ro", DLanguage.ROMANIAN);
        public static final Property slovak = new Property(28, "sk", DLanguage.SLOVAK);
        public static final Property latvian = new Property(29, "lv", DLanguage.LATVIAN);
        public static final Property indonesian = new Property(30, "in", DLanguage.INDONESIAN);
        public static final Property thai = new Property(31, "th", DLanguage.THAI);
        public static final Property hindi = new Property(32, "hi", DLanguage.HINDI);
        public static final Property arabic = new Property(33, "ar", DLanguage.ARABIC);
        public static final Property ukrainian = new Property(34, "uk", DLanguage.UKRAINIAN);
    }
}
