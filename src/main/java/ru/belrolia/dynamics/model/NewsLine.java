package ru.belrolia.dynamics.model;

import org.droidparts.annotation.serialize.JSON;
import org.droidparts.annotation.sql.Column;
import org.droidparts.annotation.sql.Table;
import org.droidparts.model.Entity;

/**
 * Класс, описывающий сущность набора новостей
 */
@Table(name = "newslines")
public class NewsLine extends Entity{

    /**
     * Kept equal to the value in Promo. Change it when the serialized form changes.
     */
    private static final long serialVersionUID = 2;

    /**
     * ID из стора
     */
    @Column(unique = true)
    @JSON(key = "id")
    public Integer artid;

    /**
     * Отображаемое на табе название
     */
    @Column
    @JSON(key = "name")
    public String name;

    /**
     * Поле, которое отображает, есть ли на этом табе непросмотренный push
     */
    @Column(name = "hasNewPush")
    public Boolean hasNewPush;
}
