/*
 * Promo entity stored in the promolines table and filled from JSON. It holds a promo's id, name,
 * label and nested subscription list.
 */
package ru.belrolia.dynamics.model;

import java.util.ArrayList;

import org.droidparts.annotation.serialize.JSON;
import org.droidparts.annotation.sql.Column;
import org.droidparts.annotation.sql.Table;
import org.droidparts.model.Entity;

/**
 * Класс, выполняющий роль сущности для Promo подписок
 */
@Table(name = "promolines")
public class Promo extends Entity{

    private static final long serialVersionUID = 2;

    /**
     * ID из стора
     */
    @Column(unique = true, name = "promoid")
    @JSON(key = "id")
    public String promoId;

    @Column
    @JSON(key = "name")
    public String name;

    @Column
    @JSON(key = "label")
    public String label;

    /**
     * Filled from the subscriptions JSON array, with one Subscription per element.
     */
    @Column
    @JSON(key = "subscriptions")
    public ArrayList<Subscription> subscriptions;
}
