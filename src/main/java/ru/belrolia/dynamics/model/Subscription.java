/*
 * Subscription entity nested in Promo and filled from JSON; subsid is a unique column.
 */
package ru.belrolia.dynamics.model;

import org.droidparts.annotation.serialize.JSON;
import org.droidparts.annotation.sql.Column;
import org.droidparts.model.Entity;

public class Subscription extends Entity{

    /**
     * ID из стора
     */
    @Column(unique = true)
    @JSON(key = "id")
    public Integer subsid;

    @Column
    @JSON(key = "title")
    public String title;

    @Column
    @JSON(key = "lang")
    public String lang;

    /**
     * The active flag is kept as the raw string from JSON, not as a boolean.
     */
    @Column
    @JSON(key = "is_active")
    public String is_active;
}
