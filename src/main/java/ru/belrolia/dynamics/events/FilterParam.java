/*
 * String keys naming article filter options: a time window, flash, archive, search and a start and
 * end date.
 */
package ru.belrolia.dynamics.events;

public class FilterParam {
    public static final String Param24Hours = "24_HOURS";
    public static final String ParamFlash = "FLASH";
    public static final String ParamArchive = "ARCHIVE";
    public static final String ParamSearch = "SEARCH";
    public static final String ParamDateStart = "DATE_START";
    /**
     * Its text is DATE_END, unlike the field name.
     */
    public static final String ParamDateStop = "DATE_END";
}
