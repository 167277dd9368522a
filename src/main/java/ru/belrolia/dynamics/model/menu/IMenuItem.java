/*
 * Common contract for menu entries: each reports an integer type and can be serialized.
 */
package ru.belrolia.dynamics.model.menu;

import java.io.Serializable;

public interface IMenuItem extends Serializable {

    public int getType();
}
